/*
 * Shows one category of messages in a paged list with pull-to-refresh and load-more, plus a banner
 * that prompts the user to turn on notifications. onActivityCreated requests the first page and
 * the banner texts. A swipe down asks for the first page again with an empty reference id, and
 * stopping the scroll on the last row asks for the page after the adapter's last message id. Each
 * list response sets the shared canLoadMore flag and the adapter's more status, then fills the
 * list or shows the empty view. onResume shows or hides the banner and reports a page view through
 * the BasePage.
 */
package com.priberix.module.msgcenter.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.priberix.framework.BasePage;
import com.priberix.framework.databury.BuryPointApi;
import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.utils.NotificationUtil;
import com.priberix.module.msgcenter.R;
import com.priberix.module.msgcenter.api.ApiConst;
import com.priberix.module.msgcenter.fragment.adapter.MessageListAdapter;
import com.priberix.module.msgcenter.utils.ImageLoader;
import com.priberix.module.msgcenter.vo.MessageListVO;
import com.priberix.module.msgcenter.vo.MessageVO;
import com.priberix.module.msgcenter.vo.PushNoticeVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MsgCenterFragment extends Fragment {

    /**
     * Values for the pageActionType request field; every request this class sends uses BACKWARD.
     */
    private static final String FORWARD = "forward";
    private static final String BACKWARD = "backward";
    private static final int MAX_RESULT_SIZE = 10;
    /**
     * RecyclerView
     */
    private RecyclerView mRecyclerView;
    /**
     * SwipeRefreshLayout
     */
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * LinearLayout
     */
    private LinearLayout mEmptyLL;
    /**
     * MessageListAdapter
     */
    private MessageListAdapter messageListAdapter;
    /**
     * 是否可以加载更多
     */
    private boolean canLoadMore;
    /**
     * api 版本
     */
    private HashMap<String, String> mcVersion = new HashMap<>();
    /**
     * Sent as the category of every list request and used as the tab id in onResume; it is 0 in a
     * system-recreated fragment.
     */
    private int mCategory;
    private String mCategoryName;
    private String pageActionType;

    private RelativeLayout mPushNoticeRL;//开启消息通知入口
    private ImageView mImgIV;
    private TextView mTitleTV;
    private TextView mContentTV;
    private Button mBtn;

    /**
     * The system recreates a saved fragment with this constructor, after its page is gone.
     */
    public MsgCenterFragment() {
        this(0, null, null);
    }

    public MsgCenterFragment(int category, String categoryName,BasePage basePage) {
        // This map goes with every message-list request; the push-notice request is posted without
        // it.
        mcVersion.put("mcVersion", "2.5.0");
        pageActionType = BACKWARD;
        canLoadMore = false;
        mCategory = category;
        mCategoryName = categoryName;
        // mBasePage is null only in a fragment the system recreated; otherwise onResume writes tab
        // fields on it and the adapter is built with it.
        mBasePage = basePage;
    }

    /**
     * initViews calls this first, so the banner views exist before getPushNotice or onResume write
     * to them.
     */
    private void initPushNoticeViews(View view) {
        mPushNoticeRL = view.findViewById(R.id.push_notice_rl);
        mImgIV = view.findViewById(R.id.img);
        mTitleTV = view.findViewById(R.id.title);
        mContentTV = view.findViewById(R.id.content);
        mBtn = view.findViewById(R.id.btn);
    }

    /**
     * 初始化视图
     *
     * @param view
     */
    private void initViews(View view) {
        initPushNoticeViews(view);
        mEmptyLL = view.findViewById(R.id.empty_ll);
        mSwipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        mRecyclerView = view.findViewById(R.id.recycle_view);
        // 设置适配器
        messageListAdapter = new MessageListAdapter(mBasePage);
        LinearLayoutManager layoutManager = new LinearLayoutManager(
                getContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(messageListAdapter);

        mSwipeRefreshLayout.setEnabled(true);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_main_green));
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            // An empty reference id marks the first page: setData gets false instead of true, and
            // an empty result shows the empty view.
            @Override
            public void onRefresh() {
                // 下拉刷新，重新拉取第一页数据
                getMessageList(BACKWARD, "");
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Set on every onScrolled call and stays 0 until the first one.
            int lastVisibleItem;//最后显示的item

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                messageListAdapter.closeDeleteAction();
                // 当状态为"没有滚动"且滑到底部时加载更多数据
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItem + 1 == messageListAdapter.getItemCount()
                        && canLoadMore) {
                    // Example: with 21 adapter items the last index is 20, and 20 + 1 == 21 starts
                    // a load. canLoadMore blocks a second request while one is pending, because
                    // onLoadMore clears it first.
                    onLoadMore();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The cast holds because initViews installs a LinearLayoutManager on this view.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                //更新最后显示的item
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }
        });
    }

    /**
     * Opens the notification settings that suit the OS level. On 8.0 and later it opens the app's
     * notification screen, on 5.1 and earlier the general settings, and on 6.0 to 7.1 the app
     * details screen. If starting that screen throws, it falls back to the general settings.
     */
    public static void jumpToOpenPush(Context context) {
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= Build.VERSION_CODES.O) {//8.0
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
            intent.putExtra(Settings.EXTRA_CHANNEL_ID, context.getApplicationInfo().uid);
            context.startActivity(intent);
        } else if (sdkInt <= Build.VERSION_CODES.LOLLIPOP_MR1) {//5.1及以下打开系统设置
            context.startActivity(new Intent(Settings.ACTION_SETTINGS));
        } else {
            try {
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", context.getPackageName(), null);
                intent.setData(uri);
                context.startActivity(intent);
            } catch (Exception e) {
                context.startActivity(new Intent(Settings.ACTION_SETTINGS));
            }
        }
    }

    /**
     * Values go straight to the constructor, not into fragment arguments, so a system-recreated
     * instance comes back through the no-argument constructor with category 0.
     */
    public static MsgCenterFragment newInstance(int category, String categoryName,BasePage basePage) {
        return new MsgCenterFragment(category, categoryName,basePage);
    }

    /**
     * 上拉加载更多
     */
    private void onLoadMore() {
        // Cleared before the request so more idle scrolls at the bottom send no duplicate
        // requests; processLoadMore or onError sets it again.
        canLoadMore = false;
        getMessageList(BACKWARD, messageListAdapter.getLastMessageId());
    }

    /**
     * Sets more status 0 and allows loading when the server reports another page, or status 2 and
     * blocks it when not; onLoading sets 1 while a request is pending.
     */
    private void processLoadMore(MessageListVO messageListVO) {
        if (messageListVO.isHasNext()) {
            messageListAdapter.changeMoreStatus(0);
            canLoadMore = true;
        } else {
            messageListAdapter.changeMoreStatus(2);
            canLoadMore = false;
        }
    }

    /**
     * Puts a header row before each message: a MessageVO with template code 0 whose data is that
     * message's titleDate, so 3 messages become 6 rows. A non-empty reference id marks a load-more
     * page and passes true to setData; the first page passes false.
     */
    private void processMessageList(MessageListVO messageListVO, String referenceMessageId) {
        List<MessageVO> messageVOList = new ArrayList<>();
        List<MessageVO> messageList = messageListVO.getMessageList();
        for (MessageVO messageVO : messageList) {
            MessageVO titleDateMessageVO = new MessageVO();
            titleDateMessageVO.setTemplateCode(0);
            titleDateMessageVO.setData(messageVO.getTitleDate());
            messageVOList.add(titleDateMessageVO);
            messageVOList.add(messageVO);
        }
        if (!TextUtils.isEmpty(referenceMessageId)) {
            messageListAdapter.setData(messageVOList, true);
        } else {
            messageListAdapter.setData(messageVOList, false);
        }
    }


    /**
     * Hands the grouped map to the adapter without adding header rows, using the same true or
     * false rule as processMessageList.
     */
    private void processMessageMap(MessageListVO messageListVO, String referenceMessageId) {
        if (!TextUtils.isEmpty(referenceMessageId)) {
            messageListAdapter.setData(messageListVO.getMessageMap(), true);
        } else {
            messageListAdapter.setData(messageListVO.getMessageMap(), false);
        }
    }

    /**
     * The pageActionType parameter shadows the field of the same name, and a null reference id is
     * sent as an empty string. A JSON put failure is only printed, and the request still goes out
     * with the fields already set.
     */
    public void getMessageList(String pageActionType, final String referenceMessageId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("category", mCategory);
            jsonObject.put("pageActionType", pageActionType);
            jsonObject.put("referenceMessageId", referenceMessageId == null ? "" : referenceMessageId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestManager.getInstance().post(mcVersion, ApiConst.MESSAGE_LIST, jsonObject.toString(), MessageListVO.class, new RequestListener<MessageListVO>() {
            @Override
            public void onError(String code, String msg) {
                // On error the refresh spinner is stopped, and a failed load-more resets the more
                // status so it can be tried again.
                mSwipeRefreshLayout.setRefreshing(false);
                if (!TextUtils.isEmpty(referenceMessageId)) {
                    messageListAdapter.changeMoreStatus(0);
                    canLoadMore = true;
                }
            }

            @Override
            public void onLoading() {
                // Runs for every request, pull-to-refresh included, so status 1 shows even when no
                // page is being added.
                messageListAdapter.changeMoreStatus(1);
            }

            @Override
            public void onSuccess(MessageListVO messageListVO) {
                mSwipeRefreshLayout.setRefreshing(false);
                if (messageListVO != null) {
                    // Runs even when the page holds no messages, so a last, empty page still moves
                    // the status to 2 and blocks further loads.
                    processLoadMore(messageListVO);
                }

                // The list wins over the map; the map is used only when the list is null or empty.
                // A load-more response with neither leaves the rows already shown unchanged.
                if (messageListVO != null && messageListVO.getMessageList() != null
                        && messageListVO.getMessageList().size() > 0) {
                    mEmptyLL.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    processMessageList(messageListVO, referenceMessageId);
                } else if (messageListVO != null && messageListVO.getMessageMap() != null
                        && messageListVO.getMessageMap().size() > 0) {
                    mEmptyLL.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    processMessageMap(messageListVO, referenceMessageId);
                } else {
                    //第一次请求，没有数据，直接展示空视图
                    if (TextUtils.isEmpty(referenceMessageId)) {
                        // The list is hidden here and shown again when a later response carries
                        // messages; the refresh layout stays available for pulling.
                        mRecyclerView.setVisibility(View.GONE);
                        mEmptyLL.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Posts an empty body to the push-notice endpoint and ignores errors, so on failure the banner
     * keeps its layout defaults. On success it fills the title, text, image and button; a button
     * click logs an event and opens the notification settings. Whether the banner shows is decided
     * only in onResume.
     */
    public void getPushNotice() {
        RequestManager.getInstance().post(ApiConst.PUSH_NOTICE, "", PushNoticeVO.class, new RequestListener<PushNoticeVO>() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onError(String code, String msg) {

            }

            @Override
            public void onSuccess(PushNoticeVO pushNoticeVO) {
                if (pushNoticeVO != null) {
                    mTitleTV.setText(pushNoticeVO.getTitle());
                    mContentTV.setText(pushNoticeVO.getContent());
                    ImageLoader.getInstance().display(getContext(), pushNoticeVO.getImgUrl(), mImgIV);
                    mBtn.setText(pushNoticeVO.getButtonText());
                    mBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BuryPointApi.onElementClick("", "msgcenter_openNoti", "消息中心_去开启通知");
                            jumpToOpenPush(getContext());
                        }
                    });
                }
            }
        });
    }

    /**
     * Runs after onCreateView, so the views that both request callbacks update have already been
     * found.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 初次进来执行刷新
        getMessageList(BACKWARD, "");
        getPushNotice();//拉取开启通知提示
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root view's layout_ params from the XML are not
        // applied.
        View view = inflater.inflate(R.layout.item_fragment, null);
        initViews(view);
        return view;
    }

    /**
     * Shared with the adapter through initViews; onResume writes its tab fields before each
     * page-view report.
     */
    private BasePage mBasePage;

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, so returning from the settings screen hides the banner once
        // notifications are on.
        if (!NotificationUtil.isNotificationEnabled(getActivity())) {
            mPushNoticeRL.setVisibility(View.VISIBLE);
            mPushNoticeRL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    jumpToOpenPush(getContext());
                }
            });
        } else {
            mPushNoticeRL.setVisibility(View.GONE);
        }
        if (mBasePage == null) {
            return;
        }
        // Example: category 3 with name "News" gives tab id "3" and title "消息中心News", both set
        // before the page goes to onPagePV.
        mBasePage.pageTabId = "" + mCategory;
        mBasePage.pageTabTitle = "消息中心" + mCategoryName;
        BuryPointApi.onPagePV(null, null, false, mBasePage);
    }
}
