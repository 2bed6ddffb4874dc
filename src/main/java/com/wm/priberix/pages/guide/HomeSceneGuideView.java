/*
 * Shows a single tappable guide image whose picture and size are chosen only when setGuideListener
 * is called. A caller with a scene gets one drawable at 156 by 69 dp, and any other caller gets
 * another at 180 by 69 dp. The image is added at construction with no drawable, so it stays blank
 * until that call. Taps anywhere on the view go to the listener, if one is set.
 */
package com.wm.priberix.pages.guide;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.priberix.framework.utils.AndroidUtil;
import com.wm.priberix.R;

public class HomeSceneGuideView extends RelativeLayout {
    private ImageView guideImage;
    private HomeSceneGuideListener listener;

    public HomeSceneGuideView(Context context) {
        super(context);
        initView();
    }

    public void setGuideListener(HomeSceneGuideListener guideListener, boolean isHaveScene) {
        listener = guideListener;
        if (isHaveScene) {
            // The cast holds because addView gave the image this RelativeLayout's default params.
            // Both branches edit them in place and set them back so the new size is laid out, and
            // only the width differs between them.
            LayoutParams params = (LayoutParams) guideImage.getLayoutParams();
            params.width = AndroidUtil.dp2px(getContext(), 156);
            params.height = AndroidUtil.dp2px(getContext(), 69);
            guideImage.setLayoutParams(params);
            guideImage.setImageResource(R.drawable.guide_home_scene_offline);
            return;
        }
        LayoutParams params = (LayoutParams) guideImage.getLayoutParams();
        params.width = AndroidUtil.dp2px(getContext(), 180);
        params.height = AndroidUtil.dp2px(getContext(), 69);
        guideImage.setLayoutParams(params);
        guideImage.setImageResource(R.drawable.guide_home_scene_online);
    }

    private void initView() {
        guideImage = new ImageView(getContext());
        guideImage.setScaleType(ImageView.ScaleType.FIT_XY);
        // No size or picture here; setGuideListener supplies both, so it must be called before the
        // guide is useful.
        addView(guideImage);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onGuideClick();
                }
            }
        });
    }

    public interface HomeSceneGuideListener {
        void onGuideClick();
    }
}
