/*
 * Lays out one store row for a store picker, with a logo, name, address, an optional distance and
 * an optional in-store tag. The constructor inflates the layout into this view and keeps
 * references to its children. setData then fills them from a StoreInfo and two flags. A null
 * StoreInfo leaves the row as it was.
 */
package com.wm.priberix.pages.home.adapter;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.views.NetImageView;
import com.facebook.drawee.drawable.ScalingUtils;
import com.priberix.framework.R;
import com.wm.priberix.business.dto.addrbusiness.StoreInfo;

public class OfflineSelectStoreChildItemView extends RelativeLayout {

    private NetImageView storeImage;
    private TextView storeNameText;
    private TextView storeAddressText;
    private TextView inStoreTag;
    private TextView distanceText;

    private int logoWidth;
    private int logoHeight;

    public OfflineSelectStoreChildItemView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        // Inflating with this view as root attaches the layout's children to this RelativeLayout,
        // and findViewById then searches them.
        inflate(getContext(), R.layout.view_offline_select_store_child_item, this);
        storeImage = findViewById(R.id.store_image);
        storeNameText = findViewById(R.id.store_name);
        storeAddressText = findViewById(R.id.store_address);
        inStoreTag = findViewById(R.id.in_store_tag);
        distanceText = findViewById(R.id.distance);

        storeImage.setScaleType(ScalingUtils.ScaleType.FIT_XY);

        logoWidth = AndroidUtil.dp2px(getContext(), 40);
        logoHeight = AndroidUtil.dp2px(getContext(), 40);
    }

    /**
     * Each flag sets its view's visibility on every call, so a reused row never keeps a distance
     * or tag from the previous store.
     */
    public void setData(StoreInfo storeInfo, boolean inStore, boolean isPickedUp) {
        if (storeInfo != null) {
            storeImage.setCircle("#eeeeee", 1, "#ffffff");
            storeImage.setImageUrl(storeInfo.storeLogo, logoWidth, logoHeight);
            storeNameText.setText(storeInfo.storeName);
            storeAddressText.setText(storeInfo.storeAddress);

            if (isPickedUp) {
                distanceText.setVisibility(VISIBLE);
                distanceText.setText(storeInfo.distance);
            }else
                {
                distanceText.setVisibility(GONE);
            }

            if(inStore){
                inStoreTag.setVisibility(VISIBLE);
                // The tag text is a fixed literal, not a field of StoreInfo.
                inStoreTag.setText("猜你在店");
            }else
                {
                inStoreTag.setVisibility(GONE);
            }
        }
    }
}
