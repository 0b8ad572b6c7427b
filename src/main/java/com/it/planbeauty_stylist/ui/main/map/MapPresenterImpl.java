/*
 * Drives the job map. start loads the job, and the job's status decides whether location fixes
 * fetch a new directions route (accepted, on the way) or only move the markers (reached, started).
 * The status button advances the job one step and reloads it once the repository reports success;
 * a finished job is handed to the invoice screen. The phone number and last location from loading
 * and fixes back the chat, call and navigation actions, which do nothing while these or the host
 * activity are missing.
 */
package com.it.planbeauty_stylist.ui.main.map;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;
import com.it.planbeauty_stylist.base.mvp.BasePresenter;
import com.it.planbeauty_stylist.model.profile.booking.AppointmentStatus;
import com.it.planbeauty_stylist.ui.main.MainView;
import com.it.planbeauty_stylist.utils.CollectionUtils;
import com.it.planbeauty_stylist.utils.StringUtils;
import com.it.planbeauty_stylist.utils.geo.PolylineDecoder;
import com.it.planbeauty_stylist.utils.models.DirectionsStep;
import com.it.planbeauty_stylist.utils.models.DirectionsLeg;

import java.util.ArrayList;
import java.util.List;

public class MapPresenterImpl extends BasePresenter<JobView, JobModel> implements MapPresenter {
    /**
     * Captured once at construction and never refreshed; null if the host is not a MainView.
     */
    private MainView navigator;
    /**
     * Null until the first non-null fix, which disables navigation until then.
     */
    private LatLng lastLocation;
    /**
     * Starts true, so fixes that arrive before the first job load already fetch routes.
     */
    private boolean followingLocation = true;
    /**
     * The job's phone number, used as the id for chat and as the number to call.
     */
    private String phoneNumber = "";

    MapPresenterImpl(JobView view, JobModel repository) {
        super(view, repository);
        this.navigator = view.getHostActivity();
    }

    @Override
    public void onChatClick() {
        if (navigator != null && StringUtils.hasValue(phoneNumber))
            navigator.openChat(phoneNumber);
    }

    @Override
    public void onBackClick() {
        if (navigator != null) {
            navigator.goBack();
        }
    }

    @Override
    public void onCallClick() {
        if (navigator != null && StringUtils.hasValue(phoneNumber)) {
            navigator.callNumber(phoneNumber);
        }
    }

    @Override
    public void onStatusUpdateClick() {
        // Empty button text, as before any job has loaded, sends nothing.
        if (!view.getStatus().equals("") && view.getStatus() != null) {
            AppointmentStatus status;
            // The button shows the current status, and a click sends the next one; for example,
            // the accepted label sends ON_THE_WAY. Text that matches no label returns without a
            // request.
            if (view.getStatus().equals(repository.getAcceptedLabel())) {
                status = AppointmentStatus.ON_THE_WAY;
            } else if (view.getStatus().equals(repository.getOnTheWayLabel())) {
                status = AppointmentStatus.REACHED;
            } else if (view.getStatus().equals(repository.getReachedLabel())) {
                status = AppointmentStatus.STARTED_JOB;
            } else if (view.getStatus().equals(repository.getStartedJobLabel())) {
                status = AppointmentStatus.JOB_DONE;
            } else {
                return;
            }

            sendStatusUpdate(status);
        }

    }

    private void sendStatusUpdate(AppointmentStatus status) {
        view.showLoading();
        repository.sendJobStatus(status, result -> {
            view.hideLoading();
            // Reloading the job sets the new button label and switches between route mode and
            // marker-only mode.
            start();
        }, this::handleResult);
    }

    @Override
    public void onNavigationClick() {
        if (navigator != null && lastLocation != null) {
            navigator.openDirections(lastLocation.latitude, lastLocation.longitude, repository.getDestinationLatitude(), repository.getDestinationLongitude());
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        if (location != null) {
            lastLocation = new LatLng(location.getLatitude(), location.getLongitude());
            // The repository is given the position before any route request is made from it.
            repository.setUserLocation(lastLocation.latitude, lastLocation.longitude);
            if (followingLocation) {
                // Builds the origin text, for example 12.5 and 77.25 give "12.5,77.25".
                fetchRoute(lastLocation.latitude + "," + lastLocation.longitude);
            } else {
                lastLocation = new LatLng(location.getLatitude(), location.getLongitude());
                // In marker-only mode the markers move but no route is requested.
                view.showLocations(lastLocation, repository.getDestinationLatLng());
            }
        }
    }

    @Override
    public void start() {
        // Reloads the job. Both onGpsEnabled and a
        // successful status update rely on this.
        loadJob();
    }

    @Override
    public void onProvidersChanged(boolean enabled) {
        // Turning GPS on causes nothing here; the reload comes through onGpsEnabled instead.
        if (!enabled) {
            view.showWarning(repository.getGpsDisabledMessage());
        }
    }

    private void loadJob() {
        view.showLoading();
        repository.fetchJobDetails(details -> {
            // Stored for chat and call, which stay inactive while it is empty.
            phoneNumber = details.getPhone();
            view.setMenuOptions(repository.getTextLabel(details.getUsername()), repository.getCallLabel(details.getUsername()));
            view.setAddress(details.address);
            view.hideLoading();
            // Any status not listed below leaves the mode, panel and button text as they were.
            switch (details.getStatus()) {
                case ACCEPTED:
                    followingLocation = true;
                    view.showDetails();
                    view.setStatus(repository.getAcceptedLabel());
                    break;
                case ON_THE_WAY:
                    followingLocation = true;
                    view.showDetails();
                    view.setStatus(repository.getOnTheWayLabel());
                    break;
                case REACHED:
                    // hideDetails removes the route, and later fixes only move the markers.
                    followingLocation = false;
                    view.hideDetails();
                    view.setStatus(repository.getReachedLabel());
                    break;
                case STARTED_JOB:
                    followingLocation = false;
                    view.hideDetails();
                    view.setStatus(repository.getStartedJobLabel());
                    break;
                case JOB_DONE:
                    followingLocation = false;
                    if (navigator != null) {
                        // The job's styAppStatusId is passed to the invoice screen.
                        navigator.replaceWithInvoice(details.styAppStatusId);
                    }
                    break;
            }

        }, this::handleResult);
    }

    /**
     * The origin is a "latitude,longitude" string; routes are drawn only when the first route's
     * first leg has steps.
     */
    public void fetchRoute(String currentLocation) {
        repository.requestDirections(currentLocation, routes -> {
            // Only the first route's first leg is used. The path joins the decoded polylines of
            // its steps in order.
            if (CollectionUtils.isNotEmpty(routes)) {
                List<LatLng> path = new ArrayList<>();
                if (CollectionUtils.isNotEmpty(routes)
                        && CollectionUtils.isNotEmpty(routes.get(0).getLegs())
                        && CollectionUtils.isNotEmpty(routes.get(0).getLegs().get(0).getSteps())
                ) {
                    // With two steps that decode to 3 and 4 points, the path has 7 points; the
                    // first places the current marker and the last the destination, and points
                    // shared where steps join are kept twice.
                    DirectionsLeg leg = routes.get(0).getLegs().get(0);
                    for (DirectionsStep step : leg.getSteps()) {
                        path.addAll(PolylineDecoder.decode(step.getPolyline().getPoints()));
                    }
                    // Distance and duration are shown as the text the directions result gives.
                    view.setDistance(leg.getDistance().getText());
                    view.setTime(leg.getDuration().getText());
                    view.drawPolyline(path);
                }

            }
        }, this::handleResult);
    }

    @Override
    public void onGpsEnabled() {
        // Reloads the whole job, not just the route.
        start();
    }

}
