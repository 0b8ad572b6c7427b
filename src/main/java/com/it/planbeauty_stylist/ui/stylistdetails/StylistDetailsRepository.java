/*
 * Uploads the stored stylist details as one multipart request. The request has text parts for
 * stylist id, token, the JSON from StylistDetailsJson and a constant key, plus optional file parts
 * for the profile picture and four documents. Callbacks run in a fixed order: onStart only after
 * the connectivity check passes, then onSuccess or onFailure once the call finishes. On success
 * the details store is marked updated before onSuccess receives the server message. The last call
 * is kept so a new upload first passes the previous one to cancelCall.
 */
package com.it.planbeauty_stylist.ui.stylistdetails;

import android.content.Context;

import com.it.planbeauty_stylist.base.ApiResponse;
import com.it.planbeauty_stylist.base.mvp.BaseRepository;
import com.it.planbeauty_stylist.callbacks.ErrorCallback;
import com.it.planbeauty_stylist.callbacks.ResultCallback;
import com.it.planbeauty_stylist.callbacks.VoidCallback;
import com.it.planbeauty_stylist.model.profile.AccountInfo;
import com.it.planbeauty_stylist.model.profile.DocumentInfo;
import com.it.planbeauty_stylist.model.profile.ResponseObjectList;
import com.it.planbeauty_stylist.model.storage.DetailsStore;

import java.io.File;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class StylistDetailsRepository extends BaseRepository implements DetailsRepositoryContract {
    /**
     * The most recent upload call, replaced on each upload after the previous one is passed to
     * cancelCall.
     */
    private Call<String> pendingCall;

    public StylistDetailsRepository(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public void uploadStylistDetails(VoidCallback voidCallback, final ResultCallback<String> resultCallback, final ErrorCallback errorCallback) {
        Intrinsics.checkNotNullParameter(voidCallback, "onStart");
        Intrinsics.checkNotNullParameter(resultCallback, "onSuccess");
        Intrinsics.checkNotNullParameter(errorCallback, "onFailure");
        // When this returns true the method stops before onStart, so the caller never shows
        // loading for a request that was not sent.
        if (handleNoInternet(errorCallback)) {
            return;
        }
        voidCallback.invoke();
        Intrinsics.checkNotNullExpressionValue(this.userCache, "userCache");
        // Documents are read from the same store as the JSON but are sent only as file parts.
        Map<String, DocumentInfo> documents = this.userCache.getDetailsStore().getDocuments();
        Intrinsics.checkNotNullExpressionValue(this.userCache, "userCache");
        DetailsStore stylistDetails = this.userCache.getDetailsStore();
        Intrinsics.checkNotNullExpressionValue(stylistDetails, "userCache.detailsStore");
        String json = StylistDetailsJson.toJson(stylistDetails);
        // The old call is handed to cancelCall before a new one replaces it, so only the latest
        // upload keeps a reference.
        cancelCall(this.pendingCall);
        Intrinsics.checkNotNullExpressionValue(this.userCache, "userCache");
        RequestBody stylistIdPart = createTextPart(this.userCache.getStylishId());
        Intrinsics.checkNotNullExpressionValue(this.userCache, "userCache");
        RequestBody tokenPart = createTextPart(this.userCache.getUToken());
        RequestBody detailsPart = createTextPart(json);
        // Constant text sent as the fourth text part on every upload.
        RequestBody keyPart = createTextPart("key1");
        Intrinsics.checkNotNullExpressionValue(this.userCache, "userCache");
        AccountInfo accountInfo = this.userCache.getDetailsStore().getAccountInfo();
        // Without account info the profile picture path is null. The document helpers return null
        // for absent or missing files, and Retrofit skips null parts, so those fields are simply
        // left out of the request.
        this.pendingCall = this.remoteService.submitStylistDetails(stylistIdPart, tokenPart, detailsPart, keyPart, createFilePartFromPath(accountInfo != null ? accountInfo.getImagePath() : null, "profile_pic"), createImagePart(documents, "driving_license_img"), createImagePart(documents, "liability_insurance_img"), createImagePart(documents, "cosmetology_license_img"), createImagePart(documents, "resume"));
        Call<String> uploadCall = this.pendingCall;
        if (uploadCall != null) {
            uploadCall.enqueue(new Callback<String>() {
                @Override
                public void onFailure(Call<String> call, Throwable th) {
                    Intrinsics.checkNotNullParameter(call, "call");
                    Intrinsics.checkNotNullParameter(th, "t");
                    // Network and transport failures go to the base class, which reports them
                    // through onFailure.
                    handleError(call, th, errorCallback);
                }

                // A body that does not parse, or a response that fails checkSuccess, is reported
                // there; the null check then stops before the store is marked updated.
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    Intrinsics.checkNotNullParameter(call, "call");
                    Intrinsics.checkNotNullParameter(response, "response");
                    ApiResponse apiResponse = (ResponseObjectList) parseResponse(response.body(), ResponseObjectList.class, errorCallback);
                    if (!checkSuccess(apiResponse, errorCallback) || apiResponse == null) {
                        return;
                    }
                    Intrinsics.checkNotNullExpressionValue(userCache, "userCache");
                    // Marking the store updated before onResult means the result handler already
                    // sees the saved state.
                    userCache.getDetailsStore().setUpdated(true);
                    resultCallback.onResult(apiResponse.getMessage());
                }
            });
        }
    }

    /**
     * Returns a file part named after the key. It returns null when the key is absent or the image
     * file does not exist on disk. For example, {"resume": image "/x/cv.pdf"} with that file
     * present gives a part named "resume".
     */
    private final MultipartBody.Part createImagePart(Map<String, DocumentInfo> map, String str) {
        if (!map.containsKey(str)) {
            return null;
        }
        DocumentInfo documentInfo = map.get(str);
        if (documentInfo != null) {
            String image = documentInfo.getImage();
            File file = new File(image);
            if (file.exists()) {
                return createFilePart(file, str);
            }
            return null;
        }
        // A key that is present but mapped to null throws NullPointerException instead of being
        // skipped.
        Intrinsics.throwNpe();
        throw null;
    }
}
