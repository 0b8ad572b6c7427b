/*
 * Fragment showing one job on a Google map: the stylist's marker, a destination marker, the route
 * line, plus address, distance, time and a status button. onViewCreated builds a MapPresenterImpl
 * over a JobRepository. GPS fixes (from LocationManager between onStart and onStop, plus one last
 * known location once the map is ready), GPS broadcasts (registered between onResume and onPause),
 * and button and menu clicks all go to the presenter, which calls back through JobView. Map
 * drawing is skipped until onMapReady sets googleMap, and each marker is created once and then
 * moved or kept.
 */
package com.it.planbeauty_stylist.ui.main.map;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.it.planbeauty_stylist.base.BaseFragment;
import com.it.planbeauty_stylist.ui.main.GpsEnabler;
import com.it.planbeauty_stylist.ui.main.MainView;
import com.it.planbeauty_stylist.utils.ProgressDialogUtils;
import com.planbeautyapp.stylist.R;

import java.util.List;

public class MapFragment extends BaseFragment implements JobView {

    /**
     * Used as the tag for every toast this fragment shows.
     */
    public static final String TAG = MapFragment.class.getSimpleName();
    private TextView addressText;
    private MapView mapView;
    private TextView distanceText;
    private TextView timeText;
    private TextView statusText;
    private ConstraintLayout measurementLayout;
    private Toolbar toolbar;
    private MapPresenter presenter;
    private LocationManager locationManager;

    public static Fragment newInstance() {
        return new MapFragment();
    }

    /**
     * Zoom 15; callers reach this only after checking that googleMap is set.
     */
    private void animateCamera(LatLng latLng) {
        Log.d("animate:- ", latLng.toString());
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, 15);
        googleMap.animateCamera(cameraUpdate);
    }


    @Override
    public void setDistance(String distance) {
        distanceText.setText(distance);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.job_fragment;
    }

    /**
     * The button text is the job state the presenter reads back.
     */
    @Override
    public String getStatus() {
        return statusText.getText().toString();
    }

    @Override
    public void showDetails() {
        measurementLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        ProgressDialogUtils.dismiss();
    }

    /**
     * Null until onMapReady runs; the marker and route methods do nothing while it is null.
     */
    private GoogleMap googleMap;

    /**
     * The route drawn last, kept so the next drawPolyline or hideDetails can remove it.
     */
    private Polyline routePolyline = null;
    private Marker destinationMarker = null;

    /**
     * Once the marker exists, later calls leave it at its first position even when given a
     * different one.
     */
    public void showDestinationMarker(LatLng latLng) {
        if (latLng != null && googleMap != null) {
            try {
                if (destinationMarker == null) {
                    // Create the destination marker once.
                    MarkerOptions markerOptions = new MarkerOptions();
                    markerOptions.position(new LatLng(latLng.latitude, latLng.longitude));
                    markerOptions.title("Destination Location");
                    destinationMarker = googleMap.addMarker(markerOptions);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Created by the first fix that arrives after the map is ready; later fixes animate it.
     */
    private Marker currentMarker = null;

    @Override
    public void showLocations(LatLng current, LatLng destination) {
        showCurrentLocation(current);
        showDestinationMarker(destination);
    }

    /**
     * Moves the marker in a straight line over 1000 ms, redrawing about every 16 ms. At 500 ms, t
     * is 0.5, so the marker sits halfway between the start and the target, and its rotation is the
     * average of the old and new values.
     */
    public void animateMarker(final Marker marker, final LatLng toPosition, final float rotation) {

        // The Handler is bound to the calling thread's looper, so every frame runs on that thread.
        final Handler handler = new Handler();
        final long start = SystemClock.uptimeMillis();
        Projection proj = googleMap.getProjection();
        float startRotation = marker.getRotation();
        final long duration = 1000;

        // The start position makes a round trip through a screen point, so it is the marker's
        // position as projected on screen.
        Point startPoint = proj.toScreenLocation(marker.getPosition());
        final LatLng startLatLng = proj.fromScreenLocation(startPoint);

        final Interpolator interpolator = new LinearInterpolator();

        handler.post(new Runnable() {
            @Override
            public void run() {
                long elapsed = SystemClock.uptimeMillis() - start;
                // t is capped at 1, so a late last frame still puts the marker on the target.
                float t = Math.min(1f, interpolator.getInterpolation((float) elapsed
                        / duration));

                double lng = t * toPosition.longitude + (1 - t)
                        * startLatLng.longitude;
                double lat = t * toPosition.latitude + (1 - t)
                        * startLatLng.latitude;
                float rotationOffset = t * rotation + (1 - t) * startRotation;
                // With rotation 0 and a start of -400, half-way gives -200; because 200 > 180 it
                // is halved to -100.
                if (-rotationOffset > 180) rotationOffset = rotationOffset / 2;
                marker.setRotation(rotationOffset);
                marker.setPosition(new LatLng(lat, lng));

                if (t < 1.0) {
                    // Post again 16ms later.
                    handler.postDelayed(this, 16);
                }
            }
        });
    }

    @Override
    public void showSuccessMessage(String message) {
        showToast(TAG, message);
    }

    /**
     * The first point places the current marker and the last point places the destination marker.
     * An empty list throws at get(0), which the catch below logs, and nothing is drawn.
     */
    @Override
    public void drawPolyline(List<LatLng> path) {
        try {
            if (googleMap != null) {
                showCurrentLocation(path.get(0));
                showDestinationMarker(path.get(path.size() - 1));
                // Removing the old line first keeps only one route on the map.
                if (routePolyline != null) {
                    routePolyline.remove();
                }
                PolylineOptions polylineOptions = new PolylineOptions();
                polylineOptions.addAll(path);
                polylineOptions.width(16.0F);
                polylineOptions.color(Color.MAGENTA);
                routePolyline = googleMap.addPolyline(polylineOptions);
            }
        } catch (Exception e) {
            Log.e("google map", "====", e);
        }
    }

    @Override
    public void showLoading() {
        // A blocking progress dialog; the presenter shows it before network requests.
        ProgressDialogUtils.show(getActivity(), "please wait...", false);
    }

    /**
     * Only fixes are forwarded; GPS on and off changes arrive through providerChangeReceiver
     * instead.
     */
    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            presenter.onLocationChanged(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }
    };

    /**
     * The first fix adds the marker and moves the camera to it; later fixes only animate the
     * marker, so the camera does not follow.
     */
    public void showCurrentLocation(LatLng latLng) {
        if (latLng != null && googleMap != null) {

            try {
                if (currentMarker == null) {
                    // Create a new marker for the current location.
                    MarkerOptions markerOptions = new MarkerOptions();
                    markerOptions.position(new LatLng(latLng.latitude, latLng.longitude));
                    markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.stylist_marker));
                    markerOptions.title("My Location");
                    currentMarker = googleMap.addMarker(markerOptions);
                    animateCamera(latLng);
                } else {
                    animateMarker(currentMarker, latLng, 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showErrorMessage(String message) {
        showToast(TAG, message);
    }

    @Override
    public void setMenuOptions(String chatLabel, String callLabel) {
        // The menu is cleared because each job load calls this again, and without clearing the
        // items would pile up.
        toolbar.getMenu().clear();
        toolbar.getMenu().add(chatLabel).setOnMenuItemClickListener(item -> {
            presenter.onChatClick();
            return false;
        });
        toolbar.getMenu().add(callLabel).setOnMenuItemClickListener(item -> {
            presenter.onCallClick();
            return false;
        });
        toolbar.setNavigationOnClickListener(view -> {
            presenter.onBackClick();
        });
    }

    @Override
    public MainView getHostActivity() {
        // Null when the fragment is detached or the host is not a MainView; the presenter reads
        // this once, in its constructor.
        return getContext() != null && getContext() instanceof MainView ? (MainView) getContext() : null;
    }

    @Override
    public void showMessage(String message) {
        showToast(TAG, message);
    }

    @Override
    public void showWarning(String text) {
        showToast(TAG, text);
    }

    @Override
    public void setAddress(String address) {
        addressText.setText(address);
    }

    @Override
    public void setTime(String text) {
        timeText.setText(text);
    }

    /**
     * Removes the route line and hides the distance and time panel; both markers stay on the map.
     */
    @Override
    public void hideDetails() {
        if (googleMap != null) {
            if (routePolyline != null) {
                routePolyline.remove();
            }
        }
        measurementLayout.setVisibility(View.GONE);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter's start loads the job, so this starts the first job fetch after the
        // activity exists.
        presenter.start();
    }

    /**
     * Reports only the GPS provider's state; the presenter warns when it is off.
     */
    private final BroadcastReceiver providerChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                final String action = intent.getAction();
                if (LocationManager.PROVIDERS_CHANGED_ACTION.equals(action)) {
                    try {
                        boolean enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                        presenter.onProvidersChanged(enabled);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };

    /**
     * Receives the local broadcast sent once GPS has been enabled, and makes the presenter reload
     * the job.
     */
    private final BroadcastReceiver gpsHandleReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                final String action = intent.getAction();
                if ("pb.location.enabled.by.handle.gps".equals(action)) {
                    presenter.onGpsEnabled();
                }
            }
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
        try {
            Context context = getContext();
            if (context != null) {
                // Unregistering a receiver that is not registered throws IllegalArgumentException
                // on Android, so the try keeps that from ending onPause.
                context.unregisterReceiver(providerChangeReceiver);
                LocalBroadcastManager.getInstance(context).unregisterReceiver(gpsHandleReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
        try {
            Context context = getContext();
            if (context != null) {
                // Registered here and removed in onPause, so broadcasts arrive only while the
                // fragment is resumed.
                context.registerReceiver(providerChangeReceiver, new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION));
                LocalBroadcastManager.getInstance(context).registerReceiver(gpsHandleReceiver, new IntentFilter("pb.location.enabled.by.handle.gps"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Asks for GPS fixes at least 1000 ms and 10 m apart, while the fragment is started.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 10, locationListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with onStart, so no fixes reach the presenter while the fragment is stopped.
        locationManager.removeUpdates(locationListener);
    }

    @Override
    public void onDestroyView() {
        // The MapView is destroyed before the fragment's view is torn down.
        mapView.onDestroy();
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must be set here because onStart, which comes after onViewCreated, uses it.
        locationManager = ContextCompat.getSystemService(getContext(), LocationManager.class);
        // The presenter's constructor calls getHostActivity, so it captures the host at this
        // point.
        presenter = new MapPresenterImpl(this, new JobRepository(view.getContext()));
        measurementLayout = view.findViewById(R.id.measurement_CL);
        addressText = view.findViewById(R.id.address_TV);
        mapView = view.findViewById(R.id.mapView);
        distanceText = view.findViewById(R.id.distance_TV);
        timeText = view.findViewById(R.id.time_TV);
        // The status text field and the status button are the same view.
        statusText = view.findViewById(R.id.btUpdateJobStatus);
        toolbar = view.findViewById(R.id.toolbar);

        view.findViewById(R.id.btUpdateJobStatus).setOnClickListener(view1 -> presenter.onStatusUpdateClick());
        view.findViewById(R.id.ibtNavigation).setOnClickListener(view1 -> presenter.onNavigationClick());

        mapView.onCreate(savedInstanceState);
        // The MapView is created and first resumed here; onPause, onResume and onDestroyView
        // forward the rest. The map is not ready until onMapReady runs.
        mapView.onResume();

// Gets notified when the map is ready to be used.
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap map) {
                googleMap = map;
                googleMap.setMyLocationEnabled(true);
                googleMap.getUiSettings().setMyLocationButtonEnabled(true);
                // The last known location may be null; the presenter ignores a null location.
                Task<Location> task = LocationServices.getFusedLocationProviderClient(getActivity()).getLastLocation();
                task.addOnSuccessListener(new OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess(Location location) {
                        presenter.onLocationChanged(location);
                    }
                });
                task.addOnFailureListener(Throwable::printStackTrace);
            }

        });

        // Ask the host activity to enable GPS.
        if (getActivity() instanceof GpsEnabler) {
            ((GpsEnabler) getActivity()).requestGps();
        }
    }


    @Override
    public void setStatus(String status) {
        statusText.setText(status);
    }
}
