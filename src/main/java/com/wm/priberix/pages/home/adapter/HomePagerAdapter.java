/*
 * Backs a ViewPager with one page view per BusinessInfo. setBusinessInfos moves the current pages
 * into a recycle pool, then builds the new page list, taking views back from the pool by concrete
 * class where it can. It then binds each view to its info and notifies the pager. Page views live
 * in views and are only attached to or detached from the container in instantiateItem and
 * destroyItem. getItemPosition returns POSITION_NONE, so every notify makes the pager re-create
 * its pages. The position-based helpers pass visibility, refresh, tab creation and activity
 * results to the page at that index.
 */
package com.wm.priberix.pages.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.priberix.framework.utils.DMLog;
import com.wm.priberix.business.dto.addrbusiness.BusinessInfo;
import com.wm.priberix.business.js.DMWebBridge;
import com.wm.priberix.pages.home.HomePage;
import com.wm.priberix.pages.home.view.HomeBusinessTabView;
import com.wm.priberix.views.homepage.storeaddr.HomeBusinessActivityView;
import com.wm.priberix.views.homepage.storeaddr.HomeBusinessBaseView;
import com.wm.priberix.views.homepage.storeaddr.HomeBusinessPagerView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class HomePagerAdapter extends PagerAdapter {
	private static final String TAG = "b";
	private List<BusinessInfo> businessInfos;
	private List<HomeBusinessBaseView> views;

	private Context context;
	private HomePage homePage;
	/**
	 * Pool of page views removed from the pager by setBusinessInfos. In this class only
	 * getRecycledView takes views out of it.
	 */
	private LinkedList<HomeBusinessBaseView> recycledViews;

	public HomePagerAdapter(HomePage homePage, Context context) {
		this.businessInfos = new ArrayList<>();
		this.views = new ArrayList<>();
		this.recycledViews = new LinkedList<>();
		this.context = context;
		this.homePage = homePage;
	}

	/**
	 * viewType 1 takes the first pooled HomeBusinessPagerView and 2 the first
	 * HomeBusinessActivityView, removing it from the pool. An empty pool, no match or any other
	 * type returns null, and the caller then constructs a new view.
	 */
	private HomeBusinessBaseView getRecycledView(int viewType) {
		if(recycledViews.size() == 0) {
			return null;
		}
		if (viewType == 1) {
			int size = recycledViews.size();
			for (int i = 0; i < size; i++) {
				HomeBusinessBaseView view = recycledViews.get(i);
				if (view instanceof HomeBusinessPagerView) {
					recycledViews.remove(view);
					return view;
				}
			}
		} else if (viewType == 2) {
			int size = recycledViews.size();
			for (int i = 0; i < size; i++) {
				HomeBusinessBaseView view = recycledViews.get(i);
				if (view instanceof HomeBusinessActivityView) {
					recycledViews.remove(view);
					return view;
				}
			}
		}
		return null;
	}

	public void setBusinessInfos(List<BusinessInfo> infos) {
		if (businessInfos.size() > 0) {
			businessInfos.clear();
		}
		// A non-null list sends every current page to the pool, clearing a pager view's data
		// first, so a later reuse starts empty.
		if (infos != null) {
			int size = views.size();
			for (int i = 0; i < size; i++) {
				HomeBusinessBaseView businessView = views.get(i);
				if (businessView instanceof HomeBusinessPagerView) {
					((HomeBusinessPagerView) businessView).clearData();
				}

				recycledViews.add(businessView);
			}

			views.clear();
			HomeBusinessBaseView view;
			for (BusinessInfo businessInfo : infos) {
				// A native showType gets a pager view and every other type gets an activity view.
				// The casts match because getRecycledView filters by exactly those classes.
				if (businessInfo.showType == BusinessInfo.BUSINESS_TYPE_NATIVE) {
					HomeBusinessPagerView businessPagerView = (HomeBusinessPagerView)getRecycledView(1);
					if (businessPagerView == null) {
						businessPagerView = new HomeBusinessPagerView(context);
					}
					view = businessPagerView;
				} else {
					HomeBusinessActivityView businessActivityView = (HomeBusinessActivityView)getRecycledView(2);
					if (businessActivityView == null) {
						businessActivityView = new HomeBusinessActivityView(context,homePage);
					}
					view = businessActivityView;
				}
				views.add(view);
			}

			businessInfos.addAll(infos);
			// views was filled in the same order as infos, so index i in both lists refers to the
			// same business.
			for (int i=0;i<businessInfos.size();i ++) {
				BusinessInfo businessInfo = businessInfos.get(i);
				views.get(i).setData(businessInfo);
			}
		} else {
			// A null list drops the pages without pooling them. businessInfos is already empty, so
			// getCount becomes 0.
			views.clear();
		}
		notifyDataSetChanged();
	}

	public void onItemHidden(int position) {
		// An out-of-range position throws inside the try and is only printed.
		try {
			views.get(position).onHidden();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onItemShown(int position) {
		try {
			DMLog.d(TAG, "onDidShown position:" + position);
			views.get(position).onShown();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
		try {
			View view = (View) object;
			// Focus is cleared before the focused page is removed from the container.
			if(view.isFocused()) {
				DMLog.i(TAG,"destroyItem is focused");
				container.clearChildFocus(view);
			}
			container.removeView(view);
			DMLog.i(TAG, "destroyItem:" + position);
		} catch (Exception e) {
			e.printStackTrace();
			DMLog.i(TAG, "destroyItem error position:" + position);
		}
	}

	@Override
	public int getItemPosition(@NonNull Object object) {
		// -2 is POSITION_NONE, so after notifyDataSetChanged the pager destroys and
		// re-instantiates every page. This matters because setBusinessInfos may put different view
		// objects at the same index.
		return -2;
	}

	public void onItemRefresh(int position) {
		// Positions past the end are ignored.
		if(views != null && views.size() > position) {
			views.get(position).scrollToTop();
		}
	}

	@Override
	public int getCount() {
		return views == null ? 0 : views.size();
	}

	@Override
	public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
		return view == o;
	}

	/**
	 * Builds a fresh tab view on every call from businessInfos, so position must be below that
	 * list's size.
	 */
	public View getTabView(int position) {
		HomeBusinessTabView tabView = new HomeBusinessTabView(context);
		tabView.setData(businessInfos.get(position));
		DMLog.i(TAG, "getTabView positon:" + position);
		return tabView;
	}

	@NonNull
	@Override
	public Object instantiateItem(@NonNull ViewGroup container, final int position) {
		// A page still attached elsewhere is detached by clearing all of its old parent's
		// children, because addView refuses a view that already has a parent.
		final View view = views.get(position);
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			DMLog.i(TAG, "instantiateItem removeAllViews");
			parent.removeAllViews();
		}
		container.addView(view);
		// The returned key is the page view itself, which is what the identity check in
		// isViewFromObject expects.
		return views.get(position);
	}

	/**
	 * 将 Activity 结果转发给对应位置的活动页
	 */
	public void dispatchActivityResult(int position, int requestCode, int resultCode, Intent data) {
		// An out-of-range position, or a page that is not an activity view, makes this a no-op.
		if (position >= 0 && position < views.size()) {
			HomeBusinessActivityView view = null;
			HomeBusinessBaseView businessBaseView = views.get(position);
			if (businessBaseView instanceof HomeBusinessActivityView) {
				view = (HomeBusinessActivityView) businessBaseView;
				view.dispatchActivityResult(requestCode, resultCode, data);
			}
		}
	}

	/**
	 * Follows the same bounds and type rules as dispatchActivityResult, but stores a callback on
	 * the page.
	 */
	public void setActivityResultCallback(int position,DMWebBridge.ActivityResultCallback callback) {
		if (position >= 0 && position < views.size()) {
			HomeBusinessActivityView view = null;
			HomeBusinessBaseView businessBaseView = views.get(position);
			if (businessBaseView instanceof HomeBusinessActivityView) {
				view = (HomeBusinessActivityView) businessBaseView;
				view.setOnActivityResultCallback(callback);
			}
		}
	}
}
