package com.wm.priberix.pages.photo.pictureselector.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.priberix.framework.utils.fresco.FrescoUtils;
import com.priberix.framework.R;
import com.wm.priberix.pages.photo.pictureselector.utils.SelectionHelper;
import com.wm.priberix.pages.photo.pictureselector.model.LocalMedia;
import com.wm.priberix.pages.photo.pictureselector.view.longimage.ImageViewState;
import com.wm.priberix.pages.photo.pictureselector.view.longimage.SubsamplingScaleImageView;
import com.wm.priberix.pages.photo.pictureselector.view.longimage.ImageSource;
import com.wm.priberix.views.common.photoview.PhotoView;
import com.wm.priberix.views.common.photoview.PhotoViewAttacher;

import java.util.List;

public class PhotoPreviewAdapter extends PagerAdapter {
    private List<LocalMedia> mediaList;

    public PhotoPreviewAdapter(List<LocalMedia> mediaList, Context context) {
        this.mediaList = mediaList;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // A null list gives an empty pager instead of failing.
        return mediaList != null ? mediaList.size() : 0;
    }

    @Override
    public int getItemPosition(Object object) {
        // Returns the object's index in mediaList when it is present. Otherwise POSITION_NONE
        // makes ViewPager destroy and re-instantiate that page on notifyDataSetChanged.
        if(mediaList.contains(object)){
            return mediaList.indexOf(object);
        }
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_photo_preview, container, false);
        final PhotoView photoView = (PhotoView) view.findViewById(R.id.photoView);
        final SubsamplingScaleImageView longImage = (SubsamplingScaleImageView) view.findViewById(R.id.longImage);

        LocalMedia media = mediaList.get(position);
        if (media != null) {
            final String path = media.path;
            // The visibility of both views is set before loading starts, so the page never shows
            // the view type it is not using.
            boolean isLongImage = SelectionHelper.isLongImage(media);
            photoView.setVisibility(isLongImage ? View.GONE : View.VISIBLE);
            longImage.setVisibility(isLongImage ? View.VISIBLE : View.GONE);
            if(isLongImage){
                FrescoUtils.getInstance().loadLargeImageBitmap("file://" + path, new FrescoUtils.FrescoBitmapCallback<Bitmap>() {
                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        // A null or recycled bitmap is skipped, so the long-image view stays empty
                        // rather than receiving an unusable bitmap.
                        if (bitmap == null || bitmap.isRecycled()) {
                            return;
                        }
                        showLongImage(bitmap,longImage);
                    }

                    @Override
                    public void onFailure() {

                    }
                });
            } else {
                FrescoUtils.getInstance().loadImageBitmap("file://" + path, 0, 0, new FrescoUtils.FrescoBitmapCallback<Bitmap>() {
                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        if (bitmap == null || bitmap.isRecycled()) {
                            return;
                        }
                        photoView.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onFailure() {
                    }
                });
            }
            photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float v, float v1) {

                }
            });
            longImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }

        // The page is added to the container, and the same View is returned as the page key that
        // destroyItem removes and isViewFromObject compares.
        container.addView(view, 0);
        return view;
    }

    private void showLongImage(Bitmap bitmap, SubsamplingScaleImageView imageView){
        // Zoom, pan and double-tap settings are applied before setImage, and the image then starts
        // from the explicit ImageViewState built here.
        imageView.setQuickScaleEnabled(true);
        imageView.setZoomEnabled(true);
        imageView.setPanEnabled(true);
        imageView.setDoubleTapZoomDuration(100);
        imageView.setMinimumScaleType(2);
        imageView.setDoubleTapZoomDpi(2);
        imageView.setImage(ImageSource.fromBitmap(bitmap), new ImageViewState(0, new PointF(0, 0), 0));
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Works by identity because instantiateItem returns the inflated page view as its key.
        return view == object;
    }


}
