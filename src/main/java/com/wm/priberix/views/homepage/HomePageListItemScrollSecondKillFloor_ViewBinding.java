/*
 * Binds the views of a HomePageListItemScrollSecondKillFloor to the fields that hold them, and
 * releases them again. The constructor looks up eight views by id under the source view and stores
 * each on the target. Where a class is given, the lookup also casts the view to it. unbind nulls
 * the same eight fields. The target reference is cleared before the fields, so each binding object
 * can be unbound only once.
 */
package com.wm.priberix.views.homepage;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priberix.framework.views.NetImageView;
import com.wm.priberix.R;
import com.wm.priberix.views.CountDownView;

public class HomePageListItemScrollSecondKillFloor_ViewBinding implements Unbinder {
   private HomePageListItemScrollSecondKillFloor target;

   @UiThread
   public HomePageListItemScrollSecondKillFloor_ViewBinding(HomePageListItemScrollSecondKillFloor target, View source) {
      // The target is kept so that unbind can later clear exactly the fields set here.
      this.target = target;
      target.mSecondKillBgView = Utils.findRequiredViewAsType(source, R.id.second_kill_bg_view, "field 'mSecondKillBgView'", NetImageView.class);
      // No class is given for this lookup, so the shadow stays a plain View and any view type
      // under this id is accepted.
      target.mShadowView = Utils.findRequiredView(source, R.id.second_kill_shadow_view, "field 'mShadowView'");
      target.mRootView = Utils.findRequiredViewAsType(source, R.id.topic_root_view, "field 'mRootView'", LinearLayout.class);
      target.mLaberIV = Utils.findRequiredViewAsType(source, R.id.topic_image_title, "field 'mLaberIV'", NetImageView.class);
      target.mSessionTV = Utils.findRequiredViewAsType(source, R.id.second_kill_session, "field 'mSessionTV'", TextView.class);
      target.mCountdownTimeView = Utils.findRequiredViewAsType(source, R.id.second_kill_down_time_view, "field 'mCountdownTimeView'", CountDownView.class);
      target.mForwardTV = Utils.findRequiredViewAsType(source, R.id.second_kill_forward_txt, "field 'mForwardTV'", TextView.class);
      target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.topic_image_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
   }

   @Override
   @CallSuper
   public void unbind() {
      HomePageListItemScrollSecondKillFloor target = this.target;
      // A null target means unbind already ran for this binding, so a second call fails instead of
      // passing silently.
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         // Dropping the reference first is what makes any later unbind call reach the exception
         // above.
         this.target = null;
         target.mSecondKillBgView = null;
         target.mShadowView = null;
         target.mRootView = null;
         target.mLaberIV = null;
         target.mSessionTV = null;
         target.mCountdownTimeView = null;
         target.mForwardTV = null;
         target.mRecyclerView = null;
      }
   }
}
