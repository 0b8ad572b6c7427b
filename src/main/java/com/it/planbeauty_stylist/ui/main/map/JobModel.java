/*
 * Data side of the job map, used by MapPresenterImpl. It loads the current job, fetches directions
 * from a given origin, sends status changes, holds the destination coordinates, and supplies the
 * status and menu labels.
 */
package com.it.planbeauty_stylist.ui.main.map;

import com.google.android.gms.maps.model.LatLng;
import com.it.planbeauty_stylist.base.mvp.AppHelper;
import com.it.planbeauty_stylist.callbacks.ErrorCallback;
import com.it.planbeauty_stylist.callbacks.ResultCallback;
import com.it.planbeauty_stylist.model.profile.booking.AppointmentStatus;
import com.it.planbeauty_stylist.model.profile.booking.BookingListResponse;
import com.it.planbeauty_stylist.utils.models.DirectionsRoute;

import java.util.List;

public interface JobModel extends AppHelper {
    /**
     * The presenter calls this on every fix before requesting directions.
     */
    void setUserLocation(double latitude, double longitude);

    void fetchJobDetails(ResultCallback<BookingListResponse.BookingDetail> callback, ErrorCallback error);

    /**
     * Both labels are built from the job's username and become the toolbar menu items.
     */
    String getTextLabel(String username);
    String getCallLabel(String username);

    String getAcceptedLabel();
    String getOnTheWayLabel();
    String getReachedLabel();
    String getStartedJobLabel();

    double getDestinationLatitude();
    double getDestinationLongitude();

    LatLng getDestinationLatLng();

    /**
     * The presenter passes the origin as "latitude,longitude", for example "12.5,77.25".
     */
    void requestDirections(String origin, ResultCallback<List<DirectionsRoute>> callback, ErrorCallback error);

    String getGpsDisabledMessage();
    void sendJobStatus(AppointmentStatus status, ResultCallback<Boolean> callback, ErrorCallback errorCallback);
}
