/*
 * Declares the screen contract for the licence step. LicenceDetailsPresenter fills the numbers and
 * flags A to S through it, toggles loading through showLoading and hideLoading, and reports
 * selection errors.
 */
package com.it.planbeauty_stylist.ui.stylistdetails.licence;

import com.it.planbeauty_stylist.base.mvp.LoadingView;
import com.it.planbeauty_stylist.ui.stylistdetails.StylistDetailsView;

public interface LicenceView extends LoadingView {
    /**
     * May return null; every presenter caller checks for null before setting the title, going back
     * or reporting a save.
     */
    StylistDetailsView getStylistDetailsView();

    void refreshCosmetologyLicence();

    void refreshDrivingLicence();

    void refreshSecurityNumber();

    void setCosmetologyLicenceNumber(String cosmetologyLicenceNumber);

    void setDrivingLicenceNumber(String drivingLicenceNumber);

    void setFlagA(boolean flag);

    /**
     * The presenter sets B only from setCosmetologyExpiryFlag, to the opposite of the value given;
     * O is set the same way from setSecurityVerified.
     */
    void setFlagB(boolean flag);

    void setFlagC(boolean flag);

    void setFlagD(boolean flag);

    void setFlagE(boolean flag);

    void setFlagF(boolean flag);

    void setFlagG(boolean flag);

    void setFlagH(boolean flag);

    void setFlagI(boolean flag);

    void setFlagJ(boolean flag);

    void setFlagK(boolean flag);

    void setFlagL(boolean flag);

    void setFlagM(boolean flag);

    void setFlagN(boolean flag);

    void setFlagO(boolean flag);

    void setFlagP(boolean flag);

    void setFlagQ(boolean flag);

    void setFlagR(boolean flag);

    void setFlagS(boolean flag);

    void setSecurityNumber(String securityNumber);

    /**
     * Receives the missing position or expertise message chosen from the current flags.
     */
    void showSelectionError(String error);
}
