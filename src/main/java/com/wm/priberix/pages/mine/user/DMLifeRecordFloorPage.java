/*
 * Shows the user's avatar and nickname above two server-backed tag lists: a horizontal strip of
 * chosen tags and a three-column grid of tags, each fetched in pages of PAGE_SIZE. onPageInit
 * wires the back button, user info, list listeners and retry buttons. onPageDidShown resets both
 * page counters and requests page one of each list, the grid 300 ms later. Reaching the end of
 * either list bumps that list's counter and requests the next page, guarded by that list's loading
 * and has-more flags. A failed first page shows that list's own failure view, a failed later page
 * only a toast, and no network at show time swaps the whole page for the empty view.
 */
package com.wm.priberix.pages.mine.user;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priberix.framework.BasePage;
import com.priberix.framework.R;
import com.priberix.framework.databury.BuryPointApi;
import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.http.ApiParam;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.StringUtil;
import com.priberix.framework.views.CustomActionBar;
import com.priberix.framework.views.NetImageView;
import com.priberix.garouter.navigator.GANavigator;
import com.df.lib.ui.toast.ToastUtils;
import com.wm.priberix.business.api.BusinessApi;
import com.wm.priberix.business.constants.EmptyStatus;
import com.wm.priberix.business.dto.my.TagListResponse;
import com.wm.priberix.business.dto.my.UserTagBean;
import com.wm.priberix.business.http.param.TagListParams;
import com.wm.priberix.business.user.UserInfoPo;
import com.wm.priberix.business.user.UserManager;
import com.wm.priberix.business.util.NicknameUtil;
import com.wm.priberix.pages.mine.DMLifeRecordTagsDetailsPage;
import com.wm.priberix.pages.mine.user.adapter.LifeRcordChosenTagAdapter;
import com.wm.priberix.pages.mine.user.view.LifeRecordLoadFailedView;
import com.wm.priberix.touch.RecyclerTouchListener;
import com.wm.priberix.views.common.EmptyView;

import java.util.ArrayList;
import java.util.List;

/**
 * 生活志首页:打底页
 */
public class DMLifeRecordFloorPage extends BasePage {

    /**
     * 接口一页的条数
     */
    public static final int PAGE_SIZE = 15;
    /**
     * Its height sets the content's top padding and the scroll offset at which the bar switches
     * between transparent and opaque styling.
     */
    private CustomActionBar customActionBar;

    private ImageView IvHeader;
    private NetImageView nivHeadPhoto;
    private TextView tvNickName;
    private TextView tvChosenTagTip;
    private RecyclerView rvChosenTagList;
    private LinearLayout llSpecialTagContainer;
    private RecyclerView rvTagList;

    private LifeRcordChosenTagAdapter chosenTagAdapter;
    private LifeRcordChosenTagAdapter tagAdapter;

    /**
     * Shown only when the first page of chosen tags fails; the bottom one does the same for the
     * tag grid.
     */
    private LifeRecordLoadFailedView topLoadFailedView;
    private LifeRecordLoadFailedView bottomLoadFailedView;

    private EmptyView emptyView;
    private View rlContent;

    private NestedScrollView nestedScrollView;

    //当前页码
    private int curPageForChosenTag = 1;
    private int curPageForTag = 1;

    //是否有更多的数据
    private boolean hasMoreChosenTagData;
    /**
     * Both start false, so no load-more can fire until a first page has come back with at least
     * PAGE_SIZE items.
     */
    private boolean hasMoreTagData;
    //标签列表是否正在加载更多
    private boolean isLoadingMoreTag;
    private boolean isLoadingMoreChosenTag;
    /**
     * Sent with every tag request and passed on to every tag detail navigation.
     */
    private String businessType;

    /**
     * The adapters receive these same list objects, and click positions index straight into them.
     */
    private List<UserTagBean> tagList = new ArrayList<UserTagBean>();
    private List<UserTagBean> chosenTagList = new ArrayList<UserTagBean>();
    private Context context;

    public DMLifeRecordFloorPage(Context context) {
        super(context);
        this.context = context;
    }

    /**
     *
     * @param businessType 生活志跳转所在维度
     */
    public static void forwardToMe(String businessType) {
        // The business type is appended to the route as given.
        GANavigator.getInstance().forward("app://DMLifeRecordFloorPage?&businessType=" + businessType);
    }

    /**
     * 特色标签隐藏,添加标签显示
     */
    private void hideChosenTagList() {
        // Used when the chosen-tag response is null or empty, so the tip replaces the strip.
        tvChosenTagTip.setVisibility(View.VISIBLE);
        rvChosenTagList.setVisibility(View.GONE);
    }

    private void initRecyclerView() {
        rvChosenTagList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        chosenTagAdapter = new LifeRcordChosenTagAdapter(context,false);
        rvChosenTagList.setAdapter(chosenTagAdapter);
        // Both callbacks call the load-more check on every scroll event; the guards inside it stop
        // repeat requests while one is running or when no pages remain.
        rvChosenTagList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                loadMoreDataForChosenTag();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                loadMoreDataForChosenTag();
            }
        });
        //特色标签列表点击
        rvChosenTagList.addOnItemTouchListener(new RecyclerTouchListener(rvChosenTagList, new RecyclerTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Positions outside chosenTagList, such as -1, are ignored, as are null beans.
                if (-1 < position && chosenTagList.size() > position) {
                    UserTagBean bean = chosenTagList.get(position);
                    if (bean != null) {
                        String tagCode = bean.tagCode;
                        if (!StringUtil.isEmpty(tagCode)) {
                            // The click is recorded with the detail page URL before navigating
                            // there with the same arguments.
                            BuryPointApi.onElementClick(DMLifeRecordTagsDetailsPage.getForwardUrl(tagCode, false, businessType), tagCode, bean.tagName);
                            DMLifeRecordTagsDetailsPage.forwardToMe(tagCode, false, businessType);
                        } else {
                            // A chosen tag with an empty tagCode is ignored, as in the tag grid.
                        }
                    }
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
        // Nested scrolling is turned off, so the outer NestedScrollView does the scrolling, which
        // is why grid paging is driven by that view's listener rather than by the RecyclerView.
        rvTagList.setLayoutManager(new GridLayoutManager(context, 3));
        tagAdapter = new LifeRcordChosenTagAdapter(context, true);
        rvTagList.setAdapter(tagAdapter);
        rvTagList.setNestedScrollingEnabled(false);
        rvTagList.setFocusableInTouchMode(false);
        //标签列表点击
        rvTagList.addOnItemTouchListener(new RecyclerTouchListener(rvTagList, new RecyclerTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (-1 < position && tagList.size() > position) {
                    UserTagBean bean = tagList.get(position);
                    if (bean != null) {
                        String tagCode = bean.tagCode;
                        if (!StringUtil.isEmpty(tagCode)) {
                            BuryPointApi.onElementClick(DMLifeRecordTagsDetailsPage.getForwardUrl(tagCode, false, businessType), tagCode, bean.tagName);
                            DMLifeRecordTagsDetailsPage.forwardToMe(tagCode, false, businessType);
                        }
                    }
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));

        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // 当前不能在向下滑动，就执行后续操作
                // 参数为1表示检测是否能下滑
                if (!nestedScrollView.canScrollVertically(1) && hasMoreTagData && !isLoadingMoreTag) {
                    // Returning before the flag and counter change lets a later scroll retry once
                    // the network is back.
                    if (!AndroidUtil.isNetworkAvailable(context)) {
                        ToastUtils.showNoNetworkTip(context);
                        return;
                    }
                    // Example: with page 1 loaded and 15 items returned, reaching the bottom sets
                    // the flag, moves curPageForTag to 2 and appends page 2.
                    isLoadingMoreTag = true;
                    curPageForTag++;
                    loadTagListFromServer(true);
                }
                CharSequence title = customActionBar.getTvTitle().getText();
                // Past the bar's height the bar turns white with a dark title and back icon; the
                // text check skips re-styling when the title already shows that text.
                if (scrollY > customActionBar.getHeight()) {
                    if (!TextUtils.equals("特色标签·专属定制", title)) {
                        customActionBar.setActionBarTitleColor(ContextCompat.getColor(context, R.color.color_222222));
                        customActionBar.setTitle(R.string.life_record);
                        customActionBar.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                        customActionBar.setActionBarIconLeft(ContextCompat.getDrawable(context, R.drawable.return_black_2));
                    }
                } else {
                    if (!TextUtils.equals("生活志", title)) {
                        // Because equality falls into this branch but fails this test, nothing is
                        // restyled when the offset equals the bar height, e.g. height 150 and
                        // scrollY 150.
                        if (customActionBar.getHeight() > scrollY) {
                            customActionBar.setTitle(R.string.life_record_floor);
                            customActionBar.setBackgroundColor(ContextCompat.getColor(context, R.color.color_transparent));
                            customActionBar.setActionBarBackgroundColor(ContextCompat.getColor(context, R.color.color_transparent));
                            customActionBar.setActionBarTitleColor(ContextCompat.getColor(context, R.color.white));
                            customActionBar.setActionBarIconLeft(ContextCompat.getDrawable(context, R.drawable.return_white));
                        }
                    }
                }
            }
        });
    }

    /**
     * 上滑加载更多数据
     */
    private void loadMoreDataForChosenTag() {
        // 当前不能在向下滑动，就执行后续操作
        // 参数为1表示检测是否能下滑
        if (!rvChosenTagList.canScrollHorizontally(1) && hasMoreChosenTagData && !isLoadingMoreChosenTag) {
            if (!AndroidUtil.isNetworkAvailable(context)) {
                ToastUtils.showNoNetworkTip(context);
                return;
            }
            isLoadingMoreChosenTag = true;
            curPageForChosenTag ++;
            loadChosenTagListFromServer(true);
        }
    }

    /**
     * 请求特色标签数据
     * @param loadMore 是否为请求更多数据
     */
    private void loadChosenTagListFromServer(final boolean loadMore) {
        // The current page number and business type go into the JSON body, so the counter must be
        // set before this call.
        ApiParam apiParam = new TagListParams(curPageForChosenTag,businessType);
        RequestManager.getInstance().post(BusinessApi.MyPage.chosenTagListUrl, apiParam.toJsonString(), TagListResponse.class, new RequestListener<TagListResponse>() {
            @Override
            public void onSuccess(TagListResponse response) {
                // Any success, even an empty one, switches to the content view and hides the top
                // failure view.
                isLoadingMoreChosenTag = false;
                setEmptyViewState(EmptyStatus.LOAD_SUCCESS);
                topLoadFailedView.setVisibility(View.GONE);
                if (response != null) {
                    List<UserTagBean> data = response.data;
                    int dataSize = data != null ? data.size() : 0;
                    if (null != data && dataSize > 0) {
                        // Another chosen-tag page is requested while a page holds at least
                        // PAGE_SIZE items. With 15 or more items, paging goes on; with fewer, it stops.
                        hasMoreChosenTagData = dataSize >= PAGE_SIZE;
                        tvChosenTagTip.setVisibility(View.GONE);
                        rvChosenTagList.setVisibility(View.VISIBLE);
                        // A first-page load replaces the list and a load-more appends, e.g. page 2
                        // of 15 items on top of page 1 gives 30 entries.
                        if (!loadMore) {
                            if (chosenTagList.size() > 0) {
                                chosenTagList.clear();
                            }
                        }
                        chosenTagList.addAll(data);
                        chosenTagAdapter.setTags(chosenTagList);
                        chosenTagAdapter.notifyDataSetChanged();
                    } else {
                        hasMoreChosenTagData = false;
                        hideChosenTagList();
                    }
                } else {
                    hasMoreChosenTagData = false;
                    hideChosenTagList();
                }
            }

            @Override
            public void onError(String errorCode, String errorDesc) {
                // Paging stops after any error until the page is shown again; a load-more failure
                // keeps loaded items and toasts for 2000 ms.
                hasMoreChosenTagData = false;
                isLoadingMoreChosenTag = false;
                if (loadMore) {
                    //弹toast
                    showAlertToast(errorDesc, 2000);
                } else {
                    // LOAD_SUCCESS keeps the rest of the page visible while only the strip area
                    // shows its failure view.
                    setEmptyViewState(EmptyStatus.LOAD_SUCCESS);
                    topLoadFailedView.setVisibility(View.VISIBLE);
                    rvChosenTagList.setVisibility(View.GONE);
                    tvChosenTagTip.setVisibility(View.GONE);
                }
            }

            @Override
            public void onLoading() {

            }
        });

    }

    /**
     * 请求用户特色标签
     * @param loadMore //是否为加载更多数据
     */
    private void loadTagListFromServer(final boolean loadMore) {
        // Same request shape as the chosen-tag call, but posted to the tag list endpoint with
        // curPageForTag.
        ApiParam apiParam = new TagListParams(curPageForTag,businessType);
        RequestManager.getInstance().post(BusinessApi.MyPage.tagListUrl, apiParam.toJsonString(), TagListResponse.class, new RequestListener<TagListResponse>() {
            @Override
            public void onSuccess(TagListResponse response) {
                isLoadingMoreTag = false;
                setEmptyViewState(EmptyStatus.LOAD_SUCCESS);
                //请求更多时也要进行显示操作
                bottomLoadFailedView.setVisibility(View.GONE);
                // The grid is made visible on every success, so a retry after a failed first page
                // brings it back even if the new page is empty.
                rvTagList.setVisibility(View.VISIBLE);
                if (response != null) {
                    List<UserTagBean> data = response.data;
                    int dataSize = data != null ? data.size() : 0;
                    if (null != data && dataSize > 0) {
                        // A page of 15 or more items allows another request; fewer, e.g. 9, ends
                        // paging.
                        hasMoreTagData = dataSize >= PAGE_SIZE;
                        //请求第二页以后的数据不需要清空list
                        if (!loadMore) {
                            if (tagList.size() > 0) {
                                tagList.clear();
                            }
                        }
                        rvTagList.setVisibility(View.VISIBLE);
                        tagList.addAll(data);
                        tagAdapter.setTags(tagList);
                        tagAdapter.notifyDataSetChanged();
                    } else {
                        // An empty page keeps whatever the grid already shows and only stops
                        // further paging.
                        hasMoreTagData = false;
                    }
                } else {
                    hasMoreTagData = false;
                }
            }

            @Override
            public void onError(String errorCode, String errorDesc) {
                //请求更多请求失败时保留已经加载的view，弹toast提示
                if (loadMore) {
                    //弹toast
                    showAlertToast(errorDesc, 2000);
                } else {
                    setEmptyViewState(EmptyStatus.LOAD_SUCCESS);
                    bottomLoadFailedView.setVisibility(View.VISIBLE);
                    rvTagList.setVisibility(View.GONE);
                }
                // Cleared after either branch, so a failed load-more ends paging rather than
                // retrying on the next scroll.
                hasMoreTagData = false;
                isLoadingMoreTag = false;
            }

            @Override
            public void onLoading() {
                // do nothing
            }
        });
    }

    /**
     * 设置空试图(空数据，加载中，加载失败，加载成功的不同展示)
     */
    private void setEmptyViewState(EmptyStatus status) {
        // LOAD_FAILED hides the scroll view and header and shows the network-error message;
        // LOAD_SUCCESS reverses the visibility; any other status changes nothing.
        switch (status) {
            case LOAD_FAILED:
                emptyView.setVisibility(View.VISIBLE);
                nestedScrollView.setVisibility(View.GONE);
                IvHeader.setVisibility(View.GONE);
                emptyView.hideLoading();
                emptyView.setVisibility(View.VISIBLE);
                emptyView.setSubContentVisible(View.GONE);
                emptyView.setContent(getResources().getString(R.string.network_error_retry));
                emptyView.setImage(R.drawable.icon_empty_network_error);
                emptyView.setPbText(getString(R.string.empty_loading_data));
                break;
            case LOAD_SUCCESS:
                emptyView.setVisibility(View.GONE);
                nestedScrollView.setVisibility(View.VISIBLE);
                IvHeader.setVisibility(View.VISIBLE);
                emptyView.hideLoading();
                break;
        }
    }


    private void setUserInfo() {
        // With no user info the nickname and avatar are left as laid out.
        UserInfoPo userInfo = UserManager.getInstance().getUserInfo();
        if (userInfo != null) {
            //设置用户昵称
            tvNickName.setText(NicknameUtil.getDisplayName(userInfo));
            nivHeadPhoto.setImageUrl(userInfo.iconImage);
        }

    }

    @Override
    public View getActionBarView() {
        return customActionBar;
    }

    @Override
    public void onPageDidShown() {
        super.onPageDidShown();
        // Lists are not cleared here; the first-page responses, requested with loadMore false,
        // replace their contents.
        curPageForChosenTag = 1;
        curPageForTag = 1;
        if (!AndroidUtil.isNetworkAvailable(context)) {
            // Without a network neither list is requested, so the empty view's retry button is the
            // way back.
            setEmptyViewState(EmptyStatus.LOAD_FAILED);
        } else {
            //第一次请求全部数据
            loadChosenTagListFromServer(false);
            // The grid request and padding run after 300 ms; the padding uses the bar height at
            // that moment, which is 0 if the bar has not been laid out yet.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    rlContent.setPadding(0, customActionBar.getHeight(), 0, 0);
                    loadTagListFromServer(false);
                }
            },300);
        }
    }

    @Override
    public void onPageInit() {
        super.onPageInit();
        customActionBar.setBackListener(new CustomActionBar.BackListener() {
            @Override
            public void back() {
                // Back from the action bar leaves the page through the base class's backward
                // navigation.
                backward();
            }
        });

        setUserInfo();

        // Installs listeners that read the tag lists, flags and counters, so it runs once here at
        // init rather than on each show.
        initRecyclerView();
        //网络错误重试按钮绑定方法
        emptyView.setRefreshButtonClickLinstener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry repeats the full show sequence: the network check, counter reset and both
                // first-page requests.
                onPageDidShown();
            }
        });
        topLoadFailedView.setOnRefreshClickLisener(new LifeRecordLoadFailedView.OnRefreshClickListener() {
            @Override
            public void onRefresh() {
                // Reloads with loadMore false, so the response replaces the strip, using
                // curPageForChosenTag as it currently stands.
                loadChosenTagListFromServer(false);
            }
        });

        bottomLoadFailedView.setOnRefreshClickLisener(new LifeRecordLoadFailedView.OnRefreshClickListener() {
            @Override
            public void onRefresh() {
                // Same as the top retry, for the grid: a replacing load at the current value of
                // curPageForTag.
                loadTagListFromServer(false);
            }
        });
    }


}
