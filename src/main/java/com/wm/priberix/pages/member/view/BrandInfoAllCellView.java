/*
 * A single brand tile: a circular logo above a name, inside a root layout whose width the caller
 * chooses. Every constructor inflates view_brand_info_all_cell, binds the annotated fields through
 * ButterKnife, and converts the logo size and ring width to pixels. bindBrand sets the width, text
 * and image, and makes a tap on the tile navigate to a route built from a prefix and the brand id.
 */
package com.wm.priberix.pages.member.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priberix.framework.BasePage;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.views.NetImageView;
import com.priberix.garouter.navigator.GANavigator;
import com.priberix.module.msgcenter.R;
import com.wm.priberix.business.dto.BrandInfo;

public class BrandInfoAllCellView extends FrameLayout {
    /**
     * Filled by ButterKnife.bind in initView, which goes through BrandInfoAllCellView_ViewBinding.
     */
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    @BindView(R.id.logo_iv)
    NetImageView ivLogo;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    private LayoutInflater inflater;
    /**
     * Logo side of 74 dp and ring width of 1 dp, both stored in pixels.
     */
    private int logoSize;
    private int dividerWidth;

    public BrandInfoAllCellView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public BrandInfoAllCellView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BrandInfoAllCellView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_brand_info_all_cell, this);
        ButterKnife.bind(this, this);
        logoSize = AndroidUtil.dp2px(context, 74);
        dividerWidth = AndroidUtil.dp2px(context, 1);
    }

    /**
     * Overrides only the root's layout width, so a row can give all its tiles the same share.
     */
    public void bindBrand(BasePage page, BrandInfo item, int width, final String prefix) {
        ViewGroup.LayoutParams lp = rlRoot.getLayoutParams();
        lp.width = width;
        rlRoot.setLayoutParams(lp);
        tvTitle.setText(item.name);
        ivLogo.setImageUrl(item.logo, logoSize, logoSize);
        // setCircle receives dividerWidth from initView, 1 dp in pixels, together with the two
        // color strings.
        ivLogo.setCircle("#FFEEEEEE", dividerWidth, "#FFFFFF");
        rlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The route is the prefix followed by the brand id, so prefix "brand/" with id 7
                // gives "brand/7".
                GANavigator.getInstance().forward(prefix + item.brandHouseId);
            }
        });
    }
}
