/*
 * Repository for the employment step that keeps employment history in the details store of the
 * inherited userCache, without any network call. Loading and saving run their callbacks
 * synchronously, so onStart and then onSuccess both finish before the call returns. The step title
 * comes from string resources through the inherited context.
 */
package com.it.planbeauty_stylist.ui.stylistdetails.employment;

import android.content.Context;

import com.it.planbeauty_stylist.callbacks.ErrorCallback;
import com.it.planbeauty_stylist.callbacks.ResultCallback;
import com.it.planbeauty_stylist.callbacks.VoidCallback;
import com.it.planbeauty_stylist.base.mvp.BaseRepository;
import com.it.planbeauty_stylist.model.profile.EmploymentHistoryInfo;
import com.planbeautyapp.stylist.R;

import java.util.Collection;
import java.util.List;

public final class EmploymentHistoryModel extends BaseRepository implements EmploymentHistoryRepository {



    public EmploymentHistoryModel(Context context) {
        super(context);
    }

    @Override
    public void loadEmploymentHistory(VoidCallback onStart, ResultCallback<List<EmploymentHistoryInfo>> onSuccess, ErrorCallback onFailure) {
        onStart.invoke();
        // A non-empty stored collection is passed on as is. Only an empty one is replaced, so
        // EmploymentHistoryPresenterImpl then lists two blank entries titled #1 and #2.
        Collection employmentHistoryItems = userCache.getDetailsStore().getEmploymentHistory();
        // Nothing stored yet: offer two empty entries
        ((ResultCallback) onSuccess).onResult((employmentHistoryItems.isEmpty()) ? kotlin.collections.CollectionsKt.listOf(new EmploymentHistoryInfo[]{new EmploymentHistoryInfo(), new EmploymentHistoryInfo()}) : employmentHistoryItems);
    }

    @Override
    public void saveEmploymentHistory(List<EmploymentHistoryInfo> employmentHistoryInfos, VoidCallback onStart, VoidCallback onSuccess, ErrorCallback onFailure) {
            onStart.invoke();
            userCache.getDetailsStore().saveEmploymentHistory(employmentHistoryInfos);
            onSuccess.invoke();
    }

    @Override
    public String getTitleLabel() {
            String string = context.getString(R.string.label_employment_history);
            return string;
    }


}
