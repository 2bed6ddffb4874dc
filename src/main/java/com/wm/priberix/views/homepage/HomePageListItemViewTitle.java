/*
 * Binds a home-page group's header row from the config's groupFeature: an optional 27 dp title
 * icon, the title, the subtitle and an optional "more" link. The constructor inflates the layout
 * into this frame and binds the views before any setData call can touch them. setData also stores
 * the config and business info, which the "more" click later hands to HomePageGotoManager.
 */
package com.wm.priberix.views.homepage;

import android.content.Context;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.views.NetImageView;
import com.facebook.drawee.drawable.ScalingUtils;
import com.priberix.framework.R;
import com.wm.priberix.business.dto.addrbusiness.BusinessInfo;
import com.wm.priberix.business.dto.homepage.GroupFeaturePo;
import com.wm.priberix.business.dto.homepage.IndexConfigPo;

public class HomePageListItemViewTitle extends FrameLayout {

    /**
     * Fixed square size in pixels for the title icon, computed once from 27 dp in the constructor.
     */
    private int imageWidth;
    private int imageHeight;

    private IndexConfigPo indexConfig;
    private BusinessInfo businessInfo;

    @BindView(R.id.title_image)
    NetImageView mTitleImage;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.subtitle)
    TextView mSubtitle;
    @BindView(R.id.item_more)
    RelativeLayout mItemMore;
    @BindView(R.id.more_label)
    TextView mMoreLabel;


    public HomePageListItemViewTitle(Context context) {
        super(context);
        FrameLayout.inflate(context, R.layout.home_page_item_view_title, this);
        ButterKnife.bind(this);
        imageWidth = AndroidUtil.dp2px(getContext(), 27);
        imageHeight = AndroidUtil.dp2px(getContext(), 27);
    }

    /**
     * The params are cast to RelativeLayout.LayoutParams, so mTitle's parent in the layout must be
     * a RelativeLayout; setLayoutParams re-applies the changed params so the new margin takes
     * effect.
     */
    private void setTitleMargin(int leftMargin) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTitle.getLayoutParams();
        layoutParams.leftMargin = leftMargin;
        mTitle.setLayoutParams(layoutParams);
    }

    @OnClick(R.id.item_more)
    public void onClickMore() {
        // Any exception from opening the group page is caught and printed, so the click does not
        // propagate it.
        try {
            HomePageGotoManager.getInstance().openGroupMore(indexConfig,businessInfo);

        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * indexConfig must be non-null. With a null groupFeature nothing is touched, so the views keep
     * whatever an earlier call showed.
     */
    public synchronized void setData(IndexConfigPo indexConfig, BusinessInfo businessInfo) {
        this.indexConfig = indexConfig;
        this.businessInfo= businessInfo;
        GroupFeaturePo groupFeature = indexConfig.groupFeature;
        if (groupFeature != null) {
            // <start> 标题图片
            if (TextUtils.isEmpty(groupFeature.titleImgUrl)) {
                mTitleImage.setVisibility(GONE);
                setTitleMargin(AndroidUtil.dp2px(getContext(), 10));
            } else {
                mTitleImage.setVisibility(VISIBLE);
                mTitleImage.setScaleType(ScalingUtils.ScaleType.FIT_XY);
                mTitleImage.setImageUrl(groupFeature.titleImgUrl, imageWidth, imageHeight);
                setTitleMargin(AndroidUtil.dp2px(getContext(), 5));
            }
            // <end> 标题图片


            // <start> 标题
            mTitle.setText(groupFeature.titleNew);
            // <end> 标题


            // <start> 副标题
            mSubtitle.setText(TextUtils.isEmpty(groupFeature.subTitle) ? "" : groupFeature.subTitle);
            // <end> 副标题


            // <start> 更多
            if (TextUtils.isEmpty(groupFeature.moreResource)) {
                mItemMore.setVisibility(GONE);
            } else {
                mItemMore.setVisibility(VISIBLE);
                mMoreLabel.setText(groupFeature.moreLabel);
            }
            // <end> 更多
        }
    }
}
