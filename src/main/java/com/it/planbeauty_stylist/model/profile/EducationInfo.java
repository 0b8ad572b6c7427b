/*
 * Holds the education part of a stylist profile: school name and city, a graduation date as a
 * long, a list of attended events and a list of Language choices. It is built empty, fully, or
 * through the mask-based defaults constructor, updated by setters and copyFrom, and compared by
 * value, including each language's checked flag.
 */
package com.it.planbeauty_stylist.model.profile;

import androidx.annotation.NonNull;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class EducationInfo {

    public EducationInfo() {
        // Defaults are an empty string, 0 for the date and two new empty lists, so each default
        // instance gets lists of its own.
        this("",0,new ArrayList<>(),new ArrayList<>());
    }

    public EducationInfo(
            @NonNull String nameAndCityOfCosmetologySchool,
            long dateOfGraduation,
            @NonNull ArrayList<String> attendedEvents,
            @NonNull List<Language> languages) {
        this.schoolNameAndCity = nameAndCityOfCosmetologySchool;
        this.dateOfGraduation = dateOfGraduation;
        this.attendedEvents = attendedEvents;
        this.languages = languages;
    }

    /**
     * Kotlin-style defaults constructor: each set bit of mask (1 school, 2 date, 4 events,
     * 8 languages) replaces that argument with the default the no-argument constructor uses.
     */
    public EducationInfo(String nameAndCityOfCosmetologySchool, long dateOfGraduation,
                         ArrayList<String> attendedEvents, List<Language> languages,
                         int mask, DefaultConstructorMarker marker) {
        // For example mask 5 (1 and 4) replaces the school with an empty string and the events
        // with a new list, while the date and languages come from the arguments; mask 0 passes all
        // four through.
        this((mask & 1) != 0 ? "" : nameAndCityOfCosmetologySchool,
                (mask & 2) != 0 ? 0L : dateOfGraduation,
                (mask & 4) != 0 ? new ArrayList<>() : attendedEvents,
                (mask & 8) != 0 ? new ArrayList<>() : languages);
    }

    @NonNull
    public ArrayList<String> getAttendedEvents() {
        // Returns the stored list itself, so callers can add events in place, and doing so changes
        // equals and hashCode of this object.
        return attendedEvents;
    }

    public void setDateOfGraduation(long dateOfGraduation) {
        this.dateOfGraduation = dateOfGraduation;
    }


    /**
     * Copies references: afterwards both instances hold the same attendedEvents and languages
     * lists, so adding an event or toggling a language through one shows in the other.
     */
    public void copyFrom(@NonNull EducationInfo educationInfo){
        this.schoolNameAndCity = educationInfo.schoolNameAndCity;
        this.dateOfGraduation = educationInfo.dateOfGraduation;
        this.attendedEvents = educationInfo.attendedEvents;
        this.languages = educationInfo.languages;
    }

    public void setSchoolNameAndCity(@NonNull String nameAndCityOfCosmetologySchool) {
        schoolNameAndCity = nameAndCityOfCosmetologySchool;
    }


    public long getDateOfGraduation() {
        return dateOfGraduation;
    }

    @NonNull
    public List<Language> getLanguages() {
        return languages;
    }

    @NonNull
    public String getSchoolNameAndCity() {
        return schoolNameAndCity;
    }

    @NonNull
    private String schoolNameAndCity;
    private long dateOfGraduation;
    @NonNull
    private ArrayList<String> attendedEvents;
    @NonNull
    private  List<Language> languages;

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other instanceof EducationInfo) {
            EducationInfo otherEducation = (EducationInfo) other;
            return Objects.equals(schoolNameAndCity, otherEducation.schoolNameAndCity) &&
                    dateOfGraduation == otherEducation.dateOfGraduation &&
                    Objects.equals(attendedEvents, otherEducation.attendedEvents) &&
                    Objects.equals(languages, otherEducation.languages);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        int result = schoolNameAndCity != null ? schoolNameAndCity.hashCode() : 0;
        // Folds the 64-bit date into an int by xoring its high and low halves, the same result
        // Long.hashCode gives; a date of 0 adds 0.
        result = 31 * result + (int) (dateOfGraduation ^ (dateOfGraduation >>> 32));
        result = 31 * result + (attendedEvents != null ? attendedEvents.hashCode() : 0);
        result = 31 * result + (languages != null ? languages.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "EducationInfo(nameAndCityOfCosmetologySchool=" + schoolNameAndCity + ", dateOfGraduation=" + dateOfGraduation + ", attendedEvents=" + attendedEvents + ", languages=" + languages + ')';
    }
}
