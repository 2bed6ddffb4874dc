/*
 * Shows a list of VIP benefit beans in a grid. The single constructor inflates the header layout
 * into this view, binds the grid and attaches a HolderAdapter that renders each item with
 * VipBenefitsHolderView; setBenefits then swaps in new data.
 */
package com.wm.priberix.views.vip;

import android.content.Context;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priberix.module.msgcenter.R;
import com.wm.priberix.business.dto.VipWealListBean;
import com.wm.priberix.views.common.SelfGridView;
import com.wm.priberix.views.common.holder.HolderAdapter;

import java.util.List;

public class DmVipBenefitDetailView extends LinearLayout {

    @BindView(R.id.m_self_grid_view)
    public SelfGridView mSelfGridView;
    HolderAdapter adapter;

    public DmVipBenefitDetailView(Context context) {
        super(context);
        initView(context);

    }

    private void initView(Context context) {
        inflate(context, R.layout.dm_vip_benefits_header, this);

        // Must come after the inflate, because binding looks up the grid by id inside this view.
        ButterKnife.bind(this, this);

        adapter = new HolderAdapter(getContext());
        adapter.setHolderType(VipBenefitsHolderView.class);
        mSelfGridView.setAdapter(adapter);
    }

    public void setBenefits(List<VipWealListBean> benefits) {
        adapter.setItems(benefits);
        adapter.notifyDataSetChanged();

    }



}
