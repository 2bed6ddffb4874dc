/*
 * Shows recommended wares as titled sections below a tip header. bindDefaultData turns each
 * non-empty recommendation group into a WareListAdapter section inside one SectionAdapter. A
 * shared click listener routes taps either to ware-detail navigation or to the per-section
 * load-more cycle. loadMore reuses the GoodsSearchParam saved at bind time, asks the server for
 * the next page of one section and appends the matching group from the reply. Scrolling past the
 * tenth row animates in a back-to-top button.
 */
package com.wm.priberix.views.categorypage.search;

import android.content.Context;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.priberix.framework.BasePage;
import com.priberix.framework.databury.ThrdStatisticsAPI;
import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.utils.DMLog;
import com.priberix.framework.utils.StringUtil;
import com.priberix.gabridge.page.XMLView;
import com.priberix.gacommon.base.UrlEncoder;
import com.priberix.garouter.animation.GrowAnimation;
import com.priberix.garouter.navigator.GANavigator;
import com.wm.priberix.R;
import com.wm.priberix.business.api.BusinessApi;
import com.wm.priberix.business.dto.PromotionWareVO;
import com.wm.priberix.business.dto.RecommendBeanList;
import com.wm.priberix.business.dto.WareDetailSummary;
import com.wm.priberix.business.dto.WareRecommendBean;
import com.wm.priberix.business.dto.WareSearchResult;
import com.wm.priberix.business.http.param.GoodsSearchParam;
import com.wm.priberix.pages.category.adapter.WareListAdapter;
import com.wm.priberix.pages.shopcart.CartManager;
import com.wm.priberix.views.homepage.HomePageGotoManager;

import java.util.ArrayList;
import java.util.List;

public class WareSearchRecommend extends XMLView {
    /**
     * 拖拽动画抛到购物车目标View
     */
    private View dropAnimTargetView;

    private static final String TAG = com.wm.priberix.views.categorypage.search.WareSearchRecommend.class.getSimpleName();
    /**
     * 回到顶部View
     */
    private View ivScrollTop;

    private List<WareDetailSummary> wareList = new ArrayList<WareDetailSummary>();

    private ListView mListView;
    private TextView mRecommendTips;
    private SectionAdapter mAdapter = null;
    /**
     * True from the request's onLoading callback until its success or error callback, and checked
     * so a second load-more tap does not send a parallel request.
     */
    private boolean isLoading;
    /**
     * The search parameters saved by bindDefaultData. loadMore overwrites the paging and section
     * fields of this same object for every request.
     */
    private GoodsSearchParam params;
    private View magicMoveImage;

    public View titleView;
    public View priceView;

    public WareSearchRecommend(Context context) {
        this(context, null);
    }

    public WareSearchRecommend(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.dm_category_search_recommend_view_header, null);
        mRecommendTips = (TextView) headerView.findViewById(R.id.tv_tips);
        // The header takes list position 0, which SectionItemClickListener skips. It is added
        // here, before bindDefaultData sets the adapter.
        mListView.addHeaderView(headerView);

        ivScrollTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //滑到顶部
                mListView.setSelection(0);
            }
        });

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // 首个可见项超过10时显示回到顶部按钮
                if (firstVisibleItem > 10) {
                    showGoTopButton(true);
                } else {
                    showGoTopButton(false);
                }

            }
        });
    }

    private void jumpPage(WareDetailSummary item) {
        PromotionWareVO promotion = item.promotionWareVO;
        // The price sent to the detail page is the promotion unit price, or 0 when the ware has no
        // promotion.
        long price = promotion!=null?promotion.unitProPrice:0;
        HomePageGotoManager.getInstance().getNavigator().forward(
                "app://DMWareDetailPage?"
                        + "@animate=magicmove"
                        + "&sku=" + item.sku
                        + "&magicImageUrl=" + UrlEncoder.escape(item.wareImg)
                        + "&magicTagUrls=" + UrlEncoder.escape(StringUtil.list2String(item.cornerMarkImgList, ","))
                        + "&title=" + UrlEncoder.escape(item.wareName)
                        + "&price=" + price
                        + "&stPageType=5"
                        + "&pageStoreId=" + item.storeId
                        + "&pageVenderId=" + item.venderId
                        + "&priceDisplay=" + (item.priceDisplay == null ? "" : UrlEncoder.escape(item.priceDisplay))
        );
    }

    /**
     * The last requested state of the back-to-top button, which keeps repeated scroll callbacks
     * from restarting the animation.
     */
    boolean isGoTopBtnShown = false;
    private void showGoTopButton(boolean show) {
        if (show == isGoTopBtnShown) {
            return;
        }
        isGoTopBtnShown = show;
        GrowAnimation growAnimation = new GrowAnimation();
        growAnimation.setDuration(150);
        if (show) {
            growAnimation.setKeyframes(new float[]{0.0f, 1.0f});
            ivScrollTop.setVisibility(VISIBLE);
        } else {
            growAnimation.setKeyframes(new float[]{1.0f, 0.0f});
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // If the button was shown again during the 150 ms hide animation, it stays
                    // visible.
                    if (isGoTopBtnShown) {
                        return;
                    }
                    ivScrollTop.setVisibility(GONE);
                }
            }, growAnimation.getDuration());
        }
        growAnimation.animateView(ivScrollTop);
    }

    public void bindDefaultData(final GoodsSearchParam param, WareRecommendBean wareRecommendBean, String keyword) {
        params = param;
        mAdapter = new SectionAdapter(getContext());

        if (!StringUtil.isEmpty(wareRecommendBean.resultTip)) {
            // Only the first occurrence is highlighted, found with indexOf. For the tip "No
            // results for milk" and the keyword "milk", the span runs from 15 to 19.
            if (wareRecommendBean.resultTip.contains(keyword)) {
                SpannableString span = new SpannableString(wareRecommendBean.resultTip);
                int start = wareRecommendBean.resultTip.indexOf(keyword);
                TextAppearanceSpan tas = new TextAppearanceSpan(getContext(), R.style.PribeRixSearchRecommend);
                // The highlight covers exactly the keyword, wherever it sits in the tip text.
                span.setSpan(tas, start, start + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                mRecommendTips.setText(span);
            } else {
                mRecommendTips.setText(wareRecommendBean.resultTip);
            }
        }

        for (RecommendBeanList beanList : wareRecommendBean.resultObject) {

            // This local list shadows the wareList field, so only this group's wares are used.
            List<WareDetailSummary> wareList = beanList.wareInfo;

            // Groups without wares get no section, so section indexes count only non-empty groups
            // and match the indexes the click listener reports.
            if (wareList == null || wareList.size() <= 0) {
                continue;
            }

            WareListAdapter sectionAdapter = null;

            // A section pages only when the server allows it and sent more wares than the initial
            // page size; pageInfo is read only in that case. For example, loadMore true,
            // initPageSize 4 and six wares give hasMore true, and the page size, total and page
            // number come from pageInfo. Otherwise -1, -1 and 0 are used.
            boolean hasMore = beanList.loadMore && beanList.wareInfo.size() > beanList.pageInfo.initPageSize;

            int initPageSize = hasMore ? beanList.pageInfo.initPageSize : -1;
            int total = hasMore ? beanList.pageInfo.total : -1;
            int pageNum = hasMore ? beanList.pageInfo.pageNum : 0;

            sectionAdapter = new WareListAdapter(getContext(), beanList.wareInfo, !hasMore, initPageSize, total, 2);
            sectionAdapter.setAnimTarget(dropAnimTargetView);

            sectionAdapter.setOnCartChangeListener(new WareListAdapter.OnCartChangeListener() {
                /**
                 * @param type 1 : add cart, 2 : minus cart.
                 */
                @Override
                public void onCartChanged(int type, WareDetailSummary wareDetailSummary, int quantity) {
                    // Adding puts one unit in the cart. Removing first shows a loading dialog when
                    // the top page is a BasePage, then decreases the ware.
                    if (type == 1) {
                        ThrdStatisticsAPI.onEvent(getContext(), "ware_list_add_cart");
                        CartManager.getInstance(getContext()).addToCart(wareDetailSummary.storeId, wareDetailSummary.sku, "", 1, "5", "", "1");
                    } else if (type == 2) {
                        if (GANavigator.getInstance().getTopPage() instanceof BasePage) {
                            ((BasePage)GANavigator.getInstance().getTopPage()).showLoadingDialog();
                        }
                        CartManager.getInstance(getContext()).decreaseWare(wareDetailSummary.storeId, wareDetailSummary.sku, "", "5", "");
                    }
                }
            });

            mAdapter.addSection(sectionAdapter, beanList.title, beanList.bizImg, beanList.bizCode, beanList.storeId, beanList.venderId, hasMore, pageNum);

        }

        // The listener needs the adapter to map click positions to sections, so it receives it
        // before any click can arrive.
        mOnItemClickListener.setSectionAdapter(mAdapter);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(mOnItemClickListener);

    }

    public View getMagicMoveImage() {
        return magicMoveImage;
    }

    private SectionAdapter.SectionItemClickListener mOnItemClickListener = new SectionAdapter.SectionItemClickListener() {

        @Override
        public void onGroupClick(AdapterView<?> parent, View view, int categoryIndex) {
        }

        @Override
        public void onGroupItemClick(AdapterView<?> parent, View view, int categoryIndex, int wareIndex) {
            DMLog.d(TAG, "WareGroupListClickListener categoryIndex : " + categoryIndex);
            // wareIndex is local to the section, so the item comes from that section's own
            // adapter.
            WareDetailSummary item = (WareDetailSummary) mAdapter.getSections().get(categoryIndex).getAdapter().getItem(wareIndex);
            if (item != null) {
                //仅处理商品跳转
                if (item.resultType != 1) return;
                // These row views are kept for the magic-move transition and are read from outside
                // through getMagicMoveImage and the public fields.
                magicMoveImage = view.findViewById(R.id.iv_ware_img);
                titleView = (TextView) view.findViewById(R.id.tv_ware_name);
                priceView = (TextView) view.findViewById(R.id.tv_ware_price);
            } else {
                //没有返回数据
                return;
            }
            jumpPage(item);
        }

        @Override
        public void onLoadMoreClick(int categoryIndex) {
            // Taps cycle per section. A section that cannot page ignores them, and a collapsed one
            // is expanded locally without a request. An expanded one fetches the next page until
            // its adapter reports the total reached, and the tap after that collapses it.
            if (!mAdapter.hasMoreItems(categoryIndex)) {
                return;
            }
            DMLog.d(TAG, "LoadMore categoryIndex : " + categoryIndex);
            if (!mAdapter.canLoadMore(categoryIndex)) {
                mAdapter.setSectionLoadMore(categoryIndex, true);
                return;
            }
            if (!mAdapter.isAllLoaded(categoryIndex)) {
                DMLog.d(TAG, "请求更多数据");
                // A tap while a request is pending is dropped, not queued.
                if (!isLoading) {
                    loadMore(categoryIndex);
                }
            } else {
                DMLog.d(TAG, "没有更多数据了，收起");
                mAdapter.setSectionLoadMore(categoryIndex, false);
            }
        }
    };

    public void loadMore(final int categoryIndex) {
        final int bizCode;
        final String storeId, venderId;
        SectionAdapter.SectionGroup sectionGroup = mAdapter.getSections().get(categoryIndex);
        // The page requested is one past the section's last loaded page, so after page 1 the
        // request sends "2".
        params.noResultSearch = 1;
        params.pageNum = String.valueOf(sectionGroup.getPageNum() + 1);

        // The section's business code, store id and vender id select which group the server pages.
        // They are also kept as finals to find that group in the reply.
        params.businessCode = bizCode = sectionGroup.getBizCode();
        params.erpStoreId = storeId = sectionGroup.getStoreId();
        params.venderId = venderId = sectionGroup.getVenderId();

        RequestManager.getInstance().post(BusinessApi.WareSearch.wareSearchUrl, params.toJsonString(), WareSearchResult.class, new RequestListener<WareSearchResult>() {

            @Override
            public void onSuccess(WareSearchResult wareSearchResult) {
                // Only the group whose business code and ids match (ids compared ignoring case) is
                // appended. If none matches, nothing changes except that the loading flag is
                // cleared.
                for (RecommendBeanList beanList : wareSearchResult.noResultData.resultObject) {
                    if (beanList.bizCode == bizCode && beanList.storeId.equalsIgnoreCase(storeId) && beanList.venderId.equalsIgnoreCase(venderId)) {
                        mAdapter.setSectionWares(categoryIndex, beanList.wareInfo);
                        // Stores the server's page number so the next request continues from what
                        // was actually returned.
                        mAdapter.getSections().get(categoryIndex).setPageNum(beanList.pageInfo.pageNum);
                        isLoading = false;
                        return;
                    }
                }
                isLoading = false;
            }

            @Override
            public void onError(String code, String msg) {
                isLoading = false;
            }

            @Override
            public void onLoading() {
                isLoading = true;
            }

        });
    }

    public void notifyDatasetChanged() {
        // Valid only after bindDefaultData has created the adapter.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 设置抛物线动画目标
     * @param target
     */
    public void setDropAnimTargetView(View target) {
        // The target is copied into each section's adapter when bindDefaultData runs, so it must
        // be set before binding to affect those sections.
        this.dropAnimTargetView = target;
    }
}
