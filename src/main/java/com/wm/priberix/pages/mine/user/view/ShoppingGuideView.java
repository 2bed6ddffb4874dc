/*
 * Shows guide tabs in a ViewPager with a tab strip, and each tab page is a vertical LinearLayout
 * that holds content floors. setData rebuilds every page and the adapter from the titles, fills
 * only the page at the given index with floors, and then selects that page. addFloors picks a
 * builder for each FloorInfo by its floorType string. The selected index is kept in
 * currentPosition and handed to the floors and to click tracking, so setData must set it before
 * addFloors runs.
 */
package com.wm.priberix.pages.mine.user.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priberix.framework.utils.DMLog;
import com.priberix.framework.R;
import com.wm.priberix.business.dto.my.FloorInfo;
import com.wm.priberix.business.dto.my.TagWareBean;
import com.wm.priberix.business.dto.my.WareInfoVOBean;
import com.wm.priberix.business.tracking.UserCenterTracker;
import com.wm.priberix.pages.mine.DMDayMustLookPage;
import com.wm.priberix.pages.mine.DMRushCheapFloorPage;
import com.wm.priberix.pages.mine.MinePage;
import com.wm.priberix.pages.mine.user.adapter.TabPagerAdapter;
import com.wm.priberix.pages.mine.user.view.floor.MineDailyCheckFloor;
import com.wm.priberix.pages.mine.user.view.floor.MineGetCheapFloor;
import com.wm.priberix.pages.mine.user.view.floor.MineShoppingListFloor;
import com.wm.priberix.pages.mine.user.view.floor.MineUserTagFloor;
import com.wm.priberix.views.common.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class ShoppingGuideView extends FrameLayout {

  @BindView(R.id.view_pager)
  ViewPager viewPager;

  @BindView(R.id.pst_indicator)
  PagerSlidingTabStrip pagerSlidingTabStrip;

  @BindView(R.id.iv_shopping_guide_banner)
  ImageView ivShoppingGuideBanner;

  private TabPagerAdapter pagerAdapter;

  /**
   * One page per title, rebuilt on each setData call.
   */
  private ArrayList<View> pageViews;

  private Context context;

  /**
   * Keeps only the most recent shopping-list floor built; each new one replaces the earlier one.
   */
  private MineShoppingListFloor shoppingListFloor;

  /**
   * Tab index from the last setData call. It is read both when floors are built and later when a
   * daily floor is clicked.
   */
  private int currentPosition;

  public ShoppingGuideView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    inflate(context, R.layout.mine_shopping_guide_view, this);
    ButterKnife.bind(this, this);
    this.context = context;
    pageViews = new ArrayList<>();
  }

  /**
   * ViewPager clamps an out-of-range position to its first or last page.
   */
  public void setCurrentItem(int position) {
    if (viewPager != null) {
      viewPager.setCurrentItem(position);
    }
  }

  public void setData(final MinePage page, List<FloorInfo> dataItems, List<String> titles,
      final String source, int index, ViewPager.OnPageChangeListener listener) {
    DMLog.e("setData called...userTagCurrentPageIndex===" + index);
    // Null or empty data or titles leave the current pages, adapter and selection untouched.
    if (dataItems != null && dataItems.size() > 0 && titles != null && titles.size() > 0) {
      // currentPosition is stored before the floors are built, so the floors are given this
      // index.
      currentPosition = index;
      if (pageViews.size() > 0) {
        pageViews.clear();
      }
      for (int i = 0; i < titles.size(); i++) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Only the page at index gets floors, and the other pages stay empty layouts. If index is
        // outside 0..titles.size()-1, no page gets any floors.
        if (i == index) {
          addFloors(page, layout, dataItems, source);
        }
        pageViews.add(layout);
      }
      pagerAdapter = new TabPagerAdapter(pageViews, titles);
      viewPager.setAdapter(pagerAdapter);
      pagerSlidingTabStrip.setViewPager(viewPager);
      pagerSlidingTabStrip.setIndicatorWrap(true);
      viewPager.addOnPageChangeListener(listener);
      // With four or more pages the tabs keep their own widths; with fewer, setShouldExpand(true)
      // spreads them across the strip.
      if (pageViews.size() >= 4) {
        pagerSlidingTabStrip.setShouldExpand(false);
      } else {
        pagerSlidingTabStrip.setShouldExpand(true);
      }
      viewPager.setCurrentItem(index);
    }
  }

  private void addFloors(MinePage page, LinearLayout layout, List<FloorInfo> dataItems,
      String source) {
    // Floors are added in dataItems order, and null entries and unknown floorType values are
    // skipped. The layout is emptied first so that a repeat call does not stack floors.
    if (dataItems != null && dataItems.size() > 0) {
      if (layout.getChildCount() > 0) {
        layout.removeAllViews();
      }
      for (FloorInfo floorInfo : dataItems) {
        if (floorInfo != null) {
          String floorType = floorInfo.floorType;
          String mainTitle = floorInfo.mainTitle;
          String subTitle = floorInfo.subTitle;
          if (TextUtils.equals("user_tag", floorType)) {
            addUserTagFloor(layout, floorInfo, mainTitle, subTitle, source);
          } else if (TextUtils.equals("daily_watch", floorType)) {
            addDailyCheckFloor(page, layout, floorInfo, mainTitle, subTitle, source);
          } else if (TextUtils.equals("cheap_grab", floorType)) {
            addCheapGrabFloor(page, layout, floorInfo, mainTitle, subTitle, source);
          } else if (TextUtils.equals("freq_buy", floorType)) {
            addShoppingListFloor(page, layout, floorInfo, mainTitle, subTitle);
          }
        }
      }
    }
    DMLog.e("child count===" + layout.getChildCount());
  }

  private void addShoppingListFloor(MinePage page, LinearLayout layout, FloorInfo floorInfo,
      String mainTitle, String subTitle) {
    List<WareInfoVOBean> wareList = floorInfo.wareList;
    // The shopping-list floor appears only with at least six wares; five or fewer add nothing.
    if (wareList != null && wareList.size() >= 6) {
      shoppingListFloor = new MineShoppingListFloor(context);
      shoppingListFloor
          .setData(currentPosition, page, mainTitle, subTitle, R.drawable.mine_shopping_list_icon,
              floorInfo);
      layout.addView(shoppingListFloor);
    }
  }

  private void addCheapGrabFloor(final MinePage page, LinearLayout layout, FloorInfo floorInfo,
      String mainTitle, String subTitle, final String source) {
    List<String> tabNameArr = floorInfo.tabNameArr;
    // Holds up to two tab names from tabNameArr. A slot with no name stays null and is passed on
    // as null by both click handlers.
    final String[] tabNames = new String[2];
    if (tabNameArr != null && tabNameArr.size() > 0) {
      tabNames[0] = tabNameArr.get(0);
      if (tabNameArr.size() > 1) {
        tabNames[1] = tabNameArr.get(1);
      }
    }
    // Unlike the other floors, this one is added whatever the floor's ware data.
    MineGetCheapFloor cheapFloor = new MineGetCheapFloor(context);
    cheapFloor.setData(currentPosition, page, mainTitle, subTitle,
        R.drawable.mine_get_cheap_icon, floorInfo);
    cheapFloor.setListener(new MineGetCheapFloor.OnFloorActionListener() {
      @Override
      public void onActionClick() {
        // The action click passes 1 ahead of the tab names, while the bottom click uses the
        // overload without it.
        DMRushCheapFloorPage.forwardToMe(1, tabNames[0], tabNames[1], source);
      }

      @Override
      public void onBottomClick() {
        DMRushCheapFloorPage.forwardToMe(tabNames[0], tabNames[1], source);
      }
    });
    layout.addView(cheapFloor);
  }

  private void addDailyCheckFloor(final MinePage page, LinearLayout layout, FloorInfo floorInfo,
      String mainTitle, String subTitle, final String source) {
    List<WareInfoVOBean> wareList = floorInfo.wareList;
    // Needs at least one ware; otherwise no daily floor is shown.
    if (wareList != null && wareList.size() > 0) {
      MineDailyCheckFloor dailyCheckFloor = new MineDailyCheckFloor(context);
      dailyCheckFloor
          .setData(mainTitle, subTitle, R.drawable.mine_daily_check_icon, floorInfo);
      dailyCheckFloor.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View view) {
          // currentPosition is read at click time, so it reports the tab index from the latest
          // setData call, not from when the floor was built.
          new UserCenterTracker(getContext(), page, String.valueOf(currentPosition), "每日必看")
              .track();
          DMDayMustLookPage.forwardToMe(source);
        }
      });
      layout.addView(dailyCheckFloor);
    }
  }

  private void addUserTagFloor(LinearLayout layout, FloorInfo floorInfo, String mainTitle,
      String subTitle, String source) {
    // The floor is created before the check but added only when tagWareList has items.
    MineUserTagFloor userTagFloor = new MineUserTagFloor(context);
    List<TagWareBean> dataItemList = floorInfo.tagWareList;
    if (dataItemList != null && dataItemList.size() > 0) {
      userTagFloor
          .setData(mainTitle, subTitle, R.drawable.mine_user_tag_icon, dataItemList, source);
      layout.addView(userTagFloor);
    }
  }
}
