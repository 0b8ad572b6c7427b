/*
 * Shows a dialog for setting a work area: a map with a circle around a centre point, and a slider
 * that sets the circle's radius, saved through the presenter. onViewCreated creates a
 * RadiusPresenter over a LocationModel, wires the buttons and slider to it, and asks a GpsEnabler
 * activity for GPS. onActivityCreated adds a map fragment; once the map is ready, it starts the
 * presenter and reports each camera stop as a new centre. The presenter drives this view through
 * the RadiusView methods. A GPS broadcast, a place search result and a permission result each call
 * back into it.
 */
package com.it.planbeauty_stylist.radius;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import com.it.planbeauty_stylist.core.Logger;
import com.it.planbeauty_stylist.base.BaseDialogFragment;
import com.it.planbeauty_stylist.callbacks.Scheduler;
import com.it.planbeauty_stylist.ui.main.GpsEnabler;
import com.it.planbeauty_stylist.utils.PermissionUtils;
import com.it.planbeauty_stylist.utils.ProgressDialogUtils;
import com.planbeautyapp.stylist.R;
import com.xw.repo.BubbleSeekBar;

import com.google.maps.android.SphericalUtil;

import java.util.Arrays;
import java.util.List;

public class WorkAreaFragment extends BaseDialogFragment implements RadiusView, BubbleSeekBar.OnProgressChangedListener {
    public static final String TAG = WorkAreaFragment.class.getSimpleName();
    private final Scheduler.DelayedScheduler scheduler = Scheduler.create();
    private final BroadcastReceiver gpsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The receiver is registered only between onResume and onPause. When this action
            // arrives, the presenter starts again, as it does when the map first becomes ready.
            if (intent != null && "pb.location.enabled.by.handle.gps".equals(intent.getAction())) {
                presenter.onStart();
            }
        }
    };
    private GoogleMap googleMap;
    private RadiusActions presenter;
    private BubbleSeekBar radiusSeekBar;
    private TextView workAreaText;
    private Circle radiusCircle;

    // Includes the two diagonal corners of the square around the circle so the whole circle fits
    private static LatLngBounds boundsOfCircle(Circle circle) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        // A distance of r·√2 at 45° reaches the north-east corner. For a 1000 m radius that is
        // about 1414 m, roughly 1000 m north and 1000 m east of the centre; 225° gives the
        // south-west corner.
        builder.include(SphericalUtil.computeOffset(circle.getCenter(), circle.getRadius() * Math.sqrt(2.0), 45d));
        builder.include(SphericalUtil.computeOffset(circle.getCenter(), circle.getRadius() * Math.sqrt(2.0), 225d));
        return builder.build();
    }

    public static void show(FragmentManager manager) {
        new WorkAreaFragment().show(manager, TAG);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.update_work_area_fragment;
    }

    @Override
    protected void onDialogBackPressed() {
        presenter.onBackClicked();
    }

    @SuppressLint("MissingPermission")
    @Override
    public void enableMyLocation() {
        // The map arrives asynchronously after onActivityCreated, so any call before then is only
        // logged.
        if (googleMap == null) {
            Logger.logMessage(TAG, "Unable to enable my location button, GOOGLE MAP IS NULL!");
            return;
        }
        UiSettings settings = googleMap.getUiSettings();
        settings.setCompassEnabled(false);
        settings.setMyLocationButtonEnabled(true);
        settings.setMapToolbarEnabled(false);
        settings.setZoomGesturesEnabled(true);
        // There is no permission check here: the caller must already hold location permission,
        // since the map throws SecurityException otherwise.
        googleMap.setMyLocationEnabled(true);
    }

    @Override
    public void showWarning(String message) {
        showToast(TAG, message);
    }

    @Override
    public boolean hasLocationPermission() {
        return getContext() != null && PermissionUtils.hasLocationPermissions(getContext());
    }

    @Override
    public void requestPermission() {
        // Request code 11 is matched in onRequestPermissionsResult.
        PermissionUtils.requestPermissions(this, 11, android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Override
    public void showRadiusText(String text) {
        workAreaText.setText(text);
    }

    @Override
    public void hideLoading() {
        ProgressDialogUtils.dismiss();
    }

    @Override
    public void showLocation(double lat, double lng) {
        if (googleMap != null) {
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), 12.5f));
        } else {
            Logger.logMessage(TAG, "Unable to move camera, GOOGLE MAP IS NULL!");
        }
    }

    @Override
    public void drawRadiusCircle(double lat, double lng, double meters, boolean zoomToFit) {
        // Only an existing circle is updated; if none was added, the call is logged and nothing is
        // drawn. hasRadiusCircle reports which case applies.
        if (getContext() == null) {
            Logger.logMessage(TAG, "Unable to draw radius, CONTEXT IS NULL!");
        } else if (googleMap == null) {
            Logger.logMessage(TAG, "Unable to draw radius, GOOGLE MAP IS NULL!");
        } else if (radiusCircle != null) {
            radiusCircle.setRadius(meters);
            radiusCircle.setCenter(new LatLng(lat, lng));
            if (zoomToFit) {
                // The bounds come from boundsOfCircle with 128 px of padding, so the circle's edge
                // stays inside the view.
                googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(boundsOfCircle(radiusCircle), 128));
            }
        } else {
            Logger.logMessage(TAG, "Unable to update radius, CIRCLE IS NULL!");
        }
    }

    @Override
    public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
    }

    @Override
    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
        // Only changes flagged as coming from the user are forwarded, so progress set in code
        // through setSliderValue does not feed back to the presenter.
        if (fromUser)
            presenter.onRadiusChanged(progress);
    }

    @Override
    public void showSuccessMessage(String message) {
        showToast(TAG, message);
    }

    @Override
    public void showLoading() {
        ProgressDialogUtils.show(getContext(), "Please wait", false);
    }

    @Override
    public void addRadiusCircle(double lat, double lng, double meters, boolean zoomToFit) {
        if (getContext() == null) {
            Logger.logMessage(TAG, "Unable to draw radius, CONTEXT IS NULL!");
        } else if (googleMap == null) {
            Logger.logMessage(TAG, "Unable to draw radius, GOOGLE MAP IS NULL!");
        } else {
            // The earlier circle is removed first, so at most one circle added here is on the map
            // and radiusCircle points at the one shown.
            if (radiusCircle != null)
                radiusCircle.remove();
            // Fill and stroke share one colour, and the stroke's higher alpha (180 against 100,
            // out of 255) makes the outline stronger than the fill.
            final int fill = Color.argb(100, 100, 170, 255);
            final int stroke = Color.argb(180, 100, 170, 255);
            CircleOptions options = new CircleOptions();
            options.center(new LatLng(lat, lng));
            options.fillColor(fill);
            options.strokeColor(stroke);
            options.radius(meters);

            radiusCircle = googleMap.addCircle(options);
            if (zoomToFit) {
                googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(boundsOfCircle(radiusCircle), 132));
            }
        }
    }

    @Override
    public void setSliderValue(float value) {
        radiusSeekBar.setProgress(value);
    }

    @Override
    public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

    }

    @Override
    public void showErrorMessage(String message) {
        showToast(TAG, message);
    }

    @Override
    public void showMessage(String message) {
        showToast(TAG, message);
    }

    @Override
    public void openLocationSearch() {
        List<Place.Field> keys = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG);
        // Asks Places autocomplete for ID, name, address and position. The result comes back to
        // onActivityResult under request code 121.
        Intent intent = new Autocomplete.IntentBuilder(AutocompleteActivityMode.FULLSCREEN, keys).build(getActivity());
        startActivityForResult(intent, 121);
    }

    @Override
    public void finishWithResult() {
        dismiss();
    }

    @Override
    public void showPermissionDenied(String message) {
        showToast(TAG, message);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The map fragment is added in code to flContainer. getMapAsync delivers the map later,
        // and only then do map-dependent calls work.
        SupportMapFragment mapFragment = new SupportMapFragment();
        final FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.add(R.id.flContainer, mapFragment);
        transaction.commit();
        mapFragment.getMapAsync(map -> {
            map.setBuildingsEnabled(false);
            map.setIndoorEnabled(false);
            map.setTrafficEnabled(false);
            // googleMap is set before presenter.onStart, so the view methods the presenter calls
            // find a map.
            googleMap = map;
            presenter.onStart();
            // After each camera stop, the map centre is sent to the presenter through the
            // scheduler 128 ms later.
            map.setOnCameraIdleListener(() -> scheduler.schedule(()
                    -> presenter.onLocationChanged(map.getCameraPosition().target.latitude, map.getCameraPosition().target.longitude), 128L));
        });
    }

    @Override
    public boolean hasRadiusCircle() {
        return radiusCircle != null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the place search result is handled: the place's address goes along with the
        // coordinates, and the last argument is null. Exceptions while reading the place are
        // printed and ignored.
        if (requestCode == 121 && data != null && getContext() != null) {
            try {
                Place place = Autocomplete.getPlaceFromIntent(data);
                if (place != null && place.getLatLng() != null) {
                    presenter.onAddressResolved(place.getLatLng().latitude, place.getLatLng().longitude, place.getAddress(), null);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getContext() == null) return;
        try {
            // This pairs with the registration in onResume, so GPS broadcasts reach the dialog
            // only while it is resumed.
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(gpsReceiver);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void showError(String message) {
        showToast(TAG, message);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 11) {
            // The presenter is told only that a result arrived, not the grant results; it can
            // check again through hasLocationPermission.
            presenter.onPermissionResult();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getContext() == null) return;
        try {
            IntentFilter gpsFilter = new IntentFilter("pb.location.enabled.by.handle.gps");
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(gpsReceiver, gpsFilter);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is created here, before onActivityCreated, the GPS receiver or any click
        // can use it.
        presenter = new RadiusPresenter(this, new LocationModel(view.getContext()));
        radiusSeekBar = view.findViewById(R.id.sbRadius);
        workAreaText = view.findViewById(R.id.tvWorkAreaInMiles);

        radiusSeekBar.setOnProgressChangedListener(this);

        view.findViewById(R.id.ibtMyLocation).setOnClickListener(v -> presenter.onLocationRetry());
        view.findViewById(R.id.ibtBack).setOnClickListener(v -> presenter.onBackClicked());
        view.findViewById(R.id.btUpdateWorkArea).setOnClickListener(v -> presenter.onSaveClicked());
        view.findViewById(R.id.ibtSearch).setOnClickListener(v -> presenter.onSearchOpened());

        // Only an activity implementing GpsEnabler is asked to turn on GPS.
        if (getActivity() instanceof GpsEnabler) {
            ((GpsEnabler) getActivity()).requestGps();
        }
    }
}
