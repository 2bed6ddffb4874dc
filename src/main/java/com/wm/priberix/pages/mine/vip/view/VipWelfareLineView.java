/*
 * Lays out up to four VIP welfare tiles in one horizontal row. The width of one tile is computed
 * once when the row is created. setData then builds one VipWelfareCellView per item, passing that
 * width and the item's index.
 */
package com.wm.priberix.pages.mine.vip.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priberix.framework.BasePage;
import com.priberix.framework.utils.AndroidUtil;
import com.wm.priberix.business.dto.VipWealListBean;

import java.util.List;

public class VipWelfareLineView extends LinearLayout {

    private int itemWidth;

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        setOrientation(LinearLayout.HORIZONTAL);
        // Subtracts 30dp from the screen width and splits the rest into four parts, using integer
        // division. For example, a 1080 px screen at density 3 gives (1080 - 90) / 4 = 247.
        itemWidth = (AndroidUtil.getScreenWidth(context) - AndroidUtil.dp2px(context, 30)) / 4;
    }

    public VipWelfareLineView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public VipWelfareLineView(@NonNull Context context,
                              @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VipWelfareLineView(@NonNull Context context,
                              @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    /**
     * Each call adds new cells and keeps any existing children. An empty list adds nothing.
     */
    public void setData(final BasePage page, List<VipWealListBean> list) {
        int allCount = list.size();
        // Items beyond the fourth are ignored, which matches the quarter-width tiles.
        if (allCount > 4) {
            allCount = 4;
        }
        for (int i = 0; i < allCount; i++) {
            final VipWealListBean welfare = list.get(i);
            VipWelfareCellView cellView = new VipWelfareCellView(getContext());
            cellView.setData(page, welfare, i, itemWidth);
            addView(cellView);
        }
    }
}
