/*
 * Holds the profession part of a stylist profile: work eligibility, three identification numbers
 * as strings, liability insurance, StylistPositions and StylistExpertise objects, and two more
 * booleans about felony conviction and background checks. It is built empty or filled, updated by
 * setters or wholesale through copyFrom, and compared by value across all nine fields.
 */
package com.it.planbeauty_stylist.model.profile;

import androidx.annotation.NonNull;
import java.util.Objects;

public final class ProfessionInfo {

    public ProfessionInfo() {
        // Booleans start false, strings empty, and fresh StylistPositions and StylistExpertise
        // objects are created, so each empty instance owns its own nested objects.
        this(false,"","","",false,new StylistPositions(),
        new StylistExpertise(),false,false);
    }

    /**
     * Parameter order matters: the three strings are social security, driver licence, then
     * cosmetology licence, and the four booleans sit in separate positions, so swapped arguments
     * of the same type compile without error.
     */
    public ProfessionInfo(
            boolean eligibleToWorkInUS,
            @NonNull String socialSecurityNumber,
            @NonNull String driverLicenceNumber,
            @NonNull String cosmetologyLicenseNumber,
            boolean hasLiabilityInsurance,
            @NonNull StylistPositions stylistPositions,
            @NonNull StylistExpertise stylistExpertise,
            boolean convictedOfAStateOrFederalFelony,
            boolean authorizePlanBeautyToPerformABackground) {
        // Each argument is stored as given with no checks; the @NonNull hints on the strings and
        // nested objects are annotations only and are not enforced here.
        this.eligibleToWorkInUS = eligibleToWorkInUS;
        this.socialSecurityNumber = socialSecurityNumber;
        this.driverLicenceNumber = driverLicenceNumber;
        this.cosmetologyLicenseNumber = cosmetologyLicenseNumber;
        this.hasLiabilityInsurance = hasLiabilityInsurance;
        this.stylistPositions = stylistPositions;
        this.stylistExpertise = stylistExpertise;
        this.convictedOfAStateOrFederalFelony = convictedOfAStateOrFederalFelony;
        this.authorizePlanBeautyToPerformABackground = authorizePlanBeautyToPerformABackground;
    }


    /**
     * Assigns all nine fields from the source, so both ProfessionInfo instances then refer to the
     * same StylistPositions and StylistExpertise objects rather than to separate ones.
     */
    public void copyFrom(@NonNull ProfessionInfo professionInfo){
        eligibleToWorkInUS = professionInfo.eligibleToWorkInUS;
        socialSecurityNumber = professionInfo.socialSecurityNumber;
        driverLicenceNumber = professionInfo.driverLicenceNumber;
        cosmetologyLicenseNumber = professionInfo.cosmetologyLicenseNumber;
        hasLiabilityInsurance = professionInfo.hasLiabilityInsurance;
        stylistPositions = professionInfo.stylistPositions;
        stylistExpertise = professionInfo.stylistExpertise;
        convictedOfAStateOrFederalFelony = professionInfo.convictedOfAStateOrFederalFelony;
        authorizePlanBeautyToPerformABackground = professionInfo.authorizePlanBeautyToPerformABackground;
    }

    public void setCosmetologyLicenseNumber(@NonNull String cosmetologyLicenseNumber) {
        this.cosmetologyLicenseNumber = cosmetologyLicenseNumber;
    }

    public void setAuthorizePlanBeautyToPerformABackground(boolean authorizePlanBeautyToPerformABackground) {
        this.authorizePlanBeautyToPerformABackground = authorizePlanBeautyToPerformABackground;
    }

    public boolean isAuthorizePlanBeautyToPerformABackground() {
        return authorizePlanBeautyToPerformABackground;
    }

    public void setDriverLicenceNumber(@NonNull String driverLicenceNumber) {
        this.driverLicenceNumber = driverLicenceNumber;
    }

    public void setConvictedOfAStateOrFederalFelony(boolean convictedOfAStateOrFederalFelony) {
        this.convictedOfAStateOrFederalFelony = convictedOfAStateOrFederalFelony;
    }

    public boolean isConvictedOfAStateOrFederalFelony() {
        return convictedOfAStateOrFederalFelony;
    }

    public String getCosmetologyLicenseNumber() {
        return cosmetologyLicenseNumber;
    }

    public void setSocialSecurityNumber(@NonNull String socialSecurityNumber) {
        this.socialSecurityNumber = socialSecurityNumber;
    }

    public void setEligibleToWorkInUS(boolean eligibleToWorkInUS) {
        this.eligibleToWorkInUS = eligibleToWorkInUS;
    }

    public String getDriverLicenceNumber() {
        return driverLicenceNumber;
    }

    public void setHasLiabilityInsurance(boolean hasLiabilityInsurance) {
        this.hasLiabilityInsurance = hasLiabilityInsurance;
    }

    public boolean isEligibleToWorkInUS() {
        return eligibleToWorkInUS;
    }

    public boolean isHasLiabilityInsurance() {
        return hasLiabilityInsurance;
    }

    public String getSocialSecurityNumber() {
        return socialSecurityNumber;
    }

    /**
     * Returns the stored object itself, not a copy.
     */
    public StylistExpertise getStylistExpertise() {
        return stylistExpertise;
    }

    public StylistPositions getStylistPositions() {
        return stylistPositions;
    }

    /**
     * equals, hashCode and toString all walk the fields in this declaration order.
     */
    private boolean eligibleToWorkInUS;
    @NonNull
    private String socialSecurityNumber;
    @NonNull
    private String driverLicenceNumber;
    @NonNull
    private String cosmetologyLicenseNumber;
    private boolean hasLiabilityInsurance;
    /**
     * A default instance fills this through the StylistPositions no-argument constructor; copyFrom
     * can later replace it with another instance's object.
     */
    @NonNull
    private StylistPositions stylistPositions;
    @NonNull
    private StylistExpertise stylistExpertise;

    private boolean convictedOfAStateOrFederalFelony;
    private boolean authorizePlanBeautyToPerformABackground;

    @Override
    public  boolean equals(Object other) {
        if (this == other) return true;
        if (other instanceof ProfessionInfo) {
            ProfessionInfo otherProfession = (ProfessionInfo) other;
            // Booleans compare with ==, strings and the nested objects with Objects.equals, so the
            // nested objects count as equal only as far as their own equals allows.
            return eligibleToWorkInUS == otherProfession.eligibleToWorkInUS &&
                    Objects.equals(socialSecurityNumber, otherProfession.socialSecurityNumber) &&
                    Objects.equals(driverLicenceNumber, otherProfession.driverLicenceNumber) &&
                    Objects.equals(cosmetologyLicenseNumber, otherProfession.cosmetologyLicenseNumber) &&
                    hasLiabilityInsurance == otherProfession.hasLiabilityInsurance &&
                    Objects.equals(stylistPositions, otherProfession.stylistPositions) &&
                    Objects.equals(stylistExpertise, otherProfession.stylistExpertise) &&
                    convictedOfAStateOrFederalFelony == otherProfession.convictedOfAStateOrFederalFelony &&
                    authorizePlanBeautyToPerformABackground == otherProfession.authorizePlanBeautyToPerformABackground;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Starts from 1 or 0 for eligibility and folds the remaining eight fields in equals order
        // with the 31 multiplier; each boolean adds 1 or 0 and each null reference adds 0.
        int result = eligibleToWorkInUS ? 1 : 0;
        result = 31 * result + (socialSecurityNumber != null ? socialSecurityNumber.hashCode() : 0);
        result = 31 * result + (driverLicenceNumber != null ? driverLicenceNumber.hashCode() : 0);
        result = 31 * result + (cosmetologyLicenseNumber != null ? cosmetologyLicenseNumber.hashCode() : 0);
        // hasLiabilityInsurance enters at the fifth step, after the three identification strings.
        result = 31 * result + (hasLiabilityInsurance ? 1 : 0);
        result = 31 * result + (stylistPositions != null ? stylistPositions.hashCode() : 0);
        result = 31 * result + (stylistExpertise != null ? stylistExpertise.hashCode() : 0);
        // The last two booleans enter as 1 or 0 in the final two steps, so flipping either changes
        // the hash.
        result = 31 * result + (convictedOfAStateOrFederalFelony ? 1 : 0);
        result = 31 * result + (authorizePlanBeautyToPerformABackground ? 1 : 0);

        return result;
    }

    @NonNull
    @Override
    public  String toString() {
        // The string spans every field in declaration order, including the three identification
        // numbers and the nested objects through their own toString.
        return "ProfessionInfo(eligibleToWorkInUS=" + eligibleToWorkInUS + ", socialSecurityNumber=" + socialSecurityNumber + ", driverLicenceNumber=" + driverLicenceNumber + ", cosmetologyLicenseNumber=" + cosmetologyLicenseNumber + ", hasLiabilityInsurance=" + hasLiabilityInsurance +
                ", stylistPositions=" + stylistPositions + ", stylistExpertise=" + stylistExpertise + ", convictedOfAStateOrFederalFelony=" + convictedOfAStateOrFederalFelony +
                ", authorizePlanBeautyToPerformABackground=" + authorizePlanBeautyToPerformABackground + ')';
    }
}
