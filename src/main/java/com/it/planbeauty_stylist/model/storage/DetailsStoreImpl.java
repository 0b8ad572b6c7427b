/*
 * Stores each profile section as JSON text in its own SharedPreferences file, separate from the
 * AppPreferences file, using one Gson instance. The employment list and document map are wrapped
 * in HistoryHolder and DocumentsHolder before serializing and unwrapped on reading. Reads never
 * throw: a missing or unreadable section gives null, or an empty list or map for the two
 * collections.
 */
package com.it.planbeauty_stylist.model.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.it.planbeauty_stylist.model.profile.AccountInfo;
import com.it.planbeauty_stylist.model.profile.DocumentInfo;
import com.it.planbeauty_stylist.model.profile.EducationInfo;
import com.it.planbeauty_stylist.model.profile.EmploymentHistoryInfo;
import com.it.planbeauty_stylist.model.profile.ProfessionInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class DetailsStoreImpl implements DetailsStore {

    private static final class Companion {
        private Companion() {
        }
    }

    static {
        new Companion();
    }

    private final SharedPreferences prefs;
    private final Gson gson;

    public DetailsStoreImpl(Context context) {
        prefs = context.getApplicationContext()
                .getSharedPreferences("prefs_pb_stylist_details_v4", Context.MODE_PRIVATE);
        gson = new Gson();
    }

    @Override
    public void saveAccountInfo(AccountInfo accountInfo) {
        // This save uses apply and returns before the write reaches disk. The other saves use
        // commit and block until the data is written.
        prefs.edit().putString("account_info", gson.toJson(accountInfo)).apply();
    }

    @Override
    public void saveEducationInfo(EducationInfo educationInfo) {
        prefs.edit().putString("education_info", gson.toJson(educationInfo)).commit();
    }

    @Override
    public void saveProfessionInfo(ProfessionInfo professionInfo) {
        prefs.edit().putString("profession_info", gson.toJson(professionInfo)).commit();
    }

    @Override
    public void saveEmploymentHistory(List<EmploymentHistoryInfo> list) {
        // Wrapping produces a JSON object with a histories field, which getEmploymentHistory reads
        // back through the same holder class.
        prefs.edit().putString("employment_history_info", gson.toJson(new HistoryHolder(list)))
                .commit();
    }

    @Override
    public void saveDocuments(Map<String, DocumentInfo> map) {
        prefs.edit().putString("documents", gson.toJson(new DocumentsHolder(map))).commit();
    }

    @Override
    public void setUpdated(boolean value) {
        prefs.edit().putBoolean("is_updated", value).commit();
    }

    @Override
    public boolean isUpdated() {
        return prefs.getBoolean("is_updated", false);
    }

    @Override
    public void clearAll() {
        // Also resets the updated flag, because it lives in the same file.
        prefs.edit().clear().commit();
    }

    @Override
    public ProfessionInfo getProfessionInfo() {
        try {
            // A missing key yields "", for which Gson returns null, so an unsaved section comes
            // back as null.
            return gson.fromJson(prefs.getString("profession_info", ""), ProfessionInfo.class);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public EducationInfo getEducationInfo() {
        try {
            return gson.fromJson(prefs.getString("education_info", ""), EducationInfo.class);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public List<EmploymentHistoryInfo> getEmploymentHistory() {
        try {
            // When nothing was saved, fromJson returns null and getHistories throws
            // NullPointerException, which the catch turns into an empty list. The same path covers
            // malformed JSON.
            return gson.fromJson(prefs.getString("employment_history_info", ""), HistoryHolder.class)
                    .getHistories();
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    @Override
    public Map<String, DocumentInfo> getDocuments() {
        try {
            // Follows the same path as getEmploymentHistory and gives an empty HashMap when no
            // documents were saved.
            return gson.fromJson(prefs.getString("documents", ""), DocumentsHolder.class).getDocuments();
        } catch (Exception e) {
            return new HashMap<>();
        }
    }

    @Override
    public AccountInfo getAccountInfo() {
        try {
            return gson.fromJson(prefs.getString("account_info", ""), AccountInfo.class);
        } catch (Exception e) {
            return null;
        }
    }

}
