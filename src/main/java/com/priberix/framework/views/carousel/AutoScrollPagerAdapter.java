/*
 * Wraps another PagerAdapter and adds one extra page at each end when it has two or more pages, so
 * that a pager can run on as a loop. Outer position 0 shows the wrapped last page, the last outer
 * position shows the wrapped first page, and the pages in between are shifted by one.
 */
package com.priberix.framework.views.carousel;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

public class AutoScrollPagerAdapter extends PagerAdapter {

    private PagerAdapter wrappedAdapter;

    public AutoScrollPagerAdapter( PagerAdapter wrappedAdapter) {
        this.wrappedAdapter = wrappedAdapter;
    }

    @Override
    public int getCount() {
        if (wrappedAdapter == null) {
            return 0;
        } else {
            // For a wrapped count of 3 this returns 5; counts of 0 or 1 pass through unchanged, so
            // a single page gets no copies.
            return wrappedAdapter.getCount() > 1 ? wrappedAdapter.getCount() + 2 : wrappedAdapter.getCount();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return wrappedAdapter.isViewFromObject(view, o);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        wrappedAdapter.setPrimaryItem(container, position, object);
    }
    
    @Override
    public CharSequence getPageTitle(int position) {
        return super.getPageTitle(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // With 3 wrapped pages, outer 0 maps to 2, outer 4 maps to 0, and outers 1 to 3 map to 0
        // to 2. With 1 wrapped page, outer 0 maps to 0.
        if (position == 0) {
            return wrappedAdapter.instantiateItem(container, wrappedAdapter.getCount() - 1);
        } else if (position == wrappedAdapter.getCount() + 1) {
            return wrappedAdapter.instantiateItem(container, 0);
        } else {
            return wrappedAdapter.instantiateItem(container, position - 1);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Remaps the outer position the same way as instantiateItem.
        if (position == 0) {
            wrappedAdapter.destroyItem(container, wrappedAdapter.getCount() - 1, object);
        } else if (position == wrappedAdapter.getCount() + 1) {
            wrappedAdapter.destroyItem(container, 0, object);
        } else {
            wrappedAdapter.destroyItem(container, position - 1, object);
        }
    }
}
