/*
 * Declares what the profile detail store must offer: saving and reading the account, education,
 * profession, employment history and document sections, an updated flag, and clearing everything.
 * COMPANION supplies a helper that turns a document list into the map that saveDocuments takes.
 */
package com.it.planbeauty_stylist.model.storage;

import com.it.planbeauty_stylist.model.profile.AccountInfo;
import com.it.planbeauty_stylist.model.profile.DocumentInfo;
import com.it.planbeauty_stylist.model.profile.EducationInfo;
import com.it.planbeauty_stylist.model.profile.EmploymentHistoryInfo;
import com.it.planbeauty_stylist.model.profile.ProfessionInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface DetailsStore {

    Companion COMPANION = Companion.instance;

    void saveAccountInfo(AccountInfo accountInfo);

    void saveEducationInfo(EducationInfo educationInfo);

    void saveProfessionInfo(ProfessionInfo professionInfo);

    void saveEmploymentHistory(List<EmploymentHistoryInfo> employmentHistory);

    void saveDocuments(Map<String, DocumentInfo> documents);

    void setUpdated(boolean updated);

    boolean isUpdated();

    void clearAll();

    ProfessionInfo getProfessionInfo();

    EducationInfo getEducationInfo();

    List<EmploymentHistoryInfo> getEmploymentHistory();

    Map<String, DocumentInfo> getDocuments();

    AccountInfo getAccountInfo();

    final class Companion {
        static final Companion instance = new Companion();

        private Companion() {
        }

        // Indexes the documents by their key.
        public final Map<String, DocumentInfo> toDocumentMap(List<DocumentInfo> list) {
            // When documents share a key, only the last one in list order is kept. A null list
            // throws NullPointerException in the loop.
            Map<String, DocumentInfo> hashMap = new HashMap<>();
            for (DocumentInfo documentInfo : list) {
                hashMap.put(documentInfo.getKey(), documentInfo);
            }
            // Returns a new mutable HashMap, which is empty for an empty list.
            return hashMap;
        }
    }
}
