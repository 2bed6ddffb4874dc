/*
 * Shows a QR code for a text by building the bitmap on an io thread and setting it on the view
 * when it is ready. Empty text is ignored and leaves the current image, and the one-argument form
 * uses a size of 500.
 */
package com.priberix.framework.scan;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.priberix.framework.utils.BitmapUtil;
import com.priberix.framework.utils.StringUtil;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SimpleQRImageView extends ImageView {

    public SimpleQRImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public void showQRCodeByMsg(final String createQRMsg) {
        showQRCodeByMsg(createQRMsg, 500);
    }
    
    public void showQRCodeByMsg(final String createQRMsg, final int size) {
        if (StringUtil.isEmpty(createQRMsg)) {
            return;
        }
        
        // Builds the bitmap on the scheduler set by subscribeOn(...) and delivers it to the view
        // through observeOn(...). Errors are ignored, so a failure leaves the image unchanged.
        Observable<Bitmap> observable = Observable.create(new Observable.OnSubscribe<Bitmap>() {

            @Override
            public void call(Subscriber<? super Bitmap> t) {
                // Emits a single bitmap without calling onCompleted; an exception thrown by
                // createQRCode is routed to the empty onError.
                t.onNext(BitmapUtil.createQRCode(createQRMsg, size, false));
            }
        });
        observable = observable.subscribeOn(Schedulers.io());
        observable = observable.observeOn(AndroidSchedulers.mainThread());
        observable.subscribe(new Observer<Bitmap>() {

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable throwable) {
            }

            @Override
            public void onNext(Bitmap bm) {
                // observeOn makes this run on the main thread, as ImageView updates require.
                setImageBitmap(bm);
            }
        });
    }

}
