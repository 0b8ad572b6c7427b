/*
 * Backs the image preview with Android's DownloadManager for saving the image and a Retrofit call
 * for deleting it on the server. The URL and id given at construction stay fixed for the model's
 * life. startDownload hands the URL to the system download queue and reports nothing back, while
 * deleteImage signs its request with the stylist id and token from AppPreferences and answers
 * through the success or error callback from Retrofit's asynchronous callback.
 */
package com.it.planbeauty_stylist.ui.main.imagepreview;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.it.planbeauty_stylist.api.ApiClient;
import com.it.planbeauty_stylist.api.ApiService;
import com.it.planbeauty_stylist.base.mvp.BaseRepository;
import com.it.planbeauty_stylist.callbacks.ErrorCallback;
import com.it.planbeauty_stylist.callbacks.ResultCallback;
import com.it.planbeauty_stylist.model.profile.PortfolioResponse;
import com.it.planbeauty_stylist.model.storage.AppPreferences;
import com.it.planbeauty_stylist.utils.ProgressDialogUtils;
import com.planbeautyapp.stylist.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PreviewModelImpl extends BaseRepository implements PreviewModel {
    String imageUrl = "";
    String imageId = "";
    AppPreferences repository;

    public PreviewModelImpl(Context context, String imageUrl, String imageId) {
        super(context);
        this.repository = AppPreferences.getInstance(context);
        this.imageUrl = imageUrl;
        this.imageId = imageId;
    }


    private static long enqueueDownload(DownloadManager downloadManager, String imageUrl) {
        Uri uri = Uri.parse(imageUrl);
        // The last path segment serves as title, description and saved file name; for a URL ending
        // in /photos/abc.jpg the file is saved as abc.jpg in the public Downloads folder.
        String lastSegment = uri.getLastPathSegment();
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The download may use Wi-Fi or mobile data, but the next line forbids it while roaming.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI
                | DownloadManager.Request.NETWORK_MOBILE);
        request.setAllowedOverRoaming(false);
        request.setTitle(lastSegment);
        request.setDescription("Downloading " + lastSegment);
        request.setVisibleInDownloadsUi(true);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, lastSegment);
        request.allowScanningByMediaScanner();
        // The system notification stays visible after the download finishes so the user can open
        // the file.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        return downloadManager.enqueue(request);
    }


    @Override
    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public void startDownload() {
        DownloadManager downloadManager = ContextCompat.getSystemService(context, DownloadManager.class);
        // When the system returns no DownloadManager the download is skipped without any error,
        // while the presenter still shows its downloading message.
        if (downloadManager != null) {
            enqueueDownload(downloadManager, imageUrl);
        }
    }

    @Override
    public String getDownloadingMessage() {
        return context.getString(R.string.msg_downloading_img);
    }

    @Override
    public String getPermissionErrorMessage() {
        return context.getString(R.string.error_write_permissions_denied);
    }

    @Override
    public void deleteImage(ResultCallback<Boolean> success, ErrorCallback onError) {
        // When handleNoInternet returns true the request is never sent; that method receives
        // onError to report the case.
        if (handleNoInternet(onError))
            return;

        Call<PortfolioResponse> call = ApiClient.getRetrofit().create(ApiService.class).
                deleteImage(repository.getStylishId(), repository.getUToken(),"ok","key1",imageId);
        Log.d("Url-->",call.request().url().toString());
        call.enqueue(new Callback<PortfolioResponse>() {
            @Override
            public void onResponse(Call<PortfolioResponse> call, Response<PortfolioResponse> response) {
                // An error status comes without a body and is reported as a server error.
                if(response.body() == null){
                    onError.onError(false,false,true,getServerErrorMessage());
                    return;
                }
                // Only a success value of "1" counts as deleted; any other value passes the
                // server's message to onError.
                if(response.body().getSuccess().equals("1")){
                    success.onResult(true);
                }else{
                    onError.onError(false,false,true,response.body().getMessage());
                    // A status that ProgressDialogUtils.isStatusTwo accepts also opens the
                    // token-expired dialog, after the error has been reported.
                    if(ProgressDialogUtils.isStatusTwo(response.body().getSuccess())){
                        showTokenExpiredDialog();
                    }
                }


            }

            @Override
            public void onFailure(Call<PortfolioResponse> call, Throwable t) {
                // Transport failures report whether the call was cancelled in the second flag,
                // always with the server error message.
                onError.onError(false,call.isCanceled(),false,getServerErrorMessage());
            }
        });
    }
}
