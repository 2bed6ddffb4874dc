/*
 * List item for one payment option: bindData casts the item to KV and shows its value as the name,
 * an optional styled tip, a light or gray check icon depending on checked, and a divider depending
 * on showLine.
 */
package com.wm.priberix.views.cart.orderconfirm;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.priberix.framework.network.http.BasePo;
import com.priberix.framework.utils.StringUtil;
import com.wm.priberix.R;
import com.wm.priberix.business.dto.KV;
import com.wm.priberix.views.common.holder.BaseHolderView;

/**
 * 支付方式列表项
 */
public class OrderPayTypeViewHolder extends BaseHolderView {

    @BindView(R.id.text_name)
    TextView tvName;
    @BindView(R.id.text_desc)
    TextView tvTip;
    @BindView(R.id.image_check)
    ImageView imageCheck;
    @BindView(R.id.view_line)
    View viewLine;

    public OrderPayTypeViewHolder(Context context) {
        super(context, R.layout.order_pay_type_list_item);
    }

    @Override
    protected void bindData(BasePo basePo, int position) {
        // The cast throws for any item that is not a KV, so the adapter using this holder must
        // hold only KV items.
        KV kv = (KV) basePo;
        tvName.setText(kv.value);

        // tipFont is applied in dp, and tipColor must be a string Color.parseColor accepts, or it
        // throws. Both are read only when tip is non-empty; otherwise the tip view is hidden.
        if (!StringUtil.isEmpty(kv.tip)) {
            tvTip.setText(kv.tip);
            tvTip.setTextSize(TypedValue.COMPLEX_UNIT_DIP, kv.tipFont);
            tvTip.setTextColor(Color.parseColor(kv.tipColor));

            tvTip.setVisibility(View.VISIBLE);
        } else {
            tvTip.setVisibility(View.GONE);
        }

        if (kv.checked) {
            imageCheck.setImageResource(R.drawable.priberix_icon_choice_light);
        } else {
            imageCheck.setImageResource(R.drawable.priberix_icon_choice_gray);
        }

        viewLine.setVisibility(kv.showLine ? View.VISIBLE : View.GONE);
    }
}
