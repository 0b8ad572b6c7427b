/*
 * Pairs a language name with a checked flag that can be toggled after creation; equality and
 * hashing cover both, so a Language held in a hash-based collection should not be toggled while
 * stored there.
 */
package com.it.planbeauty_stylist.model.profile;

import java.util.Objects;
import org.jetbrains.annotations.NotNull;

public final class Language {


    public Language(@NotNull String name, boolean checked) {
        this.name = name;
        this.checked = checked;
    }


    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isChecked() {
        return checked;
    }

    @NotNull
    public String getName() {
        return name;
    }


    @NotNull
    private final String name;
    private boolean checked;

    @Override
    public  boolean equals(Object other) {
        if (this == other) return true;
        if (other instanceof Language) {
            Language otherLanguage = (Language) other;

            // Two entries with the same name but different checked values are unequal, which also
            // makes EducationInfo instances holding them differ.
            return Objects.equals(this.name, otherLanguage.name) &&
                    this.checked == otherLanguage.checked;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        int result = name != null ? name.hashCode() : 0;
        // checked adds 1 or 0 after the name hash is multiplied by 31.
        result = 31 * result + (checked ? 1 : 0);
        return result;
    }

    @NotNull
    @Override
    public String toString() {
        return "Language(name=" + name + ", checked=" + checked + ')';
    }
}
