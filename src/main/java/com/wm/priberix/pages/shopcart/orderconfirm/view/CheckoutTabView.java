/*
 * Draws a two-tab checkout header: a left tab, and a right tab with an optional amount tag and tip
 * line. setData does all the work. It either hides the root or restyles both tabs for the selected
 * index, repositions the right tab's content depending on whether tip text exists, and reinstalls
 * both click handlers. The handlers read the listener field at tap time, so they call the listener
 * stored at the end of setData. A tap on the inactive tab is reported to it and sends two tracking
 * events carrying parameters copied from the top page.
 */
package com.wm.priberix.pages.shopcart.orderconfirm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priberix.framework.BasePage;
import com.priberix.framework.R;
import com.priberix.framework.databury.BuryPointApi;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.StringUtil;
import com.wm.priberix.business.tracking.CheckoutTracker;
import com.wm.priberix.business.util.MoneyFormat;
import com.wm.priberix.pages.main.Main;

import java.util.HashMap;
import java.util.Map;

public class CheckoutTabView extends LinearLayout {
    @BindView(com.priberix.framework.R.id.root)
    View root;
    @BindView(com.priberix.framework.R.id.right_layout)
    View rightLayout;
    @BindView(com.priberix.framework.R.id.tab_left)
    TextView tabLeft;
    @BindView(com.priberix.framework.R.id.tab_right)
    TextView tabRight;
    @BindView(com.priberix.framework.R.id.tab_right_tag)
    TextView tabRightTag;
    @BindView(com.priberix.framework.R.id.tab_right_tips)
    TextView tabRightTips;
    @BindView(com.priberix.framework.R.id.ll_right_content)
    LinearLayout llRightContent;
    /**
     * Pixel value of 7dp, given to whichever tab is unselected so it sits lower than the selected
     * one, whose top margin is zero.
     */
    int tabTopMargin;

    private OnTabSelectListener listener;
    private Context context;

    public CheckoutTabView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CheckoutTabView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Builds a fresh map on each tap, holding only the trade_type and page_vender_id entries of
     * the top page's extraParams. If the top page is not a BasePage, or has neither key, the map
     * is empty.
     */
    private HashMap<String, String> getExtraParams() {
        HashMap<String, String> map = new HashMap<>();
        if (Main.getInstance().getGANavigator().getTopPage() instanceof BasePage) {
            for (Map.Entry<String, String> item : ((BasePage)Main.getInstance().getGANavigator().getTopPage()).extraParams.entrySet()) {
                if (item.getKey().equals("trade_type") || item.getKey().equals("page_vender_id")) {
                    map.put(item.getKey(), item.getValue());
                }
            }
        }
        return map;
    }

    /**
     * selectedTab 0 styles the left tab as active, and any other value styles the right one.
     * uplift is divided by 100.0 before formatting, so 1250 reaches MoneyFormat.formatShort as
     * 12.5. When show is false only the root is hidden, but the listener is still stored.
     */
    public void setData(boolean show, final int selectedTab, long uplift, String tabRightTipsInfo, OnTabSelectListener listener) {
        if (show) {
            root.setVisibility(VISIBLE);
            // These params persist across calls, so each branch below removes the other branch's
            // rules; otherwise an earlier bottom alignment could remain alongside
            // CENTER_IN_PARENT.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llRightContent.getLayoutParams();
            // With a tip line, the content is centred horizontally and pinned to the bottom with a
            // 5dp gap; without one it is centred both ways with no gap.
            if (!StringUtil.isEmpty(tabRightTipsInfo)) {
                tabRightTips.setVisibility(VISIBLE);
                tabRightTips.setText(tabRightTipsInfo);
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                layoutParams.removeRule(RelativeLayout.CENTER_IN_PARENT);
                layoutParams.bottomMargin = AndroidUtil.dp2px(getContext(), 5);
            } else {
                layoutParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);
                layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                layoutParams.bottomMargin = AndroidUtil.dp2px(getContext(), 0);
            }
            llRightContent.setLayoutParams(layoutParams);
            llRightContent.requestLayout();
            if (selectedTab == 0) {
                tabLeft.setBackground(context.getResources().getDrawable(R.drawable.common_white_8_top));
                tabLeft.setTextColor(context.getResources().getColor(R.color.color_005b48));
                LinearLayout.LayoutParams leftParams = (LinearLayout.LayoutParams) tabLeft.getLayoutParams();
                leftParams.topMargin = 0;
                tabLeft.setLayoutParams(leftParams);

                rightLayout.setBackground(context.getResources().getDrawable(R.drawable.common_fafafa_8_tr));
                tabRight.setTextColor(context.getResources().getColor(R.color.color_666666));
                LinearLayout.LayoutParams rightParams = (LinearLayout.LayoutParams) rightLayout.getLayoutParams();
                rightParams.topMargin = tabTopMargin;
                rightLayout.setLayoutParams(rightParams);
                tabRightTips.setTextColor(context.getResources().getColor(R.color.color_005b48));
                if (uplift > 0) {
                    tabRightTag.setVisibility(VISIBLE);
                    tabRightTag.setText(String.format(getContext().getString(R.string.checkout_uplift_tag), MoneyFormat.formatShort(uplift / 100.0)));
                    RelativeLayout.LayoutParams tagParams = (RelativeLayout.LayoutParams) tabRightTag.getLayoutParams();
                    // Larger amounts move the tag closer to the edge: uplift 1000 keeps a 17dp
                    // right margin, while 1001 gets 10dp. This margin is set only in this branch,
                    // so when the right tab is selected the tag keeps the margin from the last
                    // left-selected call, or its layout default.
                    tagParams.rightMargin = AndroidUtil.dp2px(getContext(), uplift > 1000 ? 10 : 17);
                    tabRightTag.setLayoutParams(tagParams);
                } else {
                    tabRightTag.setVisibility(GONE);
                }
            } else {
                tabLeft.setBackground(context.getResources().getDrawable(R.drawable.common_fafafa_8_tl));
                tabLeft.setTextColor(context.getResources().getColor(R.color.color_666666));
                LinearLayout.LayoutParams leftParams = (LinearLayout.LayoutParams) tabLeft.getLayoutParams();
                leftParams.topMargin = tabTopMargin;
                tabLeft.setLayoutParams(leftParams);

                rightLayout.setBackground(context.getResources().getDrawable(R.drawable.common_white_8_top));
                tabRight.setTextColor(context.getResources().getColor(R.color.color_005b48));
                LinearLayout.LayoutParams rightParams = (LinearLayout.LayoutParams) rightLayout.getLayoutParams();
                rightParams.topMargin = 0;
                rightLayout.setLayoutParams(rightParams);
                tabRightTips.setTextColor(context.getResources().getColor(R.color.color_999999));
                if (uplift > 0) {
                    tabRightTag.setVisibility(VISIBLE);
                    tabRightTag.setText(String.format(getContext().getString(R.string.checkout_uplift_tag), MoneyFormat.formatShort(uplift / 100.0)));
                } else {
                    tabRightTag.setVisibility(GONE);
                }
            }
            // Handlers are recreated on every visible setData call and capture that call's
            // selectedTab; a tap is ignored while no listener is stored.
            tabLeft.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CheckoutTabView.this.listener != null) {
                        // Tapping the already active tab does nothing; otherwise the listener gets
                        // type "1" with index 2, then the tracking calls run.
                        if (selectedTab == 0) {
                            return;
                        }
                        CheckoutTabView.this.listener.onTabSelected("1", 2);
                        new CheckoutTracker(context).trackCheckoutClick("示例配送");
                        BuryPointApi.onElementClick("", "ordercomfirm_tab_1", "Market Place配送", getExtraParams());
                    }
                }
            });
            rightLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CheckoutTabView.this.listener != null) {
                        // Mirrors the left handler: it returns only for selectedTab 1 and
                        // otherwise passes type "2" with index 1.
                        if (selectedTab == 1) {
                            return;
                        }
                        CheckoutTabView.this.listener.onTabSelected("2", 1);
                        new CheckoutTracker(context).trackCheckoutClick("门店自提");
                        BuryPointApi.onElementClick("", "ordercomfirm_tab_2", "门店自提", getExtraParams());
                    }
                }
            });
        } else {
            root.setVisibility(GONE);
        }
        // Assigned after the handlers are set, which works because they look the field up only
        // when clicked.
        this.listener = listener;
    }

    public interface OnTabSelectListener {
        void onTabSelected(String type, int index);
    }

    private void init(Context context) {
        this.context = context;
        inflate(context, R.layout.view_checkout_tab, this);
        ButterKnife.bind(this, this);
        // dp2px needs the context, so the margin is computed once here and reused by every setData
        // call.
        tabTopMargin = AndroidUtil.dp2px(getContext(), 7);
    }
}
