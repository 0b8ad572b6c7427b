/*
 * Presenter for the licence step. It keeps one ProfessionInfo as the working copy, fills the
 * LicenceView from the loaded record, and records each checkbox or text change into that copy. Two
 * groups drive the screen: eight stylistPositions flags and three stylistExpertise flags. When
 * every flag of a group is set on load, the view's flag M or K is switched on and the group's bulk
 * setter rewrites all members. submit() refuses to save until at least one flag of each group is
 * set. Loading and saving go through LicenceRepository; a bound showLoading reference shows
 * loading and errors go to handleResult.
 */
package com.it.planbeauty_stylist.ui.stylistdetails.licence;

import com.it.planbeauty_stylist.callbacks.ResultCallback;
import com.it.planbeauty_stylist.callbacks.VoidCallback;
import com.it.planbeauty_stylist.base.mvp.BasePresenter;
import com.it.planbeauty_stylist.model.profile.ProfessionInfo;
import com.it.planbeauty_stylist.ui.stylistdetails.StylistDetailsView;

public final class LicenceDetailsPresenter extends BasePresenter<LicenceView, LicenceRepository> implements LicenceDetailsPresenterContract {
    /**
     * Working copy that every setter writes and submit() saves. It starts as a freshly constructed
     * ProfessionInfo, so checks made before a load finishes read that.
     */
    private final ProfessionInfo licenceInfo;
    // Set while setCosmetologyExpiryFlag changes every position at once
    private boolean suppressUpdates;

    public LicenceDetailsPresenter(LicenceView view, LicenceRepository repository) {
        super(view, repository);
        this.licenceInfo = new ProfessionInfo();
    }

    /**
     * Copies the loaded record into licenceInfo first, because the completeness checks below read
     * licenceInfo, not the argument; in the other order they would test the previous values.
     * Example: all eight positions true sets view flag M and calls setCosmetologyExpiryFlag(true),
     * which also turns B off. Seven of eight true instead copies each flag to the view one by one
     * and leaves M untouched.
     */
    private final void applyLicenceInfo(ProfessionInfo professionInfo) {
        this.licenceInfo.copyFrom(professionInfo);
        ((LicenceView) this.view).setFlagP(professionInfo.isEligibleToWorkInUS());
        ((LicenceView) this.view).setSecurityNumber(professionInfo.getSocialSecurityNumber());
        ((LicenceView) this.view).setDrivingLicenceNumber(professionInfo.getDriverLicenceNumber());
        ((LicenceView) this.view).setCosmetologyLicenceNumber(professionInfo.getCosmetologyLicenseNumber());
        ((LicenceView) this.view).setFlagI(professionInfo.isHasLiabilityInsurance());
        if (isLicenceComplete()) {
            ((LicenceView) this.view).setFlagM(true);
            setCosmetologyExpiryFlag(true);
        } else {
            ((LicenceView) this.view).setFlagF(professionInfo.getStylistPositions().isFlagF());
            ((LicenceView) this.view).setFlagA(professionInfo.getStylistPositions().isFlagA());
            ((LicenceView) this.view).setFlagD(professionInfo.getStylistPositions().isFlagD());
            ((LicenceView) this.view).setFlagR(professionInfo.getStylistPositions().isFlagR());
            ((LicenceView) this.view).setFlagQ(professionInfo.getStylistPositions().isFlagQ());
            ((LicenceView) this.view).setFlagL(professionInfo.getStylistPositions().isFlagL());
            ((LicenceView) this.view).setFlagE(professionInfo.getStylistPositions().isFlagE());
            ((LicenceView) this.view).setFlagG(professionInfo.getStylistPositions().isFlagG());
        }
        // Same pattern for the three expertise flags: all three set turns on K and uses
        // setSecurityVerified(true), which also turns O off; otherwise each flag is shown as
        // stored.
        if (isSecurityComplete()) {
            ((LicenceView) this.view).setFlagK(true);
            setSecurityVerified(true);
        } else {
            ((LicenceView) this.view).setFlagS(professionInfo.getStylistExpertise().isFlagS());
            ((LicenceView) this.view).setFlagN(professionInfo.getStylistExpertise().isFlagN());
            ((LicenceView) this.view).setFlagC(professionInfo.getStylistExpertise().isFlagC());
        }
        ((LicenceView) this.view).setFlagH(professionInfo.isConvictedOfAStateOrFederalFelony());
        ((LicenceView) this.view).setFlagJ(professionInfo.isAuthorizePlanBeautyToPerformABackground());
    }

    /**
     * All three expertise flags must be set; applyLicenceInfo uses this to choose the bulk path.
     */
    private final boolean isSecurityComplete() {
        return this.licenceInfo.getStylistExpertise().isFlagS() && this.licenceInfo.getStylistExpertise().isFlagN() && this.licenceInfo.getStylistExpertise().isFlagC();
    }

    /**
     * All eight position flags must be set; one false flag sends applyLicenceInfo down the
     * per-flag path.
     */
    private final boolean isLicenceComplete() {
        return this.licenceInfo.getStylistPositions().isFlagF() && this.licenceInfo.getStylistPositions().isFlagA() && this.licenceInfo.getStylistPositions().isFlagD() && this.licenceInfo.getStylistPositions().isFlagR() && this.licenceInfo.getStylistPositions().isFlagQ() && this.licenceInfo.getStylistPositions().isFlagL() && this.licenceInfo.getStylistPositions().isFlagE() && this.licenceInfo.getStylistPositions().isFlagG();
    }

    /**
     * At least one expertise flag must be set; submit() checks this only after the positions check
     * passes.
     */
    private final boolean isAnySecurityFlagSet() {
        return this.licenceInfo.getStylistExpertise().isFlagS() || this.licenceInfo.getStylistExpertise().isFlagN() || this.licenceInfo.getStylistExpertise().isFlagC();
    }

    /**
     * At least one position flag must be set; submit() checks this first, so with none set the
     * expertise flags are never looked at.
     */
    private final boolean isAnyLicenceFlagSet() {
        return this.licenceInfo.getStylistPositions().isFlagF() || this.licenceInfo.getStylistPositions().isFlagA() || this.licenceInfo.getStylistPositions().isFlagD() || this.licenceInfo.getStylistPositions().isFlagR() || this.licenceInfo.getStylistPositions().isFlagQ() || this.licenceInfo.getStylistPositions().isFlagL() || this.licenceInfo.getStylistPositions().isFlagE() || this.licenceInfo.getStylistPositions().isFlagG();
    }

    /**
     * Example: with only position A set and all expertise flags false, the first check passes and
     * the second stops, showing getNoExpertiseMessage(); nothing is saved and no loading is shown.
     */
    public void submit() {
        LicenceView licenceView;
        String message;
        // No position chosen shows the missing position message; positions but no expertise shows
        // the missing expertise message; only with both is the record saved.
        if (!isAnyLicenceFlagSet()) {
            licenceView = this.view;
            message = this.repository.getNoPositionMessage();
        } else if (!isAnySecurityFlagSet()) {
            licenceView = this.view;
            message = this.repository.getNoExpertiseMessage();
        } else {
            // Loading is shown through ReloadLoadingRef as onStart. Success hides it and tells the
            // stylist details screen, when present, that the save finished.
            this.repository.saveLicenceDetails(this.licenceInfo, new CompletionCallbackAdapter(new ReloadLoadingRef(this.view)), new VoidCallback() {
                @Override
                public void invoke() {
                    LicenceDetailsPresenter.this.view.hideLoading();
                    StylistDetailsView navigator = LicenceDetailsPresenter.this.view.getStylistDetailsView();
                    if (navigator != null) {
                        navigator.onSaveSuccess();
                    }
                }
            }, new FailureCallbackAdapter(new FailureHandlerRef(this)));
            // A save shows no message, so the showSelectionError below is skipped.
            return;
        }
        // Both non-saving branches set licenceView and message before they reach here.
        licenceView.showSelectionError(message);
    }

    /**
     * Sets the step title, then loads the record. A null result only hides loading, which leaves
     * licenceInfo as constructed and the view unfilled.
     */
    public void start() {
        StylistDetailsView navigator = this.view.getStylistDetailsView();
        if (navigator != null) {
            navigator.setTitle(this.repository.getProfessionTitle());
        }
        this.repository.loadLicenceDetails(new CompletionCallbackAdapter(new DisplayLoadingRef(this.view)), new ResultCallback<ProfessionInfo>() {
            @Override
            public void onResult(ProfessionInfo professionInfo) {
                LicenceDetailsPresenter.this.view.hideLoading();
                if (professionInfo != null) {
                    applyLicenceInfo(professionInfo);
                }
            }
        }, new FailureCallbackAdapter(new FailureHandlerRef(this)));
    }

    public boolean isEditable() {
        return true;
    }

    public void cancel() {
        StylistDetailsView navigator = this.view.getStylistDetailsView();
        if (navigator != null) {
            navigator.goBack();
        }
    }

    /**
     * Writes all three expertise flags, mirrors them on the view and sets view flag O to the
     * opposite value. It does not raise suppressUpdates, since none of the setters that write
     * expertise flags check it.
     */
    public void setSecurityVerified(boolean isVerified) {
        this.licenceInfo.getStylistExpertise().setFlagS(isVerified);
        this.licenceInfo.getStylistExpertise().setFlagN(isVerified);
        this.licenceInfo.getStylistExpertise().setFlagC(isVerified);
        ((LicenceView) this.view).setFlagS(isVerified);
        ((LicenceView) this.view).setFlagN(isVerified);
        ((LicenceView) this.view).setFlagC(isVerified);
        ((LicenceView) this.view).setFlagO(!isVerified);
    }

    /**
     * Each guarded setter writes one stylistPositions flag and is ignored while
     * setCosmetologyExpiryFlag runs; this one writes D. The others are setDrivingVerified E,
     * setDrivingFlag A, setDrivingIssuedFlag F, setDrivingExpiryFlag Q, setCosmetologyVerified L,
     * setDrivingFlagQ R and setDrivingFlagS G.
     */
    public void setSecurityFlag(boolean flag) {
        if (!this.suppressUpdates) {
            this.licenceInfo.getStylistPositions().setFlagD(flag);
        }
    }

    public void setDrivingVerified(boolean isVerified) {
        if (!this.suppressUpdates) {
            this.licenceInfo.getStylistPositions().setFlagE(isVerified);
        }
    }

    public void setDrivingFlag(boolean flag) {
        if (!this.suppressUpdates) {
            this.licenceInfo.getStylistPositions().setFlagA(flag);
        }
    }

    public void setDrivingIssuedFlag(boolean flag) {
        if (!this.suppressUpdates) {
            this.licenceInfo.getStylistPositions().setFlagF(flag);
        }
    }

    public void setDrivingExpiryFlag(boolean flag) {
        if (!this.suppressUpdates) {
            this.licenceInfo.getStylistPositions().setFlagQ(flag);
        }
    }

    public void setCosmetologyVerified(boolean isVerified) {
        if (!this.suppressUpdates) {
            this.licenceInfo.getStylistPositions().setFlagL(isVerified);
        }
    }

    /**
     * Top-level fields like this one belong to neither flag group, so they never affect submit()'s
     * checks.
     */
    public void setEligibleToWorkInUS(boolean flag) {
        this.licenceInfo.setEligibleToWorkInUS(flag);
    }

    /**
     * Unguarded: writes expertise flag N without touching the view. setSecurityExpiryFlag writes C
     * and setDrivingFlagR writes S in the same way.
     */
    public void setCosmetologyIssuedFlag(boolean flag) {
        this.licenceInfo.getStylistExpertise().setFlagN(flag);
    }

    public void setHasLiabilityInsurance(boolean flag) {
        this.licenceInfo.setHasLiabilityInsurance(flag);
    }

    public void setSecurityExpiryFlag(boolean flag) {
        this.licenceInfo.getStylistExpertise().setFlagC(flag);
    }

    public void setConvictedOfFelony(boolean flag) {
        this.licenceInfo.setConvictedOfAStateOrFederalFelony(flag);
    }

    public void setAuthorizeBackgroundCheck(boolean flag) {
        this.licenceInfo.setAuthorizePlanBeautyToPerformABackground(flag);
    }

    public void setDrivingFlagQ(boolean flag) {
        if (!this.suppressUpdates) {
            this.licenceInfo.getStylistPositions().setFlagR(flag);
        }
    }

    public void setDrivingFlagS(boolean flag) {
        if (!this.suppressUpdates) {
            this.licenceInfo.getStylistPositions().setFlagG(flag);
        }
    }

    public void setDrivingFlagR(boolean flag) {
        this.licenceInfo.getStylistExpertise().setFlagS(flag);
    }

    /**
     * Stores the number, then asks the view to refresh that field; the cosmetology and security
     * numbers below follow the same two steps.
     */
    public void updateDrivingLicenceNumber(String drivingLicenceNumber) {
        this.licenceInfo.setDriverLicenceNumber(drivingLicenceNumber);
        ((LicenceView) this.view).refreshDrivingLicence();
    }

    public void updateCosmetologyLicenceNumber(String cosmetologyLicenceNumber) {
        this.licenceInfo.setCosmetologyLicenseNumber(cosmetologyLicenceNumber);
        ((LicenceView) this.view).refreshCosmetologyLicence();
    }

    public void updateSecurityNumber(String securityNumber) {
        this.licenceInfo.setSocialSecurityNumber(securityNumber);
        ((LicenceView) this.view).refreshSecurityNumber();
    }

    /**
     * Bulk path for the eight position flags. suppressUpdates is raised first, so any guarded
     * setter called before the bulk update finishes is ignored and cannot overwrite the values
     * just written. Example: true writes F, A, D, R, Q, L, E and G true in both the record and the
     * view, then sets view flag B false.
     */
    public void setCosmetologyExpiryFlag(boolean flag) {
        this.suppressUpdates = true;
        this.licenceInfo.getStylistPositions().setFlagF(flag);
        this.licenceInfo.getStylistPositions().setFlagA(flag);
        this.licenceInfo.getStylistPositions().setFlagD(flag);
        this.licenceInfo.getStylistPositions().setFlagR(flag);
        this.licenceInfo.getStylistPositions().setFlagQ(flag);
        this.licenceInfo.getStylistPositions().setFlagL(flag);
        this.licenceInfo.getStylistPositions().setFlagE(flag);
        this.licenceInfo.getStylistPositions().setFlagG(flag);
        ((LicenceView) this.view).setFlagF(flag);
        ((LicenceView) this.view).setFlagA(flag);
        ((LicenceView) this.view).setFlagD(flag);
        ((LicenceView) this.view).setFlagR(flag);
        ((LicenceView) this.view).setFlagQ(flag);
        ((LicenceView) this.view).setFlagL(flag);
        ((LicenceView) this.view).setFlagE(flag);
        ((LicenceView) this.view).setFlagG(flag);
        ((LicenceView) this.view).setFlagB(!flag);
        // Cleared only after all view calls, so later single checkbox changes reach the record
        // again.
        this.suppressUpdates = false;
    }
}
