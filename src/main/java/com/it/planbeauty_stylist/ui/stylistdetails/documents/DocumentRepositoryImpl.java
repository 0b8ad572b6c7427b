/*
 * Backs the documents step with the details store held in the user cache, working synchronously so
 * that each callback runs before the method returns. Loading copies the stored document map, or
 * builds a default set of driving licence, cosmetology licence and resume entries when nothing is
 * stored. In both cases it adds a liability insurance entry when the stored profession info says
 * the stylist has liability insurance. Saving converts the list back into a map and writes it to
 * the store, and the label methods read string resources from the context.
 */
package com.it.planbeauty_stylist.ui.stylistdetails.documents;

import android.content.Context;

import com.planbeautyapp.stylist.R;
import com.it.planbeauty_stylist.base.mvp.BaseRepository;
import com.it.planbeauty_stylist.callbacks.ErrorCallback;
import com.it.planbeauty_stylist.callbacks.ResultCallback;
import com.it.planbeauty_stylist.callbacks.VoidCallback;
import com.it.planbeauty_stylist.model.profile.DocumentInfo;
import com.it.planbeauty_stylist.model.profile.ProfessionInfo;
import com.it.planbeauty_stylist.model.storage.DetailsStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class DocumentRepositoryImpl extends BaseRepository implements DocumentRepository {

    public DocumentRepositoryImpl(Context context) {
        super(context);
    }

    @Override
    public String getChangeLabel() {
        return context.getString(R.string.label_change);
    }

    @Override
    public void loadDocuments(
            VoidCallback onStart,
            ResultCallback<List<DocumentInfo>> onSuccess,
            ErrorCallback onFailure
    ) {
        onStart.invoke();

        ProfessionInfo professionInfo = userCache.getDetailsStore().getProfessionInfo();
        boolean isLiabilityInsuranceMandatory;
        // Without stored profession info, no liability insurance entry is added.
        if (professionInfo != null) {
            isLiabilityInsuranceMandatory = professionInfo.isHasLiabilityInsurance();
        } else {
            isLiabilityInsuranceMandatory = false;
        }
        Map<String, DocumentInfo> map = userCache.getDetailsStore().getDocuments();

        // Entries are added to this copy, not to the map the store returned.
        HashMap<String, DocumentInfo> documents = new HashMap<>(map);
        List<DocumentInfo> items;
        if (!documents.isEmpty()) {
            // Stored documents keep their images. The insurance entry is added only when it is
            // missing, so one stored earlier is not reset to an empty path.
            if (isLiabilityInsuranceMandatory && !documents.containsKey("liability_insurance_img")) {
                documents.put("liability_insurance_img", new DocumentInfo(
                        "liability_insurance_img",
                        R.string.label_liability_insurance,
                        "",
                        R.string.error_select_liability_insurance
                ));
            }
            // The order follows HashMap iteration, not insertion, so rows can appear in any order.
            items = new ArrayList<>(documents.values());
        } else {
            // nothing stored yet: start with the default document set
            documents.put("driving_license_img", new DocumentInfo(
                    "driving_license_img",
                    R.string.label_driving_licence,
                    "",
                    R.string.error_select_driving_licence
            ));
            documents.put("cosmetology_license_img", new DocumentInfo(
                    "cosmetology_license_img",
                    R.string.label_cosmetology_licence,
                    "",
                    R.string.error_select_cosmetology_licence
            ));

            documents.put("resume", new DocumentInfo(
                    "resume",
                    R.string.label_resume,
                    "",
                    R.string.error_select_resume
            ));
            // Example: with liability insurance in the profession info and an empty store, the
            // result has four rows; without it, the result has three.
            if (isLiabilityInsuranceMandatory) {
                documents.put("liability_insurance_img", new DocumentInfo(
                        "liability_insurance_img",
                        R.string.label_liability_insurance,
                        "",
                        R.string.error_select_liability_insurance
                ));
            }
            items = new ArrayList<>(documents.values());
        }
        // The non-empty branch also returns stored documents that are not among the defaults.
        onSuccess.onResult(items);
    }

    @Override
    public void saveDocuments(
            List<DocumentInfo> documents,
            VoidCallback onStart,
            VoidCallback onSuccess,
            ErrorCallback onFailure
    ) {
        onStart.invoke();
        Map<String, DocumentInfo> documentMap = DetailsStore.COMPANION.toDocumentMap(documents);
        userCache.getDetailsStore().saveDocuments(documentMap);
        onSuccess.invoke();
    }

    @Override
    public String getDocumentsLabel() {
        return context.getString(R.string.label_documents);
    }

    @Override
    public String getPermissionDeniedMessage() {
        return context.getString(R.string.error_write_permissions_denied);
    }

    @Override
    public String getChooseFileLabel() {
        return context.getString(R.string.label_choose_file);
    }
}
