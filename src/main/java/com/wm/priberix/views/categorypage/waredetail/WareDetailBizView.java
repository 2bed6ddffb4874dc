/*
 * Shows the store strip on the product detail screen: the store logo, the store name behind a
 * label prefix, and a delivery time text. The root stays hidden from initView until setData
 * receives a non-null display; a null display hides it again. Name and time each hide themselves
 * when their text is empty.
 */
package com.wm.priberix.views.categorypage.waredetail;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.GlideImageUtils;
import com.priberix.framework.utils.StringUtil;
import com.priberix.framework.views.NetImageView;
import com.priberix.framework.R;
import com.wm.priberix.business.dto.WareBizDisplayVO;

/**
 * 描述: 商品详情业态标识View
 */
public class WareDetailBizView extends FrameLayout {
    // 业务类型图片+部分文字
    @BindView(R.id.iv_store_logo) NetImageView mBizLogo;
    // 门店名称
    @BindView(R.id.tv_store) TextView tvStore;
    /**
     * Shows deliveryTimeDesc; it is hidden when that text is empty.
     */
    @BindView(R.id.tv_time_desc) TextView tvTimeDesc;
    @BindView(R.id.rl_content) RelativeLayout rlContent;
    @BindView(R.id.biz_root_layout) View bizRootLayout;
    /**
     * Holds the constructor's context and is used for dp conversion in setData.
     */
    private Context context;

    public WareDetailBizView(Context context) {
        super(context);
        this.initView(context);
    }

    public WareDetailBizView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView(context);
    }

    private void initView(final Context context) {
        inflate(context, R.layout.ware_detail_biz_layout, this);
        this.context = context;
        ButterKnife.bind(this,this);
        // Starts hidden so nothing shows before data arrives.
        bizRootLayout.setVisibility(View.GONE);
        AndroidUtil.dp2px(context, 20);
    }

    /**
     * With a null display the whole strip is hidden and no child view is touched.
     */
    public void setData(WareBizDisplayVO display, boolean scrolling) {
        if (display == null) {
            bizRootLayout.setVisibility(View.GONE);
            return;
        }
        bizRootLayout.setVisibility(View.VISIBLE);
        // Loads storeLogo into the logo view, passing 12dp converted to pixels as the size
        // argument.
        GlideImageUtils.initImageSize(this.getContext(), display.storeLogo, mBizLogo, AndroidUtil.dp2px(this.context, 12) );
        if(!StringUtil.isEmpty(display.storeName)){
            tvStore.setVisibility(View.VISIBLE);
            // Prepends the store-label string resource to the name, so an empty name hides the
            // view instead of showing the label alone.
            String tStoreName = this.getContext().getString(R.string.waredetail_store_comma) + display.storeName ;
            tvStore.setText(tStoreName);
        }else{
            tvStore.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(display.deliveryTimeDesc)) {
            tvTimeDesc.setVisibility(View.VISIBLE);
            tvTimeDesc.setText(display.deliveryTimeDesc);
        } else {
            tvTimeDesc.setVisibility(View.GONE);
        }
    }

}
