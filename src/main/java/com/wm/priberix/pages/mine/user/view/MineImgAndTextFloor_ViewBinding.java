/*
 * Fills the view fields of a MineImgAndTextFloor from its inflated layout, routes taps on
 * onClickBtn to its onViewClicked, and undoes both in unbind. ButterKnife.bind in the floor's
 * constructor creates this object, and unbind may run only once.
 */
package com.wm.priberix.pages.mine.user.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priberix.framework.views.NetImageView;
import com.obvotec.intl.R;

public class MineImgAndTextFloor_ViewBinding implements Unbinder {
    private MineImgAndTextFloor target;

    private View clickView;

    @UiThread
    public MineImgAndTextFloor_ViewBinding(MineImgAndTextFloor target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from source or the view has another type, so a
        // layout missing any of these five ids fails during construction.
        target.netImageView = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'netImageView'", NetImageView.class);
        target.ivDotImageOne = Utils.findRequiredViewAsType(source, R.id.ivDotImageOne, "field 'ivDotImageOne'", ImageView.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.tvText, "field 'titleTv'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.onClickBtn, "field 'onClickBtn' and method 'onViewClicked'");
        target.onClickBtn = Utils.castView(view, R.id.onClickBtn, "field 'onClickBtn'",
                RelativeLayout.class);
        // Kept so that unbind can remove the listener from this same view.
        clickView = view;
        // The debouncing listener suppresses repeat clicks that arrive in quick succession, so a
        // fast double tap normally reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.ivMarkImage = Utils.findRequiredViewAsType(source, R.id.ivMarkImage, "field 'ivMarkImage'", NetImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MineImgAndTextFloor target = this.target;
        // A second unbind throws, because the first call sets target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.netImageView = null;
        target.ivDotImageOne = null;
        target.titleTv = null;
        target.onClickBtn = null;
        target.ivMarkImage = null;

        clickView.setOnClickListener(null);
        clickView = null;
    }
}
