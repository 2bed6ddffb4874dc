/*
 * Inflates a horizontal stepper with minus, count and add views, binds them with ButterKnife, and
 * forwards taps on add and minus to one OnStateChangedListener. The count is not kept here.
 * Callers show it through setCount, which also disables add from 99 upward.
 */
package com.wm.priberix.views.categorypage.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.priberix.framework.R;
import com.wm.priberix.views.DMTickerView;

public class WareCountView extends LinearLayout {
    @BindView(R.id.category_minus)
    ImageView mSubIV;
    @BindView(R.id.category_add)
    ImageView mAddIV;
    @BindView(R.id.category_number)
    DMTickerView mNumberTV;
    private OnStateChangedListener listener;

    public interface OnStateChangedListener {
        void onAdd();

        void onSub();
    }

    public WareCountView(Context context) {
        super(context);
        inflateLayout(context);
    }

    public WareCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
    }

    private void inflateLayout(Context context) {
        // The layout is inflated into this view before binding, because binding looks up the ids
        // inside it. Subclass constructors adjust the bound views after this runs.
        View.inflate(context, R.layout.view_ware_count, this);
        ButterKnife.bind(this, this);
    }

    @OnClick(R.id.category_add)
    public void addCount() {
        // With no listener set, taps are ignored.
        if (listener != null) {
            listener.onAdd();
        }
    }

    public void setCount(int count) {
        mNumberTV.setText(String.valueOf(count));
        if (count >= 99) {
            mAddIV.setEnabled(false);
        } else {
            mAddIV.setEnabled(true);
        }
    }


    @OnClick(R.id.category_minus)
    public void subCount() {
        if (listener != null) {
            listener.onSub();
        }
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.listener = listener;
    }
}
