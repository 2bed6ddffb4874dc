/*
 * Shows one horizontal row of image tiles. setData keeps a NetImageView pool sized to the number
 * of sub-configs and adds tile i with margins chosen by i % 3. Each tile then gets its tag,
 * corners, image at the fixed item size, and a click listener that forwards to onItemClick. Item
 * width is a third of the screen width less 32dp, and height follows a 125:150 ratio.
 */
package com.wm.priberix.views.homepage;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.views.NetImageView;
import com.facebook.drawee.drawable.ScalingUtils;
import com.wm.priberix.business.dto.homepage.IndexConfigPo;

import java.util.LinkedList;
import java.util.List;

public class HomePageListItemHorizontal3ActivityFloor extends HomePageListItemView
    implements View.OnClickListener {

  private int itemWidth;
  private int itemHeight;
  private int itemMargin;
  private int itemCount;
  private LinkedList<NetImageView> childViews;
  private LinearLayout container;

  public HomePageListItemHorizontal3ActivityFloor(Context context) {
    super(context);
    initViews(context);
  }

  /**
   * Index 0 is the left edge with 10dp outside, index 2 is the right edge with 10dp outside, and
   * any other index gets 3dp on both sides. The horizontal margins across three tiles add up to 10
   * + 3 + 3 + 3 + 3 + 10 = 32dp.
   */
  private LinearLayout.LayoutParams isExcludedType(int index) {
    LinearLayout.LayoutParams params;
    if (index == 0) {
      params = new LinearLayout.LayoutParams(itemWidth, itemHeight);
      params.leftMargin = AndroidUtil.dp2px(getContext(), 10);
      params.topMargin = AndroidUtil.dp2px(getContext(), 3);
      params.bottomMargin = AndroidUtil.dp2px(getContext(), 3);
      params.rightMargin = AndroidUtil.dp2px(getContext(), 3);
    } else if (index == 2) {
      params = new LinearLayout.LayoutParams(itemWidth, itemHeight);
      params.leftMargin = AndroidUtil.dp2px(getContext(), 3);
      params.topMargin = AndroidUtil.dp2px(getContext(), 3);
      params.bottomMargin = AndroidUtil.dp2px(getContext(), 3);
      params.rightMargin = AndroidUtil.dp2px(getContext(), 10);
    } else {
      params = new LinearLayout.LayoutParams(itemWidth, itemHeight);
      params.leftMargin = AndroidUtil.dp2px(getContext(), 3);
      params.topMargin = AndroidUtil.dp2px(getContext(), 3);
      params.bottomMargin = AndroidUtil.dp2px(getContext(), 3);
      params.rightMargin = AndroidUtil.dp2px(getContext(), 3);
    }
    return params;
  }

  private void rebuildChildren() {
    // This is the same pool resize as elsewhere: existing tiles are reused, extra ones are dropped
    // from the head, and missing ones are appended.
    if (childViews.isEmpty()) {
      for (int i = 0; i < itemCount; i++) {
        childViews.add(getChildView());
      }
    } else {
      if (itemCount < childViews.size()) {
        int count = childViews.size() - itemCount;
        for (int i = 0; i < count; i++) {
          childViews.remove();
        }
      } else if (itemCount > childViews.size()) {
        int count = itemCount - childViews.size();
        for (int i = 0; i < count; i++) {
          childViews.add(getChildView());
        }
      }
    }
    // All tiles go into one horizontal LinearLayout with no wrapping. With 5 items the margin
    // pattern runs 0, 1, 2, 0, 1, so a fourth tile gets left-edge margins while still sitting in
    // the same row.
    for (int i = 0; i < itemCount; i++) {
      container.addView(childViews.get(i), isExcludedType(i % 3));
    }
  }

  private NetImageView getChildView() {
    NetImageView view = new NetImageView(getContext());
    view.setScaleType(ScalingUtils.ScaleType.FIT_XY);
    return view;
  }

  @Override
  protected void initViews(Context context) {
    super.initViews(context);

    // The 32dp matches the summed margins of three tiles. On a 1080px screen at density 3 this
    // gives (1080 - 96) / 3 = 328px.
    itemWidth = (AndroidUtil.getScreenWidth(context) - AndroidUtil.dp2px(context, 32)) / 3;
    itemHeight = scaleByRatio(125, 150, itemWidth);
    itemMargin = AndroidUtil.dp2px(getContext(), 8);

    childViews = new LinkedList<>();
    container = new LinearLayout(getContext());
    container.setOrientation(LinearLayout.HORIZONTAL);
    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -2);
    addContentView(container, layoutParams);
  }

  @Override public void onClick(View v) {
    super.onItemClick(v);
  }

  public void setData(IndexConfigPo data) {
    List<IndexConfigPo> datas = data.subConfigList;
    // The tiles are direct children of container, so removeAllViews detaches them before
    // rebuildChildren re-adds them.
    if (childViews.size() != datas.size()) {
      container.removeAllViews();
      itemCount = datas.size();
      rebuildChildren();
    }
    // This binding runs on every call, even when the count was unchanged and no rebuild happened.
    for (int i = 0; i < itemCount; i++) {
      IndexConfigPo cell = datas.get(i);
      NetImageView view = childViews.get(i);
      view.setTag(cell);
      applyCornerRadius(data, view, itemMargin);
      view.setImageUrl(cell.spImgUrl, itemWidth, itemHeight, NetImageView.NetImageType.DEFAULT_SQUARE_150);
      view.setOnClickListener(this);
    }
  }
}
