package com.it.planbeauty_stylist.model.storage;

import com.it.planbeauty_stylist.model.profile.EmploymentHistoryInfo;

import java.util.ArrayList;
import java.util.List;

// Wraps the employment history list so it can be stored as JSON.
final class HistoryHolder {

    /**
     * The list passed in is kept as is, not copied.
     */
    private final List<EmploymentHistoryInfo> histories;

    public HistoryHolder() {
        this(new ArrayList<>());
    }

    public final List<EmploymentHistoryInfo> getHistories() {
        return this.histories;
    }

    /**
     * The given list is held by reference, so later changes to it show up here.
     */
    public HistoryHolder(List<EmploymentHistoryInfo> list) {
        this.histories = list;
    }
}
