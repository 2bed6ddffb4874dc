/*
 * Rotates a list of texts in a single-line TextSwitcher, sliding each new line up from below at a
 * fixed interval. Text size, paddings, icon, color, interval and animation duration come from XML
 * attributes. The two-argument constructor reads these before init(), because setFactory builds
 * both TextViews at once through makeView and the animations use the configured duration. start()
 * posts message 1001 to a handler, and each 1001 shows the text at currentIndex modulo the list
 * size, then reposts itself. stop() removes the pending tick, and clicks report the current index
 * to the listener.
 */
package com.wm.priberix.views.homepage.carousel;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.priberix.garouter.view.DMViewUtil;
import com.obvotec.intl.R;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public class AutoScrollTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {

    public interface OnItemClickListener{
        public void onItemClick(int index);
    }

    private Context context;
    /** 滚动间隔时间 */
    private int interval = 4000;
    /** 滚动动画持续时间 */
    private int duration = 300;
    /** 文字大小 */
    private float textSize = 12;
    /** 上下填充 */
    private int verticalPadding = 20;
    /** 顶部填充 */
    private int paddingTop = 0;
    /** 底部填充 */
    private int paddingBottom = 0;
    /** 文字颜色 */
    private int textColor = Color.BLACK;
    /** 文字后图标 */
    private Drawable icon = null;
    /** 滚动文字 */
    private ArrayList < CharSequence > texts;

    /** 点击监听 */
    private OnItemClickListener itemClickListener;

    private boolean running = false;
    private Handler handler;
    private int currentIndex =  - 1;

    public AutoScrollTextView(Context context) {
        this(context, null);
        this.context = context;
    }

    @Override
    public View makeView() {
        TextView text = new TextView(context);
        text.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        text.setMaxLines(1);
        // An explicit top or bottom padding wins on its own side, and verticalPadding fills any
        // side left at 0. For example, paddingTop 10 with paddingBottom 0 gives 10 above and 20
        // below. A negative value on either side falls through to verticalPadding on both sides.
        if (paddingBottom > 0 && paddingTop > 0) {
            text.setPadding(0, paddingTop, 0, paddingBottom);
        } else if (paddingBottom > 0 && paddingTop == 0) {
            text.setPadding(0, verticalPadding, 0, paddingBottom);
        } else if (paddingBottom == 0 && paddingTop > 0) {
            text.setPadding(0, paddingTop, 0, verticalPadding);
        } else {
            text.setPadding(0, verticalPadding, 0, verticalPadding);
        }

        text.setTextColor(textColor);
        // textSize holds a dimension read from attributes, so it is passed through
        // DMViewUtil.px2dip and then applied in dip units.
        text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, DMViewUtil.px2dip(textSize));
        text.setSingleLine(true);
        text.setEllipsize(TextUtils.TruncateAt.END);
        // The icon, when set, sits on the right, after the text.
        text.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null);
        text.setClickable(true);
        text.setOnClickListener(new OnClickListener(){

            @Override
            public void onClick(View v) {
                // This uses the same index rule as the scroll: currentIndex modulo the size, or 0
                // before the first tick.
                if (itemClickListener!=null && texts.size()>0) {
                    if (currentIndex!=-1) {                            
                        itemClickListener.onItemClick(currentIndex%texts.size());
                    }
                    else {
                        itemClickListener.onItemClick(0);
                    }
                }
                
            }
            
        });
        return text;
    }
    
    public void setOnItemClickListener(OnItemClickListener listener)
    {
        itemClickListener = listener;
    }
    
    public void setTextList(List<CharSequence> texts)
    {
        // Replaces the list the handler reads, and resetting the index makes the next tick show
        // the first entry. It does not restart a loop that has stopped.
        this.texts.clear();
        this.texts.addAll(texts);
        currentIndex = -1;
    }

    private void init() {
        texts = new ArrayList<CharSequence>();
        handler = new TextScrollHandler(this);
        setFactory(this);
        // Both animations use the duration field, so they take the attribute value only because
        // init() runs after the attributes are read.
        TranslateAnimation animation = new TranslateAnimation(0.0f,0.0f, 100f,0.0f);
        animation.setDuration(duration);
        animation.setInterpolator(new AccelerateInterpolator());
        TranslateAnimation animationIn = new TranslateAnimation(0.0f,0.0f,0.0f, -100f);
        animationIn.setDuration(duration);
        animationIn.setInterpolator(new AccelerateInterpolator());
        setInAnimation(animation);
        setOutAnimation(animationIn);
    }

    public void start() {
        if (running) {
            return;
        }
        running = true;
        // The first text appears at once, and later ones follow every interval ms.
        handler.sendEmptyMessage(1001);
    }

    public void stop() {
        running = false;
        handler.removeMessages(1001);
    }

    public AutoScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // The integer indices below select entries of the AutoScrollTextView styleable. A missing
        // attribute leaves the field at its default, and init() follows recycle() so that the
        // views and animations use these values.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AutoScrollTextView);

        textSize = ta.getDimension(7, textSize);
        verticalPadding = (int)ta.getDimension(1, verticalPadding);
        paddingTop = (int)ta.getDimension(4, paddingTop);
        paddingBottom = (int)ta.getDimension(2, paddingBottom);
        icon = ta.getDrawable(3);
        interval = ta.getInteger(5, interval);
        duration = ta.getInteger(0, 300);
        textColor = ta.getColor(6, Color.BLACK);
        ta.recycle();
        init();
    }

    static class TextScrollHandler extends Handler{
        /**
         * The soft reference keeps queued messages from holding the view alive. Once it is
         * cleared, messages are ignored.
         */
        private SoftReference < AutoScrollTextView > viewRef;

        public TextScrollHandler(AutoScrollTextView view) {
            viewRef = new SoftReference < AutoScrollTextView>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AutoScrollTextView parent = viewRef.get();
            if (parent != null) {
                switch (msg.what) {
                    case 1001:
                        if (parent.texts.size()>0) {
                            parent.currentIndex++;
                            // With more than one text, the next text animates in and the next tick
                            // is scheduled. With a single text it is set without animation and the
                            // loop stops. With an empty list the chain ends and running is
                            // cleared, so a later start() begins again.
                            if (parent.texts.size()>1) {
                                // With three texts, currentIndex 3 shows texts[0] again, so the
                                // list wraps until stop() is called.
                                parent.setText(parent.texts.get(parent.currentIndex%parent.texts.size()));
                                parent.handler.sendEmptyMessageDelayed(1001, parent.interval);
                            } else {                            
                                parent.setCurrentText(parent.texts.get(0));
                                parent.stop();
                            }
                        } else {
                            parent.running = false;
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
