/*
 * Header view that shows a dollar balance, with the currency sign and the decimal part drawn
 * smaller, above a bar of two tabs whose size and colour mark the selected one. Construction
 * inflates the layout into this frame, binds the child views, converts fixed dp sizes to pixels
 * and builds the tabs. A tab click rebuilds the bar and only then notifies the registered
 * listener. setExtraHeight grows the root layout and the heights that the getters report to the
 * host.
 */
package com.wm.priberix.pages.mine.balance;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priberix.framework.utils.AndroidUtil;
import com.priberix.module.msgcenter.R;
import com.wm.priberix.business.dto.TradeBean;

public class BalanceTradeHeader extends FrameLayout {
    /**
     * Built in a field initializer, which runs after the FrameLayout constructor, so getContext()
     * is already set; indexes 0 and 1 match the two tabs that buildTabs creates.
     */
    public final String tabTitles[] = { getContext().getString(R.string.balance_trade_tab_income),
            getContext().getString(R.string.balance_trade_tab_expense) };
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;

    @BindView(R.id.tv_point)
    TextView tvPoint;

    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;

    private LayoutInflater inflater;

    /**
     * Index of the highlighted tab, 0 until a click changes it; buildTabs reads it to style each
     * tab.
     */
    private int selectedIndex = 0;
    /**
     * Pixel values: headerHeight starts at 228dp and grows with each setExtraHeight call,
     * tabBarHeight is 40dp, and extraHeight is the last value passed to setExtraHeight.
     */
    private int headerHeight, tabBarHeight, extraHeight;
    private OnTabSelectListener tabSelectListener;
    private int tabWidth , tabItemHeight , selectedTabHeight;

    public interface OnTabSelectListener {
        void onTabSelect(int index);
    }

    public int getHeaderHeight() {
        return headerHeight;
    }

    /**
     * For example, the 40dp tab bar plus 20dp of extra height gives 60dp, in pixels.
     */
    public int getLinearHeight() {
        return tabBarHeight + extraHeight;
    }

    public void setOnTabSelectListener(OnTabSelectListener tabSelectListener) {
        this.tabSelectListener = tabSelectListener;
    }

    public BalanceTradeHeader(Context context) {
        super(context);
        init(context);
    }

    /**
     * Call only after construction, because tvDesc is bound in init.
     */
    public void setTipsOnClickListener(OnClickListener tipsOnClickListener) {
        tvDesc.setOnClickListener(tipsOnClickListener);
    }

    public BalanceTradeHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BalanceTradeHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_balance_trade_header, this);
        // Binding has to follow the inflate, because the bound views are looked up among the
        // children it adds; buildTabs below then needs llBottom.
        ButterKnife.bind(this, this);
        headerHeight = AndroidUtil.dp2px(context, 228);
        tabBarHeight = AndroidUtil.dp2px(context, 40);
        // Each tab gets half the screen width less a 15dp margin on each side; a 1080px screen at
        // density 3 gives (1080 - 90) / 2 = 495px.
        tabWidth = (AndroidUtil.getScreenWidth(getContext()) - AndroidUtil.dp2px(getContext(), 15*2))/2;
        tabItemHeight = AndroidUtil.dp2px(getContext(), 45);
        selectedTabHeight = AndroidUtil.dp2px(getContext(), 50);
        buildTabs();
    }

    private void buildTabs() {
        // Clearing first lets this run again on every selection change without stacking extra
        // tabs.
        llBottom.removeAllViews();
        for (int i = 0; i < 2; i++) {
            TextView view = new TextView(getContext());
            view.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            view.setSingleLine();
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(tabWidth, tabItemHeight);
            // The selected tab is 5dp taller, with larger text and less bottom padding, so it
            // stands above the other tab; the unselected tab keeps 45dp and takes a background
            // that depends on its position.
            if (i == selectedIndex) {
                view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                view.setBackgroundResource(com.priberix.framework.R.drawable.layerlist_ffffffff_border_ffeeeeee_10_top);
                view.setTextColor(Color.parseColor("#005b48"));
                view.setPadding(0, 0, 0, AndroidUtil.dp2px(getContext(), 13));
                lp.height = selectedTabHeight;
            } else {
                view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                if (i == 0) {
                    view.setBackgroundResource(com.priberix.framework.R.drawable.layerlist_fffafafa_border_ffeeeeee_10_tl);
                }else if (i == 1){
                    view.setBackgroundResource(com.priberix.framework.R.drawable.layerlist_fffafafa_border_ffeeeeee_10_tr);
                }else {
                    view.setBackgroundResource(com.priberix.framework.R.drawable.layerlist_fffafafa_border_ffeeeeee);
                }
                view.setTextColor(Color.parseColor("#666666"));
                view.setPadding(0, 0, 0, AndroidUtil.dp2px(getContext(), 15));
                lp.height  = tabItemHeight;
            }

            view.setLayoutParams(lp);
            view.setText(tabTitles[i]);
            // Stores the tab's index, which the click handler reads back.
            view.setTag(i);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int newIndex = (int) v.getTag();
                    // Clicking the tab that is already selected does nothing; a new index rebuilds
                    // the bar before the listener is called, so the listener sees the new styling.
                    if (selectedIndex != newIndex) {
                        selectedIndex = (int) v.getTag();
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

    public void setBalance(TradeBean tradeBean) {
        // For the text "$12.50", the "$" and ".50" are drawn at 70% of tvPoint's text size and
        // "12" at full size; without a dot, only the "$" is shrunk.
        String priceStr = "$" + tradeBean.balanceTotal;
        SpannableString spannableString = new SpannableString(priceStr);
        spannableString.setSpan(new RelativeSizeSpan(0.7f), 0, 1, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Uses lastIndexOf, so only the segment from the final dot to the end is shrunk.
        if (priceStr.contains(".")) {
            spannableString.setSpan(new RelativeSizeSpan(0.7f), priceStr.lastIndexOf("."), priceStr.length(),
                    SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tvPoint.setText(spannableString);
    }

    public void setExtraHeight(int height) {
        extraHeight = height;
        // Adds to headerHeight instead of resetting it, so two calls of 20dp give 228 + 40dp.
        headerHeight += extraHeight;

        // change height of root layout
        ViewGroup.LayoutParams layoutParams = rlRoot.getLayoutParams();
        // Sets the root layout's height to match headerHeight, so the header really grows on
        // screen.
        layoutParams.height = headerHeight;
        rlRoot.setLayoutParams(layoutParams);
    }
}
