/*
 * Serves the education step of the stylist details by reading and writing EducationInfo in the
 * userCache preferences inherited from BaseRepository, and by supplying the step's title and
 * validation messages as localized strings. fetchRecord and saveRecord both run synchronously on
 * the caller's thread: they invoke onStart, do the cache work, then invoke onSuccess before
 * returning. When the cache holds no info, or info whose language list is empty, fetchRecord
 * substitutes a default record built around the full language list.
 */
package com.it.planbeauty_stylist.ui.stylistdetails.education;

import android.content.Context;

import com.it.planbeauty_stylist.base.mvp.BaseRepository;
import com.it.planbeauty_stylist.callbacks.ErrorCallback;
import com.it.planbeauty_stylist.callbacks.ResultCallback;
import com.it.planbeauty_stylist.callbacks.VoidCallback;
import com.it.planbeauty_stylist.model.profile.EducationInfo;
import com.it.planbeauty_stylist.model.profile.Language;
import com.it.planbeauty_stylist.model.storage.AppPreferences;
import com.planbeautyapp.stylist.R;

import java.util.Arrays;
import java.util.List;

public final class EducationInfoModel extends BaseRepository implements LanguageRepository {
    public EducationInfoModel(Context context) {
        super(context);
    }

    /**
     * Builds a new list of 14 languages on each call, each label resolved through the context and
     * each flag false, so the selections made in one default never reach another. Arrays.asList
     * gives a fixed-size list: set works, but add or remove throw UnsupportedOperationException.
     */
    private final List<Language> buildLanguages() {
        return Arrays.asList(new Language(context.getString(R.string.label_arabic), false), new Language(context.getString(R.string.label_chinese), false), new Language(context.getString(R.string.label_dutch), false), new Language(context.getString(R.string.label_english), false), new Language(context.getString(R.string.label_french), false), new Language(context.getString(R.string.label_german), false), new Language(context.getString(R.string.label_hindi), false), new Language(context.getString(R.string.label_italian), false), new Language(context.getString(R.string.label_japanese), false), new Language(context.getString(R.string.label_portuguese), false), new Language(context.getString(R.string.label_russian), false), new Language(context.getString(R.string.label_spanish), false), new Language(context.getString(R.string.label_thai), false), new Language(context.getString(R.string.label_urdu), false));
    }

    @Override
    public String getEmptyMessage() {
        String string = context.getString(R.string.error_empty_attended_courses_training_educational_seminars_and_conferences);
        return string;
    }

    @Override
    public String getRequiredMessage() {
        String string = context.getString(R.string.error_select_atleast_one_language);
        return string;
    }

    @Override
    public void saveRecord(EducationInfo educationInfo, VoidCallback onStart, VoidCallback onSuccess, ErrorCallback onFailure) {
        // onStart fires before the store write and onSuccess after it, both inside this call, so a
        // progress state shown by the caller opens and closes before saveRecord returns.
        onStart.invoke();
        AppPreferences appPreferences = userCache;
        // The whole record goes through the details store in one call, replacing whatever it held.
        appPreferences.getDetailsStore().saveEducationInfo(educationInfo);
        onSuccess.invoke();
    }

    @Override
    public void fetchRecord(VoidCallback onStart, ResultCallback<EducationInfo> onSuccess, ErrorCallback onFailure) {
        onStart.invoke();
        AppPreferences appPreferences = userCache;
        EducationInfo storedInfo = appPreferences.getDetailsStore().getEducationInfo();
        // An empty language list counts as nothing stored, so such a record is replaced wholesale
        // by the default and none of its other fields are carried over.
        if (storedInfo == null || storedInfo.getLanguages().isEmpty()) {
            // nothing saved yet: default info with the full language list, none selected
            storedInfo = new EducationInfo(null, 0L, null, buildLanguages(), 7, null);
        }
        // storedInfo is either the non-null cached record or the new default, so the callback
        // always receives a non-null value.
        onSuccess.onResult(storedInfo);
    }

    /**
     * Like the other message getters, this reads the resource through the context on every call,
     * so the text follows the locale of the current configuration.
     */
    @Override
    public String getFutureDateMessage() {
        String string = context.getString(R.string.error_date_of_graduation_should_be_grater_than_today);
        return string;
    }

    @Override
    public String getEmptySchoolMessage() {
        String string = context.getString(R.string.error_empty_name_and_city_of_cosmetology_school);
        return string;
    }

    @Override
    public String getEducationTitle() {
        String string = context.getString(R.string.label_education_info);
        return string;
    }
}
