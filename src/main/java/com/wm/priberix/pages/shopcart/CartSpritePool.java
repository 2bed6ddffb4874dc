/*
 * Recycles at most five CartSpriteView overlays inside one RelativeLayout, so repeated price
 * animations do not keep adding views. playAnimation takes an item from acquireItem, marks it busy
 * and starts the view's animation. The view's completion Runnable then hands the item back through
 * releaseItem.
 */
package com.wm.priberix.pages.shopcart;

import android.widget.RelativeLayout;

import com.priberix.framework.utils.DMLog;

import java.util.ArrayList;
import java.util.List;

public class CartSpritePool {
	
	private static final String TAG = "c";
	
	private RelativeLayout container;
	private int bottomMargin;
	List<SpriteItem> items;
	
	public CartSpritePool(RelativeLayout container, int bottomMargin) {
		this.bottomMargin = bottomMargin;
		this.container = container;
		items = new ArrayList<SpriteItem>();
	}

	class SpriteItem {
		public CartSpriteView view;
		public boolean free = true;
		public long lastUsedTime; //上次使用时间
	}

	/**
	 * Returns the first item that is free or was last taken 5000 ms or more ago. Failing that, it
	 * creates a new item while fewer than five exist, or returns null, and the animation is then
	 * skipped. The age test reclaims an item whose completion callback never ran.
	 */
	private synchronized SpriteItem acquireItem() {
		long now = System.currentTimeMillis();
		for (SpriteItem item : items) {
			// free == true 经过 releaseItem 处理，提早空闲
			// free == false && now - lastUsedTime >= 5000 已经闲置5秒，大多数情况下 item.free 已经等于 true
			if (item.free || now - item.lastUsedTime >= 5000) {
				DMLog.d(TAG, "Found free item!!!!");
				return item;
			}
		}
		
		if (items.size() >= 5) {
			DMLog.d(TAG, "Pool is FULL!!!! size is " + items.size());
			return null;
		}
		
		DMLog.d(TAG, "CAN NOT Found free item, create new item! pool size is " + items.size());
		// create new Item
		SpriteItem item = new SpriteItem();
		item.view = new CartSpriteView(container.getContext());
		container.addView(item.view);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)item.view.getLayoutParams();
		// Each new view is centered in the container and raised by bottomMargin.
		params.setMargins(0, 0, 0, bottomMargin);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		item.view.setLayoutParams(params);
		
		items.add(item);
		
		return item;
	}
	
	public void clearAll() {
		for (SpriteItem item : items) {
			container.removeView(item.view);
		}
		items.clear();
	}
	
	public void playAnimation(long startDelay, long duration) {
		
		final SpriteItem item = acquireItem();

		// 从 free --> busy, 由 release --> acquire
		if (item != null) {
			item.free = false;
			item.lastUsedTime = System.currentTimeMillis();
			
			item.view.bringToFront();
			item.view.showPrices(startDelay, duration, new Runnable() {
				@Override
				public void run() {
					releaseItem(item);
				}
			});
		}
	}

	private synchronized void releaseItem(SpriteItem item) {
		// 从 busy --> free, 由 acquire --> release
		item.free = true;
	}

}
