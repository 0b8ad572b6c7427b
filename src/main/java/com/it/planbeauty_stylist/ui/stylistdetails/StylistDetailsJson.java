/*
 * Turns a DetailsStore into the JSON string sent as the details part of the upload, with four
 * top-level sections: account, profession, education and employment history. Each boolean is
 * written as 1 or 0. A null account, profession or education object yields an empty JSON object,
 * but the employment list, the language list, and the positions and expertise objects are
 * dereferenced without null checks. The documents map is not read here. Any exception from
 * org.json is rethrown unchecked to the caller.
 */
package com.it.planbeauty_stylist.ui.stylistdetails;

import com.it.planbeauty_stylist.model.profile.AccountInfo;
import com.it.planbeauty_stylist.model.profile.EducationInfo;
import com.it.planbeauty_stylist.model.profile.EmploymentHistoryInfo;
import com.it.planbeauty_stylist.model.profile.Language;
import com.it.planbeauty_stylist.model.profile.ProfessionInfo;
import com.it.planbeauty_stylist.model.profile.StylistExpertise;
import com.it.planbeauty_stylist.model.profile.StylistPositions;
import com.it.planbeauty_stylist.model.storage.DetailsStore;
import com.it.planbeauty_stylist.utils.BooleanUtils;
import com.it.planbeauty_stylist.utils.DateUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StylistDetailsJson {
    /**
     * Public entry point used by the repository; the work is in buildDetailsJson.
     */
    public static final String toJson(DetailsStore detailsStore) {
        return buildDetailsJson(detailsStore);
    }

    /**
     * Builds the four sections in order and returns the compact string. Catching Throwable and
     * passing it to rethrow lets JSONException escape unchanged without a throws clause.
     */
    private static final String buildDetailsJson(DetailsStore detailsStore) {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("account_info", accountToJson(detailsStore.getAccountInfo()));
            jSONObject.put("profession_info", licenseInfoToJson(detailsStore.getProfessionInfo()));
            jSONObject.put("education_info", educationToJson(detailsStore.getEducationInfo()));
            jSONObject.put("employment_history_info", employmentListToJson(detailsStore.getEmploymentHistory()));
            String json = jSONObject.toString();
            // The second argument is only the message text for the null check.
            Intrinsics.checkNotNullExpressionValue(json, "JSONObject().apply {\n   \u2026toryInfo()))\n}.toString()");
            return json;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * A null AccountInfo gives {}. Otherwise getCountry() must be non-null. Its code and phoneCode
     * go through String.valueOf, so both are always sent as JSON strings. A null value passed to
     * JSONObject.put removes the key, so a missing phone or address is omitted rather than sent as
     * null.
     */
    private static final JSONObject accountToJson(AccountInfo accountInfo) throws JSONException {
        JSONObject jSONObject = new JSONObject();
        if (accountInfo != null) {
            jSONObject.put("username", accountInfo.getFullName());
            jSONObject.put("country_code", String.valueOf(accountInfo.getCountry().code));
            jSONObject.put("dial_code", String.valueOf(accountInfo.getCountry().phoneCode));
            jSONObject.put("phone", accountInfo.getPhone());
            jSONObject.put("address", accountInfo.getAddress());
        }
        return jSONObject;
    }

    /**
     * A null EducationInfo gives {}. The graduation date in millis is formatted with the pattern
     * yyyy/MM/dd. Attended events are filtered and joined, and languages become an array.
     */
    private static final JSONObject educationToJson(EducationInfo educationInfo) throws IOException, JSONException {
        JSONObject jSONObject = new JSONObject();
        if (educationInfo != null) {
            jSONObject.put("name_and_city_of_cosmetology_school", educationInfo.getSchoolNameAndCity());
            jSONObject.put("date_of_graduation", DateUtils.formatMillis("yyyy/MM/dd", educationInfo.getDateOfGraduation()));
            Iterable attendedEvents = educationInfo.getAttendedEvents();
            Collection nonBlankEvents = new ArrayList<>();
            for (Object event : attendedEvents) {
                // Blank or whitespace-only entries are dropped. For example, ["Expo", " ", "Show"]
                // becomes "Expo,Show", and a list of only blanks becomes "".
                if (!StringsKt.isBlank((String) event)) {
                    nonBlankEvents.add(event);
                }
            }
            // The arguments are separator ",", empty prefix and suffix, limit -1 (no truncation,
            // so "..." never appears) and no transform.
            jSONObject.put("attended_events", CollectionsKt.joinToString(nonBlankEvents, ",", "", "", -1, "...", null));
            jSONObject.put("languages", languagesToJson(educationInfo.getLanguages()));
        }
        return jSONObject;
    }

    /**
     * A null ProfessionInfo gives {}. Otherwise each boolean becomes 1 or 0, and the string fields
     * are put as they are, so a null number drops its key.
     */
    private static final JSONObject licenseInfoToJson(ProfessionInfo professionInfo) throws JSONException {
        JSONObject jSONObject = new JSONObject();
        if (professionInfo != null) {
            int eligible = professionInfo.isEligibleToWorkInUS() ? 1 : 0;
            BooleanUtils.toInt(eligible != 0);
            jSONObject.put("eligible_to_work_in_us", eligible);
            jSONObject.put("social_security_number", professionInfo.getSocialSecurityNumber());
            jSONObject.put("driver_licence_number", professionInfo.getDriverLicenceNumber());
            jSONObject.put("cosmetology_license_number", professionInfo.getCosmetologyLicenseNumber());
            int hasInsurance = professionInfo.isHasLiabilityInsurance() ? 1 : 0;
            BooleanUtils.toInt(hasInsurance != 0);
            jSONObject.put("has_liability_insurance", hasInsurance);
            // The positions and expertise objects are passed straight to helpers that dereference
            // them, so both must be non-null whenever ProfessionInfo is present.
            jSONObject.put("stylist_positions", interestsToJson(professionInfo.getStylistPositions()));
            jSONObject.put("stylist_expertise", experienceToJson(professionInfo.getStylistExpertise()));
            int convicted = professionInfo.isConvictedOfAStateOrFederalFelony() ? 1 : 0;
            BooleanUtils.toInt(convicted != 0);
            jSONObject.put("convicted_of_astate_or_federal_felony", convicted);
            int authorized = professionInfo.isAuthorizePlanBeautyToPerformABackground() ? 1 : 0;
            BooleanUtils.toInt(authorized != 0);
            jSONObject.put("authorize_plan_beauty_to_perform_abackground", authorized);
        }
        return jSONObject;
    }

    /**
     * Writes the three experience flags as 1 or 0 under fixed keys; the keys are sent exactly as
     * spelled.
     */
    private static final JSONObject experienceToJson(StylistExpertise stylistExpertise) throws JSONException {
        JSONObject jSONObject = new JSONObject();
        int conventional = stylistExpertise.isExperienceInMostConventionalSalonsAndOrFranchises() ? 1 : 0;
        BooleanUtils.toInt(conventional != 0);
        jSONObject.put("experience_in_most_conventional_salons_and_or_franchises", conventional);
        int premium = stylistExpertise.isExperienceInPremiumAndOrBoutiqueSalons() ? 1 : 0;
        BooleanUtils.toInt(premium != 0);
        jSONObject.put("experience_in_premium_and_or_boutique_salons", premium);
        int celebrity = stylistExpertise.isExperienceInCelebritySalonsAndOrWithCelebritiesInGeneral() ? 1 : 0;
        BooleanUtils.toInt(celebrity != 0);
        jSONObject.put("experience_in_celebrity_salons_and_or_with_celebrities_in_general", celebrity);
        return jSONObject;
    }

    /**
     * Writes the eight position flags as 1 or 0. The key spellings, including
     * intereseted_in_wax_technician_position, are sent exactly as written, so renaming one changes
     * the payload.
     */
    private static final JSONObject interestsToJson(StylistPositions stylistPositions) throws JSONException {
        JSONObject jSONObject = new JSONObject();
        int womanHair = stylistPositions.isInterestedInWomanHairStylistPosition() ? 1 : 0;
        BooleanUtils.toInt(womanHair != 0);
        jSONObject.put("interested_in_woman_hair_stylist_position", womanHair);
        int nail = stylistPositions.isInterestedInNailTechnicianPosition() ? 1 : 0;
        BooleanUtils.toInt(nail != 0);
        jSONObject.put("interested_in_nail_technician_position", nail);
        int wax = stylistPositions.isInteresetedInWaxTechnicianPosition() ? 1 : 0;
        BooleanUtils.toInt(wax != 0);
        jSONObject.put("intereseted_in_wax_technician_position", wax);
        int menHair = stylistPositions.isInterestedInMenHairStylistPosition() ? 1 : 0;
        BooleanUtils.toInt(menHair != 0);
        jSONObject.put("interested_in_men_hair_stylist_position", menHair);
        int makeup = stylistPositions.isInterestedInMakeupArtistPosition() ? 1 : 0;
        BooleanUtils.toInt(makeup != 0);
        jSONObject.put("interested_in_makeup_artist_position", makeup);
        int sprayTanning = stylistPositions.isInterestedSprayTanningTechnicianPosition() ? 1 : 0;
        BooleanUtils.toInt(sprayTanning != 0);
        jSONObject.put("interested_spray_tanning_technician_position", sprayTanning);
        int childrenHair = stylistPositions.isInterestedInChildrenHairStylistPosition() ? 1 : 0;
        BooleanUtils.toInt(childrenHair != 0);
        jSONObject.put("interested_in_children_hair_stylist_position", childrenHair);
        int lashes = stylistPositions.isInterestedInLashesSpecialistPosition() ? 1 : 0;
        BooleanUtils.toInt(lashes != 0);
        jSONObject.put("interested_in_lashes_specialist_position", lashes);
        return jSONObject;
    }

    /**
     * Each language becomes its own one-key object named after the language, not an entry in a
     * shared object. For example, English checked and Spanish unchecked give
     * [{"English":1},{"Spanish":0}]. An empty list gives [].
     */
    private static final JSONArray languagesToJson(List<Language> list) throws JSONException {
        JSONArray jSONArray = new JSONArray();
        for (Language language : list) {
            JSONObject jSONObject = new JSONObject();
            String name = language.getName();
            int checked = language.isChecked() ? 1 : 0;
            BooleanUtils.toInt(checked != 0);
            jSONObject.put(name, checked);
            jSONArray.put(jSONObject);
        }
        return jSONArray;
    }

    /**
     * One object per employment entry, kept in list order; an empty list gives []. Null field
     * values drop their keys.
     */
    private static final JSONArray employmentListToJson(List<EmploymentHistoryInfo> list) throws JSONException {
        JSONArray jSONArray = new JSONArray();
        for (EmploymentHistoryInfo employmentHistoryInfo : list) {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("employer_name", employmentHistoryInfo.getEmployerName());
            jSONObject.put("phone_number", employmentHistoryInfo.getPhoneNumber());
            jSONObject.put("employment_title", employmentHistoryInfo.getEmploymentTitle());
            jSONObject.put("supervisor_name", employmentHistoryInfo.getSupervisorName());
            jSONObject.put("supervisor_number", employmentHistoryInfo.getSupervisorNumber());
            jSONArray.put(jSONObject);
        }
        return jSONArray;
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as it is. The
        // RuntimeException return type exists only so callers can write throw rethrow(...), and
        // the method never returns.
        throw (T) thrown;
    }
}
