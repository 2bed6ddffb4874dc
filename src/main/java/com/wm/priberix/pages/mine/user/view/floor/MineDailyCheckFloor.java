/*
 * Fills a card from the layout mine_daily_check_floor with a guide title row, two calendar labels
 * and a row of ware images. The constructor inflates the layout and binds its views. setData then
 * copies the title strings and calendar text from its arguments and FloorInfo, and rebuilds the
 * image row from FloorInfo.wareList. It builds one MineSingleImageViewWithMarkItem per ware that
 * has at least one image URL.
 */
package com.wm.priberix.pages.mine.user.view.floor;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priberix.framework.R;
import com.wm.priberix.business.dto.my.FloorInfo;
import com.wm.priberix.business.dto.my.WareInfoVOBean;
import com.wm.priberix.pages.mine.user.view.MineShoppingGuideTitleItem;
import com.wm.priberix.pages.mine.user.view.MineSingleImageViewWithMarkItem;

import java.util.List;

public class MineDailyCheckFloor extends FrameLayout {

    @BindView(R.id.guideTitleItem)
    MineShoppingGuideTitleItem guideTitleItem;
    @BindView(R.id.llWareDialyCheckContainer)
    LinearLayout llWareDialyCheckContainer;
    @BindView(R.id.tvSolarcalendarLabel)
    TextView tvSolarcalendarLabel;
    @BindView(R.id.tvLunarcalendarLabel)
    TextView tvLunarcalendarLabel;

    /**
     * One LayoutParams object, wrap-content with weight 1, is reused for every image child, so the
     * children split the container's spare space equally by weight.
     */
    private LinearLayout.LayoutParams layoutParams;
    private final Context context;

    public MineDailyCheckFloor(@NonNull Context context) {
        super(context);
        this.context = context;
        inflate(context, R.layout.mine_daily_check_floor, this);
        // Binding must follow inflate, because the bound ids exist only once the layout is
        // attached under this view.
        ButterKnife.bind(this, this);

        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1;
    }

    public void setData(String titleName, String subTitleName, int imgIcon, FloorInfo floorInfo) {
        guideTitleItem.setTitleName(titleName);
        guideTitleItem.setSubTitleName(subTitleName);
        guideTitleItem.setImgIcon(imgIcon);

        tvSolarcalendarLabel.setText(floorInfo.solarCalendar);
        tvLunarcalendarLabel.setText(floorInfo.lunarCalendar);

        List<WareInfoVOBean> wareList = floorInfo.wareList;
        // The row is cleared and rebuilt only when the list has at least one entry, so each such
        // call replaces the children rather than appending to them.
        if (wareList != null && wareList.size() > 0) {
            if (llWareDialyCheckContainer.getChildCount() > 0) {
                llWareDialyCheckContainer.removeAllViews();
            }
            for (WareInfoVOBean wareInfoVo : wareList) {
                if (wareInfoVo != null) {
                    MineSingleImageViewWithMarkItem child = new MineSingleImageViewWithMarkItem(context);
                    List<String> imgUrlList = wareInfoVo.imgUrlList;
                    // Only the first image URL of each ware is shown, with its wareTypeTag as the
                    // mark. A ware with a null or empty URL list adds no child, so three wares
                    // with one lacking images yield two children.
                    if (imgUrlList != null && imgUrlList.size() > 0) {
                        String wareTypeTag = wareInfoVo.wareTypeTag;
                        child.setData(imgUrlList.get(0), wareTypeTag);
                        llWareDialyCheckContainer.addView(child, layoutParams);
                    }
                }
            }
        }
    }

}
