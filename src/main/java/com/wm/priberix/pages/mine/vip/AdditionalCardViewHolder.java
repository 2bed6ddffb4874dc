/*
 * Shows one additional card item as a single title row: the base holder inflates the tag layout,
 * the binding fills textLabelTitle, and bindData copies the item's name into it.
 */
package com.wm.priberix.pages.mine.vip;

import android.content.Context;
import android.widget.TextView;

import butterknife.BindView;

import com.priberix.framework.network.http.BasePo;
import com.priberix.module.msgcenter.R;
import com.wm.priberix.business.dto.cardbag.RespAdditionalData;
import com.wm.priberix.views.common.holder.BaseHolderView;

/**
 * 附加卡项
 *
 */
public class AdditionalCardViewHolder extends BaseHolderView {


    public AdditionalCardViewHolder(Context context) {
        super(context, R.layout.item_vip_apply_tag);
    }

    @BindView(R.id.text_label_title)
    TextView textLabelTitle;


    @Override
    protected void bindData(BasePo po, int pos) {

        // Each row's data must be an AdditionalItem; any other BasePo type fails this cast.
        RespAdditionalData.AdditionalItem item = (RespAdditionalData.AdditionalItem) po;

        textLabelTitle.setText(item.name);
    }


}
