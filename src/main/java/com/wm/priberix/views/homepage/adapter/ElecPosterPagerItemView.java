/*
 * Shows one page of promoted wares in a three-column grid, with a button that fetches the next
 * batch. setData stores the promotion, floor and tracking ids, resets the paging offset to zero
 * and loads. Each load posts the promotion's parameters with the current offset. A non-empty
 * response replaces the adapter's wares, advances the offset and shows the button only when more
 * remain. Every outcome resizes the grid through updateHeight, which also reports the size to the
 * owning floor and switches between the content and empty layouts, while a spinning icon marks the
 * request in flight.
 */
package com.wm.priberix.views.homepage.adapter;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.http.ApiParam;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.module.msgcenter.R;
import com.wm.priberix.business.api.BusinessApi.CouponAction;
import com.wm.priberix.business.dto.homepage.ElecPosterPo;
import com.wm.priberix.business.dto.homepage.PromotionInfo;
import com.wm.priberix.business.http.param.home.ElecPosterParams;
import com.wm.priberix.business.tracking.OfflineHomeTracker;
import com.wm.priberix.views.homepage.HomePageListItemElecPosterFloor;

public class ElecPosterPagerItemView extends FrameLayout {
	
	private PromotionInfo promotionInfo;
	private RecyclerView recyclerView;
	private RelativeLayout changeButton;
	private OfflineWareShelfAdapter adapter;
	/**
	 * Becomes true only when the listener's onLoading runs and is cleared on success or error;
	 * while it is true, loadData returns at once so repeated taps don't start overlapping
	 * requests.
	 */
	private boolean loading = false;
	/**
	 * Paging cursor sent with each request; it is zero after setData and afterwards is taken from
	 * each non-empty response.
	 */
	private int offset = 0;
	private ImageView refreshIcon;
	private ObjectAnimator refreshAnimator;
	private HomePageListItemElecPosterFloor floor;
	private RelativeLayout contentLayout;
	private RelativeLayout emptyLayout;
	private long floorId;
	private int floorPosition;
	
	public ElecPosterPagerItemView(Context context){
		super(context);
		initViews();
	}
	
	public void setData(PromotionInfo promotionInfo, RecyclerView.RecycledViewPool pool, HomePageListItemElecPosterFloor floor, long floorId, int floorPosition) {
		// All pages share the caller's pool, so grid item views can be reused across pages.
		this.recyclerView.setRecycledViewPool(pool);
		this.floor = floor;
		this.promotionInfo = promotionInfo;
		this.offset = 0;
		this.floorId = floorId;
		this.floorPosition = floorPosition;
		// loadData reads promotionInfo and updateHeight reads floor, so both must be assigned
		// before this call.
		loadData();
	}

	private void initViews() {
		View.inflate(getContext(), R.layout.home_page_elec_poster_pager_view, this);
		changeButton = (RelativeLayout) findViewById(R.id.changeButton);
		refreshIcon = (ImageView) findViewById(R.id.refreshIcon);
		recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
		contentLayout = (RelativeLayout) findViewById(R.id.contentLayout);
		emptyLayout = (RelativeLayout) findViewById(R.id.emptyLayout);
		changeButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				loadData();
				// The tap is tracked with the floor id, the floor position and a fixed label.
				new OfflineHomeTracker(getContext(),null,null).trackSiteClick(String.valueOf(floorId),String.valueOf(floorPosition),"换一批");
			}
		});
		adapter = new OfflineWareShelfAdapter(getContext());
		recyclerView.setAdapter(adapter);
		recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
		recyclerView.setNestedScrollingEnabled(false);
	}

	private void startRefreshAnimation() {
		// One animator is created lazily and reused; a running one is cancelled first, so start()
		// begins a fresh 0 to 360 degree turn that repeats every 400 ms.
		if (refreshAnimator == null) {
			refreshAnimator = ObjectAnimator.ofFloat(refreshIcon, "rotation", 0, 360);
			refreshAnimator.setDuration(400);
			refreshAnimator.setRepeatCount(ValueAnimator.INFINITE);
			refreshAnimator.setRepeatMode(ValueAnimator.RESTART);
		}
		if (refreshAnimator.isRunning()) {
			refreshAnimator.cancel();
		}
		refreshAnimator.start();
	}

	private void stopRefreshAnimation() {
		if (refreshAnimator != null && refreshAnimator.isRunning()) {
			refreshAnimator.cancel();
		}
	}
	
	public void loadData() {
		if (loading) {
			return;
		}
		ApiParam param = new ElecPosterParams(promotionInfo.limitCount, offset, promotionInfo.searchType, promotionInfo.promotionType, promotionInfo.promotionIds);
		RequestManager.getInstance().post(CouponAction.posterUrl, param.toJsonString(), ElecPosterPo.class, new RequestListener<ElecPosterPo>() {
			@Override
			public void onSuccess(ElecPosterPo po) {
				loading = false;
				stopRefreshAnimation();
				// A null or empty response is handled like an error: the height is sized for six
				// wares and the empty layout is shown.
				if (po == null || po.wareDisplayList.size() <= 0) {
					updateHeight(6, true);
				} else {
					int count = 6;
					// At least six slots are reserved, so a response with 4 wares is still sized
					// for 6 (two rows), while 8 wares are sized for 8.
					if (po.wareDisplayList.size() >= 6) {
						count = po.wareDisplayList.size();
					}
					updateHeight(count, false);
					adapter.setWares(po.wareDisplayList);
					offset = po.offset;
					changeButton.setVisibility(po.hasMore ? VISIBLE : GONE);
				}
			}

			@Override
			public void onError(String errorCode, String errorMsg) {
				loading = false;
				stopRefreshAnimation();
				updateHeight(6, true);
			}

			@Override
			public void onLoading() {
				loading = true;
				startRefreshAnimation();
			}
		});
	}
	
	private void updateHeight(int count, boolean isEmpty) {
		RelativeLayout.LayoutParams buttonParams = (RelativeLayout.LayoutParams) changeButton.getLayoutParams();
		buttonParams.height = AndroidUtil.dp2px(getContext(), 40);
		changeButton.setLayoutParams(buttonParams);
		int itemHeight = adapter.getItemHeight();
		floor.setPagerHeight(count, itemHeight);
		// three wares per row, rounded up
		int totalHeight = itemHeight * ((count + 2) / 3);
		RelativeLayout.LayoutParams recyclerParams = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
		// For example, 7 wares give (7 + 2) / 3 = 3 rows, so the grid becomes three item heights
		// tall.
		recyclerParams.height = totalHeight;
		recyclerView.setLayoutParams(recyclerParams);
		contentLayout.setVisibility(isEmpty ? GONE : VISIBLE);
		emptyLayout.setVisibility(isEmpty ? VISIBLE : GONE);
	}
}
