/*
 * Connects a VipTaskItemView to the child views of its inflated layout, and disconnects them
 * again. The constructor looks up each child by id in the source hierarchy and stores it in the
 * matching field of the target. unbind clears this binding's own target reference first and then
 * nulls each bound field, so each binding can be undone only once.
 */
package com.wm.priberix.pages.mine.vip.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priberix.framework.views.NetImageView;

public class VipTaskItemView_ViewBinding implements Unbinder {
    private VipTaskItemView target;

    @UiThread
    public VipTaskItemView_ViewBinding(VipTaskItemView target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is not found or the view is not of the given
        // class; the quoted field name only appears in that error message.
        target.tvName = Utils.findRequiredViewAsType(source, com.priberix.module.msgcenter.R.id.tv_name, "field 'tvName'", TextView.class);
        target.llReward = Utils.findRequiredViewAsType(source, com.priberix.module.msgcenter.R.id.ll_reward, "field 'llReward'", LinearLayout.class);
        target.tvReward = Utils.findRequiredViewAsType(source, com.priberix.module.msgcenter.R.id.tv_reward, "field 'tvReward'", TextView.class);
        target.ivReward = Utils.findRequiredViewAsType(source, com.priberix.module.msgcenter.R.id.iv_reward, "field 'ivReward'", NetImageView.class);
        target.tvJump = Utils.findRequiredViewAsType(source, com.priberix.module.msgcenter.R.id.tv_jump, "field 'tvJump'", TextView.class);
        // bottomLine is looked up without a type check, so it stays a plain View.
        target.bottomLine = Utils.findRequiredView(source, com.priberix.module.msgcenter.R.id.view_bottom_line, "field 'bottomLine'");
    }

    @Override
    @CallSuper
    public void unbind() {
        VipTaskItemView target = this.target;
        // A second unbind reaches this throw, because the reference is cleared on the next line
        // before the fields are reset.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvName = null;
        target.llReward = null;
        target.tvReward = null;
        target.ivReward = null;
        target.tvJump = null;
        target.bottomLine = null;
    }
}
