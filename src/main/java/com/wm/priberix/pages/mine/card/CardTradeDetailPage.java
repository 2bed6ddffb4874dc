/*
 * Shows a card's trade history as a list that grows as the user scrolls to its end. onPageInit
 * starts a reload (type 3), which resets paging and moves an empty view through loading, success,
 * empty or failed states; stopping on the footer row requests the next page (type 2). Both paths
 * run through requestData, whose callbacks append to one shared list, advance currentPage and
 * store the server total. isUpLoading keeps a second request from starting while one runs.
 */
package com.wm.priberix.pages.mine.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.priberix.framework.BasePage;
import com.priberix.framework.R;
import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.http.Api;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.DMLog;
import com.priberix.framework.utils.StringUtil;
import com.priberix.framework.views.CustomActionBar;
import com.priberix.framework.views.NetImageView;
import com.twotoasters.jazzylistview.JazzyListView;
import com.wm.priberix.business.constants.EmptyStatus;
import com.wm.priberix.business.dto.CardTradeBean;
import com.wm.priberix.business.dto.CardTradeDetailBean;
import com.wm.priberix.business.http.param.ApiClientRequestParams;
import com.wm.priberix.business.http.param.CardTradeDetailParams;
import com.wm.priberix.views.common.EmptyView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CardTradeDetailPage extends BasePage implements CustomActionBar.BackListener {

	private static final String TAG = CardTradeDetailPage.class.getSimpleName();

	private CustomActionBar mCustomActionBar;
	private EmptyView mEmptyView;
	private JazzyListView mListView;
	private CardTradeDetailListAdapter mAdapter;
	private TextView tvloadNotice;
	private NetImageView mGitView;
	private View LoadMoreLayout; // 加载部分布局
	/**
	 * Position of the last visible list item, updated on every scroll and compared with the
	 * adapter count to detect that the footer is on screen.
	 */
	private int lastIndex = 0;
	private List<CardTradeDetailBean> mTradeDetailBeanList;
	/**
	 * Total record count from the last successful response; paging stops once the loaded list
	 * reaches it.
	 */
	private int mTotalCount = 0;
	/**
	 * Next page to request, starting at 1 and advanced after each page that returns records.
	 */
	private int currentPage = 1;
	public String cardNo; // 卡号
	public int mtType; // 卡类型
	/**
	 * Set while a request runs, so idle scroll events don't send a second
	 * page request.
	 */
	private boolean isUpLoading=false;
	private int mCardType;
	public CardTradeDetailPage(Context context) {
		super(context);
	}

	@Override
	public void back() {
		backward();
	}
	
	@Override
	public View getActionBarView() {
		return mCustomActionBar;
	}
	@Override
	public void onPageInit() {
		super.onPageInit();
		mTradeDetailBeanList = new ArrayList<>();
		initView();
		initListener();
		requestData(3);
	}

	private void initView() {
		mCustomActionBar.setBackListener(this);
		// The footer is added before setAdapter and is only hidden, never removed, so its position
		// stays right after the last record.
		LoadMoreLayout=LayoutInflater.from(getContext()).inflate(com.priberix.framework.R.layout.wm_card_list_tradedetail_footlayout, null);
		tvloadNotice = LoadMoreLayout.findViewById(com.priberix.framework.R.id.tv_load_more_notice);
		mGitView = LoadMoreLayout.findViewById(com.priberix.framework.R.id.load_more_img);
		mGitView.setImageUrl(true,com.priberix.framework.R.mipmap.icon_loading_gif);
		mListView.addFooterView(LoadMoreLayout);
		hideRootView();
		mAdapter = new CardTradeDetailListAdapter(getContext());
		mListView.setAdapter(mAdapter);
		//滑动监听
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// 当不滚动时
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					// 判断是否滚动到底部
					if (lastIndex == mAdapter.getCount()){
						DMLog.d(TAG,"滑动到底部了: "+mTradeDetailBeanList.size() +"    " +mTotalCount);
						// Nothing is requested once every reported record is loaded, and a running
						// request makes this check skip as well.
						if(mTradeDetailBeanList.size()>=mTotalCount){
							DMLog.d(TAG,"没有更多了");
							return;
						}else if (!isUpLoading){
							requestData(2);
						}
					}
				}
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				lastIndex = firstVisibleItem + visibleItemCount - 1;
			}
		});
	}


	private void initListener() {
	}
	
	/**
	 * 请求数据
	 * 
	 * @param type  加载数据的类型 3:重新请求 的type
	 */
	private void requestData(final int type) {
		if (type == 3) {
			// Only a reload checks connectivity first; a failed check shows the error state and
			// sends nothing, while page requests go out and rely on onError.
			if (!AndroidUtil.isNetworkAvailable(getContext())) {
				setEmptyViewState(EmptyStatus.LOAD_FAILED);
				return;
			}
		}
		if (type == 3) {
			// A reload restarts at page 1 with an empty list so new results are not appended after
			// stale ones.
			currentPage = 1;
			mTradeDetailBeanList.clear();
		}
		CardTradeDetailParams param;
		// Card types 1 and 7 also send the card number and mtType; other types send only type,
		// page and the page size taken from "15".
		if(mCardType==1||mCardType==7){
			param = new CardTradeDetailParams(mCardType, currentPage, StringUtil.getIntValue("15"),cardNo,mtType);
		}else{
			param = new CardTradeDetailParams(mCardType, currentPage, StringUtil.getIntValue("15"));
		}

		Map<String, String> params = ApiClientRequestParams.getClientRequestParam(getContext(),
				"dpscard/cardTrades",
				param);
		RequestManager.getInstance().postPay(Api.URLS.URL_PAY, params,
				CardTradeBean.class, new RequestListener<CardTradeBean>() {
					@Override
					public void onSuccess(final CardTradeBean bean) {
						List<CardTradeDetailBean> tradeRecords = bean.tradeRecords;
						// On a reload, a response without records shows the EMPTY state and hides the list.
						if (tradeRecords !=null && tradeRecords.size() > 0) {
							mTradeDetailBeanList.addAll(bean.tradeRecords);
							currentPage++;
							mTotalCount = bean.total;
							mAdapter.setTradeDetailList(mTradeDetailBeanList);
							// Example: with total 40, after the first page 15 is below 40 and the
							// footer notice shows; after the third page 40 equals the total and it
							// is hidden.
							if (mTradeDetailBeanList.size() != 0 && mTradeDetailBeanList.size() < mTotalCount) {
								showRootView();
							} else {
								hideRootView();
							}
							if (type == 3) { // 初次加载代表是刷新
								if(!StringUtil.isEmpty(bean.title)){
									mCustomActionBar.setTitle(bean.title);
								}
								setEmptyViewState(EmptyStatus.LOAD_SUCCESS);
							}
							isUpLoading = false;
						}else if (type == 3) {
							setEmptyViewState(EmptyStatus.EMPTY);
						}else{
							// An empty page during paging only releases the flag, leaving the list
							// and footer as they were.
							isUpLoading = false;
						}
					}

					@Override
					public void onError(final String errorCode, final String errorDesc) {
						if (type == 3) {
							// A failed reload replaces the list with the retry screen; a failed
							// page keeps the shown rows and lets a later scroll try again.
							setEmptyViewState(EmptyStatus.LOAD_FAILED);
						} else {
							isUpLoading = false;
						}
					}

					@Override
					public void onLoading() {
						// A reload shows the full-screen spinner, whose LOADING state also sets
						// isUpLoading; a page load only sets the flag.
						if (type == 3) {
							setEmptyViewState(EmptyStatus.LOADING);
						} else {
							isUpLoading = true;
						}
					}
				});
	}

	private void setEmptyViewState(EmptyStatus currentStatus) {
		switch (currentStatus) {
		case LOADING:
			mEmptyView.setVisibility(View.VISIBLE);
			mEmptyView.showLoading();
			isUpLoading=true;
			break;
		case LOAD_SUCCESS:
			mListView.setVisibility(View.VISIBLE);
			mEmptyView.setVisibility(View.GONE);
			isUpLoading=false;
			break;
		case LOAD_FAILED:
			mEmptyView.hideLoading();
			mEmptyView.setVisibility(View.VISIBLE);
			mEmptyView.setSubContentVisible(View.GONE);
			mEmptyView.setContent(getResources().getString(R.string.network_error_retry));
			mEmptyView.setImage(R.drawable.icon_empty_network_error);
			mEmptyView.setPbText(getString(com.priberix.framework.R.string.try_again_later));
			mListView.setVisibility(View.GONE);
			isUpLoading=false;
			break;
		case EMPTY:
			mEmptyView.hideLoading();
			mEmptyView.setVisibility(View.VISIBLE);
			mEmptyView.setSubContentVisible(View.GONE);
			mEmptyView.setContent(getResources().getString(com.priberix.framework.R.string.wm_card_list_empty));
			mEmptyView.setImage(com.priberix.framework.R.mipmap.icon_empty_order);
			mEmptyView.setButtonVisible(View.GONE);
			mListView.setVisibility(View.GONE);
			isUpLoading=false;
			break;
		default:
			break;
		}
	}

	private void showRootView() {
		// Shows the footer notice and loading image while the server reports more records than are
		// loaded.
		LoadMoreLayout.setBackgroundResource(R.color.colorTranslucent);
		tvloadNotice.setVisibility(View.VISIBLE);
		mGitView.setVisibility(View.VISIBLE);
	}
	
	private void hideRootView() {
		// Hides them again but keeps the footer in the list, so the bottom check in the scroll
		// listener still works.
		LoadMoreLayout.setBackgroundColor(getContext().getResources().getColor(android.R.color.transparent));
		tvloadNotice.setVisibility(View.GONE);
		mGitView.setVisibility(View.GONE);
	}
}
