/*
 * Shows one focus tab's feed as a two-column staggered list inside a pull-to-refresh container,
 * and swaps in an empty, loading or error panel when there is nothing to list. setData and the
 * show/hide callbacks decide when loadPage runs. loadPage builds the URL from currentPage, pageNum
 * and pagingResource, and its callbacks either replace the adapter contents through
 * refreshPageData or append through appendPageData. Praise and update events from EventBus patch
 * single items, and updatedPosition holds the index to redraw until the view is shown again or a
 * praise response arrives.
 */
package com.wm.priberix.pages.focus.view;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.priberix.framework.R;
import com.priberix.framework.module.event.BaseEvent;
import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.http.Api;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.utils.DMLog;
import com.priberix.framework.utils.GsonUtil;
import com.priberix.framework.views.refreshlayout.PullToRefreshLottieView;
import com.priberix.gacommon.base.ThreadUtils;
import com.df.lib.ui.toast.ToastUtils;
import com.wm.priberix.business.constants.EmptyStatus;
import com.wm.priberix.business.dto.ShowPraisePo;
import com.wm.priberix.business.dto.focus.FocusTabInfo;
import com.wm.priberix.business.dto.homepage.HomePagePo;
import com.wm.priberix.business.dto.homepage.IndexConfigPo;
import com.wm.priberix.business.dto.homepage.RecommendContentInfo;
import com.wm.priberix.business.prefs.AppPreferences;
import com.wm.priberix.business.event.HomeScrollDyEvent;
import com.wm.priberix.business.event.ShowPraiseEvent;
import com.wm.priberix.business.event.ShowUpdateEvent;
import com.wm.priberix.business.http.param.ApiClientRequestParams;
import com.wm.priberix.business.http.param.ShowPraiseParams;
import com.wm.priberix.business.util.LoginDialogUtil;
import com.wm.priberix.pages.focus.adapter.HomeFeedAdapter;
import com.wm.priberix.pages.focus.decoration.StaggeredItemStyleProvider;
import com.wm.priberix.pages.focus.adapter.manager.ShowGridLayoutManager;
import com.wm.priberix.pages.main.Main;
import com.wm.priberix.views.common.EmptyView;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Map;

/**
 * 易购秀
 */
public class FocusBusinessShowView  extends FocusBusinessBaseView{

	public static final String TAG5 = FocusBusinessShowView.class.getSimpleName();

	public FocusBusinessShowView(Context context) {
		super(context);
		initView(context);
	}

	@BindView(R.id.bus_pull_to_refresh)
	PullToRefreshLottieView mBusinessPullToRefreshView;// 下拉刷新

	@BindView(R.id.recycler_view)
	RecyclerView mRecyclerView;

	@BindView(R.id.out_pull_empty_view)
	EmptyView mEmptyView;

	@BindView(R.id.show_add_topic)
	ImageView mShowAddTopic;

	private FocusTabInfo tabInfo;
	private HomeFeedAdapter adapter;

	/**
	 * currentPage counts pages of tabInfo.resource and pageNum counts pages of pagingResource; a
	 * load-more advances only one of them, depending on whether pagingResource is set.
	 */
	private int currentPage = 1;
	private int pageNum = 1;
	/**
	 * hasMore gates load-more in the scroll listener, and loading blocks overlapping requests;
	 * loading is set in onLoading and cleared in both result callbacks.
	 */
	private boolean hasMore = false;
	private String pagingResource;
	private boolean loading;
	private ShowGridLayoutManager layoutManager;
	/**
	 * Captured in onDidHidden and restored in onWillBeShown, so the scroll position survives a
	 * hide/show cycle.
	 */
	private Parcelable savedLayoutState;

	@OnClick(R.id.show_add_topic)
	public void onAddTopic() {
		Main.getInstance().getGANavigator().forward("app://DMFocusPublishPage");
	}

	/**
	 * Holds the latest praise event that could not be sent at once; onDidShown uses it to fetch
	 * fresh counts. A newer event replaces an older one.
	 */
	private ShowPraiseEvent pendingPraiseEvent;
	/**
	 * Adapter index still waiting for notifyItemChanged, or -1 when nothing is waiting.
	 */
	private int updatedPosition = -1;
	/**
	 * Set by setData and read by onDidShown to choose between a full reload and a plain refresh of
	 * the same tab.
	 */
	private boolean dataChanged;
	private boolean dataUnchanged;

	/**
	 * Called by EventBus on the main thread. A praise event is sent at once only while visible and
	 * isPraise; in every other case it is parked in pendingPraiseEvent.
	 */
	public void onEventMainThread(BaseEvent event) {
		if (event instanceof ShowPraiseEvent) {
			ShowPraiseEvent praiseEvent = (ShowPraiseEvent) event;
			if (visible && praiseEvent.isPraise) {
				sendThumbsUp(praiseEvent.topicId, praiseEvent.contentId);
			} else {
				pendingPraiseEvent = praiseEvent;
			}
		} else if (event instanceof ShowUpdateEvent) {
			final ShowUpdateEvent updateEvent = (ShowUpdateEvent) event;
			// If the JSON payload does not parse into a RecommendContentInfo (null result), the
			// event is ignored.
			RecommendContentInfo showContentPo = GsonUtil.loadFromJson(updateEvent.data, RecommendContentInfo.class);
			if(showContentPo != null){
				int position = adapter.updateContent(showContentPo,visible);
				//需要刷新的是当前内容且在前台时adapter会执行刷新，其余情况需在此处执行刷新
				updatedPosition = visible ? -1 : position;
			}
		}
	}

	/**
	 * Expects pendingPraiseEvent to be non-null when called. The callbacks use the event taken
	 * here, and it is cleared only after the response arrives.
	 */
	private void loadUserPraiseNums() {
		final ShowPraiseEvent praiseEvent = pendingPraiseEvent;
		final ShowPraiseParams params = new ShowPraiseParams(praiseEvent.topicId,
				praiseEvent.contentId);
		Map<String, String> map = ApiClientRequestParams.getClientRequestParam(getContext(),
				"/show/content/userPraiseNums", params);
		RequestManager.getInstance().post(Api.URLS.SHOW_VISION, map, ShowPraisePo.class, new RequestListener<ShowPraisePo>() {
			@Override
			public void onSuccess(ShowPraisePo po) {
				updateUpvoteCounts(po, praiseEvent.topicId, praiseEvent.contentId);
				refreshUpdatedItem();
				// Identity check, so that an event parked while this request was in flight is not
				// cleared by the older response.
				if (pendingPraiseEvent == praiseEvent) {
					pendingPraiseEvent = null;
				}
			}

			@Override
			public void onError(String code, String message) {
				if (pendingPraiseEvent == praiseEvent) {
					pendingPraiseEvent = null;
				}
			}

			@Override
			public void onLoading() {

			}
		});
	}

	@Override
	public void setData(FocusTabInfo tabInfo) {
		// On the first call this.tabInfo is null, so by the equals contract dataChanged becomes
		// true. A hidden view only records the flags, and onDidShown acts on them later.
		if (!tabInfo.equals(this.tabInfo)) {
			dataChanged = true;
		} else {
			dataUnchanged = true;
		}
		this.tabInfo = tabInfo;
		if (visible) {
			if (dataChanged) {
				// Clears the old tab's items once the refresh view settles, before the first page
				// of the new tab is requested.
				refreshDataLoaded();
			}
			loadPage(true);
		}
		setRefreshAnimation();
	}

	/**
	 * When no more pages exist, appends a copy of the last item retyped to 1000 as an end marker.
	 * This reads the last item, so the adapter must hold at least one.
	 */
	private void addFooterItem() {
		if (!hasMore) {
			IndexConfigPo config = adapter.getItems().get(adapter.getItemCount() - 1).clone();
			config.type = 1000;
			adapter.appendItem(config);
		}
	}

	/**
	 * Redraws the waiting item and resets the index, so a second call does nothing.
	 */
	private void refreshUpdatedItem() {
		if(updatedPosition != -1){
			adapter.notifyItemChanged(updatedPosition);
			updatedPosition = -1;
		}
	}

	private void setRefreshAnimation() {
		mBusinessPullToRefreshView.setLottieAnimationView("lottie/loading/line_orange.zip","lottie/loading/orange.zip");
	}

	@Override
	public void onWillBeShown() {
		super.onWillBeShown();
		DMLog.d(FocusBusinessShowView.TAG5, "FocusBusinessNativeView onWillBeShown");
		// Only set after a previous onDidHidden, so the first show keeps the default position.
		if (savedLayoutState != null) {
			layoutManager.onRestoreInstanceState(savedLayoutState);
		}
	}

	public void refreshDataLoaded() {
		// 刷新数据中
		dataChanged = false;
		if(tabInfo != null){
			mBusinessPullToRefreshView.notifyDataLoaded(new Runnable() {
				@Override
				public void run() {
					if (adapter != null) {
						adapter.clearItems();
						scrollOffset = 0;
					}
				}
			});
		}

	}

	@Override
	public void onDidShown() {
		super.onDidShown();
		DMLog.d(FocusBusinessShowView.TAG5, "FocusBusinessShowView onDidShown");
    	LoginDialogUtil.requestFocusCompat(mRecyclerView);
		layoutManager.setScrollEnabled(true);
		// Pending praise counts are fetched before the list is handled, and updatedPosition is
		// redrawn when they arrive.
		if(pendingPraiseEvent != null){
			loadUserPraiseNums();
		}
		// Priority: a changed tab clears and reloads; the same tab set again reloads; an empty
		// list loads its first page; otherwise one item updated while hidden is redrawn, or the
		// list state is shown.
		if (dataChanged) {
			refreshDataLoaded();
			loadPage(true);
		} else if (dataUnchanged) {
			loadPage(true);
		} else if (adapter.getItemCount() == 0) {
			loadPage(true);
		} else if(updatedPosition != -1){
			adapter.notifyItemChanged(updatedPosition);
			updatedPosition = -1;
		} else {
			// 加载成功
			setEmptyViewState(EmptyStatus.LOAD_SUCCESS);
			mBusinessPullToRefreshView.notifyDataLoaded();
		}
	}

	private void initView(Context context) {
		View.inflate(context, R.layout.view_focus_business_show, this);
		// Fills the @BindView fields and the click handler, so it must run before any of those
		// fields are touched below.
		ButterKnife.bind(this, this);

		EventBus.getDefault().register(this);

		mBusinessPullToRefreshView.setPullToRefreshViewListener(new PullToRefreshLottieView.PullToRefreshViewListener() {
			@Override
			public void onPullBegin() {
				// Starting a pull reports offset 0, the same value onScrolled sends at the top of
				// the list.
				EventBus.getDefault().post(new HomeScrollDyEvent(0));
			}

			@Override
			public void onPullEnd() {
				setRefreshAnimation();
			}

			@Override
			public void onRefresh() {
				loadPage(true);
			}
		});
		// Bottom padding equal to the nav bar cover height lets the last rows scroll clear of that
		// bar.
		mRecyclerView.setPadding(0, 0, 0, Main.getInstance().getNavBarView().getCoverViewHeight());

		adapter = new HomeFeedAdapter(getContext());
		layoutManager = new ShowGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL);
		// 0 is StaggeredGridLayoutManager.GAP_HANDLING_NONE, so items are not moved between the
		// two columns to close gaps.
		layoutManager.setGapStrategy(0);

		mRecyclerView.setLayoutManager(layoutManager);
		mRecyclerView.addItemDecoration(new StaggeredItemStyleProvider(getContext(), layoutManager));
		mRecyclerView.setAdapter(adapter);
		// Without an animator, notifyItemChanged redraws counts in place with no change animation.
		mRecyclerView.setItemAnimator(null);
		mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				// Load-more fires only when scrolling stops at the very bottom, more pages exist
				// and no request is running.
				if (newState == RecyclerView.SCROLL_STATE_IDLE
						&& hasMore
						&& !loading
						&& !mRecyclerView.canScrollVertically(1)) {
					loadPage(false);
				}
			}

			@Override
			public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
				// scrollOffset works as a latch: 0 is posted on every scroll while at the top, and
				// 100 is posted once when leaving the top.
				if (!mRecyclerView.canScrollVertically(-1)) {
					scrollOffset = 0;
					EventBus.getDefault().post(new HomeScrollDyEvent(scrollOffset));
				} else if (scrollOffset == 0) {
					scrollOffset = 100;
					EventBus.getDefault().post(new HomeScrollDyEvent(scrollOffset));
				}
			}
		});
	}

	private void sendThumbsUp(final String topicId, final String contentId) {
		final ShowPraiseParams params = new ShowPraiseParams(topicId, contentId);
		Map<String, String> map = ApiClientRequestParams.getClientRequestParam(getContext(),
				"/show/content/thumbsup", params);
		RequestManager.getInstance().post(Api.URLS.SHOW_VISION, map, ShowPraisePo.class, new RequestListener<ShowPraisePo>() {
			@Override
			public void onSuccess(ShowPraisePo po) {
				updateUpvoteCounts(po, topicId, contentId);

				// If more than a second has passed since the stored time, the item is refreshed
				// now. Otherwise the refresh is posted with the rest of that second as the delay.
				long interval = System.currentTimeMillis() - AppPreferences.getDmTimeMillis();
				if (interval > 1000) {
					refreshUpdatedItem();
				} else {
					// For example, if the stored time was 400 ms ago, the refresh runs about 600
					// ms later.
					long delayTimeMs = 1000 - (System.currentTimeMillis() - AppPreferences.getDmTimeMillis());
					ThreadUtils.postOnUIThread(new Runnable() {
						@Override
						public void run() {
							refreshUpdatedItem();
						}
					}, delayTimeMs);
				}
			}

			@Override
			public void onError(String code, String message) {
				// On failure the stored counts stay as they were and only a toast is shown.
				ToastUtils.showError(getContext(), message, Toast.LENGTH_SHORT);
			}

			@Override
			public void onLoading() {

			}
		});
	}

	private String appendCurrentPage(@NonNull String url) {
		// For example, with currentPage 2, "a/b?" becomes "a/b?currentPage=2" and "a/b" becomes
		// "a/b?currentPage=2".
		return url.endsWith("?") ?
				url + "currentPage=" + currentPage :
				url + "?currentPage=" + currentPage;
	}

	private void updateUpvoteCounts(ShowPraisePo po, String topicId, String contentId) {
		List<IndexConfigPo> list = adapter.getItems();
		for(int i = 0; i < list.size(); i++){
			IndexConfigPo config = list.get(i);
			// Only type-74 items that carry showContent are matched; the first match is updated
			// and its index is kept for the redraw.
			if (config.type == 74 && config.showContent != null) {
				RecommendContentInfo show = config.showContent;
				if(show.topicId.equals(topicId) && show.contentId.equals(contentId)){
					config.upvoteCount = String.valueOf(po.thumbsupTotal);
					config.curUserUpvoteCount = String.valueOf(po.userPraiseCount);
					updatedPosition = i;
					return;
				}
			}
		}
	}

	private void loadPage(final boolean refresh) {
		// Needs tabInfo set by setData first. It returns early for an empty resource or while a
		// request is running, so pull, scroll and retry cannot overlap.
		if (TextUtils.isEmpty(tabInfo.resource) || loading) {
			return;
		}

		String url;
		// A refresh resets both counters and drops pagingResource; a load-more advances
		// currentPage on the tab resource, or pageNum once a noLimit item has set pagingResource.
		if (refresh) {
			currentPage = 1;
			pagingResource = null;
			pageNum = 1;
			url = appendCurrentPage(tabInfo.resource);
		} else if(TextUtils.isEmpty(pagingResource)){
			currentPage += 1;
			url = appendCurrentPage(tabInfo.resource);
		} else {
			pageNum += 1;
			url = appendPageNum(pagingResource);
		}

		DMLog.e(TAG5, "requestUrl:" + url);

		RequestManager.getInstance().get(url, HomePagePo.class, new RequestListener<HomePagePo>() {

			@Override
			public void onSuccess(final HomePagePo page) {
				loading = false;
				dataUnchanged = false;
				// The check reads the fields when the response arrives; after a refresh both are
				// 1, so the response replaces the list instead of appending.
				if (currentPage == 1 && pageNum == 1) {
					mEmptyView.setVisibility(GONE);
					mBusinessPullToRefreshView.notifyDataLoaded(new Runnable() {
						@Override
						public void run() {
							// A null indexConfig shows the empty panel; an empty list is caught
							// later in refreshPageData.
							if (page.indexConfig == null) {
								adapter.clearItems();
								setEmptyViewState(EmptyStatus.EMPTY);
							} else {
								setEmptyViewState(EmptyStatus.LOAD_SUCCESS);
								refreshPageData(page);
							}
						}
					});
				} else {
					appendPageData(page);
				}
			}

			@Override
			public void onError(final String code, final String message) {
				loading = false;
				if (currentPage == 1 && pageNum == 1) {
					mBusinessPullToRefreshView.notifyDataLoaded(new Runnable() {
						@Override
						public void run() {
							// A failed refresh keeps any items already shown and only toasts; the
							// error panel appears only when the list is empty.
							if (adapter.getItemCount() == 0) {
								setEmptyViewState(EmptyStatus.LOAD_FAILED);
							} else {
								ToastUtils.showError(getContext(), message, Toast.LENGTH_SHORT);
							}
						}
					});
				} else {
					// Rolls back the counter so the next load-more asks for the same page again:
					// with currentPage 3 failing, it returns to 2 and the next request is page 3.
					if (TextUtils.isEmpty(pagingResource)) {
						currentPage -= 1;
					} else {
						pageNum -= 1;
					}
					ToastUtils.showError(getContext(), message, Toast.LENGTH_SHORT);
				}
			}

			@Override
			public void onLoading() {
				// loading is raised here, when the request reports that it started, not when get
				// is called.
				loading = true;
				if (adapter.getItemCount() == 0) {
					setEmptyViewState(EmptyStatus.LOADING);
				}
			}
		});
	}

	@Override
	public void trackExposure() {

	}

	/**
	 * 设置个tab页面的不同状态
	 *
	 * @param emptyStatus
	 */
	private void setEmptyViewState(EmptyStatus emptyStatus) {
		// Every state first hides the list and shows the panel; only LOAD_SUCCESS reverses that.
		mBusinessPullToRefreshView.setVisibility(View.INVISIBLE);
		mEmptyView.setVisibility(View.VISIBLE);
		switch (emptyStatus) {
			case LOAD_FAILED:
				adapter.clearItems();
				mShowAddTopic.setVisibility(GONE);
				mEmptyView.hideLoading();
				mEmptyView.setImage(R.drawable.icon_empty_network_error);
				mEmptyView.getSubContentView().setVisibility(View.GONE);
				String welcomeText = getResources().getString(R.string.network_error_retry);
				mEmptyView.setContent(welcomeText);
				mEmptyView.setButtonVisible(View.VISIBLE);
				mEmptyView.setPbText(getResources().getString(R.string.net_work_try));
				// The retry button runs a full refresh from page 1.
				mEmptyView.setRefreshButtonClickLinstener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						loadPage(true);
					}
				});
				break;
			case LOADING:
				mEmptyView.showLoading();
				break;
			case LOAD_SUCCESS:
				mEmptyView.setVisibility(GONE);
				mEmptyView.invalidate();
				mBusinessPullToRefreshView.setVisibility(View.VISIBLE);
				mShowAddTopic.setVisibility(View.VISIBLE);
				break;
			case EMPTY:
				adapter.clearItems();
				mEmptyView.hideLoading();
				mEmptyView.setImage(R.drawable.search_result_empty_new);
				mEmptyView.hideLoading();
				mEmptyView.setButtonVisible(View.GONE);
				mEmptyView.setContent(getContext().getString(R.string.search_no_recommend));
				mEmptyView.setSubContent("");
				break;
			default:
				break;
		}
	}

	private void appendPageData(HomePagePo homePagePo) {
		// An empty or missing page ends paging and adds the end marker after the items already
		// shown.
		if(homePagePo == null || homePagePo.indexConfig == null || homePagePo.indexConfig.isEmpty()){
			hasMore = false;
			addFooterItem();
			return;
		}

		// The server's currentPage replaces the local counter, and hasMore may be raised again by
		// updateNoLimitResource below.
		currentPage = homePagePo.currentPage;
		hasMore = homePagePo.hasMore;
		updateNoLimitResource(homePagePo.indexConfig);
		adapter.addConfigs(homePagePo.indexConfig);
		addFooterItem();
	}

	@Override
	public void onDidHidden() {
		super.onDidHidden();
		DMLog.d(FocusBusinessShowView.TAG5, "FocusBusinessShowView onDidHidden");
		layoutManager.setScrollEnabled(false);
		// Saves the scroll state for onWillBeShown and ends any running refresh animation.
		savedLayoutState = layoutManager.onSaveInstanceState();
		mBusinessPullToRefreshView.notifyDataLoaded();
	}

	/**
	 * Replaces the whole list. An empty result clears the list and shows the empty panel, leaving
	 * hasMore and the counters unchanged.
	 */
	public void refreshPageData(HomePagePo homePagePo) {
		if(homePagePo == null || homePagePo.indexConfig == null || homePagePo.indexConfig.isEmpty()){
			adapter.clearItems();
			setEmptyViewState(EmptyStatus.EMPTY);
			return;
		}

		currentPage = homePagePo.currentPage;
		hasMore = homePagePo.hasMore;
		updateNoLimitResource(homePagePo.indexConfig);
		adapter.replaceConfigs(homePagePo.indexConfig);
		addFooterItem();
	}

	/**
	 * Each noLimit item switches further paging to its resource from pageNum 1 and forces hasMore;
	 * if several match, the last one wins.
	 */
	private void updateNoLimitResource(List<IndexConfigPo> configs) {
		for(IndexConfigPo config : configs){
			if(config.noLimit){
				pagingResource = config.resource;
				pageNum = 1;
				hasMore = true;
			}
		}
	}

	/**
	 * For example, with pageNum 2, "a/b?x=1" becomes "a/b?x=1&pageNum=2" and "a/b?" becomes
	 * "a/b?pageNum=2".
	 */
	public String appendPageNum(@NonNull String url) {
		return url.endsWith("?") ?
				url + "pageNum=" + pageNum :
				url + "&pageNum=" + pageNum;
	}

	/**
	 * Takes the smallest first-visible position across the columns: for [5, 3] it returns 3.
	 */
	private int getFirstVisibleItemPosition() {
		int[] positions = new int[layoutManager.getSpanCount()];
		layoutManager.findFirstVisibleItemPositions(positions);
		int firstVisibleItemPosition = positions[0];
		for (int value : positions) {
			if (firstVisibleItemPosition > value) {
				firstVisibleItemPosition = value;
			}
		}
		return firstVisibleItemPosition;
	}
}
