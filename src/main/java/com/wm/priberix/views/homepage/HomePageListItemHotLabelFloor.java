/*
 * Builds a two-column floor in which each sub-config becomes one cell. Type "10" becomes a grid of
 * hot-label buttons, type "11" becomes a grid of activity images, and every other type becomes a
 * lazily populated frame taken from the parent's cache. initialize sets two columns, and
 * buildLayout creates the cells from subConfigs. setData stores the config and rebuilds the cells
 * when the cache size and the list size differ. It then attaches populators to the cached frames
 * so their inner views are filled when loaded. Buttons and images open their URL through
 * HomePageGotoManager and record a HomeTracker event with their index.
 */
package com.wm.priberix.views.homepage;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.priberix.framework.BasePage;
import com.priberix.framework.R;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.StringUtil;
import com.priberix.framework.views.NetImageView;
import com.priberix.garouter.view.DMLazyLoadFrameLayout;
import com.wm.priberix.business.dto.homepage.ActivityInfo;
import com.wm.priberix.business.dto.homepage.HotLabelPo;
import com.wm.priberix.business.dto.homepage.IndexConfigPo;
import com.wm.priberix.business.tracking.HomeTracker;
import com.wm.priberix.pages.main.Main;

import java.util.List;

public class HomePageListItemHotLabelFloor extends HomePageListItemView {

	/**
	 * Computed in buildLayout and shared by every cell of a pass, so it must exist before
	 * setUpViews runs.
	 */
	private FrameLayout.LayoutParams itemLayoutParams;
	private Context context;
	/**
	 * Keyed by list position, and filled only for default-type cells. Type "10" and "11" entries
	 * leave gaps, so when the list contains them, the size check in setData sees a mismatch and
	 * rebuilds.
	 */
	private SparseArray<View> viewCache;

	private IndexConfigPo currentConfig;

	private List<IndexConfigPo> subConfigs;

	/**
	 * 热门分类标签栏
	 * @param context
	 */
	public HomePageListItemHotLabelFloor(Context context) {
		super(context);
		this.context = context;
		viewCache = new SparseArray<View>();
		// subConfigs is still null here, so setUpViews returns at once and no cells exist until
		// setData.
		initialize();
	}

	private void initialize() {
		// Set before buildLayout, which reads columnWidth.
		this.setColumnCount(2);
		buildLayout();
	}

	private Button getCategoryButton() {
		Button tv = new Button(getContext());
		int c;
		tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);
		c = R.color.gray_mm;
		tv.setTextColor(context.getResources().getColor(c));
		tv.setBackgroundResource(R.drawable.selector_num_button);
		return tv;
	}

	private Button getCategoryTextViewTag() {
		Button tv = new Button(getContext());
		tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10.0f);
		tv.setGravity(Gravity.CENTER);
		tv.setEllipsize(TextUtils.TruncateAt.END);
		tv.setSingleLine(true);
		int c;
		c = R.color.white;
		tv.setTextColor(context.getResources().getColor(c));
		// 把BUTTON上一个LABEL那几个像素消除
		tv.setPadding(0, 0, 0, 2);
		tv.setBackgroundResource(R.drawable.button_category_tag_selector);
		return tv;
	}

	protected void buildLayout() {
		// Re-running the parent's initViews and clearing content means each call discards cells
		// from the previous pass.
		super.initViews(getContext());
		this.clearContent();
		int itemHeight = this.scaleByRatio(375, 514, columnWidth);
		itemLayoutParams = createLayoutParams(columnWidth, itemHeight);
		setUpViews(subConfigs);
	}

	public synchronized void setData(final IndexConfigPo config) {


		this.currentConfig = config;
		final List<IndexConfigPo> config_list = config.subConfigList;
		// Must be assigned before initialize below, because buildLayout builds the cells from this
		// list.
		subConfigs = config.subConfigList;

		// On a rebuild, the cache is cleared and child views are recycled before initialize, so
		// setUpViews refills the cache with fresh frames at the same positions.
		if (viewCache.size() != config_list.size()) {
			viewCache.clear();
			recycleChildViews();
			this.initialize();
			this.refreshData();
		}

		for (int i = 0; i < config_list.size(); i++) {
			final IndexConfigPo itemData = config_list.get(i);
			// Label and activity cells are built eagerly in setUpViews and have no cache entry.
			// itemType must be non-null, or equals throws.
			if (!itemData.itemType.equals("10")
					&& !itemData.itemType.equals("11")) {
				// A position with no cached frame is skipped.
				final View defaultItemView = viewCache.get(i);
				if (defaultItemView != null) {
					final DMLazyLoadFrameLayout layout = (DMLazyLoadFrameLayout) defaultItemView;
					layout.setViewPopulator(new DMLazyLoadFrameLayout.ViewPopulator() {

						@Override
						public void populate() {
							// The inner view must be a HomePageListItemViewChild. It is filled
							// with the item first and then resized to the shared item params.
							HomePageListItemViewChild childView = (HomePageListItemViewChild) layout.getInnerView();
							childView.setBackgroundResource(R.drawable.hot_label_floor_item_bg);
							childView.setData(storeAddress, itemData, businessInfo);
							// 对生成的item进行修改
							childView.applyItemSize(itemLayoutParams);
						}
					});
				}

			}
		}

	}

	/**
	 * 设置内容View
	 *
	 * @param dataSource
	 */
	public void setUpViews(List<IndexConfigPo> dataSource) {

		if (dataSource == null) {
			return;
		}
		for (int i = 0; i < dataSource.size(); i++) {
			IndexConfigPo item = dataSource.get(i);
			// A switch on a String throws NullPointerException when itemType is null.
			switch (item.itemType) {
				// 热门标签
				case "10":
					addView(createHotLabelLayout(itemLayoutParams, item.hotLabels));
					break;

				case "11":
					addView(createActivityLayout(itemLayoutParams, item.imgActivities));
					break;

				default:
					// Storing the frame under list index i lets setData find it later by the same
					// index.
					FrameLayout imageLayout = getChildViewFromCache();
					imageLayout.setLayoutParams(itemLayoutParams);
					viewCache.put(i, imageLayout);
					addView(imageLayout);

			}
		}
	}

	/**
	 * 活动图片
	 *
	 * @param layoutParams
	 * @param activityInfoList
	 * @return
	 */
	private RelativeLayout createActivityLayout(FrameLayout.LayoutParams layoutParams, final List<ActivityInfo> activityInfoList) {
		RelativeLayout activityLayout = new RelativeLayout(context);
		activityLayout.setBackgroundResource(R.drawable.hot_label_floor_item_bg);
		activityLayout.setLayoutParams(layoutParams);
		// An empty list still counts as one row, so the height division below stays valid.
		int count = activityInfoList.size();

		// Rows are count/2 rounded up. For example, 5 images give (5+1)/2 = 3 rows.
		int row = Math.max(1, (count + 2 - 1) / 2);
		int layoutWidth = layoutParams.width;
		int layoutHeight = layoutParams.height;
		int imagePadding = AndroidUtil.dp2px(context, 5);
		// With a 300px cell, 10px padding and 3 rows, each image is (300 - 40) / 3 = 86px high.
		// Widths leave padding on both sides and between the two columns.
		int imageHeight = (layoutHeight - imagePadding * (row + 1)) / row;
		int imageWidth = (layoutWidth - imagePadding * 3) / 2;

		NetImageView[] imageViews = new NetImageView[count];
		int rowPosition = 0;
		for (int i = 0; i < count; i++) {

			final ActivityInfo itemData = activityInfoList.get(i);
			imageViews[i] = new NetImageView(getContext());
			imageViews[i].setId(i + 2000);
			imageViews[i].setScaleType(ImageView.ScaleType.FIT_XY);
			imageViews[i].setImageUrl(itemData.img, imageWidth, imageHeight);

			final int position = i;
			// The index goes into the tag and is read back on click, so the item is looked up from
			// the list at click time.
			imageViews[i].setTag(position);
			imageViews[i].setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					int index = (Integer) v.getTag();
					final ActivityInfo itemData = activityInfoList.get(index);
					if (!StringUtil.isEmpty(itemData.url)) {
						// Navigation and tracking both happen only when the url is non-empty. The
						// tracker receives the current config, "1" and the index as a string.
						HomePageGotoManager.getInstance().openUrl(itemData.url, HomePageListItemHotLabelFloor.this.businessInfo);
						HomeTracker ht = new HomeTracker(getContext(), (BasePage) Main.getInstance().getGANavigator().getTopPage(),
								HomePageListItemHotLabelFloor.this.currentConfig, "1", HomePageListItemHotLabelFloor.this.businessInfo, index + "");
						ht.track();
					}
				}
			});

			// The row advances at every even index after 0, so indices 0 and 1 are in row 0 and
			// indices 2 and 3 are in row 1. i % 2 picks the column.
			if (i > 0 && i % 2 == 0) {
				rowPosition++;
			}
			RelativeLayout.LayoutParams childLayoutParams = new RelativeLayout.LayoutParams(imageWidth, imageHeight);
			childLayoutParams.leftMargin = imagePadding + (imagePadding + imageWidth) * (i % 2);
			// Continuing the example, row 2 gets topMargin 10 + (10 + 86) * 2 = 202px.
			childLayoutParams.topMargin = imagePadding + (imagePadding + imageHeight) * rowPosition;
			activityLayout.addView(imageViews[i], childLayoutParams);
		}
		activityLayout.setPadding(0,0,0,1);
		return activityLayout;
	}

	/**
	 * 热门标签
	 *
	 * @param layoutParams
	 * @param hotLabelList
	 * @return
	 */
	private RelativeLayout createHotLabelLayout(FrameLayout.LayoutParams layoutParams, final List<HotLabelPo> hotLabelList) {
		RelativeLayout hotLabelLayout = new RelativeLayout(context);
		hotLabelLayout.setBackgroundResource(R.drawable.hot_label_floor_item_bg);
		// Sizing uses the layoutParams argument, but the cell takes the itemLayoutParams field.
		// setUpViews passes that same field, so in this class the two are one object.
		hotLabelLayout.setLayoutParams(itemLayoutParams);

		int hotLabelPaddingTop = AndroidUtil.dp2px(context, 15);
		int hotLabelPaddingLeft = AndroidUtil.dp2px(context, 10);

		// The button layout gets its own params, so the shared itemLayoutParams stay untouched;
		// the top padding is applied to the buttons themselves.
		FrameLayout.LayoutParams buttonLayoutParams = new FrameLayout.LayoutParams(layoutParams.width, layoutParams.height);
		RelativeLayout buttonLayout = new RelativeLayout(context);
		buttonLayout.setLayoutParams(buttonLayoutParams);
		int layoutWidth = layoutParams.width;
		int layoutHeight = layoutParams.height;
		// A null or empty list leaves an empty button layout and skips the row math, which would
		// otherwise divide by zero.
		if (hotLabelList != null && hotLabelList.size() > 0) {

			int count = hotLabelList.size();
			// Rows are count/2 rounded up. For example, 3 labels give 1 + 1 = 2 rows.
			int row = count / 2 + count % 2;
			// The height left after 20dp top and bottom margins and a 10dp gap between rows is
			// split evenly. At a density of 1, a 400px cell with 2 rows gives (400 - 40 - 10) / 2
			// = 175px.
			int buttonHeight = (layoutHeight - AndroidUtil.dp2px(context, 20) * 2 - AndroidUtil.dp2px(context, 10) * (row - 1)) / row;
			// The two columns share the width left after 10dp at each side and 10dp between them.
			int buttonWidth = (layoutWidth - AndroidUtil.dp2px(context, 10) * 3) / 2;

			Button[] buttons = new Button[count];
			// Starts at -1 because column 0 increments it before use, so the first row is 0.
			int rowPosition = -1;

			for (int i = 0; i < count; i++) {

				final HotLabelPo itemData = hotLabelList.get(i);
				buttons[i] = getCategoryButton();
				buttons[i].setId(i + 2000);
				buttons[i].setText(itemData.label);

				int column = i % 2;

				if (column == 0) {
					rowPosition++;
				}
				RelativeLayout.LayoutParams childLayoutParams = new RelativeLayout.LayoutParams(buttonWidth, buttonHeight);
				childLayoutParams.leftMargin = (AndroidUtil.dp2px(context, 10) + buttonWidth) * column + hotLabelPaddingLeft;
				childLayoutParams.topMargin = (AndroidUtil.dp2px(context, 10) + buttonHeight) * rowPosition + hotLabelPaddingTop;
				buttonLayout.addView(buttons[i], childLayoutParams);

				// The button is already added, so continue skips only the sublabel tag.
				if (StringUtil.isEmpty(itemData.sublabel)) {
					continue;
				}
				Button categoryTextView = getCategoryTextViewTag();
				categoryTextView.setText(itemData.sublabel);
				int tvWidth = AndroidUtil.dp2px(getContext(), 49);
				int tvHeight = AndroidUtil.dp2px(getContext(), 17);
				RelativeLayout.LayoutParams tvParams = new RelativeLayout.LayoutParams(tvWidth, tvHeight);
				// The 49x17dp tag sits at the button's top-right corner. Its right edge is 5dp
				// past the button and its top is 7dp above the button.
				tvParams.leftMargin = childLayoutParams.leftMargin + buttonWidth - tvWidth + AndroidUtil.dp2px(getContext(), 5);
				tvParams.topMargin = childLayoutParams.topMargin - AndroidUtil.dp2px(getContext(), 7);

				buttonLayout.addView(categoryTextView, tvParams);

			}

			// Listeners are attached in a second pass. Each one reads its index from the tag and
			// looks up the label in hotLabelList when clicked.
			for (int k = 0; k < count; k++) {
				final int index = k;
				buttons[k].setTag(index);
				buttons[k].setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						int index = (Integer) v.getTag();
						HotLabelPo itemData = hotLabelList.get(index);
						if (!StringUtil.isEmpty(itemData.forward)) {
							HomePageGotoManager.getInstance().openUrl(itemData.forward, businessInfo);
							HomeTracker ht = new HomeTracker(getContext(), (BasePage) Main.getInstance().getGANavigator().getTopPage(),
									HomePageListItemHotLabelFloor.this.currentConfig, "1", businessInfo, index + "");
							ht.track();
						}
					}
				});
			}
		}

		buttonLayout.setPadding(0,0,0,1);
		hotLabelLayout.addView(buttonLayout);
		return hotLabelLayout;
	}
}
