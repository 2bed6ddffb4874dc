/*
 * Reports a fixed count of seven positions, while every item lookup returns null, every id is zero
 * and every view is null.
 */
package com.wm.priberix.views.categorypage.search;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public class EmptyAdapter extends BaseAdapter {

	@Override
	public int getCount() {
		return 7;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return null;
	}

}
