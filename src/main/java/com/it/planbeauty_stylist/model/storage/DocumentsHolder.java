package com.it.planbeauty_stylist.model.storage;

import com.it.planbeauty_stylist.model.profile.DocumentInfo;

import java.util.HashMap;
import java.util.Map;

// Wraps the documents map so it can be stored as JSON.
final class DocumentsHolder {

    /**
     * The map passed in is kept as is, not copied.
     */
    private final Map<String, DocumentInfo> documents;

    public DocumentsHolder() {
        this(new HashMap<>());
    }

    public final Map<String, DocumentInfo> getDocuments() {
        return this.documents;
    }

    /**
     * The given map is held by reference, so later changes to it show up here.
     */
    public DocumentsHolder(Map<String, DocumentInfo> map) {
        this.documents = map;
    }
}
