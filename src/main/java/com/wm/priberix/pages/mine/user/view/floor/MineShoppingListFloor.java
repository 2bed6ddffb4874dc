/*
 * Shows a guide title row over a two-page ViewPager, where each page is a MineShoppingListView and
 * two indicator views mark the current page. The constructor builds both pages once in setupPager.
 * setData fills them only when the floor holds exactly six wares, three per page. A title click
 * sends a floor-click tracking event built from the page and index saved by setData. It then opens
 * FloorInfo.moreLink through GANavigator when the link is set.
 */
package com.wm.priberix.pages.mine.user.view.floor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priberix.framework.R;
import com.priberix.framework.utils.StringUtil;
import com.priberix.garouter.navigator.GANavigator;
import com.wm.priberix.business.dto.my.FloorInfo;
import com.wm.priberix.business.dto.my.WareInfoVOBean;
import com.wm.priberix.business.tracking.UserCenterTracker;
import com.wm.priberix.pages.mine.MinePage;
import com.wm.priberix.pages.mine.user.adapter.TabPagerAdapter;
import com.wm.priberix.pages.mine.user.view.MineShoppingGuideTitleItem;
import com.wm.priberix.pages.mine.user.view.MineShoppingListView;

import java.util.ArrayList;
import java.util.List;

public class MineShoppingListFloor extends FrameLayout implements View.OnClickListener {

    @BindView(com.priberix.framework.R.id.shoppingGuideTitleItem)
    MineShoppingGuideTitleItem shoppingGuideTitleItem;
    @BindView(com.priberix.framework.R.id.viewPager)
    ViewPager viewPager;
    @BindView(com.priberix.framework.R.id.pagerIndicatorFirst)
    View pagerIndicatorFirst;
    @BindView(com.priberix.framework.R.id.pagerIndicatorSecond)
    View pagerIndicatorSecond;

    private String moreLink;
    private Context context;
    private List<View> pageViews;
    private MineShoppingListView firstListView;
    private MineShoppingListView secondListView;
    private MinePage minePage;
    private String floorIndex;

    public MineShoppingListFloor(@NonNull Context context) {
        this(context, null);
    }

    public MineShoppingListFloor(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflating and binding come before setupPager, because setupPager uses the bound
        // viewPager and title view.
        inflate(context, com.priberix.framework.R.layout.mine_shopping_list_floor, this);
        this.context = context;
        ButterKnife.bind(this, this);

        setupPager();
    }

    private void navigateToMore() {
        // When StringUtil.isEmpty reports the link empty, a click only records tracking and
        // navigates nowhere.
        if (!StringUtil.isEmpty(moreLink)) {
            GANavigator.getInstance().forward(moreLink);
        }
    }

    private void setupPager() {
        // The same two list views stay in the pager for the floor's lifetime; setData updates
        // their contents instead of replacing pages.
        pageViews = new ArrayList<>();
        firstListView = new MineShoppingListView(context);
        secondListView = new MineShoppingListView(context);

        pageViews.add(firstListView);
        pageViews.add(secondListView);

        viewPager.setAdapter(new TabPagerAdapter(pageViews));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Position 0 gives the first indicator the common_ff680a_4 drawable and the second
                // common_eeeeee_2, and position 1 swaps them. Any other position changes nothing,
                // which matches the two pages added above.
                if (position == 0) {
                    pagerIndicatorFirst.setBackgroundResource((R.drawable.common_ff680a_4));
                    pagerIndicatorSecond.setBackgroundResource((R.drawable.common_eeeeee_2));
                } else if (1 == position) {
                    pagerIndicatorFirst.setBackgroundResource((R.drawable.common_eeeeee_2));
                    pagerIndicatorSecond.setBackgroundResource((R.drawable.common_ff680a_4));
                }
            }
        });
        // The floor itself handles title clicks, in onClick below.
        shoppingGuideTitleItem.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        new UserCenterTracker(getContext(), minePage, floorIndex, "常购清单").sendFloorClick();
        navigateToMore();
    }

    public void setData(int index, MinePage page, String titleName, String subTitleName, int imgIcon, FloorInfo floorInfo) {
        this.floorIndex = String.valueOf(index);
        this.minePage = page;
        shoppingGuideTitleItem.setTitleName(titleName);
        shoppingGuideTitleItem.setSubTitleName(subTitleName);
        shoppingGuideTitleItem.setImgIcon(imgIcon);

        List<WareInfoVOBean> wareInfoVo = floorInfo.wareList;
        moreLink = floorInfo.moreLink;

        // Any count other than six leaves both pages as they were. subList returns views over the
        // given list, so indexes 0–2 go to the first page and 3–5 to the second; for example,
        // wares A–F give A, B, C and D, E, F.
        if (wareInfoVo != null && wareInfoVo.size() == 6) {
            firstListView.setData(page, index, wareInfoVo.subList(0, 3));
            secondListView.setData(page, index, wareInfoVo.subList(3, 6));
        }
    }
}
