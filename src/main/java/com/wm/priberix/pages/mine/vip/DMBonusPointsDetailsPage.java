/*
 * Shows a member's points history in three tabs, loading each tab in pages of 15 records from the
 * points/queryPointsHistory service. Each tab has its own TabState in stateList, selected by
 * curTabIndex, which keeps its page number, the items gathered so far, hasMore and its last
 * status. getGrowthList requests the next page for the current tab. Its reply goes through
 * setTabState: the visible tab is drawn by setEmptyViewState, which switches between the loading,
 * error, empty and list views and copies the tab's items into the adapter, while another tab only
 * records its status. Scrolling down to the footer loads the next page, and the scroll position
 * also fades in the title bar colour.
 */
package com.wm.priberix.pages.mine.vip;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.df.lib.ui.toast.ToastUtils;
import com.priberix.framework.BasePage;
import com.priberix.framework.R;
import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.http.Api;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.StringUtil;
import com.priberix.framework.views.NetImageView;
import com.priberix.garouter.navigator.GANavigator;
import com.wm.priberix.business.constants.EmptyStatus;
import com.wm.priberix.business.dto.BonusBean;
import com.wm.priberix.business.dto.BonusPointsBean;
import com.wm.priberix.business.http.param.ApiClientRequestParams;
import com.wm.priberix.business.http.param.BonusPointsParams;
import com.wm.priberix.pages.mine.vip.view.VipBonusPointHeader;
import com.wm.priberix.pages.mine.vip.view.VipPointRecordCellView;
import com.wm.priberix.views.common.EmptyView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 会员积分记录
 */
public class DMBonusPointsDetailsPage extends BasePage implements VipBonusPointHeader.OnTabSelectListener {
    /**
     * Sent as the page size; a reply with fewer records than this marks the tab as having no more
     * pages.
     */
    private final int PAGE_SIZE = 15;
    /**
     * Index into stateList of the tab on screen; the adapter also reads it and binds cells with a
     * true flag when it is 2.
     */
    private int curTabIndex;
    private View footerView;
    private TextView footerTextView; //提示 已经到头了
    private NetImageView footerLoading;    //加载中提示
    private TextView mTitleTv; //标题
    private TextView mTitleMenu; //规则入口
    private ImageView mTitleBack;
    private View navigationBar;
    private EmptyView mEmptyView;
    private ViewGroup mEmptyLayout;
    private ListView listview;
    private int statusbarHeight = 0;
    private VipBonusPointHeader pointHeader;
    private BonusPointsAdapter bonusAdapter;
    private View navHolder;

    private List<TabState> stateList; //不同tab所对应的状态
    /**
     * Zero-based position of the last row on screen, counting the header and footer rows; onScroll
     * sets it and onScrollStateChanged compares it.
     */
    private int lastVisibleIndex;
    /**
     * Rule page address from the latest successful reply; the menu click forwards to it only when
     * it is non-empty.
     */
    private String titleMenuUrl;

    public DMBonusPointsDetailsPage(Context context) {
        super(context);
    }

    /**
     * Requests the next page for the current tab. With no network it shows the toast and still
     * goes on to send the request. A tab whose status is already LOADING is skipped, so repeated
     * scroll events or retry clicks don't stack requests.
     */
    private void getGrowthList() {
        //如果没有网络，就直接显示网络错误
        if (!AndroidUtil.isNetworkAvailable(getContext())) {
            ToastUtils.showNoNetworkTip(getContext());
        }
        final TabState tabState = stateList.get(curTabIndex);
        if (tabState.status == EmptyStatus.LOADING) {
            return;
        }
        // The page stays 1 until a full page has arrived, so a new request for page 1 replaces the
        // earlier items instead of adding to them.
        if (tabState.page == 1) {
            tabState.items.clear();
        }
        Map<String, String> param = getRequestParam();
        RequestManager.getInstance().postPay(Api.URLS.URL_PAY, param, BonusBean.class, new RequestListener<BonusBean>() {
            @Override
            public void onSuccess(BonusBean res) {
                // The header, title, total points and rule link are taken from every successful
                // reply, whichever tab made the request.
                mTitleMenu.setVisibility(View.VISIBLE);
                pointHeader.setBonusBean(res);
                mTitleTv.setText(res.totalPoints + "积分");
                titleMenuUrl = res.ruleUrl;
                List<BonusPointsBean> bonuses = res.historyList;
                if (bonuses != null) {
                    // An empty or missing history ends paging; the empty page shows only on page
                    // 1, and on a later page the list keeps its items and gets the end-of-list
                    // footer.
                    if (bonuses.size() == 0) {
                        tabState.hasMore = false;
                        //如果是第一页且为空，才显示空页面
                        if (tabState.page == 1) {
                            setTabState(tabState, EmptyStatus.EMPTY);
                        } else {
                            setTabState(tabState, EmptyStatus.LOAD_SUCCESS);
                        }
                    } else {
                        // The page only moves on after a full page: 15 records on page 1 move it
                        // to 2 with hasMore true, then a reply of 7 records leaves it at 2, sets
                        // hasMore false and brings the tab to 22 items.
                        if (res.historyList.size() < PAGE_SIZE)
                            tabState.hasMore = false;
                        else {
                            tabState.hasMore = true;
                            tabState.page++;
                        }
                        tabState.items.addAll(res.historyList);
                        setTabState(tabState, EmptyStatus.LOAD_SUCCESS);
                    }
                } else {
                    tabState.hasMore = false;
                    if (tabState.page == 1) {
                        setTabState(tabState, EmptyStatus.EMPTY);
                    } else {
                        setTabState(tabState, EmptyStatus.LOAD_SUCCESS);
                    }
                }
            }

            @Override
            public void onError(String errCode, String errMsg) {
                // On the visible tab this replaces the whole list with the error view, even when
                // earlier pages had loaded, because LOAD_FAILED clears the adapter.
                setTabState(tabState, EmptyStatus.LOAD_FAILED);
            }

            @Override
            public void onLoading() {
                // The LOADING status set here is what the check at the top of getGrowthList reads
                // to skip duplicate requests.
                setTabState(tabState, EmptyStatus.LOADING);
            }
        });

    }

    private Map<String, String> getRequestParam() {
        TabState tabState = stateList.get(curTabIndex);
        // The page and size sent come from the current tab's state. A reply that arrives after a
        // tab switch is written into the state captured in getGrowthList, and the views are
        // updated only if that tab is still current.
        BonusPointsParams bonusPointsParams = new BonusPointsParams(tabState.page, PAGE_SIZE);
        // Type 0 sends incomeFlag 1, type 1 sends incomeFlag 2, and any other type sends
        // incomeFlag 1 together with expiredFlag 1.
        if (tabState.type == 0) {
            bonusPointsParams.incomeFlag = 1;
        } else if (tabState.type == 1) {
            bonusPointsParams.incomeFlag = 2;
        } else {
            bonusPointsParams.incomeFlag = 1;
            bonusPointsParams.expiredFlag = 1;
        }
        return ApiClientRequestParams.getClientRequestParam(getContext(), "points/queryPointsHistory", bonusPointsParams);
    }

    /**
     * A status reaches the views only when its tab is still selected; any other tab just stores
     * it, and refreshContentViewWhenSwitch draws it once that tab is selected again. The test is
     * by identity, so it depends on stateList holding one TabState object per tab.
     */
    private void setTabState(TabState tabState, EmptyStatus status) {
        if (tabState == stateList.get(curTabIndex)) {
            setEmptyViewState(status);
        } else {
            tabState.status = status;
        }
    }

    /**
     * The footer is collapsed rather than removed, so it stays attached to the list and
     * showFooterView can bring it back.
     */
    private void hideFooterView() {
        footerView.setBackgroundColor(getContext().getResources().getColor(android.R.color.transparent));
        footerView.setVisibility(View.GONE);
    }

    @Override
    public View getActionBarView() {
        return navigationBar;
    }

    private void initData() {
        getGrowthList();
    }

    private void initFooterView() {
        footerView = LayoutInflater.from(getContext()).inflate(R.layout.vw_footer_listview_common, null);
        footerLoading = (NetImageView) footerView.findViewById(R.id.footer_Loading);
        footerTextView = (TextView) footerView.findViewById(R.id.footer_text);
        footerLoading.setImageUrl(true, R.drawable.footer);
    }

    private void initTabData(int tabCount) {
        stateList = new ArrayList<>();
        for (int i = 0; i < tabCount; i++) {
            TabState tabState = new TabState(i);
            stateList.add(tabState);
        }
    }

    /**
     * RGB parts of the title bar colour; onScroll combines them with an alpha driven by the scroll
     * position.
     */
    int colorRTitle,colorGTitle,colorBTitle;
    private void initView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //沉浸式标题栏占位
            statusbarHeight = AndroidUtil.getStatusBarHeight(getContext());
            // Below KitKat statusbarHeight stays 0, so the holder keeps its layout height and the
            // header gets no extra height.
            ViewGroup.LayoutParams layoutParams = navHolder.getLayoutParams();
            layoutParams.height = statusbarHeight;
            navHolder.setLayoutParams(layoutParams);
        }

        int alphaColorTitle = Color.parseColor("#005b48");
        colorRTitle = Color.red(alphaColorTitle);
        colorGTitle = Color.green(alphaColorTitle);
        colorBTitle = Color.blue(alphaColorTitle);
        //点击返回按钮
        mTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backward();
            }
        });

        //进入规则页面
        mTitleMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtil.isEmpty(titleMenuUrl))
                    GANavigator.getInstance().forward(titleMenuUrl);
            }
        });
        // The title stays blank until the first successful reply writes the points total into it.
        mTitleTv.setText("");
        //点击刷新按钮
        mEmptyView.setRefreshButtonClickLinstener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getGrowthList();
            }
        });

        //滑动头部的占位
        pointHeader = new VipBonusPointHeader(getContext());
        pointHeader.setExtraHeight(statusbarHeight);
        pointHeader.setOnTabSelectListener(this);
        // The header and footer are added before setAdapter, which ListView requires on releases
        // before KitKat.
        listview.addHeaderView(pointHeader);
        initFooterView();
        hideFooterView(); //设置hidden
        //给在空页面之上添加间距
        int headerHeight = pointHeader.getHeaderHeight();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mEmptyLayout.getLayoutParams();
        params.topMargin = headerHeight;
        mEmptyLayout.setLayoutParams(params);

        listview.addFooterView(footerView);
        // Three tabs, each starting from its own TabState; getGrowthList reads stateList, so this
        // must run before the first load.
        initTabData(3);
        bonusAdapter = new BonusPointsAdapter();
        listview.setAdapter(bonusAdapter);
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The header and footer add 2 rows to the adapter count. With 15 items itemCount
                // is 17, the footer is row 16, and more is loaded when lastVisibleIndex reaches 16
                // as scrolling changes state.
                int itemCount = bonusAdapter.getCount() + 2;// 索引从1开始
                if (lastVisibleIndex == itemCount - 1) {
                    TabState tabState = stateList.get(curTabIndex);
                    if (tabState.status != EmptyStatus.LOADING && tabState.hasMore)
                        getGrowthList();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // The alpha follows how far the header has scrolled up: with the header at y =
                // -100 and a linear height of 200, diff is 0.5 and the alpha is 127, and past that
                // height it stays at 255.
                float abs = Math.abs(pointHeader.getY());
                float diff = (int) abs * 1.0f / pointHeader.getLinearHeight();
                if (diff > 1f) diff = 1f;
                int finalAlpha = (int)(diff * 255);

                navigationBar.setBackgroundColor(Color.argb(finalAlpha, colorRTitle, colorGTitle, colorBTitle));
                navHolder.setBackgroundColor(Color.argb(finalAlpha, colorRTitle, colorGTitle, colorBTitle));
                mTitleTv.setTextColor(mTitleTv.getTextColors().withAlpha(finalAlpha));
                lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;// 索引从0开始
            }
        });
    }

    /**
     * The adapter keeps its own copy of the list, so changes to a tab's items show only after this
     * call; null empties the list.
     */
    private void notifyDataChanged(List<BonusPointsBean> items) {
        bonusAdapter.replaceItems(items);
        bonusAdapter.notifyDataSetChanged();
    }

    /**
     * EventBus 2 refuses to register an object that has no onEvent method, so this empty handler
     * lets the register call in onPageInit succeed.
     */
    public void onEventMainThread(Object e) {

    }

    /**
     * Redraws the newly selected tab from its stored status, then fetches only if the tab has no
     * items and still allows more. For example, a tab whose first page failed kept hasMore true
     * from its LOADING step, so selecting it again retries.
     */
    private void refreshContentViewWhenSwitch() {
        TabState tabState = stateList.get(curTabIndex);
        setEmptyViewState(tabState.status);
        if (tabState.hasMore && tabState.items.size() == 0) {
            getGrowthList();
        }
    }

    /**
     * Stores the status on the current tab and switches the views; results for other tabs come in
     * through setTabState.
     */
    private void setEmptyViewState(EmptyStatus status) {
        TabState tabState = stateList.get(curTabIndex);
        tabState.status = status;
        switch (status) {
            case LOADING:
                if (tabState.page > 1) { // 非第一次加载，也就是上滑加载列表
                    showFooterView(false);
                    notifyDataChanged(tabState.items);
                } else {
                    hideFooterView();
                    // Setting hasMore here means a first load that later fails still counts as
                    // unfinished in refreshContentViewWhenSwitch.
                    tabState.hasMore = true;
                    mEmptyLayout.setVisibility(View.VISIBLE);
                    mEmptyView.setVisibility(View.VISIBLE);
                    mEmptyView.showLoading();
                    notifyDataChanged(null);
                }
                break;
            case LOAD_SUCCESS:
                // The end-of-list text shows only once paging has stopped; while more pages exist
                // the footer stays hidden until the next LOADING shows the spinner.
                if (!tabState.hasMore) {
                    showFooterView(true);
                } else {
                    hideFooterView();
                }
                mEmptyLayout.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.GONE);
                notifyDataChanged(stateList.get(curTabIndex).items);
                break;
            case LOAD_FAILED: {
                hideFooterView();
                mEmptyLayout.setVisibility(View.VISIBLE);
                mEmptyView.setVisibility(View.VISIBLE);
                mEmptyView.hideLoading();
                mEmptyView.setVisibility(View.VISIBLE);
                mEmptyView.setSubContentVisible(View.GONE);
                mEmptyView.setContent(getResources().getString(R.string.network_error_retry));
                mEmptyView.setImage(R.drawable.icon_empty_network_error);
                mEmptyView.setPbText(getResources().getString(R.string.common_loading_error));
                mEmptyView.setButtonVisible(View.VISIBLE);
                notifyDataChanged(null);
                break;
            }
            case EMPTY: {
                hideFooterView();
                mEmptyLayout.setVisibility(View.VISIBLE);
                mEmptyView.setVisibility(View.VISIBLE);
                mEmptyView.hideLoading();
                mEmptyView.setVisibility(View.VISIBLE);
                mEmptyView.setSubContentVisible(View.GONE);
                mEmptyView.setContent(getResources().getString(R.string.mine_empty_vip_growth));
                mEmptyView.setImage(R.drawable.bg_empty);
                mEmptyView.setButtonVisible(View.GONE);
                notifyDataChanged(null);
                break;
            }

            default:
                break;
        }

    }

    /**
     * isEnd true shows the grey end-of-list text, and false shows the loading spinner instead.
     */
    private void showFooterView(boolean isEnd) {
        footerView.setBackgroundColor(getContext().getResources().getColor(
                android.R.color.transparent));
        footerView.setVisibility(View.VISIBLE);
        if (isEnd) {
            footerLoading.setVisibility(View.GONE);
            footerTextView.setVisibility(View.VISIBLE);
            footerTextView.setTextColor(Color.parseColor("#999999"));
            footerTextView.setText(R.string.withdraw_list_reach_bottom_end);
        } else {
            footerLoading.setVisibility(View.VISIBLE);
            footerTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageDestroy() {
        super.onPageDestroy();
        // Matches the register call in onPageInit.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPageDidForwardToMe() {
        super.onPageDidForwardToMe();
        // Loads the current tab each time the page is forwarded to, and relies on initView having
        // already built stateList.
        initData();
    }

    @Override
    public void onPageInit() {
        super.onPageInit();
        EventBus.getDefault().register(this);
        setStatusBarDarkValue(false);
    }

    @Override
    public void onTabSelect(int index) {
        this.curTabIndex = index;
        refreshContentViewWhenSwitch();
    }

    @Override
    public void onXMLViewLoaded() {
        super.onXMLViewLoaded();
        initView();
    }

    /**
     * Holds its own copy of the visible tab's items, refilled through replaceItems.
     */
    class BonusPointsAdapter extends BaseAdapter {
        private List<BonusPointsBean> items = new ArrayList<>();

        public void replaceItems(List<BonusPointsBean> items) {
            this.items.clear();
            if (items != null) this.items.addAll(items);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final int count = items.size();
            BonusPointsBean bonusPointsBean = items.get(position);
            if (convertView == null) {
                VipPointRecordCellView cellView = new VipPointRecordCellView(getContext());
                convertView = cellView;
                // The third tab (index 2) passes true as the second flag, and the last row passes
                // true as the third; recycled views are cast directly because this adapter only
                // creates VipPointRecordCellView rows.
                cellView.bindBonusPoints(bonusPointsBean, curTabIndex == 2, position == count - 1);
            } else {
                ((VipPointRecordCellView) convertView).bindBonusPoints(bonusPointsBean, curTabIndex == 2, position == count - 1);
            }
            return convertView;
        }
    }
}
