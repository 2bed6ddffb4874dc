/*
 * Shows one promise line as an icon beside a text, inflated from a layout in the constructor.
 * setData fills both views only when the text is non-empty.
 */
package com.wm.priberix.pages.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.priberix.framework.R;

public class OnlineSelectStoreItemBusinessPromiseView extends RelativeLayout {

    private ImageView iconView;
    private TextView promiseText;

    public OnlineSelectStoreItemBusinessPromiseView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.view_online_select_store_item_business_promise, this);
        iconView = findViewById(R.id.icon);
        promiseText = findViewById(R.id.text);
    }

    public void setData(@DrawableRes int resId , String text) {
        // A null or empty text changes nothing, so the view keeps whatever icon and text it
        // already had.
        if (!TextUtils.isEmpty(text)){
            iconView.setImageResource(resId);
            promiseText.setText(text);
        }
    }
}
