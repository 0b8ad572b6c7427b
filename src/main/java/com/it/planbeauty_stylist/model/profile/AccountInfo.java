/*
 * Holds the editable account part of a stylist profile: image path, full name, email, a
 * CountryListResponse.CountryInfo, phone and address. Callers build it empty or filled, change it
 * through setters or overwrite it from another instance with copyFrom, and compare instances by
 * value through equals and hashCode.
 */
package com.it.planbeauty_stylist.model.profile;

import androidx.annotation.NonNull;
import java.util.Objects;

public final class AccountInfo {

    public AccountInfo() {
        // Every string starts empty and the country is a fresh CountryInfo, so the getters return
        // non-null values until a setter stores null.
        this("","","", new CountryListResponse.CountryInfo(),"","");
    }

    public AccountInfo(
            @NonNull String imageFilePath,
            @NonNull String fullName,
            @NonNull String emailAddress,
            @NonNull CountryListResponse.CountryInfo country,
            @NonNull String phone,
            @NonNull String address) {
        imagePath = imageFilePath;
        this.fullName = fullName;
        this.emailAddress = emailAddress;
        this.country = country;
        this.phone = phone;
        this.address = address;
    }


    public String getAddress() {
        return address;
    }

    /**
     * Assigns each field from the source; the CountryInfo object itself is shared, not duplicated,
     * so a later change to its name or code through either instance shows in both.
     */
    public void copyFrom(@NonNull AccountInfo accountInfo){
        imagePath = accountInfo.imagePath;
        fullName = accountInfo.fullName;
        emailAddress = accountInfo.emailAddress;
        country = accountInfo.country;
        phone = accountInfo.phone;
        address = accountInfo.address;
    }

    public void setCountry(@NonNull CountryListResponse.CountryInfo country) {
        this.country = country;
    }

    public void setAddress(@NonNull String address) {
        this.address = address;
    }

    public CountryListResponse.CountryInfo getCountry() {
        return country;
    }

    public void setEmailAddress(@NonNull String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setFullName(@NonNull String fullName) {
        this.fullName = fullName;
    }

    public String getFullName() {
        return fullName;
    }

    public void setImagePath(@NonNull String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImagePath() {
        return imagePath;
    }


    public void setPhone(@NonNull String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }

    @NonNull
    private String imagePath;
    @NonNull
    private  String fullName;
    @NonNull
    private  String emailAddress;
    @NonNull
    private CountryListResponse.CountryInfo country;
    @NonNull
    private  String phone;
    @NonNull
    private  String address;

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        // country is compared through Objects.equals, and CountryInfo defines no equals of its
        // own, so two accounts match only when they hold the very same CountryInfo instance, not
        // merely one with equal fields.
        if (other instanceof AccountInfo) {
            final AccountInfo otherAccount = (AccountInfo) other;
            return Objects.equals(imagePath, otherAccount.imagePath) &&
                    Objects.equals(fullName, otherAccount.fullName) &&
            Objects.equals(emailAddress, otherAccount.emailAddress) &&
                    Objects.equals(country, otherAccount.country) &&
            Objects.equals(phone, otherAccount.phone) &&
                    Objects.equals(address, otherAccount.address);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Folds each field into the result in the order equals compares them, multiplying by 31
        // before each addition; a null field adds 0, so with every field null the hash is 0.
        int result = imagePath != null ? imagePath.hashCode() : 0;
        result = 31 * result + (fullName != null ? fullName.hashCode() : 0);
        result = 31 * result + (emailAddress != null ? emailAddress.hashCode() : 0);
        result = 31 * result + (country != null ? country.hashCode() : 0);
        result = 31 * result + (phone != null ? phone.hashCode() : 0);
        result = 31 * result + (address != null ? address.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // The label imageFilePath matches the constructor parameter, not the field name imagePath.
        return "AccountInfo(imageFilePath=" + imagePath + ", fullName=" + fullName + ", emailAddress=" + emailAddress + ", country=" + country + ", phone=" + phone + ", address=" + address + ')';
    }
}
