/*
 * Builds a tabbed evaluation list for one SKU. Four WareEvaluationListView pages, one for each
 * score option 1 to 4, sit in a ViewPager, and four WareTabView tabs mirror them. Tab taps move
 * the pager through tabViewClickListener, and swipes move the tab highlight through
 * onPageSelected; both go through setTabStatus. onPageInit sets up the tabs. onPageDidForwardToMe
 * later builds the pager and fetches only the tab counts, while each list view loads its own
 * entries.
 */
package com.wm.priberix.pages.category.evalute;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.priberix.framework.BasePage;
import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.http.ApiParam;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.views.CustomActionBar;
import com.wm.priberix.business.api.BusinessApi;
import com.wm.priberix.business.dto.evalute.WareRateListVO;
import com.wm.priberix.business.http.param.evalute.WareEvaluteListParams;
import com.wm.priberix.pages.category.evalute.view.WareEvaluationListView;
import com.wm.priberix.pages.category.evalute.view.WareTabView;
import com.wm.priberix.pages.main.Main;
import com.wm.priberix.views.order.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品的评价列表界面
 */
public class DMWareEvaluationListPageOld extends BasePage implements CustomActionBar.BackListener, ViewPager.OnPageChangeListener {
	private String sku;

	private WareEvaluationListView evaluationAllView;
	private WareEvaluationListView evaluationGoodView;
	private WareEvaluationListView evaluationMiddleView;
	private WareEvaluationListView evaluationBadView;
	private List<WareEvaluationListView> evaluationListViews;

	private CustomViewPager mViewPager;
	/**
	 * Pages are the prebuilt views in evaluationListViews. instantiateItem attaches one and starts
	 * its first load, then returns the view itself so that isViewFromObject can compare by
	 * identity.
	 */
	class EvaluationPagerAdapter extends PagerAdapter {

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(evaluationListViews.get(position));
		}

		@Override
		public int getCount() {
			return evaluationListViews.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			WareEvaluationListView view = evaluationListViews.get(position);
			container.addView(view);
			view.loadNextPage();
			return view;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

	}

	private WareTabView mTabAll;

	private WareTabView mTabGood;

	private WareTabView mTabMiddle;

	private WareTabView mTabBad;

	private List<WareTabView> mTabs;
	/**
	 * Reads the tab index that initTabs stored as the view's tag, highlights that tab and moves
	 * the pager to the matching page, since tabs and pages share the indexes 0 to 3.
	 */
	View.OnClickListener tabViewClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int index = (Integer) v.getTag();
			setTabStatus(index);
			mViewPager.setCurrentItem(index);
		}
	};

	private CustomActionBar mActionBar;

	public static void actionPageIn(String sku) {
		Main.getInstance().getGANavigator().forward("app://" + DMWareEvaluationListPageOld.class.getSimpleName() + "?sku=" + sku);
	}

	public DMWareEvaluationListPageOld(Context context) {
		super(context);
	}

	private void initViewPager() {
		evaluationListViews = new ArrayList<>();
		// all
		evaluationAllView = new WareEvaluationListView(getContext());
		evaluationAllView.setSkuAndScoreOption(sku, 1);
		evaluationListViews.add(evaluationAllView);

		// good
		evaluationGoodView = new WareEvaluationListView(getContext());
		evaluationGoodView.setSkuAndScoreOption(sku, 2);
		evaluationListViews.add(evaluationGoodView);

		// middle
		evaluationMiddleView = new WareEvaluationListView(getContext());
		evaluationMiddleView.setSkuAndScoreOption(sku, 3);
		evaluationListViews.add(evaluationMiddleView);

		// bad
		evaluationBadView = new WareEvaluationListView(getContext());
		evaluationBadView.setSkuAndScoreOption(sku, 4);
		evaluationListViews.add(evaluationBadView);

		// A limit of 4 with four pages keeps every page attached, so all four lists are
		// instantiated and start loading as soon as the adapter is set.
		mViewPager.setOffscreenPageLimit(4);

		EvaluationPagerAdapter adapter = new EvaluationPagerAdapter();
		mViewPager.setAdapter(adapter);
		mViewPager.setOnPageChangeListener(this);
        mViewPager.setCurrentItem(0);
	}

	private void initTabs() {
		mTabs = new ArrayList<>();
		mTabs.add(mTabAll);
		mTabs.add(mTabGood);
		mTabs.add(mTabMiddle);
		mTabs.add(mTabBad);
		// Tab order must match the order of evaluationListViews, because the same index selects
		// both.
		for (int i = 0; i < mTabs.size(); i++) {
			FrameLayout tabView = mTabs.get(i);
			tabView.setTag(i);
			tabView.setOnClickListener(tabViewClickListener);
		}

		// Runs the click listener for index 0 so the first tab starts highlighted. This happens in
		// onPageInit, before initViewPager, whose setCurrentItem(0) then brings the pager to the
		// same page.
		mTabAll.performClick();
	}

	@Override
	public void onPageInit() {
		super.onPageInit();

		mActionBar.setBackListener(this);
		initTabs();
	}
	
	/**
	 * Leaves exactly the tab at position selected; a position outside 0 to 3 clears every tab.
	 */
	private void setTabStatus(int position) {
		for (int i = 0; i < mTabs.size(); i++) {
			if (i == position) {
				mTabs.get(i).setSelected(true);
			} else {
				mTabs.get(i).setSelected(false);
			}
		}
	}

	@Override
	public void back() {
		backward();
	}

	@Override
	public View getActionBarView() {
		return mActionBar;
	}

	@Override
	public void onPageDidForwardToMe() {
		super.onPageDidForwardToMe();
		initViewPager();
		loadInitData();
	}

	private void loadInitData() {
		// Requests one rating-list result only to read its counts; the list views load the entries
		// themselves.
		ApiParam param = new WareEvaluteListParams(sku, 1, 1, 20);
		RequestManager.getInstance().post(BusinessApi.OrderRate.wareRateListUrl, param.toJsonString(),
				WareRateListVO.class, new RequestListener<WareRateListVO>() {

			@Override
			public void onLoading() {

			}

			@Override
			public void onSuccess(WareRateListVO vo) {
				dismissLoadingDialog();
				// Counts map total to all, perfect to good, well to middle and weak to bad. With
				// no count block, the tab counts stay unchanged.
				if (vo.wareRateCount != null) {
					mTabAll.setTabCount(vo.wareRateCount.totalCount);
					mTabGood.setTabCount(vo.wareRateCount.perfectCount);
					mTabMiddle.setTabCount(vo.wareRateCount.wellCount);
					mTabBad.setTabCount(vo.wareRateCount.weakCount);
				}

			}

			@Override
			public void onError(String errorCode, String errorMsg) {
				dismissLoadingDialog();
				showAlertToast(errorMsg);
			}
		});

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int positon, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		setTabStatus(position);
	}
}
