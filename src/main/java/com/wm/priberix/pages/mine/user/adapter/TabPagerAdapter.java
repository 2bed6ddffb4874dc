/*
 * Shows a fixed list of prebuilt page Views in a ViewPager, with optional tab titles from an array
 * or a list. A page is added to the container when it is instantiated and removed when it is
 * destroyed, and the View itself serves as the page key.
 */
package com.wm.priberix.pages.mine.user.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.Arrays;
import java.util.List;

public class TabPagerAdapter extends PagerAdapter {
    private List<View> pageViews;
    private List<String> pageTitles;

    public TabPagerAdapter(List<View> pageViews) {
        this.pageViews = pageViews;
    }

    public TabPagerAdapter(List<View> pageViews, String[] tabTitles) {
        this.pageViews = pageViews;
        if (tabTitles != null) {
            // Arrays.asList gives a fixed-size list backed by the array, so titles cannot be added
            // or removed through this list.
            List<String> pageTitles = Arrays.asList(tabTitles);
            this.pageTitles = pageTitles;
        }
    }

    public TabPagerAdapter(List<View> pageViews, List<String> pageTitles) {
        this.pageViews = pageViews;
        this.pageTitles = pageTitles;
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes ViewPager drop and rebuild every page on
        // notifyDataSetChanged, so changes to pageViews show up.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The page object itself is removed, so a list that changed or shrank does not leave
        // stale views or throw here.
        if (object instanceof View) {
            View view = (View) object;
            if (view != null) {
                container.removeView(view);
            }
        }
    }

    @Override
    public int getCount() {
        if (pageViews == null) {
            return 0;
        }
        return pageViews.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Identity comparison works because instantiateItem returns the page View itself as its
        // key.
        return arg0 == arg1;
    }

    @Override
    //  返回对应项的标题
    public CharSequence getPageTitle(int position) {
        if (pageTitles == null) {
            return "";
        }
        // Missing titles give an empty string. For example, with 3 pages and 2 titles, position 2
        // fails 2 < 3 and returns "".
        if (pageTitles.size() < position + 1) {
            return "";
        }

        return pageTitles.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The same View instance is added and returned as the key. A View is expected to have no
        // parent at this point, which holds as long as destroyItem removed it earlier.
        container.addView(pageViews.get(position));
        return pageViews.get(position);
    }
}
