/*
 * Links VoiceRingView's three ring fields to views found by id, each required to exist and be an
 * ImageView. unbind clears them and the target once; a second call throws IllegalStateException.
 */
package com.wm.priberix.pages.mine.assistant.view;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wm.priberix.R;

public class VoiceRingView_ViewBinding implements Unbinder {

  private VoiceRingView target;

  @UiThread
  public VoiceRingView_ViewBinding(VoiceRingView target, View source) {
    this.target = target;
    // A failed lookup throws with the quoted field name, so the layout must keep all three ids.
    target.ivRing1 = Utils.findRequiredViewAsType(source, R.id.iv_ring1, "field 'ivRing1'", ImageView.class);
    target.ivRing2 = Utils.findRequiredViewAsType(source, R.id.iv_ring2, "field 'ivRing2'", ImageView.class);
    target.ivRing3 = Utils.findRequiredViewAsType(source, R.id.iv_ring3, "field 'ivRing3'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoiceRingView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivRing1 = null;
    target.ivRing2 = null;
    target.ivRing3 = null;
  }
}
