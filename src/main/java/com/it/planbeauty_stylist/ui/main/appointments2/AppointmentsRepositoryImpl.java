/*
 * Backs the appointments screen with network calls and string resources. Each request first checks
 * connectivity and returns early if that check handles it; otherwise it enqueues an asynchronous
 * call with the stylist id and token from app preferences. A response counts as success only when
 * its body is present and its success field equals "1". Otherwise the error callback gets the
 * body's error message, and a status-two code also opens the token-expired dialog.
 */
package com.it.planbeauty_stylist.ui.main.appointments2;

import android.content.Context;

import com.it.planbeauty_stylist.base.mvp.BaseRepository;
import com.it.planbeauty_stylist.callbacks.ErrorCallback;
import com.it.planbeauty_stylist.callbacks.ResultCallback;
import com.it.planbeauty_stylist.callbacks.VoidCallback;
import com.it.planbeauty_stylist.model.profile.BaseResponse;
import com.it.planbeauty_stylist.model.profile.booking.NearbyBookingResponse;
import com.it.planbeauty_stylist.model.storage.AppPreferences;
import com.it.planbeauty_stylist.utils.ProgressDialogUtils;
import com.planbeautyapp.stylist.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class AppointmentsRepositoryImpl extends BaseRepository implements AppointmentsRepository
{
  private AppPreferences sessionManager;

  AppointmentsRepositoryImpl(Context context) {
    super(context);
    this.sessionManager = AppPreferences.getInstance(context.getApplicationContext());
  }

  @Override
  public String getCancelWarning() {
    return context.getString(R.string.msg_cancel_appointment_warning);
  }

  @Override
  public String getCancelMessage() {
    return context.getString(R.string.msg_cancel_appointment);
  }

  @Override
  public void loadAppointments(final ResultCallback<List<NearbyBookingResponse.NearbyBooking>> success, final ErrorCallback error) {
    // When this check returns true, nothing is enqueued and success is never called.
    if(handleNoInternet(error)) return;

    localService.getAppointments(sessionManager.getStylishId(), sessionManager.getUToken(),
      "ok", "key1").enqueue(new Callback<NearbyBookingResponse>() {
      public void onResponse(Call<NearbyBookingResponse> call, Response<NearbyBookingResponse> response) {
        if (response.body() == null || !response.body().getSuccess().equals("1"))
              {
                 // Runs before the token check, so the error is reported even when the
                 // expired-token dialog follows.
                 error.onError(false, false, true, getErrorMessage(response.body()));
                if (ProgressDialogUtils.isStatusTwo(getSuccessCode(response.body())))
                {
                    showTokenExpiredDialog();
                }
              }
        else if (response.body().getSuccess().equals("1"))
            {
                // Passes the body's data list unchanged; start replaces the presenter's list with
                // it.
                success.onResult(response.body().getData());
            }

      }

      public void onFailure(Call<NearbyBookingResponse> call, Throwable throwable) {
        // A cancelled call is reported through the second flag rather than a separate path, along
        // with the generic server error message.
        error.onError(false, call.isCanceled(), false, getServerErrorMessage());
      }
    });
  }

  @Override
  public void cancelAppointment(String appointmentId, final VoidCallback preCall,
                                final ResultCallback<String> success, final ErrorCallback error) {
    if(handleNoInternet(error)) return;
    // Invoked only after the connectivity check passes, so loading is shown only for a request
    // that is actually sent.
    preCall.invoke();
    localService.cancelAppointment(appointmentId, "key1",
      sessionManager.getStylishId(), sessionManager.getUToken())
      .enqueue(new Callback<BaseResponse>() {

        @Override
        public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
          if(response.body() == null || !response.body().getSuccess().equals("1")) {
            error.onError(false, false, true, getErrorMessage(response.body()));
            if (ProgressDialogUtils.isStatusTwo(getSuccessCode(response.body()))) {
              showTokenExpiredDialog();
            }
          } else {
            // The server's message becomes the alert text the presenter shows on success.
            success.onResult(response.body().getMessage());
          }
        }

        @Override
        public void onFailure(Call<BaseResponse> call, Throwable throwable) {
          // Unlike loadAppointments, failures here go through the shared handleError with the call
          // and the throwable.
          handleError(call, throwable, error);
        }
      });
  }

  @Override
  public String getCancelJobLabel() {
    return context.getString(R.string.label_cancel_job);
  }
}
