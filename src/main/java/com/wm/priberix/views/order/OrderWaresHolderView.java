/*
 * Binds one checkout ware into a reused goods-row layout. The constructor looks up the image,
 * name, price and count views once and fixes the image size. Each bindData call casts the item to
 * CheckoutWare and refills those views, so the same holder can be rebound to any row.
 */
package com.wm.priberix.views.order;

import android.content.Context;
import android.widget.TextView;

import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.StringUtil;
import com.priberix.framework.views.NetImageView;
import com.wm.priberix.R;
import com.priberix.framework.network.http.BasePo;
import com.wm.priberix.business.dto.CheckoutWare;
import com.wm.priberix.views.common.holder.BaseHolderView;

/**
 * One ware of the order being confirmed: image, name, count and price, in the row layout of
 * {@link OrderGoodsItemHolderView}.
 */
public class OrderWaresHolderView extends BaseHolderView {

    private final NetImageView imageView;
    private final TextView nameView;
    private final TextView priceView;
    private final TextView countView;
    private final int imageSize;

    public OrderWaresHolderView(Context context) {
        super(context, R.layout.view_order_goods_item_holder);
        imageView = (NetImageView) findViewById(R.id.sImgeView);
        nameView = (TextView) findViewById(R.id.tvNam);
        priceView = (TextView) findViewById(R.id.tvPrice);
        countView = (TextView) findViewById(R.id.tvCount);
        // 75 dp converted to pixels once per holder and passed as both width and height of the
        // image request, so the picture is always requested as a square.
        imageSize = AndroidUtil.dp2px(context, 75);
    }

    @Override
    protected void bindData(BasePo item, int pos) {
        CheckoutWare ware = (CheckoutWare) item;
        imageView.setImageUrl(ware.imgUrl, imageSize, imageSize, NetImageView.NetImageType.DEFAULT_SQUARE_150);
        nameView.setText(ware.name);
        // The count gets an "x" prefix, so a count of 3 shows as "x3".
        countView.setText("x" + ware.count);
        // The currency sign from resources goes before promotionPrice, which
        // StringUtil.get2DecimalsWithFen formats.
        priceView.setText(getContext().getString(R.string.rmb) + StringUtil.get2DecimalsWithFen(ware.promotionPrice));
    }
}
