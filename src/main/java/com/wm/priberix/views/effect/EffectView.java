package com.wm.priberix.views.effect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.wm.priberix.views.effect.jpct.JPCTFallTransView;

import de.greenrobot.event.EventBus;

/**
 * Layer over the main page that plays a falling effect on request: the effect id is the scene
 * type of the 3D fall, and its model is the asset "effect/&lt;id&gt;.ser". Items fall for
 * {@link #SHOW_DURATION} ms, then leave the screen; once all have left (event 2001) the layer is
 * emptied. One effect plays at a time.
 */
public class EffectView extends FrameLayout {

    private static final long SHOW_DURATION = 3000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private JPCTFallTransView fallView;
    private EffectEvent effectEvent;

    public EffectView(Context context) {
        this(context, null);
    }

    public EffectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(false);
    }

    public void playEffect(String effectId) {
        if (TextUtils.isEmpty(effectId) || fallView != null) {
            return;
        }
        effectEvent = new EffectEvent();
        effectEvent.bShow = true;
        fallView = new JPCTFallTransView(getContext());
        fallView.setType(effectId);
        fallView.setEffectEvent(effectEvent);
        fallView.setPath3ds("effect/" + effectId + ".ser");
        addView(fallView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        final EffectEvent shown = effectEvent;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                shown.bShow = false;
            }
        }, SHOW_DURATION);
    }

    public void onEventMainThread(EffectEvent event) {
        if (event.type == 2001 && fallView != null && effectEvent != null && !effectEvent.bShow) {
            removeView(fallView);
            fallView = null;
            effectEvent = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }
}
