/*
 * Lists promotions in pages of 30 with swipe-to-refresh and load-more, and opens the promotion
 * detail page when a row is tapped. onPageWillForwardToMe wires the adapter and listeners and
 * requests page 1; onRefresh resets the page counter and onLoad asks for the next page, both
 * through loadData. currentPage and totalPageNum are shared by these entry points and the request
 * callbacks: a failure rolls currentPage back, and a success recomputes totalPageNum.
 */
package com.wm.priberix.pages.home.promotion;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.priberix.framework.BasePage;
import com.priberix.framework.R;
import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.http.ApiParam;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.utils.DMLog;
import com.priberix.framework.views.CustomActionBar;
import com.priberix.garouter.navigator.GANavigator;
import com.wm.priberix.business.api.BusinessApi;
import com.wm.priberix.business.constants.EmptyStatus;
import com.wm.priberix.business.dto.PromotionListBean1;
import com.wm.priberix.business.dto.PromotionListBean2;
import com.wm.priberix.business.http.param.PromotionListParams;
import com.wm.priberix.views.common.EmptyView;
import com.wm.priberix.views.common.RefreshLayout;
import com.wm.priberix.views.common.holder.HolderAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 促销列表页面
 *
 */

public class DMDetailOfSubject extends BasePage implements CustomActionBar.BackListener,
        SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener {

	private static final String TAG = DMDetailOfSubject.class.getSimpleName();
	
	private ListView mListView;
	private RefreshLayout mRefreshLayout;
	private List<PromotionListBean1> mData;
	private EmptyView mEmptyView;
    protected EmptyStatus status = EmptyStatus.LOADING;
    private HolderAdapter mAdapter;
	/**
	 * Last page requested; onError lowers it so the next load or retry asks for the same page
	 * again.
	 */
	private int currentPage;
	/**
	 * Starts at 1 so the first request goes out before the total count is known.
	 */
	private int totalPageNum = 1;
	private CustomActionBar mCustomActionBar;
	
    public static void actionToPromotionsPage(GANavigator navigator, String pageStoreId, String pageVenderId) {
        // Store and vender ids travel to the page as query parameters.
        String url = "app://DMDetailOfSubject?pageStoreId=" + pageStoreId + "&pageVenderId=" + pageVenderId;
    	navigator.forward(url);
    }

	public DMDetailOfSubject(Context context) {
		super(context);
	}

	@Override
	public void onPageWillForwardToMe() {
		super.onPageWillForwardToMe();
		mCustomActionBar.setBackListener(this);
		// Each time this hook runs, the page builds a fresh adapter and reloads from page 1.
		mAdapter = new HolderAdapter(getContext());
		mAdapter.setHolderType(PromotionsHolderView.class);
		mListView.setAdapter(mAdapter);
		mRefreshLayout.setColorSchemeResources(R.color.custom_actionbar_color);
		mRefreshLayout.setLoading(false);
		mRefreshLayout.setOnLoadListener(this);
		mRefreshLayout.setOnRefreshListener(this);
		mListView.setOnItemClickListener(itemClickListener);
		mEmptyView.setRefreshButtonClickLinstener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onRefresh();
			}
		});
		mData = new ArrayList<PromotionListBean1>();
		currentPage = 0;
		loadData();
	}
	
	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(android.widget.AdapterView<?> parent, android.view.View view, int position, long id) {
			PromotionListBean1 promotionListBeanPage = (PromotionListBean1) mAdapter.getItem(position);
			// The tapped row's promotion opens with entry type -1, the normal entry, and with this
			// page's store and vender ids.
			DMDetailOfActivity.actionToPromotionDetailPage(navigator, promotionListBeanPage.idStr, -1, pageStoreId, pageVenderId);
		}
	};

	private void loadData() {
		// Past the last page the call returns with currentPage still advanced; onError is the only
		// path here that lowers it.
		currentPage++;
		if (currentPage > totalPageNum) {
			return;
		}
		// Captures the page number for the callback, because currentPage may change before the
		// response arrives; a page 1 response replaces the list.
		final int requestPage = currentPage;
		ApiParam apiParam = new PromotionListParams();
		apiParam.pageNum = String.valueOf(currentPage);
		// Must match the 30 used to compute totalPageNum in onSuccess.
		apiParam.pageSize = "30";
		RequestManager.getInstance().post(BusinessApi.SaleList.url, apiParam.toJsonString(),
				PromotionListBean2.class, new RequestListener<PromotionListBean2>() {
			@Override
			public void onSuccess(PromotionListBean2 entity) {
				mRefreshLayout.setRefreshing(false);
				mRefreshLayout.setLoading(false);
				setEmptyViewState(EmptyStatus.LOAD_SUCCESS);
				if(entity != null && entity.salesPromotionList != null) {
					int pageSize = Integer.valueOf("30");
					// totalCount is parsed from the response and ceiling-divided by 30, e.g. 31
					// gives 1 + 1 = 2 pages.
					totalPageNum = Integer.valueOf(entity.totalCount) / pageSize + (Integer.valueOf(entity.totalCount) % pageSize > 0 ? 1 : 0);
					DMLog.e(TAG, "load data count is " + entity.totalCount);
					if(requestPage == 1) {
						mData.clear();
					}
					mData.addAll(entity.salesPromotionList);
					mAdapter.setItems(mData);
					mAdapter.notifyDataSetChanged();
				} else {
					// A response without a list shows the empty state, reopening the empty view
					// that LOAD_SUCCESS just hid.
					setEmptyViewState(EmptyStatus.EMPTY);
                }
			}

			@Override
			public void onError(String code, String msg) {
				// Rolls back the failed page with a floor of 0: a failure on page 3 leaves 2, so
				// the next load asks for page 3 again, and a failure on page 1 leaves 0.
				currentPage--;
				currentPage = currentPage <= 0 ? 0 : currentPage;
				mRefreshLayout.setRefreshing(false);
				mRefreshLayout.setLoading(false);
				// With rows already shown, the server message goes to a toast and the list stays;
				// otherwise the failure view with its retry button appears.
				if(mAdapter.getCount() > 0) {
					showAlertToast(msg);
				} else {
					setEmptyViewState(EmptyStatus.LOAD_FAILED);
				}
			}

			@Override
			public void onLoading() {
				// Only the first page of an empty list gets the loading overlay.
				if (currentPage == 1 && mAdapter.getCount() == 0) {
					setEmptyViewState(EmptyStatus.LOADING);
				}
			}
		});
	}

	@Override
	public void onRefresh() {
		// Resetting to 0 makes loadData request page 1, whose success clears mData.
		currentPage = 0;
		loadData();
	}

	@Override
	public void onLoad() {
		// RefreshLayout calls this to request the next page.
		loadData();
	}

	/**
	 * The parameter shadows the status field. LOAD_SUCCESS is the only state that hides the empty
	 * view.
	 */
	private void setEmptyViewState(EmptyStatus status) {
        mEmptyView.setVisibility(View.VISIBLE);
        switch (status) {
        case LOADING:
            mEmptyView.showLoading();
            break;
        case LOAD_SUCCESS:
            mRefreshLayout.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
            break;
        case LOAD_FAILED:
            mEmptyView.hideLoading();
            mEmptyView.setImage(R.drawable.icon_empty_network_error);
            mEmptyView.setContent(getResources().getString(R.string.network_error_retry));
            mEmptyView.getSubContentView().setVisibility(View.GONE);
            mEmptyView.setButtonVisible(View.VISIBLE);
            mEmptyView.setPbText(getResources().getString(R.string.net_work_try));
            break;
        case EMPTY:
            mEmptyView.hideLoading();
            mEmptyView.setImage(R.drawable.empty_activity);
            mEmptyView.hideLoading();
            mEmptyView.setContent("");
            mEmptyView.setSubContent("");
            break;
        default:
            break;
        }
    }

	@Override
	public void back() {
		backward();
	}

	@Override
	public View getActionBarView() {
		return mCustomActionBar;
	}

}
