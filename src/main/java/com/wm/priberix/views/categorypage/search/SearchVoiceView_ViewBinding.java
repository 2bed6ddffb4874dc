/*
 * When constructed, looks up every child view a SearchVoiceView needs by resource id and stores it
 * in that view's fields; unbind clears the same fields again. The constructor must run on the UI
 * thread against the inflated layout. unbind may run only once, because it nulls its target and a
 * second call throws. The ids come from the message-center module's R class, so the layout holding
 * this view has to define all sixteen of them.
 */
package com.wm.priberix.views.categorypage.search;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priberix.framework.views.DMLottieAnimationForZipView;
import com.priberix.module.msgcenter.R;

public class SearchVoiceView_ViewBinding implements Unbinder {
    /**
     * The bound view, kept only so unbind knows what to clear; it is null after unbind.
     */
    private SearchVoiceView target;

    @UiThread
    public SearchVoiceView_ViewBinding(SearchVoiceView searchVoiceView, View view) {
        this.target = searchVoiceView;
        // findRequiredView throws if the id is absent and uses the quoted field name in that
        // error, so a missing view fails here rather than later on a null field.
        searchVoiceView.rlRoot = Utils.findRequiredView(view, R.id.rl_root, "field 'rlRoot'");
        searchVoiceView.rlContent = Utils.findRequiredView(view, R.id.rl_content, "field 'rlContent'");
        searchVoiceView.vBottomHolder = Utils.findRequiredView(view, R.id.v_bottom_holder, "field 'vBottomHolder'");
        // The AsType variant also casts the found view to the given class and fails with the field
        // name if the layout's view has another type.
        searchVoiceView.ivBottomSpeak = Utils.findRequiredViewAsType(view, R.id.iv_bottom_speak, "field 'ivBottomSpeak'", ImageView.class);
        searchVoiceView.vBg = Utils.findRequiredViewAsType(view, R.id.v_bg, "field 'vBg'", DMLottieAnimationForZipView.class);
        searchVoiceView.vLogo = Utils.findRequiredViewAsType(view, R.id.v_logo, "field 'vLogo'", DMLottieAnimationForZipView.class);
        searchVoiceView.rlListening = Utils.findRequiredViewAsType(view, R.id.rl_listening, "field 'rlListening'", ViewGroup.class);
        searchVoiceView.tvListening = Utils.findRequiredViewAsType(view, R.id.tv_listening, "field 'tvListening'", TextView.class);
        searchVoiceView.tvDragTips = Utils.findRequiredViewAsType(view, R.id.tv_drag_tips, "field 'tvDragTips'", TextView.class);
        searchVoiceView.llSending = Utils.findRequiredViewAsType(view, R.id.ll_sending, "field 'llSending'", ViewGroup.class);
        searchVoiceView.vSending = Utils.findRequiredViewAsType(view, R.id.v_sending, "field 'vSending'", DMLottieAnimationForZipView.class);
        searchVoiceView.rlSuccess = Utils.findRequiredViewAsType(view, R.id.rl_success, "field 'rlSuccess'", ViewGroup.class);
        searchVoiceView.tvSuccess = Utils.findRequiredViewAsType(view, R.id.tv_success, "field 'tvSuccess'", TextView.class);
        searchVoiceView.rlFail = Utils.findRequiredViewAsType(view, R.id.rl_fail, "field 'rlFail'", ViewGroup.class);
        searchVoiceView.tvFailListening = Utils.findRequiredViewAsType(view, R.id.tv_fail_listening, "field 'tvFailListening'", TextView.class);
        searchVoiceView.tvFailMsg = Utils.findRequiredViewAsType(view, R.id.tv_fail_msg, "field 'tvFailMsg'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchVoiceView searchVoiceView = this.target;
        if (searchVoiceView != null) {
            // Clearing the target first marks the binding as spent, so the null check above
            // rejects any later call.
            this.target = null;
            searchVoiceView.rlRoot = null;
            searchVoiceView.rlContent = null;
            searchVoiceView.vBottomHolder = null;
            searchVoiceView.ivBottomSpeak = null;
            searchVoiceView.vBg = null;
            searchVoiceView.vLogo = null;
            searchVoiceView.rlListening = null;
            searchVoiceView.tvListening = null;
            searchVoiceView.tvDragTips = null;
            searchVoiceView.llSending = null;
            searchVoiceView.vSending = null;
            searchVoiceView.rlSuccess = null;
            searchVoiceView.tvSuccess = null;
            searchVoiceView.rlFail = null;
            searchVoiceView.tvFailListening = null;
            searchVoiceView.tvFailMsg = null;
            return;
        }
        // Reached only on a repeated unbind.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
