/*
 * Shows points of interest around the device's position and reports each stage to a
 * LocationGetStoreListener. relocate takes a fresh location fix behind a loading dialog.
 * locateSaved reuses cached real-time coordinates, falling back to a fix without the dialog. Both
 * paths end in searchPoi, whose results fill the adapter and go to the listener. Rows tapped by
 * the user, and the first result while no address or store is selected, are reported as chosen.
 * The listener must be set before searching, since the callbacks call it without a null check.
 */
package com.wm.priberix.views.homepage.storeaddr;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priberix.framework.BasePage;
import com.priberix.framework.databury.ThrdStatisticsAPI;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.DMLog;
import com.priberix.framework.utils.NotificationUtil;
import com.priberix.framework.utils.PermissionUtil;
import com.priberix.framework.views.dialog.manager.CommonDialog;
import com.df.lib.ui.toast.ToastUtils;
import com.google.android.gms.maps.model.LatLng;
import com.twotoasters.jazzylistview.JazzyListView;
import com.priberix.module.msgcenter.R;
import com.wm.priberix.business.dto.bean.RealTimeAddrBean;
import com.wm.priberix.business.prefs.AddressCache;
import com.wm.priberix.business.prefs.RealTimeAddrCache;
import com.wm.priberix.googlemap.bean.GoogleMapPoi;
import com.wm.priberix.pages.home.storeaddr.adapter.SelectAddressLocateAdapter;
import com.wm.priberix.pages.home.storeaddr.util.LocationSearchManager;
import com.wm.priberix.pages.home.storeaddr.util.StoreManager;
import com.wm.priberix.views.homepage.HomePageGotoManager;

import java.util.List;

public class SelectAddressLocateView extends RelativeLayout {

    private static final String TAG = SelectAddressLocateView.class.getSimpleName();

    private Context context;
    @BindView(R.id.locate_listview) JazzyListView mLocateLV;
    @BindView(R.id.ll_title_select_address_space) View spaceLL;

    private LocationGetStoreListener listener;
    private BasePage basePage;
    private SelectAddressLocateAdapter adapter;

    /**
     * Set to true once the permission dialog's right button opens the settings screen; this class
     * never resets it.
     */
    public boolean openedSettings;
    private boolean locateFailed;

    /**
     * Builds the permission dialog body from the title followed by the description, both at 17
     * dip, with the title in #222222 and the description in #666666. Offsets are characters: a
     * 6-character title and a 20-character description give [0, 6) and [6, 26).
     */
    private SpannableString getLocateContent() {
        String title = getContext().getString(R.string.permission_common_tips_1);
        String describe = getContext().getString(R.string.permission_common_tips_2);

        String SPAN_STRING = title + describe;
        SpannableString spannableString = new SpannableString(SPAN_STRING);
        AbsoluteSizeSpan labelSSP = new AbsoluteSizeSpan(17, true);
        spannableString.setSpan(labelSSP, 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置标题字体大小
        ForegroundColorSpan labelSCS = new ForegroundColorSpan(Color.parseColor("#222222"));//标题颜色
        spannableString.setSpan(labelSCS, 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置标题字体颜色
        AbsoluteSizeSpan valueSSP = new AbsoluteSizeSpan(17, true);
        spannableString.setSpan(valueSSP, title.length(), SPAN_STRING.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置内容字体大小
        ForegroundColorSpan valueSCS = new ForegroundColorSpan(Color.parseColor("#666666"));//内容颜色
        spannableString.setSpan(valueSCS, title.length(), SPAN_STRING.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置内容字体颜色
        return spannableString;
    }

    /**
     * Fills the caller's array with the spacer's x and y in screen coordinates, so the array needs
     * at least two slots.
     */
    public void getTitleLocationOnScreen(int[] location) {
        spaceLL.getLocationOnScreen(location);
    }

    public void setOnLocationGetStoreListener(LocationGetStoreListener listener) {
        this.listener = listener;
    }

    private void hideLoading() {
        if (basePage != null) {
            basePage.dismissLoadingDialog();
        }
    }

    private void showLoading() {
        if (basePage != null) {
            basePage.showLoadingDialog();
        }
    }

    /**
     * User-triggered search: manual = true shows the loading dialog, and each outcome hides it
     * again.
     */
    public void relocate() {
        locate(true);
    }

    public SelectAddressLocateView(Context context) {
        super(context);
        init(context);
    }

    public SelectAddressLocateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * basePage is read from the navigator's top page. If the lookup or the cast throws, it stays
     * null and the loading helpers do nothing. The layout must be inflated into this view before
     * ButterKnife.bind, which looks the ids up among this view's children.
     */
    private void init(final Context context) {
        this.context = context;
        try {
            this.basePage = (BasePage) HomePageGotoManager.getInstance().getNavigator().getTopPage();
        } catch (Exception e) {
            e.printStackTrace();
        }
        View.inflate(context, R.layout.select_address_locate_layout, this);
        ButterKnife.bind(this, this);

        mLocateLV.setUseInScrollView(true);
        adapter = new SelectAddressLocateAdapter(getContext().getApplicationContext(), false);
        mLocateLV.setAdapter(adapter);
        // A tap forwards the adapter's item, cast to GoogleMapPoi, to the listener if one is set,
        // and records the statistics event either way.
        mLocateLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GoogleMapPoi poi = (GoogleMapPoi) adapter.getItem(position);
                if (listener != null) {
                    listener.onPoiChosen(poi);
                }
                ThrdStatisticsAPI.onEvent(context,  "choose_address_lbs_switch");
            }
        });
    }

    /**
     * With a cached real-time address it searches around those coordinates without locating again;
     * without one it takes a new fix. manual is false in both cases, so no loading dialog appears.
     */
    public void locateSaved() {
        RealTimeAddrBean realTimeAddrBean = RealTimeAddrCache.getInstance().getRealTimeAddr();
        if (null == realTimeAddrBean) {
            locate(false);
        } else {
            searchPoi(Double.valueOf(realTimeAddrBean.latitude), Double.valueOf(realTimeAddrBean.longitude), false);
        }
    }

    private void searchPoi(double latitude, double longitude, final boolean manual) {
        LocationSearchManager.getInstance().searchPoiByGeocoding(latitude, longitude, new LocationSearchManager.PoiSearchCallback() {

            @Override
            public void onPoisFound(List<GoogleMapPoi> pois) {
                DMLog.d(TAG, "!!!!!!onPoiSearched..");
                if (manual) {
                    hideLoading();
                }
                // A null or empty list only sets locateFailed; the listener gets no callback in
                // that case.
                if (pois != null && pois.size() > 0) {
                    listener.onPoiSearched(manual, pois);
                    // The first result is auto-chosen only when there is no cached address or no
                    // current store, so an existing selection is kept.
                    GoogleMapPoi currentPoi = pois.get(0);
                    if (AddressCache.getInstance().addrBean == null || StoreManager.getInstance().currentStore == null) {
                        listener.onPoiChosen(currentPoi);
                    }
                    adapter.setPois(pois);
                    locateFailed = false;
                } else {
                    locateFailed = true;
                }
            }

            @Override
            public void onPoiError(String error, int errorCode) {
                DMLog.d(TAG, "onPoiSearched error..");
                if (manual) {
                    hideLoading();
                }
                // The error toast needs network access; the listener is told about the failure
                // either way.
                if (AndroidUtil.isNetworkAvailable(getContext())) {
                    ToastUtils.showError(getContext(), error, 0);
                }
                listener.onPoiSearchFailed(manual);
                locateFailed = true;
            }
        });
    }

    /**
     * Shows the loading dialog for manual runs, tells the listener a fix is starting, then
     * requests a location. A successful fix continues into searchPoi with the same manual flag.
     */
    private void locate(final boolean manual) {
        if (manual) {
            showLoading();
        }
        listener.onLocating(manual);
        LocationSearchManager.getInstance().startLocation(true, new LocationSearchManager.LocationCallback2() {

            @Override
            public void onLocated(LatLng latLng) {
                DMLog.d(TAG, "onLocated..");
                searchPoi(latLng.latitude, latLng.longitude, manual);
            }

            @Override
            public void onLocationError(String error, int errorCode) {
                DMLog.d(TAG, "onLocated error..");
                locateFailed = true;
                if (manual) {
                    hideLoading();
                }
                // Error code 1001 gets the permission dialog. Every other code gets a toast, shown
                // only when the network is available.
                if (errorCode == 1001) {
                    final CommonDialog dialog = new CommonDialog(getContext());
                    dialog.setTitle(getContext().getString(R.string.permission_title));
                    dialog.setContent(getLocateContent());
                    // Back and outside touches cannot close the dialog, so the user must pick one
                    // of its two buttons.
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setViewButtonDividerLine(true);
                    dialog.setLeftButtonColor(getContext().getResources().getColor(com.priberix.module.msgcenter.R.color.color_title_important));
                    dialog.setRightButtonColor(getContext().getResources().getColor(R.color.color_222222));
                    dialog.setLeftButton(getContext().getString(com.priberix.module.msgcenter.R.string.common_confirm),
                            new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });

                    // alwaysDenied is computed once, when the dialog is built. The right button's
                    // label and its action both use this value, even if the permission state
                    // changes while the dialog is open.
                    final boolean alwaysDenied = PermissionUtil.hasAlwaysDeniedPermission(getContext(), com.yanzhenjie.permission.runtime.Permission.Group.LOCATION);
                    dialog.setRightButton(
                            alwaysDenied ? getContext().getString(R.string.permission_right_btn_text_1)
                                    : getContext().getString(R.string.permission_right_btn_text_0),
                            new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    // If the permission is permanently denied, this opens the
                                    // settings screen and sets openedSettings. Otherwise it
                                    // requests the location group directly: a grant runs relocate
                                    // as a manual search, and a refusal does nothing.
                                    if (alwaysDenied) {
                                        NotificationUtil.gotoSettingNotification(getContext());
                                        openedSettings = true;
                                    } else {
                                        PermissionUtil.requestPermissionNoDialog(getContext(), new PermissionUtil.IPermission() {
                                            @Override
                                            public void onPermissionSuccess(List<String> grantedPermissions) {
                                                relocate();
                                            }

                                            @Override
                                            public void onPermissionFali() {
                                            }
                                        }, com.yanzhenjie.permission.runtime.Permission.Group.LOCATION);
                                    }
                                }
                            });

                    dialog.show();
                } else {
                    if (AndroidUtil.isNetworkAvailable(getContext())) {
                        ToastUtils.showError(getContext(), error, 0);
                    }
                }
                listener.onPoiSearchFailed(manual);
            }
        });
    }

    /**
     * onPoiSearched gets the full non-empty result list and onPoiChosen a single tapped or
     * auto-chosen point. onPoiSearchFailed reports any location or search error, and onLocating
     * the start of a fresh fix. All calls but onPoiChosen carry the manual flag.
     */
    public interface LocationGetStoreListener {
        void onPoiSearched(boolean manual, List<GoogleMapPoi> pois);
        void onPoiChosen(GoogleMapPoi poi);
        void onPoiSearchFailed(boolean manual);
        void onLocating(boolean manual);
    }
}
