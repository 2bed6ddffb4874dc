/*
 * Lists vote comments in an AbsListView; each row is inflated from item_vote_comment and shows the
 * user name followed by the comment text. Pages are merged through addComments, a newly posted
 * comment goes to the top through prependComment, and clearComments empties the list; each of
 * these calls notifyDataSetChanged. Each row caches its two TextViews in a holder stored as the
 * view's tag.
 */
package com.wm.priberix.pages.member.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wm.priberix.R;
import com.wm.priberix.business.dto.homepage.VoteCommentInfo;

import java.util.ArrayList;
import java.util.List;

public class VoteCommentAdapter extends BaseAdapter {
    private List<VoteCommentInfo> comments;
    private Context context;

    public VoteCommentAdapter(Context ctx) {
        context = ctx;
        comments = new ArrayList<VoteCommentInfo>();
    }

    /**
     * Null or empty results return before anything changes, so even a refresh keeps the current
     * comments; refresh true replaces the list and false appends to it.
     */
    public void addComments(List<VoteCommentInfo> result, boolean refresh) {
        if (result == null || result.isEmpty()) {
            return;
        }
        if (refresh)
            comments.clear();

        comments.addAll(result);
        notifyDataSetChanged();

    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public VoteCommentInfo getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VoteCommentViewHolder holder;
        // A new row gets its holder attached as the tag, and a recycled row reads it back, so
        // findViewById runs only once per row view.
        if (null == convertView) {
            convertView = View.inflate(context, R.layout.item_vote_comment, null);
            holder = new VoteCommentViewHolder(convertView);
            convertView.setTag(holder);
        }
        else {
            holder = (VoteCommentViewHolder) convertView.getTag();
        }
        VoteCommentInfo entity = comments.get(position);
        // The name is shown with a trailing colon and space, so "user1" becomes "user1: ";
        // String.format prints a null field as "null".
        holder.userNameView.setText(String.format("%1$s: ", entity.userName));
        holder.contentView.setText(String.format("%1$s", entity.comment));

        return convertView;
    }

    /**
     * Inserting at index 0 shifts every other comment down by one, so the newest comment shows
     * first.
     */
    public void prependComment(VoteCommentInfo commentInfo) {
        comments.add(0, commentInfo);
        notifyDataSetChanged();
    }

    public void clearComments() {
        comments.clear();
        notifyDataSetChanged();
    }

    static class VoteCommentViewHolder {
        private TextView userNameView;
        private TextView contentView;

        public VoteCommentViewHolder(View contentView) {
            userNameView = contentView.findViewById(R.id.user_name_view);
            this.contentView = contentView.findViewById(R.id.content_view);
        }
    }
}
