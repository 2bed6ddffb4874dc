/*
 * Section header for a shopping guide block, with an icon, a title, an optional subtitle and a
 * more label. The title and subtitle come from the XML attributes guideTitle and guideSubTitle at
 * inflation, or can be set later through the setters. Each setter hides its text view when the
 * string is empty. setImgIcon sets the icon from a drawable resource.
 */
package com.wm.priberix.pages.mine.user.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priberix.framework.utils.StringUtil;
import com.priberix.framework.views.NetImageView;
import com.obvotec.intl.R;

public class MineShoppingGuideTitleItem extends FrameLayout {

    @BindView(R.id.netImageView) NetImageView netImageView;    //图片标识
    @BindView(R.id.tv_title_name) TextView tvTitleName;        //标题
    @BindView(R.id.tv_more) TextView tvMore;                   //-更多
    @BindView(R.id.tv_sub_title_name) TextView tvSubTitleName; //副标题

    public MineShoppingGuideTitleItem(@NonNull Context context) {
        this(context, null);
    }

    public MineShoppingGuideTitleItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.mine_shopping_guide_title_item, this);
        ButterKnife.bind(this, this);

        // When attrs is null, as through the one-argument constructor, both strings come back null
        // and both text views end up hidden.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MineShoppingGuideTitleItemw);
        String titleName = typedArray.getString(R.styleable.MineShoppingGuideTitleItemw_guideTitle); //标题
        String subTitle = typedArray.getString(R.styleable.MineShoppingGuideTitleItemw_guideSubTitle); //副标题
        // The array is recycled as soon as both strings are copied out, and it must not be read
        // after this line.
        typedArray.recycle();
        setTitleName(titleName);
        setSubTitleName(subTitle);
    }

    public void setImgIcon(int res) {
        // Negative ids are ignored and the current icon stays in place; zero is passed through.
        if (res < 0) {
            return;
        }
        netImageView.setImageResource(res);
    }

    public void setSubTitleName(String subTitleName) {
        // The subtitle is hidden rather than blanked, so an empty value takes no room in the
        // layout.
        if (StringUtil.isEmpty(subTitleName)) {
            tvSubTitleName.setVisibility(GONE);
        } else {
            tvSubTitleName.setVisibility(VISIBLE);
            tvSubTitleName.setText(subTitleName);
        }
    }

    public void setTitleName(String titleName) {
        if (StringUtil.isEmpty(titleName)) {
            tvTitleName.setVisibility(GONE);
        } else {
            tvTitleName.setVisibility(VISIBLE);
            tvTitleName.setText(titleName);
        }
    }
}
