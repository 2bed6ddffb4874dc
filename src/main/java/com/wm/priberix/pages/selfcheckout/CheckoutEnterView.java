/*
 * Clickable entry card. setData fills the title and image from a CheckoutEnterBean, keeps its
 * forward URL, and shows a dot when waitPayTotal is above zero. Tapping anywhere on the card marks
 * and hides that dot, then navigates to the stored URL if there is one.
 */
package com.wm.priberix.pages.selfcheckout;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priberix.framework.views.NetImageView;
import com.priberix.garouter.navigator.GANavigator;
import com.wm.priberix.R;
import com.wm.priberix.business.dot.DotVisibilityManager;
import com.wm.priberix.business.dto.CheckoutEnterBean;

public class CheckoutEnterView extends RelativeLayout {


    @BindView(R.id.checkout_enter_title_tv)
    TextView mTitleTv;

    @BindView(R.id.title_iv_dot)
    ImageView mTitleIvDot;

    @BindView(R.id.gif_view)
    NetImageView mGifView;

    @BindView(R.id.checkout_enter_image_view)
    ImageView mImageView;

    /**
     * This is null until setData runs, so a tap before then only hides the dot.
     */
    private String forwardUrl;

    public CheckoutEnterView(Context context) {
        super(context);
        initViews(context);
    }

    public CheckoutEnterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public CheckoutEnterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public void setData(CheckoutEnterBean enterBean){
        mTitleTv.setText(enterBean.title);
        mGifView.setImageUrl(enterBean.image);
        forwardUrl = enterBean.forwardUrl;
        if(enterBean.waitPayTotal > 0) {
            // The same key is passed to markAndHide on click, which ties this dot to that tap. A
            // total of zero does not hide a dot shown earlier.
            DotVisibilityManager.getInstance().show(134217728, mTitleIvDot);
        }
    }

    private void initViews(Context context) {
        RelativeLayout.inflate(context, R.layout.view_checkout_enter, this);
        // Binding goes through CheckoutEnterView_ViewBinding, which needs the inflated children to
        // be present already.
        ButterKnife.bind(this);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DotVisibilityManager.getInstance().markAndHide(134217728, mTitleIvDot);
                if(!TextUtils.isEmpty(forwardUrl)) {
                    GANavigator.getInstance().forward(forwardUrl);
                }
            }
        });
    }
}
