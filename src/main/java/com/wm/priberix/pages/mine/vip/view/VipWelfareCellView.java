/*
 * Shows one VIP welfare item as a tile. The tile inflates its own layout and binds the child views
 * in every constructor, so setData can assume the fields are set. setData fixes the tile width and
 * fills the title, an optional subtitle, the logo and an optional badge from the bean. It also
 * installs a click handler on the root. If the item has an activityUrl, a click records the
 * element click with a 1-based position, navigates to that URL and posts an event for the VIP
 * page. Otherwise it shows a toast. In both cases a VIP click is tracked under the welfare name.
 */
package com.wm.priberix.pages.mine.vip.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.df.lib.ui.toast.ToastUtils;
import com.priberix.framework.BasePage;
import com.priberix.framework.databury.BuryPointApi;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.StringUtil;
import com.priberix.framework.views.NetImageView;
import com.priberix.module.msgcenter.R;
import com.facebook.drawee.drawable.ScalingUtils;
import com.wm.priberix.business.dto.VipWealListBean;
import com.wm.priberix.business.tracking.UserVipTracker;
import com.wm.priberix.pages.main.Main;
import com.wm.priberix.pages.mine.vip.DMMyVIPPage;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class VipWelfareCellView extends FrameLayout {

    private LayoutInflater inflater;
    private int logoSize;

    private void init(Context context) {
        inflater = LayoutInflater.from(context);
        // Passing this as the parent attaches the inflated layout directly to the tile. The bind
        // call below must come after this step, or the ids would not be found.
        inflater.inflate(com.priberix.module.msgcenter.R.layout.widget_wel_cell_item, this);
        ButterKnife.bind(this, this);
        // The logo is requested as a square of 45dp converted to pixels, for example 135 px at a
        // density of 3.
        logoSize = AndroidUtil.dp2px(context, 45);
    }

    public VipWelfareCellView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public VipWelfareCellView(@NonNull Context context,
                              @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VipWelfareCellView(@NonNull Context context,
                              @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    @BindView(com.priberix.module.msgcenter.R.id.iv_logo)
    NetImageView ivLogo;
    @BindView(com.priberix.module.msgcenter.R.id.iv_tag)
    NetImageView ivTag;
    @BindView(com.priberix.module.msgcenter.R.id.tv_title)
    TextView tvTitle;
    @BindView(com.priberix.module.msgcenter.R.id.tv_subtitle)
    TextView tvSubtitle;

    /**
     * width is in pixels and replaces the root's layout width. position is zero-based and is used
     * only for the click report.
     */
    public void setData(final BasePage page, final VipWealListBean welfare, final int position, int width) {
        // The existing layout params object is reused. This relies on the root already having
        // params from being inflated into this tile.
        ViewGroup.LayoutParams params = rlRoot.getLayoutParams();
        params.width = width;
        rlRoot.setLayoutParams(params);
        tvTitle.setText(welfare.name);
        // An empty description hides the subtitle with GONE, so it takes up no space in the
        // layout.
        if (!StringUtil.isEmpty(welfare.welfareDescription)) {
            tvSubtitle.setVisibility(VISIBLE);
            tvSubtitle.setText(welfare.welfareDescription);
        } else {
            tvSubtitle.setVisibility(GONE);
        }

        ivLogo.setImageUrl(welfare.logo, logoSize, logoSize);
        // The badge appears only when a badge URL exists and receiveStatus is 1. Any other status
        // hides it, even if a URL is present.
        if (!StringUtil.isEmpty(welfare.welfareBadge) && welfare.receiveStatus == 1) {
            ivTag.setScaleType(ScalingUtils.ScaleType.FIT_START);
            ivTag.setImageUrl(welfare.welfareBadge);
            ivTag.setVisibility(VISIBLE);
        } else {
            ivTag.setVisibility(GONE);
        }

        // The listener captures welfare and position, so calling setData again replaces it with
        // one bound to the new data.
        rlRoot.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtil.isEmpty(welfare.activityUrl)) {
                    HashMap<String, String> map = new HashMap<>();
                    // The reported order number is position + 1; for example, the cell at index 2
                    // reports "3".
                    map.put("layer_second_order_no", String.valueOf(position + 1));
                    BuryPointApi.onElementClick(welfare.activityUrl, String.valueOf(welfare.configWelfareId), welfare.name, map);
                    Main.getInstance().getGANavigator().forward(welfare.activityUrl);
                    EventBus.getDefault().post(new DMMyVIPPage.ToSecondPageEvent());
                } else {
                    ToastUtils.showSuccess(getContext(), "权益多多，敬请期待！", Toast.LENGTH_SHORT);
                }
                // Runs after either branch, so clicks are tracked even when there is nothing to
                // open.
                new UserVipTracker(getContext(), page).trackUserVipClick(welfare.name);
            }
        });
    }
}
