/*
 * Shows a swipeable banner of activity images, one page per activity bean, and reuses the image
 * views. setActivities swaps in a new list, refreshes the pager and reports the non-empty activity
 * links as an exposure through AdTracker, bound to the current top page. The pager calls
 * instantiateItem and destroyItem as pages come and go. destroyItem parks each removed view in a
 * pool, and instantiateItem takes from that pool before it builds a new view.
 */
package com.wm.priberix.pages.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.priberix.framework.BasePage;
import com.priberix.framework.views.NetImageView;
import com.facebook.drawee.drawable.ScalingUtils;
import com.wm.priberix.business.dto.OfflineActivityBean;
import com.wm.priberix.business.tracking.AdTracker;
import com.wm.priberix.business.util.ScreenDimens;
import com.wm.priberix.pages.main.Main;
import com.wm.priberix.views.RoundImageView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ActivityBannerAdapter extends PagerAdapter {
	private Context context;
	private List<OfflineActivityBean> activities;

	/**
	 * Views removed by destroyItem wait here for reuse; a pooled view keeps the scale type, layout
	 * params and corner radius it got when it was built.
	 */
	private LinkedList<RoundImageView> recycledViews;
	private int itemWidth;
	private int itemHeight;
	private ViewGroup.LayoutParams itemLayoutParams;

	public ActivityBannerAdapter(Context context, int itemWidth, int itemHeight) {
		this.context = context;
		this.itemWidth = itemWidth;
		this.itemHeight = itemHeight;
		recycledViews = new LinkedList<>();
		itemLayoutParams = new ViewGroup.LayoutParams(itemWidth, itemHeight);
	}

	public void setActivities(List<OfflineActivityBean> activities) {
		this.activities = activities;
		// The pager is refreshed before exposure reporting, so the new pages are requested even if
		// reporting has problems.
		notifyDataSetChanged();

		if (activities != null && activities.size() > 0) {
			List<String> urls = new ArrayList<>();
			for (OfflineActivityBean bean : activities) {
				// Beans with an empty url are skipped, so the reported list can be shorter than
				// the activity list, or even empty.
				if (!TextUtils.isEmpty(bean.url)) {
					urls.add(bean.url);
				}
			}

			//上报活动链接曝光
			AdTracker adTracker = new AdTracker(context, (BasePage)Main.getInstance().getGANavigator().getTopPage());
			adTracker.reportAdPv(urls, "scan");
		}
	}

	@Override
	public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
		RoundImageView imageView = (RoundImageView) object;
		container.removeView(imageView);
		recycledViews.add(imageView);
	}

	@Override
	public int getCount() {
		return activities == null ? 0 : activities.size();
	}

	@Override
	public int getItemPosition(@NonNull Object object) {
		// Returning POSITION_NONE for every page makes the pager destroy and re-create all pages
		// after notifyDataSetChanged, so a new list rebinds every visible image.
		return POSITION_NONE;
	}

	public OfflineActivityBean getItem(int position) {
		// Returns null when there is no list or the position is past the end; a negative position
		// still throws.
		if (activities != null && activities.size() > position) {
			return activities.get(position);
		}
		return null;
	}

	@NonNull
	@Override
	public Object instantiateItem(@NonNull ViewGroup container, int position) {
		RoundImageView inmageView;
		if (recycledViews.isEmpty()) {
			inmageView = new RoundImageView(context);
			inmageView.setScaleType(ScalingUtils.ScaleType.FIT_XY);
			inmageView.setLayoutParams(itemLayoutParams);
			inmageView.setRadius(ScreenDimens.getInstance().dp8);
		} else {
			// A reused view only needs its image URL rebound, because its size and shape settings
			// were applied when it was built.
			inmageView = recycledViews.remove();
		}
		inmageView.setImageUrl(activities.get(position).imgUrl, itemWidth, itemHeight, NetImageView.NetImageType.DEFAULT_SQUARE_150);
		container.addView(inmageView);
		return inmageView;
	}

	@Override
	public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
		return view == object;
	}
}
