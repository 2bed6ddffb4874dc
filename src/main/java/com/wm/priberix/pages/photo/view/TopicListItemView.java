/*
 * Shows one topic row. The view inflates its own layout into itself and binds its child views
 * through TopicListItemView_ViewBinding. bindTopic then fills the cover image, title, view count
 * text and divider from a ShowTopic. Callers can use any of the three constructors and then call
 * bindTopic for each topic shown.
 */
package com.wm.priberix.pages.photo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.views.NetImageView;
import com.priberix.module.msgcenter.R;
import com.wm.priberix.business.dto.showvision.ShowTopic;
import com.wm.priberix.business.dto.showvision.ShowVisionDto;

import java.util.List;

public class TopicListItemView extends FrameLayout {

    /**
     * These fields are package-private so the binding class in this package can assign them
     * directly.
     */
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_pv)
    TextView tvPv;
    @BindView(R.id.niv)
    NetImageView niv;
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    @BindView(R.id.v_divider_line)
    View vDivider;

    private LayoutInflater inflater;

    private int cornerRadius;

    public TopicListItemView(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public TopicListItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public TopicListItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {
        inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_topic_list_item, this);
        ButterKnife.bind(this, this);

        // The corner radius is converted from 4 dp to pixels once and reused for every cover
        // image.
        cornerRadius = AndroidUtil.dp2px(context, 4);
    }

    public void bindTopic(ShowTopic topic, boolean listBottom){
        List<ShowVisionDto> visionList = topic.visionList;
        // Only the first vision supplies the cover. When the list is null or empty, the image view
        // is left as it was.
        if (visionList != null && visionList.size() > 0) {
            ShowVisionDto vision = topic.visionList.get(0);
            niv.setImageUrl(vision.url);
            niv.setCornersRadius(cornerRadius);
        }
        tvTitle.setText(topic.title);
        tvPv.setText(topic.pv);
        // Passing listBottom as true hides the divider, so the last row has no line under it.
        vDivider.setVisibility(listBottom ? GONE : VISIBLE);
    }
}
