/*
 * A product image with an optional badge image on top. The one-argument setData always hides the
 * badge. The two-argument setData shows a badge chosen by a one-character mark when the mark is
 * non-empty. Both overloads then load the image URL into nivWare.
 */
package com.wm.priberix.pages.mine.user.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priberix.framework.utils.StringUtil;
import com.priberix.framework.views.NetImageView;
import com.obvotec.intl.R;

public class MineSingleImageViewWithMarkItem extends FrameLayout {

    @BindView(R.id.netImageView_ware) NetImageView nivWare;
    @BindView(R.id.netImageView_ware_mark) NetImageView nivWareMark;

    public MineSingleImageViewWithMarkItem(@NonNull Context context) {
        this(context, null);
    }

    public MineSingleImageViewWithMarkItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.mine_shopping_list_wiget_single_image_with_mark, this);
        ButterKnife.bind(this, this);
    }

    public void setData(String wareImgUrl) {
        nivWareMark.setVisibility(GONE);
        nivWare.setImageUrl(wareImgUrl);
    }

    /**
     * An empty mark leaves the badge's visibility as it was, unlike the one-argument overload,
     * which hides it.
     */
    public void setData(String wareImgUrl, String wareMark) {
        if (!StringUtil.isEmpty(wareMark)) {
            setMarkImg(wareMark);
        }
        nivWare.setImageUrl(wareImgUrl);
    }

    private void setMarkImg(String wareMark) {
        // The badge is made visible before the switch, so a mark that matches none of the five
        // cases shows the badge view with whatever image it already held.
        nivWareMark.setVisibility(VISIBLE);
        // Each of the five characters selects its own mipmap badge image.
        switch (wareMark) {
            case "热":
                nivWareMark.setActualImageResource(R.mipmap.cart_ware_mark_hot);
                break;
            case "爆":
                nivWareMark.setActualImageResource(R.mipmap.cart_ware_mark_booming);
                break;
            case "新":
                nivWareMark.setActualImageResource(R.mipmap.cart_ware_mark_new);
                break;
            case "惠":
                nivWareMark.setImageResource(R.mipmap.cart_ware_mark_discount);
                break;
            case "荐":
                nivWareMark.setImageResource(R.mipmap.cart_ware_mark_recommend);
                break;
        }
    }
}
