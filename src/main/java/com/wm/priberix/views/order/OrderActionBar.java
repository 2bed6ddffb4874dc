/*
 * Builds a header bar that inflates its layout into itself, binds the children through ButterKnife
 * and shows a title read from attributes. Clicks on the back icon, the right icon and the network
 * image all reach onViewClicked, which forwards them to the single registered ActionListener.
 * setImageUrl shows the image for a non-empty URL and hides it otherwise.
 */
package com.wm.priberix.views.order;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.StringUtil;
import com.priberix.framework.views.NetImageView;
import com.priberix.module.msgcenter.R;

/**
 * 订单页顶部ActionBar
 */
public class OrderActionBar extends FrameLayout {

    private String title;
    @BindView(R.id.icon_back) ImageView iconBack;
    @BindView(R.id.tvTitle) TextView tvTitle;
    @BindView(R.id.ivRight) ImageView ivRight;
    @BindView(R.id.netImageView)
    NetImageView netImageView;
    @BindView(R.id.rootLayout) View rootLayout;

    private ActionListener listener;

    public interface ActionListener{
        public void onBackClicked();
        public void onRightClicked();
        public void onImageClicked();
    }

    public OrderActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, com.obvotec.intl.R.styleable.CustomActionBar);
        // Index 11 of CustomActionBar; read before initView, which puts it into tvTitle.
        title = typedArray.getString(11);
        typedArray.recycle();
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.view_order_action_bar,this);
        // Binding has to follow inflate, because the bound ids live in the inflated layout.
        ButterKnife.bind(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On KitKat and later the top padding equals the status bar height, moving the bar's
            // content down by that amount.
            rootLayout.setPadding(0, AndroidUtil.getStatusBarHeight(context), 0, 0);
        }
        tvTitle.setText(title);
    }

    @OnClick({R.id.ivRight,R.id.netImageView,R.id.icon_back})
    public void onViewClicked(View v) {
        // Clicks are dropped while no listener is set; each id maps to one callback.
        if(listener != null){
            int id = v.getId();
            if (id == R.id.icon_back) {
                listener.onBackClicked();
            } else if (id == R.id.ivRight) {
                listener.onRightClicked();
            } else if (id == R.id.netImageView) {
                listener.onImageClicked();
            }
        }
    }

    public void setImageUrl(String url) {
        if (!StringUtil.isEmpty(url)) {
            netImageView.setVisibility(VISIBLE);
            netImageView.setImageUrl(url);
        } else {
            netImageView.setVisibility(GONE);
        }
    }

    public void setOnActionBarChildClickListener(ActionListener listener){
        this.listener = listener;
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }
}
