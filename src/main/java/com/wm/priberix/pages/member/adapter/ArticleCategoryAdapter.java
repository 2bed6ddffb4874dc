/*
 * Feeds a list of ArticleCategoryInfo entries to an AbsListView and renders each one as an
 * ArticleContentItemView. Data arrives through addData, which either appends a page or replaces
 * the list, and clearData empties it; both call notifyDataSetChanged so the list rebinds. getData
 * and getItems return the live backing list itself, so changes made through them do not notify the
 * list.
 */
package com.wm.priberix.pages.member.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.wm.priberix.business.dto.homepage.ArticleCategoryInfo;
import com.wm.priberix.views.homepage.views.ArticleContentItemView;

import java.util.ArrayList;
import java.util.List;

public class ArticleCategoryAdapter extends BaseAdapter {
    private Context context;
    private List<ArticleCategoryInfo> items;
    /**
     * A single params object, full width with wrap-content height, shared by every row view.
     */
    private AbsListView.LayoutParams layoutParams;

    public ArticleCategoryAdapter(Context ctx) {
        context = ctx;
        items = new ArrayList<ArticleCategoryInfo>();
        layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
    }


    public List<ArticleCategoryInfo> getData() {
        return items;
    }

    /**
     * Null or empty input returns early, so a refresh with no results keeps the old rows. With
     * refresh true the list is cleared before appending: 10 rows plus 5 new ones gives 5 rows,
     * while with false it gives 15.
     */
    public void addData(List<ArticleCategoryInfo> data, boolean refresh) {
        if (data == null || data.isEmpty()) {
            return;
        }
        if (refresh)
            items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    public List<ArticleCategoryInfo> getItems() {
        return items;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public ArticleCategoryInfo getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * When the list offers a convertView, that cell is reused and rebound with this position's
     * data and params.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = new ArticleContentItemView(context);
        }
        ArticleContentItemView itemContentView = (ArticleContentItemView) convertView;
        itemContentView.setLayoutParams(layoutParams);
        itemContentView.setData(items.get(position));

        return convertView;
    }

    public void clearData() {
        items.clear();
        notifyDataSetChanged();
    }
}
