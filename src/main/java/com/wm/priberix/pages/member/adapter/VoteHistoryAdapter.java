/*
 * Shows vote activities in an AbsListView, one VoteHistoryItemView per VoteActivityPo, with each
 * row's height chosen from how many comments that vote carries. addVotes appends or replaces
 * entries and clearVotes empties the list. getView sets the row's size before binding its data.
 */
package com.wm.priberix.pages.member.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.priberix.framework.utils.AndroidUtil;
import com.wm.priberix.business.dto.homepage.VoteActivityPo;
import com.wm.priberix.business.dto.homepage.VoteCommentInfo;
import com.wm.priberix.pages.member.view.VoteHistoryItemView;

import java.util.ArrayList;
import java.util.List;

public class VoteHistoryAdapter extends BaseAdapter {
    private List<VoteActivityPo> votes;
    private Context context;
    /**
     * Starts as screen width by 460 dp; getView swaps in a fresh copy for each row, and only the
     * width carries over unchanged.
     */
    private AbsListView.LayoutParams layoutParams;

    public VoteHistoryAdapter(Context ctx) {
        context = ctx;
        votes = new ArrayList<VoteActivityPo>();
        int width = AndroidUtil.getScreenWidth(context);
        int height = AndroidUtil.dp2px(context, 460);
        layoutParams = new AbsListView.LayoutParams(width, height);
    }

    /**
     * The parameter shadows the field, hence this.votes for the backing list. Null or empty input
     * returns early and leaves the list untouched, even when refresh is true.
     */
    public void addVotes(List<VoteActivityPo> votes, boolean refresh) {
        if (votes == null || votes.isEmpty()) {
            return;
        }
        if (refresh) {
            this.votes.clear();
        }

        this.votes.addAll(votes);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return votes.size();
    }

    @Override
    public VoteActivityPo getItem(int position) {
        return votes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = new VoteHistoryItemView(context);
        }

        VoteHistoryItemView itemView = (VoteHistoryItemView) convertView;

        VoteActivityPo votePo = this.votes.get(position);

        // each item gets its own params, as the height differs per item
        layoutParams = new AbsListView.LayoutParams(layoutParams);

        // Height depends on the size of the comment list: none gives 360 dp, one gives 430 dp, and
        // two or more give 460 dp.
        List<VoteCommentInfo> comments = votePo.comments;
        if (comments == null || comments.isEmpty()) {
            layoutParams.height = AndroidUtil.dp2px(context, 360);
        }
        else {
            if (votePo.comments.size() == 1) {
                layoutParams.height = AndroidUtil.dp2px(context, 430);
            }
            else {
                layoutParams.height = AndroidUtil.dp2px(context, 460);
            }
        }

        // A commentCount of zero takes off another 10 dp: a vote with no comments ends at 350 dp,
        // and one with a single comment ends at 420 dp.
        if(votePo.commentCount == 0){
            layoutParams.height -= AndroidUtil.dp2px(context, 10);
        }

        itemView.setLayoutParams(layoutParams);
        itemView.setData(votePo);

        return convertView;
    }

    public void clearVotes() {
        votes.clear();
        notifyDataSetChanged();
    }
}
