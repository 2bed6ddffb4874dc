/*
 * A tappable floor tile that shows an image, a title and an optional small mark image, and exposes
 * its red-dot image view through getRedDotView. The constructor inflates the layout and binds the
 * views, and every setter relies on the fields that binding filled. Callers fill the tile with
 * setData from a MineFunctionInfo, or with setImageData, setImageResAndText or setText, and
 * register an OnFloorClickListener. Taps on the onClickBtn area reach onViewClicked, which passes
 * them on to that listener.
 */
package com.wm.priberix.pages.mine.user.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.views.NetImageView;
import com.obvotec.intl.R;
import com.wm.priberix.business.dto.my.MineFunctionInfo;

public class MineImgAndTextFloor extends FrameLayout {

    @BindView(R.id.ivDotImageOne) ImageView ivDotImageOne;
    @BindView(R.id.ivImage) NetImageView netImageView;
    @BindView(R.id.ivMarkImage) NetImageView ivMarkImage;
    @BindView(R.id.tvText) TextView titleTv;
    @BindView(R.id.onClickBtn) RelativeLayout onClickBtn;

    private OnFloorClickListener listener;

    public MineImgAndTextFloor(@NonNull Context context) {
        super(context);
        inflate(context, R.layout.mine_img_and_text_floor, this);
        // Binding must come after inflate, because it looks up the child views inside the layout
        // that was just added to this view.
        ButterKnife.bind(this, this);
    }

    /**
     * Reports the state left by the last setData call, or the layout's starting visibility if
     * setData has not run yet.
     */
    public boolean isMarkImageShown() {
        return ivMarkImage.getVisibility() == View.VISIBLE;
    }

    public ImageView getRedDotView() {
        return ivDotImageOne;
    }

    @OnClick(R.id.onClickBtn)
    public void onViewClicked() {
        // With no listener set, a tap is dropped silently.
        if (null != listener) {
            listener.onClick();
        }
    }

    public void setData(MineFunctionInfo functionInfo) {
        titleTv.setText(functionInfo.title);
        // A null or empty smallIcon hides the mark. Otherwise the mark is shown and loaded at a
        // fixed 42 by 14 dp size, converted to pixels for the current screen density.
        if (TextUtils.isEmpty(functionInfo.smallIcon)) {
            ivMarkImage.setVisibility(GONE);
        } else {
            ivMarkImage.setVisibility(VISIBLE);
            int markImageWidth = AndroidUtil.dp2px(getContext(), 42);
            int markImageHeight = AndroidUtil.dp2px(getContext(), 14);
            ivMarkImage.setImageUrl(functionInfo.smallIcon, markImageWidth, markImageHeight);
        }
    }

    public void setImageData(String url, int markImageWidth, int markImageHeight, int defaultImageResid) {
        netImageView.setImageUrl(url, markImageWidth, markImageHeight, defaultImageResid);
    }

    public void setImageResAndText(int imgRes, String text) {
        netImageView.setActualImageResource(imgRes);
        titleTv.setText(text);
    }

    public void setListener(OnFloorClickListener listener) {
        this.listener = listener;
    }

    public void setText(String text) {
        titleTv.setText(text);
    }

    public interface OnFloorClickListener {
        void onClick();
    }
}
