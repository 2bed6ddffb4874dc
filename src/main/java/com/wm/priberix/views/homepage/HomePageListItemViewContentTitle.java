/*
 * Shows a home-page section header: a title image, a text title or neither, plus a subtitle and a
 * 更多 link. setData decides what is visible from the config's groupFeature. A click on the link,
 * wired by the binding class, navigates to the more resource, posts a CMS event and asks the home
 * adapter to refresh the sub-items' keys.
 */
package com.wm.priberix.views.homepage;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.views.NetImageView;
import com.facebook.drawee.drawable.ScalingUtils;
import com.priberix.module.msgcenter.R;
import com.wm.priberix.business.dto.homepage.GroupFeaturePo;
import com.wm.priberix.business.dto.homepage.IndexConfigPo;
import com.wm.priberix.business.event.CMSUpEvent;
import com.wm.priberix.business.event.RefreshHomeAdapterEvent;

import de.greenrobot.event.EventBus;

public class HomePageListItemViewContentTitle extends RelativeLayout {

    @BindView(R.id.title_image)
    NetImageView mTitleImage;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.subtitle)
    TextView mSubtitle;
    @BindView(R.id.item_more)
    RelativeLayout mItemMore;
    @BindView(R.id.more_label)
    TextView mMoreLabel;//更多：两个字


    private int titleImageWidth, titleImageHeight;
    private IndexConfigPo indexConfig;

    public HomePageListItemViewContentTitle(Context context) {
        this(context, null);
    }

    public HomePageListItemViewContentTitle(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomePageListItemViewContentTitle(Context context, AttributeSet attrs,
                                            int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        // Inflate first, because bind looks up required ids in the inflated layout and fails if
        // any are missing. Bind against that layout: the floors give this view the id title too.
        inflate(getContext(), R.layout.item_home_page_content_title, this);
        ButterKnife.bind(this, getChildAt(0));
        // Load size for the title image, 150 by 25dp.
        titleImageWidth = AndroidUtil.dp2px(getContext(), 150);
        titleImageHeight = AndroidUtil.dp2px(getContext(), 25);
    }

    @OnClick(R.id.item_more)
    public void onClickMore() {
        // Does nothing until setData has stored a config that has a groupFeature.
        if (indexConfig != null && indexConfig.groupFeature != null) {
            HomePageGotoManager.getInstance().getNavigator().forward(indexConfig.groupFeature.moreResource);
            EventBus.getDefault().post(new CMSUpEvent(indexConfig, indexConfig.groupFeature.moreResource));
            // Joins the non-empty keys of the sub-configs with semicolons and drops the trailing
            // one: keys a, empty and b become a;b. When no key is non-empty, no refresh event is
            // posted.
            if(indexConfig.subConfigList != null && indexConfig.subConfigList.size()>0){
                StringBuilder sb = new StringBuilder();
                for(IndexConfigPo indexConfigPo : indexConfig.subConfigList){
                    if(!TextUtils.isEmpty(indexConfigPo.key)) {
                        sb.append(indexConfigPo.key).append(";");
                    }
                }
                if(sb.length() > 0) {
                    sb.deleteCharAt(sb.length() -1);
                    EventBus.getDefault().post(new RefreshHomeAdapterEvent(false, sb.toString()));
                }
            }
        }
    }

    /**
     * The title image takes precedence over the text title, and both are hidden when both are
     * empty. When groupFeature is null no view is touched, so a reused header keeps its previous
     * content. indexConfig must be non-null.
     */
    public synchronized void setData(IndexConfigPo indexConfig) {
        this.indexConfig = indexConfig;
        GroupFeaturePo groupFeaturePo = indexConfig.groupFeature;
        if (groupFeaturePo != null) {
            if (!TextUtils.isEmpty(groupFeaturePo.titleImgUrl)) {
                mTitle.setVisibility(GONE);
                mTitleImage.setVisibility(VISIBLE);
                // FIT_START aligns the image to the start of its bounds.
                mTitleImage.setScaleType(ScalingUtils.ScaleType.FIT_START);
                mTitleImage.setImageUrl(groupFeaturePo.titleImgUrl, titleImageWidth, titleImageHeight);
            } else if (!TextUtils.isEmpty(groupFeaturePo.titleNew)) {
                mTitle.setVisibility(VISIBLE);
                mTitleImage.setVisibility(GONE);
                mTitle.setText(groupFeaturePo.titleNew);
            } else {
                mTitle.setVisibility(GONE);
                mTitleImage.setVisibility(GONE);
            }

            mSubtitle.setText(TextUtils.isEmpty(groupFeaturePo.subTitle) ? "" : groupFeaturePo.subTitle);
            // The link appears only when a more resource exists, which is the value onClickMore
            // forwards to.
            if (TextUtils.isEmpty(groupFeaturePo.moreResource)) {
                mItemMore.setVisibility(GONE);
            } else {
                mItemMore.setVisibility(VISIBLE);
                mMoreLabel.setText("更多");
            }
        }
    }
}
