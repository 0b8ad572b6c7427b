/*
 * Copies view ids from the generated R.id class into public int constants, one per id and under
 * the same name, so that other code can refer to them through ViewIds. Each value is read from
 * R.id when the class is initialised, and any id listed here must exist in R.id or the build
 * fails.
 */
package com.it.planbeauty_stylist;

import com.planbeautyapp.stylist.R;

/**
 * View ids, under the names of their layout ids, for the stylist-details and phone-change screens.
 */
public final class ViewIds {

    /**
     * The constants are sorted by name, so a new id goes in at its place in that order rather than
     * grouped by screen.
     */
    public static final int btChooseFile = R.id.btChooseFile;
    public static final int btNext = R.id.btNext;
    public static final int btPhoneNumber = R.id.btPhoneNumber;
    public static final int btPrev = R.id.btPrev;
    public static final int btRegion = R.id.btRegion;
    public static final int btResend = R.id.btResend;
    public static final int btSubmit = R.id.btSubmit;
    /**
     * No number is written here; each value comes from R.id as built, so these constants and R.id
     * always agree.
     */
    public static final int cbChildrenHairStylist = R.id.cbChildrenHairStylist;
    public static final int cbExperienceCelebritySalons = R.id.cbExperienceCelebritySalons;
    public static final int cbExperienceConventionalSalons = R.id.cbExperienceConventionalSalons;
    public static final int cbExperiencePremiumSalons = R.id.cbExperiencePremiumSalons;
    public static final int cbLanguage = R.id.cbLanguage;
    public static final int cbLashesSpecialist = R.id.cbLashesSpecialist;
    public static final int cbMakeupArtist = R.id.cbMakeupArtist;
    public static final int cbMenHairStylist = R.id.cbMenHairStylist;
    public static final int cbNailTechnician = R.id.cbNailTechnician;
    public static final int cbSelectAllCategories = R.id.cbSelectAllCategories;
    public static final int cbSelectAllPositions = R.id.cbSelectAllPositions;
    public static final int cbSprayTanningTechnician = R.id.cbSprayTanningTechnician;
    public static final int cbWax = R.id.cbWax;
    public static final int cbWomenHairStylist = R.id.cbWomenHairStylist;
    /**
     * Names keep the layout's prefixes as they stand, such as fab, fl and ibt, so each constant
     * can be found by searching the layouts for the same id.
     */
    public static final int fabChooseAvatar = R.id.fabChooseAvatar;
    public static final int flStylistInfo = R.id.flStylistInfo;
    public static final int ibtBack = R.id.ibtBack;
    public static final int ivAvatar = R.id.ivAvatar;
    public static final int ivDocumentImage = R.id.ivDocumentImage;
    /**
     * The rb constants come in No and Yes pairs whose names match the four rg constants below,
     * with each No listed before its Yes because of the name order.
     */
    public static final int rbNoAuthorize = R.id.rbNoAuthorize;
    public static final int rbNoConvictedForFelony = R.id.rbNoConvictedForFelony;
    public static final int rbNoEligibleToWorkInUS = R.id.rbNoEligibleToWorkInUS;
    public static final int rbNoHaveLiabilityInsurance = R.id.rbNoHaveLiabilityInsurance;
    public static final int rbYesAuthorize = R.id.rbYesAuthorize;
    public static final int rbYesConvictedForFelony = R.id.rbYesConvictedForFelony;
    public static final int rbYesEligibleToWorkInUS = R.id.rbYesEligibleToWorkInUS;
    public static final int rbYesHaveLiabilityInsurance = R.id.rbYesHaveLiabilityInsurance;
    public static final int rgAuthorize = R.id.rgAuthorize;
    public static final int rgConvicted = R.id.rgConvicted;
    public static final int rgEligibleToWorkInUS = R.id.rgEligibleToWorkInUS;
    public static final int rgLiabilityInsurance = R.id.rgLiabilityInsurance;
    /**
     * The til constants are the largest group, thirteen ids from tilAddress to tilUserName.
     */
    public static final int tilAddress = R.id.tilAddress;
    public static final int tilCosmetologyLicenceNumber = R.id.tilCosmetologyLicenceNumber;
    public static final int tilDrivingLicenceNumber = R.id.tilDrivingLicenceNumber;
    public static final int tilEmailAddress = R.id.tilEmailAddress;
    public static final int tilEmployerName = R.id.tilEmployerName;
    public static final int tilEmploymentTitle = R.id.tilEmploymentTitle;
    public static final int tilOTP = R.id.tilOTP;
    public static final int tilPhoneNumber = R.id.tilPhoneNumber;
    public static final int tilRegion = R.id.tilRegion;
    public static final int tilSocialSecurityNumber = R.id.tilSocialSecurityNumber;
    public static final int tilSupervisorName = R.id.tilSupervisorName;
    public static final int tilSupervisorNumber = R.id.tilSupervisorNumber;
    public static final int tilUserName = R.id.tilUserName;
    /**
     * A layout id that is removed must be taken out here too, since R.id would no longer have the
     * field.
     */
    public static final int tvDocumentName = R.id.tvDocumentName;
    public static final int tvPageTitle = R.id.tvPageTitle;
}
