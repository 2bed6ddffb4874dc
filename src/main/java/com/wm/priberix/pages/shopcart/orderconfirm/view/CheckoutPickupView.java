/*
 * Shows the pickup section of order confirmation: store name and address, editable consignee name
 * and phone, the pickup time row, and a Google map of the origin point and the pickup stations.
 * setData must run first. It fills the fields, resolves the origin from the saved location and
 * then from the consign coordinates, and calls showMapFragment, whose getMapAsync leads to
 * onMapReady and then refreshMap. refreshMap clears the map, draws the origin marker and one
 * marker per station, and fitMapBounds frames them once the map has loaded. The checked station's
 * marker is first drawn from a rendered view, and showSelectedMarker replaces it when the station
 * logo arrives. Name and phone edits and taps on the time row are reported through Listener.
 */
package com.wm.priberix.pages.shopcart.orderconfirm.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.df.lib.ui.toast.ToastUtils;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.DMLog;
import com.priberix.framework.utils.StringUtil;
import com.priberix.framework.utils.fresco.FrescoUtils;
import com.priberix.garouter.navigator.GANavigator;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.wm.priberix.R;
import com.wm.priberix.base.BaseActivity;
import com.wm.priberix.business.dto.checkout.Address;
import com.wm.priberix.business.dto.checkout.PackageStationVO;
import com.wm.priberix.business.dto.checkout.Pickup;
import com.wm.priberix.business.dto.checkout.ReqCurrentConsignVO;
import com.wm.priberix.business.dto.checkout.ShipTime;
import com.wm.priberix.business.dto.checkout.ShipTimeItemList;
import com.wm.priberix.business.prefs.AppPreferences;
import com.wm.priberix.business.tracking.CheckoutTracker;
import com.wm.priberix.business.util.CommonUtils2;
import com.wm.priberix.business.util.DistanceUtil;
import com.wm.priberix.googlemap.bean.GoogleMapPoi;
import com.wm.priberix.map.GoogleMapUrlBuilder;
import com.wm.priberix.map.GooglePlayServicesHelper;
import com.wm.priberix.pages.home.storeaddr.util.LocationSearchManager;
import com.wm.priberix.views.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 自提要求
 */
public class CheckoutPickupView extends LinearLayout implements OnMapReadyCallback {

    private static final String TAG = "CheckoutPickupView";

    /**
     * Must be a BaseActivity, because the fragment manager is reached by casting it in initView,
     * showMapFragment and hideMapFragment.
     */
    private Context mContext;

    private LayoutInflater mInflater;

    @BindView(R.id.root)
    View root;

    /**
     * Read when a callback fires, so the watchers added only once in setData report to the
     * listener passed in the latest call.
     */
    private Listener mListener;

    @BindView(R.id.store_name)
    TextView storeName;

    @BindView(R.id.store_address)
    TextView storeAddress;

    @BindView(R.id.name)
    EditText name;

    @BindView(R.id.phone)
    EditText phone;

    @BindView(R.id.pickUptime_choose)
    View pickUptimeChoose;

    @BindView(R.id.pick_up_time)
    TextView pickUpTime;

    @BindView(R.id.pick_up_time_tip)
    TextView pickUpTimeTip;

    @BindView(R.id.pick_up_tip)
    TextView pickUpTip;

    @BindView(R.id.pick_up_arrow)
    ImageView pickUpArrow;

    @BindView(R.id.llMore)
    LinearLayout llMore;

    @BindView(R.id.tvMore)
    TextView tvMore;

    @BindView(R.id.map_cant_show_tips)
    TextView mMapCantShowTips;

    @BindView(R.id.map_view_layout)
    View mapViewLayout;

    @BindView(R.id.confirm_google_view)
    FrameLayout confirmGoogleView;

    /**
     * Found by tag in initView or created in showMapFragment; hideMapFragment sets it back to
     * null.
     */
    private SupportMapFragment mMapFragment;

    /**
     * Null until onMapReady, which is the only caller of refreshMap.
     */
    private GoogleMap mMap;

    /**
     * Marker of the checked station; showSelectedMarker removes it and adds the version with the
     * logo.
     */
    private Marker mSelectedMarker;

    /**
     * Origin for the origin marker, the bounds and the computed distances; stays 0.0 when neither
     * the saved location nor the consign coordinates parse.
     */
    double mLatitude = 0.0;
    double mLongitude = 0.0;

    /**
     * Set by setData; refreshMap and the map click read its station list, so setData has to come
     * before onMapReady.
     */
    private Pickup mPickup;

    /**
     * Keeps repeated setData calls from registering another pair of TextWatchers each time.
     */
    private boolean mTextWatchersAdded;


    public CheckoutPickupView(Context context) {
        super(context);
        initView(context);
    }

    public void refreshMap() {
        // clear() removes every marker, including an earlier selected one, before the origin and
        // station markers are drawn again.
        mMap.clear();

        addOriginMarker(mMap);

        if (mPickup.packageStationList != null && mPickup.packageStationList.size() > 0) {
            for (int i = 0; i < mPickup.packageStationList.size(); i++) {
                PackageStationVO vo = mPickup.packageStationList.get(i);
                MarkerOptions options = createMarkerOptions(vo);
                Marker marker = mMap.addMarker(options);
                // Remembers the checked station's marker so showSelectedMarker can remove it when
                // the logo version is ready.
                if (vo.checked) {
                    mSelectedMarker = marker;
                }
            }
        }

        // Gets the full list; fitMapBounds decides which stations are framed.
        fitMapBounds(mMap, mPickup.packageStationList);
    }

    /**
     * Unchecked stations get the plain pickup icon; the checked one gets a rendered view that
     * shows its distance text.
     */
    private MarkerOptions createMarkerOptions(PackageStationVO vo) {
        MarkerOptions options = new MarkerOptions();
        options.position(new LatLng(vo.latitude, vo.longitude));
        options.draggable(false);
        if (!vo.checked) {
            options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.map_pickup_icon)));
        } else {
            View marker = createMarkerView(vo);
            options.icon(createMarkerIcon(mContext, marker));
        }
        return options;
    }

    private void addOriginMarker(GoogleMap map) {
        MarkerOptions options = new MarkerOptions();
        options.position(new LatLng(mLatitude, mLongitude));
        options.draggable(false);
        options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.map_delivery_icon)));
        map.addMarker(options);
    }


    /**
     * Frames the origin, the first two stations and any checked station after them. destination
     * ends as the last point added, and whether it lies north of the origin picks the padding.
     * Example at density 2: top is 44px, bot 152px and gapY 4px. If the last point is north, the
     * bounds get 98px of padding and the camera then scrolls by -48px. Otherwise the padding is
     * 48px and the scroll is -40px.
     */
    private void fitMapBounds(GoogleMap map, List<PackageStationVO> packageStationVOs) {
        List<LatLng> latlngList = new ArrayList<>();
        LatLng origin = new LatLng(mLatitude, mLongitude);
        // Starts equal to the origin, so with no stations the latitude test below takes the second
        // branch and the bounds hold the origin alone.
        LatLng destination = new LatLng(mLatitude, mLongitude);

        latlngList.add(origin);

        if (packageStationVOs != null && packageStationVOs.size() > 0) {
            for (int i = 0; i < packageStationVOs.size(); i++) {
                PackageStationVO vo = packageStationVOs.get(i);
                // The first two stations always count; later ones count only when checked.
                if (i < 2) {
                    destination = new LatLng(vo.latitude, vo.longitude);
                    latlngList.add(destination);
                } else {
                    if (vo.checked) {
                        destination = new LatLng(vo.latitude, vo.longitude);
                        latlngList.add(destination);
                    }
                }
            }
        }

        final LatLngBounds bounds = buildBounds(latlngList);
        final int top = AndroidUtil.dp2px(getContext(), 22);
        final int bot = AndroidUtil.dp2px(getContext(), 22 + 54);
        final int gapY = AndroidUtil.dp2px(getContext(), 2);

        if (destination.latitude > origin.latitude) {
            // The camera moves wait for the map to load, because newLatLngBounds with padding
            // needs a laid-out map; setting the callback again replaces any earlier one.
            map.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                @Override
                public void onMapLoaded() {
                    map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, (top + bot) / 2));
                    // A negative y scrolls the camera up, which moves the framed markers down on
                    // screen by top plus gapY.
                    map.moveCamera(CameraUpdateFactory.scrollBy(0, -(top + gapY)));
                }
            });
        } else {
            map.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                @Override
                public void onMapLoaded() {
                    map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, top + gapY));
                    map.moveCamera(CameraUpdateFactory.scrollBy(0, -(top - gapY)));
                }
            });
        }
    }

    /**
     * LatLngBounds.Builder.build() throws when no point was included; fitMapBounds always adds the
     * origin first.
     */
    private LatLngBounds buildBounds(List<LatLng> latlngList) {
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (int i = 0; i < latlngList.size(); i++) {
            builder.include(latlngList.get(i));
        }
        return builder.build();
    }

    /**
     * Returns at once a marker view without the logo, for the first icon, and starts loading a
     * 16dp logo. On success a fresh copy of the same layout gets the logo and goes to
     * showSelectedMarker. On failure the first icon stays in place.
     */
    private View createMarkerView(final PackageStationVO vo) {
        View resId = mInflater.inflate(R.layout.map_marker_icon_view, null);
        TextView title = (TextView) resId.findViewById(R.id.title);
        String titleText = getDistanceText(vo);
        title.setText(titleText);
        resId.findViewById(R.id.content).setVisibility(View.GONE);
        ImageView download = (ImageView) resId.findViewById(R.id.download);
        download.setImageResource(R.drawable.map_store_mark_box);
        resId.findViewById(R.id.credit).setVisibility(View.VISIBLE);
        final int size = AndroidUtil.dp2px(getContext(), 16);
        FrescoUtils.getInstance().loadImageBitmap(vo.stationStoreLogo, size, size, new FrescoUtils.FrescoBitmapCallback<Bitmap>() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                if (bitmap != null && !bitmap.isRecycled()) {
                    View resId = mInflater.inflate(R.layout.map_marker_icon_view, null);
                    TextView title = (TextView) resId.findViewById(R.id.title);
                    String titleText = getDistanceText(vo);
                    title.setText(titleText);
                    resId.findViewById(R.id.content).setVisibility(View.GONE);
                    ImageView download = (ImageView) resId.findViewById(R.id.download);
                    download.setImageResource(R.drawable.map_store_mark_box);
                    resId.findViewById(R.id.credit).setVisibility(View.VISIBLE);

                    CircleImageView imageView = (CircleImageView) resId.findViewById(R.id.icon_wap);
                    imageView.setImageBitmap(bitmap);

                    // Makes the logo 16dp square with a 4dp top margin; the cast needs the parent
                    // of icon_wap to be a RelativeLayout.
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                    params.height = params.width = size;
                    params.topMargin = AndroidUtil.dp2px(getContext(), 4);
                    imageView.setLayoutParams(params);
                    showSelectedMarker(vo, resId);
                }
            }

            @Override
            public void onFailure() {

            }
        });
        return resId;
    }

    /**
     * Swaps the selected marker for one drawn from view at the same position; if there is no map,
     * the old marker is still removed and no new one is added.
     */
    private void showSelectedMarker(PackageStationVO vo, View view) {
        if (mSelectedMarker != null) {
            mSelectedMarker.remove();
        }
        MarkerOptions options = new MarkerOptions();
        options.position(new LatLng(vo.latitude, vo.longitude));
        options.draggable(false);

        options.icon(createMarkerIcon(mContext, view));
        if (mMap != null) {
            mSelectedMarker = mMap.addMarker(options);
        }
    }

    /**
     * Renders the given view into a marker icon.
     *
     * @param view the view to render
     * @return icon
     */
    public BitmapDescriptor createMarkerIcon(final Context context, final View view) {
        final FrameLayout container = new FrameLayout(context);

        // addView needs a view with no parent; both callers pass a view freshly inflated with a
        // null root.
        container.addView(view);
        container.setDrawingCacheEnabled(true);

        // captureViewBitmap returns null on failure, and then no icon is returned; the icon is
        // built from the bitmap before it is recycled.
        final Bitmap bitmap = captureViewBitmap(container);
        if (bitmap == null) {
            return null;
        }
        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromBitmap(bitmap);
        bitmap.recycle();
        return descriptor;
    }

    /*
     * Async map ready
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        DMLog.d(TAG, "onMapReady googleMap:" + googleMap);
        // Called after each getMapAsync, so every showMapFragment call ends in a full redraw.
        mMap = googleMap;
        refreshMap();
    }

    /**
     * Can be called more than once. Each call rewrites the labels and click listeners, keeps text
     * the user has already typed, and adds the watchers only once. pickup must not be null;
     * consign and outShipTime may be.
     */
    public void setData(boolean showMore, String timeText, String timeTip, Pickup pickup,
                        ShipTime outShipTime, final ReqCurrentConsignVO consign, final Address consignee, Listener listener) {
        mPickup = pickup;
        int count = pickup.packageStationCount;
        this.mListener = listener;
        storeName.setText(pickup.storeName);
        storeAddress.setText(pickup.storeAddress);
        // fillEmptyText fills only an empty field, so a later call does not overwrite what the
        // user typed.
        fillEmptyText(name, pickup.consigneeName);
        fillEmptyText(phone, pickup.phone);

        //监听name和phone的变化
        if (!mTextWatchersAdded) {
        mTextWatchersAdded = true;
        // On the first call the fields are filled before the watchers exist, so those prefills are
        // not reported; on later calls a prefill into an empty field is.
        name.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mListener != null) {
                    mListener.onNameChanged(s.toString());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        phone.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mListener != null) {
                    mListener.onPhoneChanged(s.toString());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        }

        // A non-empty timeText wins over outShipTime; if timeText is empty and outShipTime is
        // null, the label and its tip keep their previous state.
        if (!StringUtil.isEmpty(timeText)) {
            pickUpTime.setText(timeText);
            pickUpTime.setTextColor(Color.parseColor("#cccccc"));
            pickUpTimeTip.setVisibility(GONE);
        } else if (outShipTime != null) {
            // With no invalid-tip text, the label shows the first time of the first current item,
            // plus its promise ratio message when showPromiseOptIcon is set; an empty list shows a
            // select prompt instead.
            if(StringUtil.isEmpty(outShipTime.currentShipTimeItemInvalidTips)){
                List<ShipTimeItemList> shipTimeItemList = outShipTime.currentShipTimeItem;
                boolean showPickUpTimeTip = false;
                if (shipTimeItemList != null && !shipTimeItemList.isEmpty()) {
                    // Needs the first item's timeList_ to hold at least one entry.
                    pickUpTime.setText(outShipTime.currentShipTimeItem.get(0).timeList_.get(0).shipTimeLabel);
                    pickUpTime.setTextColor(Color.parseColor("#005b48"));
                    if(outShipTime.showPromiseOptIcon){
                        showPickUpTimeTip = true;
                        pickUpTimeTip.setText(outShipTime.currentShipTimeItem.get(0).timeList_.get(0).promiseRatioMsg);
                    }
                } else {
                    pickUpTime.setTextColor(Color.parseColor("#cccccc"));
                    pickUpTime.setText(getContext().getString(R.string.checkout_pay_select_payment));
                }
                pickUpTimeTip.setVisibility(showPickUpTimeTip?VISIBLE:GONE);
            }else{
                pickUpTime.setText(outShipTime.currentShipTimeItemInvalidTips);
                pickUpTime.setTextColor(Color.parseColor("#cccccc"));
                pickUpTimeTip.setVisibility(GONE);
            }
        }
        if (StringUtil.isEmpty(timeTip)) {
            pickUpTip.setVisibility(View.GONE);
        } else {
            pickUpTip.setVisibility(View.VISIBLE);
            pickUpTip.setText(timeTip);
        }
        // The row is tappable, with its arrow shown, only when shipTimeItemList is non-empty and
        // canOpenDetail is set; this list is separate from currentShipTimeItem, which drives the
        // label.
        if (outShipTime != null) {
            List<ShipTimeItemList> shipTimeItemList = outShipTime.shipTimeItemList;
            if (shipTimeItemList != null && !shipTimeItemList.isEmpty()) {
                if (outShipTime.canOpenDetail) {
                    pickUptimeChoose.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            CheckoutTracker checkoutTracker = new CheckoutTracker(mContext);
                            checkoutTracker.trackCheckoutClick("自提时间");
                            if (mListener != null) {
                                mListener.onTimeClick();
                            }
                        }
                    });
                    pickUpArrow.setVisibility(VISIBLE);
                } else {
                    pickUptimeChoose.setOnClickListener(null);
                    pickUpArrow.setVisibility(GONE);
                }
            } else {
                pickUptimeChoose.setOnClickListener(null);
                pickUpArrow.setVisibility(GONE);
            }
        } else {
            pickUptimeChoose.setOnClickListener(null);
            pickUpArrow.setVisibility(GONE);
        }

        // The saved location is parsed first as the fallback origin; a missing or non-numeric
        // value keeps the previous coordinates, which start at 0.0.
        try {
            String locationLatitude = AppPreferences.getLocationLatitude();
            String locationLongitude = AppPreferences.getLocationLongitude();
            mLatitude = Double.parseDouble(locationLatitude);
            mLongitude = Double.parseDouble(locationLongitude);

            DMLog.d(TAG, "location: (" + mLatitude + "," + mLongitude + ")");
        } catch (Exception e) {

        }
        // Consign coordinates, when present, override the saved location; if only the longitude
        // fails to parse, the latitude has already been replaced.
        try {

            if (consign != null) {
                String latitude = consign.latitude;
                String longitude = consign.longitude;

                mLatitude = Double.parseDouble(latitude);
                mLongitude = Double.parseDouble(longitude);

                DMLog.d(TAG, "origin: (" + mLatitude + "," + mLongitude + ")");
            }
        } catch (Exception e) {

        }

        llMore.setVisibility(View.GONE);

        // Runs after the coordinate steps above, because the redraw it leads to reads mLatitude
        // and mLongitude.
        showMapFragment();
        mapViewLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtils2.isFrequentClick(1000L)) {
                    return;
                }
                if (!GooglePlayServicesHelper.isPlayServicesAvailable()) {
                    return;
                }
                CheckoutTracker checkoutTracker = new CheckoutTracker(mContext);
                checkoutTracker.trackCheckoutClick("门店地图");

                // Directions always target the first station, not the checked one; an empty or
                // null list does nothing.
                if (mPickup.packageStationList == null || mPickup.packageStationList.isEmpty()) {
                    return;
                }
                final PackageStationVO packageStationVO = mPickup.packageStationList.get(0);
                double destLatitude = packageStationVO.latitude;
                double destLongitude = packageStationVO.longitude;
                final GoogleMapPoi origin = new GoogleMapPoi(mLatitude, mLongitude);
                DMLog.d(TAG, "MapUrl  origin: " + origin.toString());
                // Looks up the destination POI first and the origin POI inside its callback, so
                // the walking directions URL is built only when both lookups succeed; either
                // failure shows its message in a toast and no navigation happens.
                LocationSearchManager.getInstance().fetchPoiAtLatLng(destLatitude, destLongitude, new LocationSearchManager.PoiDetailCallback() {
                    @Override
                    public void onPoiFound(final GoogleMapPoi poi) {
                        LocationSearchManager.getInstance().fetchPoiAtLatLng(
                                origin.latitude, origin.longitude, new LocationSearchManager.PoiDetailCallback() {
                                    @Override
                                    public void onPoiFound(GoogleMapPoi originPoi) {
                                        String mapUrl = GoogleMapUrlBuilder.buildDirectionsUrl(originPoi, poi, "walking");
                                        DMLog.d(TAG, "CheckoutPickupView MapUrl2 = " + mapUrl);
                                        GANavigator.getInstance().forward(mapUrl);
                                    }

                                    @Override
                                    public void onPoiError(String message, int code) {
                                        ToastUtils.showError(mContext, message, Toast.LENGTH_SHORT);
                                    }
                                });
                    }

                    @Override
                    public void onPoiError(String message, int code) {
                        ToastUtils.showError(mContext, message, Toast.LENGTH_SHORT);
                    }
                });
            }
        });

    }

    /**
     * Without Play Services only the tip is shown and no map is created. A fragment already found
     * by tag in initView, or made on an earlier call, is reused rather than added again.
     */
    private void showMapFragment() {
        if (!GooglePlayServicesHelper.isPlayServicesAvailable()) {
            mMapCantShowTips.setVisibility(View.VISIBLE);
            return;
        }
        if (mMapFragment == null) {
            mMapFragment = SupportMapFragment.newInstance();
            FragmentTransaction fragmentTransaction = ((BaseActivity) mContext).getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.confirm_google_view, mMapFragment, "order_confirm_google_map");
            // A failed commit is only logged, and getMapAsync is still called on the new fragment.
            try {
                fragmentTransaction.commit();
            } catch (Exception e) {
                DMLog.d(TAG, e.toString());
            }
        }

        mMapFragment.getMapAsync(this);
    }

    /**
     * Does nothing when no map fragment is shown, e.g. on a second call.
     */
    public void hideMapFragment() {
        if (!GooglePlayServicesHelper.isPlayServicesAvailable() || mMapFragment == null) {
            return;
        }

        // The field is cleared whether or not the commit succeeds, so the next showMapFragment
        // creates a new fragment.
        FragmentTransaction transaction = ((BaseActivity) mContext).getSupportFragmentManager().beginTransaction();
        transaction.remove(mMapFragment);
        mMapFragment = null;
        try {
            transaction.commit();
        } catch (Exception e) {
        }
    }

    /**
     * The cast needs an activity context that extends BaseActivity. Looking up the tag lets a new
     * instance in the same activity reuse the map fragment that is already attached.
     */
    private void initView(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        inflate(context, R.layout.order_confirm_pickup_layout, this);
        ButterKnife.bind(this, this);

        mMapFragment = (SupportMapFragment) ((BaseActivity) mContext).getSupportFragmentManager().
                findFragmentByTag("order_confirm_google_map");
    }

    public CheckoutPickupView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * distanceContent from the data wins; otherwise the map_gps_distance string is prefixed to a
     * distance computed from the origin to the station.
     */
    private String getDistanceText(PackageStationVO packageStationVO) {
        if (!StringUtil.isEmpty(packageStationVO.distanceContent)) {
            return packageStationVO.distanceContent;
        }
        String distanceText = mContext.getString(R.string.map_gps_distance);
        distanceText += DistanceUtil.getDistanceText(new LatLng(mLatitude, mLongitude),
                new LatLng(packageStationVO.latitude, packageStationVO.longitude));
        return distanceText;
    }


    /**
     * Recurses through all descendants and turns off horizontal scrolling on each TextView before
     * the view is measured.
     */
    private void disableTextScrolling(View view) {
        if (view instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) view;
            for (int i = 0; i < vg.getChildCount(); i++) {
                disableTextScrolling(vg.getChildAt(i));
            }
        } else if (view instanceof TextView) {
            ((TextView) view).setHorizontallyScrolling(false);
        }
    }

    /**
     * Measures the view at its natural size with UNSPECIFIED specs, lays it out at that size and
     * copies the drawing cache, which createMarkerIcon enables first. The copy is ARGB_8888 and
     * immutable, so the caller can recycle it without touching the cache. Any Throwable, or a null
     * cache, gives null.
     */
    public Bitmap captureViewBitmap(View view) {
        try {
            disableTextScrolling(view);
            // Drops any old cache so the capture reflects the new layout.
            view.destroyDrawingCache();
            view.measure(View.MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

            Bitmap bitmap = view.getDrawingCache();
            if (bitmap != null) {
                return bitmap.copy(Bitmap.Config.ARGB_8888, false);
            }
        } catch (Throwable e) {
        }

        return null;
    }

    private void fillEmptyText(TextView textView, String content) {
        if (textView != null && textView.getText().length() == 0 && !StringUtil.isEmpty(content)) {
            textView.setText(content);
        }
    }

    /**
     * Callbacks to the host: taps on the time row, and each edit of the name and phone fields with
     * the full current text.
     */
    public interface Listener {
        void onTimeClick();

        void onNameChanged(String name);

        void onPhoneChanged(String phone);
    }


}
