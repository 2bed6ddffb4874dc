/*
 * Builds a home-page floor with a full-width banner image and a horizontal product list that
 * overlaps its lower edge. The constructor runs initViews, which inflates the layout into
 * contentLayout, binds the three views, works out the banner size from the screen width, and sizes
 * every child once. It then attaches a SecondKillAdapter with a horizontal LinearLayoutManager.
 * setData shows or hides the banner depending on bgImgUrl, makes a banner tap forward the config's
 * resource, and hands the sub-config list to the adapter. Layout sizes are fixed at construction;
 * later setData calls change only content.
 */
package com.wm.priberix.views.homepage;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.views.NetImageView;
import com.facebook.drawee.drawable.ScalingUtils;
import com.priberix.framework.R;
import com.wm.priberix.business.dto.homepage.IndexConfigPo;
import com.wm.priberix.views.homepage.adapter.SecondKillAdapter;

public class HomePageListItemHorizontalScrollFloor extends HomePageListItemView {

	@BindView(R.id.mHorizontalScrollImageView)
	NetImageView mHorizontalScrollImageView;

	@BindView(R.id.mShadowView)
	View mShadowView;

	@BindView(R.id.mRecyclerView)
	RecyclerView mRecyclerView;

	private SecondKillAdapter adapter;

	private int screenWidth2;
	private int imageHeight;

	private IndexConfigPo config;

	public HomePageListItemHorizontalScrollFloor(Context context) {
		super(context);
		initViews(context);
	}

	@Override
	protected void initViews(final Context context) {
		super.initViews(context);
		FrameLayout.inflate(context, R.layout.layout_mid_horizontal_scroll, this.contentLayout);
		// Binding must come after inflation, because the fields are looked up among the views just
		// inflated into contentLayout.
		ButterKnife.bind(this,this);
		// 界面宽度
		screenWidth2 = AndroidUtil.getScreenWidth(getContext());
		//图片高度
		imageHeight = this.scaleByRatio(375, 165, screenWidth2);
		// layoutViews reads screenWidth2 and imageHeight, so both must be computed before this
		// call.
		this.layoutViews();

		adapter = new SecondKillAdapter(getContext());
		mRecyclerView.setAdapter(adapter);
		LinearLayoutManager layoutManager = new LinearLayoutManager(context);
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		mRecyclerView.setLayoutManager(layoutManager);
	}

	private void layoutViews() {
		// The casts require the banner, shadow and list to sit in a FrameLayout and contentLayout
		// to sit in a LinearLayout; any other parent type throws ClassCastException here.
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mHorizontalScrollImageView.getLayoutParams();
		layoutParams.width = screenWidth2;
		layoutParams.height = imageHeight;
		mHorizontalScrollImageView.setLayoutParams(layoutParams);
		mHorizontalScrollImageView.setScaleType(ScalingUtils.ScaleType.FIT_XY);
		// 整个的高度为图片高度 + （内容＋上下间距加起来）（25+85+25+25)
		int layoutHeight = imageHeight + AndroidUtil.dp2px(getContext(), 160);
		LinearLayout.LayoutParams contentParams = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
		contentParams.width = screenWidth2;
		contentParams.height = layoutHeight;
		contentLayout.setLayoutParams(contentParams);

		// 阴影
		FrameLayout.LayoutParams shadowLayoutParams = (FrameLayout.LayoutParams) mShadowView.getLayoutParams();
		// The shadow starts 50dp above the banner's bottom edge, so the card behind the list
		// overlaps the banner. Its -15dp right margin lets it run past the right edge.
		shadowLayoutParams.topMargin = imageHeight - AndroidUtil.dp2px(getContext(), 50);
		shadowLayoutParams.leftMargin = AndroidUtil.dp2px(getContext(), 5);
		shadowLayoutParams.rightMargin = AndroidUtil.dp2px(getContext(), -15);
		mShadowView.setLayoutParams(shadowLayoutParams);
		mShadowView.setBackground(getResources().getDrawable(R.drawable.shadow_mid_floor));

		// 列表view的宽度 = 内容总宽度 - 左右inset
		// 列表view的topMargin = 阴影的topMargin + 距离隔开位置(30-24-4)
		int recyclerViewWidth = screenWidth2 - AndroidUtil.dp2px(getContext(), 10);
		// The list top is 2dp below the shadow top, which is 48dp above the banner bottom. Its
		// left margin of 10dp and its width of screen minus 10dp make it end at the right screen
		// edge.
		int listTopMargin = shadowLayoutParams.topMargin + AndroidUtil.dp2px(getContext(), 2);
		FrameLayout.LayoutParams recyclerParams = (FrameLayout.LayoutParams) mRecyclerView.getLayoutParams();
		recyclerParams.topMargin = listTopMargin;
		recyclerParams.leftMargin = AndroidUtil.dp2px(getContext(), 10);
		recyclerParams.width = recyclerViewWidth;
		recyclerParams.height =  AndroidUtil.dp2px(getContext(), 200);
		mRecyclerView.setLayoutParams(recyclerParams);
	}

	public void setData(final IndexConfigPo config) {
		this.config = config;

		// TextUtils.isEmpty treats null as empty, so a missing URL hides the banner with GONE. The
		// config itself must be non-null, because it is dereferenced here.
		if(!TextUtils.isEmpty(config.bgImgUrl)){
			mHorizontalScrollImageView.setVisibility(VISIBLE);
			mHorizontalScrollImageView.setImageUrl(config.bgImgUrl, screenWidth2, imageHeight);
			mHorizontalScrollImageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The listener reads the field rather than the captured parameter, so after a
					// later setData a tap forwards the newest config's resource. An empty resource
					// does nothing.
					if(HomePageListItemHorizontalScrollFloor.this.config != null
							&& !TextUtils.isEmpty(HomePageListItemHorizontalScrollFloor.this.config.resource)){
						HomePageGotoManager.getInstance().getNavigator().forward(HomePageListItemHorizontalScrollFloor.this.config.resource);
					}
				}
			});
		}else{
			mHorizontalScrollImageView.setVisibility(GONE);
		}
		// This runs whether or not the banner is shown. storeAddress and businessInfo come from
		// the parent view.
		adapter.setData(storeAddress, config.subConfigList, businessInfo, this.config.resource);

	}

}
