/*
 * Describes one image load: its source (a URL, a drawable or raw resource id, or a file), an
 * optional thumbnail URL, the target view and size, a circle or rounded-corner shape with border,
 * placeholder and error drawables, a GIF/WebP loop count and a result listener. Builder's four
 * constructors each set the view plus one source, and the built object is read by a strategy such
 * as GlideImageLoader. Builder defaults mark unset values: -1 for placeholder, error drawable and
 * loop count; 0 for resource, size and radius; NONE for corner type.
 */
package com.priberix.image.base;

import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.RawRes;

import java.io.File;

public class ImageLoaderOptions {
    //图片缓存uri或者路径
    private String                        url;
    //图片本地资源
    private int                           resource;
    //本地图片文件
    private File                          file;
    //微缩图uri
    private String                        lowUrl;
    //需要显示图片的view
    private View                          container;
    //图片目标宽度
    private int                           imageWidth;
    //图片目标高度
    private int                           imageHeight;
    //图片圆角半径，默认为0
    private int                           imageRadius;
    //是否显示圆形图片, 默认为false
    private boolean                       isCircle;
    //图片圆角类型，默认不是圆角
    private ImageCornerType               imageCornerType;
    //占位图
    private int                           holderDrawable;
    //出错时显示的图片
    private int                           errorDrawable;
    //边框颜色
    private String                        borderColor;
    //边框宽度
    private int                           borderWidth;
    //加载gif播放次数
    private int                           loopCount;
    //加载图片的监听器
    private OnImageLoaderListener         imageLoaderListener;

    public String getBorderColor() {
        return borderColor;
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    public View getContainer() {
        return container;
    }

    public int getErrorDrawable() {
        return errorDrawable;
    }

    public File getFile() {
        return file;
    }

    public int getHolderDrawable() {
        return holderDrawable;
    }

    /**
     * Turns the corner type into a 4-bit mask with one bit per corner: 8 for left-top, 4 for
     * right-top, 2 for right-bottom and 1 for left-bottom. For example, TOP2RADIUS gives 8|4 = 12
     * and ALL gives 15.
     */
    public int getImageCornerType() {
        int cornerType = 0;
        // Switching on a null corner type throws NullPointerException. The builder starts at NONE,
        // but radius(r, null) would store null.
        switch (imageCornerType) {
            case LEFTTOP :
                cornerType = 0b01000;
                break;
            case RIGHTTOP :
                cornerType = 0b00100;
                break;
            case RIGHTBOTTOM :
                cornerType = 0b00010;
                break;
            case LEFTBOTTOM :
                cornerType = 0b00001;
                break;
            case TOP2RADIUS :
                cornerType = 0b01100;
                break;
            case RIGHT2RADIUS :
                cornerType = 0b00110;
                break;
            case BOTTOM2RADIUS :
                cornerType = 0b00011;
                break;
            case LEFT2RADIUS :
                cornerType = 0b01001;
                break;
            case ALL :
                cornerType = 0b01111;
                break;
            // NONE, and any value not listed above, maps to 0, meaning no rounded corners.
            default:
                cornerType = 0b00000;
                break;
        }
        return cornerType;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public OnImageLoaderListener getImageLoaderListener() {
        return imageLoaderListener;
    }

    public int getImageRadius() {
        return imageRadius;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public int getLoopCount() {
        return loopCount;
    }

    public String getLowUrl() {
        return lowUrl;
    }

    /**
     * 0 means no resource was given. GlideImageLoader uses a non-zero value as the source ahead of
     * file and URL.
     */
    public int getResource() {
        return resource;
    }

    public String getUrl() {
        return url;
    }

    public boolean isCircle() {
        return isCircle;
    }

    /**
     * Every builder field is copied, so later builder calls do not change an options object that
     * is already built.
     */
    private ImageLoaderOptions(Builder builder) {
        container = builder.container;
        url = builder.url;
        lowUrl = builder.lowUrl;
        resource = builder.resource;
        file = builder.file;
        imageWidth = builder.imageWidth;
        imageHeight = builder.imageHeight;
        imageRadius = builder.imageRadius;
        imageCornerType = builder.imageCornerType;
        holderDrawable = builder.holderDrawable;
        errorDrawable =  builder.errorDrawable;
        borderColor = builder.borderColor;
        borderWidth = builder.borderWidth;
        isCircle = builder.isCircle;
        loopCount = builder.loopCount;
        imageLoaderListener = builder.imageLoaderListener;
    }

    public static final class Builder {
        private String                        url;
        private int                           resource;
        private File                          file;
        private String                        lowUrl;
        private View                          container;
        private int                           imageWidth;
        private int                           imageHeight;
        private int                           imageRadius;
        private boolean                       isCircle;
        /**
         * Starting at NONE keeps getImageCornerType from switching on null when radius is never
         * called.
         */
        private ImageCornerType               imageCornerType = ImageCornerType.NONE;
        /**
         * -1 marks "not set"; GlideImageLoader skips placeholder and error images whose value is
         * -1.
         */
        private int holderDrawable = -1;
        private int errorDrawable = -1;
        private String                        borderColor;
        private int                           borderWidth;
        /**
         * -1 leaves an animation's own loop count untouched. Any other value is applied to GIF and
         * WebP drawables once they load.
         */
        private int                           loopCount = -1;
        private OnImageLoaderListener                  imageLoaderListener;

        public Builder(View view, String url) {
            this.container = view;
            this.url = url;
        }

        /**
         * The int is a drawable or raw resource id. An id of 0 counts as no resource, so the load
         * falls back to file and then URL, both null here.
         */
        public Builder(View view, @DrawableRes @RawRes int resource) {
            this.container = view;
            this.resource = resource;
        }

        public Builder(View view, File file) {
            this.container = view;
            this.file = file;
        }

        /**
         * <h2>配置微缩图</h2>
         */
        public Builder(View view, String url, String lowUrl) {
            // lowUrl is loaded as a thumbnail request shown while url loads; an empty lowUrl is
            // ignored.
            this.container = view;
            this.url = url;
            this.lowUrl = lowUrl;
        }

        /**
         * <h2>设置宽高</h2>
         */
        public Builder imageSize(int width, int height) {
            // GlideImageLoader applies the size only when both width and height are non-zero.
            this.imageWidth = width;

            this.imageHeight = height;
            return this;
        }

        /**
         * <h2>设置圆角</h2>
         */
        public Builder radius(int radius, ImageCornerType imageCornerType) {
            // Radius and corner type only matter when isCircle is false; in that case
            // GlideImageLoader builds a corner transformation from them.
            this.imageRadius = radius;
            this.imageCornerType = imageCornerType;
            return this;
        }

        /**
         * <h2>设置边框</h2>
         */
        public Builder border(String borderColor, int borderWidth) {
            // The color string is parsed later with Color.parseColor; an empty or unparsable value
            // becomes 0.
            this.borderColor = borderColor;
            this.borderWidth = borderWidth;
            return this;
        }

        /**
         * <h2>设置占位图</h2>
         */
        public Builder holderDrawable(@DrawableRes int holderDrawable) {
            this.holderDrawable = holderDrawable;
            return this;
        }

        /**
         * <h2>加载失败显示的图片</h2>
         */
        public Builder errorDrawable(@DrawableRes int errorDrawable) {
            this.errorDrawable = errorDrawable;
            return this;
        }

        /**
         * <h2>描述gif播放循环的次数</h2>
         */
        public Builder loopCount(int loopCount) {
            this.loopCount = loopCount;
            return this;
        }

        /**
         * <h2>圆形图片</h2>
         */
        public Builder isCircle(boolean circle) {
            // A circle takes precedence over radius and corner type, and GlideImageLoader keeps
            // only the border settings for it.
            this.isCircle = circle;
            return this;
        }

        /**
         * <h2>设置ImageLoader加载回调</h2>
         */
        public Builder setOnImageLoaderListener(OnImageLoaderListener imageLoaderListener) {
            this.imageLoaderListener = imageLoaderListener;
            return this;
        }

        /**
         * Each call returns a new options object holding the builder's current values.
         */
        public ImageLoaderOptions build() {
            return new ImageLoaderOptions(this);
        }
    }
}
