/*
 * Holds one employment history entry of a stylist profile as five strings: employer name, employer
 * phone, job title, supervisor name and supervisor phone. It is created empty or filled, changed
 * field by field through setters, and compared by value over all five strings.
 */
package com.it.planbeauty_stylist.model.profile;

import androidx.annotation.NonNull;
import java.util.Objects;

public final class EmploymentHistoryInfo {

    public EmploymentHistoryInfo() {
        // All five fields start as empty strings, so a fresh entry equals any other fresh entry
        // and their hash codes match.
        this("", "", "", "", "");
    }

    /**
     * Arguments go in the order employer name, employer phone, title, supervisor name, supervisor
     * phone; since all five are String, the compiler cannot catch arguments passed in the wrong
     * position.
     */
    public EmploymentHistoryInfo(
            @NonNull String employerName,
            @NonNull String phoneNumber,
            @NonNull String employmentTitle,
            @NonNull String supervisorName,
            @NonNull String supervisorNumber) {
        this.employerName = employerName;
        this.phoneNumber = phoneNumber;
        this.employmentTitle = employmentTitle;
        this.supervisorName = supervisorName;
        this.supervisorNumber = supervisorNumber;
    }

    @NonNull
    public String getEmployerName() {
        return employerName;
    }

    public void setEmployerName(@NonNull String employerName) {
        this.employerName = employerName;
    }

    @NonNull
    public String getEmploymentTitle() {
        return employmentTitle;
    }

    public void setEmploymentTitle(@NonNull String employmentTitle) {
        this.employmentTitle = employmentTitle;
    }

    @NonNull
    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(@NonNull String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    @NonNull
    public String getSupervisorName() {
        return supervisorName;
    }

    public void setSupervisorName(@NonNull String supervisorName) {
        this.supervisorName = supervisorName;
    }

    @NonNull
    public String getSupervisorNumber() {
        return supervisorNumber;
    }

    public void setSupervisorNumber(@NonNull String supervisorNumber) {
        this.supervisorNumber = supervisorNumber;
    }

    @NonNull
    private String employerName;
    @NonNull
    private  String phoneNumber;
    @NonNull
    private  String employmentTitle;
    @NonNull
    private  String supervisorName;
    @NonNull
    private String supervisorNumber;

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other instanceof EmploymentHistoryInfo) {
            EmploymentHistoryInfo otherEmployer = (EmploymentHistoryInfo) other;
            // Strings are compared with Objects.equals, so the comparison is exact and
            // case-sensitive, and an empty field does not match a null one.
            return Objects.equals(employerName, otherEmployer.employerName) &&
                    Objects.equals(phoneNumber, otherEmployer.phoneNumber) &&
                    Objects.equals(employmentTitle, otherEmployer.employmentTitle) &&
                    Objects.equals(supervisorName, otherEmployer.supervisorName) &&
                    Objects.equals(supervisorNumber, otherEmployer.supervisorNumber);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Fields are folded in the order equals checks them, each step multiplying the running
        // value by 31; a null field adds 0.
        int result = employerName != null ? employerName.hashCode() : 0;
        result = 31 * result + (phoneNumber != null ? phoneNumber.hashCode() : 0);
        result = 31 * result + (employmentTitle != null ? employmentTitle.hashCode() : 0);
        result = 31 * result + (supervisorName != null ? supervisorName.hashCode() : 0);
        result = 31 * result + (supervisorNumber != null ? supervisorNumber.hashCode() : 0);
        return result;
    }

    @NonNull
    @Override
    public  String toString() {
        // Lists all five fields under their own names.
        return "EmploymentHistoryInfo(employerName=" + employerName + ", phoneNumber=" + phoneNumber + ", employmentTitle=" + employmentTitle + ", supervisorName=" + supervisorName + ", supervisorNumber=" + supervisorNumber + ')';
    }
}
