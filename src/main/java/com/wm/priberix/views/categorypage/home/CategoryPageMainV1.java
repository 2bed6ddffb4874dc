/*
 * Shows a store category's product list in a ListView whose header holds a filter bar (sort,
 * brand, sub-category), a banner and a promotion toggle. Every filter action writes into the
 * shared searchParam and calls refreshWareList, which resets to page 1 and calls requestWareList.
 * That request posts searchParam as JSON; its callbacks fill wareListData, rebuild the brand
 * options, work out the page count and switch the empty view. Scrolling loads further pages near
 * the end of the list and moves the filter bar between the list header and a fixed parent.
 * loadNewMenu switches the category, and setStoreIdAndVenderId and setPromotionTopSku change
 * fields that only the next request reads.
 */
package com.wm.priberix.views.categorypage.home;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priberix.framework.BasePage;
import com.priberix.framework.R;
import com.priberix.framework.databury.ThrdStatisticsAPI;
import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.listener.LoadController;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.DMLog;
import com.priberix.framework.utils.StringUtil;
import com.priberix.framework.views.NetImageView;
import com.priberix.framework.views.refreshlayout.CommonSmartRefreshLayout;
import com.priberix.framework.views.refreshlayout.header.CategoryRefreshHeader;
import com.priberix.gabridge.page.XMLView;
import com.priberix.gacommon.base.UrlEncoder;
import com.priberix.garouter.navigator.GANavigator;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.wm.priberix.business.constants.EmptyStatus;
import com.wm.priberix.business.api.BusinessApi;
import com.wm.priberix.business.dto.CategoryActivity;
import com.wm.priberix.business.dto.CategoryListTagBean;
import com.wm.priberix.business.dto.Classify2;
import com.wm.priberix.business.dto.Classify3;
import com.wm.priberix.business.dto.Classify4;
import com.wm.priberix.business.dto.PageInfo;
import com.wm.priberix.business.dto.PromotionWareVO;
import com.wm.priberix.business.dto.Property;
import com.wm.priberix.business.dto.WareDetailSummary;
import com.wm.priberix.business.dto.WareSearchResult;
import com.wm.priberix.business.dto.addrbusiness.BusinessInfo;
import com.wm.priberix.business.event.HomeScrollDyEvent;
import com.wm.priberix.business.http.param.CategoryStoresParam;
import com.wm.priberix.business.http.param.GoodsSearchParam;
import com.wm.priberix.business.prefs.AppPreferences;
import com.wm.priberix.business.tracking.ListTracker;
import com.wm.priberix.business.user.UserManager;
import com.wm.priberix.pages.category.CategoryTagCallback;
import com.wm.priberix.pages.category.adapter.WareListAdapter;
import com.wm.priberix.pages.home.storeaddr.util.StoreManager;
import com.wm.priberix.pages.shopcart.CartManager;
import com.wm.priberix.views.categorypage.search.SearchFilterPromotionView;
import com.wm.priberix.views.common.EmptyView;
import com.wm.priberix.views.common.dialog.CouponDialog;
import com.wm.priberix.views.homepage.HomePageGotoManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CategoryPageMainV1 extends XMLView {

	/**
	 * PAGETYPE_MAIN turns on pull-to-refresh and uses the WareSearch URL. PAGETYPE_OFFLINE keeps
	 * refresh off, uses the CmsWareSearch URL, sends promotionTopSku as a top-sorted sku and tags
	 * cart events with its own page type code.
	 */
	public static final int PAGETYPE_MAIN = 1;
	public static final int PAGETYPE_OFFLINE = 4;

	private static final String TAG = CategoryPageMainV1.class.getSimpleName();

	public CategoryPageMainV1(Context context) {
		this(context, null);
	}
	/**
	 * pageType has to be set before initView, because setupWareListView hands it to the adapter
	 * and initRefreshlayout branches on it.
	 */
	public CategoryPageMainV1(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The one-argument constructor passes null attrs, which falls back to the main page type.
		pageType = attrs != null ? attrs.getAttributeIntValue(null, "pageType", PAGETYPE_MAIN) : PAGETYPE_MAIN; // category/offline
		// searchParam and wareListData must exist before initView: the adapter is built around
		// wareListData and the listeners read searchParam.
		searchParam = new GoodsSearchParam();
		wareListData = new ArrayList<WareDetailSummary>();
		// The navigator's top page is captured once, here, and every later page-view and click
		// tracker reports against this page, not against whatever page is on top when the event
		// fires.
		mCountBasePage = (BasePage) HomePageGotoManager.getInstance().getNavigator().getTopPage();
		initView();
	}

	private WareListAdapter mWareListAdapter;

	private EmptyView mEmptyView;
	private List<WareDetailSummary> wareListData;

	public GoodsSearchParam searchParam;
	private LoadController mWareListLoadController;

	private TextView mNomoreItems;
	private NetImageView loadingGifView;

	private CategoryRefreshHeader refreshHeader;
	private CommonSmartRefreshLayout refreshLayout;

	/**
	 * These indexes point into sortList, brandList and cateList. The bar click handlers call e.g.
	 * cateList.get(categoryIndex), so an index must stay inside its list when that panel is
	 * opened.
	 */
	public int sortIndex = 0; // 排序选中项index
	public int brandIndex = 0; // 品牌选中项index
	public int categoryIndex = 0; // 分类选中项index

	private CategoryWareListHeaderView wareListHeaderView;
	private View vHeaderRuler;  // 列表头部内的尺子view
	private View vOutRuler;     // 外部布局的尺子view
	/**
	 * Starts empty, holds the id of the last chosen brand, and becomes "0" after a sub-category
	 * change. It is re-applied to the brand panel each time that panel opens.
	 */
	private String recordChooseBrandId = ""; // 记录品牌
	/**
	 * sortList gets its four fixed entries in initSortData. brandList is replaced after each
	 * non-pull refresh that returns brands. cateList is rebuilt by loadNewMenu(Classify3).
	 */
	List<CategoryFilterView.CategoryItem> sortList = new ArrayList<CategoryFilterView.CategoryItem>();
	List<CategoryFilterView.CategoryItem> brandList = new ArrayList<CategoryFilterView.CategoryItem>();
	List<CategoryFilterView.CategoryItem> cateList = new ArrayList<CategoryFilterView.CategoryItem>();

	private RelativeLayout rlFilterLayout;
	private ListView rwWareList;
	private View filterRootLayout; // 整个筛选布局
	private View filterTransLayout; // 筛选布局透明层
	private CategoryFilterView filterSortLayout; // 排序筛选布局
	private CategoryFilterView filterBrandLayout; // 品牌筛选布局
	private CategoryFilterView filterCategoryLayout; // 分类筛选布局
	private CategoryFilterBarV1 barLayout;   // 筛选条
	private boolean isFilterSortLayoutShow;  // 是否显示排序筛选浮层
	private boolean isFilterBrandLayoutShow; // 是否显示品牌筛选浮层
	private boolean isFilterCategoryLayoutShow; // 是否显示分类筛选浮层
	/**
	 * Set in showFilterLayout from the two rulers' screen positions. It keeps its last value,
	 * starting at 0, when either ruler is null.
	 */
	private int filterMarginTop; // 筛选布局透明层的高度
	private int filterBarHeight; // 筛选条高度
	/**
	 * True only while a pull-to-refresh request is in flight. It keeps the old items on screen,
	 * suppresses the loading state and skips the brand rebuild, and every response path sets it
	 * back to false.
	 */
	private boolean isPulling;   // 是否在下拉刷新状态
	/**
	 * The 1-based page being requested. calcPages overwrites it with the server's pageInfo.pageNum
	 * after each successful load.
	 */
	private int pageNum = 1;
	/**
	 * Set by requestWareList and cleared in onSuccess and onError, so the scroll listener never
	 * starts a second page load while one is pending.
	 */
	private boolean isLoading = false;
	private int mTotalCount = 0;
	/**
	 * Last visible ListView position, which counts the header at position 0, so wares sit at
	 * adapter index plus one.
	 */
	private int visibleLastIndex = 0;
	private int visibleItemCount;
	/**
	 * Starts at Integer.MAX_VALUE so loadMoreWareList is not capped before the first response has
	 * supplied a page count.
	 */
	private int totalPages = Integer.MAX_VALUE;

	public long startTime = -1;
	private Handler handler = new Handler();
	/**
	 * Hold the action and source of the last request for the trackers. mCountSearchSource is also
	 * reused as the source when loading later pages.
	 */
	private String mCountFilter = "";
	private String mCountSearchSource = "";

	private ViewGroup headerBarParent; // 筛选条在列表头部时的parent
	private ViewGroup fixedBarParent;  // 筛选条悬停时的parent
	/**
	 * True while barLayout is a child of headerBarParent, false while it hangs from
	 * fixedBarParent. calcFixedBar moves the bar only when this flag disagrees with the ruler
	 * comparison.
	 */
	private boolean barInside; // 筛选条是否在列表头部内

	private PopupWindow mFilterSpinerPopup = null;

	private int pageType; // 1：分类; 4：线下门店
	/**
	 * pos and src become 1 and 0 in setStoreIdAndVenderId and otherwise stay 0. Both are copied
	 * into every request.
	 */
	private int pos;
	private int src;

	private String promotionTopSku;    // 置顶sku
	/**
	 * needAddToCart is used up once: the first successful load that has wares clears it and
	 * highlights promotionTopSku in the adapter.
	 */
	private boolean needAddToCart;     // 是否需要加入购物车

	/**
	 * In requestWareList, 0 sends the current store's searchable businesses and forces both ids to
	 * "0". 1 sends no stores and takes the StoreManager shop ids when both ids are empty. Any
	 * other value sends no stores and keeps the ids as set.
	 */
	private int mBusinessCode;
	private String mStoreId;
	private String mVenderId;
	private int mSearchChooseIndex;

	@Override
	public void onXMLViewLoaded() {
		super.onXMLViewLoaded();
	}

	/**
	 * The values take effect on the next requestWareList. With businessCode 0 that request
	 * replaces both ids with "0".
	 */
	public void setStoreIdAndVenderId(String storeId, String venderId, int businessCode) {
		mStoreId = storeId;
		mVenderId = venderId;
		mBusinessCode = businessCode;
		pos = 1;
		src = 0;
	}

	public void setPromotionTopSku(String promotionTopSku, boolean needAddToCart) {
		this.promotionTopSku = promotionTopSku;
		this.needAddToCart = needAddToCart;
	}

	private BasePage mCountBasePage;

	private View magicMoveImage;
	public View titleView;
	public View priceView;

	private CategoryFilterView.OnItemSelectListener mOnSortLayoutListener;
	private CategoryFilterView.OnItemSelectListener mOnBrandLayoutListener;
	private CategoryFilterView.OnItemSelectListener mOnCategoryLayoutListener;
	private WareSearchResult wareSearchResult;

	/**
	 * Each listener finds the chosen item's position by matching its id in the matching list. If
	 * nothing matches, the sort listener passes -1, while the brand and category listeners fall
	 * back to 0. Runs after initSortData and setSortBar in initView.
	 */
	private void initFilterLayoutListener(){
		mOnSortLayoutListener = new CategoryFilterView.OnItemSelectListener() {
			@Override
			public void onItemSelected(CategoryFilterView.CategoryItem categoryItem, String categoryId) {
				int sortindex = -1;
				for (int i = 0; i < sortList.size(); i++) {
					if (categoryItem.id.equals(sortList.get(i).id)) {
						sortindex = i;
						break;
					}
				}
				DMLog.i("franksight", "sortindex="+sortindex);
				onSortSelect(sortindex,categoryItem);
			}
		};

		mOnBrandLayoutListener = new CategoryFilterView.OnItemSelectListener() {
			@Override
			public void onItemSelected(CategoryFilterView.CategoryItem categoryItem, String categoryId) {
				int brandindex = 0;
				for (int i = 0; i < brandList.size(); i++) {
					if (categoryItem.id.equals(brandList.get(i).id)) {
						brandindex = i;
						break;
					}
				}
				onBrandSelect(brandindex, categoryItem);
			}
		};

		mOnCategoryLayoutListener = new CategoryFilterView.OnItemSelectListener() {
			@Override
			public void onItemSelected(CategoryFilterView.CategoryItem categoryItem, String categoryId) {
				int categoryindex = 0;
				for (int i = 0; i < cateList.size(); i++) {
					if (categoryItem.id.equals(cateList.get(i).id)) {
						categoryindex = i;
						break;
					}
				}
				onCategorySelect(categoryindex, categoryItem);
			}
		};

		filterSortLayout.setOnItemSelectListener(mOnSortLayoutListener);
		filterBrandLayout.setOnItemSelectListener(mOnBrandLayoutListener);
		filterCategoryLayout.setOnItemSelectListener(mOnCategoryLayoutListener);
	}

	/**
	 * 初始化视图
	 */
	private void initView() {
		// The filter panel starts hidden. On the transparent layer only ACTION_MOVE closes it, and
		// returning false leaves the touch unconsumed.
		filterRootLayout.setVisibility(GONE);
		// 遮罩透明层touch事件
		filterTransLayout.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_MOVE) {
					hideFilterLayout();
				}
				return false;
			}

		});
		// Used by showFilterLayout to place the panel below the bar.
		filterBarHeight = getContext().getResources().getDimensionPixelSize(R.dimen.category_filter_bar_height);

		// Order matters: setupWareListView creates the header that setSortBar reads, and
		// initSortData fills sortList before limitHeight sizes the panel for its four items
		// (180dp).
		setupWareListView();
		setSortBar();
		initSortData();
		initFilterLayoutListener();
		setNoDataLayout();
		initRefreshlayout();
		DMLog.i("franksight", "initView");
		limitHeight(sortList);
	}

	/**
	 * 初始化刷新控件
	 */
	private void initRefreshlayout() {
		// Load-more is off for both page types, because paging is driven by the ListView scroll
		// listener instead. A pull sets isPulling and refreshes with isShowSort true, so the bar
		// stays visible during that load.
		if (pageType == PAGETYPE_MAIN) {
			//刷新控制
			refreshLayout.setEnableLoadMore(false);
			refreshLayout.setOnRefreshListener(new OnRefreshListener() {
				@Override
				public void onRefresh(RefreshLayout refreshLayout) {
					isPulling = true;
					refreshWareList("category", "", true);
				}
			});
			refreshHeader = new CategoryRefreshHeader(getContext());
			refreshLayout.setRefreshHeader(refreshHeader);
		} else if (pageType == PAGETYPE_OFFLINE) {
			refreshLayout.setEnableLoadMore(false);
		}
		enableListViewRefresh(true);
	}

	/**
	 * listview下拉刷新开关
	 *
	 * @param enable
	 */
	private void enableListViewRefresh(boolean enable) {
		// The offline page never gets pull-to-refresh whatever enable says. On the main page
		// refresh is switched off while a filter panel is open and back on when it closes.
		if (pageType == PAGETYPE_MAIN) {
			refreshLayout.setEnableRefresh(enable);
		} else if (pageType == PAGETYPE_OFFLINE) {
			refreshLayout.setEnableRefresh(false);
		}
	}

	/**
	 * 设置列表
	 */
	private void setupWareListView() {
		//列表头部筛选条
		wareListHeaderView = new CategoryWareListHeaderView(getContext());
		// The header takes ListView position 0, so list positions run one ahead of adapter
		// indexes. It is added before setAdapter, which older ListView versions require.
		rwWareList.addHeaderView(wareListHeaderView);
		// 加载更多footer
		View footer = LayoutInflater.from(getContext()).inflate(R.layout.view_list_load_footer, null);
		mNomoreItems = (TextView) footer.findViewById(R.id.nomore_items);
		mNomoreItems.setText(R.string.list_no_more_items);
		mNomoreItems.setBackgroundColor(Color.parseColor("#ffffff"));
		loadingGifView = (NetImageView) footer.findViewById(R.id.loading_gif_view);

		loadingGifView.setImageUrl(true, R.raw.loading_animation);
		// The footer holds the loading animation and the no-more text. It starts INVISIBLE, and
		// updateLoadingStatus shows its list_footer_layout once there is paging state to show.
		rwWareList.addFooterView(footer);
		footer.setVisibility(View.INVISIBLE);
		mWareListAdapter = new WareListAdapter(getContext(), wareListData, pageType);
		rwWareList.setAdapter(mWareListAdapter);
		// actionType 1 adds one unit and tracks a click with isTrans "2", clamping a negative
		// position to 0 for the tracker. actionType 2 shows a loading dialog on the top page when
		// it is a BasePage and then removes a unit.
		mWareListAdapter.setOnCartChangeListener(new WareListAdapter.OnCartChangeListener() {
			@Override
			public void onCartChanged(int actionType, WareDetailSummary wareDetailSummary,int position) {
				String stPageType="2";
				if(pageType==PAGETYPE_OFFLINE){
					stPageType="24";
				}
				if (actionType == 1) {
					ThrdStatisticsAPI.onEvent(getContext(),"second_category_add_cart");
					ThrdStatisticsAPI.onEvent(getContext(),"ware_list_add_cart");

					CartManager.getInstance(getContext()).addToCart(wareDetailSummary.storeId,wareDetailSummary.sku, "", 1,stPageType,searchParam.keyword,"1");
					if(position<0){
						position=0;
					}
					submitCategoryClickStatistics(wareDetailSummary.sku,"2",String.valueOf(position),wareDetailSummary.storeId, wareDetailSummary.venderId);
				} else if (actionType == 2) {
					if(GANavigator.getInstance().getTopPage() instanceof BasePage) {
						((BasePage)GANavigator.getInstance().getTopPage()).showLoadingDialog();
					}
					CartManager.getInstance(getContext()).decreaseWare(wareDetailSummary.storeId, wareDetailSummary.sku, "",  stPageType,searchParam.keyword);
				}
			}
		});

		// Type 1 looks bean.resource up among the brand options and type 2 among the category
		// options. Only a match scrolls to the top and runs the same selection path as tapping
		// that option, which refreshes the list; otherwise only the log line runs.
		mWareListAdapter.setTagClickListener(new CategoryTagCallback() {
			@Override
			public void onCategoryTagSelected(CategoryListTagBean bean) {
				//根据推荐信息定位
				if(rwWareList!=null) {
					if(bean.type==1){
						CategoryFilterView.CategoryItem brandCategoryItem=filterBrandLayout.findItemById(bean.resource);
						if(brandCategoryItem!=null) {
							rwWareList.setSelection(0);
							brandIndex = filterBrandLayout.indexOfId(bean.resource);
							onBrandSelect(brandIndex, brandCategoryItem);
						}
						DMLog.i("franksight","onRecommend type=1");
					}else if(bean.type==2){
						CategoryFilterView.CategoryItem categoryItem=filterCategoryLayout.findItemById(bean.resource);
						if(categoryItem!=null) {
							rwWareList.setSelection(0);
							categoryIndex = filterCategoryLayout.indexOfId(bean.resource);
							onCategorySelect(categoryIndex, categoryItem);
						}
						DMLog.i("franksight","onRecommend type=2");
					}
				}
			}
		});

		rwWareList.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// onScroll is also where calcFixedBar runs, so the bar switches parent as the
				// header ruler crosses the outer ruler.
				CategoryPageMainV1.this.visibleItemCount = visibleItemCount;
				visibleLastIndex = firstVisibleItem + CategoryPageMainV1.this.visibleItemCount - 1;

				calcFixedBar();
				//距列表底部10项时预加载下一页
				int index = mWareListAdapter.getCount() + 1 - 10;
				if (visibleLastIndex == index) {
					if (wareListData.size() < mTotalCount) {
						if (!isLoading) {
							loadMoreWareList();
						}
					}
				}

				// The header's Y offset is posted on every scroll callback, not only when it
				// changes.
				int top = (int)wareListHeaderView.getY();
				EventBus.getDefault().post(new HomeScrollDyEvent(top));
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Any change of scroll state closes an open filter panel.
				hideFilterLayout();
				// count + 1 is the footer's position (header plus count wares). Coming to rest on
				// it either shows the no-more text or loads the next page.
				int mLastVisiblePosition = mWareListAdapter.getCount() + 1;
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && visibleLastIndex == mLastVisiblePosition) {
					if (wareListData.size() >= mTotalCount) {
						DMLog.d(TAG, "没有更多了");
						mNomoreItems.setVisibility(View.VISIBLE);
					} else {
						if (!isLoading) {
							loadMoreWareList();
						}
					}
				}
			}
		});

		mWareListAdapter.setOnItemClickListener(new WareListAdapter.OnItemClickListener() {

			@Override
			public void onItemClick(View view, int position) {
				// Positions at or past the adapter count are ignored. Only items with resultType 1
				// open a detail page, and their image, title and price views are kept for the
				// transition.
				if (position < mWareListAdapter.getCount()) {
					WareDetailSummary item = (WareDetailSummary) mWareListAdapter.getItem(position);
					if(item != null && item.resultType == 1) {
						magicMoveImage = view.findViewById(R.id.magic_move_image);
						titleView = (TextView)view.findViewById(R.id.cart_ware_name_tv);
						priceView = (TextView)view.findViewById(R.id.price_view);
						jumpPage(item, position);
					}
				}
			}
		});
	}

	/**
	 * 跳转商详
	 * @param summary
	 * @param index
	 */
	private void jumpPage(WareDetailSummary summary, int index) {
		// With a keyword the detail page gets page type "5" and the keyword as page name; without
		// one it gets "2" and an empty name. The price is the promotion unit price, or 0 when
		// there is no promotion. Image, tag list, title, page name and priceDisplay are escaped,
		// while sku and the store and vendor ids are appended as they are.
		String pageName = "";
		String stPageType = "";
		if (TextUtils.isEmpty(searchParam.keyword)) {
			stPageType = "2";
		} else {
			pageName = searchParam.keyword;
			stPageType = "5";
		}
		submitCategoryClickStatistics(summary.sku,"1",String.valueOf(index),summary.storeId, summary.venderId);
		long price = 0;
		if (summary.promotionWareVO != null) {
			PromotionWareVO item = summary.promotionWareVO;
			price = item.unitProPrice;
		}
		GANavigator.getInstance().forward("app://DMWareDetailPage?@animate=magicmove&sku=" + summary.sku
				+ "&magicImageUrl=" +  UrlEncoder.escape(summary.wareImg)
				+ "&magicTagUrls=" + UrlEncoder.escape(StringUtil.list2String(summary.cornerMarkImgList, ","))
				+ "&title=" +  UrlEncoder.escape(summary.wareName)
                + "&price=" + price + "&stPageName=" + UrlEncoder.escape(pageName) + "&stPageType=" + stPageType+ "&pageStoreId=" + summary.storeId+ "&pageVenderId=" + summary.venderId
                + "&priceDisplay=" + (summary.priceDisplay == null ? "" : UrlEncoder.escape(summary.priceDisplay)));
	}

	/**
	 * 设置筛选布局
	 */
	private void setSortBar() {
		// Bar, header parent and header ruler all come from the list header, so setupWareListView
		// must have run first.
		barLayout = wareListHeaderView.barLayout;
		headerBarParent = wareListHeaderView.barParent;
		vHeaderRuler = wareListHeaderView.vRuler;

		barLayout.resetUI();
		barLayout.setClickListener(new CategoryFilterBarV1.FilterClickListener() {
			@Override
			public void onCategoryClicked(boolean clickRegion, boolean isChoose) {
				if (isFilterCategoryLayoutShow) {
					hideFilterLayout();
				} else {
					showFilterLayout();
					filterCategoryLayout.setVisibility(VISIBLE);
					filterSortLayout.setVisibility(GONE);
					filterBrandLayout.setVisibility(GONE);
					isFilterCategoryLayoutShow = true;
					isFilterSortLayoutShow = false;
					isFilterBrandLayoutShow = false;
				}
				limitHeight(cateList);
				if (isFilterCategoryLayoutShow) {
					// This runs only when the panel was just opened, and it needs cateList to hold
					// an entry at categoryIndex.
					filterCategoryLayout.setSelectedCategoryId(cateList.get(categoryIndex).id);
				}
				barLayout.updateDrawable(sortIndex, brandIndex, categoryIndex, isFilterSortLayoutShow, isFilterBrandLayoutShow, isFilterCategoryLayoutShow);
			}

			@Override
			public void onSortClicked() {
				DMLog.i("franksight", "CategorypageMainV1.onSortChoose");
				if (isFilterSortLayoutShow) {
					hideFilterLayout();
				} else {
					showFilterLayout();
					filterSortLayout.setVisibility(VISIBLE);
					filterBrandLayout.setVisibility(GONE);
					filterCategoryLayout.setVisibility(GONE);
					isFilterSortLayoutShow = true;
					isFilterBrandLayoutShow = false;
					isFilterCategoryLayoutShow = false;
				}
				limitHeight(sortList);
				if (isFilterSortLayoutShow) {
					filterSortLayout.setSelectedCategoryId(sortList.get(sortIndex).id);
				}
				barLayout.updateDrawable(sortIndex, brandIndex, categoryIndex, isFilterSortLayoutShow, isFilterBrandLayoutShow, isFilterCategoryLayoutShow);
			}

			@Override
			public void onBrandClicked() {
				ThrdStatisticsAPI.onEvent(getContext(),"third_category_brand_switch");
				DMLog.i("franksight", "CategorypageMainV1.onBrand");
				if (isFilterBrandLayoutShow) {
					hideFilterLayout();
				} else {
					showFilterLayout();
					filterSortLayout.setVisibility(GONE);
					filterBrandLayout.setVisibility(VISIBLE);
					filterCategoryLayout.setVisibility(GONE);
					isFilterSortLayoutShow = false;
					isFilterBrandLayoutShow = true;
					isFilterCategoryLayoutShow = false;

				}

				limitHeight(brandList);
				if (isFilterBrandLayoutShow) {
					// The brand panel re-selects by id from recordChooseBrandId rather than by
					// brandIndex.
					filterBrandLayout.setSelectedCategoryId(recordChooseBrandId);
				}
				barLayout.updateDrawable(sortIndex, brandIndex, categoryIndex, isFilterSortLayoutShow, isFilterBrandLayoutShow, isFilterCategoryLayoutShow);
			}
		});
	}

	/**
	 * 排序
	 * @param index
	 * @param categoryItem
	 */
	private void onSortSelect(int index,CategoryFilterView.CategoryItem categoryItem) {
		// Runs the sort choice through to a new first-page load, using the option's id to pick the
		// search sort settings.
		DMLog.i("franksight", "initFilterLayoutListener.onSortItemSelected");
		//更新barlayout的文字
		sortIndex = index;
		String categoryName = categoryItem.name;

		barLayout.setSelectedSort(categoryName);

		hideFilterLayout();
		// Id to sortKey/sortRule: "0" gives 0/0, "1" gives 1/1, "2" gives 1/2, "3" gives 3/2. Any
		// other id leaves both unchanged but still refreshes the list.
		if("0".equals(categoryItem.id)){
			searchParam.sortKey = 0;
			searchParam.sortRule = 0;

		}else if("1".equals(categoryItem.id)){ //price asc
			ThrdStatisticsAPI.onEvent(getContext(),"third_category_price");
			searchParam.sortKey = 1;
			searchParam.sortRule = 1;

		}else if("2".equals(categoryItem.id)){//price desc
			ThrdStatisticsAPI.onEvent(getContext(),"third_category_price");
			searchParam.sortKey = 1;
			searchParam.sortRule = 2;

		}else if("3".equals(categoryItem.id)){
			ThrdStatisticsAPI.onEvent(getContext(),"third_category_hotsale");
			searchParam.sortKey = 3;
			searchParam.sortRule = 2;
		}

		// hideFilterLayout has just cleared every show flag, so the bar icons are drawn closed.
		barLayout.updateDrawable(sortIndex, brandIndex, categoryIndex, isFilterSortLayoutShow, isFilterBrandLayoutShow, isFilterCategoryLayoutShow);
		refreshWareList("sort", "", true);
	}

	/**
	 * @param index
	 * @param categoryItem
	 */
	private void onBrandSelect(int index,CategoryFilterView.CategoryItem categoryItem) {
		DMLog.i("franksight", "initFilterLayoutListener.onBrandItemSelected");
		ThrdStatisticsAPI.onEvent(getContext(),"ware_list_brand_switch");
		// The brand id is recorded and re-applied to the brand panel before requestBrand changes
		// only the brand filter and reloads page 1 with source "2".
		brandIndex = index;
		String categoryName = categoryItem.name;

		barLayout.setSelectedBrand(categoryName);
		hideFilterLayout();
		recordChooseBrandId = categoryItem.id;
		filterBrandLayout.setSelectedCategoryId(recordChooseBrandId);
		barLayout.updateDrawable(sortIndex, brandIndex, categoryIndex, isFilterSortLayoutShow, isFilterBrandLayoutShow, isFilterCategoryLayoutShow);
		requestBrand(categoryItem.id);
	}

	/**
	 * 分类
	 * @param index
	 * @param categoryItem
	 */
	private void onCategorySelect(int index,CategoryFilterView.CategoryItem categoryItem) {
		DMLog.i("franksight", "initFilterLayoutListener.onCateItemSelected");
		categoryIndex = index;
		// Brand options are cleared here and rebuilt from the next response. The sort and brand
		// display goes back to defaults, and requestCategory clears the matching search fields.
		filterBrandLayout.clearItems();
		String categoryName = categoryItem.name;

		hideFilterLayout();
		// 筛选条：更新分类台阶
		barLayout.setSelectedCategory(categoryName);
		barLayout.setSelectedSort(null);
		barLayout.setSelectedBrand(null);
		barLayout.resetParams();
		//重置排序筛选品牌的选中位置
		sortIndex = 0;
		brandIndex = 0;
		recordChooseBrandId = "0";
		filterSortLayout.setSelectedCategoryId("0");
		filterBrandLayout.setSelectedCategoryId("0");
		barLayout.updateDrawable(sortIndex, brandIndex, categoryIndex, isFilterSortLayoutShow, isFilterBrandLayoutShow, isFilterCategoryLayoutShow);
		//index=0 全部
		if(categoryIndex == 0){
			requestCategory(currentSeletedMenu2.categoryId, 2);
		}else{
			requestCategory(categoryItem.id, 3);
		}
	}

	/**
	 * 处理高度
	 * @param list
	 */
	private void limitHeight(List<CategoryFilterView.CategoryItem> list) {
		// Up to 4 options give 180dp, exactly 5 give 225dp, 6 or more give 270dp. Example: the
		// four sort options give 180dp.
		ViewGroup.LayoutParams layoutParams = rlFilterLayout.getLayoutParams();
		if (list.size() <= 4) {
			layoutParams.height = AndroidUtil.dp2px(getContext(), 180);
		} else if (list.size() >= 6) {
			layoutParams.height = AndroidUtil.dp2px(getContext(), 270);
		} else {
			layoutParams.height = AndroidUtil.dp2px(getContext(), 225);
		}
		DMLog.i("franksight","limitHeight rlFilterLayout.height="+AndroidUtil.px2dip(getContext(),layoutParams.height)
				+"dp");
		rlFilterLayout.setLayoutParams(layoutParams);
	}

	/**
	 * 刷新
	 *
	 * @param action
	 * @param from
	 */
	private void refreshWareList(String action, String from, boolean isShowSort) {
		// Outside a pull the list is emptied at once. During a pull the old items stay until
		// onSuccess replaces them. Cancelling the pending request keeps a stale page from being
		// appended after the reset.
		pageNum = 1;
		if (!isPulling) {
			wareListData.clear();
			mWareListAdapter.notifyDataSetChanged();
		}
		if (mWareListLoadController != null) {
			mWareListLoadController.cancel();
		}
		// isShowSort reaches requestWareList as isCartChange, which only decides whether the bar
		// stays visible while the load runs.
		requestWareList(true, action, from, isShowSort);
	}

	/**
	 * 品牌筛选
	 *
	 * @param brandId
	 */
	private void requestBrand(String brandId) {
		// Only the brand changes; the category, sort and promotion settings stay as they are.
		searchParam.brandId = brandId;
		// 刷新页面
		refreshWareList("brand", "2", true);
	}

	/**
	 * 分类筛选：点击左侧分类触发的请求
	 *
	 * @param categoryId
	 * @param categoryLevel
	 */
	private void requestCategory(String categoryId, int categoryLevel) {
		// A category change also resets the sort to its default and sets brandId to null, while
		// resetSearchParam uses an empty string.
		searchParam.categoryId = categoryId;
		searchParam.categoryLevel = categoryLevel;
		searchParam.sortKey = 0;
		searchParam.sortRule = 0;
		searchParam.brandId = null;
		// 刷新页面
		refreshWareList("category", "2", true);
	}

	/**
	 * 促销筛选
	 * @param checked
	 */
	private void requestFilterPromotion(boolean checked){
		// The toggle maps to 1 when checked and 0 when not, then reloads page 1.
		searchParam.promoting = (checked ? 1 : 0);
		// 刷新页面
		refreshWareList("category", "2", true);
	}

	private void setEmptyViewState(EmptyStatus status) {
		// The empty view is made visible first, so only LOAD_SUCCESS ends with it hidden and the
		// list shown. EMPTY hides the retry button and LOAD_FAILED shows it.
		mEmptyView.setVisibility(View.VISIBLE);
		switch (status) {
			case EMPTY:
				mEmptyView.hideLoading();
				mEmptyView.setImage(R.drawable.empty_ware);
				mEmptyView.setButtonVisible(GONE);
				mEmptyView.setContent(getContext().getString(R.string.category_ware_list_empty));
				mEmptyView.setSubContent("");
				break;
			case LOADING:
				mEmptyView.showLoading();
				break;
			case LOAD_FAILED:
				mEmptyView.hideLoading();
				mEmptyView.setImage(R.drawable.icon_empty_network_error);
				mEmptyView.setContent(getResources().getString(R.string.network_error_retry));
				mEmptyView.getSubContentView().setVisibility(View.GONE);
				mEmptyView.setButtonVisible(View.VISIBLE);
				mEmptyView.setPbText(getResources().getString(R.string.net_work_try));
				break;
			case LOAD_SUCCESS:
				mEmptyView.hideLoading();
				rwWareList.setVisibility(View.VISIBLE);
				mEmptyView.setVisibility(View.GONE);
				break;
			default:
				break;
		}
	}

	/**
	 * 无数据及加载失败时的重试
	 */
	private void setNoDataLayout() {
		mEmptyView.setVisibility(View.VISIBLE);
		// Retry reloads page 1 with empty action and source for tracking, and hides the bar while
		// loading.
		mEmptyView.setRefreshButtonClickLinstener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				refreshWareList("", "", false);
			}
		});
	}

	/**
	 * 加载更多请求商品列表
	 */
	private void loadMoreWareList() {
		// The page number goes up before updateLoadingStatus so the footer reflects the page being
		// fetched. Past totalPages it is clamped back and nothing is sent. Example: totalPages 3,
		// pageNum 3 becomes 4 and then 3 again.
		pageNum += 1;
		updateLoadingStatus();
		if (pageNum <= totalPages) {
			requestWareList(false, "page", mCountSearchSource, false);
		} else {
			pageNum = totalPages;
		}
	}

	/**
	 * Fills searchParam for pageNum with a fixed page size of "20", plus the business, store and
	 * page type, and keeps the returned controller so refreshWareList can cancel it.
	 */
	private void requestWareList(final boolean refresh, String filter, String searchSource, final boolean isCartChange) {
		mCountFilter = filter;
		mCountSearchSource = searchSource;
		startTime = System.currentTimeMillis();
		searchParam.pageNum = String.valueOf(pageNum);
		searchParam.pageSize="20";
		searchParam.businessCode = mBusinessCode;
		isLoading = true;
		// For business code 0 the request carries a list of stores and both ids are sent as "0".
		// For code 1 an empty pair of ids falls back to the StoreManager current shop.
		if(mBusinessCode==0){
			searchParam.stores = getCurrentBusinessesInfoList();
			mStoreId = "0";
			mVenderId = "0";
		}else if(mBusinessCode==1){
			searchParam.stores = null;
			if(TextUtils.isEmpty(mStoreId) && TextUtils.isEmpty(mVenderId)){
				mStoreId = StoreManager.getInstance().getCurrentShopId();
				mVenderId = StoreManager.getInstance().getCurrentMappingVenderId();
			}
		} else {
			searchParam.stores = null;
		}
		searchParam.erpStoreId = mStoreId;
		searchParam.venderId = mVenderId;
		searchParam.from = pageType;
		searchParam.pos = pos;
		searchParam.src = src;
		DMLog.i("CategoryPageMain", "requestWareList() num:" + searchParam.pageNum);
		// Only the offline page sends a top-sorted sku; every other request clears the list so an
		// earlier value is not resent.
		if(pageType == PAGETYPE_OFFLINE && !StringUtil.isEmpty(promotionTopSku)) {
			searchParam.sortTopSku = new ArrayList<String>();
			searchParam.sortTopSku.add(promotionTopSku);
		} else{
			searchParam.sortTopSku = null;
		}
		mWareListLoadController = RequestManager.getInstance().post(mStoreId, mVenderId,
				(pageType == PAGETYPE_OFFLINE ? BusinessApi.CmsWareSearch.url : BusinessApi.WareSearch.wareSearchUrl),
				searchParam.toJsonString(), WareSearchResult.class, new RequestListener<WareSearchResult>() {

					@Override
					public void onLoading() {
						if (refresh) {
							rwWareList.findViewById(R.id.list_footer_layout).setVisibility(View.GONE);
							if (!isPulling) {
								setEmptyViewState(EmptyStatus.LOADING);
							}

							if(isCartChange){
								barLayout.setVisibility(VISIBLE);
							}else{
								barLayout.setVisibility(GONE);
							}
						}
					}

					@Override
					public void onSuccess(WareSearchResult result) {
						// Page-view tracking runs first on every success, reporting "1" and the
						// ware count only when wares came back.
						int count = 0;
						String hasResultStr = "0";
						if( result!=null && result.wareList!=null&&result.wareList.size()>0){
							hasResultStr = "1";
						}
						if(result!=null && result.wareList!=null&&result.wareList.size()>0){
							count = result.wareList.size();
						}
						submitCategoryPVStatistics(hasResultStr,count);

						isLoading = false;
						if(isPulling){
							refreshLayout.finishRefresh();
						}
						// A null result shows the failure state only on a refresh with nothing on
						// screen; otherwise the current list stays.
						if (result == null) {
							if (refresh && wareListData.isEmpty()) {
								setEmptyViewState(EmptyStatus.LOAD_FAILED);
							}
							isPulling = false;
							return;
						}
						wareSearchResult = result;

						//调试：打印三级分类id
						if(wareSearchResult.thirdCategoryList!=null && wareSearchResult.thirdCategoryList.size()>0){
							for(int i=0;i<wareSearchResult.thirdCategoryList.size();i++){
								Property p = wareSearchResult.thirdCategoryList.get(i);
								if(!TextUtils.isEmpty(p.propertyId)) {
									DMLog.i("franksight","分类id="+p.getPropertyId()
											+",value="+p.getPropertyName());
								}
							}
						}
						// These header updates happen only on refresh. The brand options are
						// skipped during a pull, while the banner and promotion toggle are also
						// updated on a pull.
						if (refresh) {
							//判断是不是重置品牌
							if (!isPulling) {
								if (wareSearchResult.brandList != null && wareSearchResult.brandList.size() != 0) {
									//展示品牌
									barLayout.initBrandBarVisible(true);
									//构建品牌数据
									brandList = filterBrandLayout.buildPropertyItems(wareSearchResult.brandList, 1);
									//是否重新初始化barlayout
									if (barLayout.isBrandFirstInit) {
										// When the bar reports a first brand setup, the brand
										// panel goes back to the "0" selection.
										filterBrandLayout.setSelectedCategoryId("0");
									}
								} else {
									barLayout.initBrandBarVisible(false);
								}
							}

							showBanner(result.adList);

							boolean havePromotion = result.havePromotion();
							DMLog.i("franksight", "havePromotion="+havePromotion);
							if(havePromotion){
								showFilterCategory(true, new SearchFilterPromotionView.OnCheckedListener() {
									@Override
									public void onChecked(boolean checked) {
										requestFilterPromotion(checked);
									}
								});
							}else{
								showFilterCategory(false, null);
							}


						}


						// The bar is shown after any non-null result, even if the request hid it
						// during loading.
						barLayout.setVisibility(VISIBLE);
						// An empty page shows the empty state only on a refresh with nothing
						// listed; an empty later page leaves the list unchanged.
						if (result.wareList == null || result.wareList.size() == 0) {
							if (refresh && wareListData.isEmpty()) {
								setEmptyViewState(EmptyStatus.EMPTY);
							}
							isPulling = false;
							return;
						}

						setEmptyViewState(EmptyStatus.LOAD_SUCCESS);
						// Old items from a pull are removed only now, so the list never goes blank
						// while the pull waits.
						if (refresh && !wareListData.isEmpty()) {
							wareListData.clear();
						}
						wareListData.addAll(result.wareList);
						if (mWareListAdapter != null) {
							mWareListAdapter.refreshWares(wareListData);
							if(needAddToCart) {
								needAddToCart = false;
								mWareListAdapter.setHighlightSku(promotionTopSku);
							}
						}

						// Once the loaded count reaches the server total, the no-more text is
						// shown straight away.
						mTotalCount = wareSearchResult.pageInfo.total;
						if (wareListData.size() == mTotalCount) {
							mNomoreItems.setVisibility(View.VISIBLE);
							updateLoadingStatus();
						}
						// calcPages replaces pageNum with the server's page number and recomputes
						// totalPages. Page 1 then scrolls back to the top.
						calcPages();
						if (pageNum == 1) {
							rwWareList.setSelection(0);
						}
						isPulling = false;
						// The coupon dialog opens on any successful load that has wares, later
						// pages included, when the user is logged in and coupons came back.
						if (UserManager.getInstance().isLoggedIn() && wareSearchResult.searchCoupons != null && wareSearchResult.searchCoupons.coupon != null && !wareSearchResult.searchCoupons.coupon.isEmpty()) {
							new CouponDialog(getContext(),wareSearchResult.searchCoupons).show();
						}
						if (refresh && !wareListData.isEmpty()) {
							AppPreferences.isKeyGuideCategoryV4();
						}
					}

					@Override
					public void onError(String errorCode, String errorMsg) {
						// Errors track a page view with no result. A failed later page moves
						// pageNum back so the next attempt asks for the same page: 3 fails,
						// becomes 2, and the retry goes back up to 3.
						submitCategoryPVStatistics("0", 0);
						isLoading = false;
						if(isPulling){
							isPulling = false;
							refreshLayout.finishRefresh();
						}
						if (refresh && wareListData.isEmpty()) {
							setEmptyViewState(EmptyStatus.LOAD_FAILED);
						}
						if (!refresh) {
							pageNum -= 1;
						}
					}
				});
	}

	/**
	 * 展开筛选下拉区域
	 */
	private void showFilterLayout() {
		// listView和头部间距
		if (vHeaderRuler != null && vOutRuler != null) {
			// y1 is the header ruler and y2 the outer ruler. When the header ruler is above the
			// outer one the bar is pinned and the panel starts right at the top. Otherwise the
			// transparent layer fills the gap down to below the bar: y1 500, y2 200 and a bar
			// height of 44 give 344.
			int[] location = new int[2];
			vHeaderRuler.getLocationOnScreen(location);
			int y1 = location[1];
			vOutRuler.getLocationOnScreen(location);
			int y2 = location[1];

			if(y1<y2){
				filterMarginTop = 0;
			}else {
				filterMarginTop = y1 + filterBarHeight - y2;
			}
		}
		final ViewGroup.LayoutParams layoutParams = filterTransLayout.getLayoutParams();
		layoutParams.height = filterMarginTop;
		filterTransLayout.setLayoutParams(layoutParams);
		filterRootLayout.setVisibility(VISIBLE);

		// Pull-to-refresh is off while a panel is open and comes back on in hideFilterLayout.
		enableListViewRefresh(false);
	}

	/**
	 * 隐藏筛选布局，同时重置选中态
	 */
	private void hideFilterLayout() {
		// Clears all three show flags without redrawing the bar icons, so callers that need the
		// icons updated call updateDrawable afterwards.
		filterRootLayout.setVisibility(GONE);
		barLayout.hideDivider();
		isFilterSortLayoutShow = isFilterBrandLayoutShow = isFilterCategoryLayoutShow = false;

		enableListViewRefresh(true);
	}

	/**
	 * 点击遮罩层：隐藏筛选浮层并更新筛选条状态
	 */
	public void onFilterMaskClick() {
		hideFilterLayout();
		barLayout.updateDrawable(sortIndex, brandIndex, categoryIndex, isFilterSortLayoutShow, isFilterBrandLayoutShow,
				isFilterCategoryLayoutShow);
	}

	public void setDropAnimTargetView(View dropAnimTargetView) {
		if (mWareListAdapter != null) {
			mWareListAdapter.setAnimTarget(dropAnimTargetView);
		}
	}

	/**
	 * 初始化排序选项
	 */
	private void initSortData() {
		// Builds four options with ids "0" to "3", matching the id mapping in onSortSelect, into
		// both sortList and the sort panel, and selects "0".
		List<Property> propertys = new ArrayList<Property>();

		for (int i = 0; i < 4; i++) {
			Property p = new Property();

			p.setPropertyId("" + i);
			if (i == 0) {
				sortList.add(new CategoryFilterView.CategoryItem("" + i, getResources().getString(R.string.sort_recommended)));
				p.setPropertyName(getResources().getString(R.string.sort_recommended));
			} else if (i == 1) {
				sortList.add(new CategoryFilterView.CategoryItem("" + i, getResources().getString(R.string.sort_price_low_to_high)));
				p.setPropertyName(getResources().getString(R.string.sort_price_low_to_high));
			} else if (i == 2) {
				sortList.add(new CategoryFilterView.CategoryItem("" + i, getResources().getString(R.string.sort_price_high_to_low)));
				p.setPropertyName(getResources().getString(R.string.sort_price_high_to_low));
			} else if (i == 3) {
				sortList.add(new CategoryFilterView.CategoryItem("" + i, getResources().getString(R.string.sort_sales)));
				p.setPropertyName(getResources().getString(R.string.sort_sales));
			} else {
				sortList.add(new CategoryFilterView.CategoryItem("" + i, "" + i));
				p.setPropertyName("" + i);

			}

			propertys.add(p);
		}
		filterSortLayout.buildPropertyItems(propertys, 0);
		filterSortLayout.setSelectedCategoryId("0");

	}

	/**
	 * 重置搜索参数
	 */
	private void resetSearchParam() {
		//分类
		searchParam.categoryId = "";
		// Only the category, brand, sort and promotion fields are reset; categoryType,
		// globalSelection, the paging fields and the store fields are left as they were.
		searchParam.categoryLevel = 0;
		//品牌
		searchParam.brandId = "";
		//排序
		searchParam.sortRule = 0;
		searchParam.sortKey = 0;
		searchParam.promoting = 0;
	}

	private void calcPages() {
		// Without a result or its pageInfo, pageNum and totalPages keep their current values.
		if (wareSearchResult == null) {
			return;
		}
		PageInfo pageInfo = wareSearchResult.pageInfo;
		if (pageInfo == null) {
			return;
		}

		int pageSize = pageInfo.pageSize;

		pageNum = pageInfo.pageNum;
		// Rounds up: a total of 45 with pageSize 20 gives 2 + 1 = 3 pages, and a total of 40 gives
		// exactly 2.
		totalPages = (mTotalCount / pageSize) + (mTotalCount % pageSize == 0 ? 0 : 1);
		updateLoadingStatus();
	}

	private void updateLoadingStatus() {
		// The loading animation shows only while more pages remain and fewer wares are loaded than
		// the total, and then the no-more text is hidden. In every other case the animation is
		// hidden and the no-more text is left as it was.
		rwWareList.findViewById(R.id.list_footer_layout).setVisibility(View.VISIBLE);
		if (pageNum < totalPages) {
			if (wareListData.size() < mTotalCount) {
				loadingGifView.setVisibility(View.VISIBLE);
				mNomoreItems.setVisibility(View.GONE);
			} else {
				loadingGifView.setVisibility(View.GONE);
			}
		} else {
			loadingGifView.setVisibility(View.GONE);
		}
	}

	/**
	 * 计算筛选条应在列表头部还是悬停位置
	 */
	public void calcFixedBar(){
		// Uses the same ruler comparison as showFilterLayout. The bar is detached from its current
		// parent before being added, because a view with a parent cannot be added to another
		// ViewGroup.
		if (vHeaderRuler != null && vOutRuler != null) {
			int[] location = new int[2];
			vHeaderRuler.getLocationOnScreen(location);
			int y1 = location[1];
			vOutRuler.getLocationOnScreen(location);
			int y2 = location[1];


			if(y1<y2){
				//悬浮
				if(barInside) { //若在头部则移到悬停位置
					barInside=false;
					if(barLayout.getParent()!=null) {
						ViewGroup parent = (ViewGroup) barLayout.getParent();
						parent.removeView(barLayout);
					}
					fixedBarParent.addView(barLayout);
				}
			}else {
				//header
				if(!barInside){ //若在悬停位置则移动到头部
					barInside=true;
					if(barLayout.getParent()!=null){
						ViewGroup parent = (ViewGroup) barLayout.getParent();
						parent.removeView(barLayout);
					}
					headerBarParent.addView(barLayout);
				}
			}
		}
	}

	/**
	 * After either loadNewMenu overload, only the menu it received is non-null. onCategorySelect's
	 * "all" entry reads currentSeletedMenu2.
	 */
	private Classify2 currentSeletedMenu1;
	private Classify3 currentSeletedMenu2;

	public void resetParam() {
		// Resets the indexes, show flags and bar display without touching searchParam or sending a
		// request.
		sortIndex = 0;
		brandIndex = 0;
		categoryIndex = 0;
		isFilterSortLayoutShow = false;
		isFilterBrandLayoutShow = false;
		isFilterCategoryLayoutShow = false;
		barLayout.resetAllParams();
	}

	/**
	 * 重置筛选浮层和列表头部
	 */
	public void resetFilterSortLayout() {
		// 清除品牌选项
		filterBrandLayout.clearItems();
		filterBrandLayout.setVisibility(GONE);
		// Brand and category options are cleared. The category panel view is left VISIBLE while
		// the brand one is hidden, and the banner and promotion toggle are reset to off.
		filterCategoryLayout.clearItems();
		filterCategoryLayout.setVisibility(VISIBLE);

		wareListHeaderView.setBanner(null);
		wareListHeaderView.setFilterPromotion(false, false, null);
	}

	/**
	 * 切换一级类目，重新加载商品列表
	 */
	public void loadNewMenu(Classify2 classify1, int categoryType, boolean isGlobal) {
		// Clearing the second-level menu first keeps its id out of the new request. The bar locks
		// the category when the menu has no children, and the reload hides the bar while loading.
		currentSeletedMenu2 = null; // 先重置二级分类信息，防止影响到请求参数
		currentSeletedMenu1 = classify1;

		resetFilterSortLayout();

		resetSearchParam();
		searchParam.categoryId = currentSeletedMenu1.categoryId;
		searchParam.categoryLevel = 1;
		searchParam.categoryType = categoryType;
		searchParam.globalSelection = isGlobal;

		List<Classify3> list = currentSeletedMenu1.childCategoryList;
		if (list == null || list.size() == 0) { // 没有下级分类时锁定此分类
			barLayout.initCategoryLock(classify1.categoryName, true);
		} else {
			barLayout.initCategoryLock(classify1.categoryName, false);
		}
		// 筛选条：更新分类台阶
		barLayout.setSelectedCategory(classify1.categoryName);
		barLayout.resetUI();
		hideFilterLayout();
		// 刷新页面
		refreshWareList("category", "", false);
	}

	/**
	 * 切换二级类目，重新加载商品列表
	 */
	public void loadNewMenu(Classify3 classify2, int categoryType, boolean isGlobal) {
		// cateList is rebuilt, with an "all" entry of id "0" first, only when the second-level
		// menu has children. The same entries go to the category panel through setCategoryList.
		currentSeletedMenu1 = null;
		currentSeletedMenu2 = classify2;
		final List<Classify4> list4 = classify2.childCategoryList;
		List<Classify4> classifys = new ArrayList<Classify4>();
		if (list4 != null && list4.size() > 0) {
			cateList.clear();
			classifys.add(new Classify4("0", getResources().getString(R.string.filter_category_all)));
			cateList.add(new CategoryFilterView.CategoryItem("0", getResources().getString(R.string.filter_category_all)));
			for (int i = 0; i < list4.size(); i++) {
				classifys.add(new Classify4(list4.get(i).categoryId, list4.get(i).categoryName));
				cateList.add(new CategoryFilterView.CategoryItem(list4.get(i).categoryId, list4.get(i).categoryName));
			}

			filterCategoryLayout.setSelectedCategoryId("0");
		}

		resetFilterSortLayout();

		resetSearchParam();
		// Level 2 matches what onCategorySelect sends for the "all" entry, while a chosen child is
		// sent as level 3.
		searchParam.categoryId = currentSeletedMenu2.categoryId;
		searchParam.categoryLevel = 2;
		searchParam.categoryType = categoryType;
		searchParam.globalSelection = isGlobal;

		if (list4 == null || list4.size() == 0) { // 没有下级分类时锁定此分类
			barLayout.initCategoryLock(classify2.categoryName, true);
		} else {
			barLayout.initCategoryLock("", false);
		}
		// 筛选条：更新分类台阶
		barLayout.setSelectedCategory(null);


		// 重置选中态
		filterSortLayout.setSelectedCategoryId("0");
		filterBrandLayout.setSelectedCategoryId("0");
		filterCategoryLayout.setSelectedCategoryId("0");
		filterCategoryLayout.setCategoryList(classifys);

		barLayout.resetUI();
		hideFilterLayout();
		// 刷新页面
		refreshWareList("category", "", false);
	}

	public boolean backPressed() {
		// Always returns false, so the back press is left to the caller.
		return false;
	}

	public void notifyDatasetChanged() {
		mWareListAdapter.notifyDataSetChanged();
	}

	public void clearWareList() {
		// Empties the shared list the adapter renders and redraws; paging counters are left
		// unchanged.
		wareListData.clear();
		notifyDatasetChanged();
	}

	public boolean isPulling() {
		return isPulling;
	}

	public View getMagicMoveImage() {
		return magicMoveImage;
	}

	/**
	 * 展示普通筛选
	 */
	private void showFilterCategory(boolean isTagShow, SearchFilterPromotionView.OnCheckedListener onCheckedListener){
		// The promotion toggle keeps its current checked state; only its visibility and listener
		// change.
		wareListHeaderView.setFilterPromotion(isTagShow, wareListHeaderView.isPromotionChecked(), onCheckedListener);
	}

	/**
	 * 展示条幅
	 * @param bannerList
	 */
	private void showBanner(List<CategoryActivity> bannerList){
		// Only the first banner is used. A null or empty list leaves the current banner in place.
		if (bannerList == null || bannerList.size()<1) return;
		wareListHeaderView.setBanner(bannerList.get(0));
	}

	private List<CategoryStoresParam> getCurrentBusinessesInfoList() {
		// Keeps only businesses of the native type that are flagged for search. The result is
		// empty, never null, when the store has no business list.
		List<BusinessInfo> list = StoreManager.getInstance().currentStore.businessTypes;
		List<CategoryStoresParam> stores = new ArrayList<CategoryStoresParam>();
		if(list!=null){
			for(int i=0;i<list.size();i++){
				BusinessInfo businessInfo = list.get(i);
				if(businessInfo.showType== BusinessInfo.BUSINESS_TYPE_NATIVE && businessInfo.showInSearch ) {
					stores.add(new CategoryStoresParam(businessInfo.venderId, businessInfo.storeId,
							businessInfo.businessCode, "", businessInfo.name));
				}
			}
		}
		return stores;
	}

	/**
	 * 类目页pv
	 * @param count
	 */
	public void submitCategoryPVStatistics(String hasResult,int count){

			// Called before calcPages in onSuccess, so pageNum here is still the page that was
			// requested.
			new ListTracker(getContext(),mCountBasePage,searchParam.categoryId, String.valueOf(searchParam.businessCode)
					,searchParam.brandId,String.valueOf(pageNum)
					,String.valueOf(searchParam.sortKey),
					mCountSearchSource,mCountFilter).trackPageView(hasResult, count,mStoreId, mVenderId);
	}

	private void submitCategoryClickStatistics(String clickSku, String isTrans, String wareSeq, String storeId, String venderId) {

			// Uses the same context as the page-view tracker plus the clicked item's store and
			// vendor ids, so the click is reported with the filters active at click time.
			new ListTracker(getContext(),mCountBasePage,searchParam.categoryId, String.valueOf(searchParam.businessCode)
					, searchParam.brandId, String.valueOf(pageNum)
					, String.valueOf(searchParam.sortKey),
					mCountSearchSource, mCountFilter, true,storeId, venderId).trackClick(clickSku, isTrans, wareSeq);
	}

}
