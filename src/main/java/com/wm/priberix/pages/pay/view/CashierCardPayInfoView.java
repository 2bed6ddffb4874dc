/*
 * Shows one titled line of text, inflating its own layout and hiding each part that has no text.
 * setData hides the whole container when both strings are empty. Otherwise it shows the container
 * and toggles the title and content views one at a time.
 */
package com.wm.priberix.pages.pay.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.priberix.module.msgcenter.R;

public class CashierCardPayInfoView extends LinearLayout {

    private LinearLayout container;
    private TextView titleView;
    private TextView contentView;

    public CashierCardPayInfoView(Context context) {
        super(context);
        initViews(context);
    }

    public CashierCardPayInfoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        View.inflate(context, R.layout.view_cashier_card_pay_info, this);

        container = (LinearLayout) findViewById(R.id.container_layout);
        titleView = (TextView) findViewById(R.id.tv_title);
        contentView = (TextView) findViewById(R.id.tv_content);
    }

    public void setData(String title, String content) {
        // TextUtils.isEmpty treats null and empty strings alike, so either one counts as missing.
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(content)) {
            container.setVisibility(GONE);
        } else {
            container.setVisibility(VISIBLE);
            // Each part sets its visibility in both branches, so a reused view never keeps a part
            // that an earlier call hid.
            if (TextUtils.isEmpty(title)) {
                titleView.setVisibility(GONE);
            } else {
                titleView.setVisibility(VISIBLE);
                titleView.setText(title);
            }
            if (TextUtils.isEmpty(content)) {
                contentView.setVisibility(GONE);
            } else {
                contentView.setVisibility(VISIBLE);
                contentView.setText(content);
            }
        }
    }
}
