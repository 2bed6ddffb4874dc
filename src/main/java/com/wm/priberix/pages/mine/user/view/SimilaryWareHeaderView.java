/*
 * Header view whose constructor inflates the similaryware_header_view layout into itself; it has
 * no fields or behaviour of its own.
 */
package com.wm.priberix.pages.mine.user.view;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.priberix.framework.R;

public class SimilaryWareHeaderView extends FrameLayout {

  public SimilaryWareHeaderView(@NonNull Context context) {
    super(context);
    inflate(context, R.layout.similaryware_header_view, this);
  }
}
