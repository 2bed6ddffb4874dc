/*
 * Shows tracked wares grouped by date in an ExpandableListView, under an overlay header pinned at
 * the top. setIndicator checks the row at the top of the list: it hides the overlay while a real
 * group row is there and shows it over child rows. It sets the overlay's text to that group's date
 * from trackWareList and slides it upward as the next group row reaches it.
 */
package com.wm.priberix.pages.mine.user.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.priberix.framework.utils.DMLog;
import com.priberix.framework.views.refreshlayout.PullToRefreshLottieView;
import com.priberix.framework.R;
import com.wm.priberix.business.dto.my.TrackWareInfo;
import com.wm.priberix.pages.mine.user.DMFavorPage;
import com.wm.priberix.views.cart.CartManageView;
import com.wm.priberix.views.common.EmptyView;

import java.util.List;

public class MyFootPrintView extends FrameLayout {

  private DMFavorPage favorPage;

  @BindView(R.id.cart_manage_view)
  CartManageView cartManageView;
  @BindView(R.id.lv)
  ExpandableListView expandableListView;
  @BindView(R.id.pull_to_refresh_view)
  PullToRefreshLottieView pullToRefreshView;
  @BindView(R.id.empty_view)
  EmptyView mEmptyView;
  @BindView(R.id.top_group)
  FrameLayout topGroup;
  @BindView(R.id.top_indicator)
  TextView topIndicator;

  /**
   * Height of a group row, measured the first time one sits at the top. It stays 0 until then,
   * which keeps the overlay from being positioned.
   */
  private int topGroupHeight;
  /**
   * Group whose date the overlay shows; -1 before any group has been shown.
   */
  private int currentGroup = -1;

  private List<TrackWareInfo> trackWareList;

  private void setIndicator(AbsListView view) {
    ExpandableListView listView = (ExpandableListView) view;
    int flatPosition = view.pointToPosition(0, 0);
    if (flatPosition == AdapterView.INVALID_POSITION) {
      return;
    }
    long packedPosition = listView.getExpandableListPosition(flatPosition);
    int childPosition = ExpandableListView.getPackedPositionChild(packedPosition);
    int groupPosition = ExpandableListView.getPackedPositionGroup(packedPosition);
    // A child index of -1 means the top row is itself a group row, so the overlay is hidden to
    // avoid showing the header twice.
    if (childPosition == AdapterView.INVALID_POSITION) {
      View groupView = listView.getChildAt(flatPosition - listView.getFirstVisiblePosition());
      topGroupHeight = groupView.getHeight();
      topGroup.setVisibility(View.GONE);
    } else {
      topGroup.setVisibility(View.VISIBLE);
    }
    if (topGroupHeight == 0) {
      return;
    }
    if (groupPosition != currentGroup) {
      String date = trackWareList.get(groupPosition).date;
      DMLog.e("myfootprintview", date);
      topIndicator.setText(date);
      currentGroup = groupPosition;
    }
    if (currentGroup == -1) {
      return;
    }
    // Checks the row just below the overlay; if it belongs to another group, that row's top pulls
    // the overlay up. Example: a 40 px header with the next group row at top 25 gives a margin of
    // -(40 - 25) = -15. Within the same group, top stays 40 and the margin is 0.
    int realPosition = listView.pointToPosition(0, topGroupHeight);
    if (realPosition == AdapterView.INVALID_POSITION) {
      return;
    }
    long groupPos = listView.getExpandableListPosition(realPosition);
    int realGroupPos = ExpandableListView.getPackedPositionGroup(groupPos);
    int top = topGroupHeight;
    if (realGroupPos != currentGroup) {
      View childView = listView.getChildAt(realPosition - listView.getFirstVisiblePosition());
      top = childView.getTop();
    }
    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) topGroup.getLayoutParams();
    layoutParams.topMargin = -(topGroupHeight - top);
    topGroup.setLayoutParams(layoutParams);
  }

  private void setMenuTitle(int size) {
    favorPage.setMenuTitleText(size);
  }

  protected MyFootPrintView() {
    super(null);
  }

}
