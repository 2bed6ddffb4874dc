/*
 * Holds the two views of a city list row, the current-city marker and the name text, which its
 * view binding fills.
 */
package com.wm.priberix.pages.home.storeaddr.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import com.wm.priberix.R;

class SelectCityAdapter$ViewHolder {
  @BindView(R.id.current_view)
  View currentView;

  @BindView(R.id.name_tv)
  TextView nameTV;
}
