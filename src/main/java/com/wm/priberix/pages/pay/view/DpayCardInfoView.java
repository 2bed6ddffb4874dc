/*
 * Shows one saved payment card as a row. The constructor inflates a fixed layout into this
 * RelativeLayout and binds its children, and setData then fills in the icon, bank name,
 * card-number suffix and an optional used marker from a CashierCardInfo.
 */
package com.wm.priberix.pages.pay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.views.NetImageView;
import com.facebook.drawee.drawable.ScalingUtils;
import com.priberix.framework.R;
import com.wm.priberix.business.dto.pay.CashierCardInfo;

/**
 * 大e付卡信息布局
 */

public class DpayCardInfoView extends RelativeLayout{
    @BindView(R.id.card_icon)
    NetImageView mIconIV;
    @BindView(R.id.card_name)
    TextView mCardName;
    @BindView(R.id.card_no)
    TextView mCardNo;
    @BindView(R.id.used)
    ImageView mUsedIV;

    private int iconSize;

    public DpayCardInfoView(Context context) {
        super(context);
        init(context);
    }

    public DpayCardInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        View.inflate(context, R.layout.dpay_card_info_view_layout, this);
        ButterKnife.bind(this, this);

        // The icon request size is 27dp converted to pixels once and reused on every setData call.
        iconSize=AndroidUtil.dp2px(context, 27);
    }

    public void setData(CashierCardInfo card, boolean showUsed){
        mIconIV.setScaleType(ScalingUtils.ScaleType.FIT_XY);
        mIconIV.setImageUrl(card.bankIcon, iconSize, iconSize, R.drawable.priberix_default_icon);
        mCardName.setText(card.bankName);
        // Only the account suffix is formatted into the string resource, so this row does not
        // receive the full card number.
        mCardNo.setText(getContext().getString(R.string.dpay_card_no, card.accnoSuffix));
        // GONE rather than INVISIBLE, so the marker frees its layout space when hidden.
        if(showUsed){
            mUsedIV.setVisibility(View.VISIBLE);
        }else{
            mUsedIV.setVisibility(View.GONE);
        }
    }
}
