/*
 * Declares the operations the licence screen calls on its presenter: submit and cancel, one
 * boolean setter per checkbox, and text updates for the three licence and security numbers. In
 * LicenceDetailsPresenter, the flag each setter changes is decided by the implementation, not by
 * its name.
 */
package com.it.planbeauty_stylist.ui.stylistdetails.licence;

import com.it.planbeauty_stylist.base.mvp.Presenter;

public interface LicenceDetailsPresenterContract extends Presenter {
    boolean isEditable();

    void submit();

    void cancel();

    /**
     * Sets every position flag at once in LicenceDetailsPresenter.
     */
    void setCosmetologyExpiryFlag(boolean flag);

    void setEligibleToWorkInUS(boolean flag);

    void setCosmetologyIssuedFlag(boolean flag);

    void setCosmetologyVerified(boolean flag);

    void setDrivingExpiryFlag(boolean flag);

    void setDrivingFlag(boolean flag);

    void setDrivingFlagQ(boolean flag);

    void setDrivingFlagR(boolean flag);

    void setDrivingFlagS(boolean flag);

    void setDrivingIssuedFlag(boolean flag);

    void setDrivingVerified(boolean flag);

    void setAuthorizeBackgroundCheck(boolean flag);

    void setConvictedOfFelony(boolean flag);

    void setSecurityExpiryFlag(boolean flag);

    void setSecurityFlag(boolean flag);

    void setHasLiabilityInsurance(boolean flag);

    void setSecurityVerified(boolean flag);

    void updateCosmetologyLicenceNumber(String cosmetologyLicenceNumber);

    void updateDrivingLicenceNumber(String drivingLicenceNumber);

    void updateSecurityNumber(String securityNumber);
}
