/*
 * Shows one page per recommendation theme, with every page view built ahead of time. setThemes
 * builds all pages at once and gives each one its theme data and a single RecycledViewPool shared
 * by all pages, so row views can move between pages. instantiateItem only attaches a prebuilt view
 * and destroyItem only detaches it, so a page keeps its state while off screen. refreshPageAt
 * tells a page it has become visible, and getTabView creates the tab label for a theme.
 */
package com.wm.priberix.pages.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.wm.priberix.business.dto.ThemeRecommendInfo;
import com.wm.priberix.pages.home.view.ThemeRecommendPagerView;
import com.wm.priberix.pages.home.view.ThemeRecommendTabView;

import java.util.ArrayList;
import java.util.List;

public class ThemeRecommendPagerAdapter extends PagerAdapter {
	private int tabType;
	private Context context;
	private List<ThemeRecommendInfo> themes;
	private List<ThemeRecommendPagerView> pagerViews;
	/**
	 * One pool is shared by every page built in setThemes, so rows scrolled off one page can be
	 * reused by another.
	 */
	private RecyclerView.RecycledViewPool sharedViewPool;
	private String pageId;
	private String pageName;

	public ThemeRecommendPagerAdapter(Context context, String pageId, String pageName, int tabType) {
		this.context = context;
		this.pageId = pageId;
		this.pageName = pageName;
		this.tabType = tabType;
		pagerViews = new ArrayList<>();
		sharedViewPool = new RecyclerView.RecycledViewPool();
	}

	public void setThemes(List<ThemeRecommendInfo> themes) {
		this.themes = themes;

		// Views from the previous theme list are dropped and rebuilt; themes must not be null
		// here.
		pagerViews.clear();
		for (int i = 0; i < themes.size(); i++) {
			ThemeRecommendPagerView pagerView = new ThemeRecommendPagerView(context);
			//给每个view设置带主题的数据
			pagerView.setData(pageId, pageName, tabType, themes.get(i), sharedViewPool);
			pagerViews.add(pagerView);
		}
		notifyDataSetChanged();
	}

	public void refreshPageAt(int viewPagerPos) {
		try {
			// A position outside the built pages throws, and the exception is caught and printed
			// so the caller is not interrupted.
			ThemeRecommendPagerView pagerView = pagerViews.get(viewPagerPos);
			pagerView.onPageShown();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	@Override
	public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
		View view = (View) object;
		// Focus is cleared before removal so the container does not keep pointing at a detached
		// child.
		if (view.isFocused()) {
			container.clearChildFocus(view);
		}
		container.removeView(view);
	}

	@Override
	public int getCount() {
		return themes == null ? 0 : themes.size();
	}

	@Override
	public int getItemPosition(@NonNull Object object) {
		// Views built by an earlier setThemes are no longer in the list and get POSITION_NONE, so
		// the pager removes them; current views keep their index.
		int index = pagerViews.indexOf(object);
		return index >= 0 ? index : POSITION_NONE;
	}

	public View getTabView(int position) {
		// Each call creates a new tab view and keeps no reference to it.
		ThemeRecommendTabView tabView = new ThemeRecommendTabView(context);
		tabView.setData(themes.get(position));
		return tabView;
	}

	@NonNull
	@Override
	public Object instantiateItem(@NonNull ViewGroup container, int position) {
		// The page was built in setThemes, so it is only attached here and the same view is reused
		// whenever the page is shown again.
		ThemeRecommendPagerView pagerView = pagerViews.get(position);
		container.addView(pagerView);
		return pagerView;
	}

	@Override
	public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
		return view == object;
	}
}
