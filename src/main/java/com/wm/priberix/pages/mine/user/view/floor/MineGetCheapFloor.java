/*
 * Renders a floor in three parts: a guide title row, a top block for the first cheap item (name,
 * styled price, image), and a bottom block of hot-ware images with an optional countdown.
 * FloorInfo.isShow can hide the bottom block. setData stores the page and floor index first,
 * because every click path builds a UserCenterTracker from them before notifying the
 * OnFloorActionListener. Title and action-button clicks both end in onActionClick, and the bottom
 * block ends in onBottomClick. The three paths send tracking codes "0", "1" and "2".
 */
package com.wm.priberix.pages.mine.user.view.floor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.priberix.framework.utils.StringUtil;
import com.priberix.framework.views.NetImageView;
import com.priberix.framework.R;
import com.wm.priberix.StyledString;
import com.wm.priberix.business.dto.my.CheapItemArrBean;
import com.wm.priberix.business.dto.my.FloorInfo;
import com.wm.priberix.business.dto.my.HotItemArrBean;
import com.wm.priberix.business.tracking.UserCenterTracker;
import com.wm.priberix.pages.mine.MinePage;
import com.wm.priberix.pages.mine.user.view.MineShoppingGuideTitleItem;
import com.wm.priberix.pages.mine.user.view.MineSingleImageViewWithMarkItem;
import com.wm.priberix.views.homepage.SimpleCountDownView;

import java.util.List;

public class MineGetCheapFloor extends FrameLayout {

    private Context context;
    private LinearLayout.LayoutParams layoutParams;

    @BindView(R.id.lottieAnimationView)
    LottieAnimationView lottieAnimationView;
    @BindView(R.id.nivWare)
    NetImageView nivWare;
    @BindView(R.id.tvWareName)
    TextView tvWareName;
    @BindView(R.id.llWareImgContainer)
    LinearLayout llWareImgContainer;
    @BindView(R.id.llBottomContainer)
    LinearLayout llBottomContainer;
    @BindView(R.id.guideTitleItem)
    MineShoppingGuideTitleItem guideTitleItem;
    @BindView(R.id.tvWarePrice)
    TextView tvWarePrice;
    @BindView(R.id.simpleCountDownView)
    SimpleCountDownView simpleCountDownView;
    @BindView(R.id.tvTip)
    TextView tvTip;
    private MinePage minePage;
    private String floorIndex;

    public MineGetCheapFloor(@NonNull Context context) {
        this(context, null);
    }

    public MineGetCheapFloor(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflate(context, R.layout.mine_get_cheap_floor, this);
        ButterKnife.bind(this, this);

        // Shared by every hot-ware image child: each gets match-parent width, weight 1 and
        // horizontal centering.
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1;
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;

        // The title row's listener is set here by hand rather than through @OnClick. It records
        // click code "0" and then calls onActionClick, so the title and the action button lead to
        // the same callback.
        guideTitleItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                //我的页面楼层点击
                new UserCenterTracker(getContext(), minePage).userCenterClick("0", floorIndex);
                if (listener != null) {
                    listener.onActionClick();
                }
            }
        });
    }

    /**
     * The floor index becomes a String once here and is reused by every tracking call. The title,
     * top and bottom parts are filled in that order, and tvTip gets iconTip directly.
     */
    public void setData(int index, MinePage minePage, String tileName, String subTileName, int imgIcon, FloorInfo floorInfo) {
        this.minePage = minePage;
        this.floorIndex = String.valueOf(index);
        //上  间 下
        setTitleInfo(tileName, subTileName, imgIcon);
        tvTip.setText(floorInfo.iconTip);
        setTopFloorData(floorInfo);
        setBottomFloorData(floorInfo);
    }

    private void setBottomFloorData(FloorInfo floorInfo) {
        // When isShow is false, the whole bottom block is hidden and its existing images and
        // countdown are left as they are. When true, the image row is cleared before the hot list
        // is added again, so repeated setData calls don't stack images.
        if (floorInfo.isShow) {
            llBottomContainer.setVisibility(VISIBLE);
            if (llWareImgContainer.getChildCount() > 0) {
                llWareImgContainer.removeAllViews();
            }
            setCountDownTime(floorInfo);
            setHotWareList(floorInfo);
        } else {
            llBottomContainer.setVisibility(GONE);
        }
    }

    private void setCountDownTime(FloorInfo floorInfo) {
        long cutDownTime = floorInfo.timestamp;
        // Only a positive timestamp makes the countdown visible and starts it. Zero or a negative
        // value leaves the view's visibility unchanged.
        if (cutDownTime > 0) {
            simpleCountDownView.setVisibility(View.VISIBLE);
            simpleCountDownView.setCountDownTimes(cutDownTime);
        }
    }

    private void setHotWareList(FloorInfo floorInfo) {
        List<HotItemArrBean> hotItemArr = floorInfo.hotItemArr;
        if (hotItemArr != null && hotItemArr.size() > 0) {
            // Null beans, beans without image URLs and beans whose first URL StringUtil.isEmpty
            // reports empty are skipped. For example, a list of four beans with one blank first
            // URL gives three images.
            for (HotItemArrBean hotItemArrBean : hotItemArr) {
                if (hotItemArrBean != null) {
                    MineSingleImageViewWithMarkItem child = new MineSingleImageViewWithMarkItem(context);
                    List<String> imgUrlList = hotItemArrBean.imgUrlList;
                    if (imgUrlList != null && imgUrlList.size() > 0) {
                        String url = imgUrlList.get(0);
                        if (!StringUtil.isEmpty(url)) {
                            child.setData(url);
                            llWareImgContainer.addView(child, layoutParams);
                        }
                    }
                }
            }
        }
    }

    private void setTopFloorData(FloorInfo floorInfo) {
        List<CheapItemArrBean> cheapItemArr = floorInfo.cheapItemArr;
        // Only the first cheap item is shown; later entries in cheapItemArr are not read.
        if (cheapItemArr != null && cheapItemArr.size() > 0) {
            CheapItemArrBean cheapItemArrBean = cheapItemArr.get(0);
            if (cheapItemArrBean != null) {
                tvWareName.setText(cheapItemArrBean.name);
                String promotionPrice = cheapItemArrBean.promotionPrice;
                // An empty promotionPrice leaves tvWarePrice showing whatever text it already had.
                if (!StringUtil.isEmpty(promotionPrice)) {
                    String priceStr = StringUtil.formatStringForRMBStyle(promotionPrice);
                    StyledString styledString = new StyledString(priceStr);
                    // Both spans start at index 1, so the first character of the formatted price
                    // keeps the TextView's own size and weight while the rest gets size 16 and
                    // bold. For a 6-character string the spans cover characters 1 through 5.
                    styledString.setAbsoluteSizeSpan(16, 1, styledString.length());
                    styledString.setBoldSpan(1, styledString.length());
                    tvWarePrice.setText(styledString);
                }
                List<String> imgUrlList = cheapItemArrBean.imgUrlList;
                if (imgUrlList != null && imgUrlList.size() > 0) {
                    nivWare.setImageUrl(imgUrlList.get(0));
                }
            }
        }
    }

    private void setTitleInfo(String tileName, String subTileName, int imgIcon) {
        guideTitleItem.setTitleName(tileName);
        guideTitleItem.setSubTitleName(subTileName);
        guideTitleItem.setImgIcon(imgIcon);

    }

    /**
     * ButterKnife wires this handler to tv_action and llBottomContainer with debouncing. The
     * switch chooses the tracking code and the callback by view id, and skips the callback when no
     * listener is set.
     */
    @OnClick({R.id.tv_action, R.id.llBottomContainer})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llBottomContainer:
                new UserCenterTracker(getContext(), minePage).userCenterClick("2", floorIndex);
                if (listener != null) {
                    listener.onBottomClick();
                }
                break;
            case R.id.tv_action:
                new UserCenterTracker(getContext(), minePage).userCenterClick("1", floorIndex);
                if (listener != null) {
                    listener.onActionClick();
                }
                break;

        }
    }

    /**
     * Only one listener is kept; setListener replaces it, and null is accepted.
     */
    private OnFloorActionListener listener;

    public void setListener(OnFloorActionListener listener) {
        this.listener = listener;
    }

    public interface OnFloorActionListener {
        void onBottomClick();

        void onActionClick();
    }
}
