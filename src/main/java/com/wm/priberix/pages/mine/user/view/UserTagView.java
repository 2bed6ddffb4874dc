/*
 * Fills five fixed ware slots from a list of tagged wares: each slot shows up to two ware images
 * and the tag's name, and opens the tag's detail page on click. setData walks the list alongside
 * the slots, calling bindWareImages and then bindTag for each non-null entry. It also stores
 * sourceTag in a field that the click listeners read later.
 */
package com.wm.priberix.pages.mine.user.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priberix.framework.databury.BuryPointApi;
import com.priberix.framework.utils.StringUtil;
import com.wm.priberix.R;
import com.wm.priberix.business.dto.my.TagWareBean;
import com.wm.priberix.business.dto.my.UserTagBean;
import com.wm.priberix.business.dto.my.WareInfoBean;
import com.wm.priberix.pages.mine.DMLifeRecordTagsDetailsPage;

import java.util.List;

public class UserTagView extends FrameLayout {

    @BindView(R.id.mtw_tl)
    MineTwoWareView mtwTl;
    @BindView(R.id.mtw_tr)
    MineTwoWareView mtwTr;
    @BindView(R.id.mtw_bl)
    MineTwoWareView mtwBl;
    @BindView(R.id.mtw_bc)
    MineTwoWareView mtwBc;
    @BindView(R.id.mtw_br)
    MineTwoWareView mtwBr;

    /**
     * The bound views in slot order; entry i of the data list goes to wareViews[i].
     */
    private MineTwoWareView[] wareViews;

    private String  sourceTag;



    public UserTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_user_tag, this);
        ButterKnife.bind(this, this);

        wareViews = new MineTwoWareView[]{mtwTl, mtwTr, mtwBl, mtwBc, mtwBr};

        // The first two slots align their titles left, and the remaining three center them.
        mtwTl.setTitleGravity(Gravity.LEFT);
        mtwTr.setTitleGravity(Gravity.LEFT);
        mtwBl.setTitleGravity(Gravity.CENTER_HORIZONTAL);
        mtwBc.setTitleGravity(Gravity.CENTER_HORIZONTAL);
        mtwBr.setTitleGravity(Gravity.CENTER_HORIZONTAL);
    }

    private void bindWareImages(int index, TagWareBean bean) {
        List<WareInfoBean> wareInfoList = bean.wareInfoList;
        if (wareInfoList != null && wareInfoList.size() > 0) {
            int size = wareInfoList.size();

            int end = Math.min(2, size);
            for (int i = 0; i < end; i++) {
                WareInfoBean wareInfoBean = wareInfoList.get(i);
                if (wareInfoBean != null) {
                    // Reads the first image of each ware; a ware with a null or empty imgUrlList
                    // gets an empty url.
                    String url = (wareInfoBean.imgUrlList != null && !wareInfoBean.imgUrlList.isEmpty())
                            ? wareInfoBean.imgUrlList.get(0) : "";
                    // The first image always goes to the left view, even when its url is empty;
                    // the second reaches the right view only when its url is non-empty, and that
                    // view is then made visible.
                    if (i == 0) {
                        wareViews[index].nivLeft.setImageUrl(url);
                    } else if (i == 1 && !StringUtil.isEmpty(url)) {
                        wareViews[index].nivRight.setVisibility(VISIBLE);
                        wareViews[index].nivRight.setImageUrl(url);
                    }
                }
            }
        }
    }

    public void setData(List<TagWareBean> tagList, String sourceTag) {
        this.sourceTag = sourceTag;
        if (tagList != null && tagList.size() > 0) {
            int size = tagList.size();
            int wareSize = wareViews.length;

            // Entries beyond the five slots are ignored, and a null entry leaves its slot as it
            // was.
            int end = Math.min(size, wareSize);
            for (int i = 0; i < end; i++) {
                TagWareBean tagWareBean = tagList.get(i);
                if (tagWareBean != null) {
                    bindWareImages(i, tagWareBean);
                    bindTag(i, tagWareBean);
                }
            }
        }
    }

    private void bindTag(final int index, TagWareBean tagWareBean) {
        final UserTagBean userTagBean = tagWareBean.userTag;
        if (userTagBean != null) {
            wareViews[index].tvWareName.setText(userTagBean.tagName);
            final String tagCode = userTagBean.tagCode;
            final String tagName = userTagBean.tagName;
            // The listener captures tagCode and tagName at bind time but reads sourceTag from the
            // field at click time, so a later setData changes the source that is passed on.
            wareViews[index].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An empty tagCode makes the click do nothing; otherwise the click is recorded
                    // with the page's forward url before navigating there.
                    if (!StringUtil.isEmpty(tagCode)) {
                        //埋点跳转到功能页
                        String url = DMLifeRecordTagsDetailsPage.getForwardUrl(tagCode, true, sourceTag);
                        BuryPointApi.onElementClick(url, tagCode, tagName);
                        DMLifeRecordTagsDetailsPage.forwardToMe(tagCode, true, sourceTag);
                    }
                }
            });
        }
    }
}
