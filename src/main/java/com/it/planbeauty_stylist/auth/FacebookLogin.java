/*
 * Signs a user in with Facebook from a fragment and turns the result into a UserProfile. login
 * checks the network, fires onStart, asks LoginManager for the public_profile and email read
 * permissions, and then registers a callback on the given CallbackManager. On success, a Graph
 * "me" request fetches the profile and Gson maps its JSON to UserProfile. Cancellation and errors
 * reach the ErrorCallback, whose flags pick snackbar or dialog display.
 */
package com.it.planbeauty_stylist.auth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.gson.Gson;
import com.it.planbeauty_stylist.core.Logger;
import com.it.planbeauty_stylist.callbacks.ErrorCallback;
import com.it.planbeauty_stylist.callbacks.ResultCallback;
import com.it.planbeauty_stylist.callbacks.VoidCallback;
import com.it.planbeauty_stylist.utils.NetworkUtils;
import com.planbeautyapp.stylist.R;

import java.util.Arrays;

/**
 * Facebook login
 */

public class FacebookLogin implements SocialLogin {
    private static final String TAG = FacebookLogin.class.getSimpleName();

    /**
     * The application context is kept instead of the passed one, so this object holds no reference
     * to a short-lived activity context.
     */
    private final Context appContext;

    private final Activity activity;
    private final Fragment fragment;
    /**
     * The login outcome arrives through this manager, so the host must forward its activity
     * results to it for the registered FacebookCallback to run.
     */
    private final CallbackManager callbackManager;

    public FacebookLogin(Context context, Fragment fragment, CallbackManager callbackManager) {
        this.appContext = context.getApplicationContext();
        this.fragment = fragment;
        this.callbackManager = callbackManager;
        activity = null;
    }

    /**
     * Sets only the noInternetError flag; both display flags stay false.
     */
    private void showNoInternet(ErrorCallback onError) {
        onError.onError(true, false, false, appContext.getString(R.string.error_internet_issue));
    }


    @Override
    public void login(VoidCallback onStart, ResultCallback<UserProfile> onResult, ErrorCallback onError) {

        // Without a connection, only onError fires, and onStart does not.
        if (!NetworkUtils.isNetworkAvailable(this.appContext)) {
            showNoInternet(onError);
            return;
        }

        onStart.invoke();

        if (activity != null) {
            LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile", "email"));
        } else if (fragment != null) {
            LoginManager.getInstance().logInWithReadPermissions(fragment, Arrays.asList("public_profile", "email"));
        } else {
            throw new NullPointerException("Activity/Fragment is null");
        }

        // The callback is registered after the login request starts; its methods run later, when
        // the CallbackManager receives the result.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // The Graph response is handled inside this lambda; a Gson failure is logged and
                // leaves profile null.
                GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), (object, response) -> {
                    UserProfile profile = null;

                    try {
                        profile = new Gson().fromJson(object.toString(), UserProfile.class);
                    } catch (Exception ignored) {
                        Logger.logException(TAG, ignored);
                    }

                    // When object is null, the toString call above throws and is logged, and this
                    // check then sends a server-issue error with the dialog flag.
                    if (object != null) {
                        onResult.onResult(profile);
                    } else {
                        onError.onError(false, false, true, appContext.getString(R.string.error_server_issue));
                    }

                });

                Bundle parameters = new Bundle();
                // UserProfile has members only for id, name and email, and Gson skips the other
                // returned keys.
                parameters.putString("fields", "id,name,email,gender, birthday");
                request.setParameters(parameters);
                request.executeAsync();
            }

            @Override
            public void onCancel() {
                // Cancellation uses the snackbar flag and a fixed message.
                onError.onError(false, true, false, "Cancelled");
            }

            @Override
            public void onError(FacebookException error) {
                String errorString;
                // For an authorization failure, any current access token is dropped by logging out
                // before the try-again message is built.
                if (error instanceof FacebookAuthorizationException) {
                    if (AccessToken.getCurrentAccessToken() != null) {
                        LoginManager.getInstance().logOut();
                    }

                    errorString = error.getMessage() + "\n" + appContext.getString(R.string.msg_try_again);
                } else {
                    Logger.logException(TAG, error);
                    // Other errors are logged first; if the network is gone by now, the
                    // no-internet error is sent instead, and the early return keeps onError to one
                    // call.
                    if (!NetworkUtils.isNetworkAvailable(appContext)) {
                        showNoInternet(onError);
                        return;
                    }

                    errorString = error.getLocalizedMessage();
                }

                onError.onError(false, false, true, errorString);
            }
        });
    }
}
