package com.wm.priberix.views.media.ware;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wm.priberix.views.TagsImageView;
import com.wm.priberix.views.media.base.NCNativeVideoPlayer;
import com.wm.priberix.views.media.base.NCVideoPlayerHomeFloorController;

import java.util.List;

/**
 * Controls of the ware banner video: a title, the cover (the banner picture with its tags), and a
 * tap on the playing video pauses it as a pause by the user.
 */
public class WareBannerVideoPlayerController extends NCVideoPlayerHomeFloorController {

    private final TextView titleView;
    private final TagsImageView tagsCover;
    private boolean cached;

    public WareBannerVideoPlayerController(Context context) {
        super(context);
        tagsCover = new TagsImageView(context);
        addView(tagsCover, 1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NCNativeVideoPlayer player = getVideoPlayer();
                if (player != null && player.isPlaying()) {
                    player.pause();
                    if (player instanceof WareBannerVideoPlayer) {
                        ((WareBannerVideoPlayer) player).setPauseByUser(true);
                    }
                }
            }
        });
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /** Whether the video is already in the local cache (it then starts without buffering). */
    public void setCached(boolean cached) {
        this.cached = cached;
    }

    /** The cover picture view, for a cover given as a bitmap. */
    public ImageView imageView() {
        return coverImage;
    }

    public void setCoverImage(String url, String imageParam, int width, int height, List<String> tags) {
        tagsCover.setImageUrl(url, imageParam, width, height);
        tagsCover.setImageTags(tags);
    }

    @Override
    protected void onPlayStateChanged(int state) {
        super.onPlayStateChanged(state);
        if (tagsCover != null) {
            tagsCover.setVisibility(coverImage.getVisibility());
        }
    }
}
