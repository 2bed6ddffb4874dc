/*
 * Shows a round logo for a ware's special labels, with a horizontal strip of label chips beside it
 * that opens and closes. updateData() builds one chip per label into llContent, records the
 * strip's width after the next layout pass, and leaves the strip invisible and collapsed.
 * Expanding and collapsing animate the strip's layout width through the pwidth property and the
 * alpha of the chip text and icons through palpha, in opposite orders. Either a logo tap or a
 * SwitchEvent posted on EventBus while the view is attached triggers them. The expanded flag lives
 * in a TagState that setTagState can replace, and a chip with a link opens it and records a
 * tracking click.
 */
package com.wm.priberix.views.categorypage.waredetail;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.priberix.framework.BasePage;
import com.priberix.framework.R;
import com.priberix.framework.module.event.BaseEvent;
import com.priberix.framework.other.INoConfuse;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.StringUtil;
import com.priberix.framework.views.NetImageView;
import com.priberix.garouter.navigator.GANavigator;
import com.wm.priberix.business.dto.WareSpecialLabelVO;
import com.wm.priberix.business.tracking.WareDetailTracker;

import de.greenrobot.event.EventBus;

import java.util.List;

public class WareDetailBannerTagView extends FrameLayout implements INoConfuse {

    LayoutInflater layoutInflater;
    @BindView(R.id.vg_root)
    ViewGroup vgRoot;
    @BindView(R.id.ivLogo)
    NetImageView ivLogo;
    @BindView(R.id.ll_content)
    ViewGroup llContent;

    /**
     * Logo size in pixels (36 dp), passed as the requested width and height when the icon URL is
     * loaded.
     */
    int iconW;

    public WareDetailBannerTagView(Context context) {
        super(context);
        init(context);
    }

    public WareDetailBannerTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Holds only the expanded flag. It is a separate object so setTagState can swap in one held
     * elsewhere, which this view then reads and writes.
     */
    TagState tagState = new TagState();


    public static class TagState {
        public boolean expanded = false;
    }

    /**
     * Full strip width, measured after updateData's layout; while it is 0, setExpand does nothing.
     */
    int contentWidth = 0;
    /**
     * Set while an expand or collapse runs; setExpand ignores requests until that animation ends
     * or is cancelled.
     */
    boolean isAniming = false;

    /**
     * Fades the chip content out over 100 ms, then shrinks the strip from contentWidth to 0 over
     * 400 ms. This is the reverse of expand(), so the text is gone before the strip narrows.
     */
    private void collapse() {
        setContentAlpha(1f);
        ObjectAnimator alphaAni = ObjectAnimator.ofFloat(this, "palpha", 1f, 0f);
        alphaAni.setDuration(100);
        ObjectAnimator widthAni = ObjectAnimator.ofInt(this, "pwidth", contentWidth, 0);
        widthAni.setDuration(400);

        AnimatorSet s = new AnimatorSet();
        s.playSequentially(alphaAni, widthAni);
        s.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                isAniming = false;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                isAniming = true;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                isAniming = false;
            }
        });
        s.start();
    }

    /**
     * Builds one chip. The first chip (withIcon true) gets 28 dp of left padding and a different
     * gradient from the 20 dp the others get. The subtitle and link icon appear only when their
     * strings are non-empty.
     */
    private View getTagContent(final WareSpecialLabelVO label, boolean withIcon) {
        // Inflated with no parent; updateData supplies the layout params when it adds the chip.
        View v = layoutInflater.inflate(R.layout.view_ware_detail_banner_tag_item_v3, null);

        LinearLayout ll_gradient = (LinearLayout) v.findViewById(R.id.ll_gradient);
        TextView tv_title = (TextView) v.findViewById(R.id.tv_title);
        TextView tv_subtitle = (TextView) v.findViewById(R.id.tv_subtitle);
        ImageView iv_ext_icon = (ImageView) v.findViewById(R.id.iv_ext_icon);

        if (withIcon) {
            ll_gradient.setPadding(AndroidUtil.dp2px(getContext(), 28), 0, 0, 0);
            ll_gradient.setBackgroundResource(R.drawable.gradient_ccff680a_ccff8a00_angle_45_18_br_tr);
        } else {
            ll_gradient.setPadding(AndroidUtil.dp2px(getContext(), 20), 0, 0, 0);
            ll_gradient.setBackgroundResource(R.drawable.gradient_ccff680a_ccff8a00_angle_45_18);
        }

        tv_title.setText(label.title);
        if (!StringUtil.isEmpty(label.subTitle)) {
            tv_subtitle.setVisibility(View.VISIBLE);
            tv_subtitle.setText(label.subTitle);
        } else {
            tv_subtitle.setVisibility(View.GONE);
        }

        if (!StringUtil.isEmpty(label.linkUrl)) {
            iv_ext_icon.setVisibility(View.VISIBLE);
        } else {
            iv_ext_icon.setVisibility(View.GONE);
        }

        // The whole chip takes clicks but acts only when the label has a link. It then forwards to
        // the link and tracks the click with the page and the store, vendor and sku ids held at
        // click time.
        ll_gradient.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtil.isEmpty(label.linkUrl)) {
                    GANavigator.getInstance().forward(label.linkUrl);
                    new WareDetailTracker(getContext(), page, mStoreId, mVenderId, mSkuId).trackWareDetailClick("特殊标签");
                }
            }
        });

        return v;
    }

    private void init(Context context) {
        layoutInflater = LayoutInflater.from(context);
        // Inflates into this view, then binds the annotated fields and the logo click handler;
        // those fields are null until bind returns.
        layoutInflater.inflate(R.layout.view_ware_detail_banner_tag_v3, this);
        ButterKnife.bind(this, this);

        iconW = AndroidUtil.dp2px(context, 36);
    }

    /**
     * Changes the alpha of text colors and link icons, not of whole views, so chip backgrounds
     * stay opaque. For example, alpha 0.5 gives (int)(255 * 0.5) = 127.
     */
    private void setContentAlpha(float alpha) {
        int a = (int) (255 * alpha);
        if (llContent.getChildCount() > 0) {
            for (int i = 0; i < llContent.getChildCount(); i++) {
                View v = llContent.getChildAt(i);
                TextView tv_title = (TextView) v.findViewById(R.id.tv_title);
                TextView tv_subtitle = (TextView) v.findViewById(R.id.tv_subtitle);
                ImageView iv_ext_icon = (ImageView) v.findViewById(R.id.iv_ext_icon);

                if (tv_title != null) {
                    tv_title.setTextColor(tv_title.getTextColors().withAlpha(a));
                }
                if (tv_subtitle != null) {
                    tv_subtitle.setTextColor(tv_subtitle.getTextColors().withAlpha(a));
                }
                if (iv_ext_icon != null) {
                    iv_ext_icon.setImageAlpha(a);
                }
            }
        }
    }

    /**
     * Makes the strip visible and clears chip alpha, then grows the width from 0 to contentWidth
     * over 400 ms before fading the content in over 100 ms. It does no state checks itself;
     * setExpand makes them before calling it.
     */
    public void expand() {
        llContent.setVisibility(View.VISIBLE);
        setContentAlpha(0f);
        ObjectAnimator widthAni = ObjectAnimator.ofInt(this, "pwidth", 0, contentWidth);
        widthAni.setDuration(400);

        ObjectAnimator alphaAni = ObjectAnimator.ofFloat(this, "palpha", 0f, 1f);
        alphaAni.setDuration(100);

        AnimatorSet s = new AnimatorSet();
        s.playSequentially(widthAni, alphaAni);
        s.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                isAniming = false;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                isAniming = true;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                isAniming = false;
            }
        });
        s.start();
    }

    // "palpha" and "pwidth" are animated by property name in expand() and collapse()
    public float getPalpha() {
        return palpha;
    }

    public int getPwidth() {
        // Reads the strip's layout-param width, the value setPwidth writes, rather than its
        // measured width.
        return llContent.getLayoutParams().width;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers on each attach so that SwitchEvents reach only views in a window; the
        // isRegistered check avoids registering twice.
        if (!EventBus.getDefault().isRegistered(WareDetailBannerTagView.this)) {
            EventBus.getDefault().register(WareDetailBannerTagView.this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (EventBus.getDefault().isRegistered(WareDetailBannerTagView.this)) {
            EventBus.getDefault().unregister(WareDetailBannerTagView.this);
        }
    }

    /**
     * EventBus calls this on the main thread for each posted SwitchEvent, so every attached tag
     * view moves to the same state.
     */
    public void onEventMainThread(SwitchEvent event) {
        setExpand(event.on);
    }

    private float palpha;

    /**
     * Sets the state and visibility without animating. INVISIBLE rather than GONE keeps the strip
     * in layout, so its width can still be measured.
     */
    public void setContentVisiable(boolean visiable) {
        if (visiable) {
            tagState.expanded = true;
            llContent.setVisibility(View.VISIBLE);
        } else {
            tagState.expanded = false;
            llContent.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Guards both directions: it skips before the width is measured, when already in the requested
     * state, and during an animation. For example, with expanded false, show true, contentWidth
     * 300 and no animation running, it sets expanded and runs expand().
     */
    public void setExpand(boolean show) {
        if (contentWidth == 0) {
            return;
        }
        if (tagState.expanded == show) {
            return;
        }
        if (isAniming) {
            return;
        }
        tagState.expanded = show;
        if (show) {
            expand();
        } else {
            collapse();
        }
    }

    public void setPalpha(float alpha) {
        this.palpha = alpha;
        setContentAlpha(alpha);
    }

    /**
     * Writing the layout param and requesting layout on every animation frame is what makes the
     * strip's width change; getPwidth reads the same value back.
     */
    public void setPwidth(int width) {
        llContent.getLayoutParams().width = width;
        llContent.requestLayout();
    }

    /**
     * A null state is ignored and the current one is kept.
     */
    public void setTagState(TagState tagState) {
        if (tagState != null) {
            this.tagState = tagState;
        }
    }

    private BasePage page;

    private List<WareSpecialLabelVO> tagList;

    private String mSkuId;
    private String mStoreId;
    private String mVenderId;

    /**
     * Stores the page and the ids used for tracking, then hides the whole view for a null or empty
     * list. Otherwise it loads the first label's icon and rebuilds the chips.
     */
    public void updateData(BasePage page, String storeId, String venderId, String skuId, List<WareSpecialLabelVO> items) {
        this.page = page;
        this.mSkuId = skuId;
        this.mStoreId = storeId;
        this.mVenderId = venderId;
        this.tagList = items;
        if (tagList == null || tagList.size() == 0) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        final WareSpecialLabelVO firstTag = tagList.get(0);
        // The default goes in first, so a view reused for a label without an icon link does not
        // keep the previous icon.
        ivLogo.setImageResource(R.mipmap.img_ware_detail_banner_tag_default);
        if (!StringUtil.isEmpty(firstTag.iconLink)) {
            ivLogo.setImageUrl(firstTag.iconLink, iconW, iconW, R.mipmap.img_ware_detail_banner_tag_default);
            ivLogo.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ivLogo.setCircle("#e5e5e5", 0);
        }

        // Tags are appended to llContent; tags from a previous call are removed first.
        llContent.removeAllViews();
        for (int i = 0; i < tagList.size(); i++) {
            WareSpecialLabelVO tag = tagList.get(i);
            // Only the first chip gets the icon-side styling and no left margin; later chips sit
            // 12 dp apart.
            View tagView = getTagContent(tag, i == 0);
            LinearLayout.LayoutParams tagLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            tagLp.leftMargin = AndroidUtil.dp2px(getContext(), i == 0 ? 0 : 12);
            llContent.addView(tagView, tagLp);
        }

        // The width is known only after layout, so a one-shot listener records it and removes
        // itself on its first call. Until then contentWidth keeps its earlier value.
        llContent.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        llContent.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        contentWidth = llContent.getWidth();
                    }
                });
        // Each update starts collapsed, with expanded false and the strip invisible but still laid
        // out.
        setContentVisiable(false);
    }

    @OnClick(R.id.ivLogo)
    public void onClick() {
        if (tagState.expanded) {
            new WareDetailTracker(getContext(), page, mStoreId, mVenderId, mSkuId).trackWareDetailClick("关标签");
        } else {
            new WareDetailTracker(getContext(), page, mStoreId, mVenderId, mSkuId).trackWareDetailClick("开标签");
        }
        setExpand(!tagState.expanded);
    }

    /**
     * Posted on EventBus to set the expanded state of every attached tag view: true expands, false
     * collapses.
     */
    public static class SwitchEvent extends BaseEvent {
        public SwitchEvent(boolean on) {
            this.on = on;
        }

        public boolean on;
    }
}
