/*
 * Shows a stack of remote images, each wider than the screen, and slides them sideways by
 * different amounts as the device rolls, giving a layered parallax effect. setData builds or
 * reuses one NetImageView per URL, all the same size. Once registerSensor is called,
 * onSensorChanged turns the roll angle into a tilt in -1..1 and then, through a posted task, into
 * each image's X. Callers pair registerSensor with unregisterSensor to start and stop these
 * updates.
 */
package com.wm.priberix.pages.member.view;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.views.NetImageView;
import com.facebook.drawee.drawable.ScalingUtils;
import com.wm.priberix.business.util.ScreenDimens;

import java.util.ArrayList;
import java.util.List;

public class MemberLifeAnimatorView extends FrameLayout implements SensorEventListener {

    private SensorManager sensorManager;
    private List<NetImageView> imageViews;

    private int width;
    private int height;
    // 图片左右两侧各多出的宽度，用于随倾斜平移
    private int offset;
    /**
     * One instance shared by every image added in setData, so all images get the same widened
     * width and height.
     */
    private FrameLayout.LayoutParams layoutParams;

    /**
     * Roll normalised to -1..1 by onSensorChanged; 0 means level and is the value setData resets
     * to.
     */
    private float tilt;

    public MemberLifeAnimatorView(@NonNull Context context) {
        this(context, null);
    }

    public MemberLifeAnimatorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MemberLifeAnimatorView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSize();
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        imageViews = new ArrayList<>();
    }

    /**
     * Width is the screen width plus offset on both sides, e.g. a 1080 px screen with offset 75 px
     * gives 1230 px; height is derived from that width with the 405 and 220 passed to
     * proportionalLength.
     */
    private void initSize() {
        int widthPixels = AndroidUtil.getScreenWidth(getContext());
        offset = AndroidUtil.dp2px(getContext(), 25);
        width = widthPixels + offset * 2;
        height = ScreenDimens.getInstance().proportionalLength(405, 220, width);
        layoutParams = new FrameLayout.LayoutParams(width, height);
    }

    private void updateImagePositions() {
        // tempOffset runs from -offset to +offset as tilt goes from 1 to -1; each layer scales it
        // by its own factor and subtracts offset, so at tilt 0 every image sits at -offset. E.g.
        // offset 75 and tilt 0.5 give tempOffset -37.5, so the first image lands at -105, the
        // second at -187.5 and later ones at -90.
        double tempOffset = -offset * tilt;
        for (int i = 0; i < imageViews.size(); i++) {
            NetImageView imageView = imageViews.get(i);
            if (i == 0) {
                imageView.setX((float) ((tempOffset *0.8d) - (double)offset) );
            } else if (i == 1) {
                imageView.setX((float) ((tempOffset *3d) - (double)offset) );
            } else {
                imageView.setX((float) ((tempOffset *0.4d) - (double)offset) );
            }
        }
    }

    public void unregisterSensor() {
        if(sensorManager!=null){
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
            int maxTilt = 90;
            if (event.values.length == 3) {
                // values[2] is clamped to ±90 before dividing, so 45 gives tilt 0.5 and 120 gives
                // 1; a reading without three values keeps the old tilt but still triggers a
                // repositioning.
                float currentTilt = event.values[2];
                if (currentTilt > maxTilt) {
                    currentTilt = maxTilt;
                } else if (currentTilt < -maxTilt) {
                    currentTilt = -maxTilt;
                }
                tilt = currentTilt / (float) maxTilt;
            }
            this.post(new Runnable() {
                @Override
                public void run() {
                    updateImagePositions();
                }
            });
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    public void registerSensor() {
        if(sensorManager!=null){
            sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_UI);
        }

    }

    public void setData(List<String> imgUrls){
        if(imgUrls==null||imgUrls.size()==0){
            removeAllViews();
            imageViews.clear();
        }else{
            if(imageViews.size()!=imgUrls.size()){
                // 重新生成
                removeAllViews();
                imageViews.clear();
                for (int index = 0; index < imgUrls.size(); index++){
                    NetImageView imageView = new NetImageView(getContext());
                    imageView.setScaleType(ScalingUtils.ScaleType.FIT_XY);
                    imageView.setX(-offset);
                    addView(imageView,layoutParams);
                    imageViews.add(imageView);
                }
            }

            // New images start at -offset, which matches tilt 0, but reused images keep their last
            // X until the next sensor event.
            tilt = 0;
            for ( int index = 0 ; index<imageViews.size(); index++){
                NetImageView imageView = imageViews.get(index);
                imageView.setImageUrl(imgUrls.get(index),width,height);
            }
        }
    }
}
