/*
 * Feeds a ViewPager one page per head icon. Type 2 becomes centred dark text of the icon's name,
 * and any other type becomes a network image loaded from its URL. Each page view is itself the key
 * object, so isViewFromObject compares identity and destroyItem removes that same view.
 */
package com.wm.priberix.pages.mine.card.carousel;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.priberix.framework.views.NetImageView;
import com.wm.priberix.business.dto.cardbag.RespHeadIcon;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of head icons: type 1 shows the icon's image, type 2 its name as text.
 */
public class CardBagCarouselAdapter extends PagerAdapter {

    private final Context context;
    private List<RespHeadIcon> icons = new ArrayList<>();

    public CardBagCarouselAdapter(Context context) {
        this.context = context;
    }

    public void setIcons(List<RespHeadIcon> icons) {
        // A null list is replaced by an empty one; a given list is kept as the same object, not
        // copied.
        this.icons = icons == null ? new ArrayList<RespHeadIcon>() : icons;
        notifyDataSetChanged();
    }

    public RespHeadIcon getIcon(int index) {
        // Throws IndexOutOfBoundsException for an index outside the list, as List.get does.
        return icons.get(index);
    }

    @Override
    public int getCount() {
        return icons.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager rebuild every page after notifyDataSetChanged, since a
        // page view holds no link back to its icon.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        RespHeadIcon icon = icons.get(position);
        View page;
        if (icon.type == 2) {
            TextView text = new TextView(context);
            text.setGravity(Gravity.CENTER);
            text.setTextColor(Color.parseColor("#222222"));
            text.setText(icon.name);
            page = text;
        } else {
            NetImageView image = new NetImageView(context);
            image.setImageUrl(icon.imgUrl);
            page = image;
        }
        container.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
