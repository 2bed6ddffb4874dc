/*
 * A custom yellow tip banner for the store-address screens that shows one line of text and a
 * delete icon which hides the banner when tapped. The two-argument constructor reads the text, the
 * colors and the icon from XML attributes into fields, then calls initView. initView inflates the
 * layout, binds the child views through ButterKnife and applies those fields.
 */
package com.wm.priberix.views.homepage.storeaddr;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvotec.intl.R;

public class AddressTipView extends RelativeLayout {
    private static final int defaultBackgroundColor = Color.parseColor("#FFF6D2");
    private static final int defaultTextColor = Color.parseColor("#005b48");
    @BindView(R.id.root_view)
    View mRootView;
    @BindView(R.id.info_tv)
    TextView mTextTV;
    @BindView(R.id.info_delete)
    ImageView mTipDelete;

    private String  text;
    private int     backgroundColor;
    private int     textColor;
    private Drawable deleteDrawable;

    /**
     * No attributes are read here, so initView applies the fields' Java defaults: null text and
     * zero for both colors, not the named default colors.
     */
    public AddressTipView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * The fields must be set before this runs, because it copies them onto the views only once;
     * changing a field later has no visible effect.
     */
    private void initView(Context context) {
        View rootView = View.inflate(context, R.layout.va_address_tip_view, this);
        ButterKnife.bind(this, rootView);
        mRootView.setBackgroundColor(backgroundColor);
        mTextTV.setText(text);
        mTextTV.setTextColor(textColor);
        // A missing delete drawable leaves whatever image the layout gives the icon.
        if (deleteDrawable != null) {
            mTipDelete.setImageDrawable(deleteDrawable);
        }
    }

    @OnClick(R.id.info_delete)
    public void dismiss() {
        // GONE also frees the banner's layout space, not just its pixels.
        setVisibility(GONE);
    }

    public AddressTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AddressTipView);
        text = a.getString(R.styleable.AddressTipView_tip_text);
        // A color attribute that is absent falls back to the named default, while an absent text
        // or drawable yields null.
        backgroundColor = a.getColor(R.styleable.AddressTipView_tip_background_color, defaultBackgroundColor);
        textColor = a.getColor(R.styleable.AddressTipView_tip_text_color,defaultTextColor);
        deleteDrawable = a.getDrawable(R.styleable.AddressTipView_tip_delete_drawable);
        // Recycling comes after every read, since the TypedArray cannot be used once recycled.
        a.recycle();
        initView(context);
    }
}
