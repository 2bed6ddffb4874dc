package com.wm.priberix.pages.mine.user.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.wm.priberix.business.dto.my.FeedbackTypeInfo;
import com.wm.priberix.pages.mine.user.view.FeedbackTypeView;

import java.util.List;

/**
 * Lists FeedbackTypeInfo entries, one FeedbackTypeView per row. setFeedbackTypes swaps the list
 * and refreshes it.
 */
public class FeedbackTypeAdapter extends BaseAdapter {
    private Context context;
    private List<FeedbackTypeInfo> feedbackTypes;

    public FeedbackTypeAdapter(Context context) {
        this.context = context;
    }

    public void setFeedbackTypes(List<FeedbackTypeInfo> feedbackTypes){
        this.feedbackTypes = feedbackTypes;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return feedbackTypes != null ? feedbackTypes.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        // Reads the list directly; this is reached only while getCount is above 0, which needs a
        // non-null list.
        return feedbackTypes.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        View view;
        // A recycled view is reused only if it is a FeedbackTypeView; any other view type is
        // replaced with a new one before data is set.
        if(convertView != null && convertView instanceof FeedbackTypeView){
            view = (FeedbackTypeView) convertView;
        }else{
            view = new FeedbackTypeView(context);
        }
        FeedbackTypeView typeView = (FeedbackTypeView)view;
        typeView.setData((FeedbackTypeInfo) getItem(i));
        return view;
    }
}
