/*
 * Detects shakes from the accelerometer: start registers an inner listener and stop removes it.
 * The listener calls the callback when acceleration changes quickly enough between samples. A
 * shared triggered flag suppresses further callbacks for one second after each shake. With no
 * sensor service or no accelerometer, start does nothing.
 */
package com.wm.priberix.views.common.dialog.x;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.priberix.gacommon.base.ThreadUtils;

public class ShakeDetector {
    private SensorManager sensorManager;
    private Sensor sensor;
    private SensorListener sensorListener;

    /**
     * 是否处于冷却中
     */
    private boolean triggered;

    public ShakeDetector(Context context, ShakeCallback callback) {
        sensorListener = new SensorListener(callback);
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }
    }

    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(sensorListener);
        }
    }

    public void start() {
        //传感器管理器
        if (sensorManager != null) {
            if (sensor != null) {
                sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_UI);
            }
        }
    }


    public class SensorListener implements SensorEventListener {

        public int shakeThreshold = 2000;
        private ShakeCallback callback;
        // 记录上一次的加速度值
        float lastX, lastY, lastZ;
        long lastTime;

        public SensorListener(ShakeCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onSensorChanged(SensorEvent sensorEvent) {
            long currentTime = System.currentTimeMillis();
            long time = currentTime - lastTime;
            // Samples that arrive less than 100 ms after the last processed one are dropped, which
            // also keeps the divisor below from being small.
            if (time < 100) {
                return;
            }
            lastTime = currentTime;

            float x = sensorEvent.values[0];
            float y = sensorEvent.values[1];
            float z = sensorEvent.values[2];
            float deltaX = x - lastX;
            float deltaY = y - lastY;
            float deltaZ = z - lastZ;
            lastX = x;
            lastY = y;
            lastZ = z;

            // Speed is the length of the change vector per elapsed millisecond times 10000, so a
            // change of 25 over 100 ms gives 2500, above the 2000 threshold. The first sample
            // compares against zeros but divides by the time since the epoch, so it stays far
            // below the threshold.
            double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ) / time * 10000;
            if (speed > shakeThreshold) {
                if (!triggered) {
                    triggered = true;
                    callback.onShake();
                    //1秒内 不允许重复摇一个摇
                    ThreadUtils.postOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            triggered = false;
                        }
                    }, 1000);
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int i) {

        }
    }

    public interface ShakeCallback {
        void onShake();
    }
}
