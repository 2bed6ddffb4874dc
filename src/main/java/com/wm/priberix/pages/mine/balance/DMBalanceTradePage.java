/*
 * Shows the user's balance and a paged list of trade records in two tabs, income and spending,
 * each with its own BalanceTabState. A header view holding the balance and the tab strip is added
 * to the list, and tab clicks come back through onTabSelect. getBalanceList posts a request for
 * the current tab's page. Its listener merges the records into that tab's state and calls
 * setTabEmptyViewState, which redraws the empty view, footer and adapter only while that tab is
 * still shown. Scrolling fades in the title bar and, at the list's end, asks for the next page.
 */
package com.wm.priberix.pages.mine.balance;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.df.lib.ui.toast.ToastUtils;
import com.priberix.framework.BasePage;
import com.priberix.framework.R;
import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.http.Api;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.StringUtil;
import com.priberix.framework.views.NetImageView;
import com.priberix.framework.views.dialog.manager.CommonDialog;
import com.priberix.garouter.navigator.GANavigator;
import com.wm.priberix.business.constants.EmptyStatus;
import com.wm.priberix.business.dto.TradeBean;
import com.wm.priberix.business.dto.TradeDetailBean;
import com.wm.priberix.business.http.param.ApiClientRequestParams;
import com.wm.priberix.business.http.param.BalanceDetailsParams;
import com.wm.priberix.views.common.EmptyView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 交易明细页
 */
public class DMBalanceTradePage extends BasePage implements BalanceTradeHeader.OnTabSelectListener {
    private static final String TAG = DMBalanceTradePage.class.getSimpleName();

    /**
     * 页大小
     */
    private final int PAGE_SIZE = 15;

    private View navHolder;
    private ImageView mTitleBack;
    private TextView mTitleTv;
    private TextView mTitleMenu;
    private View navigationBar;


    private BalanceTradeHeader balanceHeader;

    private ListView listview;
    private NetImageView footerLoading;
    private TextView footerTextView;
    private View footerView;

    private EmptyView mEmptyView;
    private ViewGroup mEmptyLayout;

    /**
     * Last list position visible at the latest onScroll, counting the header and footer rows; it
     * is compared with the position count when the scroll state changes.
     */
    private int lastVisibleIndex;
    private BalanceListAdapter balanceAdapter;

    /**
     * One state per tab, indexed by tab index; built in initTabData and read through curTabIndex
     * by the loading and display methods.
     */
    private List<BalanceTabState> stateList;
    /**
     * Index into stateList of the tab on screen; starts at 0 and changes only in onTabSelect.
     */
    private int curTabIndex;

    public DMBalanceTradePage(Context context) {
        super(context);
    }

    @Override
    public void onXMLViewLoaded() {
        super.onXMLViewLoaded();
        initView();
    }

    @Override
    public View getActionBarView() {
        return navigationBar;
    }

    @Override
    public void onPageInit() {
        super.onPageInit();
        // Registered here and unregistered in onPageDestroy, so the bus stops delivering events to
        // this page once it is destroyed.
        EventBus.getDefault().register(this);
        setStatusBarDarkValue(false);
    }

    @Override
    public void onPageDestroy() {
        super.onPageDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Main-thread event bus handler that accepts any event type; it takes no action.
     */
    public void onEventMainThread(Object event) {

    }

    @Override
    public void onPageDidForwardToMe() {
        super.onPageDidForwardToMe();
        // Starts a load for the current tab each time the page is forwarded to; on first display
        // pageIndex is 1, so this fetches the first page.
        initData();
    }

    private void initData() {
        getBalanceList();
    }

    /**
     * Stays 0 below KITKAT; the header receives it through setExtraHeight.
     */
    private int statusbarHeight = 0;
    /**
     * RGB parts of the title bar color, kept so onScroll can rebuild that color with a new alpha.
     */
    int colorRTitle,colorGTitle,colorBTitle;
    private void initView() {
        // SDK 19及以上，占位View高度设为状态栏高度
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            int extraHeight = AndroidUtil.getStatusBarHeight(getContext());
            ViewGroup.LayoutParams lp = navHolder.getLayoutParams();
            lp.height = extraHeight;
            navHolder.setLayoutParams(lp);
            statusbarHeight = extraHeight;
        }
        int tColor= Color.parseColor("#005b48");
        colorRTitle = Color.red(tColor);
        colorGTitle = Color.green(tColor);
        colorBTitle = Color.blue(tColor);

        mTitleBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DMBalanceTradePage.this.backward();
            }
        });
        mTitleTv.setText("我的余额");

        // The retry button shown in the failed state reloads the current tab at its stored
        // pageIndex.
        mEmptyView.setRefreshButtonClickLinstener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getBalanceList();
            }
        });

        balanceHeader = new BalanceTradeHeader(getContext());
        balanceHeader.setExtraHeight(statusbarHeight);
        balanceHeader.setOnTabSelectListener(this);
        // As a list header, the balance header scrolls with the records and takes list position 0.
        listview.addHeaderView(balanceHeader);

        // Footer
        initFooterView();
        // The footer starts hidden; it appears only while a later page loads or once the last page
        // has arrived.
        hideFooterView();

        // 头部高度设置空View相对于actionBar的位置
        int headerHeight = balanceHeader.getHeaderHeight();
        // The empty view's top margin equals the header height, so the loading, error and empty
        // messages sit below the header instead of covering it.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mEmptyLayout.getLayoutParams();
        lp.topMargin = headerHeight;
        mEmptyLayout.setLayoutParams(lp);

        // Header and footer are both added before setAdapter, which older ListView versions
        // require; the scroll listener counts these two extra positions.
        listview.addFooterView(footerView);
        // 两个tab：收入、支出
        initTabData(2);

        balanceAdapter = new BalanceListAdapter(getContext());
        listview.setAdapter(balanceAdapter);
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                    int totalItemCount) {
                // 滚动的y距离
                int dy = (int) Math.abs(balanceHeader.getY());
                // Scroll distance over the header's linear height, capped at 1. For example, dy
                // 100 and height 200 give 0.5 and alpha (int)127.5 = 127, a half-opaque bar; past
                // that height the bar stays fully opaque.
                float fl = dy * 1.0f / balanceHeader.getLinearHeight();
                fl = fl > 1 ? 1 : fl;
                int alpha = (int) (255 * fl);

                navigationBar.setBackgroundColor(Color.argb(alpha, colorRTitle, colorGTitle, colorBTitle));
                navHolder.setBackgroundColor(Color.argb(alpha, colorRTitle, colorGTitle, colorBTitle));
                // The title text fades in with the same alpha and keeps its own color.
                mTitleTv.setTextColor(mTitleTv.getTextColors().withAlpha(alpha));

                // For example, firstVisibleItem 5 with 8 visible rows gives 12, the last visible
                // position.
                lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Positions are header, records and footer, so 10 records give a count of 12 and a
                // last position of 11. Reaching it loads the next page unless the tab is already
                // loading or has no more pages.
                int count = 2 + balanceAdapter.getCount();
                if (lastVisibleIndex == count - 1) {
                    BalanceTabState state = stateList.get(curTabIndex);
                    if (state.status != EmptyStatus.LOADING && state.hasMore) {
                        getBalanceList();
                    }
                }
            }
        });
    }

    /**
     * Creates a fresh state for each tab index from 0 to total - 1 and drops any earlier states;
     * initView calls it once with 2.
     */
    private void initTabData(int total) {
        stateList = new ArrayList<>();

        for (int i = 0; i < total; ++i) {
            BalanceTabState tabState = new BalanceTabState(i);
            stateList.add(tabState);
        }
    }

    /************************************
     * - Tab切换, 相关的处理
     ***********************************/
    @Override
    public void onTabSelect(int tabIndex) {
        // Only changes which state is shown; the other tab keeps its records and page, so
        // switching back does not refetch.
        curTabIndex = tabIndex;

        refreshContentViewWhenSwitch();
    }

    /**
     * 切换tab时，刷新内容页
     */
    private void refreshContentViewWhenSwitch(){
        BalanceTabState state = stateList.get(curTabIndex);
        // Redraws from the stored status, so a result that arrived while this tab was hidden is
        // shown now.
        setEmptyViewState(state.status);

        // Fetches only when the tab still has more pages but holds no records, as for a
        // never-loaded tab or one whose first page failed; a tab whose first page came back empty
        // has hasMore false and is not refetched.
        if(state.hasMore && state.records.size() == 0){
            getBalanceList();
        }
    }

    /**
     * 获取余额和余额交易详情
     */
    private void getBalanceList(){
        // Without a network only a toast is shown; the request below is still sent.
        if (!AndroidUtil.isNetworkAvailable(getContext())) {
            ToastUtils.showNoNetworkTip(getContext());
        }

        // Captured as final so the listener updates the tab that sent the request, even if the
        // user switches tabs before the reply.
        final BalanceTabState state = stateList.get(curTabIndex);
        // Blocks a second request for the same tab while one is running; the other tab can still
        // load at the same time.
        if (state.status == EmptyStatus.LOADING) {
            return;
        }

        // Page 1 means a fresh load, so earlier records are dropped; the adapter may be showing
        // this same list object, so its rows empty too.
        if(state.pageIndex == 1){
            state.records.clear();
        }

        // Built from curTabIndex, which still points at the same state captured above, since
        // nothing runs between the two reads.
        Map<String, String> param = getRequestParam();
        RequestManager.getInstance().postPay(Api.URLS.URL_PAY,
                param, TradeBean.class,
                new RequestListener<TradeBean>() {
                    @Override
                    public void onSuccess(TradeBean entity) {
                        // A null body is handled like a request failure.
                        if (entity == null) {
                            setTabEmptyViewState(state, EmptyStatus.LOAD_FAILED);
                            return;
                        }

                        // 标题栏右侧菜单
                        mTitleMenu.setVisibility(View.VISIBLE);

                        if (!TextUtils.isEmpty(entity.menuTitle)) {
                            mTitleMenu.setText(entity.menuTitle);
                            final String url = entity.menuForwardUrl;
                            mTitleMenu.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (!StringUtil.isEmpty(url)) {
                                        GANavigator.getInstance().forward(url);
                                    }
                                }
                            });
                        } else {
                            mTitleMenu.setVisibility(View.GONE);
                        }

                        // 设置余额提示的对话框
                        if (!TextUtils.isEmpty(entity.hint)) {
                            // Shown only for a non-empty hint; the dialog body is taken from
                            // hintNew and parsed as HTML.
                            final String hintNew = entity.hintNew;
                            balanceHeader.setTipsOnClickListener(new OnClickListener() {
                                @Override public void onClick(View v) {
                                    final CommonDialog dialog = new CommonDialog(getContext());
                                    dialog.setTitle(getContext().getString(R.string.tips));
                                    dialog.setContent(new SpannableString(Html.fromHtml(hintNew)));
                                    dialog.setContentGravity(Gravity.LEFT);
                                    // Cancel and touch-outside are both off, so the dialog is left
                                    // through its two buttons.
                                    dialog.setCancelable(false);
                                    dialog.setCanceledOnTouchOutside(false);
                                    dialog.setRightButtonColor(getResources().getColor(R.color.colorPrimary));
                                    dialog.setRightButton(getContext().getString(R.string.wallet_settings), new OnClickListener() {
                                        @Override public void onClick(View v) {
                                            navigator.forward("app://SettingPage");
                                            dialog.dismiss();
                                        }
                                    });
                                    dialog.setLeftButton(getContext().getString(R.string.fail_cancle), new OnClickListener() {
                                        @Override public void onClick(View v) {
                                            dialog.dismiss();
                                        }
                                    });
                                    dialog.setViewButtonDividerLine(true);

                                    dialog.show();
                                }
                            });
                        }

                        // 刷新头部余额信息
                        balanceHeader.setBalance(entity);

                        List<TradeDetailBean> list = entity.records;
                        if(list != null) {
                            // An empty page: on page 1 the tab has no trades at all, while on a
                            // later page the earlier records stay and the footer reads no more.
                            if (list.size() == 0) {
                                state.hasMore = false;
                                if(state.pageIndex == 1) {
                                    setTabEmptyViewState(state, EmptyStatus.EMPTY);
                                }else{
                                    setTabEmptyViewState(state, EmptyStatus.LOAD_SUCCESS);
                                }
                            } else {
                                // With PAGE_SIZE 15, a reply of 15 records moves pageIndex from 1
                                // to 2 and keeps paging; a reply of 7 ends paging and pageIndex
                                // stays unchanged.
                                if(entity.records.size() < PAGE_SIZE) {
                                    state.hasMore = false;
                                }else {
                                    state.hasMore = true;
                                    state.pageIndex++;
                                }
                                // 合并数据
                                state.records.addAll(entity.records);
                                setTabEmptyViewState(state, EmptyStatus.LOAD_SUCCESS);
                            }
                        }else {
                            // Null records are handled the same way as an empty page.
                            state.hasMore = false;
                            if(state.pageIndex == 1) {
                                setTabEmptyViewState(state, EmptyStatus.EMPTY);
                            }else{
                                setTabEmptyViewState(state, EmptyStatus.LOAD_SUCCESS);
                            }
                        }
                    }

                    @Override
                    public void onError(String errorCode, String errorHint) {
                        // pageIndex is left unchanged on failure, so a retry asks for the same
                        // page again.
                        setTabEmptyViewState(state, EmptyStatus.LOAD_FAILED);
                    }

                    @Override
                    public void onLoading() {
                        // Sets LOADING, the status that the guard above checks to block repeat
                        // requests for this tab.
                        setTabEmptyViewState(state, EmptyStatus.LOADING);
                    }
                });
    }


    /**
     * 获取请求参数
     */
    private Map<String, String> getRequestParam() {
        final BalanceTabState state = stateList.get(curTabIndex);

        // pageIndex is read at request time, so after full pages it is the page following the last
        // one received.
        BalanceDetailsParams param = new BalanceDetailsParams(state.pageIndex, PAGE_SIZE);

        //收入支出标识符 1表示收入 2表示支出
        if (state.tabIndex == 0) {
            param.incomeFlag = 1;
        } else {
            param.incomeFlag = 2;
        }

        return ApiClientRequestParams.getClientRequestParam(getContext(),"wellet/balanceHistory", param);
    }

    /**
     * 设置空页面的状态
     */
    private void setEmptyViewState(EmptyStatus status){
        // Always writes the state of the current tab. Responses go through setTabEmptyViewState,
        // so a response that arrives after a tab switch only updates the tab that made the request.
        final BalanceTabState state = stateList.get(curTabIndex);
        state.status = status;

        switch (status){
            case LOADING :
                // A later page keeps the shown records and shows the footer spinner; a first page
                // hides the list behind the loading view.
                if(state.pageIndex > 1){
                    showFooterView(false);
                    notifyDataChanged(state.records);
                }else{
                    hideFooterView();
                    // Reset so that a reload of page 1 can page again after an earlier short or
                    // empty result.
                    state.hasMore = true;

                    mEmptyLayout.setVisibility(View.VISIBLE);
                    mEmptyView.setVisibility(View.VISIBLE);
                    mEmptyView.showLoading();

                    notifyDataChanged(null);
                }
                break;
            case LOAD_SUCCESS:
                // The footer reads no more once the tab is finished; otherwise it stays hidden
                // until the next page starts loading.
                if(!state.hasMore) {
                    showFooterView(true);
                }else {
                    hideFooterView();
                }

                mEmptyLayout.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.GONE);

                // Passes the tab's own list, not a copy, so later appends and clears show up at
                // the next notify.
                notifyDataChanged(stateList.get(curTabIndex).records);
                break;
            case LOAD_FAILED:
                // A failure on any page hides the rows and shows the retry view; the records stay
                // in the state and return on the next success.
                hideFooterView();

                mEmptyLayout.setVisibility(View.VISIBLE);
                mEmptyView.setVisibility(View.VISIBLE);
                mEmptyView.hideLoading();

                mEmptyView.setVisibility(View.VISIBLE);
                mEmptyView.setSubContentVisible(View.GONE);
                mEmptyView.setContent(getResources().getString(R.string.network_error_retry));
                mEmptyView.setImage(R.drawable.icon_empty_network_error);
                mEmptyView.setPbText(this.getResources().getString(R.string.common_loading_hint));
                mEmptyView.setButtonVisible(View.VISIBLE);

                notifyDataChanged(null);
                break;
            case EMPTY:
                // Also the starting status of every tab, so switching to an unloaded tab shows
                // this view until its request changes the status to LOADING.
                hideFooterView();

                mEmptyLayout.setVisibility(View.VISIBLE);
                mEmptyView.setVisibility(View.VISIBLE);
                mEmptyView.hideLoading();

                mEmptyView.setVisibility(View.VISIBLE);
                mEmptyView.setSubContentVisible(View.GONE);
                mEmptyView.setContent(getResources().getString(R.string.wallet_no_trade_detail));
                mEmptyView.setImage(R.drawable.common_main_bg_icon);
                mEmptyView.setButtonVisible(View.GONE);

                notifyDataChanged(null);
                break;
        }
        
    }

    private void setTabEmptyViewState(BalanceTabState state, EmptyStatus status) {
        // Only the shown tab touches views; a hidden tab just stores the status, which
        // refreshContentViewWhenSwitch draws when that tab is selected.
        if (state == stateList.get(curTabIndex)) {
            setEmptyViewState(status);
        } else {
            state.status = status;
        }
    }

    private void notifyDataChanged(List<TradeDetailBean> records) {
        // Null gives zero rows, because getCount treats null records as empty.
        balanceAdapter.setRecords(records);
        balanceAdapter.notifyDataSetChanged();
    }

    /************************************
     * - footer view methods
     ***********************************/
    private void initFooterView() {
        footerView = LayoutInflater.from(getContext()).inflate(R.layout.listview_footer, null);
        footerLoading = (NetImageView) footerView.findViewById(R.id.image_loading);

        footerTextView = (TextView) footerView.findViewById(R.id.text_info);
        footerLoading.setImageUrl(true, R.drawable.common_loading);
    }

    private void hideFooterView() {
        footerView.setBackgroundColor(getContext().getResources().getColor(android.R.color.transparent));
        footerView.setVisibility(View.GONE);
    }

    /**
     * 显示Footer
     * @param isNoMore true：没有更多了，false：正在加载数据
     */
    private void showFooterView(boolean isNoMore) {
        footerView.setBackgroundColor(getContext().getResources().getColor(android.R.color.transparent));
        footerView.setVisibility(View.VISIBLE);
        // true shows the no-more text; false shows the loading image in its place.
        if (isNoMore) {
            footerLoading.setVisibility(View.GONE);
            footerTextView.setVisibility(View.VISIBLE);
            footerTextView.setTextColor(Color.parseColor("#999999"));
            footerTextView.setText(R.string.common_nomore_txt);
        } else {
            footerLoading.setVisibility(View.VISIBLE);
            footerTextView.setVisibility(View.GONE);
        }
    }

    /****************************************
     * inner class BalanceListAdapter
     *************************************/
    class BalanceListAdapter extends BaseAdapter {
        private Context context;
        /**
         * Either null or the current tab's records list itself, as set through notifyDataChanged.
         */
        private List<TradeDetailBean> records;

        public BalanceListAdapter(Context context) {
            this.context = context;
        }

        public void setRecords(List<TradeDetailBean> records) {
            this.records = records;
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return records != null ? records.size() : 0;
        }

        @Override
        public Object getItem(int i) {
            // Reads records directly; when records is null, getCount is 0, so no items are
            // requested.
            return records.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // A recycled row reuses the holder stored in its tag, so the view lookups run once per
            // inflated row.
            if (view != null) {
                holder = (ViewHolder) view.getTag();
            } else {
                view = View.inflate(context, R.layout.priberix_mine_balance_listitem, null);
                holder = new ViewHolder(view);
                view.setTag(holder);
            }

            TradeDetailBean bean = records.get(i);
            // Only the last record gets isLastItem, which changes the row's background and hides
            // its divider.
            holder.bind(bean, (i == records.size() - 1));

            return view;
        }

        class ViewHolder {
            @BindView(com.priberix.module.msgcenter.R.id.rl_root) RelativeLayout rlRoot;
            @BindView(R.id.tv_title) TextView tvTitle;
            @BindView(R.id.tv_subtitle) TextView tvSubtitle;
            @BindView(R.id.tradeMoney) TextView tradeMoney;
            @BindView(R.id.tradeTime) TextView tradeTime;
            @BindView(R.id.v_divider) View vDivider;

            public ViewHolder(View view) {
                // Fills the annotated fields through the generated ViewBinding class; bind must
                // not run before this.
                ButterKnife.bind(this, view);
            }

            public void bind(TradeDetailBean bean, boolean isLastItem) {
                tvTitle.setText(bean.tradeDesc);
                tvSubtitle.setText(bean.tradeNoDesc);
                tradeMoney.setText(bean.changeBalanceAll);
                if (bean.income == 1) {//1是收款
                    tradeMoney.setTextColor(Color.parseColor("#FFFF680A"));
                } else {
                    tradeMoney.setTextColor(Color.parseColor("#FF222222"));
                }
                tradeTime.setText(bean.time);

                // Reset to white first because rows are recycled: a view last bound as the final
                // item would otherwise keep the bottom background.
                rlRoot.setBackgroundColor(Color.WHITE);
                if (isLastItem) {
                    // INVISIBLE keeps the divider's space, so the last row keeps the same height
                    // as the others.
                    vDivider.setVisibility(View.INVISIBLE);
                    rlRoot.setBackgroundResource(R.drawable.common_white_8_bottom);
                } else {
                    vDivider.setVisibility(View.VISIBLE);
                }
            }
        }

    }

}
