/*
 * Inflates a layout with two product images and a name text and binds them to fields. Only the
 * name text is reachable from outside, through setTitleGravity.
 */
package com.wm.priberix.pages.mine.user.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priberix.framework.views.NetImageView;
import com.obvotec.intl.R;

public class MineTwoWareView extends FrameLayout {

    @BindView(R.id.netImageView_left) NetImageView nivLeft;
    @BindView(R.id.netImageView_right) NetImageView nivRight;
    @BindView(R.id.tv_ware_name) TextView tvWareName; //名称

    public MineTwoWareView(@NonNull Context context) {
        this(context, null);
    }

    public MineTwoWareView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.mine_shopping_list_wiget_two_ware, this);
        ButterKnife.bind(this, this);
    }

    /**
     * Takes android.view.Gravity flags, such as Gravity.CENTER, and applies them to the alignment
     * of the name text within its own bounds.
     */
    public void setTitleGravity(int gravity) {
        tvWareName.setGravity(gravity);
    }
}
