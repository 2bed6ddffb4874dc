/*
 * Wraps an AdvertViewDialog in a title-less dialog whose close callback dismisses the dialog, so a
 * tap on the picture or on the close mark closes both the view and the dialog. The window
 * background is made transparent so that only the view's own dimmed backdrop shows.
 */
package com.wm.priberix.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import com.wm.priberix.business.dto.AdvertInfo;

/**
 * Dialog form of {@link AdvertViewDialog}: the advert picture over a dimmed screen; closing the
 * advert closes the dialog.
 */
public class AdvertDialog extends Dialog {

    public AdvertDialog(Context activity, AdvertInfo info, String scene) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        AdvertViewDialog view = new AdvertViewDialog(activity, info, scene);
        view.setCloseCallBack(new AdvertViewDialog.CloseCallback() {
            @Override
            public void onClose() {
                dismiss();
            }
        });
        setContentView(view);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
