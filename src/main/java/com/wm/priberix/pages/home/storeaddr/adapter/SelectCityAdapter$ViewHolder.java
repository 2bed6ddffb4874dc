package com.wm.priberix.pages.home.storeaddr.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

/**
 * Holder for a city row; fields are injected by the matching ViewBinding.
 */
class SelectCityAdapter$ViewHolder {
  @BindView(2131296807)
  View currentView;

  @BindView(2131296808)
  TextView nameTV;
}
