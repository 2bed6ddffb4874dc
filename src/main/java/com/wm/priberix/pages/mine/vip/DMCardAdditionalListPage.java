/*
 * Lists the entries for adding a card, fetched from BusinessApi.CardPackage.additionalListUrl when
 * the page initialises and again when the empty view's retry button is pressed. loadAdditionalList
 * stores the reply in additionalData, and setEmptyViewState switches between the list and the
 * empty view. Tapping an entry stores it as additionalItem and copies its option texts into
 * tipsArray, then showActionSheet shows those texts and forwards to the chosen option's
 * actionPath. actionPageIn pushes the current flow before opening the page, and back pops it.
 */
package com.wm.priberix.pages.mine.vip;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.priberix.framework.BasePage;
import com.priberix.framework.R;
import com.priberix.framework.databury.ThrdStatisticsAPI;
import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.http.ApiParam;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.views.CustomActionBar;
import com.priberix.garouter.navigator.GANavigator;
import com.priberix.garouter.view.PullToRefreshView;
import com.twotoasters.jazzylistview.JazzyListView;
import com.wm.priberix.base.BaseActivity;
import com.wm.priberix.business.api.BusinessApi;
import com.wm.priberix.business.constants.EmptyStatus;
import com.wm.priberix.business.dto.cardbag.RespAdditionalData;
import com.wm.priberix.views.common.EmptyView;
import com.wm.priberix.views.common.dialog.ActionSheetDialog;
import com.wm.priberix.views.common.holder.HolderAdapter;

import java.util.List;

/**
 * 绑定添加列表页面
 *
 */
public class DMCardAdditionalListPage extends BasePage implements CustomActionBar.BackListener {

    private PullToRefreshView mPullFreshView;
    private JazzyListView mListView;
    private CustomActionBar mCustomActionBar; //ActionBar
    private EmptyView mEmptyView; //空视图

    /**
     * Stays null until a load succeeds; item clicks read its list by position.
     */
    private RespAdditionalData additionalData;//添加列表数据
    private List<RespAdditionalData.AdditionalItem> datas;
    private HolderAdapter mAdapter;

    /**
     * Set on each item click; the action sheet reads its options by index.
     */
    private RespAdditionalData.AdditionalItem additionalItem;//选中项

    private TextView mTextHint; //提示语
    private View hintView; //脚部布局

    /**
     * The two fixed labels from onPageInit are replaced on each item click by the tapped entry's
     * option texts, in the same order as its options, so a sheet index maps straight to
     * options.get(index).
     */
    private String[] tipsArray = null;//选择项

    public DMCardAdditionalListPage(Context context) {
        super(context);
    }

    /**
     * The flow is pushed before forwarding, so back can popFlow to return to the page that opened
     * this one.
     */
    public static void actionPageIn(GANavigator navigator) {
        //把当前的flowPage压栈
        navigator.pushFlow();
        navigator.forward("app://" + DMCardAdditionalListPage.class.getSimpleName());
    }

    //初始化脚部布局
    private void initFootView() {
        hintView = LayoutInflater.from(getContext()).inflate(R.layout.layout_card_additional_foot, null);
        mTextHint = (TextView) hintView.findViewById(R.id.dm_text_hint);
    }

    private void initView() {
        mPullFreshView.setHeaderBackgroundGif(getResources().openRawResource(R.raw.refreshing_bg));
        mAdapter = new HolderAdapter(getContext());
        mAdapter.setHolderType(AdditionalCardViewHolder.class);
        initFootView();
        // The hint footer is added before setAdapter, as ListView requires on older releases.
        mListView.addFooterView(hintView);
        mListView.setAdapter(mAdapter);

        //点击刷新按钮
        mEmptyView.setRefreshButtonClickLinstener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadAdditionalList();
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A position past the list, such as the hint footer row, fails this check and does
                // nothing.
                if (additionalData.list.size() > position) {
                    additionalItem = additionalData.list.get(position);
                    tipsArray = new String[additionalItem.options.size()];
                    for (int i = 0; i < additionalItem.options.size(); i++) {
                        RespAdditionalData.AdditionalOption option = additionalItem.options.get(i);
                        tipsArray[i] = option.content;
                    }

                    //发送数据
                    if (additionalItem.type.equalsIgnoreCase("1")) {
                        ThrdStatisticsAPI.onEvent(getContext(), "add_wumart_card");
                    }
                    showActionSheet();
                }
            }
        });
    }

    private void loadAdditionalList() {
        //如果没有网络，就直接显示网络错误
        if (!AndroidUtil.isNetworkAvailable(getContext())) {
            setEmptyViewState(EmptyStatus.LOAD_FAILED);
            return;
        }
        ApiParam apiParam = new ApiParam();
        // The body is an empty ApiParam serialised to JSON.
        RequestManager.getInstance().post(BusinessApi.CardPackage.additionalListUrl, apiParam.toJsonString(), RespAdditionalData.class, new RequestListener<RespAdditionalData>() {

            @Override
            public void onSuccess(final RespAdditionalData res) {
                // onLoading shows a loading dialog instead of the LOADING empty state, so both
                // result callbacks dismiss it; notifyDataLoaded tells the pull view the load has
                // ended.
                dismissLoadingDialog();
                mPullFreshView.notifyDataLoaded();
                additionalData = res;
                // A null body counts as a failure, while a non-null one shows the list even when
                // it has no entries, with the footer hint still set.
                if (res != null) {
                    setEmptyViewState(EmptyStatus.LOAD_SUCCESS);
                    updateViews();
                } else {
                    setEmptyViewState(EmptyStatus.LOAD_FAILED);
                }
            }

            @Override
            public void onError(String errCode, String errMsg) {
                dismissLoadingDialog();
                // The server's message is shown as a toast on top of the error view.
                showAlertToast(errMsg);
                setEmptyViewState(EmptyStatus.LOAD_FAILED);
            }

            @Override
            public void onLoading() {
                showLoadingDialog();
            }
        });
    }

    private void setEmptyViewState(EmptyStatus status) {
        switch (status) {
            case LOADING:
                mPullFreshView.setVisibility(View.GONE);
                mListView.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.VISIBLE);
                mEmptyView.showLoading();
                break;
            case LOAD_SUCCESS:
                mPullFreshView.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.VISIBLE);
                mEmptyView.setVisibility(View.GONE);
                break;
            case LOAD_FAILED: {
                mEmptyView.hideLoading();
                mEmptyView.setVisibility(View.VISIBLE);
                mEmptyView.setSubContentVisible(View.GONE);
                mEmptyView.setContent(getResources().getString(R.string.network_error_retry));
                mEmptyView.setImage(R.drawable.icon_empty_network_error);
                mEmptyView.setPbText(getString(R.string.common_loading_error));
                mPullFreshView.setVisibility(View.GONE);
                mListView.setVisibility(View.GONE);
                break;
            }
            case EMPTY: {
                mPullFreshView.setVisibility(View.GONE);
                mListView.setVisibility(View.GONE);
                mEmptyView.hideLoading();
                mEmptyView.setContentVisible(View.GONE);
                mEmptyView.setSubContentVisible(View.VISIBLE);
                mEmptyView.setSubContent(R.string.vip_level_null);
                mEmptyView.setButtonVisible(View.GONE);
                mEmptyView.setImage(R.drawable.bg_empty_order_list);
                mEmptyView.setVisibility(View.VISIBLE);
                break;
            }
            default:
                break;
        }

    }

    /**
     * Assumes additionalData is non-null, which holds because it is only called after the null
     * check in onSuccess.
     */
    private void updateViews() {
        mAdapter.setItems(additionalData.list);
        mAdapter.notifyDataSetChanged();
        mTextHint.setText(additionalData.hint);
    }

    @Override
    public View getActionBarView() {
        return mCustomActionBar;
    }

    @Override
    public boolean onEnableBackPressed() {
        // A back press pops the flow through back(), the same path as the action bar's back
        // listener.
        back();
        return false;
    }

    @Override
    public void onPageInit() {
        super.onPageInit();
        mCustomActionBar.setBackListener(this);

        tipsArray = new String[2];
        tipsArray[0] = "已有示例会员卡，去绑定";
        tipsArray[1] = "还没有示例会员卡，去注册";
        initView();
        loadAdditionalList();
    }

    /**
     * 弹出选项列表，点击后跳转到对应页面
     */
    public void showActionSheet() {
        ActionSheetDialog actionSheetDialog = new ActionSheetDialog((BaseActivity) getContext());
        actionSheetDialog.setTitle("取消");
        actionSheetDialog.setItems(tipsArray);
        actionSheetDialog.setOnItemClickListener(new ActionSheetDialog.OnItemClickListener() {
            @Override
            public void onItemClick(int index) {
                // index is a position in additionalItem's options, matching tipsArray built from
                // those same options; a null or empty path closes the sheet without navigating.
                String actionPath = additionalItem.options.get(index).actionPath;
                if (actionPath != null && actionPath.length() > 0) {
                    getNavigator().forward(additionalItem.options.get(index).actionPath);
                }
            }
        });
        actionSheetDialog.setCancelable(true);
        actionSheetDialog.showSheet();
    }

    @Override
    public void back() {
        // Pops the flow pushed in actionPageIn, passing no result.
        this.navigator.popFlow(null);
    }
}
