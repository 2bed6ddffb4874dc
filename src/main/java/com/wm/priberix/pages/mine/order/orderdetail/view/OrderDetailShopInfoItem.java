/*
 * Shows a store's name, address, and call and map actions for an order; a tap either dials the
 * store or opens walking directions to it. bindShopInfo hides the view unless the order has
 * showStoreInfo set, stores the order, and hides the phone action and the dividers when shopPhone
 * is empty. onViewClicked reads the stored order, so it depends on an earlier visible bind. The
 * map branch chains asynchronous POI lookups through LocationSearchManager before forwarding a URL
 * built by GoogleMapUrlBuilder.
 */
package com.wm.priberix.pages.mine.order.orderdetail.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.priberix.framework.utils.DMLog;
import com.priberix.framework.utils.StringUtil;
import com.priberix.garouter.navigator.GANavigator;
import com.df.lib.ui.toast.ToastUtils;
import com.wm.priberix.R;
import com.wm.priberix.business.dto.FrontOrderVO;
import com.wm.priberix.business.dto.bean.AddrBean;
import com.wm.priberix.business.prefs.AddressCache;
import com.wm.priberix.business.prefs.AppPreferences;
import com.wm.priberix.googlemap.bean.GoogleMapPoi;
import com.wm.priberix.map.GoogleMapUrlBuilder;
import com.wm.priberix.pages.home.storeaddr.util.LocationSearchManager;

public class OrderDetailShopInfoItem extends FrameLayout {

    private static final String TAG = OrderDetailShopInfoItem.class.getSimpleName();

    @BindView(R.id.tv_shop_name_value)
    TextView tvShopNameValue;

    @BindView(R.id.tv_shop_name_key)
    TextView tvShopNameKey;

    @BindView(R.id.tv_shop_address_value)
    TextView tvShopAddressValue;

    @BindView(R.id.ll_phone_service)
    LinearLayout llPhoneService;

    @BindView(R.id.ll_btn_container)
    LinearLayout llBtnContainer;

    private Context context;
    private FrontOrderVO frontOrder;

    public OrderDetailShopInfoItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflate(context, R.layout.order_detail_shop_info_layout, this);
        ButterKnife.bind(this, this);
    }

    @OnClick({R.id.ll_phone_service, R.id.ll_btn_map})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_phone_service: {
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call. The NEW_TASK flag lets startActivity work from a context that is not an
                // Activity.
                Intent intent = new Intent(Intent.ACTION_DIAL,
                        Uri.parse("tel:" + frontOrder.shopPhone));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
            }
            break;
            case R.id.ll_btn_map: {
                // 定位用户当前位置
                double myLat = Double.valueOf(AppPreferences.getLocationLatitude());
                // Both stored location values are parsed as doubles. A pair of exactly 0 and 0
                // counts as having no fix, and the cached address coordinates are used instead.
                double myLng = Double.valueOf(AppPreferences.getLocationLongitude());

                // 如果获取不到就用地址缓存中的地址
                if (myLat == 0 && myLng == 0) {
                    AddrBean addrBean = AddressCache.getInstance().addrBean;
                    myLat = addrBean.latitude;
                    myLng = addrBean.longitude;
                }

                // The shop POI is built from the order once, before any lookup, so both callbacks
                // below start from the same point.
                final GoogleMapPoi shopPoi = new GoogleMapPoi(frontOrder);

                // The user's coordinates are resolved into a POI first, and a route is only built
                // after that succeeds. A failure shows the returned error text as a toast and goes
                // no further.
                LocationSearchManager.getInstance().fetchPoiAtLatLng(myLat, myLng, new LocationSearchManager.PoiDetailCallback() {
                    @Override
                    public void onPoiFound(GoogleMapPoi myPoi) {
                        // If the POI built from the order is already usable, the URL is built at
                        // once. Otherwise the shop coordinates are looked up as well, so two
                        // lookups finish before navigation happens.
                        if (GoogleMapUrlBuilder.isPoiUsable(shopPoi)) {
                            // 构造的Url路线
                            String mapUrl = GoogleMapUrlBuilder.buildDirectionsUrl(myPoi, shopPoi, "walking");
                            DMLog.d(TAG, "Detail Shop MapUrl1 = " + mapUrl);
                            GANavigator.getInstance().forward(mapUrl);
                        } else {
                            // 先按店铺坐标查询POI，再构造Url路线
                            LocationSearchManager.getInstance().fetchPoiAtLatLng(shopPoi.latitude, shopPoi.longitude,new LocationSearchManager.PoiDetailCallback() {
                                @Override
                                public void onPoiFound(GoogleMapPoi shopPoi) {
                                    String mapUrl = GoogleMapUrlBuilder.buildDirectionsUrl(myPoi, shopPoi, "walking");
                                    DMLog.d(TAG, "Detail Shop MapUrl2 = " + mapUrl);
                                    GANavigator.getInstance().forward(mapUrl);
                                }
                                @Override
                                public void onPoiError(String error, int code) {
                                    // A failure in the second lookup reports its error the same
                                    // way as the first, and no navigation happens.
                                    ToastUtils.showError(context, error, Toast.LENGTH_SHORT);
                                }
                            });
                        }
                    }

                    @Override
                    public void onPoiError(String error, int code) {
                        ToastUtils.showError(context, error, Toast.LENGTH_SHORT);
                    }
                });
            }
            break;
        }
    }


    public void bindShopInfo(FrontOrderVO frontOrder) {
        if (frontOrder == null || !frontOrder.showStoreInfo) {
            setVisibility(View.GONE);
            return;
        } else {
            setVisibility(View.VISIBLE);
        }
        // Only shown orders are stored. A hidden bind leaves the previously stored order in place
        // for the click handlers.
        this.frontOrder = frontOrder;
        tvShopNameKey.setText(frontOrder.storeInfoTitle);
        tvShopNameValue.setText(frontOrder.shopName);
        tvShopAddressValue.setText(frontOrder.shopAddress);
        // With no phone number the call action is removed and the dividers are switched off, so no
        // separator is left next to the lone map button. With a phone number, SHOW_DIVIDER_MIDDLE
        // draws one between the two actions.
        if (StringUtil.isEmpty(frontOrder.shopPhone)) {
            llPhoneService.setVisibility(GONE);
            llBtnContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
        } else {
            llPhoneService.setVisibility(VISIBLE);
            llBtnContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        }
    }
}
