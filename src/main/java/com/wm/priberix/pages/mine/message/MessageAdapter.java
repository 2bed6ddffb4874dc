/*
 * Binds a list of MessageInfo records to item_message rows for a BaseAdapter-backed list. Each row
 * shows a title, content, a month-and-day date and an icon whose visibility depends on the
 * message's template code. Row views are reused through a ViewHolder stored as the view tag, so
 * the findViewById lookups happen only when a row is first inflated.
 */
package com.wm.priberix.pages.mine.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.priberix.framework.R;
import com.wm.priberix.business.dto.MessageInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MessageAdapter extends BaseAdapter{
    private Context context;
    private List<MessageInfo> messages;
    private SimpleDateFormat dateFormat;

    public MessageAdapter(Context context, List<MessageInfo> messages){
        this.context = context;
        this.messages = messages;
        // The pattern keeps only month and day, so messages from different years look the same.
        dateFormat = new SimpleDateFormat("MM月dd日");
    }
    /**
     * This only swaps the list reference. Rows change when the caller next calls
     * notifyDataSetChanged or the list redraws.
     */
    public void setMessages(List<MessageInfo> messages){
        this.messages = messages;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        View myView;
        // A null convertView means no recycled row is available, so a row is inflated and its
        // holder is attached as the tag. A recycled row already carries the holder that was
        // created for it.
        if (convertView == null) {
            mHolder = new ViewHolder();
            myView = LayoutInflater.from(context).inflate(R.layout.item_message, parent, false);
            mHolder.titleView = myView.findViewById(R.id.tv_msg_title);
            mHolder.timeView = (TextView) myView.findViewById(R.id.tv_msg_time);
            mHolder.contentView = (TextView) myView.findViewById(R.id.tv_msg_content);
            mHolder.iconView = (ImageView) myView.findViewById(R.id.iv_read_icon);
            myView.findViewById(R.id.view_divider);
            myView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
            myView = convertView;
        }

        MessageInfo item = (MessageInfo) getItem(position);
        if (item != null) {
            mHolder.titleView.setText(item.title);
            mHolder.contentView.setText(item.content);
            // createAt is parsed as epoch milliseconds. A null or blank value hides the time with
            // INVISIBLE, which keeps the row layout's spacing. A non-numeric value makes
            // Long.parseLong throw NumberFormatException.
            if (item.createAt == null || "".equals(item.createAt.trim())) {
                mHolder.timeView.setVisibility(View.INVISIBLE);
            } else {
                mHolder.timeView.setVisibility(View.VISIBLE);
                mHolder.timeView.setText(dateFormat.format(new Date(Long.parseLong(item.createAt.trim()))));
            }
            int templateCode = item.templateCode;
            // Template 1 hides the icon and template 2 shows it. Any other code shows the icon and
            // replaces the title and content just set with fixed placeholder text, so unknown
            // templates never display their own fields.
            if (templateCode == 1) {
                mHolder.iconView.setVisibility(View.INVISIBLE);
            } else if (templateCode == 2) {
                mHolder.iconView.setVisibility(View.VISIBLE);
            } else {
                mHolder.iconView.setVisibility(View.VISIBLE);
                mHolder.titleView.setText("您有新消息");
                mHolder.contentView.setText("当前消息需要升级APP才能查看详细内容哦");
            }

            return myView;
        }
        return null;
    }

    static class ViewHolder {
        TextView titleView;
        TextView timeView;
        TextView contentView;
        ImageView iconView;
    }


}
