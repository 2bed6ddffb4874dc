/*
 * Cycles a list of key/value pairs through two recycled item views, sliding a new item up into
 * place every 4000 ms. A handler drives the loop: start() posts message 1001, and each 1001
 * advances currentIndex, shows the item at currentIndex modulo the list size, then reposts itself.
 * stop() posts 1002, which drops the pending 1001. The items list and currentIndex are shared by
 * the setter, the handler and the click listener.
 */
package com.wm.priberix.views.homepage.carousel;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ViewSwitcher;

import com.wm.priberix.business.dto.cart.KeyValue;
import com.wm.priberix.views.homepage.views.ScrollHorizontalItemView;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public class AutoScrollHorizontalView extends ViewSwitcher implements ViewSwitcher.ViewFactory {
    
    public interface OnItemClickListener{
        public void onItemClick(int index);
    }

    private boolean running = false;
    private Handler handler;
    private int interval = 4000;
    private ArrayList<KeyValue> items;
    private OnItemClickListener itemClickListener;
    
    /**
     * -1 means nothing has been shown yet, and the first tick raises it to 0. It only grows, and
     * readers take it modulo the list size.
     */
    private int currentIndex =  - 1;
    
    public void setKeyValues(List<KeyValue> items)
    {
        // A null or empty list is ignored and the old items keep scrolling. Otherwise the entries
        // are copied in and the index is reset, so the next tick shows the first one.
        if (items != null && !items.isEmpty()) {
            this.items.clear();
            this.items.addAll(items);
            currentIndex = -1;
        }
    }
    
    public void setOnItemClickListener(OnItemClickListener listener)
    {
        itemClickListener = listener;
    }

    public AutoScrollHorizontalView(Context context) {
        this(context, null);
    }

    public AutoScrollHorizontalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        items = new ArrayList<KeyValue>();
        handler = new HorizontalScrollHandler(this);
        setFactory(this);

        // The incoming view starts 100 px below and slides up into place, and the outgoing view
        // slides 100 px up, both over 300 ms.
        TranslateAnimation animation = new TranslateAnimation(0.0f,0.0f, 100f,0.0f);
        animation.setDuration(300);
        animation.setInterpolator(new AccelerateInterpolator());
        TranslateAnimation animationIn = new TranslateAnimation(0.0f,0.0f,0.0f,-100.0f);
        animationIn.setDuration(300);
        animationIn.setInterpolator(new AccelerateInterpolator());

        setInAnimation(animation);
        setOutAnimation(animationIn);
    }

    public void start() {
        if (running) {
            return;
        }
        running = true;
        // Clearing both kinds of message first means a stale 1002 cannot cancel the new chain, and
        // only one 1001 is queued.
        handler.removeMessages(1002);
        handler.removeMessages(1001);
        handler.sendEmptyMessage(1001);
    }

    public void stop() {
        running = false;
        // The pending tick is only removed once the handler processes 1002.
        handler.sendEmptyMessage(1002);
    }

    @Override
    public ScrollHorizontalItemView makeView() {
        return new ScrollHorizontalItemView(getContext());
    }

    public void showItem(String text1, String text2) {
        View view = this.getNextView();
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)view.getLayoutParams();
        lp.gravity = Gravity.CENTER_VERTICAL;
        view.setLayoutParams(lp);

        if (view instanceof ScrollHorizontalItemView) {
            ((ScrollHorizontalItemView) view).setText(text1, text2);
            view.setOnClickListener(new OnClickListener(){

                @Override
                public void onClick(View v) {
                    // currentIndex is read at click time: index 5 with three items reports 2, and
                    // before any tick it reports 0.
                    if (itemClickListener!=null && items.size()>0) {
                        if (currentIndex!=-1) {                            
                            itemClickListener.onItemClick(currentIndex%items.size());
                        }
                        else {
                            itemClickListener.onItemClick(0);
                        }
                    }
                }
                
            });
        }
        this.showNext();
    }

    private static class HorizontalScrollHandler extends Handler{
        /**
         * The soft reference keeps queued messages from holding the view alive. Once it is
         * cleared, messages are ignored.
         */
        private SoftReference < AutoScrollHorizontalView > viewRef;

        public HorizontalScrollHandler(AutoScrollHorizontalView view) {
            viewRef = new SoftReference < AutoScrollHorizontalView>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            AutoScrollHorizontalView parent = viewRef.get();
            if (parent != null) {
                switch (msg.what) {
                case 1001:
                    if (parent.items.size()>0) {
                        parent.currentIndex++;
                        int realIndex = parent.currentIndex%parent.items.size();
                        KeyValue map = parent.items.get(realIndex);
                        parent.showItem(map.key, map.value);
                    }
                    // A single item is shown once before the loop stops. An empty list stops
                    // without showing anything.
                    if (parent.items.size() > 1) {
                        parent.handler.sendEmptyMessageDelayed(1001, parent.interval);
                    } else {
                        parent.stop();
                    }
                    break;
                case 1002:
                    parent.handler.removeMessages(1001);
                    break;
                }
            }
        }
    }

}
