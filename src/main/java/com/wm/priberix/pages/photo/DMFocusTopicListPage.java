/*
 * Shows a paged list of topics fetched from the server for a store and vendor, and returns the
 * chosen topic to the previous page. The page lifecycle drives it: onPageInit builds the list,
 * adapter and footer, and onPageDidForwardToMe then asks for page 1. getData picks the page number
 * and loadDataNet posts the request. Its listener appends results into modelList, which the
 * adapter reads directly, and records a loading status that setEmptyViewState turns into the
 * empty-view and footer state. When scrolling settles near the end, the next page loads, but only
 * while no load is running and more pages remain.
 */
package com.wm.priberix.pages.photo;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.df.lib.ui.toast.ToastUtils;
import com.priberix.framework.BasePage;
import com.priberix.framework.R;
import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.http.Api;
import com.priberix.framework.network.http.ApiParam;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.utils.StringUtil;
import com.priberix.framework.views.CustomActionBar;
import com.priberix.framework.views.NetImageView;
import com.wm.priberix.business.constants.EmptyStatus;
import com.wm.priberix.business.dto.showvision.ShowPageTopicList;
import com.wm.priberix.business.dto.showvision.ShowTopic;
import com.wm.priberix.business.http.param.ApiClientRequestParams;
import com.wm.priberix.pages.home.storeaddr.util.StoreManager;
import com.wm.priberix.pages.photo.param.ReqTopicListParam;
import com.wm.priberix.pages.photo.view.TopicListItemView;
import com.wm.priberix.views.common.EmptyView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 话题列表
 */
public class DMFocusTopicListPage extends BasePage {
    private CustomActionBar mCustomActionBar;
    private TopicListAdapter adapter;
    private ListView listview;
    /**
     * Whether the server reported pages beyond the last one received; a refresh sets it true
     * before the request so that paging can start.
     */
    private boolean hasMore;
    /**
     * One past the last visible row position, footer included, as last reported by onScroll; it is
     * read when scrolling settles.
     */
    private int lastVisibleIndex;
    /**
     * Set by the request listener; while it is LOADING, the scroll listener makes no further
     * next-page requests.
     */
    private EmptyStatus loadingStatus;
    /**
     * Shared with the adapter by reference, so changes appear once notifyDataSetChanged is called.
     */
    private List<ShowTopic> modelList;
    private EmptyView mEmptyView;
    /**
     * A single inflated row that is returned for every "no topic" placeholder entry.
     */
    private View itemNoneView;

    private NetImageView footerLoading;
    private TextView footerTextView;
    private View footerView;

    private final int PAGE_SIZE = 20;
    /**
     * 1-based number of the page requested last; each page holds PAGE_SIZE rows.
     */
    private int pageNum;

    public DMFocusTopicListPage(Context context) {
        super(context);
    }

    /**
     * shouldClear restarts from page 1 and assumes more pages exist; otherwise it moves on to the
     * next page. pageNum is bumped before the request and taken back if a later page fails, so the
     * next scroll retries it.
     */
    private void getData(boolean shouldClear) {
        if (shouldClear) {
            hasMore = true;
            pageNum = 1;
        } else {
            pageNum++;
        }

        loadDataNet(shouldClear);
    }

    private View getNoneView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.topic_list_item_none, null);
    }

    /**
     * Builds the app route for this page, with the store and vendor ids as query values;
     * loadDataNet replaces empty ids with the current store's.
     */
    public static String getPageInUrl(String pageStoreId, String pageVenderId) {
        return "app://" + DMFocusTopicListPage.class.getSimpleName() + "?pageStoreId=" + pageStoreId + "&pageVenderId=" + pageVenderId;
    }

    /**
     * The footer stays attached to the list and is hidden with GONE rather than removed.
     */
    private void hideFooterView() {
        footerView.setBackgroundColor(getContext().getResources().getColor(android.R.color.transparent));
        footerView.setVisibility(View.GONE);
    }

    private void initFooterView() {
        footerView = LayoutInflater.from(getContext()).inflate(R.layout.listview_footer, null);
        footerLoading = (NetImageView) footerView.findViewById(R.id.footer_image);
        footerTextView = (TextView) footerView.findViewById(R.id.footer_text);
        footerLoading.setImageUrl(true, R.drawable.load_loop);
    }

    /**
     * Must run before any data request, since loadDataNet's callbacks use the modelList, adapter
     * and footer views created here.
     */
    private void initView() {
        mCustomActionBar.setBackListener(new CustomActionBar.BackListener() {
            @Override
            public void back() {
                backward();
            }
        });

        initFooterView();
        hideFooterView();
        itemNoneView = getNoneView();
        modelList = new ArrayList<>();
        adapter = new TopicListAdapter();
        adapter.setItems(modelList);
        // The footer is added before setAdapter, so it sits after every data row at position
        // modelList.size().
        listview.addFooterView(footerView);
        listview.setAdapter(adapter);

        // Paging is checked only when the scroll state changes, not on every scroll frame.
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                lastVisibleIndex = firstVisibleItem + visibleItemCount;
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                int itemsLastIndex = adapter.getCount() + 1;
                // Adding 1 and then subtracting 2 leaves count - 1 as the threshold. Example: 21
                // rows (placeholder plus 20 topics) gives 20, which lastVisibleIndex reaches once
                // row 19, the second-to-last, is on screen, so the next page is requested just
                // before the end.
                if ((lastVisibleIndex >= (itemsLastIndex - 1) - 1)
                        && loadingStatus != EmptyStatus.LOADING && hasMore) {
                    getData(false);
                }
            }
        });

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions at or past modelList.size() belong to the footer and are ignored.
                if (position < modelList.size()) {
                    ShowTopic topic = modelList.get(position);
                    // The placeholder row sends back topicId=none, so the caller can tell a
                    // cleared choice from a real topic.
                    if(topic.localNone){
                        navigator.backward("topicId=none");
                    }else{
                        navigator.backward("topicId=" + topic.topicId+ "&topicName=" + topic.title);
                    }
                }
            }
        });
    }

    private void loadDataNet(final boolean shouldClear) {
        // Missing ids fall back to the store currently chosen in StoreManager and are kept in the
        // fields for later pages.
        if (StringUtil.isEmpty(pageStoreId)) {
            pageStoreId = StoreManager.getInstance().getCurrentShopId();
        }
        if (StringUtil.isEmpty(pageVenderId)) {
            pageVenderId = StoreManager.getInstance().getCurrentMappingVenderId();
        }

        ApiParam param = new ReqTopicListParam(pageStoreId, pageVenderId);
        param.pageNum = pageNum + "";
        param.pageSize = PAGE_SIZE + "";
        // The request map is built for the topicList path, posted to the SHOW_VISION endpoint, and
        // the response is parsed into ShowPageTopicList.
        Map<String, String> map = ApiClientRequestParams.getClientRequestParam(getContext(), "/show/topic/topicList", param);
        RequestManager.getInstance().post(Api.URLS.SHOW_VISION, map, ShowPageTopicList.class, new RequestListener<ShowPageTopicList>() {
            @Override
            public void onSuccess(ShowPageTopicList result) {
                // Example: pageIndex 2 of pageCount 3 keeps paging on; pageIndex 3 of 3 stops it,
                // and the footer later shows the no-more text.
                if (result.pageIndex < result.pageCount) {
                    hasMore = true;
                } else {
                    hasMore = false;
                }
                // A refresh replaces the list and puts a local placeholder first, so the first row
                // always lets the user pick no topic.
                if (shouldClear) {
                    modelList.clear();

                    ShowTopic topic = new ShowTopic();
                    topic.localNone = true;
                    modelList.add(topic);
                }
                modelList.addAll(result.list);
                // Needed because the adapter holds the very list instance that was just changed.
                adapter.notifyDataSetChanged();
                if (modelList.size() == 0) {
                    loadingStatus = EmptyStatus.EMPTY;
                } else {
                    loadingStatus = EmptyStatus.LOAD_SUCCESS;
                }
                setEmptyViewState();
            }

            @Override
            public void onError(String error, String errorCode) {
                // A failed refresh needs no rollback, since getData(true) resets to page 1 anyway.
                if (!shouldClear) {
                    pageNum--;
                }
                loadingStatus = EmptyStatus.LOAD_FAILED;
                setEmptyViewState();
                ToastUtils.showError(getContext(), errorCode, Toast.LENGTH_SHORT);
            }

            @Override
            public void onLoading() {
                loadingStatus = EmptyStatus.LOADING;
                // Later pages show the spinner in the footer below the existing rows; page 1 uses
                // the empty view's full-area loading state.
                if (pageNum > 1) {
                    showFooterView(false);
                } else {
                    setEmptyViewState();
                }
            }
        });
    }

    /**
     * Maps loadingStatus to the empty view and footer; the empty view is made visible first, and
     * only LOAD_SUCCESS hides it again.
     */
    private void setEmptyViewState() {
        mEmptyView.setVisibility(View.VISIBLE);
        switch (loadingStatus) {
            case LOADING:
                mEmptyView.showLoading();
                break;
            case LOAD_SUCCESS:
                // With no more pages, the footer shows the no-more text instead of the spinner.
                if (!hasMore) {
                    showFooterView(true);
                } else {
                    hideFooterView();
                }
                mEmptyView.setVisibility(View.GONE);
                break;
            case LOAD_FAILED:
                hideFooterView();
                mEmptyView.hideLoading();
                mEmptyView.setImage(R.drawable.icon_empty_network_error);
                mEmptyView.getSubContentView().setVisibility(View.GONE);
                mEmptyView.setContent(getResources().getString(R.string.network_error_retry));
                mEmptyView.setButtonVisible(View.VISIBLE);
                mEmptyView.setPbText(getResources().getString(R.string.net_work_try));
                // Retry always reloads from page 1, replacing any rows already shown.
                mEmptyView.setRefreshButtonClickLinstener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getData(true);
                    }
                });
                break;
            case EMPTY:
                hideFooterView();
                mEmptyView.hideLoading();
                mEmptyView.setImage(R.drawable.empty_ic_view_default);
                mEmptyView.hideLoading();
                mEmptyView.setButtonVisible(View.GONE);
                mEmptyView.setSubContent("");
                break;
            default:
                break;
        }
    }

    /**
     * isOk true shows the grey no-more text; false shows the looping loading image set up in
     * initFooterView.
     */
    private void showFooterView(boolean isOk) {
        footerView.setBackgroundColor(getContext().getResources().getColor(android.R.color.transparent));
        footerView.setVisibility(View.VISIBLE);
        if (isOk) {
            footerLoading.setVisibility(View.GONE);
            footerTextView.setVisibility(View.VISIBLE);
            footerTextView.setTextColor(Color.parseColor("#999999"));
            footerTextView.setText(R.string.no_more_goods);
        } else {
            footerLoading.setVisibility(View.VISIBLE);
            footerTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public View getActionBarView() {
        return mCustomActionBar;
    }

    @Override
    public void onPageDestroy() {
        super.onPageDestroy();
    }

    @Override
    public void onPageDidForwardToMe() {
        super.onPageDidForwardToMe();
        // Each forward to this page reloads from page 1.
        getData(true);
    }

    @Override
    public void onPageInit() {
        super.onPageInit();
        initView();
    }

    /**
     * Reads modelList directly; two row types keep the placeholder row apart from topic rows when
     * views are recycled.
     */
    class TopicListAdapter extends BaseAdapter {

        private List<ShowTopic> items;

        public TopicListAdapter() {
        }

        public void setItems(List<ShowTopic> items) {
            this.items = items;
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

        /**
         * Type 1 marks the local placeholder and type 0 a server topic; getViewTypeCount must stay
         * at 2 to match.
         */
        @Override
        public int getItemViewType(int position) {
            ShowTopic topic = items.get(position);
            if(topic.localNone){
                return 1;
            }
            return 0;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ShowTopic topic = items.get(position);
            int itemType = getItemViewType(position);
            // Type 0 rows create or rebind a TopicListItemView, and the second bindTopic argument
            // flags the final row. Type 1 rows always get the single itemNoneView, whether or not
            // a recycled view was offered.
            if (convertView == null) {
                switch (itemType){
                    case 0:
                        TopicListItemView itemView = new TopicListItemView(getContext());
                        convertView = itemView;
                        itemView.bindTopic(topic, position == (items.size() - 1));
                        break;
                    case 1:
                        convertView = itemNoneView;
                        break;
                }
            } else {
                switch (itemType){
                    case 0:
                        TopicListItemView itemView = (TopicListItemView) convertView;
                        itemView.bindTopic(topic, position == (items.size() - 1));
                        break;
                    case 1:
                        convertView = itemNoneView;
                        break;
                }
            }
            return convertView;
        }
    }

}
