/*
 * Describes one profile document: a string key, an int name, an image string and an int error
 * message id, with only the image changeable after construction. equals and hashCode cover all
 * four fields, so replacing the image changes both results.
 */
package com.it.planbeauty_stylist.model.profile;

import androidx.annotation.NonNull;
import java.util.Objects;

public final class DocumentInfo {

    public DocumentInfo(String key, int name, String image, int errMessageId) {
        this.key = key;
        this.name = name;
        this.image = image;
        // The errMessageId argument is stored as errorMsg, which has no getter and is read only by
        // equals, hashCode and toString.
        errorMsg = errMessageId;
    }

    private String image;

    public String getImage() {
        return image;
    }

    public void setImage(@NonNull String image) {
        this.image = image;
    }

    private  String key;

    public String getKey() {
        return key;
    }

    private  int name;

    public int getName() {
        return name;
    }

    private  int errorMsg;


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o instanceof DocumentInfo) {
            DocumentInfo otherDoc = (DocumentInfo) o;
            return Objects.equals(key, otherDoc.key) &&
                    name == otherDoc.name &&
                    Objects.equals(image, otherDoc.image) &&
                    errorMsg == otherDoc.errorMsg;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        int result = key != null ? key.hashCode() : 0;
        // The int fields are added directly: with key hash h and name n the running value is 31*h
        // + n before image and errorMsg are folded in the same way.
        result = 31 * result + name;
        result = 31 * result + (image != null ? image.hashCode() : 0);
        result = 31 * result + errorMsg;

        return result;
    }

    @Override
    public String toString() {
        return "Document(" +
                "key=" + key +
                ", name=" + name +
                ", image=" + image +
                ", errorMsg=" + errorMsg +
                ')';
    }
}
