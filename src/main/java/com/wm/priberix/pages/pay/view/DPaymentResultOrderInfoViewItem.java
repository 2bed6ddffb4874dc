/*
 * Shows one row of order details on the payment result screen: a title on the left, a value on the
 * right and an optional action text. bindOrderItem reads one OrderItemVO and decides whether the
 * action copies text to the clipboard, opens a link through GANavigator, or stays hidden. It then
 * applies the texts and any optional colors. For rows of itemType 1 it also starts a countdown
 * that keeps rewriting the right-hand value. The constructor binds the layout, which bindOrderItem
 * relies on.
 */
package com.wm.priberix.pages.pay.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.df.lib.ui.toast.ToastUtils;
import com.priberix.framework.utils.StringUtil;
import com.priberix.garouter.navigator.GANavigator;
import com.priberix.framework.R;
import com.wm.priberix.business.dto.OrderItemVO;
import com.wm.priberix.business.util.CommonUtils2;
import com.wm.priberix.pages.mine.order.orderdetail.view.CountdownTimer;

public class DPaymentResultOrderInfoViewItem extends FrameLayout{
    @BindView(R.id.tvKeyLeft)
    TextView tvKeyLeft;
    
    @BindView(R.id.tvValueRight)
    TextView tvValueRight;
    
    @BindView(R.id.tvAction)
    TextView tvAction;
    
    public DPaymentResultOrderInfoViewItem(Context context) {
        super(context);
        initView(context);
    }


    public DPaymentResultOrderInfoViewItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    private void initView(Context context) {
        inflate(context, R.layout.dpay_payment_result_info_view_item, this);
        ButterKnife.bind(this, this);
    }
    
    /**
     * Only colors that pass isValidColor are parsed. Color.parseColor throws on strings it cannot
     * read; that exception is caught and logged, and the current color is kept.
     */
    private void applyTextColor(TextView tv, String color) {
        if (isValidColor(color)) {
            try {
                tv.setTextColor(Color.parseColor(color));
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Accepts only strings that start with "#" and are longer than six characters. For example,
     * "#FF0000" (7 characters) passes while "#F00" (4) is rejected; anything beyond that check is
     * left to Color.parseColor.
     */
    private boolean isValidColor(String color){
        if (StringUtil.isEmpty(color)) {
            return false;
        }
        if (color.startsWith("#")) {
            if (color.length() > 6) {
                return true;
            }
        }
        return false;
    }
    
    public void bindOrderItem(OrderItemVO vo) {
        final String copyText = vo.itemContentForCopy;
        String itemType2JumpUrl = vo.photosDetailUrl;

        // Reset to visible on every bind, because the link branch below hides it.
        tvValueRight.setVisibility(VISIBLE);

        // Copy text takes priority over the link. When both are present, the copy branch is used
        // and the link is never opened.
        if (StringUtil.isEmpty(copyText) && StringUtil.isEmpty(itemType2JumpUrl)) {
            tvAction.setVisibility(GONE);
        }else {
            tvAction.setVisibility(VISIBLE);
            if (!StringUtil.isEmpty(copyText)) {
                // 可复制
                tvAction.setText(copyText);
                tvAction.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Returns early when CommonUtils2 reports a frequent click for the 2000 ms
                        // window, so repeated taps do not copy and toast again.
                        if (CommonUtils2.isFrequentClick(2000L)) {
                            return;
                        }

                        // Comparing the action label with the copy-order-id string decides what is
                        // copied. A match copies itemContent under the clip label "orderId"; any
                        // other label copies itemContentForCopy under "downloadlink".
                        if (TextUtils.equals(getContext().getString(R.string.pt_mine_copy_order_id), copyText)) {

                            StringUtil.setTextToClipboard(getContext(), "orderId", vo.itemContent);
                            ToastUtils.showSuccess(getContext(), getContext().getString(R.string.pt_mine_copy_order_id_success), Toast.LENGTH_SHORT);
                        } else {
                            StringUtil.setTextToClipboard(getContext(), "downloadlink", vo.itemContentForCopy);
                            ToastUtils.showSuccess(getContext(), getContext().getString(R.string.pt_mine_copy_order_download_link_success), Toast.LENGTH_SHORT);
                        }
                    }
                });
            }else {
                // 可跳转
                tvValueRight.setVisibility(GONE);
                tvAction.setText(vo.itemContent);
                tvAction.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GANavigator.getInstance().forward(vo.photosDetailUrl);
                    }
                });
            }
        }
        
        // 条目详情右侧文字颜色
        String itemContentColor = vo.itemContentColor;
        // A missing or malformed color leaves the row's existing text color in place.
        applyTextColor(tvValueRight, itemContentColor);
        
        // 设置条目右侧详情
        tvValueRight.setText(vo.itemContent);
        tvKeyLeft.setText(vo.itemTitle);

        // 条目标题颜色配置
        String itemTitleColor = vo.itemTitleColor;
        applyTextColor(tvKeyLeft, itemTitleColor);
        
        // For type 1, a non-empty itemContent must be a number string, because Long.parseLong
        // throws on anything else. Only a positive value starts a CountdownTimer, whose ticks
        // replace the right-hand text. Zero or a negative value leaves the raw content shown.
        if (vo.itemType == 1) {
            
            String itemContent = vo.itemContent;
            if (!StringUtil.isEmpty(itemContent)) {
                long expireTime = Long.parseLong(itemContent);
                if (expireTime > 0) {
                    new CountdownTimer(expireTime).setListener(new CountdownTimer.CountdownListener(0) {
                        @Override
                        public void onTick(String time) {
                            tvValueRight.setText(time);
                        }

                        @Override
                        public void onEnd() {

                        }
                    });
                }
                
            }
            
        }
    }
}
