/*
 * A single store tile for the quick-switch row. It inflates a layout holding a logo, a name and a
 * selection marker, then restyles all three depending on whether its store is the selected one.
 */
package com.wm.priberix.pages.home.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priberix.framework.R;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.views.NetImageView;
import com.facebook.drawee.drawable.ScalingUtils;

public class AddressStoreInfoView extends RelativeLayout {
    public NetImageView logoView;
    private TextView nameView;
    private TextView selectedMark;

    /**
     * Logo request size in pixels, 45dp converted for the device density. Both values are passed
     * to every image load, so the request size stays square.
     */
    private int logoWidth;
    private int logoHeight;

    public AddressStoreInfoView(Context context, int index) {
        super(context);
        initViews();
    }


    private void initViews() {
        logoWidth = AndroidUtil.dp2px(getContext(), 45);
        logoHeight = AndroidUtil.dp2px(getContext(), 45);

        // The fields are looked up only after inflating into this view, because findViewById
        // searches the children that inflate just added.
        inflate(getContext(), R.layout.view_address_store_info, this);
        logoView = (NetImageView) findViewById(R.id.view_item_logo);
        logoView.setScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        nameView = (TextView) findViewById(R.id.tv_item_store_name);
        selectedMark = (TextView) findViewById(R.id.tv_item_selected);
    }


    /**
     * Sets the logo, the name and the style in one call. The selected case uses a dark ring, 11sp
     * bold dark text and a visible marker. The other case uses a light ring, 10sp normal grey text
     * and hides the marker. Both branches set every property, so calling it again with the other
     * flag fully overrides the previous look.
     */
    public void setImageUrlAndStoreName(String imageUrl, String name, boolean isSelected) {
        if (isSelected) {
            logoView.setCircle("#005B48", 1.0F, "#FFFFFF");
            logoView.setImageUrl(imageUrl, logoWidth, logoHeight);
            nameView.setText(name);
            nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            nameView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
            nameView.setTextColor(getResources().getColor(R.color.color_222222));
            selectedMark.setVisibility(VISIBLE);
        } else {
            logoView.setCircle("#DDDDDD", 1.0F, "#FFFFFF");
            logoView.setImageUrl(imageUrl, logoWidth, logoHeight);
            nameView.setText(name);
            nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            nameView.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
            nameView.setTextColor(getResources().getColor(R.color.color_666666));
            selectedMark.setVisibility(GONE);
        }
    }
}
