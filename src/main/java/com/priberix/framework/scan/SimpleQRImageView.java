package com.priberix.framework.scan;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.priberix.framework.utils.BitmapUtil;
import com.priberix.framework.utils.StringUtil;

import rx.a_2;
import rx.b_2;
import rx.e;

/**
 * ImageView that renders a QR code for a given text.
 */
public class SimpleQRImageView extends ImageView {

    public SimpleQRImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public void showQRCodeByMsg(final String createQRMsg) {
        // Uses a default size of 500.
        showQRCodeByMsg(createQRMsg, 500);
    }
    
    public void showQRCodeByMsg(final String createQRMsg, final int size) {
        // Null or empty text leaves the current image unchanged.
        if (StringUtil.isEmpty(createQRMsg)) {
            return;
        }
        
        // Builds the bitmap on the scheduler set by b(...) and delivers it to the view through
        // a(...). Errors are ignored, so a failure leaves the image unchanged.
        a_2 observable = a_2.a(new a_2.a_3<Bitmap>() {

            @Override
            public void call(e<? super Bitmap> t) {
                t.onNext(BitmapUtil.createQRCode(createQRMsg, size, false));
            }
        });
        observable.b(rx.l.a_2.c());
        observable.a(rx.g.b.a_2.b());
        observable.a(new b_2<Bitmap>() {

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable arg0) {
            }

            @Override
            public void onNext(Bitmap bm) {
                setImageBitmap(bm);
            }
        });
    }

}
