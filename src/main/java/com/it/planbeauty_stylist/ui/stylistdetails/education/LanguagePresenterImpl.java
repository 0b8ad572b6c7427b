/*
 * Drives the education step of the stylist details flow around one EducationInfo working copy.
 * start fetches the record and copies it in, then pushes the school, the date and the events to
 * the view. After that the school field, the date picker, the event list and the language
 * checkboxes edit that copy. submit checks the fields and saves the copy. Every repository call
 * gets a show-loading hook, a success callback and an ErrorCallback that forwards to handleResult,
 * and submit reports only the first check that fails.
 */
package com.it.planbeauty_stylist.ui.stylistdetails.education;

import com.it.planbeauty_stylist.base.mvp.BasePresenter;
import com.it.planbeauty_stylist.callbacks.ResultCallback;
import com.it.planbeauty_stylist.callbacks.Triple;
import com.it.planbeauty_stylist.callbacks.VoidCallback;
import com.it.planbeauty_stylist.model.profile.EducationInfo;
import com.it.planbeauty_stylist.model.profile.Language;
import com.it.planbeauty_stylist.ui.stylistdetails.StylistDetailsView;
import com.it.planbeauty_stylist.utils.DateUtils;

import java.util.Iterator;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;
import kotlin.text.StringsKt;

public final class LanguagePresenterImpl extends BasePresenter<LanguageView, LanguageRepository> implements LanguagePresenterContract, LanguagePresenter {

    /**
     * Working copy that every edit writes into and that submit saves; loadGroup copies the fetched
     * fields into it instead of replacing the object.
     */
    private final EducationInfo group;

    public LanguagePresenterImpl(LanguageView view, LanguageRepository repository) {
        super(view, repository);
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(repository, "repository");
        // Built with default values so group is never null, even before start has fetched
        // anything.
        this.group = new EducationInfo(null, 0L, null, null, 15, null);
    }

    /**
     * Copies the fetched record into group, then shows the school text, the graduation date and
     * one event row per attended event, in that order.
     */
    private final void loadGroup(EducationInfo info) {
        this.group.copyFrom(info);
        this.view.showSchoolNameAndCity(this.group.getSchoolNameAndCity());
        long date = this.group.getDateOfGraduation();
        // a missing or not yet passed graduation date is shown as today
        if (info.getDateOfGraduation() == 0L) {
            view.showGraduationDate(DateUtils.formatMillis("yyyy/MM/dd", System.currentTimeMillis()));
        } else if (System.currentTimeMillis() > info.getDateOfGraduation()) {
            view.showGraduationDate(DateUtils.formatMillis("yyyy/MM/dd", date));
        } else {
            view.showGraduationDate(DateUtils.formatMillis("yyyy/MM/dd", System.currentTimeMillis()));
        }
        // The events already belong to group, so each row's added hook only clears the input text.
        // Each row's removal hook is built on the fetched info object.
        Iterator events = this.group.getAttendedEvents().iterator();
        while (events.hasNext()) {
            String event = (String) events.next();
            view.addEvent(event, new RunnableCallbackAdapter(new ClearEventTextRef(this.view)), new RemoveEventAction(info,event));
        }
    }

    /**
     * Today's date is refused with the future-date message, and any other day is stored and shown.
     * A later day passes here but is refused again in submit while it has not yet passed.
     */
    private final void onGraduationDateSelected(Triple<Integer, Integer, Integer> ymd) {
        if (DateUtils.isToday(ymd)) {
            view.showDateError(repository.getFutureDateMessage());
        } else {
            // Stored as millis from DateUtils; submit compares this value with the current time.
            this.group.setDateOfGraduation(DateUtils.dateToMillis(ymd));
            this.view.showGraduationDate(DateUtils.formatDate("yyyy/MM/dd", ymd));
        }
    }

    /**
     * Stops at the first checked language. An empty list yields false, which submit reports as a
     * missing language.
     */
    private final boolean hasCheckedLanguage() {
        Iterator languages = this.group.getLanguages().iterator();

        while (languages.hasNext()) {
            Language language = (Language) languages.next();
            if (language.isChecked()) {
                return true;
            }
        }

        return false;
    }

    @Override
    public int getLanguageCount() {
        return this.group.getLanguages().size();
    }

    @Override
    public void bindHolder(LanguageHolderView holderView, int position) {
        Intrinsics.checkNotNullParameter(holderView, "holderView");
        // position indexes group's language list directly, so it has to be below getLanguageCount.
        // The checked state is set before the text.
        Language language = (Language) this.group.getLanguages().get(position);
        holderView.setChecked(language.isChecked());
        holderView.setLanguage(language.getName());
    }

    /**
     * Only the model's checked flag changes; holderView is not written back because the CheckBox
     * already shows the new state.
     */
    @Override
    public void onLanguageChecked(boolean checked, LanguageHolderView holderView, int position) {
        Intrinsics.checkNotNullParameter(holderView, "holderView");
        ((Language) this.group.getLanguages().get(position)).setChecked(checked);
    }

    @Override
    public void start() {
        // The title is set only when a parent details screen is attached.
        StylistDetailsView stylistDetailsView = view.getStylistDetailsView();
        if (stylistDetailsView != null) {
            stylistDetailsView.setTitle(repository.getEducationTitle());
        }
        // Local function reference that sends fetch failures to the presenter's handleResult with
        // the three flags and the message unchanged.
        final class FetchFailureHandler extends FunctionReference implements Function4 {
            FetchFailureHandler(LanguagePresenterImpl presenter) {
                super(4, presenter);
            }
            @Override
            public Object invoke(Object expired, Object expStatus, Object otherErr, Object message) {
                // Kotlin hands the arguments over boxed, so each flag is unboxed here, and a null
                // flag would throw on unboxing.
                handleFailure(((Boolean) expired).booleanValue(), ((Boolean) expStatus).booleanValue(),
                        ((Boolean) otherErr).booleanValue(), (String) message);
                return Unit.INSTANCE;
            }
            public final void handleFailure(boolean expired, boolean expStatus, boolean otherErr, String message) {
                Intrinsics.checkNotNullParameter(message, "p4");
                ((LanguagePresenterImpl) receiver).handleResult(expired, expStatus, otherErr, message);
            }
            @Override
            public final String getName() {
                return "handleFailure";
            }
            @Override
            public final KDeclarationContainer getOwner() {
                return Reflection.getOrCreateKotlinClass(LanguagePresenterImpl.class);
            }
            @Override
            public final String getSignature() {
                return "handleFailure(ZZZLjava/lang/String;)V";
            }
        }
        // Loading is shown through the view's showLoading via LoadingOnFetch, and the success
        // callback below hides it.
        repository.fetchRecord(new RunnableCallbackAdapter(new LoadingOnFetch(view)), new ResultCallback<EducationInfo>() {
            @Override
            public final void onResult(EducationInfo info) {
                // A null record leaves group at its defaults, but the view is still told the load
                // finished and loading still ends.
                if (info != null) loadGroup(info);
                view.onRecordLoaded();
                view.hideLoading();
            }
        }, new FailureCallbackAdapter(new FetchFailureHandler(this)));

    }

    /**
     * Always true; the field checks run inside submit instead.
     */
    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public void submit() {
        // Text still typed in the event field is passed to addAttendedEvent first, and it reaches
        // group only when the view runs the added hook.
        this.addAttendedEvent(this.view.getInputText());
        // The checks run in this order and stop at the first failure: school, date, events, then
        // languages. A school made only of spaces counts as blank.
        if (StringsKt.isBlank(this.group.getSchoolNameAndCity())) {
            this.view.showEmptySchoolError(this.repository.getEmptySchoolMessage());
        } else if (this.group.getDateOfGraduation() == 0L || System.currentTimeMillis() <= this.group.getDateOfGraduation()) {
            // A date never picked is shown as today, so it is refused as today is.
            this.view.showDateError(this.repository.getFutureDateMessage());
        } else if (this.group.getAttendedEvents().isEmpty()) {
            this.view.showEmptyError(this.repository.getEmptyMessage());
        } else if (!this.hasCheckedLanguage()) {
            this.view.showLanguageError(this.repository.getRequiredMessage());
        } else {
            // Same forwarding to handleResult as FetchFailureHandler, here for save failures.
            final class SubmitFailureHandler extends FunctionReference implements Function4 {
                SubmitFailureHandler(LanguagePresenterImpl presenter) {
                    super(4, presenter);
                }
                @Override
                public Object invoke(Object expired, Object expStatus, Object otherErr, Object message) {
                    handleFailure(((Boolean) expired).booleanValue(), ((Boolean) expStatus).booleanValue(),
                            ((Boolean) otherErr).booleanValue(), (String) message);
                    return Unit.INSTANCE;
                }
                public final void handleFailure(boolean expired, boolean expStatus, boolean otherErr, String message) {
                    Intrinsics.checkNotNullParameter(message, "p4");
                    ((LanguagePresenterImpl) receiver).handleResult(expired, expStatus, otherErr, message);
                }
                @Override
                public final String getName() {
                    return "handleFailure";
                }
                @Override
                public final KDeclarationContainer getOwner() {
                    return Reflection.getOrCreateKotlinClass(LanguagePresenterImpl.class);
                }
                @Override
                public final String getSignature() {
                    return "handleFailure(ZZZLjava/lang/String;)V";
                }
            }
            // On success, loading is hidden and the parent details screen, if attached, is told
            // the save succeeded.
            this.repository.saveRecord(this.group,
                    new RunnableCallbackAdapter(new LoadingOnSubmit(this.view)),
                    new VoidCallback() {
                        @Override
                        public final void invoke() {
                            view.hideLoading();
                            StylistDetailsView stylistDetailsView = view.getStylistDetailsView();
                            if (stylistDetailsView != null) stylistDetailsView.onSaveSuccess();
                        }
                    }, new FailureCallbackAdapter(new SubmitFailureHandler(this))
            );
        }
    }

    @Override
    public void cancel() {
        // Leaves this step through the parent screen without saving anything; with no parent
        // attached it does nothing.
        StylistDetailsView stylistDetailsView = this.view.getStylistDetailsView();
        if (stylistDetailsView != null) {
            stylistDetailsView.goBack();
        }
    }

    /**
     * Adds the text as an attended event entry.
     */
    @Override
    public void addAttendedEvent(String text) {
        Intrinsics.checkNotNullParameter(text, "text");
        // Surrounding whitespace is dropped, so "  Expo " becomes "Expo". Text that trims to
        // nothing only clears the field.
        final String trimmed = StringsKt.trim(text).toString();
        if (trimmed.length() == 0) {
            this.view.clearAttendedEventText();
        } else {
            // group changes only through these hooks: the added hook clears the field and appends
            // the trimmed text, and the removed hook takes out an equal entry.
            this.view.addEvent(trimmed, new VoidCallback() {
                        @Override
                        public final void invoke() {
                            LanguagePresenterImpl.this.view.clearAttendedEventText();
                            LanguagePresenterImpl.this.group.getAttendedEvents().add(trimmed);
                        }
                    }, new VoidCallback() {
                        @Override
                        public final void invoke() {
                            LanguagePresenterImpl.this.group.getAttendedEvents().remove(trimmed);
                        }
                    }
            );
        }
    }

    /**
     * Called on every change of the school name and city field.
     */
    public void setSchoolNameAndCity(String text) {
        // Stored as typed, without trimming; the blank check in submit is what rejects input made
        // only of spaces.
        Intrinsics.checkNotNullParameter(text, "text");
        this.group.setSchoolNameAndCity(text);
    }

    @Override
    public void showDatePicker() {
        Triple ymd = DateUtils.today();
        Intrinsics.checkNotNullExpressionValue(ymd, "DateUtils.getTodayYMD()");
        LanguageView languageView = this.view;
        final class GraduationDateHandler extends FunctionReference implements Function1 {
            GraduationDateHandler(LanguagePresenterImpl presenter) {
                super(1, presenter);
            }
            @Override
            public Object invoke(Object arg1) {
                onGraduationDateSelected((Triple) arg1);
                return Unit.INSTANCE;
            }
            public final void onGraduationDateSelected(Triple<Integer, Integer, Integer> ymd) {
                Intrinsics.checkNotNullParameter(ymd, "p1");
                ((LanguagePresenterImpl) receiver).onGraduationDateSelected(ymd);
            }
            @Override
            public final String getName() {
                return "onGraduationDateSelected";
            }
            @Override
            public final KDeclarationContainer getOwner() {
                return Reflection.getOrCreateKotlinClass(LanguagePresenterImpl.class);
            }
            @Override
            public final String getSignature() {
                return "onGraduationDateSelected(Lcom/it/planbeauty_stylist/callbacks/Triple;)V";
            }
        }
        GraduationDateCallbackAdapter callbackAdapter = new GraduationDateCallbackAdapter(new GraduationDateHandler(this));
        // Each part of the Triple is boxed, so each is null-checked and then unboxed, as year,
        // month and day in that order.
        Object yearValue = ymd.first;
        Intrinsics.checkNotNullExpressionValue(yearValue, "ymd.first");
        int year = ((Number) yearValue).intValue();
        Object monthValue = ymd.second;
        Intrinsics.checkNotNullExpressionValue(monthValue, "ymd.second");
        int month = ((Number) monthValue).intValue();
        Object dayValue = ymd.third;
        Intrinsics.checkNotNullExpressionValue(dayValue, "ymd.third");
        languageView.showDatePickerDialog(callbackAdapter,year,month,((Number) dayValue).intValue());

    }

}
