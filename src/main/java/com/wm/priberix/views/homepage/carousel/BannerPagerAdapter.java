/*
 * Pager adapter that builds one BannerItemView per banner config: instantiateItem fills a new view
 * from the config at that position and adds it to the container. The view itself is the page key,
 * so isViewFromObject is an identity check and destroyItem removes that same view.
 */
package com.wm.priberix.views.homepage.carousel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.wm.priberix.business.dto.homepage.IndexConfigPo;
import com.wm.priberix.views.homepage.views.BannerItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * One {@link BannerItemView} per banner config.
 */
public class BannerPagerAdapter extends PagerAdapter {

    private final Context context;
    private final List<IndexConfigPo> data = new ArrayList<>();

    public BannerPagerAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<IndexConfigPo> list) {
        // The list is copied, so later changes to the caller's list are not seen; null clears
        // every banner.
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    public IndexConfigPo getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        BannerItemView itemView = new BannerItemView(context);
        itemView.setData(getItem(position));
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
