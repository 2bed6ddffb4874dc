/*
 * Supplies a ViewPager with one brand-recommendation page per BrandInfoSku, and every page shows
 * the same floor title and BusinessInfo. Pages removed by destroyItem are queued in recycledViews,
 * and instantiateItem takes them back, oldest first, before it builds any new view. setData
 * records how many pages existed, so getItemPosition can answer POSITION_NONE that many times and
 * the pager rebuilds those pages from the new list. With two or more pages, each page takes a
 * fraction of the pager width below one, so part of the next page stays in view.
 */
package com.wm.priberix.views.homepage.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.priberix.framework.utils.AndroidUtil;
import com.wm.priberix.business.dto.addrbusiness.BusinessInfo;
import com.wm.priberix.business.dto.homepage.BrandInfoSku;
import com.wm.priberix.business.util.ScreenDimens;
import com.wm.priberix.views.homepage.HomePageListItemBrandRecommendFloorItemView;

import java.util.LinkedList;
import java.util.List;

public class BrandRecommendPagerAdapter extends PagerAdapter {

    private Context context;

    /**
     * Holds views released by destroyItem; instantiateItem reuses them first-in, first-out.
     */
    private LinkedList<HomePageListItemBrandRecommendFloorItemView> recycledViews;
    private int pendingRefresh;
    /**
     * One pool, passed into every page's setData, so all pages share the same instance.
     */
    private RecyclerView.RecycledViewPool viewPool;

    private List<BrandInfoSku> brands;
    private BusinessInfo businessInfo;
    private String floorTitle;
    private float normalPageWidth;
    private float lastPageWidth;

    public BrandRecommendPagerAdapter(Context context) {
        this.context = context;
        this.recycledViews = new LinkedList<>();
        this.viewPool = new RecyclerView.RecycledViewPool();

        int screenWidth = ScreenDimens.getInstance().subtractDp(5);
        // Widths are stored as fractions of the pager width, cut to whole percents because the
        // division is done in ints before the 0.01 scale. For example, a width of 1000 px with
        // dp2px(35) of 105 gives (1000-105)*100/1000 = 89, which becomes 0.89.
        normalPageWidth = (float) ((screenWidth - AndroidUtil.dp2px(context, 35)) * 100 / screenWidth * 0.01);
        // The last page gives up 30 dp instead of 35, so it comes out slightly wider; with
        // dp2px(30) = 90 the same width gives 0.91.
        lastPageWidth = (float) ((screenWidth - AndroidUtil.dp2px(context, 30)) * 100 / screenWidth * 0.01);
    }

    public void setData(String floorTitle, BusinessInfo businessInfo, List<BrandInfoSku> brands) {
        this.floorTitle = floorTitle;
        this.businessInfo = businessInfo;
        // Counted from the old list, as every page that exists now is, so that getItemPosition can
        // mark each of them stale.
        this.pendingRefresh = getCount();
        this.brands = brands;
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        HomePageListItemBrandRecommendFloorItemView view = (HomePageListItemBrandRecommendFloorItemView) object;
        container.removeView(view);

        recycledViews.add(view);
    }

    @Override
    public int getCount() {
        return brands == null ? 0 : brands.size();
    }


    @Override
    public float getPageWidth(int position) {
        int count = getCount();
        if(count <= 1){
            return 1.0f;
        } else {
            if(position == count-1){
                return lastPageWidth;
            } else {
                return normalPageWidth;
            }
        }

    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // force the pages present at the last setData call to be recreated
        if (pendingRefresh > 0) {
            pendingRefresh--;
            return POSITION_NONE;

        } else {
            return super.getItemPosition(object);

        }
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Reuses the oldest released view when there is one, and otherwise builds a new one.
        HomePageListItemBrandRecommendFloorItemView view = recycledViews.isEmpty() ? new HomePageListItemBrandRecommendFloorItemView(context) : recycledViews.remove();
        int count = getCount();
        // The mode passed is 1 for a lone page, 3 for the last of several pages and 2 for any
        // other page. These are the same three cases that getPageWidth tells apart.
        if(count == 1){
            view.setLayoutParams(1);
        } else if(position == count-1){
            view.setLayoutParams(3);
        } else {
            view.setLayoutParams(2);
        }
        view.setData(floorTitle, businessInfo, brands.get(position), viewPool);
        container.addView(view);
        // The view itself serves as the page key, which is why isViewFromObject compares by
        // identity.
        return view;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
