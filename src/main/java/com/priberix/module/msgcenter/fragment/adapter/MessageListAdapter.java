/*
 * Feeds a RecyclerView of message-center rows from a flat list. In that list, header rows
 * (template code 0) are each followed by their messages, and one footer row after the list reports
 * paging status. setData builds or extends the list, and getItemViewType maps each row's template
 * code to one of seven card layouts; onCreateViewHolder and onBindViewHolder use the same mapping
 * to inflate and fill them. Cards 1 to 3 offer swipe-to-reveal delete, and the adapter remembers
 * the single revealed row in mSwipeRevealLayout so that opening another closes it. Deleting posts
 * the id to the server and drops the row locally at once.
 */
package com.priberix.module.msgcenter.fragment.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.df.lib.ui.toast.ToastUtils;
import com.priberix.framework.BasePage;
import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.utils.GsonUtil;
import com.priberix.module.msgcenter.R;
import com.priberix.module.msgcenter.api.ApiConst;
import com.priberix.module.msgcenter.utils.ImageLoader;
import com.priberix.module.msgcenter.views.SwipeRevealLayout;
import com.priberix.module.msgcenter.vo.DeleteVO;
import com.priberix.module.msgcenter.vo.MessageVO;
import com.priberix.module.msgcenter.vo.TemplateVO;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Row count is always the message count plus one. The extra last position is the footer, and every
 * position below it indexes mMessageList directly.
 */
public class MessageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The footer uses -1 so it cannot collide with a card type, since card view types equal the
     * 0..6 template codes they render.
     */
    private static final int VIEW_TYPE_FOOTER = -1;
    private static final int VIEW_TYPE_CARD_0 = 0;
    private static final int VIEW_TYPE_CARD_1 = 1;
    private static final int VIEW_TYPE_CARD_2 = 2;
    private static final int VIEW_TYPE_CARD_3 = 3;
    private static final int VIEW_TYPE_CARD_4 = 4;
    private static final int VIEW_TYPE_CARD_5 = 5;
    private static final int VIEW_TYPE_CARD_6 = 6;

    /**
     * Paging states shown by the footer: changeMoreStatus stores one and bindFooterView reads it.
     * Any other int matches no case and leaves the footer as it was last bound.
     */
    public static final int STATUS_LOAD_MORE = 0;
    public static final int STATUS_LOADING_MORE = 1;
    public static final int STATUS_NO_MORE = 2;
    /**
     * Starts at STATUS_LOAD_MORE, so the footer reads as ready to load before any status is set.
     */
    private int mLoadMoreStatus = 0;


    private BasePage mBasePage;
    /**
     * Only this adapter changes this list: setData clears or appends, and the delete button
     * removes single rows. Header rows are MessageVO objects created here, with the group key
     * stored as their data.
     */
    private List<MessageVO> mMessageList = new ArrayList<>();

    /**
     * The swipe row currently revealed, or null. At most one is tracked; it is set by onOpened and
     * cleared by closeDeleteAction or by a delete.
     */
    private SwipeRevealLayout mSwipeRevealLayout = null;

    /**
     * Closes the revealed row with animation and forgets it. When no row is open, only the field
     * is reset.
     */
    public void closeDeleteAction() {
        if (mSwipeRevealLayout != null) {
            mSwipeRevealLayout.close(true);
        }
        mSwipeRevealLayout = null;
    }

    public MessageListAdapter(BasePage basePage) {
        mBasePage = basePage;
    }

    @Override
    public int getItemViewType(int position) {
        // With three messages the count is 4, so position 3 is the footer and positions 0 to 2
        // read the list.
        if (position + 1 == getItemCount()) {
            return VIEW_TYPE_FOOTER;
        } else {
            // The server template code doubles as the view type; a code outside 0..6 is shown as
            // a hidden row.
            int templateCode = mMessageList.get(position).getTemplateCode();
            // For example, template code 7 or -1 becomes VIEW_TYPE_CARD_4, whose binder hides the
            // row.
            return templateCode >= VIEW_TYPE_CARD_0 && templateCode <= VIEW_TYPE_CARD_6 ? templateCode : VIEW_TYPE_CARD_4;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder viewHolder = null;
        // getItemViewType only returns -1..6, and each of those has a case here, so no produced
        // type leaves the holder null.
        switch (viewType) {
            case VIEW_TYPE_FOOTER:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_footer, parent, false);
                viewHolder = new FooterViewHolder(view);
                break;
            case VIEW_TYPE_CARD_0:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_layout_0, parent, false);
                viewHolder = new Card0ViewHolder(view);
                break;
            case VIEW_TYPE_CARD_1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_layout_1, parent, false);
                viewHolder = new Card1ViewHolder(view);
                break;
            case VIEW_TYPE_CARD_2:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_layout_2, parent, false);
                viewHolder = new Card2ViewHolder(view);
                break;
            case VIEW_TYPE_CARD_3:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_layout_3, parent, false);
                viewHolder = new Card3ViewHolder(view);
                break;
            case VIEW_TYPE_CARD_4:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_layout_4, parent, false);
                viewHolder = new Card4ViewHolder(view);
                break;
            case VIEW_TYPE_CARD_5:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_layout_5, parent, false);
                viewHolder = new Card5ViewHolder(view);
                break;
            case VIEW_TYPE_CARD_6:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_layout_6, parent, false);
                viewHolder = new Card6ViewHolder(view);
                break;

        }
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The view type is recomputed from the same position, so each cast matches the holder
        // class onCreateViewHolder built for that type.
        switch (getItemViewType(position)) {
            case VIEW_TYPE_FOOTER:
                bindFooterView((FooterViewHolder) holder);
                break;
            case VIEW_TYPE_CARD_0:
                bindCard0View((Card0ViewHolder) holder, mMessageList.get(position));
                break;
            case VIEW_TYPE_CARD_1:
                bindCard1View((Card1ViewHolder) holder, mMessageList.get(position));
                break;
            case VIEW_TYPE_CARD_2:
                bindCard2View((Card2ViewHolder) holder, mMessageList.get(position));
                break;
            case VIEW_TYPE_CARD_3:
                bindCard3View((Card3ViewHolder) holder, mMessageList.get(position));
                break;
            case VIEW_TYPE_CARD_4:
                bindCard4View((Card4ViewHolder) holder, mMessageList.get(position));
                break;
            case VIEW_TYPE_CARD_5:
                bindCard5View((Card5ViewHolder) holder, mMessageList.get(position));
                break;
            case VIEW_TYPE_CARD_6:
                bindCard6View((Card6ViewHolder) holder, mMessageList.get(position));
                break;
        }
    }


    @Override
    public int getItemCount() {
        // Even an empty list yields 1, so the footer is still shown.
        return mMessageList.size() + 1;
    }

    /**
     * Footer holder: a progress spinner plus a status text, both set by bindFooterView.
     */
    class FooterViewHolder extends RecyclerView.ViewHolder {
        private ProgressBar loading_progressbar;
        private TextView loading_tv;

        public FooterViewHolder(@NonNull View itemView) {
            super(itemView);
            loading_progressbar = itemView.findViewById(R.id.loading_progressbar);
            loading_tv = itemView.findViewById(R.id.loading_tv);
        }
    }


    /**
     * Header row holder: only a time text, filled from the group key that setData put in the data
     * field.
     */
    class Card0ViewHolder extends RecyclerView.ViewHolder {

        private TextView timeTv;

        public Card0ViewHolder(@NonNull View itemView) {
            super(itemView);
            timeTv = itemView.findViewById(R.id.time);
        }
    }

    class Card1ViewHolder extends RecyclerView.ViewHolder {

        private SwipeRevealLayout swipe_reveal_layout;
        private TextView title_tv;
        private TextView content_tv;

        private RelativeLayout expired_rl;
        private ImageView expired_iv;

        private ImageView delete_iv;

        public Card1ViewHolder(@NonNull View itemView) {
            super(itemView);
            swipe_reveal_layout = itemView.findViewById(R.id.swipe_reveal_layout);
            title_tv = itemView.findViewById(R.id.title);
            content_tv = itemView.findViewById(R.id.content);
            delete_iv = itemView.findViewById(R.id.delete_iv);
            expired_rl = itemView.findViewById(R.id.expired_rl);
            expired_iv = itemView.findViewById(R.id.expired_iv);
        }
    }


    class Card2ViewHolder extends RecyclerView.ViewHolder {

        private SwipeRevealLayout swipe_reveal_layout;
        private TextView title_tv;
        private TextView content_tv;

        private RelativeLayout expired_rl;
        private ImageView expired_iv;

        private ImageView delete_iv;

        public Card2ViewHolder(@NonNull View itemView) {
            super(itemView);
            swipe_reveal_layout = itemView.findViewById(R.id.swipe_reveal_layout);
            title_tv = itemView.findViewById(R.id.title);
            content_tv = itemView.findViewById(R.id.content);
            delete_iv = itemView.findViewById(R.id.delete_iv);
            expired_rl = itemView.findViewById(R.id.expired_rl);
            expired_iv = itemView.findViewById(R.id.expired_iv);
        }
    }


    class Card3ViewHolder extends RecyclerView.ViewHolder {

        private SwipeRevealLayout swipe_reveal_layout;
        private TextView title_tv;
        private ImageView img_iv;
        private TextView content_tv;
        private RelativeLayout expired_rl;
        private ImageView expired_iv;

        private ImageView delete_iv;

        public Card3ViewHolder(@NonNull View itemView) {
            super(itemView);
            swipe_reveal_layout = itemView.findViewById(R.id.swipe_reveal_layout);
            title_tv = itemView.findViewById(R.id.title);
            img_iv = itemView.findViewById(R.id.img);
            content_tv = itemView.findViewById(R.id.content);
            delete_iv = itemView.findViewById(R.id.delete_iv);
            expired_rl = itemView.findViewById(R.id.expired_rl);
            expired_iv = itemView.findViewById(R.id.expired_iv);
        }
    }

    class Card4ViewHolder extends RecyclerView.ViewHolder {

        public Card4ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    class Card5ViewHolder extends RecyclerView.ViewHolder {

        public Card5ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    class Card6ViewHolder extends RecyclerView.ViewHolder {
        private ImageView title_img_iv;
        private TextView title_tv;
        private TextView title_action_tv;
        private TextView title_time_tv;
        private ImageView article_img_iv;
        private TextView article_content_tv;
        private TextView comment_content_tv;

        public Card6ViewHolder(@NonNull View itemView) {
            super(itemView);
            title_img_iv = itemView.findViewById(R.id.title_img);
            title_tv = itemView.findViewById(R.id.title);
            title_action_tv = itemView.findViewById(R.id.title_action);
            title_time_tv = itemView.findViewById(R.id.title_time);
            article_img_iv = itemView.findViewById(R.id.article_img);
            article_content_tv = itemView.findViewById(R.id.article_content);
            comment_content_tv = itemView.findViewById(R.id.comment_content);
        }
    }


    private void bindFooterView(FooterViewHolder holder) {
        // Picks the footer text and spinner visibility from mLoadMoreStatus, and only the loading
        // state shows the spinner. The first two texts are literals; the no-more text comes from a
        // string resource.
        switch (mLoadMoreStatus) {
            case STATUS_LOAD_MORE:
                holder.loading_progressbar.setVisibility(View.GONE);
                holder.loading_tv.setText("上拉载更多");
                break;
            case STATUS_LOADING_MORE:
                holder.loading_progressbar.setVisibility(View.VISIBLE);
                holder.loading_tv.setText("加载中...");
                break;
            case STATUS_NO_MORE:
                holder.loading_progressbar.setVisibility(View.GONE);
                holder.loading_tv.setText(mBasePage.getString(R.string.priberix_module_msgcenter_no_more_data));
                break;
        }
    }

    private void bindCard0View(Card0ViewHolder holder, MessageVO messageVO) {
        // Header rows carry the group key in data rather than template JSON, so it is shown
        // directly as the time.
        holder.timeTv.setText(messageVO.getData());
    }

    private void bindCard1View(Card1ViewHolder holder, MessageVO messageVO) {
        holder.title_tv.setText(messageVO.getTitle());
        holder.content_tv.setText(messageVO.getContent());

        // Swipe and delete listeners are rebound on every bind, because recycled holders otherwise
        // keep listeners tied to the previous message.
        setSwipeListener(holder.swipe_reveal_layout);
        setDeleteIvClickListener(holder.delete_iv, messageVO);

        // For these cards the data field holds template JSON. A null parse result passes every
        // check below and in setExpireView, leaving no long-press copy and no expired badge.
        final TemplateVO templateVO = GsonUtil.loadFromJson(messageVO.getData(), TemplateVO.class);

        // Long-press copying is offered only when a redemption code is present; otherwise the
        // long-click listener is cleared here.
        if (templateVO != null && templateVO.getTemplateParam() != null && !TextUtils.isEmpty(templateVO.getTemplateParam().getRedemptionCode())) {
            holder.content_tv.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The clip label is fixed. The copied text is the redemption code captured
                    // when the row was bound, and a success toast follows the copy.
                    ClipboardManager cm = (ClipboardManager) mBasePage.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    // 将文本内容放到系统剪贴板里。
                    cm.setPrimaryClip(ClipData.newPlainText("Redemption_Code", templateVO.getTemplateParam().getRedemptionCode()));
                    ToastUtils.showSuccess(mBasePage.getContext(), mBasePage.getContext().getString(R.string.priberix_module_msgcenter_copy_success), 1);
                    return true;
                }
            });
        } else {
            holder.content_tv.setOnLongClickListener(null);
        }
        // Runs last because it decides whether content_tv gets a click listener or has it cleared.
        setExpireView(holder.expired_rl, holder.expired_iv, holder.content_tv, templateVO, messageVO);
    }

    private void bindCard2View(Card2ViewHolder holder, MessageVO messageVO) {
        final TemplateVO templateVO = GsonUtil.loadFromJson(messageVO.getData(), TemplateVO.class);
        holder.title_tv.setText(messageVO.getTitle());


        // Example: a 40-character content keeps its first 36 characters plus "... ", giving 40
        // characters. Content of 36 characters or fewer is kept whole.
        String content = messageVO.getContent() == null ? "" : messageVO.getContent();
        if (!TextUtils.isEmpty(content) && content.length() > 36) {
            content = content.substring(0, 36) + "... ";
        }

        // A null content was replaced by an empty string above, so the span lines below can
        // measure it.
        String allContent = content + " " + mBasePage.getString(R.string.priberix_module_msgcenter_see_more);

        SpannableString spannableString = new SpannableString(allContent);
        // The first span greys the message part, from 0 to the content length. The second colours
        // the joining space and the see-more text darker through the end. With a 40-character
        // truncated content, the split falls at index 40.
        spannableString.setSpan(new ForegroundColorSpan(mBasePage.getColor(R.color.color_666666)), 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(mBasePage.getColor(R.color.color_222222)), content.length(), allContent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.content_tv.setText(spannableString);

        setSwipeListener(holder.swipe_reveal_layout);
        setDeleteIvClickListener(holder.delete_iv, messageVO);
        setExpireView(holder.expired_rl, holder.expired_iv, holder.content_tv, templateVO, messageVO);
    }

    private void bindCard3View(Card3ViewHolder holder, MessageVO messageVO) {
        final TemplateVO templateVO = GsonUtil.loadFromJson(messageVO.getData(), TemplateVO.class);
        holder.title_tv.setText(messageVO.getTitle());

        // The image view is shown only when the template gives a non-empty image address.
        // Otherwise it is hidden, so a recycled holder does not keep the previous picture.
        if (templateVO != null && templateVO.getTemplateParam() != null && !TextUtils.isEmpty(templateVO.getTemplateParam().getImg())) {
            holder.img_iv.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().display(mBasePage.getContext(), templateVO.getTemplateParam().getImg(), holder.img_iv);
        } else {
            holder.img_iv.setVisibility(View.GONE);
        }

        holder.content_tv.setText(messageVO.getContent());
        setSwipeListener(holder.swipe_reveal_layout);
        setDeleteIvClickListener(holder.delete_iv, messageVO);
        setExpireView(holder.expired_rl, holder.expired_iv, holder.content_tv, templateVO, messageVO);
    }

    private void bindCard4View(Card4ViewHolder holder, MessageVO messageVO) {
        // Card types 4, 5 and 6 keep their adapter position, but the whole item view is set to
        // GONE.
        holder.itemView.setVisibility(View.GONE);
    }

    private void bindCard5View(Card5ViewHolder holder, MessageVO messageVO) {
        holder.itemView.setVisibility(View.GONE);
    }

    private void bindCard6View(Card6ViewHolder holder, MessageVO messageVO) {
        holder.itemView.setVisibility(View.GONE);
    }

    private void setExpireView(RelativeLayout expired_rl, ImageView expired_iv, TextView content_tv, TemplateVO templateVO, MessageVO messageVO) {
        // An expire time of 0 means no expiry. Any other value is compared with the current epoch
        // milliseconds, and one in the past marks the card expired.
        if (templateVO != null && templateVO.getTemplateParam() != null &&
                templateVO.getTemplateParam().getExpireTime() != 0 && templateVO.getTemplateParam().getExpireTime() < System.currentTimeMillis()) {
            expired_rl.setVisibility(View.VISIBLE);
            // Clearing the click listener stops an expired card from forwarding, even when the
            // recycled view had a listener from a live card.
            content_tv.setOnClickListener(null);
            // The language value is read from the "priberix" preferences with default 0. Value 2
            // picks the _en badge, 1 picks the _hk badge, and anything else picks the default
            // badge.
            int language = mBasePage.getContext().getSharedPreferences("priberix", Context.MODE_PRIVATE).getInt("key_language", 0);
            if (language == 2) {
                expired_iv.setImageDrawable(mBasePage.getResources().getDrawable(R.mipmap.msgcenter_expired_en));
            } else if (language == 1) {
                expired_iv.setImageDrawable(mBasePage.getResources().getDrawable(R.mipmap.msgcenter_expired_hk));
            } else {
                expired_iv.setImageDrawable(mBasePage.getResources().getDrawable(R.mipmap.msgcenter_expired));
            }
        } else {
            expired_rl.setVisibility(View.GONE);
            // Only cards that are not expired get a click listener here; an expired card has its
            // listener cleared above.
            setContentClickListener(content_tv, messageVO);
        }
    }

    /**
     * Case-insensitive match of key against every row's data field, including message rows whose
     * data is template JSON. A true result means a row with this key is already in the list.
     */
    private boolean isContainKey(String key) {
        for (MessageVO messageVO : mMessageList) {
            if (key.equalsIgnoreCase(messageVO.getData())) {
                return true;
            }
        }
        return false;
    }


    /**
     * Keys are walked in map insertion order. For each key, a header row is appended unless an
     * equal key is already present, and then that key's messages follow. So a load-more page that
     * continues the last group adds its messages under the existing header instead of repeating
     * it.
     */
    public void setData(LinkedHashMap<String, List<MessageVO>> messageVOListMap, boolean isLoadMore) {
        if (!isLoadMore) {
            mMessageList.clear();
        }
        if (messageVOListMap != null && messageVOListMap.size() > 0) {
            for (String key : messageVOListMap.keySet()) {
                MessageVO messageVO = new MessageVO();
                messageVO.setData(key);
                messageVO.setTemplateCode(VIEW_TYPE_CARD_0);
                if (!isContainKey(key)) {
                    mMessageList.add(messageVO);
                }
                List<MessageVO> children = messageVOListMap.get(key);
                mMessageList.addAll(children);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Appends the rows as given without creating headers; isLoadMore false replaces the whole list
     * first.
     */
    public void setData(List<MessageVO> list, boolean isLoadMore) {
        if (!isLoadMore) {
            mMessageList.clear();
        }
        mMessageList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 设置加载 footer 的状态
     */
    public void changeMoreStatus(int status) {
        // A full refresh rebinds the footer with the new status; the list contents are unchanged.
        mLoadMoreStatus = status;
        notifyDataSetChanged();
    }

    public String getLastMessageId() {
        String messageId = "";
        // Requires more than one row, so a list of a single row returns "". Example: rows [header,
        // A, B, header] yield B's id.
        if (mMessageList != null && mMessageList.size() > 1) {
            // Header rows at the end are skipped, so the id comes from the last real message.
            for (int i = mMessageList.size() - 1; i >= 0; i--) {
                MessageVO lastMessageVO = mMessageList.get(i);
                if (lastMessageVO != null && lastMessageVO.getTemplateCode() != VIEW_TYPE_CARD_0) {
                    messageId = lastMessageVO.getMessageId();
                    break;
                }
            }

        }
        return messageId;
    }

    private void setContentClickListener(View view, final MessageVO messageVO) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap forwards to the action path only when the action code is not 2000, the
                // message is valid and the path is non-empty. Otherwise the tap does nothing.
                if (messageVO.getActionCode() != 2000 && messageVO.isValid() && !TextUtils.isEmpty(messageVO.getActionPath())) {
                    mBasePage.forward(messageVO.getActionPath());
                }
            }
        });
    }

    private void setDeleteIvClickListener(ImageView deleteIv, final MessageVO messageVO) {
        deleteIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The server request is sent first, but the row is removed from the local list
                // right away without waiting for its result.
                delMessage(new String[]{messageVO.getMessageId()});

                // The revealed row is closed and forgotten, so mSwipeRevealLayout does not keep
                // the deleted row's layout.
                if (mSwipeRevealLayout != null) {
                    mSwipeRevealLayout.close(true);
                    mSwipeRevealLayout = null;
                }

                // Removal is by object, matching the instance bound to this row. The full notify
                // then shifts later rows and the footer up by one.
                mMessageList.remove(messageVO);
                notifyDataSetChanged();
            }
        });
    }

    private void setSwipeListener(SwipeRevealLayout swipe_reveal_layout) {
        swipe_reveal_layout.setSwipeListener(new SwipeRevealLayout.SimpleSwipeListener() {
            @Override
            public void onOpened(SwipeRevealLayout view) {
                // Opening a different row closes the one already revealed, so only one delete
                // action shows at a time. Reopening the same row just keeps it tracked.
                if (mSwipeRevealLayout != null && mSwipeRevealLayout != view) {
                    mSwipeRevealLayout.close(true);
                }
                mSwipeRevealLayout = view;
            }
        });
    }

    /**
     * Builds a body of the form {"messageIds":[...]} from the given ids and posts it to
     * MESSAGE_DELETE, parsing the reply as DeleteVO. On success, the reply's data text is shown as
     * a toast; the error and loading callbacks do nothing.
     */
    public void delMessage(String[] messageId) {
        JSONObject messageIdsJO = new JSONObject();
        try {
            // 消息 id 列表
            JSONArray messageIdsJA = new JSONArray();
            for (String mId : messageId) {
                messageIdsJA.put(mId);
            }

            // If building the JSON throws, the exception is only printed and the request still
            // goes out with whatever the object holds.
            messageIdsJO.put("messageIds", messageIdsJA);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestManager.getInstance().post(ApiConst.MESSAGE_DELETE, messageIdsJO.toString(), DeleteVO.class, new RequestListener<DeleteVO>() {
            @Override
            public void onSuccess(DeleteVO deleteVO) {
                ToastUtils.showInfo(mBasePage.getContext(), deleteVO.getData(), 1);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
            }

            @Override
            public void onLoading() {
            }
        });

    }

}
