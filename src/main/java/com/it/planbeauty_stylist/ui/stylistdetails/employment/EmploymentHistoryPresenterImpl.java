/*
 * Presenter for the employment history step. It keeps an in-memory list of EmploymentHistoryInfo
 * entries that the view binds item by item and edits field by field. start() sets the step title
 * and loads the list through the repository, showing loading through DisplayLoadingRef and
 * replacing the list on success. Field-change callbacks write straight into the entry at the given
 * position. submit() hands the whole list to the repository, then hides loading and reports
 * success to the stylist details screen. Failures from both calls go to the presenter's
 * handleResult through FailureHandlerRef.
 */
package com.it.planbeauty_stylist.ui.stylistdetails.employment;

import com.it.planbeauty_stylist.callbacks.ResultCallback;
import com.it.planbeauty_stylist.callbacks.VoidCallback;
import com.it.planbeauty_stylist.base.mvp.BasePresenter;
import com.it.planbeauty_stylist.model.profile.EmploymentHistoryInfo;
import com.it.planbeauty_stylist.ui.stylistdetails.StylistDetailsView;

import java.util.ArrayList;
import java.util.List;

public final class EmploymentHistoryPresenterImpl extends BasePresenter<EmploymentNavView, EmploymentHistoryRepository> implements EmploymentHistoryPresenterContract,EmploymentHistoryPresenter {

    /**
     * Every position argument indexes this list, so the view must bind only positions below
     * getItemCount; a stale position throws IndexOutOfBoundsException.
     */
    private final List<EmploymentHistoryInfo> employmentHistoryItems = new ArrayList<>();

    public EmploymentHistoryPresenterImpl(EmploymentNavView view, EmploymentHistoryRepository repository) {
        super(view, repository);
    }

    @Override
    public int getItemCount() {
        return employmentHistoryItems.size();
    }

    @Override
    public void onBindItem(EmploymentHistoryView itemView, int position) {
        EmploymentHistoryInfo employmentHistoryInfo = employmentHistoryItems.get(position);
        // Titles are 1-based: position 0 shows #1 and position 1 shows #2.
        itemView.setPageTitle("#" + (position + 1));
        itemView.setEmployerName(employmentHistoryInfo.getEmployerName());
        itemView.setPhoneNumber(employmentHistoryInfo.getPhoneNumber());
        itemView.setEmploymentTitle(employmentHistoryInfo.getEmploymentTitle());
        itemView.setSupervisorName(employmentHistoryInfo.getSupervisorName());
        itemView.setSupervisorNumber(employmentHistoryInfo.getSupervisorNumber());
    }

    @Override
    public void onSupervisorNumberChanged(EmploymentHistoryView itemView, String number, int position) {
        // Edits change the entry object in place and stay in memory until submit() saves the list.
        employmentHistoryItems.get(position).setSupervisorNumber(number);
    }

    @Override
    public void start() {
        StylistDetailsView stylistDetailsView = view.getStylistDetailsView();
        if (stylistDetailsView != null) {
            stylistDetailsView.setTitle(repository.getTitleLabel());
        }
        repository.loadEmploymentHistory(new CompletionCallbackAdapter(new DisplayLoadingRef(view)),
                new ResultCallback<List<EmploymentHistoryInfo>>() {
            @Override
            public void onResult(List<EmploymentHistoryInfo> items) {
                // Clearing first means a repeated start() replaces the entries instead of
                // appending a second copy.
                employmentHistoryItems.clear();
                employmentHistoryItems.addAll(items);
                view.hideLoading();
                // The list was changed in place, and this call is the only notice the view gets of
                // the new entries and count.
                view.refreshList();
            }
        },
        new FailureCallbackAdapter(new FailureHandlerRef(this)));
    }

    @Override
    public void onEmployerNameChanged(EmploymentHistoryView itemView, String value, int position) {
        employmentHistoryItems.get(position).setEmployerName(value);

    }

    @Override
    public void onPhoneNumberChanged(EmploymentHistoryView itemView, String value, int position) {
        employmentHistoryItems.get(position).setPhoneNumber(value);

    }

    @Override
    public void onEmploymentTitleChanged(EmploymentHistoryView itemView, String value, int position) {
        employmentHistoryItems.get(position).setEmploymentTitle(value);

    }

    @Override
    public void onSupervisorNameChanged(EmploymentHistoryView itemView, String value, int position) {
        employmentHistoryItems.get(position).setSupervisorName(value);
    }

    @Override
    public boolean isValid() {
        // Every entry is accepted, including the blank ones EmploymentHistoryModel supplies when
        // nothing is stored.
        return true;
    }

    @Override
    public void submit() {
        // The presenter's own list is passed, carrying all edits made through the change
        // callbacks.
        repository.saveEmploymentHistory(employmentHistoryItems,
                new CompletionCallbackAdapter(new ReloadLoadingRef(view)),
                new VoidCallback() {
                    @Override
                    public void invoke() {
                        view.hideLoading();
                        StylistDetailsView stylistDetailsView = view.getStylistDetailsView();
                        if (stylistDetailsView != null)
                            stylistDetailsView.onSaveSuccess();
                    }
                },
                new FailureCallbackAdapter(new FailureHandlerRef(this)));
    }

    @Override
    public void cancel() {
        StylistDetailsView stylistDetailsView = view.getStylistDetailsView();
        if (stylistDetailsView != null)
            stylistDetailsView.goBack();
    }
}
