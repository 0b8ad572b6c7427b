/*
 * Screen that the education presenter drives. It shows the loaded fields and the errors, hosts the
 * event list and the date picker, and exposes the typed event text. It also reaches the parent
 * details screen, which can be null.
 */
package com.it.planbeauty_stylist.ui.stylistdetails.education;

import com.it.planbeauty_stylist.base.mvp.LoadingView;
import com.it.planbeauty_stylist.callbacks.ResultCallback;
import com.it.planbeauty_stylist.callbacks.Triple;
import com.it.planbeauty_stylist.callbacks.VoidCallback;
import com.it.planbeauty_stylist.ui.stylistdetails.StylistDetailsView;

public interface LanguageView extends LoadingView {

    void clearAttendedEventText();

    StylistDetailsView getStylistDetailsView();

    void showDateError(String invalidDate);

    void showSchoolNameAndCity(String schoolNameAndCity);

    /**
     * The view decides when to call onEventAdded and onEventRemoved, and the presenter changes its
     * event data only inside them.
     */
    void addEvent(String text, VoidCallback onEventAdded, VoidCallback onEventRemoved);

    void showEmptyError(String emptyWarning);

    void onRecordLoaded();

    void showGraduationDate(String date);

    void showLanguageError(String requiredLanguage);

    void showDatePickerDialog(ResultCallback<Triple<Integer,Integer,Integer>> dataCallback, int year, int month, int day);

    void showEmptySchoolError(String emptySchool);

    String getInputText();
}
