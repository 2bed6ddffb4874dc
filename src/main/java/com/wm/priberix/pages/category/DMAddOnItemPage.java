/*
 * Shows a paged list of products that count toward a promotion, with a sort bar, a filter layout,
 * a progress banner and a bottom summary view. onPageInit builds the request parameters and wires
 * the views, and onPageDidForwardToMe sends the first list request. A list response that is not
 * null then triggers a second request, which fills the progress text and the bottom view. Sort,
 * filter and retry actions go through refreshWareList, which resets the offset and the list before
 * requesting again; scrolling to the end requests the next page using the offset from the last
 * pageInfo. The bars overlay the list, so the list header's banner height is set to their combined
 * height, and each change to their visibility is followed by setListOffset.
 */
package com.wm.priberix.pages.category;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.priberix.framework.BasePage;
import com.priberix.framework.R;
import com.priberix.framework.databury.BuryPointApi;
import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.DMLog;
import com.priberix.framework.utils.StringUtil;
import com.priberix.framework.views.CustomActionBar;
import com.priberix.framework.views.NetImageView;
import com.priberix.gacommon.base.UrlEncoder;
import com.priberix.garouter.animation.GrowAnimation;
import com.priberix.garouter.navigator.GANavigator;
import com.df.lib.ui.toast.ToastUtils;
import com.wm.priberix.business.api.BusinessApi;
import com.wm.priberix.business.constants.EmptyStatus;
import com.wm.priberix.business.dto.addon.AddOnItemBean;
import com.wm.priberix.business.dto.addon.AddOnItemPageInfo;
import com.wm.priberix.business.dto.addon.AddOnItemProcessResult;
import com.wm.priberix.business.dto.addon.AddOnItemResult;
import com.wm.priberix.business.dto.addon.GoodVOBean;
import com.wm.priberix.business.dto.addon.OptTradeSkusBean;
import com.wm.priberix.business.prefs.StorePrefs;
import com.wm.priberix.business.event.CartCountEvent;
import com.wm.priberix.business.event.CartErrorEvent;
import com.wm.priberix.business.event.CartUpdateEvent;
import com.wm.priberix.business.event.MapPayloadEvent;
import com.wm.priberix.business.event.WareBrowserEvent;
import com.wm.priberix.business.http.param.AddOnItemParams;
import com.wm.priberix.business.http.param.AddOnItemProcessParams;
import com.wm.priberix.business.tracking.AddOnTracker;
import com.wm.priberix.pages.category.adapter.AddOnItemAdapter;
import com.wm.priberix.pages.category.addon.AddOnBottomView;
import com.wm.priberix.pages.home.storeaddr.util.StoreManager;
import com.wm.priberix.pages.main.Main;
import com.wm.priberix.pages.shopcart.CartManager;
import com.wm.priberix.views.categorypage.home.AutoFilterLayout;
import com.wm.priberix.views.categorypage.home.CategorySortBar;
import com.wm.priberix.views.categorypage.waredetail.ExchangeListDialog;
import com.wm.priberix.views.common.EmptyView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 凑单页
 *
 */
public class DMAddOnItemPage extends BasePage implements CustomActionBar.BackListener, CustomActionBar.MenuListener {
    /**
     * Used as the log tag and also as the "type" value in the sort-click tracking parameters built
     * in setSortBar.
     */
    private static final String TAG = DMAddOnItemPage.class.getSimpleName();

    private CustomActionBar mCustomActionBar;
    private ListView mListView;
    private AddOnItemAdapter mWareListAdapter;

    /**
     * Footer spinner shown while more pages exist; updateLoadingStatus and the load callbacks
     * toggle it.
     */
    private NetImageView loadingGifView;
    private EmptyView mEmptyView;
    private TextView mNomoreItems;
    private CategorySortBar sortBar;
    private AutoFilterLayout mAutoFilterLayout;
    private LinearLayout filterLayout;

    /**
     * Read by measureFilterSortHeight to decide which bars count toward the list offset, and
     * flipped by hideFilterBarLayout.
     */
    private boolean showBlock = true;// 排序栏和筛选栏是否显示
    private Animation translateTopIn, translateTopOut;

    private List<AddOnItemBean> mAddOnItemList;
    private AddOnItemPageInfo pageInfo;
    /**
     * -999 is a sentinel meaning no touch is in progress; it is set on up or cancel, and a move
     * that sees it takes its own position as the starting point.
     */
    private float lastListTouchY = -999;
    /**
     * Lets only one load-more request run at a time; set when scrolling reaches the end and
     * cleared in both callbacks of requestAddOndata.
     */
    private boolean isLoading = false;
    /**
     * List position of the last visible row, counting the header, compared with the adapter count
     * plus one to detect the end of the list.
     */
    private int visibleLastIndex = 0;
    /**
     * Previous first visible position, starting at -1, so the bars are restored only when the list
     * moves from a scrolled position back to the top.
     */
    private int oldFirstVisibleItem = -1;
    /**
     * Stays true until the first successful progress response; until then the bottom view's
     * callback opens the exchange dialog even when it does not ask to show it.
     */
    private boolean isFirstLoadData = true;

    /**
     * Filled from MapPayloadEvent and returned by magicMoveSet(); null until such an event
     * arrives.
     */
    private Map<String, Object> magicMoveSet;

    /**
     * Holds the sort, filter and offset of the current query; its JSON form identifies a request,
     * so late answers to older parameters can be told apart.
     */
    private AddOnItemParams mAddOnItemParams;

    /**
     * Header image whose height is used as the list's top offset, so the first row starts below
     * the overlaid bars.
     */
    private NetImageView ivBanner;
    private View magicMoveImage;

    /**
     * titleView and priceView are set from the clicked row, together with magicMoveImage, just
     * before navigating to the detail page.
     */
    public View titleView;
    public View priceView;

    private AddOnBottomView bottomView;

    /**
     * Last list response that had items; a cart update reuses it to request fresh progress.
     */
    public AddOnItemResult addOnItemResult;

    /**
     * Receives data from the bottom view's callback; its selection is cleared on cart updates and
     * on reload.
     */
    private ExchangeListDialog exchangeListDialog;

    /**
     * Set by every CartUpdateEvent, so pageReload fetches the list again when the page returns;
     * cleared when a progress response succeeds.
     */
    private boolean isNeedLoadData;

    /**
     * Go-top button, shown by showGoTopButton once the list is scrolled past ten rows.
     */
    private View ivScrollTop;
    private String mType;
    private String mValue;
    private String mBusinessType;
    private String mStoreId;
    private String mVenderId;
    private String mTitle;

    /**
     * Whether the progress container takes part in layout and offset; changed only through
     * showProcessContainer and hideProcessContainer.
     */
    private boolean isShowProcess;
    private View mProcessContainerFl;
    private TextView mProcessTv;
    /**
     * Target state of the go-top button, so repeated scroll callbacks do not restart its
     * animation.
     */
    private boolean isGoTopBtnShown = false;
    /**
     * Fallback progress text used when the progress template is empty; when it is empty too, the
     * container is hidden.
     */
    private String mPromotionDesc;

    public DMAddOnItemPage(Context context) {
        super(context);
    }

    /**
     * Clears the flag before recomputing the offset, so the banner shrinks by the container's
     * height.
     */
    private void hideProcessContainer() {
        isShowProcess = false;
        mProcessContainerFl.setVisibility(View.GONE);
        setListOffset();
    }

    /**
     * Dereferences mCustomActionBar, the bars and the list directly, so those view fields must be
     * set before this runs; sets the title and action bar, creates the slide animations, and then
     * wires the sort bar, filter, list and empty view.
     */
    private void initView() {
        // 设置标题
        setTitleName();
        // 设置统一标题栏
        mCustomActionBar.setBackListener(this);
        mCustomActionBar.setMenuListener(this);
        mCustomActionBar.setCartViewVisible(true);
        // The cart badge starts from CartManager's count; cart events keep it current afterwards.
        mCustomActionBar.setCartCount(CartManager.getInstance(getContext()).getCartCount());
        translateTopIn = AnimationUtils.loadAnimation(getContext(), R.anim.translate_top_in);
        translateTopOut = AnimationUtils.loadAnimation(getContext(), R.anim.translate_top_out);
        // Slide-in makes the bars visible as it starts so they are seen moving in, and recomputes
        // the offset only after it ends.
        translateTopIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                filterLayout.setVisibility(View.VISIBLE);
                sortBar.setVisibility(View.VISIBLE);
                if (isShowProcess) {
                    mProcessContainerFl.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Posting defers the remeasure until the animation callback has returned, so it
                // runs on the settled views.
                post(new Runnable() {
                    @Override
                    public void run() {
                        setListOffset();
                    }
                });

            }
        });
        // Slide-out leaves the bars visible while they move and hides them only at the end.
        translateTopOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        // A slide-in started in the meantime has set showBlock back to true, and
                        // in that case the bars must stay visible.
                        if (!showBlock) {
                            filterLayout.setVisibility(View.GONE);
                            sortBar.setVisibility(View.GONE);
                        }
                        setListOffset();
                    }
                });
            }
        });
        setSortBar();
        setFilterLayout();
        setupWareListView();
        setNoDataLayout();
    }

    /**
     * Returns true for null as well as for a list with no elements.
     */
    private boolean isEmpty(List<?> data) {
        return (data == null || data.size() == 0);
    }

    /**
     * Builds the detail-page URL for a row and forwards to it. The image URL, the comma-joined
     * corner signs and the name are escaped because they may hold characters that would break the
     * query; the numeric fields are appended as they are. Both price and priceDisplay carry
     * promotionPrice.
     */
    private void jumpPage(AddOnItemBean wareBean) {
        /* 跳转商详页 */
        long price = wareBean.promotionPrice;
        String url = "app://DMWareDetailPage?@animate=magicmove&sku=" + wareBean.skuId + "&magicImageUrl=" + UrlEncoder.escape(wareBean.imgUrl) + "&magicTagUrls=" + UrlEncoder.escape(StringUtil.list2String(wareBean.cornerSign, ",")) + "&title=" + UrlEncoder.escape(wareBean.name) + "&price=" + price + "&stPageName=&stPageType=20&pageStoreId=" + wareBean.storeId + "&pageVenderId=" + wareBean.venderId + "&priceDisplay=" + wareBean.promotionPrice;
        navigator.forward(url);
    }

    /**
     * 更新商品列表(排序、筛选等方式)
     *
     */
    private void refreshWareList(boolean trackSort) {
        // Clearing the list and pageInfo as well as the offset makes updateLoadingStatus hide the
        // spinner, and makes onLoading show the loading dialog because pageInfo is null.
        mAddOnItemParams.offset = 0;
        mAddOnItemList.clear();
        pageInfo = null;
        mWareListAdapter.notifyDataSetChanged();// 这样才能删除掉之前listView的数据
        updateLoadingStatus();
        // Without a network connection no request is sent, and the error view shows its default
        // message with a retry button.
        if (!AndroidUtil.isNetworkAvailable(baseActivity)) {
            ToastUtils.showNoNetworkTip(getContext());
            setEmptyViewState(EmptyStatus.LOAD_FAILED);
        } else {
            requestAddOndata(false);
        }

        // Sort and filter changes pass true; retry and reload pass false. The click is recorded
        // with the current orderField and filterType and action "1".
        if (trackSort) {
            AddOnTracker tracker = new AddOnTracker(getContext(), (BasePage) Main.getInstance().getGANavigator().getTopPage());
            tracker.addOnClick(String.valueOf(mAddOnItemParams.orderField), String.valueOf(mAddOnItemParams.filterType), "1", "");
        }
    }

    /**
     * Requests progress toward the promotion for a list result. Each id prefers the value in the
     * result and falls back to the page's own value when that is empty. A null result returns at
     * once and leaves the container and the bottom view as they are.
     */
    private void requestAddOnProcess(AddOnItemResult result) {
        if (result == null) {
            return;
        }

        AddOnItemProcessParams params = new AddOnItemProcessParams();
        params.type = mType;
        params.businessType = TextUtils.isEmpty(result.businessType) ? mBusinessType : result.businessType;
        params.cartId = StorePrefs.getInstance(baseActivity).getUnloginCartId();
        params.value = mValue;
        params.storeId = TextUtils.isEmpty(result.storeId) ? mStoreId : result.storeId;
        params.venderId = TextUtils.isEmpty(result.venderId) ? mVenderId : result.venderId;
        RequestManager.getInstance().post(BusinessApi.Coudan.coudanProcessUrl, params.toJsonString(), AddOnItemProcessResult.class, new RequestListener<AddOnItemProcessResult>() {
            @Override
            public void onError(String errorCode, String errorMsg) {
                dismissLoadingDialog();
                // Hiding the container on failure also drops its height from the list offset.
                hideProcessContainer();
            }

            @Override
            public void onSuccess(AddOnItemProcessResult result) {
                dismissLoadingDialog();
                if (result == null) {
                    hideProcessContainer();
                    return;
                }

                // A template with placeholders is filled from result.contents; with no template,
                // mPromotionDesc is shown instead, or the container is hidden when that is empty
                // too.
                String templet = result.templet;
                if (!TextUtils.isEmpty(templet)) {
                    setProcessText(result, templet, "\\[\\]");
                    setListOffset();
                } else {
                    if (TextUtils.isEmpty(mPromotionDesc)) {
                        hideProcessContainer();
                    } else {
                        showProcessContainer();
                        mProcessTv.setText(mPromotionDesc);
                        setListOffset();
                    }
                }

                // The bottom view is refreshed on each successful progress response, including
                // those triggered by cart updates.
                bottomView.setVisibility(View.VISIBLE);
                bottomView.setData(result);

                // After this, the bottom view's callback opens the exchange dialog only when it
                // asks to show it.
                if (isFirstLoadData) {
                    isFirstLoadData = false;
                }

                if (isNeedLoadData) {
                    isNeedLoadData = false;
                }
            }

            @Override
            public void onLoading() {
            }
        });
    }

    /**
     * isLoadMore decides whether results are appended or replace the list, and whether a failure
     * shows the error view or only hides the footer spinner.
     */
    private void requestAddOndata(final boolean isLoadMore) {
        // The parameters are captured before sending so onSuccess can compare them with the
        // parameters current at that moment.
        final String param = mAddOnItemParams.toJsonString();
        RequestManager.getInstance().post(BusinessApi.Coudan.coudanUrl, param, AddOnItemResult.class, new RequestListener<AddOnItemResult>() {
            @Override
            public void onError(String errorCode, String errorMsg) {
                dismissLoadingDialog();
                hideProcessContainer();
                if (!isLoadMore) {
                    // For a first-page failure the server's message is shown; setEmptyViewState
                    // substitutes the default text when it is empty.
                    setEmptyViewState(EmptyStatus.LOAD_FAILED, errorMsg);
                } else {
                    loadingGifView.setVisibility(View.GONE);
                }
                // Clearing the flag lets the next scroll to the end try the page again.
                isLoading = false;
            }

            @Override
            public void onSuccess(AddOnItemResult addOnItemResult) {
                // An answer to a sort, filter or page that a later request has replaced is dropped.
                if (!param.equals(mAddOnItemParams.toJsonString())) {
                    return;
                }
                // For a first page the dialog is left open here and closed by the progress
                // request's callbacks or by the empty branch below.
                if (isLoadMore) {// 关闭dialog
                    dismissLoadingDialog();
                }

                // Progress is requested for any non-null result, even one without items.
                requestAddOnProcess(addOnItemResult);

                // Only a non-empty makeUpDate counts as data; a null result or an empty one goes
                // to the empty branch, which for load-more just hides the footer spinner.
                if (addOnItemResult != null && addOnItemResult.makeUpDate != null && !addOnItemResult.makeUpDate.isEmpty()) {
                    DMAddOnItemPage.this.addOnItemResult = addOnItemResult;
                    // A first-page answer replaces the list; a load-more answer is appended.
                    if (!isLoadMore) {
                        if (mAddOnItemList != null && mAddOnItemList.size() > 0) mAddOnItemList.clear();
                    }
                    // This pageInfo supplies the next offset and hasMore for the scroll listener.
                    pageInfo = addOnItemResult.pageInfo;
                    mAddOnItemList.addAll(addOnItemResult.makeUpDate);
                    mWareListAdapter.setItems(mAddOnItemList);

                    // Filter options are set only while the filter layout has none, so later pages
                    // and filter changes do not rebuild it.
                    if (mAutoFilterLayout.getDataSize() <= 0)
                        mAutoFilterLayout.setAddOnFilter(addOnItemResult.filterData, addOnItemResult.defaultFilterType);
                    setListOffset();
                    updateLoadingStatus();
                    setEmptyViewState(EmptyStatus.LOAD_SUCCESS);
                } else {
                    dismissLoadingDialog();
                    hideProcessContainer();
                    if (!isLoadMore) {
                        setEmptyViewState(EmptyStatus.EMPTY);
                    } else {
                        loadingGifView.setVisibility(View.GONE);
                    }
                }

                isLoading = false;
            }

            @Override
            public void onLoading() {
                // The loading dialog appears only when nothing has loaded yet; during load-more
                // the footer spinner is the indicator.
                if (pageInfo == null) {
                    setEmptyViewState(EmptyStatus.LOADING);
                }
            }
        });
    }

    /**
     * Passes an empty message, so LOAD_FAILED falls back to the default network-error text.
     */
    private void setEmptyViewState(EmptyStatus emptyStatus) {
        setEmptyViewState(emptyStatus, "");
    }

    /**
     * 更改EmptyView状态
     *
     * @param emptyStatus
     * @param errorMsg    当EmptyStatus为LOAD_FAILED是需要设置错误信息
     */
    private void setEmptyViewState(EmptyStatus emptyStatus, String errorMsg) {
        // Each case then adjusts visibility; an unmatched status leaves the empty view visible.
        mEmptyView.setVisibility(View.VISIBLE);
        switch (emptyStatus) {
            // Loading uses the page's dialog rather than the empty view.
            case LOADING:
                mEmptyView.setVisibility(View.GONE);
                showLoadingDialog(false);
                break;
            case LOAD_SUCCESS:
                mEmptyView.hideLoading();
                mListView.setVisibility(View.VISIBLE);
                mEmptyView.setVisibility(View.GONE);
                break;
            case LOAD_FAILED: {
                // Failure and empty states also hide the bottom view, and make the list invisible
                // rather than gone so it keeps its place in the layout.
                bottomView.setVisibility(View.GONE);
                mListView.setVisibility(View.INVISIBLE);
                mEmptyView.hideLoading();
                mEmptyView.setImage(R.drawable.icon_empty_network_error);
                if (TextUtils.isEmpty(errorMsg)) {
                    errorMsg = getResources().getString(R.string.network_error_retry);
                }
                mEmptyView.setContent(errorMsg);
                mEmptyView.getSubContentView().setVisibility(View.GONE);
                // The retry button calls refreshWareList(false), wired in setNoDataLayout.
                mEmptyView.setButtonVisible(View.VISIBLE);
                mEmptyView.setPbText(getResources().getString(R.string.net_work_try));
            }
            break;
            case EMPTY: {
                bottomView.setVisibility(View.GONE);
                mListView.setVisibility(View.INVISIBLE);
                mEmptyView.hideLoading();
                mEmptyView.setImage(R.drawable.ic_empty_no_data);
                mEmptyView.setButtonVisible(View.GONE);
                mEmptyView.setContent(getContext().getString(R.string.no_data));
                mEmptyView.setSubContent("");
            }
            break;
            default:
        }
    }

    /**
     * The filter layout is shown at once as a placeholder so its height counts in the offset
     * before filter data arrives; expanding or collapsing it changes that height, so the offset is
     * recomputed.
     */
    private void setFilterLayout() {
        mAutoFilterLayout.setVisibility(View.VISIBLE);// 先显示placehoder占位置
        mAutoFilterLayout.setExpandListener(new AutoFilterLayout.OnExpandListener() {
            @Override
            public void onExpandChanged(boolean isExpand) {
                setListOffset();
            }
        });
        mAutoFilterLayout.setOnItemSelectListener(new AutoFilterLayout.OnItemSelectListener() {
            @Override
            public void onItemSelected(AutoFilterLayout.KeyValue2 data, String category) {
                // A null selection is ignored; otherwise the key becomes filterType and the list
                // reloads from the first page.
                if (data == null)
                    return;
                mAddOnItemParams.filterType = data.getKey();
                refreshWareList(true);
            }
        });
    }

    private void setNoDataLayout() {
        mEmptyView.setRefreshButtonClickLinstener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshWareList(false);
            }
        });
    }

    /**
     * 设置引导布局的文字
     *
     * @param data
     * @param content
     */
    private void setProcessText(AddOnItemProcessResult data, String content, String regex) {
        showProcessContainer();
        // The raw template is set first, so it stays on screen when it holds no "[]" or the split
        // yields a single piece.
        mProcessTv.setText(content);
        if (content.contains("[]")) {
            try {
                String[] subString = content.split(regex);
                StringBuilder buffer = new StringBuilder(content);
                if (subString != null && subString.length > 1) {
                    for (int i = 0; i < subString.length - 1; i++) {// 最后1个不用替换,所以不用
                        int index = buffer.indexOf("[]");
                        buffer.replace(index, index + 2, data.contents.get(i));
                    }
                    String templet = buffer.toString();
                    DMLog.e(TAG, "templet: " + templet);
                    // 凑单中没有达标就有颜色
                    if (!data.reach) {
                        SpannableStringBuilder builder = new SpannableStringBuilder(templet);
                        ForegroundColorSpan spannable = new ForegroundColorSpan(getResources().getColor(R.color.color_tip_text));// 颜色设置
                        builder.setSpan(spannable, subString[0].length(), subString[0].length() + data.contents.get(0).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        builder.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), subString[0].length(), subString[0].length() + data.contents.get(0).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        mProcessTv.setText(builder);
                    } else {
                        mProcessTv.setText(templet);
                    }
                }
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each sort choice logs a click and sets orderField (1 for recommended, 2 for top-selling, 3
     * for price) and orderFieldType. It then reloads from the first page with tracking.
     */
    private void setSortBar() {
        sortBar.setPageType(5);
        sortBar.setClickListener(new CategorySortBar.SortClickListener() {
            @Override
            public void onSortHotClick() {// 热销
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("type", TAG);
                BuryPointApi.onElementClick("", "filter_topsale", "热销", params);
                mAddOnItemParams.orderField = 2;
                mAddOnItemParams.orderFieldType = 1;
                refreshWareList(true);
            }

            @Override
            public void onSortChooseClick() {
            }

            @Override
            public void onBrandClick() {// 推荐
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("type", TAG);
                BuryPointApi.onElementClick("", "filter_recommend", "推荐", params);
                mAddOnItemParams.orderField = 1;
                mAddOnItemParams.orderFieldType = 1;
                refreshWareList(true);
            }

            @Override
            public void onSortPriceChanged(boolean orderByDesc) {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("type", TAG);
                String clickId;
                String clickTxt;
                // orderByDesc true sends orderFieldType 2 and false sends 1; the other sorts
                // always send 1.
                if (orderByDesc) {
                    clickId = "filter_price_desc";
                    clickTxt = "价格_升序";
                    mAddOnItemParams.orderFieldType = 2;
                } else {
                    clickId = "filter_price_aes";
                    clickTxt = "价格_降序";
                    mAddOnItemParams.orderFieldType = 1;
                }
                BuryPointApi.onElementClick("", clickId, clickTxt, params);
                mAddOnItemParams.orderField = 3;
                refreshWareList(true);
            }
        });
    }

    /**
     * The title passed to the page wins when it is non-empty; otherwise the default string is
     * used.
     */
    private void setTitleName() {
        String title = getContext().getString(R.string.title_coupon_add_on);
        if (!StringUtil.isEmpty(mTitle)) {
            title = mTitle;
        }
        mCustomActionBar.setTitle(title);
    }

    /**
     * The header holds ivBanner, whose height is the list's top offset, and the footer holds the
     * spinner and the "no more" text. Because of the header, list positions are one greater than
     * adapter indexes.
     */
    private void setupWareListView() {
        // 添加header布局
        View header = LayoutInflater.from(getContext()).inflate(R.layout.dm_addon_item_page_header, null);
        ivBanner = header.findViewById(R.id.iv_banner);
        mListView.addHeaderView(header);
        // 添加底部刷新布局
        View footer = LayoutInflater.from(getContext()).inflate(R.layout.home_list_item_layout, null);
        loadingGifView = (NetImageView) footer.findViewById(R.id.loading_img);
        loadingGifView.setImageUrl(true, R.raw.loading_animation_list);
        mNomoreItems = (TextView) footer.findViewById(R.id.no_more_items);
        mListView.addFooterView(footer);
        // The footer stays invisible until updateLoadingStatus shows its footer_layout.
        footer.setVisibility(View.INVISIBLE);
        // 添加适配器
        mWareListAdapter = new AddOnItemAdapter(getContext());
        mWareListAdapter.setAnchorView(mCustomActionBar.getIconMenuOne());
        mListView.setAdapter(mWareListAdapter);
        mWareListAdapter.setOnAddOnChangeListener(new AddOnItemAdapter.OnAddOnChangeListener() {
            @Override
            public void onAddOnChanged(int action, AddOnItemBean addOnItemBean) {
                // Action 1 adds one unit to the cart and action 2 removes one; any other action is
                // only tracked. Cart results come back as EventBus events.
                if (action == 1) {//加1
                    CartManager.getInstance(getContext()).addToCart(addOnItemBean.storeId, addOnItemBean.skuId, "", 1, "20", "", "1");
                } else if (action == 2) {//减1
                    CartManager.getInstance(getContext()).decreaseWare(addOnItemBean.storeId, addOnItemBean.skuId, "", "20", "");
                }

                AddOnTracker tracker = new AddOnTracker(getContext(), (BasePage) Main.getInstance().getGANavigator().getTopPage());
                tracker.addOnClick(String.valueOf(mAddOnItemParams.orderField), String.valueOf(mAddOnItemParams.filterType), "2", addOnItemBean.skuId);
            }
        });
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // For example, first row 5 with 8 rows visible gives 12, a list position that
                // counts the header.
                visibleLastIndex = visibleItemCount + firstVisibleItem - 1;
                // 滑动显示BlockLayout
                // 如果视图从底部向顶部滑动，并且滑到顶部，显示block布局
                if (firstVisibleItem == 0) {
                    // Only a move from a scrolled position back to the top shows the bars; the
                    // initial -1 keeps the first layout pass from doing it.
                    if (oldFirstVisibleItem > 0) {
                        hideFilterBarLayout(false);
                    }
                }

                // showGoTopButton ignores calls that repeat the current state, so calling it on
                // every scroll is cheap.
                if (firstVisibleItem > 10) {
                    showGoTopButton(true);
                } else {
                    showGoTopButton(false);
                }
                oldFirstVisibleItem = firstVisibleItem;
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                int itemCount = mWareListAdapter.getCount() + 1;// 由于加上headeView 所以要+1
                // 到最底部自动加载更多
                if (scrollState == SCROLL_STATE_IDLE && visibleLastIndex == itemCount) {
                    boolean hasMore = false;
                    // A null pageInfo means nothing has loaded, which is treated as no further
                    // pages.
                    if (pageInfo != null) hasMore = pageInfo.hasMore;
                    if (hasMore) {
                        // 去加载数据
                        if (!isLoading) {
                            isLoading = true;
                            // The next offset is taken from the server's pageInfo rather than
                            // computed from the list size.
                            mAddOnItemParams.offset = pageInfo.offset;
                            requestAddOndata(true);
                        }
                    } else {
                        // 没有更多了
                        DMLog.d(TAG, "没有更多了");
                        mNomoreItems.setVisibility(View.VISIBLE);
                        mNomoreItems.setText(R.string.no_more_data);
                        mNomoreItems.setBackgroundColor(Color.parseColor("#ffffff"));
                    }
                }
            }
        });
        // 设置点击事件
        mWareListAdapter.setOnAddOnItemClickListener(new AddOnItemAdapter.OnAddOnItemClickListener() {
            @Override
            public void onItemClick(View view, int index) {
                // The index is checked against the adapter count before getItem is called.
                if (index < mWareListAdapter.getCount()) {
                    AddOnItemBean wareBean = (AddOnItemBean) mWareListAdapter.getItem(index);
                    if (wareBean != null) {
                        magicMoveImage = view.findViewById(R.id.iv_image);
                        titleView = view.findViewById(R.id.tv_name);
                        priceView = view.findViewById(R.id.tv_price);
                        if (wareBean == null) {// 商品不能为空
                            return;
                        }

                        jumpPage(wareBean);

                        new AddOnTracker(getContext(), (BasePage) Main.getInstance().getGANavigator().getTopPage())
                                .addOnClick(String.valueOf(mAddOnItemParams.orderField), String.valueOf(mAddOnItemParams.filterType), "1", wareBean.skuId);
                    }
                }
            }

        });
        // Compares each move with the down position, which is not updated during the move. A drag
        // more than 10 pixels up hides the bars and one more than 10 down shows them. It returns
        // false so the list still scrolls.
        mListView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                float currentY = event.getY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastListTouchY = currentY;
                        break;
                    case MotionEvent.ACTION_MOVE: {
                        // A move with no recorded down takes its own position as the start and
                        // does nothing else.
                        if (lastListTouchY == -999) {
                            lastListTouchY = currentY;
                            return false;
                        }

                        float detaY = currentY - lastListTouchY;
                        if (detaY < -10) {
                            hideFilterBarLayout(true);
                        } else if (detaY > 10) {
                            hideFilterBarLayout(false);
                        }
                    }
                    break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        lastListTouchY = -999;
                        break;
                }
                return false;
            }
        });

        // 返回顶部
        ivScrollTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps to the top and shows the bars at once, without animation and without
                // changing showBlock, so they appear only if they are already meant to be shown.
                mListView.setSelection(0);
                setListOffset();
                if (showBlock) {
                    sortBar.setVisibility(View.VISIBLE);
                }
                if (showBlock) {
                    filterLayout.setVisibility(View.VISIBLE);
                }
                if (showBlock && isShowProcess) {
                    mProcessContainerFl.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Grows the button from 0 to 1 over 150 ms when showing. When hiding, it shrinks from 1 to 0
     * and sets the button gone after the same delay.
     */
    private void showGoTopButton(boolean show) {
        if (show == isGoTopBtnShown) {
            return;
        }

        isGoTopBtnShown = show;
        GrowAnimation goTopAnim = new GrowAnimation();
        goTopAnim.setDuration(150);
        if (show) {
            goTopAnim.setKeyframes(new float[]{0f, 1f});
            ivScrollTop.setVisibility(View.VISIBLE);
        } else {
            goTopAnim.setKeyframes(new float[]{1f, 0f});
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // If the button was asked to show again during the shrink, it is left visible.
                    if (isGoTopBtnShown) {
                        return;
                    }
                    ivScrollTop.setVisibility(View.GONE);
                }
            }, goTopAnim.getDuration());
        }
        goTopAnim.animateView(ivScrollTop);
    }

    private void showProcessContainer() {
        isShowProcess = true;
        mProcessContainerFl.setVisibility(View.VISIBLE);
    }

    /************************
     * 动态设置listview的偏移量
     *
     */
    public void setListOffset() {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ivBanner.getLayoutParams();
        if (params != null) {// 广告条高度作为列表顶部偏移量
            params.height = measureFilterSortHeight();
            ivBanner.requestLayout();
        }
    }

    /************************
     * 根据手指滑动方向控制顶部排序栏和筛选栏的显示及隐藏
     *
     * @param isMoveUp 界面向上滑
     */
    public void hideFilterBarLayout(boolean isMoveUp) {
        // Hiding needs the bars to be shown, the list to be longer than the screen and the list
        // not to be at the top. At the top, showing happens at once; elsewhere hidden bars slide
        // back in.
        int firstItem = mListView.getFirstVisiblePosition();
        if (isMoveUp) { //hidden
            // For example, first position 3 and last position 8 give 6 visible rows; header and
            // footer positions are counted too.
            int visibleCount = mListView.getLastVisiblePosition() - firstItem + 1;
            if (showBlock && visibleCount < mWareListAdapter.getCount() && firstItem > 0) {
                showBlock = false;
                filterLayout.startAnimation(translateTopOut);
                sortBar.startAnimation(translateTopOut);
                if (isShowProcess) {
                    mProcessContainerFl.startAnimation(translateTopOut);
                }
            }
        } else { //show
            if (firstItem == 0) {
                showBlock = true;
                // Stops any running slide so the bars rest in place; showBlock is already true, so
                // a slide-out's end handler will not hide them.
                filterLayout.clearAnimation();
                sortBar.clearAnimation();
                mProcessContainerFl.clearAnimation();
                filterLayout.setVisibility(View.VISIBLE);
                sortBar.setVisibility(View.VISIBLE);
                if (isShowProcess) {
                    mProcessContainerFl.setVisibility(View.VISIBLE);
                }
                setListOffset();
            } else {
                if (!showBlock) {
                    showBlock = true;
                    filterLayout.startAnimation(translateTopIn);
                    sortBar.startAnimation(translateTopIn);
                    if (isShowProcess) {
                        mProcessContainerFl.startAnimation(translateTopIn);
                    }
                }
            }
        }
    }

    /*************************
     * 计算排序栏加上过滤栏的总高度，排序位于顶部在过滤栏的上方
     *
     * @return
     */
    public int measureFilterSortHeight() {
        int headerHeight = 0;
        if (showBlock) {
            // 顶部排序栏
            sortBar.measure(0, 0);
            headerHeight = sortBar.getMeasuredHeight();

            FrameLayout.LayoutParams sortBarParams = (FrameLayout.LayoutParams) filterLayout.getLayoutParams();
            sortBarParams.topMargin = headerHeight;
            filterLayout.requestLayout();

            filterLayout.measure(0, 0);
            headerHeight += filterLayout.getMeasuredHeight();
            if (isShowProcess) {
                FrameLayout.LayoutParams processContainerParams = (FrameLayout.LayoutParams) mProcessContainerFl.getLayoutParams();
                processContainerParams.topMargin = headerHeight;
                mProcessContainerFl.requestLayout();
                mProcessContainerFl.measure(0, 0);
                headerHeight += mProcessContainerFl.getMeasuredHeight();
            }
        } else {
            if (isShowProcess) {
                FrameLayout.LayoutParams processContainerParams = (FrameLayout.LayoutParams) mProcessContainerFl.getLayoutParams();
                processContainerParams.topMargin = 0;
                mProcessContainerFl.requestLayout();
                mProcessContainerFl.measure(0, 0);
                headerHeight += mProcessContainerFl.getMeasuredHeight();
            }
        }

        return headerHeight;
    }

    @Override
    public void pageReload() {
        super.pageReload();
        if (isNeedLoadData) {
            exchangeListDialog.clearSelection();
            refreshWareList(false);
        }
    }

    /**
     * When no more pages exist the spinner is hidden, but the "no more" text appears only once
     * scrolling reaches the end.
     */
    private void updateLoadingStatus() {
        mListView.findViewById(R.id.footer_layout).setVisibility(View.VISIBLE);
        if (pageInfo != null && pageInfo.hasMore) {
            loadingGifView.setVisibility(View.VISIBLE);
            mNomoreItems.setVisibility(View.GONE);
        } else {
            loadingGifView.setVisibility(View.GONE);
        }
    }

    /***************************** 监听事件处理 ***************************************/
    @Override
    public void clickMenuOne() {
        // When StoreManager does not report online, the menu button goes back; otherwise it opens
        // the cart page.
        if (!StoreManager.getInstance().isOnline()) {
            back();
        } else {
            navigator.forward("app://DMShopcartPage");
        }
    }

    @Override
    public void clickMenuTwo() {

    }

    @Override
    public void back() {
        this.backward();
    }

    @Override
    public boolean onEnableBackPressed() {
        // A visible exchange dialog consumes the back press when dismissIfShowing returns true;
        // otherwise the page goes back. Both paths return false.
        if (exchangeListDialog == null || exchangeListDialog.getVisibility() != View.VISIBLE || !exchangeListDialog.dismissIfShowing()) {
            backward();
        }
        return false;
    }

    @Override
    public View getActionBarView() {
        return mCustomActionBar;
    }

    /**
     * 注册EventBus监听
     */
    @Override
    public void onPageInit() {
        super.onPageInit();
        EventBus.getDefault().register(this);
        mAddOnItemParams = new AddOnItemParams();
        mAddOnItemParams.type = mType;
        mAddOnItemParams.value = mValue;
        mAddOnItemParams.businessType = mBusinessType;
        mAddOnItemParams.orderField = 1;
        mAddOnItemParams.orderFieldType = 1;
        mAddOnItemParams.offset = pageInfo == null ? 0 : pageInfo.offset;
        mAddOnItemParams.storeId = mStoreId;
        mAddOnItemParams.venderId = mVenderId;
        mAddOnItemList = new ArrayList<AddOnItemBean>();
        initView();
        bottomView.setListener(new AddOnBottomView.OnAddOnChangeListener() {
            @Override
            public void onAddOnChanged(boolean show, GoodVOBean goodVO, List<OptTradeSkusBean> normalOptSkus, List<OptTradeSkusBean> coudanOptSkus) {
                exchangeListDialog.setDataList(goodVO, normalOptSkus, coudanOptSkus, mValue);
                // The dialog's data is refreshed on every callback; it opens on every callback
                // before the first progress success, and afterwards only when show is true.
                if (isFirstLoadData || show) {
                    exchangeListDialog.show(DMAddOnItemPage.this);
                }
            }
        });
    }

    /**
     * 注销EventBus监听
     */
    @Override
    public void onPageDestroy() {
        // Pairs with the register in onPageInit, so no events reach the page after it is
        // destroyed.
        super.onPageDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPageDidShown() {
        super.onPageDidShown();
        // A page view is recorded with mType each time the page is shown.
        new AddOnTracker(getContext(), (BasePage) Main.getInstance().getGANavigator().getTopPage()).addOnPageView(mType);
    }

    @Override
    public void onPageDidForwardToMe() {
        super.onPageDidForwardToMe();
        if (!AndroidUtil.isNetworkAvailable(baseActivity)) {
            ToastUtils.showNoNetworkTip(getContext());
            setEmptyViewState(EmptyStatus.LOAD_FAILED);
        } else {
            requestAddOndata(false);
        }
    }

    /*********************
     * 监听购物车事件
     *
     */
    public void onEventMainThread(CartCountEvent event) {
        int cartCount = CartManager.getInstance(getContext()).getCartCount();
        DMLog.i(TAG, "CartCountEvent, ware count: " + cartCount);

        mWareListAdapter.notifyDataSetChanged();
        mCustomActionBar.setCartCount(cartCount);
    }

    /*********************
     * 监听购物车事件
     *
     */
    public void onEventMainThread(CartUpdateEvent event) {
        DMLog.i(TAG, "Cart update event");
        GANavigator navigator = GANavigator.getInstance();
        if (navigator.getTopPage() instanceof DMAddOnItemPage) {
            mWareListAdapter.notifyDataSetChanged();
            dismissLoadingDialog();
            if (event.type == CartUpdateEvent.TYPE_ADD) {
                // The success toast appears only when the navigation bar has no cart icon.
                if (Main.getInstance().getNavBarView().getShopcartIcon() == null)
                    ToastUtils.showSuccess(getContext(), getString(R.string.wm_priberix_addtocart_success), Toast.LENGTH_SHORT);
            }
            int cartCount = CartManager.getInstance(getContext()).getCartCount();
            mCustomActionBar.setCartCount(cartCount);
            exchangeListDialog.clearSelection();
            requestAddOnProcess(addOnItemResult);
        }
        isNeedLoadData = true;
    }

    public void onEventMainThread(CartErrorEvent event) {
        DMLog.i(TAG, "CartErrorEvent, add error");
        GANavigator navigator = GANavigator.getInstance();
        // Errors are shown only while this page is on top, and only when the event carries a
        // non-empty message.
        if (navigator.getTopPage() instanceof DMAddOnItemPage) {
            mWareListAdapter.notifyDataSetChanged();
            dismissLoadingDialog();
            int cartCount = CartManager.getInstance(getContext()).getCartCount();
            mCustomActionBar.setCartCount(cartCount);
            if (event != null && !StringUtil.isEmpty(event.errorMsg)) {
                ToastUtils.showError(getContext(), event.errorMsg, Toast.LENGTH_SHORT);
            }
        }

    }

    /**********************
     * 商品浏览信息变化时刷新列表
     *
     */
    public void onEventMainThread(WareBrowserEvent event) {
        GANavigator navigator = GANavigator.getInstance();
        // Rows are redrawn only while this page is on top.
        if (navigator.getTopPage() instanceof DMAddOnItemPage) {
            mWareListAdapter.notifyDataSetChanged();
        }
    }

    public void onEventMainThread(MapPayloadEvent event) {
        // A null event is ignored and the previous payload is kept.
        if (event != null)
            magicMoveSet = event.params;
    }

    @Override
    public Map<String, Object> magicMoveSet() {
        return magicMoveSet;
    }
}
