/*
 * A minus, number and plus stepper that reports requested counts but never changes its own value.
 * Each tap goes to the CountChangeListener, and the owner must call setNumber or setChooseValue to
 * show a new number. setNumber sets the mode, the maximum and the base value, while
 * setOnCountListener sets the listener and the minimum. Mode 0 enables each button as the bounds
 * allow and forwards taps on the number; any other mode disables both buttons and ignores number
 * taps.
 */
package com.df.module.freego.view.cart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.df.module.freego.R;

public class FreeGoChooseCountView extends LinearLayout implements View.OnClickListener {

    /**
     * 最大数量
     */
    private int maxCount  = 99;
    /**
     * 最小数量
     */
    private int minValue  = 1;
    /**
     * Only copied into maxCount by setNumber; nothing else reads it.
     */
    private int limit;
    /**
     * 底线数量 => 如果选择数量比底线数量大，点击减少就直接将选择数量设置为底线数量即可
     */
    private int baseValue;
    /**
     * 当前选择数量
     */
    private int chooseValue;

    private int valueClickMode;

    private View subtractLayout;
    private ImageView subtractIcon;
    private View valueLayout;
    private TextView valueText;
    private View addLayout;
    private ImageView addIcon;


    /**
     * While null, every tap is ignored.
     */
    private CountChangeListener countListener;

    public FreeGoChooseCountView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        initViews(context);
        bindListeners();
    }

    private void initViews(Context context) {
        inflate(context, R.layout.item_cart_choose_count, this);

        subtractLayout = findViewById(R.id.choose_count_subtract_layout);
        subtractIcon = (ImageView) findViewById(R.id.choose_count_subtract_iv);

        valueLayout = findViewById(R.id.choose_count_value_layout);
        valueText = (TextView) findViewById(R.id.choose_count_value_tv);

        addLayout = findViewById(R.id.choose_count_add_layout);
        addIcon = (ImageView) findViewById(R.id.choose_count_add_iv);
    }


    @Override
    public void onClick(View v) {
        int vid = v.getId();
        if (vid == R.id.choose_count_subtract_layout) {
            // At or below baseValue, subtract steps down by one; above it, subtract jumps straight
            // to baseValue. With baseValue 5, a value of 8 reports 5 and a value of 3 reports 2.
            if (chooseValue > minValue) {
                if (countListener != null) {
                    if(chooseValue<=baseValue){
                        countListener.onCountChange(chooseValue-1,false);
                    }else if(chooseValue>baseValue){
                        countListener.onCountChange(baseValue,false);
                    }
                }
            }
        } else if (vid == R.id.choose_count_add_layout) {
            // maxCount starts at 99 but is replaced by limit on every setNumber, so the cap is
            // whatever the owner last passed.
            if (chooseValue < maxCount) {
                if (countListener != null) {
                    countListener.onCountChange(chooseValue + 1,true);
                }
            }
        } else if (vid == R.id.choose_count_value_layout) {
            if (valueClickMode == 0) {
                if (countListener != null) {
                    countListener.onValueClick(chooseValue);
                }
            }

        }
    }

    //数字
    public void setChooseValue(int chooseValue) {
        this.chooseValue = chooseValue;
        valueText.setText(String.valueOf(this.chooseValue));
        // Button states follow the same bounds onClick checks, so a disabled button matches a tap
        // that would report nothing.
        if(valueClickMode==0){
            setSubtractEnabled(this.chooseValue > minValue);
            setAddEnabled(this.chooseValue < maxCount);
        }else{
            setSubtractEnabled(false);
            setAddEnabled(false);
        }
    }

    /**
     * The minValue argument becomes baseValue, not the minimum; the minimum comes only from
     * setOnCountListener.
     */
    public void setNumber(int limit , int value,int minValue,int valueClickMode) {
        this.valueClickMode = valueClickMode;
        this.limit = limit;
        this.baseValue = minValue;
        this.maxCount = this.limit;
        setChooseValue(value);
    }


    public void setOnCountListener(CountChangeListener listener,int minValue) {
        this.countListener = listener;
        this.minValue = minValue;
    }

    public interface CountChangeListener {
        /**
         * 数量发生变化
         */
        void onCountChange(int current,boolean increase);

        /**
         * 点击
         */
        void onValueClick(int current);
    }

    private void bindListeners() {
        subtractLayout.setOnClickListener(this);
        valueLayout.setOnClickListener(this);
        addLayout.setOnClickListener(this);
    }

    public FreeGoChooseCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void setAddEnabled(boolean enabled) {
        addLayout.setEnabled(enabled);
        addIcon.setEnabled(enabled);
    }

    private void setSubtractEnabled(boolean enabled) {
        subtractLayout.setEnabled(enabled);
        subtractIcon.setEnabled(enabled);
    }

}
