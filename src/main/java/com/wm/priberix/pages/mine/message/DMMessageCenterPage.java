/*
 * Shows the user's messages in a ListView, 20 per page from the list endpoint. The first page
 * loads on each forward to the page and replaces the list. The scroll listener asks for the next
 * page when the last row is visible, the server reported more and no request is running. page,
 * hasNext and loading are the state shared between the scroll listener and the request callbacks.
 * A tap forwards to a message's action path, and a long press posts a delete and drops that
 * message locally on success.
 */
package com.wm.priberix.pages.mine.message;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.priberix.framework.BasePage;
import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.http.ApiParam;
import com.priberix.framework.network.http.BasePo;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.views.CustomActionBar;
import com.wm.priberix.R;
import com.wm.priberix.business.api.BusinessApi;
import com.wm.priberix.business.dto.MessageInfo;
import com.wm.priberix.business.dto.MessageListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's messages, newest first, loaded a page at a time while scrolling. A tap opens the
 * message's link; a long press deletes it.
 */
public class DMMessageCenterPage extends BasePage {

    /**
     * Sent as the size of every list request; whether another page is requested depends only on
     * the server's hasNext.
     */
    static final int PAGE_SIZE = 20;

    /** List request: page number (from 1) and size. */
    static class MessageListParams extends ApiParam {
        public int page;

        MessageListParams(int page, int pageSize) {
            this.page = page;
            // pageSize is ApiParam's own field; a second one here makes Gson refuse the class
            this.pageSize = String.valueOf(pageSize);
        }
    }

    /** Delete request: the message's id. */
    static class MessageDeleteParams extends ApiParam {
        public String messageId;

        MessageDeleteParams(String messageId) {
            this.messageId = messageId;
        }
    }

    private CustomActionBar mActionBar;
    private ListView mMessageList;
    private TextView mEmptyView;

    /**
     * Final and changed only in place, so the object handed to MessageAdapter stays the one being
     * edited.
     */
    private final List<MessageInfo> messages = new ArrayList<>();
    private MessageAdapter adapter;
    private int page;
    private boolean hasNext;
    /**
     * True from sending a list request until its success or error, so scrolling fires at most one
     * page request at a time.
     */
    private boolean loading;

    public DMMessageCenterPage(Context context) {
        super(context);
    }

    @Override
    public View getActionBarView() {
        return mActionBar;
    }

    @Override
    public void onPageInit() {
        super.onPageInit();
        mActionBar.setTitle(R.string.message_center_title);
        mActionBar.setBackListener(new CustomActionBar.BackListener() {
            @Override
            public void back() {
                backward();
            }
        });
        mEmptyView.setText(R.string.message_center_empty);
        mEmptyView.setVisibility(View.GONE);
        adapter = new MessageAdapter(getContext(), messages);
        mMessageList.setAdapter(adapter);
        mMessageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MessageInfo info = messages.get(position);
                if (!TextUtils.isEmpty(info.actionPath)) {
                    getNavigator().forward(info.actionPath);
                }
            }
        });
        mMessageList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                deleteMessage(messages.get(position));
                // Returning true consumes the long press so the item click does not also fire.
                return true;
            }
        });
        mMessageList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Runs on every scroll callback, and totalItemCount > 0 keeps an empty list from
                // loading. With 20 rows, first visible 12 and 8 visible, 12 + 8 >= 20 asks for
                // page + 1.
                if (hasNext && !loading && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    loadPage(page + 1);
                }
            }
        });
    }

    @Override
    public void onPageDidForwardToMe() {
        super.onPageDidForwardToMe();
        // The old rows are cleared only when the page 1 reply arrives, so the list stays filled
        // while the request runs.
        loadPage(1);
    }

    private void loadPage(final int pageToLoad) {
        loading = true;
        RequestManager.getInstance().post(BusinessApi.UserMessage.listUrl, new MessageListParams(pageToLoad, PAGE_SIZE).toJsonString(),
                MessageListBean.class, new RequestListener<MessageListBean>() {
                    @Override
                    public void onSuccess(MessageListBean data) {
                        loading = false;
                        dismissLoadingDialog();
                        if (pageToLoad == 1) {
                            messages.clear();
                        }
                        if (data != null && data.messageList != null) {
                            messages.addAll(data.messageList);
                        }
                        // page advances only on success, so a failed page is asked for again on
                        // the next qualifying scroll.
                        page = pageToLoad;
                        hasNext = data != null && data.hasNext;
                        refreshList();
                    }

                    @Override
                    public void onError(String errorCode, String msg) {
                        loading = false;
                        dismissLoadingDialog();
                        showAlertToast(msg);
                        // On error, page and hasNext keep their values; the empty view shows only
                        // if nothing is loaded.
                        mEmptyView.setVisibility(messages.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onLoading() {
                        // Only the first page shows the blocking dialog; later pages load quietly,
                        // though dismissLoadingDialog still runs when they finish.
                        if (pageToLoad == 1) {
                            showLoadingDialog();
                        }
                    }
                });
    }

    private void deleteMessage(final MessageInfo info) {
        RequestManager.getInstance().post(BusinessApi.UserMessage.deleteUrl, new MessageDeleteParams(info.messageId).toJsonString(),
                BasePo.class, new RequestListener<BasePo>() {
                    @Override
                    public void onSuccess(BasePo data) {
                        dismissLoadingDialog();
                        // List.remove(Object) matches by equals, so this still finds the message
                        // chosen at long press after more rows have been appended.
                        messages.remove(info);
                        refreshList();
                    }

                    @Override
                    public void onError(String errorCode, String msg) {
                        dismissLoadingDialog();
                        showAlertToast(msg);
                    }

                    @Override
                    public void onLoading() {
                        showLoadingDialog();
                    }
                });
    }

    private void refreshList() {
        // Called after every change to the list, so the empty view always follows the list's
        // state.
        adapter.notifyDataSetChanged();
        mEmptyView.setVisibility(messages.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
