/*
 * A horizontal row of up to four brand tiles, bound to one BrandGroupItem at a time. initView
 * fixes a tile width from the screen width. bindBrands rebuilds the row on each call, creating a
 * BrandInfoAllCellView for each brand and giving it that width and the route prefix.
 */
package com.wm.priberix.pages.member.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priberix.framework.BasePage;
import com.priberix.framework.utils.AndroidUtil;
import com.wm.priberix.business.dto.BrandInfo;
import com.wm.priberix.pages.member.brand.BrandGroupItem;

import java.util.List;

public class BrandInfoAllLineView extends LinearLayout {
    private int cellWidth;

    public BrandInfoAllLineView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public BrandInfoAllLineView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BrandInfoAllLineView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        setOrientation(LinearLayout.HORIZONTAL);
        int leftPadding = AndroidUtil.dp2px(context, 2);
        int rightPadding = AndroidUtil.dp2px(context, 16);

        // The screen width minus 2 dp on the left and 16 dp on the right is split into four equal
        // cells. At 1080 px and 3 px per dp this gives (1080 - 6 - 48) / 4 = 256 px, with integer
        // division dropping the remainder.
        cellWidth = (AndroidUtil.getScreenWidth(context) - leftPadding - rightPadding) / 4;

    }


    public void bindBrands(BasePage ancestor, BrandGroupItem brandGroupItem, final String prefix) {
        // Old tiles are removed first, so rebinding a reused row does not stack new tiles onto old
        // ones.
        removeAllViews();

        List<BrandInfo> brands = brandGroupItem.brands;
        boolean withPadding = brandGroupItem.withPadding;
        // Bottom padding is 10 dp when the group asks for it and 0 otherwise; left, top and right
        // padding are reset to 0 on each bind.
        this.setPadding(0,0,0,withPadding?AndroidUtil.dp2px(getContext(),10):0);


        // Brands beyond the fourth are not shown, so six brands give four tiles; fewer than four
        // leave the rest of the row empty.
        int brandSize = brands.size();
        if (brandSize > 4) {
            brandSize = 4;
        }
        for (int i = 0; i < brandSize; i++) {
            final BrandInfo brandInfo = brands.get(i);
            // A new tile is created for each brand on every bind rather than reused.
            BrandInfoAllCellView brandInfoAllCellView = new BrandInfoAllCellView(getContext());
            brandInfoAllCellView.bindBrand(ancestor, brandInfo, cellWidth, prefix);
            addView(brandInfoAllCellView);
        }
    }
}
