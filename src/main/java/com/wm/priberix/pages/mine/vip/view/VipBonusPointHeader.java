/*
 * Header view for the points screen: it shows the total points and an expiry message above a row
 * of three tabs, and reports tab clicks to one listener. buildTabs rebuilds every tab view from
 * selectedIndex and bonusBean, so each state change, a click or setBonusBean, ends by calling it
 * again. Sizes are computed once in initView from dp values and the screen width. setExtraHeight
 * grows the root layout, and getHeaderHeight and getLinearHeight report the resulting sizes.
 */
package com.wm.priberix.pages.mine.vip.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priberix.framework.utils.AndroidUtil;
import com.priberix.module.msgcenter.R;
import com.wm.priberix.business.dto.BonusBean;
import com.wm.priberix.pages.mine.MineTipFlags;

/**
 * Description : 用户中心->会员->积分头部UI
 */
public class VipBonusPointHeader extends FrameLayout {

    /**
     * Starts at 228 dp in pixels and grows with each setExtraHeight call.
     */
    private int headerHeight;
    private int tabBaseHeight;
    /**
     * Last value given to setExtraHeight; getLinearHeight adds it to the 40 dp tab base.
     */
    private int extraHeight;
    private LayoutInflater inflater;
    /**
     * Index of the highlighted tab, 0 to 2; it drives buildTabs and starts on the first tab.
     */
    private int selectedIndex = 0;
    private BonusBean bonusBean;
    private OnTabSelectListener tabSelectListener;
    private int tabWidth;
    private int tabHeight;
    private int selectedTabHeight;

    public interface OnTabSelectListener {
        void onTabSelect(int tabIndex);
    }

    /**
     * The tab count comes from this array: tabWidth, the loop in buildTabs and the special
     * handling of the last tab all follow its length.
     */
    public final String[] tabTitles = {"积分收入", "积分支出", "即将过期"};

    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    @BindView(R.id.tv_point)
    TextView tvPoint;
    @BindView(R.id.tv_point_desc)
    TextView tvPointDesc;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;

    public VipBonusPointHeader(Context context) {
        super(context);
        initView(context);
    }

    public VipBonusPointHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VipBonusPointHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.priberix_application_vip_bonus_point_header, this);
        // Binds the annotated fields; buildTabs below uses llBottom, so binding must come first.
        ButterKnife.bind(this, this);

        headerHeight = AndroidUtil.dp2px(context, 228);

        tabBaseHeight = AndroidUtil.dp2px(context, 40);

        // The screen width less 30 dp is split evenly. Example: a 1080 px screen at density 3
        // gives (1080 - 90) / 3 = 330 px per tab.
        tabWidth = (AndroidUtil.getScreenWidth(getContext()) - AndroidUtil.dp2px(getContext(), 30))
                / tabTitles.length;

        tabHeight = AndroidUtil.dp2px(getContext(), 45);
        selectedTabHeight = AndroidUtil.dp2px(getContext(), 50);

        buildTabs();

    }

    public int getHeaderHeight() {
        return headerHeight;
    }

    public int getLinearHeight() {
        return tabBaseHeight + extraHeight;
    }

    /**
     * Removes and re-inflates every tab, so the only tab state kept between calls is
     * selectedIndex. The selected tab is 50 dp tall with a white background and 15 dp dark green
     * text; the others are 45 dp with grey backgrounds, whose first and last variants differ, and
     * 13 dp grey text. Bottom gravity and a -1 dp bottom margin line the tabs up on the bottom
     * edge.
     */
    private void buildTabs() {
        llBottom.removeAllViews();
        llBottom.setGravity(Gravity.BOTTOM);
        for (int i = 0; i < tabTitles.length; i++) {
            View view = inflater.inflate(R.layout.priberix_application_vip_bonus_point_tab_item,
                    llBottom, false);

            TextView tvTabTitle = (TextView) view.findViewById(R.id.tv_tab_title);
            ImageView ivAboutToExpire = view.findViewById(R.id.iv_tab_about_to_expire);
            tvTabTitle.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            tvTabTitle.setSingleLine();

            if (i == tabTitles.length - 1) {
                // The expiry badge shows only on the last tab, and only when bonus data is set, it
                // reports expiring points and the shared tip flag is still on.
                if (bonusBean != null && bonusBean.hasExpiredFlag() && MineTipFlags.getInstance().isSecondFlag()) {
                    ivAboutToExpire.setVisibility(VISIBLE);
                } else {
                    ivAboutToExpire.setVisibility(GONE);
                }
            } else {
                ivAboutToExpire.setVisibility(GONE);
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(tabWidth, tabHeight);
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.bottomMargin = AndroidUtil.dp2px(getContext(), -1);
            if (i == selectedIndex) {
                view.setBackgroundResource(com.priberix.framework.R.drawable.layerlist_ffffffff_border_ffeeeeee_10_top);
                tvTabTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                tvTabTitle.setTextColor(Color.parseColor("#005b48"));
                tvTabTitle.setPadding(0, 0, 0, AndroidUtil.dp2px(getContext(), 13));
                layoutParams.height = selectedTabHeight;
            } else {
                if (i == 0) {
                    view.setBackgroundResource(com.priberix.framework.R.drawable.layerlist_fffafafa_border_ffeeeeee_10_tl);
                } else if (i == tabTitles.length - 1) {
                    view.setBackgroundResource(com.priberix.framework.R.drawable.layerlist_fffafafa_border_ffeeeeee_10_tr);
                } else {
                    view.setBackgroundResource(com.priberix.framework.R.drawable.layerlist_fffafafa_border_ffeeeeee);
                }
                tvTabTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                tvTabTitle.setTextColor(Color.parseColor("#666666"));
                tvTabTitle.setPadding(0, 0, 0, AndroidUtil.dp2px(getContext(), 15));
                layoutParams.height = tabHeight;
            }
            view.setLayoutParams(layoutParams);
            tvTabTitle.setText(tabTitles[i]);

            // The tag holds the tab index, read back in the click handler.
            view.setTag(i);
            view.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    int tabIndex = (Integer) v.getTag();
                    // Clicking the tab that is already selected does nothing, so the listener
                    // fires only on a change.
                    if (selectedIndex != tabIndex) {
                        selectedIndex = (Integer) v.getTag();
                        // Opening the last tab while points are about to expire clears the shared
                        // flag, so the badge is hidden in the rebuild that follows.
                        if (selectedIndex == tabTitles.length - 1 && bonusBean != null && bonusBean.hasExpiredFlag()) {
                            // 第三个点 并且有即将过期的积分 认为点击过即将过期
                            MineTipFlags.getInstance().clearSecondFlag();
                        }
                        buildTabs();

                        if (tabSelectListener != null) {
                            tabSelectListener.onTabSelect(selectedIndex);
                        }
                    }
                }
            });
            llBottom.addView(view);
        }
    }

    public void setBonusBean(BonusBean bonusBean) {
        this.bonusBean = bonusBean;
        // bonusBean must not be null here; totalPoints is turned into text by string
        // concatenation.
        tvPoint.setText(bonusBean.totalPoints + "");
        tvPointDesc.setText(bonusBean.expiredMsg);

        buildTabs();
    }

    public void setExtraHeight(int height) {
        this.extraHeight = height;
        // Adds to headerHeight rather than setting it, so calls accumulate: two calls of 20 px add
        // 40 px, while getLinearHeight uses only the last value.
        headerHeight += height;
        ViewGroup.LayoutParams layoutParams = rlRoot.getLayoutParams();
        layoutParams.height = headerHeight;
        rlRoot.setLayoutParams(layoutParams);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        tabSelectListener = listener;
    }

}
