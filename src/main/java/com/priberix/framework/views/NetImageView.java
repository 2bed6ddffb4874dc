/*
 * Shows an image loaded by URL through ImageUtils, or as a bitmap fetched through FrescoUtils, on
 * top of a Fresco drawee view, and lets callers set placeholders and rounded or circular shapes.
 * Every constructor ends in the three-argument one, which makes sure a hierarchy exists and then
 * reads a width and height from the netImageView layout attributes into fields. The setImageUrl
 * overloads that take no size pass those fields on as the target size. Each shape setter replaces
 * the hierarchy's whole rounding setup, so the last one called wins. playGifAgain and stopGif act
 * on the current controller's animatable.
 */
package com.priberix.framework.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.util.AttributeSet;

import com.priberix.framework.R;
import com.priberix.framework.utils.ImageUtils;
import com.priberix.framework.utils.fresco.FrescoUtils;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.BasePostprocessor;

/**
 * 网络图片，通过ImageUtils加载
 * 提供设置默认图片
 * 圆角图片
 * 圆形图片
 * 占位图片
 */
public class NetImageView extends SimpleDraweeView {

    public NetImageView(Context context) {
        this(context, null);
    }

    public NetImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NetImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // init runs before anything touches getHierarchy(), so the shape and placeholder setters
        // always find a hierarchy, even if none came from XML.
        init();
        // 加载布局参数，获取布局里设置的大小
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.netImageView);
        // The attribute indices are passed in, so the same reading code can serve other
        // styleables; a missing attribute yields 0.
        setBaseAttributes(a, R.styleable.netImageView_width, R.styleable.netImageView_height);
        a.recycle();
    }

    /**
     * Each constant picks one default drawable in getDefaultId, which is then used as the
     * placeholder.
     */
    public enum NetImageType {
        DEFAULT_SQUARE_150,
        DEFAULT_SQUARE_300,
        DEFAULT_SQUARE_600,
    }
    /**
     * Layout-derived target size used by the setImageUrl overloads without explicit sizes; stays 0
     * when the attribute is absent.
     */
    private int width;
    private int height;

    /**
     * The default branch is a fallback to the 150 drawable; a null type throws
     * NullPointerException at the switch, as it does for any Java enum switch.
     */
    private int getDefaultId(NetImageType type) {
        int resId;
        switch (type) {
            case DEFAULT_SQUARE_150:
                resId = R.drawable.icon_default_150;
                break;
            case DEFAULT_SQUARE_300:
                resId = R.drawable.icon_default_300;
                break;
            case DEFAULT_SQUARE_600:
                resId = R.drawable.icon_default_600;
                break;
            default:
                resId = R.drawable.icon_default_150;
                break;
        }
        return resId;
    }

    private void init() {
        if (getHierarchy() == null) {
            GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(getContext().getResources())
                    .build();
            setHierarchy(hierarchy);
        }
    }

    /**
     * Draw methods.
     *
     * @param canvas The canvas onto which the drawable will be drawn
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // An exception thrown while drawing is printed and not rethrown, so that frame is skipped
        // instead of crashing the app.
        try {
            super.onDraw(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls this view's OnClickListener, if it is defined.
     */
    @Override
    public boolean performClick() {
        return super.performClick();
    }

    public void playGifAgain() {
        // The animatable is null for a still image or before an animated one has loaded, and then
        // the call does nothing.
        Animatable anim = getController().getAnimatable();
        if (anim != null) {
            anim.start();
        }
    }

    protected void setBaseAttributes(TypedArray a, int width, int height) {
        // getLayoutDimension returns a pixel size, or the negative MATCH_PARENT (-1) and
        // WRAP_CONTENT (-2) constants, with 0 as the fallback.
        this.width = a.getLayoutDimension(width, 0);
        this.height = a.getLayoutDimension(height, 0);
    }

    /**
     * 带有边框的矩形图片
     *
     * @param borderColor:边框色 （"#00FF00"）
     * @param width：边框宽度
     */
    public void setBorder(String borderColor, float width) {
        // Every shape setter first switches this view to software rendering and then installs a
        // fresh RoundingParams. Color.parseColor throws IllegalArgumentException for a string it
        // cannot parse, such as "green1".
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        RoundingParams p = new RoundingParams();
        p.setBorder(Color.parseColor(borderColor), width);
        getHierarchy().setRoundingParams(p);
    }

    /**
     * 带有边框的圆形图片
     *
     * @param borderColor:边框色
     * @param width：边框宽度
     */
    public void setCircle(String borderColor, float width) {
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        RoundingParams p = new RoundingParams();
        // Rounding as a circle uses the smaller side of the bounds as the diameter, and the border
        // is drawn along that circle.
        p.setRoundAsCircle(true);
        p.setBorder(Color.parseColor(borderColor), width);
        getHierarchy().setRoundingParams(p);
    }

    /**
     * 无边框的白色背景圆形图片
     */
    public void setCircleWithoutBorder() {
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        RoundingParams p = new RoundingParams();
        p.setRoundAsCircle(true);
        // With an overlay colour, Fresco paints the area outside the rounded shape in that solid
        // colour instead of clipping it, so the result blends in only on a background of the same
        // colour.
        p.setOverlayColor(Color.WHITE);
        getHierarchy().setRoundingParams(p);
    }

    /**
     * 带有下圆角的图片
     *
     * @param bottomRadius ：下圆角的弧度
     */
    public void setCornersBottomRadius(float bottomRadius) {
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        // fromCornersRadii takes top-left, top-right, bottom-right, bottom-left, so (0, 0, r, r)
        // rounds only the two bottom corners.
        RoundingParams p = RoundingParams.fromCornersRadii(0, 0, bottomRadius, bottomRadius);
        p.setOverlayColor(Color.WHITE);
        getHierarchy().setRoundingParams(p);
    }

    /**
     * 带有左上圆角的图片
     *
     * @param leftTopRadius ：左上圆角的弧度
     */
    public void setCornersLeftTopRadius(float leftTopRadius, int color) {
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        // Only the first argument, top-left, is non-zero.
        RoundingParams p = RoundingParams.fromCornersRadii(leftTopRadius, 0, 0, 0);
        p.setOverlayColor(color);
        getHierarchy().setRoundingParams(p);
    }

    /**
     * 带有左上圆角的图片
     *
     * @param leftTopRadius ：左上圆角的弧度
     */
    public void setCornersLeftTopRadius(float leftTopRadius) {
        setCornersLeftTopRadius(leftTopRadius, Color.WHITE);
    }



    /**
     * 带有圆角的图片
     *
     * @param radius ：圆角弧度
     */
    public void setCornersRadius(float radius) {
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        RoundingParams p = RoundingParams.fromCornersRadius(radius);
        p.setOverlayColor(Color.WHITE);
        getHierarchy().setRoundingParams(p);
    }

    /**
     * 带有右上圆角的图片
     *
     * @param rightTopRadius ：右上圆角的弧度
     */
    public void setCornersRightTopRadius(float rightTopRadius, int color) {
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        // Only the second argument, top-right, is non-zero.
        RoundingParams p = RoundingParams.fromCornersRadii(0, rightTopRadius, 0, 0);
        p.setOverlayColor(color);
        getHierarchy().setRoundingParams(p);
    }

    /**
     * 带有右上圆角的图片
     *
     * @param rightTopRadius ：右上圆角的弧度
     */
    public void setCornersRightTopRadius(float rightTopRadius) {
        setCornersRightTopRadius(rightTopRadius, Color.WHITE);
    }

    /**
     * 带有上圆角的图片
     *
     * @param topRadius ：上圆角的弧度
     */
    public void setCornersTopRadius(float topRadius, int color) {
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        // Rounds the two top corners; the bottom corners stay square.
        RoundingParams p = RoundingParams.fromCornersRadii(topRadius, topRadius, 0, 0);
        p.setOverlayColor(color);
        getHierarchy().setRoundingParams(p);
    }

    /**
     * 带有上圆角的图片
     *
     * @param topRadius ：上圆角的弧度
     */
    public void setCornersTopRadius(float topRadius) {
        setCornersTopRadius(topRadius, Color.WHITE);
    }


    public void setImageUrl(String url) {
        // Uses the size read from the layout attributes, and 0 when none was given.
        setImageUrl(url, width, height);
    }

    public void setImageUrl(String url, int placeholderId) {
        setImageUrl(url, width, height, placeholderId);
    }


    public void setImageUrl(String url, NetImageType type) {
        // The type only chooses the placeholder drawable; the size still comes from the layout
        // fields.
        setImageUrl(url, width, height, getDefaultId(type));
    }

    /**
     * When hasImage is false nothing is loaded, and the view keeps whatever it showed before.
     */
    public void setImageUrl(boolean hasImage,int redId) {
        if(hasImage) {
            StringBuilder sb = new StringBuilder();
            sb.append("res://"); // res://
            sb.append("com.wm.priberix"); // 包名
            sb.append("/"); // /
            sb.append(redId); // 图片ID
            setImageUrl(sb.toString());
        }
    }

    /**
     * 带有圆角的图片
     *
     * @param radius ：圆角弧度
     * @param color  ：背景色
     */
    public void setCornersRadius(float radius, int color) {
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        RoundingParams p = RoundingParams.fromCornersRadius(radius);
        p.setOverlayColor(color);
        getHierarchy().setRoundingParams(p);
    }

    public void setImageUrl(String url, int width, int height) {
        // A placeholder id of 0 means the existing placeholder is left unchanged.
        setImageUrl(url, width, height, 0);
    }

    /**
     * 带有边框的圆形图片
     *
     * @param borderColor:边框色
     * @param width：边框宽度
     * @param color：背景色
     */
    public void setCircle(String borderColor, float width, String color) {
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        RoundingParams p = new RoundingParams();
        p.setRoundAsCircle(true);
        // Both strings go through Color.parseColor; the fill colour covers the area outside the
        // circle, and the border is drawn on its edge.
        p.setOverlayColor(Color.parseColor(color));
        p.setBorder(Color.parseColor(borderColor), width);
        getHierarchy().setRoundingParams(p);
    }

    public void setImageUrl(String url, int width, int height, int placeholderId) {
        // The placeholder is set before the load starts, so it is in place even if the load below
        // is skipped.
        if(placeholderId != 0) {
            getHierarchy().setPlaceholderImage(placeholderId);
        }
        // Without an ImageUtils instance no load happens at all, and only the placeholder change
        // takes effect.
        if (ImageUtils.getInstance() != null) {
            ImageUtils.getInstance().loadImage(this, url, width, height, null);
        }
    }

    public void setImageUrl(String url, int width, int height, ImageUtils.OnControlListener listener) {
        // Unlike the overload above, this one calls getInstance() without a null check and sets no
        // placeholder.
        ImageUtils.getInstance().loadImage(this, url, width, height, listener);
    }

    public void setImageUrl(String url, int width, int height, BasePostprocessor basePostprocessor, ImageUtils.OnControlListener listener) {
        ImageUtils.getInstance().loadImage(this, url, width, height, basePostprocessor, listener);
    }

    public void setImageUrl(String highUrl, String lowUrl, int width, int height) {
        // Forwards both URLs and the size to ImageUtils; how the two URLs are used is decided
        // there.
        ImageUtils.getInstance().loadImage(this, highUrl, lowUrl, width, height, null);
    }

    public void setImageUrl(String url, int width, int height, NetImageType type) {
        setImageUrl(url, width, height, getDefaultId(type));
    }

    public void setImageUrl(String url, int width, int height, boolean isNeedFromCache) {
        // false takes the normal controller path with no placeholder change. true fetches a
        // decoded bitmap through FrescoUtils and sets it directly with setImageBitmap.
        if (!isNeedFromCache) {
            setImageUrl(url, width, height);
        } else {
            FrescoUtils.getInstance().loadImageBitmap(url, width, height, new FrescoUtils.FrescoBitmapCallback<Bitmap>() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    // A null or already recycled bitmap is ignored, so the view keeps its current
                    // content.
                    if (bitmap != null && !bitmap.isRecycled()) {
                        setImageBitmap(bitmap);
                    }
                }

                @Override
                public void onFailure() {

                }
            });
        }
    }

    public void setPlaceholderImage(int placeholderId) {
        // Changes only the placeholder layer; the image currently loaded is left as it is.
        getHierarchy().setPlaceholderImage(placeholderId);
    }

    public void setScaleType(ScalingUtils.ScaleType scaleType) {
        // Sets the scale type of the actual image in the Fresco hierarchy; placeholders keep their
        // own scale types.
        getHierarchy().setActualImageScaleType(scaleType);
    }

    public void stopGif() {
        // Like playGifAgain, this does nothing when the current image has no animatable.
        Animatable anim = getController().getAnimatable();
        if (anim != null) {
            anim.stop();
        }
    }
}
