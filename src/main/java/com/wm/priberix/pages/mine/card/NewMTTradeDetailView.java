/*
 * Pages through card trade records and shows them in a list that loads the next page when scrolled
 * to the bottom. loadRecords(3) resets to page 1 and drives the status panel; any other mode
 * appends the next page without it. The scroll listener uses mode 2 once the footer is the last
 * visible row and fewer than total records are held. Each non-empty page is appended to records,
 * the same list the adapter shows, and advances page, while total comes from the server. The
 * loading flag, page, total and records are shared between the scroll listener and the request
 * callbacks.
 */
package com.wm.priberix.pages.mine.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priberix.framework.R;
import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.http.Api;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.DMLog;
import com.priberix.framework.views.NetImageView;
import com.twotoasters.jazzylistview.JazzyListView;
import com.wm.priberix.business.constants.EmptyStatus;
import com.wm.priberix.business.dto.cardbag.CardTradeRecordItem;
import com.wm.priberix.business.dto.cardbag.MTDigitalTradeDetailBean;
import com.wm.priberix.business.http.param.ApiClientRequestParams;
import com.wm.priberix.business.http.param.cardpackage.MTDigitalTradeDetailParams;
import com.wm.priberix.views.common.EmptyView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NewMTTradeDetailView extends RelativeLayout {

    private Context context;
    public static final String TAG = NewMTTradeDetailView.class.getSimpleName();
    private MTCardTradeDetailListAdapter adapter;
    @BindView(R.id.list)
    public JazzyListView mListView;
    @BindView(R.id.empty_view)
    public EmptyView mEmptyView;
    /**
     * Index of the last visible list row, updated by onScroll. The footer sits at index
     * adapter.getCount(), so equality means the footer is in view.
     */
    private int lastVisiblePosition = 0;
    /**
     * Record count reported by the last non-empty page. It stays 0 until then, so the scroll check
     * finds 0 >= 0 and no scroll load fires before a first page has arrived.
     */
    private int total = 0;
    /**
     * Next page to request, counting from 1. It is incremented only after a page that returned
     * rows, so after an empty or failed page the same page number is requested again.
     */
    private int page = 1;
    private View footerView;
    private TextView footerText;
    private NetImageView footerImage;
    /**
     * Set by the LOADING state or a page load and cleared on every result, so at most one page
     * request runs from scrolling at a time.
     */
    private boolean loading = false;

    /**
     * Owned here and handed to the adapter by reference, so appending to it or clearing it changes
     * what the adapter holds.
     */
    private List<CardTradeRecordItem> records;

    public NewMTTradeDetailView(Context context) {
        super(context);
        this.context = context;
        initView(context);
        records = new ArrayList<>();
        footerView = LayoutInflater.from(getContext()).inflate(R.layout.mt_order_footer, null);
        footerText = (TextView) footerView.findViewById(R.id.order_footer_text);
        footerImage = (NetImageView) footerView.findViewById(R.id.order_footer_image);
        footerImage.setImageUrl(true, R.mipmap.mine_title_search);
        // The footer is added before setAdapter and starts hidden; it is shown only while more
        // records remain.
        mListView.addFooterView(footerView);
        hideFooter();
        adapter = new MTCardTradeDetailListAdapter(this.context);
        mListView.setAdapter(adapter);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Runs once scrolling stops with the footer as the last visible row. Example: 15
                // records put the footer at index 15; with rows 8 to 15 visible,
                // lastVisiblePosition is 8 + 8 - 1 = 15, which equals getCount, so page 2 is
                // requested if total is above 15.
                if (scrollState == SCROLL_STATE_IDLE && lastVisiblePosition == adapter.getCount()) {
                    DMLog.d(TAG, "滑动到底部了: " + records.size() + "    " + total);
                    if (records.size() >= total) {
                        DMLog.d(TAG, "没有更多了");
                    } else {
                        if (!loading) {
                            loadRecords(2);
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // These positions count the footer as a row.
                lastVisiblePosition = firstVisibleItem + visibleItemCount - 1;
            }
        });
    }

    /**
     * 设置状态
     */
    private void setEmptyViewState(EmptyStatus status) {
        switch (status) {
            case LOADING:
                mEmptyView.setVisibility(View.VISIBLE);
                mEmptyView.showLoading();
                // Only mode 3 passes through LOADING; scroll-triggered page loads set this flag in
                // loadRecords.
                loading = true;
                break;
            case EMPTY:
                mEmptyView.hideLoading();
                mEmptyView.setVisibility(View.VISIBLE);
                mEmptyView.setSubContentVisible(View.GONE);
                mEmptyView.setContent(getResources().getString(R.string.mt_trade_empty));
                mEmptyView.setImage(R.drawable.empty_has_no_mt_card_tradedetail);
                mEmptyView.setButtonVisible(GONE);
                mListView.setVisibility(View.GONE);
                loading = false;
                break;
            case LOAD_FAILED:
                mEmptyView.hideLoading();
                mEmptyView.setVisibility(View.VISIBLE);
                mEmptyView.setSubContentVisible(View.GONE);
                mEmptyView.setContent(getResources().getString(R.string.network_error_retry));
                mEmptyView.setImage(R.drawable.icon_empty_network_error);
                mEmptyView.setPbText(getContext().getString(R.string.empty_loading));
                mListView.setVisibility(View.GONE);
                loading = false;
                break;
            case LOAD_SUCCESS:
                mListView.setVisibility(View.VISIBLE);
                mEmptyView.setVisibility(View.GONE);
                loading = false;
                break;
        }
    }

    private void hideFooter() {
        // The footer view stays in the list; hiding only its children and clearing its background
        // leaves a blank row.
        footerView.setBackgroundColor(getContext().getResources().getColor(android.R.color.transparent));
        footerText.setVisibility(GONE);
        footerImage.setVisibility(GONE);
    }

    private void showFooter() {
        footerView.setBackgroundResource(R.color.colorTranslucent);
        footerText.setVisibility(VISIBLE);
        footerImage.setVisibility(VISIBLE);
    }

    private void initView(Context context) {
        inflate(context, R.layout.mine_card_base_bill_view, this);
        ButterKnife.bind(this, this);
    }

    public void loadRecords(int mode) {
        // The network check only applies to the full reload; page loads go straight to the
        // request.
        if (mode == 3 && !AndroidUtil.isNetworkAvailable(getContext())) {
            this.setEmptyViewState(EmptyStatus.LOAD_FAILED);
            return;
        }

        // A full reload empties records before the request and relies on the LOADING state to set
        // the flag. Other modes keep records and set the flag here.
        if ( mode == 3 ) {
            page = 1;
            records.clear();
        } else {
            loading = true;
        }

        // The page number is sent as text with a fixed size of 15, so page 3 asks for rows 31 to
        // 45.
        MTDigitalTradeDetailParams params = new MTDigitalTradeDetailParams(String.valueOf(page), "15", "", "");
        Map<String, String> requestParams = ApiClientRequestParams.getClientRequestParam(getContext(), "thirdcard/trades", params);
        RequestManager.getInstance().postPay(Api.URLS.URL_PAY, requestParams, MTDigitalTradeDetailBean.class, new RequestListener<MTDigitalTradeDetailBean>() {
            @Override
            public void onLoading() {
                // Page loads show no loading panel, so the rows already on screen stay visible.
                if ( mode == 3 ) {
                    setEmptyViewState(EmptyStatus.LOADING);
                }
            }

            @Override
            public void onSuccess(MTDigitalTradeDetailBean bean) {
                if (bean.records != null && bean.records.size() > 0) {
                    records.addAll(bean.records);
                    page++;
                    total = bean.total;
                    adapter.setRecords(records);
                    // The footer shows while fewer than total records are held; for example, 30 of
                    // 40 shows it and 40 of 40 hides it.
                    if (records.size() == 0) {
                        hideFooter();
                    } else if (records.size() < total) {
                        showFooter();
                    } else {
                        hideFooter();
                    }
                    // Only the full reload switches the status panel to the list; appended pages
                    // just extend the visible list.
                    if ( mode == 3 ) {
                        setEmptyViewState(EmptyStatus.LOAD_SUCCESS);
                    }
                    loading = false;
                } else {
                    // An empty later page keeps the list that already has rows.
                    if (records.isEmpty()) {
                        setEmptyViewState(EmptyStatus.EMPTY);
                    } else {
                        loading = false;
                    }
                }
            }

            @Override
            public void onError(String code, String message) {
                // A failed appended page keeps the list that already has rows.
                if (records.isEmpty()) {
                    setEmptyViewState(EmptyStatus.LOAD_FAILED);
                } else {
                    loading = false;
                }
            }

        });
    }

}
