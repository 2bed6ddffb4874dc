/*
 * Shows one tag's detail page: a header with the tag's image, name and description, an add or
 * cancel button for the tag, and a two-column grid of wares loaded page by page. onPageInit wires
 * the views, the action bar, the EventBus registration and a scroll listener. onPageDidForwardToMe
 * loads the first page. The scroll listener then asks for further pages, sharing curPage,
 * hasMoreData and isLoading with the request callbacks in loadDataFromServer. The same listener
 * swaps the action bar between a transparent style over the header and a white style with the tag
 * name, once the grid nears the top.
 */
package com.wm.priberix.pages.mine;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priberix.framework.BasePage;
import com.priberix.framework.R;
import com.priberix.framework.databury.BuryPointApi;
import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.http.ApiParam;
import com.priberix.framework.network.http.BasePo;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.StringUtil;
import com.priberix.framework.views.CustomActionBar;
import com.priberix.framework.views.NetImageView;
import com.priberix.garouter.animation.DropBoxAnimation;
import com.priberix.garouter.navigator.GANavigator;
import com.priberix.garouter.view.DMViewUtil;
import com.df.lib.ui.toast.ToastUtils;
import com.wm.priberix.business.api.BusinessApi;
import com.wm.priberix.business.dto.my.TagWareListResponse;
import com.wm.priberix.business.dto.my.UserTagBean;
import com.wm.priberix.business.dto.my.WareInfoVOBean;
import com.wm.priberix.business.event.AttrMapEvent;
import com.wm.priberix.business.event.CartErrorEvent;
import com.wm.priberix.business.event.CartUpdateEvent;
import com.wm.priberix.business.http.param.ChangeTagParam;
import com.wm.priberix.business.http.param.TagWareListParam;
import com.wm.priberix.business.util.CommonUtils2;
import com.wm.priberix.pages.mine.user.DMLifeRecordFloorPage;
import com.wm.priberix.pages.mine.user.adapter.LiferecordTagDetailAdapter;
import com.wm.priberix.pages.shopcart.CartManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DMLifeRecordTagsDetailsPage extends BasePage {
    private static final int PAGE_SIZE = 20;
    /**
     * 是否有更多数据
     */
    private boolean hasMoreData;
    /**
     * Set to true before each ware-list request and back to false in both callbacks, so the scroll
     * listener never starts a second page while one is still in flight.
     */
    private boolean isLoading;
    private CustomActionBar customActionBar;
    private String tagCode;
    private String businessType;
    /**
     * Taken from the server's tagInfo on each ware-list response, and flipped locally only after a
     * successful change-tag request.
     */
    private boolean isChosen;
    /**
     * Filled by AttrMapEvent and handed back to the framework through magicMoveSet; it stays null
     * until such an event arrives.
     */
    private Map<String, Object> mapSet;
    /**
     * Holds the wares of every page loaded so far; a first-page load clears it and each load-more
     * appends to it, and the adapter is given this same list.
     */
    private List<WareInfoVOBean> wareList = new ArrayList<>();
    private LiferecordTagDetailAdapter adapter;
    /**
     * Page number sent with the next ware-list request; it starts at 1 and the scroll listener
     * increments it before each load-more.
     */
    private int curPage = 1;
    /*************** view ***************/
    private NestedScrollView nestedScrollView;
    private NetImageView nivHeaderBg;
    private View llHeaderContent;
    private TextView tvTagName;
    private TextView tvTagDes;
    private TextView tvAddTag;
    private TextView tvAllTag;
    private RecyclerView rvWareList;
    private TextView tvFootNoMoreTip;
    private ImageView ivScrollToTop;
    private Context context;
    /**
     * Vertical window position of the ware grid, measured after layout in onPageDidForwardToMe;
     * the scroll listener compares scrollY with it to decide when to restyle the action bar.
     */
    private int height;
    private boolean isFromUserCenterPage;

    public DMLifeRecordTagsDetailsPage(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Navigates through the router using the URL built by getForwardUrl.
     */
    public static void forwardToMe(String tagCode, boolean isFromUserCenterPage, String businessType) {
        GANavigator.getInstance().forward(getForwardUrl(tagCode, isFromUserCenterPage, businessType));
    }

    /**
     * Arguments are concatenated without encoding, so a null tagCode or businessType is sent as
     * the text "null".
     */
    public static String getForwardUrl(String tagCode, boolean isFromUserCenterPage, String businessType) {
        return "app://DMLifeRecordTagsDetailsPage?tagCode=" + tagCode + "&isFromUserCenterPage=" + isFromUserCenterPage + "&businessType=" +businessType;
    }

    /**
     * Requests page curPage, so the caller must set curPage first; isLoadMore decides whether
     * updateUIByResponse appends to the grid or replaces its contents.
     */
    private void loadDataFromServer(final boolean isLoadMore) {
        isLoading = true;
        ApiParam apiParam = new TagWareListParam(tagCode, curPage, businessType);
        RequestManager.getInstance().post(BusinessApi.MyPage.tagWareListUrl, apiParam.toJsonString(), TagWareListResponse.class, new RequestListener<TagWareListResponse>() {

            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(TagWareListResponse response) {
                isLoading = false;
                // A null body stops paging, so scrolling to the bottom then shows the no-more
                // footer instead of retrying.
                if (response != null) {
                    updateUIByResponse(response, isLoadMore);
                } else {
                    hasMoreData = false;
                }
            }

            @Override
            public void onError(String errCode, String errMsg) {
                // An error also clears hasMoreData, so the scroll listener requests nothing
                // further after a failed page.
                isLoading = false;
                hasMoreData = false;
                ToastUtils.showInfo(context, errMsg, Toast.LENGTH_SHORT);
            }
        });
    }

    private void onClickAddTag() {
        if (!AndroidUtil.isNetworkAvailable(context)) {
            ToastUtils.showNoNetworkTip(getContext());
            return;
        }

        // Sends 2 when the tag is already chosen, which cancels it, and 1 otherwise, which adds
        // it; the tracking event and its label follow the same choice.
        int action = isChosen ? 2 : 1;
        BuryPointApi.onElementClick("", isChosen ? "lifezhi2_cancellabel" : "lifezhi2_addlabel", isChosen ? "取消标签" : "添加标签");
        ApiParam apiParam = new ChangeTagParam(action, tagCode);
        RequestManager.getInstance().post(BusinessApi.MyPage.changeTagUrl, apiParam.toJsonString(), BasePo.class, new RequestListener<BasePo>() {
            @Override
            public void onLoading() {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(BasePo basePo) {
                dismissLoadingDialog();
                // The local state and the button text change only after the server confirms, so a
                // failed request leaves both as they were.
                isChosen = !isChosen;
                tvAddTag.setText(isChosen ? "取消标签" : "+  添加标签");
            }

            @Override
            public void onError(String errCode, String errMsg) {
                dismissLoadingDialog();
                ToastUtils.showInfo(context, errMsg, Toast.LENGTH_SHORT);
            }
        });
    }

    private void onClickAllTag() {
        // Opened from the user center, the page moves forward to the floor page; otherwise it
        // simply goes back one page.
        if (isFromUserCenterPage) {
            BuryPointApi.onElementClick("app://DMLifeRecordFloorPage?&businessType=" + businessType, "lifezhi2_alllabel", "全部标签");
            DMLifeRecordFloorPage.forwardToMe(businessType);
        } else {
            backward();
        }
    }

    private void onClickScrollToTop() {
        // Taps less than 1000 ms apart are ignored; fling(0) stops any running fling so it does
        // not fight the smooth scroll to the top.
        if (CommonUtils2.isFrequentClick(1000L)) return;
        nestedScrollView.fling(0);
        nestedScrollView.smoothScrollTo(0, 0);
    }

    /**
     * The header image is requested at full screen width and 300 dp high; when tagInfo is null the
     * header texts keep their previous values.
     */
    private void updateUIByResponse(TagWareListResponse response, boolean isLoadMore) {
        // header
        nivHeaderBg.setImageUrl(response.headImgUrl, AndroidUtil.getScreenWidth(getContext()), DMViewUtil.dip2px(300.0F));
        // header content
        UserTagBean tagBean = response.tagInfo;
        if (tagBean != null) {
            isChosen = tagBean.isChosen;
            tvAddTag.setVisibility(View.VISIBLE);
            tvAddTag.setText(isChosen ? "取消标签" : "+  添加标签");

            String tagDesc = tagBean.tagDesc;
            if (StringUtil.isEmpty(tagDesc)) {
                tvTagDes.setVisibility(View.GONE);
            } else {
                tvTagDes.setVisibility(View.VISIBLE);
                tvTagDes.setText(tagDesc);
            }

            tvTagName.setText(tagBean.tagName);
        }

        // content
        List<WareInfoVOBean> wareInfoList = response.wareList;
        int wareCount = wareInfoList == null ? 0 : wareInfoList.size();
        // A non-empty page sets hasMoreData from response.hasNext, while an empty or missing list
        // ends paging even if hasNext is true. Example: the first page returns 20 wares with
        // hasNext true, so the list holds 20; at the bottom curPage becomes 2, and 15 more wares
        // give 35.
        if (wareInfoList != null && wareCount > 0) {
            if (!isLoadMore) {
                wareList.clear();
            }
            hasMoreData = response.hasNext;
            wareList.addAll(wareInfoList);
            adapter.setWareList(wareList);
            adapter.notifyDataSetChanged();
        } else {
            hasMoreData = false;
        }
    }

    @Override
    public View getActionBarView() {
        return customActionBar;
    }

    @Override
    public Map<String, Object> magicMoveSet() {
        return mapSet;
    }

    /**
     * Runs on the posting thread and only stores the parameters.
     */
    public void onEvent(AttrMapEvent event) {
        mapSet = event.params;
    }


    /**
     * Every registered page instance receives cart events, so only the instance on top of the
     * navigator stack dismisses its dialog and refreshes the cart badge.
     */
    public void onEventMainThread(CartUpdateEvent event) {
        if (GANavigator.getInstance().getTopPage() instanceof DMLifeRecordTagsDetailsPage) {
            dismissLoadingDialog();
            CartManager cartManager = CartManager.getInstance(getContext());
            customActionBar.setCartCount(cartManager.getCartCount());
        }
    }

    public void onEventMainThread(CartErrorEvent event) {
        if (GANavigator.getInstance().getTopPage() instanceof DMLifeRecordTagsDetailsPage) {
            dismissLoadingDialog();
        }
    }

    @Override
    public void onPageDestroy() {
        super.onPageDestroy();
        // Pairs with the register call in onPageInit, so a destroyed page stops receiving cart
        // events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPageDidForwardToMe() {
        super.onPageDidForwardToMe();
        // 记录商品列表在窗口中的纵向位置
        post(new Runnable() {
            @Override
            public void run() {

                final int[] rvWareListViewLocation = AndroidUtil.getLocationInWindowPosition(rvWareList);
                // Index 1 of the location array is the y coordinate.
                height = rvWareListViewLocation[1];
            }

        });
        CartManager cartManager = CartManager.getInstance(getContext());
        customActionBar.setCartCount(cartManager.getCartCount());
        // Loads the first page with isLoadMore false, which replaces any wares already in the
        // list.
        loadDataFromServer(false);
    }

    @Override
    public void onPageDidShown() {
        super.onPageDidShown();
        // Pads the header content by the action bar's height, which is known only after layout, so
        // the name and button sit below the overlaid bar.
        post(new Runnable() {
            @Override
            public void run() {
                llHeaderContent.setPadding(0, customActionBar.getHeight(), 0, 0);
            }
        });
    }

    @Override
    public void onPageInit() {
        super.onPageInit();
        EventBus.getDefault().register(this);
        /******************* custom action bar *********************/
        // opens over the header: the layout gives the title and the light cart icon, the bar lets the header show through
        customActionBar.setActionBarBackgroundColor(ContextCompat.getColor(context, R.color.color_transparent));
        customActionBar.setActionBarTitleColor(ContextCompat.getColor(context, R.color.white));
        customActionBar.setActionBarIconLeft(ContextCompat.getDrawable(context, R.drawable.life_record_bar_back_light));
        customActionBar.setBackListener(new CustomActionBar.BackListener() {
            @Override
            public void back() {
                backward();
            }
        });
        customActionBar.setMenuListener(new CustomActionBar.MenuListener() {
            @Override
            public void clickMenuOne() {
                forward("app://DMShopcartPage");
            }

            @Override
            public void clickMenuTwo() {
            }
        });
/******************* custom action bar *********************/

        rvWareList.setNestedScrollingEnabled(false);
        rvWareList.setFocusableInTouchMode(false);
        // Two columns; the grid does no nested scrolling of its own, so the outer
        // NestedScrollView's bottom check drives paging.
        rvWareList.setLayoutManager(new GridLayoutManager(context, 2));
        adapter = new LiferecordTagDetailAdapter();
        rvWareList.setAdapter(adapter);
        adapter.setClickListener(new LiferecordTagDetailAdapter.WareClickListener() {
            @Override
            public void onWareClick(WareInfoVOBean wareInfo, NetImageView ivWareImage) {
                // Animates the ware image toward the cart icon, then adds one unit of the item to
                // the cart.
                DropBoxAnimation.animate(ivWareImage, customActionBar.getIconMenuOne());
                CartManager cartManager = CartManager.getInstance(getContext());
                cartManager.addToCart(wareInfo.storeId, wareInfo.skuId, "", 1, "25", "", "1");
            }
        });
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The back-to-top button appears once the scroll offset is more than one screen
                // height.
                if (scrollY > AndroidUtil.getScreenHeight(context)) {
                    ivScrollToTop.setVisibility(View.VISIBLE);
                } else {
                    ivScrollToTop.setVisibility(View.GONE);
                }

                // Reaching the bottom while more data exists requests the next page; this can fire
                // on every scroll event at the bottom, so a request still in flight blocks further
                // ones until it returns.
                if (!nestedScrollView.canScrollVertically(1)) {
                    if (hasMoreData) {
                        if (!isLoading) {
                            curPage++;
                            loadDataFromServer(true);
                        }
                    } else {
                        // Reaching the bottom with no more pages shows the no-more footer; nothing
                        // in the shown code hides it again.
                        tvFootNoMoreTip.setVisibility(View.VISIBLE);
                    }
                }

                CharSequence title = customActionBar.getTvTitle().getText();


                // The switch point is the grid's window y minus half the bar height. Example: with
                // the grid at 900 px and a 120 px bar, scrolling down past 840 px shows the tag
                // name on white, and scrolling back above 840 px restores the transparent style.
                // Comparing the current title keeps each switch from being applied again on every
                // scroll event.
                if (scrollY > oldScrollY) {
                    //向上滑动
                    if (TextUtils.equals(context.getString(R.string.life_record_title), title) && (height - (customActionBar.getHeight() / 2)) <= scrollY) {
                        customActionBar.setActionBarTitleColor(ContextCompat.getColor(context, R.color.color_222222));
                        customActionBar.setTitle(tvTagName.getText().toString());
                        customActionBar.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                        customActionBar.setActionBarIconMenuOne(ContextCompat.getDrawable(context, R.drawable.life_record_bar_menu_dark));

                        customActionBar.setActionBarIconLeft(ContextCompat.getDrawable(context, R.drawable.life_record_bar_back_dark));
                    }
                } else {
                    //向下滑动
                    if (!TextUtils.equals(context.getString(R.string.life_record_title), title) && (height - (customActionBar.getHeight() / 2)) > scrollY) {
                        customActionBar.setTitle(R.string.life_record_title);
                        customActionBar.setBackgroundColor(ContextCompat.getColor(context, R.color.color_transparent));
                        customActionBar.setActionBarTitleColor(ContextCompat.getColor(context, R.color.white));
                        customActionBar.setActionBarIconLeft(ContextCompat.getDrawable(context, R.drawable.life_record_bar_back_light));
                        customActionBar.setActionBarIconMenuOne(ContextCompat.getDrawable(context, R.drawable.life_record_bar_menu_light));
                    }
                }
            }
        });
    }
}
