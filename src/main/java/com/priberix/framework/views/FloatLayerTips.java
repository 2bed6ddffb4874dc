/*
 * Shows a dismissible tip layer with optional navigation. show sets the text, the navigation
 * target and an optional auto-hide delay. Tapping the layer forwards to the action through the
 * navigator, and the close button just hides the layer. A single Handler owns the pending
 * auto-hide task.
 */
package com.priberix.framework.views;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priberix.framework.R;
import com.priberix.garouter.navigator.GANavigator;

public class FloatLayerTips extends RelativeLayout {

    private View enterIcon;
    private TextView tips;
    private Handler handler;
    private String eventFlag;
    private String action;
    private GANavigator navigator;

    public FloatLayerTips(Context context) {
        super(context);
        init(context);
    }

    public FloatLayerTips(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layerTips = inflater.inflate(R.layout.float_layer_tips, null);
        addView(layerTips);

        handler = new Handler();

        tips = (TextView) findViewById(R.id.tips);
        enterIcon = findViewById(R.id.enter);

        // Tapping navigates and hides the layer only when both an action and a navigator were
        // given; otherwise the tap does nothing.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(action) && navigator != null) {
                    navigator.forward(action);
                    setVisibility(View.GONE);
                }
            }
        });
        findViewById(R.id.close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(View.GONE);

            }
        });

    }

    public void show(GANavigator navigator, String content, String action, long delay, String eventFlag) {
        this.action = action;
        this.navigator = navigator;
        this.tips.setText(content);
        this.eventFlag = eventFlag;

        // Cancels any auto-hide still pending from an earlier show, so it cannot hide this newer
        // tip early.
        handler.removeCallbacksAndMessages(null);
        setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(action)) {
            // INVISIBLE rather than GONE keeps the enter icon's space, so the layout does not
            // shift when there is no action.
            enterIcon.setVisibility(INVISIBLE);
        } else {
            enterIcon.setVisibility(View.VISIBLE);
        }
        // A delay of 0 or less means no auto-hide; the tip stays until it is tapped or closed.
        if (delay > 0) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setVisibility(View.GONE);

                }
            }, delay);
        }
    }
}
