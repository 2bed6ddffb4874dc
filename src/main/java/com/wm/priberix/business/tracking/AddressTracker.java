/*
 * Sends one choose-address event per trackAddressChoose call, with the click flag and the caller's
 * page title as extras under a fixed page url and title.
 */
package com.wm.priberix.business.tracking;

import android.content.Context;

public class AddressTracker extends BaseTracker {

	public AddressTracker(Context context) {
		super(context);
		trackEvent.pageUrl = "app_address";
		trackEvent.pageTitle = "choose_address";
	}

	public void trackAddressChoose(String clickFlag, String pageTitle) {
		trackEvent.extras.put("click_flag", clickFlag);
		trackEvent.extras.put("page_title", pageTitle);
		track();
	}

}
