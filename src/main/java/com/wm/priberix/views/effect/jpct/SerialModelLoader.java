/*
 * Reads one serialized jPCT Object3D from a stream and logs how long the read took; the caller
 * closes the stream and handles any failure.
 */
package com.wm.priberix.views.effect.jpct;

import com.priberix.framework.utils.DMLog;
import com.threed.jpct.Loader;
import com.threed.jpct.Object3D;

import java.io.InputStream;

public class SerialModelLoader {

    private static String TAG = "JPCTUtil";

    public static Object3D loadSerial(InputStream is) {
        long timer = System.currentTimeMillis();
        Object3D result = Loader.loadSerializedObject(is);


        DMLog.w(TAG, "load serial 3ds time ms :" + (System.currentTimeMillis() - timer));
        return result;
    }

}
