/*
 * Fills a benefit cell from a VipWealListBean on each bind. It sets the logo, name and badge text,
 * and hides the badge when its text is empty. It also sets a click listener that, when the benefit
 * has an activity url, passes that url to the navigator obtained from Main.
 */
package com.wm.priberix.views.vip;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.priberix.framework.views.NetImageView;
import com.wm.priberix.R;
import com.priberix.framework.network.http.BasePo;
import com.wm.priberix.business.dto.VipWealListBean;
import com.wm.priberix.pages.main.Main;
import com.wm.priberix.views.common.holder.BaseHolderView;

/**
 * One VIP benefit in the benefits grid: logo, name and badge; a tap opens its activity url.
 */
public class VipBenefitsHolderView extends BaseHolderView {

    private final NetImageView logoView;
    private final TextView nameView;
    private final TextView badgeView;

    public VipBenefitsHolderView(Context context) {
        super(context, R.layout.view_vip_benefits_holder);
        logoView = (NetImageView) findViewById(R.id.iv_benefit_logo);
        nameView = (TextView) findViewById(R.id.tv_benefit_name);
        badgeView = (TextView) findViewById(R.id.tv_benefit_badge);
    }

    @Override
    protected void bindData(BasePo item, int pos) {
        final VipWealListBean benefit = (VipWealListBean) item;
        logoView.setImageUrl(benefit.logo);
        nameView.setText(benefit.name);
        badgeView.setText(benefit.welfareBadge);
        // A null or empty badge text uses GONE rather than INVISIBLE, so the badge takes no space
        // in the cell.
        badgeView.setVisibility(TextUtils.isEmpty(benefit.welfareBadge) ? View.GONE : View.VISIBLE);
        // The listener is replaced on every bind, so a recycled cell opens the url of the benefit
        // it now shows rather than an earlier one. The benefit variable is final so the anonymous
        // listener can capture it.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A benefit without a url ignores taps.
                if (!TextUtils.isEmpty(benefit.activityUrl)) {
                    Main.getInstance().getGANavigator().forward(benefit.activityUrl);
                }
            }
        });
    }
}
