/*
 * Provides a list footer that shows a loading image or a text message, one at a time, above a
 * resizable spacer. initView stacks three children vertically (a 40 dp image, a padded text, a
 * zero-height spacer) and ends in the loading state. setLoadViewVisible and setTitleViewVisible
 * switch between the two states by toggling GONE and VISIBLE. setPlaceHolderViewHeight changes
 * only the spacer, so extra room can be added below the content.
 */
package com.wm.priberix.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.priberix.framework.R;
import com.priberix.framework.views.NetImageView;
import com.facebook.drawee.drawable.ScalingUtils;
import com.wm.priberix.business.util.ScreenDimens;

public class CommonListLoadMoreView extends LinearLayout {
    private NetImageView imageView;
    private TextView titleView;
    private View placeHolderView;

    private void initView() {
        imageView = new NetImageView(getContext());
        imageView.setScaleType(ScalingUtils.ScaleType.FIT_XY);
        imageView.setImageUrl(true, R.raw.skeleton_list_loading_more);
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(ScreenDimens.getInstance().dp40, ScreenDimens.getInstance().dp40);
        ll.gravity = Gravity.CENTER_HORIZONTAL;
        addView(imageView, ll);

        titleView = new TextView(getContext());
        titleView.setTextColor(getResources().getColor(R.color.color_text_annotation));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        // The 20 dp top and bottom padding sets the footer's height in the message state, since
        // the text itself only wraps its content.
        titleView.setPadding(0, ScreenDimens.getInstance().dp20, 0, ScreenDimens.getInstance().dp20);
        ll = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        ll.gravity = Gravity.CENTER_HORIZONTAL;
        addView(titleView, ll);

        placeHolderView = new View(getContext());
        ll = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
        addView(placeHolderView, ll);

        // Starts in the loading state, so a newly built footer shows the image and hides the text.
        setLoadViewVisible();
    }

    public void setLoadViewVisible() {
        imageView.setVisibility(VISIBLE);
        // GONE rather than INVISIBLE removes the text's space, so the footer shrinks to the image
        // and the spacer.
        titleView.setVisibility(GONE);
    }

    public void setPlaceHolderViewHeight(int height) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) placeHolderView.getLayoutParams();
        lp.height = height;
        placeHolderView.setLayoutParams(lp);
    }

    public void setTitleViewVisible(String title) {
        imageView.setVisibility(GONE);
        titleView.setVisibility(VISIBLE);
        titleView.setText(title);
    }

    public CommonListLoadMoreView(Context context) {
        this(context, null);
    }

    public CommonListLoadMoreView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonListLoadMoreView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
        initView();
    }
}
