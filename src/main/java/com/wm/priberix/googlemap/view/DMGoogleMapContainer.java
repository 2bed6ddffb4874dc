/*
 * Shows two points on a Google map inside this frame, or shows the no-map view when Play services
 * are unavailable. A caller first hands the hosting activity to setActivity and then calls
 * showOrderTrace. That call stores the send point, the delivery point and the weather type,
 * attaches or reuses a map fragment, and starts the weather animation. When the fragment delivers
 * the map, mapReadyCallback stores it, sets the gestures, places both markers with a distance info
 * window and frames them. Every map step waits for that callback.
 */
package com.wm.priberix.googlemap.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.priberix.framework.utils.DMLog;
import com.priberix.framework.utils.StringUtil;
import com.priberix.garouter.view.DMViewUtil;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.wm.priberix.R;
import com.wm.priberix.business.dto.OrderTraceVO;
import com.wm.priberix.map.GooglePlayServicesHelper;

/**
 * Shows an order's send and delivery points on a Google map, with a weather animation on top.
 * Falls back to a placeholder view when the map is not available.
 */

public class DMGoogleMapContainer extends FrameLayout {

    private static final String TAG = DMGoogleMapContainer.class.getSimpleName();

    /**
     * ButterKnife.bind in the constructor fills these through DMGoogleMapContainer_ViewBinding,
     * and the lookup fails if an id is missing from the inflated layout.
     */
    @BindView(R.id.dm_animation_map)
    LottieAnimationView lottieAnimationView;

    /**
     * Holds the map fragment; the constructor makes exactly one of this view and the no-map view
     * visible.
     */
    @BindView(R.id.rl_google_map)
    View mGoogleMapView;

    @BindView(R.id.detail_no_google_map)
    View mNoMapView;

    /**
     * addMapFragment finds this by tag or creates it; hideMapFragment removes it from the activity
     * but leaves this field set.
     */
    private SupportMapFragment mapFragment;

    /**
     * Null until onMapReady runs; isMapReady and zoomToBounds test it.
     */
    private GoogleMap googleMap;

    /**
     * showOrderTrace sets these before the map is requested; onMapReady, addMarkers and the info
     * window adapter read them.
     */
    private LatLng sendLatLng;
    private LatLng deliveryLatLng;

    /**
     * Kept so addMarkers can remove the previous pair before placing new ones.
     */
    private Marker sendMarker;
    private Marker deliveryMarker;

    /**
     * Must be set through setActivity before showOrderTrace, because the fragment manager comes
     * from it.
     */
    private AppCompatActivity activity;
    private Context context;

    /**
     * The last weather type given to showOrderTrace, which refreshWeatherAnimation replays.
     */
    private String weatherType;

    /**
     * Gates showOrderTrace; it is read in the constructor and again in setActivity.
     */
    private boolean mapAvailable = false;

    /**
     * setWeatherAnimation compares the weather type with these keys to pick the rain, snow or
     * sunny animation.
     */
    private static final CharSequence RAIN_KEY = "0001";
    private static final CharSequence SNOW_KEY = "0002";
    private static final CharSequence SUNNY_KEY = "0003";

    private OnMapReadyCallback mapReadyCallback = new OnMapReadyCallback() {

        @Override
        public void onMapReady(GoogleMap googleMap) {
            DMLog.d(TAG, "onMapReady googleMap:" + googleMap);
            // Stored before the helpers run, because configureUiSettings and addMarkers read the
            // field, not this parameter.
            DMGoogleMapContainer.this.googleMap = googleMap;
            configureUiSettings();
            // Centres on the send point at zoom 16 first; zoomToBounds then reframes the camera to
            // fit both markers.
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(sendLatLng,16));
            addMarkers();
            zoomToBounds();
        }
    };

    private MapInfoWindowAdapter infoWindowAdapter;

    public DMGoogleMapContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The layout is inflated into this frame before binding, so the bound ids exist when
        // ButterKnife looks them up.
        inflate(context, R.layout.dm_google_map_container, this);
        ButterKnife.bind(this, this);
        this.context = context;
        mapAvailable = GooglePlayServicesHelper.isPlayServicesAvailable();
        mNoMapView.setVisibility(mapAvailable ? GONE : VISIBLE);
        mGoogleMapView.setVisibility(mapAvailable ? VISIBLE : GONE);
    }

    /**
     * Removing the old markers first keeps repeated map callbacks from stacking duplicate pins.
     */
    private void addMarkers() {
        if (sendMarker != null) {
            sendMarker.remove();
        }
        if (deliveryMarker != null) {
            deliveryMarker.remove();
        }
        sendMarker = googleMap.addMarker(new MarkerOptions().position(sendLatLng)
                .icon(BitmapDescriptorFactory.fromBitmap(
                        BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_map_marker_icon_send_user))));

        deliveryMarker =
                googleMap.addMarker(new MarkerOptions().position(deliveryLatLng).icon(BitmapDescriptorFactory.fromBitmap(
                        BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_map_marker_delivery))));
        // Each call builds a new adapter that computes the distance between the current points,
        // and its window opens on the delivery marker.
        infoWindowAdapter = new MapInfoWindowAdapter(context, sendLatLng, deliveryLatLng);
        googleMap.setInfoWindowAdapter(infoWindowAdapter);
        deliveryMarker.showInfoWindow();
        sendMarker.setVisible(true);
        deliveryMarker.setVisible(true);
    }

    private void addMapFragment() {
        // Reusing a fragment already tagged in the activity avoids adding a second map to the same
        // container.
        mapFragment = (SupportMapFragment) activity.getSupportFragmentManager().findFragmentByTag("google_map");
        if (mapFragment == null) {
            mapFragment = SupportMapFragment.newInstance();
            FragmentTransaction fragmentTransaction =
                    activity.getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.rl_google_map, mapFragment, "google_map");
            // A failed commit is only logged, and the map is still requested from the fragment
            // below.
            try {
                fragmentTransaction.commit();
            } catch (Exception e) {
                DMLog.d(TAG, e.toString());
            }
        }
        mapFragment.getMapAsync(mapReadyCallback);
    }

    /**
     * Panning stays on, while the compass, zoom buttons, my-location button and rotation gestures
     * are turned off.
     */
    private void configureUiSettings() {
        googleMap.getUiSettings().setScrollGesturesEnabled(true);
        googleMap.getUiSettings().setCompassEnabled(false);
        googleMap.getUiSettings().setZoomControlsEnabled(false);
        googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        googleMap.getUiSettings().setRotateGesturesEnabled(false);
    }

    /**
     * An empty type hides the view. Any non-empty type shows it and plays, so a type matching none
     * of the three keys replays whatever animation was set before.
     */
    private void setWeatherAnimation(String weatherType) {
        if (!StringUtil.isEmpty(weatherType)) {
            lottieAnimationView.setVisibility(VISIBLE);
            if (TextUtils.equals(RAIN_KEY, weatherType)) {
                lottieAnimationView.setImageAssetsFolder("weatheranims/rain/images");
                lottieAnimationView.setAnimation(R.raw.rain_weather);
                lottieAnimationView.setBackgroundResource(R.mipmap.dm_ic_map_weather_cloud_bottom);
            } else if (TextUtils.equals(SNOW_KEY, weatherType)) {
                lottieAnimationView.setImageAssetsFolder("weatheranims/snow/images");
                lottieAnimationView.setAnimation(R.raw.snow_weather);
                lottieAnimationView.setBackgroundResource(R.mipmap.dm_ic_map_weather_cloud_bottom);
            } else if (TextUtils.equals(SUNNY_KEY, weatherType)) {
                // Rain and snow draw over a cloud background, so sunny clears it in case the same
                // view showed one of them earlier.
                lottieAnimationView.setBackground(null);
                lottieAnimationView.setImageAssetsFolder("weatheranims/sunny/images");
                lottieAnimationView.setAnimation(R.raw.sunny_real);
            }
            lottieAnimationView.playAnimation();
        } else {
            lottieAnimationView.setVisibility(GONE);
        }
    }

    /**
     * Replays only while the view is visible, so a view hidden by an empty type stays hidden.
     */
    public void refreshWeatherAnimation() {
        if (lottieAnimationView == null || lottieAnimationView.getVisibility() != VISIBLE) {
            return;
        }
        setWeatherAnimation(weatherType);
    }

    /**
     * True once onMapReady has stored the map.
     */
    public boolean isMapReady() {
        return googleMap != null;
    }

    /**
     * Frames both markers with 120 dp of padding converted to pixels. It returns early until the
     * map exists, and once the map is set by the callback the markers have been placed.
     */
    public void zoomToBounds() {
        if (googleMap == null) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(deliveryMarker.getPosition());
        builder.include(sendMarker.getPosition());
        LatLngBounds bounds = builder.build();
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, DMViewUtil.dip2px(120));
        // The same bounds update is applied at once and then animated.
        googleMap.moveCamera(cameraUpdate);
        googleMap.animateCamera(cameraUpdate);
    }

    /**
     * The points are assigned before addMapFragment, because the map callback may arrive at once
     * and onMapReady reads sendLatLng.
     */
    public void showOrderTrace(OrderTraceVO orderTraceVO, String orderWeatherType) {
        // Without Play services the no-map view stays and nothing is stored.
        if (!mapAvailable) {
            return;
        }
        this.weatherType = orderWeatherType;
        sendLatLng = new LatLng(orderTraceVO.sendLatitude, orderTraceVO.sendLongitude);
        deliveryLatLng = new LatLng(orderTraceVO.deliveryLatitude, orderTraceVO.deliveryLongitude);
        addMapFragment();
        setWeatherAnimation(orderWeatherType);
    }

    public void setActivity(AppCompatActivity activity) {
        this.activity = activity;
        // Availability is read again here, and this reading decides whether showOrderTrace
        // proceeds.
        mapAvailable = GooglePlayServicesHelper.isPlayServicesAvailable();
    }

    /**
     * Removes the fragment from the activity and ignores a failed commit; mapFragment and
     * googleMap keep their values, so isMapReady still returns true afterwards.
     */
    public void hideMapFragment() {
        if (mapFragment == null) {
            return;
        }
        FragmentTransaction fragmentTransaction =
                activity.getSupportFragmentManager().beginTransaction();
        fragmentTransaction.remove(mapFragment);
        try {
            fragmentTransaction.commit();
        } catch (Exception e) {
        }
    }
}
