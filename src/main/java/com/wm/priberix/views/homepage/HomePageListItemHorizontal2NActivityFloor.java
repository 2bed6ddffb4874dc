/*
 * Builds a floor of image tiles laid out two per row. Each row is a RelativeLayout with one tile
 * pinned left and one pinned right, stacked inside a vertical LinearLayout. setData keeps a pool
 * of NetImageView tiles and resizes it only when the number of sub-configs changes. It recomputes
 * the two column widths only when the group ratio changes, then binds each tile's tag, corners,
 * image and click listener. Tile clicks are forwarded to onItemClick.
 */
package com.wm.priberix.views.homepage;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.views.NetImageView;
import com.facebook.drawee.drawable.ScalingUtils;
import com.wm.priberix.business.dto.homepage.GroupFeaturePo;
import com.wm.priberix.business.dto.homepage.IndexConfigPo;

import java.util.LinkedList;
import java.util.List;

public class HomePageListItemHorizontal2NActivityFloor extends HomePageListItemView
    implements View.OnClickListener {

  /**
   * Any ratio value other than 2 or 3 falls through to equal widths in updateItemWidths.
   */
  private int ratioType; // 1: 1-1，2: 1-2，3: 2-1
  /**
   * One sixth of the screen width less 26dp. On a 1080px screen at density 3 this is (1080 - 78) /
   * 6 = 167px, and the two tiles always share 6 units.
   */
  private int unitWidth;
  private int firstWidth;
  private int secondWidth;
  private int itemHeight;
  private int itemMargin;
  private int itemCount;
  private LinkedList<NetImageView> childViews;
  private LinearLayout container;

  public HomePageListItemHorizontal2NActivityFloor(Context context) {
    super(context);
    initViews(context);
  }

  /**
   * Index 0 gives the left column: firstWidth, pinned left, 10dp outer margin. Any other index
   * gives the right column: secondWidth, pinned right, 10dp outer margin. The widths are read at
   * call time, so the result follows the current ratio. With 6 units equal to screen width less
   * 26dp and 20dp of outer margins, about 6dp is left as the gap between the two tiles.
   */
  private RelativeLayout.LayoutParams isExcludedType(int index) {
    RelativeLayout.LayoutParams params;
    if (index == 0) {
      params = new RelativeLayout.LayoutParams(firstWidth, itemHeight);
      params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
      params.topMargin = AndroidUtil.dp2px(getContext(), 3);
      params.bottomMargin = AndroidUtil.dp2px(getContext(), 3);
      params.leftMargin = AndroidUtil.dp2px(getContext(), 10);
    } else {
      params = new RelativeLayout.LayoutParams(secondWidth, itemHeight);
      params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
      params.topMargin = AndroidUtil.dp2px(getContext(), 3);
      params.bottomMargin = AndroidUtil.dp2px(getContext(), 3);
      params.rightMargin = AndroidUtil.dp2px(getContext(), 10);
    }
    return params;
  }

  private void rebuildChildren() {
    // Reuses the tiles already built, trimming or appending so the pool size ends up equal to
    // itemCount.
    if (childViews.isEmpty()) {
      for (int i = 0; i < itemCount; i++) {
        childViews.add(getChildView());
      }
    } else {
      if (itemCount < childViews.size()) {
        int count = childViews.size() - itemCount;
        for (int i = 0; i < count; i++) {
          // LinkedList.remove() drops the head element, so trimming discards tiles from the front
          // of the pool.
          childViews.remove();
        }
      } else if (itemCount > childViews.size()) {
        int count = itemCount - childViews.size();
        for (int i = 0; i < count; i++) {
          childViews.add(getChildView());
        }
      }
    }
    // An even index opens a new row holding the left tile, and the next odd index joins that same
    // row on the right. With itemCount 3 the rows are [0,1] and [2], so an odd count leaves a lone
    // left tile.
    RelativeLayout cell = null;
    for (int i = 0; i < itemCount; i++) {
      if (i % 2 == 0) {
        cell = new RelativeLayout(getContext());
        cell.addView(childViews.get(i), isExcludedType(0));
        container.addView(cell);
      } else {
        cell.addView(childViews.get(i), isExcludedType(1));
      }
    }
  }

  /**
   * Only the widths change here; itemHeight stays the value derived from the equal 3-unit split.
   * With unitWidth 167, ratio 2 gives 334px and 668px, and ratio 3 gives 668px and 334px.
   */
  private void updateItemWidths() {
    if (ratioType == 2) { // 1:2
      firstWidth = 2 * unitWidth;
      secondWidth = 4 * unitWidth;
    } else if (ratioType == 3) { // 2:1
      firstWidth = 4 * unitWidth;
      secondWidth = 2 * unitWidth;
    } else {
      firstWidth = 3 * unitWidth;
      secondWidth = 3 * unitWidth;
    }
    for (int i = 0; i < itemCount; i++) {
      NetImageView view = childViews.get(i);
      // Each tile must already carry RelativeLayout params from rebuildChildren, so this must run
      // after the pool is built.
      RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
      params.width = (i % 2 == 0 ? firstWidth : secondWidth);
      view.setLayoutParams(params);
    }
  }

  /**
   * Tiles are detached from their row cells before the rows are dropped. A view that still has a
   * parent cannot be added to a new row in rebuildChildren.
   */
  private void clearChildren() {
    for (int i = 0; i < container.getChildCount(); i++) {
      RelativeLayout cell = (RelativeLayout) container.getChildAt(i);
      cell.removeAllViews();
    }
    container.removeAllViews();
  }

  private NetImageView getChildView() {
    NetImageView view = new NetImageView(getContext());
    view.setScaleType(ScalingUtils.ScaleType.FIT_XY);
    return view;
  }

  @Override
  protected void initViews(Context context) {
    super.initViews(context);

    ratioType = 1;
    // With the 26dp split as 20dp outer margins plus a 6dp gap, each unit is one sixth of what
    // remains.
    unitWidth = (AndroidUtil.getScreenWidth(context) - AndroidUtil.dp2px(getContext(), 26)) / 6;
    firstWidth = 3 * unitWidth;
    secondWidth = 3 * unitWidth;
    // The height follows a 375:220 ratio on the equal half width and is shared by every ratio
    // type.
    itemHeight = scaleByRatio(375, 220, firstWidth);
    itemMargin = AndroidUtil.dp2px(getContext(), 8);

    childViews = new LinkedList<>();
    container = new LinearLayout(getContext());
    container.setOrientation(LinearLayout.VERTICAL);
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -2);
    this.addContentView(container, params);
  }

  @Override public void onClick(View v) {
    super.onItemClick(v);
  }

  public void setData(IndexConfigPo data) {
    List<IndexConfigPo> datas = data.subConfigList;
    // The rows are rebuilt only when the item count differs from the pool size. With the same
    // count, the existing tiles are simply rebound.
    if (childViews.size() != datas.size()) {
      clearChildren();
      itemCount = datas.size();
      rebuildChildren();
    }

    GroupFeaturePo group = data.groupFeature;
    int ratio = 1;
    // A missing group or empty ratio string means ratio 1. Integer.valueOf throws
    // NumberFormatException on a non-numeric string.
    if (group != null && !TextUtils.isEmpty(group.ratio)) {
      ratio = Integer.valueOf(data.groupFeature.ratio);
    }
    // After a rebuild with an unchanged ratio, the widths are already right, because
    // isExcludedType read the current firstWidth and secondWidth.
    if (ratio != ratioType) {
      ratioType = ratio;
      updateItemWidths();
    }

    for (int i = 0; i < itemCount; i++) {
      // The image is requested at the same width as the tile's column, so an even index uses
      // firstWidth.
      int width = (i % 2 == 0 ? firstWidth : secondWidth);
      IndexConfigPo cell = datas.get(i);
      NetImageView view = childViews.get(i);
      view.setTag(cell);
      // Corners are applied per tile from the parent config, with the 8dp itemMargin value.
      applyCornerRadius(data, view, itemMargin);
      view.setImageUrl(cell.spImgUrl, width, itemHeight, NetImageView.NetImageType.DEFAULT_SQUARE_150);
      view.setOnClickListener(this);
    }
  }
}
