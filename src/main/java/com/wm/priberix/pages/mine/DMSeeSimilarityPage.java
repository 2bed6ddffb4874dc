/*
 * Shows a three-column grid of wares similar to one favorite item, with that favorite drawn as a
 * header above the grid. enter puts the FavVO into FavCache and forwards a route carrying its
 * fields, and onPageInit reads the cached object back, then builds the headers, empty view, grid
 * and footer and attaches listeners. onPageDidForwardToMe then requests the list, and the result
 * either fills the adapter and reveals the header and cart entry or switches to the empty state.
 * Tapping a grid item animates it toward the cart icon and adds one unit, and CartUpdateEvent from
 * EventBus refreshes the cart badge while this page is on top.
 */
package com.wm.priberix.pages.mine;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.df.lib.ui.toast.ToastUtils;
import com.priberix.framework.BasePage;
import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.http.ApiParam;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.StringUtil;
import com.priberix.framework.views.CustomActionBar;
import com.priberix.gacommon.base.UrlEncoder;
import com.priberix.garouter.animation.DropBoxAnimation;
import com.priberix.garouter.navigator.GANavigator;
import com.priberix.garouter.view.PullToRefreshView;
import com.priberix.framework.R;
import com.wm.priberix.business.api.BusinessApi;
import com.wm.priberix.business.dto.my.FavVO;
import com.wm.priberix.business.dto.my.SimilarWareInfo;
import com.wm.priberix.business.dto.my.WareListVO;
import com.wm.priberix.business.event.CartErrorEvent;
import com.wm.priberix.business.event.CartUpdateEvent;
import com.wm.priberix.business.http.param.SimilarWareInfoParams;
import com.wm.priberix.business.util.FavCache;
import com.wm.priberix.pages.mine.user.adapter.SimilarItemAdapter;
import com.wm.priberix.pages.mine.user.price.WarePriceUtil;
import com.wm.priberix.pages.mine.user.view.FootPrintChildView;
import com.wm.priberix.pages.mine.user.view.FooterView;
import com.wm.priberix.pages.mine.user.view.ListDividerDecoration;
import com.wm.priberix.pages.mine.user.view.SimilarityItemView;
import com.wm.priberix.pages.mine.user.view.SimilaryWareHeaderView;
import com.wm.priberix.pages.shopcart.CartManager;
import com.wm.priberix.views.TagsImageView;
import com.wm.priberix.views.common.EmptyView;

import de.greenrobot.event.EventBus;

import java.util.List;

//"看相似"商品列表
public class DMSeeSimilarityPage extends BasePage implements CustomActionBar.BackListener {
    /**
     * Number of columns given to the GridLayoutManager in initRecyclerVIew.
     */
    private final static int spanCount = 3;
    /**
     * The favorite whose similar wares are listed. It is read from FavCache in onPageInit, and
     * loadData sends nothing while it is null.
     */
    private FavVO favVO;
    private String sku;
    private String magicImageUrl;
    private String magicTagUrls;
    private String title;
    private long price;
    private String priceDisplay;
    private String stPageType = "";
    private PullToRefreshView mPullToRefreshView;
    private RecyclerView mRecyclerView;
    private SimilarItemAdapter mAdapter;
    private CustomActionBar mCustomActionBar;
    private View mShoppingCartRl;
    private View mNearByCartIcon;
    private TextView mNearByCartNum;
    private EmptyView mEmptyView;
    private int mTotalCount;
    /**
     * Page number handed to loadData; a pull refresh sets it back to 1.
     */
    private int mCurrentPage = 1;
    /**
     * Set by onLoading and cleared by both the success and the error callback; onRefresh starts no
     * request while it is true, so refreshes do not overlap.
     */
    private boolean isLoading;
    private FooterView footerView;
    private LinearLayout mScrollInnerContainer;
    private LinearLayout mLinearLayout;
    private SimilaryWareHeaderView headerView;
    private FootPrintChildView mFootPrintChildView;

    private Context mContext;

    public DMSeeSimilarityPage(Context context) {
        super(context);
        this.mContext = context;
    }

    /**
     * The whole FavVO travels through the static FavCache.favorite, which onPageInit reads back,
     * while the route carries only string fields. Image URL, the comma-joined corner-mark list,
     * name and priceDisplay are escaped so spaces or '&' in them do not split the query.
     * stPageType is fixed at 19, and a null priceDisplay becomes an empty value.
     */
    public static void enter(FavVO favorite) {
        FavCache.favorite = favorite;
        GANavigator.getInstance().forward("app://DMSeeSimilarityPage?" + "&sku=" + favorite.sku
                        + "&magicImageUrl=" + UrlEncoder.escape(favorite.imageUrl)
                        + "&magicTagUrls=" + UrlEncoder.escape(StringUtil.list2String(favorite.cornerMarkImgList, ","))
                        + "&title=" + UrlEncoder.escape(favorite.wareName)
                        + "&price=" + WarePriceUtil.getFavPrice(favorite)
                        + "&stPageType=" + 19
                        + "&pageVenderId=" + favorite.venderId
                        + "&pageStoreId=" + favorite.storeId
                        + "&priceDisplay=" + (favorite.priceDisplay == null ? "" : UrlEncoder.escape(favorite.priceDisplay))
        );
    }

    /**
     * Called by the action bar because setListener registers this page as its BackListener; pops
     * this page.
     */
    @Override
    public void back() {
        backward();
    }

    @Override
    public View getActionBarView() {
        return mCustomActionBar;
    }

    public void onActionCart() {
        navigator.forward("app://DMShopcartPage");
    }

    /**
     * Undoes the visibility changes showEmpty makes to the header, the cart entry and the empty
     * view.
     */
    private void hideEmptyView() {
        headerView.setVisibility(View.VISIBLE);
        mShoppingCartRl.setVisibility(View.VISIBLE);
        mEmptyView.setVisibility(View.GONE);
    }

    /**
     * Seeds the badge from CartManager's current count; later changes arrive through
     * CartUpdateEvent.
     */
    private void initCartNum() {
        int count = CartManager.getInstance(getContext()).getCartCount();
        setCartNum(count);
    }

    private void initEmptyView() {
        mEmptyView.setContent(R.string.empty_tips);
        mEmptyView.setImage(R.drawable.nullpage_similarity);
    }

    /**
     * Must run before setListener, which attaches a click listener to mFootPrintChildView, and
     * before showEmpty or hideEmptyView, which use headerView. Existing children are removed first
     * so a repeated init does not stack duplicate headers; the favorite's view goes above the
     * similar-ware header.
     */
    private void initHeaders() {
        mFootPrintChildView = new FootPrintChildView(mContext);
        mFootPrintChildView.setSimilarityData(title, favVO, magicImageUrl, pageStoreId, sku);
        if (mLinearLayout.getChildCount() > 0) {
            mLinearLayout.removeAllViews();
        }
        headerView = new SimilaryWareHeaderView(mContext);
        mLinearLayout.addView(mFootPrintChildView);
        mLinearLayout.addView(headerView);
    }

    /**
     * Creates mAdapter, which setListener uses, so this has to run before setListener.
     */
    private void initRecyclerVIew() {
        mPullToRefreshView.setHeaderBackgroundGif(getResources().openRawResource(R.raw.top_loading));
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, spanCount));
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.addItemDecoration(new ListDividerDecoration(mContext));
        mAdapter = new SimilarItemAdapter(mContext);
        mRecyclerView.setAdapter(mAdapter);
    }

    // mode 1 is a pull refresh, mode 3 the load when the page is shown
    private void loadData(final int pageNo, final int mode) {
        // Without a network this shows the toast and the empty state and returns before any
        // request, so the request callbacks, isLoading and the refresh view are not touched.
        if (!AndroidUtil.isNetworkAvailable(mContext)) {
            ToastUtils.showNoNetworkTip(getContext() );
            showEmpty();
            return;
        }
        if (favVO == null) {
            return;
        }
        // Requests wares similar to the favorite's sku, 15 per page, with page number and size
        // sent as strings.
        ApiParam param = new SimilarWareInfoParams(favVO.sku);
        param.pageNum = String.valueOf(pageNo);
        param.pageSize = String.valueOf(15);
        RequestManager.getInstance().post(BusinessApi.SimilarWare.url, param.toJsonString(),
                SimilarWareInfo.class, new RequestListener<SimilarWareInfo>() {
                    @Override
                    public void onSuccess(SimilarWareInfo pageInfo) {
                        dismissLoadingDialog();
                        if (pageInfo != null) {
                            // Only modes 1 and 3 replace the adapter contents. A non-empty list
                            // shows the footer, header and cart entry and hands the whole list to
                            // the adapter, while an empty or null list, or a null response,
                            // switches to the empty state.
                            if (mode == 1 || mode == 3) {
                                List<WareListVO> temp = pageInfo.data;
                                if (temp != null && temp.size() > 0) {
                                    footerView.setVisibility(View.VISIBLE);
                                    hideEmptyView();
                                    mAdapter.setWares(pageInfo.data);
                                } else {
                                    showEmpty();
                                }
                            }
                            resetRefreshView();
                        } else {
                            showEmpty();
                            resetRefreshView();
                        }
                        isLoading = false;
                    }

                    @Override
                    public void onError(String errorCode, String msg) {
                        dismissLoadingDialog();
                        // The server message is shown for 2000 ms and the current list is left as
                        // it is.
                        showSuccessToast(msg, 2000);
                        isLoading = false;
                        resetRefreshView();
                    }

                    @Override
                    public void onLoading() {
                        showLoadingDialog();
                        isLoading = true;
                    }
                });

    }

    /**
     * Tells the pull view that loading has finished so its refresh header can close; the
     * completion callback does nothing.
     */
    private void resetRefreshView() {
        mPullToRefreshView.notifyDataLoaded(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    /**
     * Adds one unit of the ware under its own store; "19" is the same page type the routes in this
     * page send as stPageType.
     */
    private void sendAddCarReq(WareListVO wareListVO) {
        CartManager.getInstance(getContext()).addToCart(wareListVO.storeId, wareListVO.sku, "", 1, "19", "", "1");
    }

    /**
     * A count of 0 or below hides the badge, 42 shows "42", and 150 shows "99+".
     */
    private void setCartNum(int count) {
        mNearByCartNum.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        if (count > 0 && count <= 99) {
            mNearByCartNum.setText(String.valueOf(count));
        } else if (count > 99) {
            mNearByCartNum.setText("99+");
        }
    }

    /**
     * Registers with EventBus, and onPageDestroy unregisters. mAdapter and mFootPrintChildView
     * must already exist when this runs.
     */
    private void setListener() {
        EventBus.getDefault().register(this);
        mCustomActionBar.setBackListener(this);
        mAdapter.setListener(new SimilarityItemView.OnWareClickListener() {
            @Override
            public void onWareClick(WareListVO wareListVO, int index, TagsImageView imageView) {
                // The drop animation plays before the network check, so it also plays offline when
                // nothing is added.
                DropBoxAnimation.animate(imageView, mNearByCartIcon);
                if (!AndroidUtil.isNetworkAvailable(mContext)) {
                    ToastUtils.showNoNetworkTip(getContext());
                    return;
                } else {
                    sendAddCarReq(wareListVO);
                }
            }
        });

        mPullToRefreshView.setPullToRefreshViewListener(new PullToRefreshView.PullToRefreshViewListener() {

            @Override
            public void onRefresh() {
                // A refresh during a running request is ignored; otherwise it reloads from page 1
                // in mode 1.
                if (!isLoading) {
                    mCurrentPage = 1;
                    loadData(mCurrentPage, 1);
                }
            }

            @Override
            public void onPullBegin() {
            }

            @Override
            public void onPullEnd() {
            }
        });

        mFootPrintChildView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (favVO != null) {
                    // Opens the favorite's detail page with the same fields enter builds, plus a
                    // magicmove transition.
                    GANavigator.getInstance().forward("app://DMWareDetailPage?@animate=magicmove&sku=" + favVO.sku 
                        + "&magicImageUrl=" + UrlEncoder.escape(favVO.imageUrl) 
                        + "&magicTagUrls=" + UrlEncoder.escape(StringUtil.list2String(favVO.cornerMarkImgList, ",")) 
                        + "&title=" + UrlEncoder.escape(favVO.wareName) 
                        + "&price=" + WarePriceUtil.getFavPrice(favVO) 
                        + "&stPageType=" + 19 
                        + "&pageVenderId=" + favVO.venderId
                        + "&pageStoreId=" + favVO.storeId
                        + "&priceDisplay=" + (favVO.priceDisplay == null ? "" : UrlEncoder.escape(favVO.priceDisplay)));
                }
            }
        });
    }

    /**
     * The header becomes INVISIBLE and keeps its space, the cart entry becomes GONE, and
     * pull-to-refresh is disabled.
     */
    private void showEmpty() {
        footerView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.VISIBLE);
        headerView.setVisibility(View.INVISIBLE);
        mShoppingCartRl.setVisibility(View.GONE);
        mPullToRefreshView.setPullEnable(false);
    }


    /**
     * The loading dialog is always dismissed, but the list and the badge are refreshed only while
     * this page is on top of the navigator.
     */
    public void onEventMainThread(CartUpdateEvent event) {
        dismissLoadingDialog();
        if (GANavigator.getInstance().getTopPage() instanceof DMSeeSimilarityPage) {
            mAdapter.notifyDataSetChanged();
            setCartNum(CartManager.getInstance(getContext()).getCartCount());
        }
    }


    @Override
    public void onPageDestroy() {
        super.onPageDestroy();
        // Pairs with the register call in setListener.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPageDidForwardToMe() {
        super.onPageDidForwardToMe();
        // Runs each time this page is forwarded to and reloads mCurrentPage in mode 3.
        loadData(mCurrentPage, 3);
    }

    @Override
    public void onPageDidHidden() {
        super.onPageDidHidden();
    }

    @Override
    public void onPageInit() {
        super.onPageInit();
        // favVO has to be set before initHeaders, which passes it to the favorite's header view.
        favVO = FavCache.favorite;
        initHeaders();
        initEmptyView();
        initRecyclerVIew();

        footerView = new FooterView(mContext);
        footerView.setVisibility(View.GONE);
        // The footer is added to the scroll container after the header and grid setup, hidden
        // until data arrives.
        mScrollInnerContainer.addView(footerView);
        mScrollInnerContainer.scrollTo(0, 0);
        initCartNum();
        setListener();
    }

    /**
     * A failed cart action only closes the loading dialog.
     */
    public void onEventMainThread(CartErrorEvent event) {
        dismissLoadingDialog();
    }

}
