/*
 * A two-state filter toggle. Each constructor inflates the layout into this frame, binds the child
 * views and draws the unchecked look. A tap on the content row flips `checked`, redraws the view
 * and then reports the new value to the optional listener. `updateView` both redraws and stores
 * the state, so a caller can set the state from outside without firing the listener.
 */
package com.wm.priberix.views.categorypage.search;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.priberix.framework.R;

public class SearchFilterPromotionView extends FrameLayout {
    @BindView(R.id.content)
    LinearLayout content;

    @BindView(R.id.text)
    TextView textView;

    @BindView(R.id.image)
    ImageView imageView;

    LayoutInflater inflater;

    /**
     * Starts false and is written in two places: `onClick` flips it and `updateView` assigns it.
     */
    boolean checked = false;

    private OnCheckedListener listener;

    public SearchFilterPromotionView(@NonNull Context context) {
        super(context);
        init();
    }

    /**
     * Inflating must come before `ButterKnife.bind`, because binding looks up the content, text
     * and image ids among the children that were just inflated into this view. The closing
     * `updateView(false)` needs the bound fields.
     */
    public void init() {
        inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.search_filter_promotion, this);
        ButterKnife.bind(this, this);
        updateView(false);
    }

    public boolean isChecked() {
        return checked;
    }

    @OnClick({R.id.content})
    public void onClick(View view) {
        // The value is flipped before the redraw and the callback, so the listener receives the
        // state that is now shown. For example, a first tap turns false into true, shows the
        // filtered look and calls `onChecked(true)`.
        checked = !checked;
        updateView(checked);
        // A missing listener is allowed; the tap still toggles and redraws.
        if (listener != null) {
            listener.onChecked(checked);
        }
    }

    public void setOnCheckedListener(OnCheckedListener listener) {
        this.listener = listener;
    }

    public interface OnCheckedListener {
        public void onChecked(boolean checked);
    }

    public SearchFilterPromotionView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SearchFilterPromotionView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Redraws the background, label, text colour and icon for the given state. It also overwrites
     * `checked`, but unlike a tap it never calls the listener.
     */
    public void updateView(boolean checked) {
        this.checked = checked;
        if (checked) {
            content.setBackgroundResource(com.wm.priberix.R.drawable.search_background_promotion_filtered);
            textView.setText("已筛选");
            textView.setTextColor(Color.WHITE);
            imageView.setImageResource(R.drawable.promotion_selected);
        } else {
            content.setBackgroundResource(R.drawable.common_white_border_ff680a_13);
            textView.setText("点击筛选");
            textView.setTextColor(Color.parseColor("#005b48"));
            imageView.setImageResource(R.drawable.promotion_unselected);
        }
    }
}
