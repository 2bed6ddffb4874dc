/*
 * Binds WareDetailBizView's five fields from the source hierarchy. A missing id or a wrong type
 * fails with a message that names the field. unbind nulls the same five fields and the target, and
 * throws IllegalStateException if it is called again.
 */
package com.wm.priberix.views.categorypage.waredetail;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priberix.framework.views.NetImageView;
import com.priberix.framework.R;

public class WareDetailBizView_ViewBinding implements Unbinder {

  private WareDetailBizView target;

  @UiThread
  public WareDetailBizView_ViewBinding(WareDetailBizView target, View source) {
    this.target = target;

    // Uses findRequiredView with no type check, because bizRootLayout is declared as a plain View.
    target.bizRootLayout = Utils.findRequiredView(source, R.id.biz_root_layout, "field 'bizRootLayout'");
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'",
        RelativeLayout.class);
    target.mBizLogo = Utils.findRequiredViewAsType(source, R.id.iv_store_logo,
        "field 'mBizLogo'", NetImageView.class);
    target.tvTimeDesc = Utils.findRequiredViewAsType(source, R.id.tv_time_desc, "field 'tvTimeDesc'",
        TextView.class) ;
    target.tvStore = Utils.findRequiredViewAsType(source, R.id.tv_store, "field 'tvStore'",
        TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A null target means unbind already ran; the exception blocks a double clear.
    WareDetailBizView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bizRootLayout = null;
    target.rlContent = null;
    target.mBizLogo = null;
    target.tvTimeDesc = null;
    target.tvStore = null;
  }
}
