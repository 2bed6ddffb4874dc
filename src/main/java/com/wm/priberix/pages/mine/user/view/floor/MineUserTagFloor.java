/*
 * Shows a guide title row above a UserTagView of tag wares for one business type. setData stores
 * businessType and passes it, with the tag list, to UserTagView. A later title click uses the same
 * stored value both to report a click event through BuryPointApi and to open DMLifeRecordFloorPage
 * for that type.
 */
package com.wm.priberix.pages.mine.user.view.floor;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.priberix.framework.databury.BuryPointApi;
import com.priberix.framework.R;
import com.wm.priberix.business.dto.my.TagWareBean;
import com.wm.priberix.pages.mine.user.DMLifeRecordFloorPage;
import com.wm.priberix.pages.mine.user.view.MineShoppingGuideTitleItem;
import com.wm.priberix.pages.mine.user.view.UserTagView;

import java.util.List;

/**
 * 用户标签
 */
public class MineUserTagFloor extends FrameLayout {

    @BindView(R.id.guideTitleItem)
    MineShoppingGuideTitleItem guideTitleItem;
    @BindView(R.id.userTagView)
    UserTagView userTagView;

    /**
     * Set only by setData; onViewClicked reads it for both the tracking URL and the navigation.
     */
    private String businessType; // 业务线

    public MineUserTagFloor(@NonNull Context context) {
        super(context);
        inflate(context, R.layout.mine_user_tag_floor, this);
        ButterKnife.bind(this, this);
    }

    @OnClick(R.id.guideTitleItem)
    public void onViewClicked() {
        // The tracking string is the record page's app URL with businessType appended to its
        // query.
        BuryPointApi.onElementClick("app://DMLifeRecordFloorPage?&businessType=" + businessType, "me_shenghuozhi_more", "生活志_更多");
        DMLifeRecordFloorPage.forwardToMe(businessType);
    }

    public void setData(String titleName, String subTileName, int imgIcon, List<TagWareBean> tagWareBeans, String businessType) {
        this.businessType = businessType;
        guideTitleItem.setImgIcon(imgIcon);
        guideTitleItem.setTitleName(titleName);
        guideTitleItem.setSubTitleName(subTileName);

        userTagView.setData(tagWareBeans, this.businessType);
    }


}
