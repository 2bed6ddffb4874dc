package com.wm.priberix.views.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priberix.framework.views.NetImageView;
import com.wm.priberix.business.dto.AdvertInfo;
import com.wm.priberix.pages.main.Main;

/**
 * Advert shown in a page's container: the picture (a tap forwards to the advert's url) and a
 * close mark below it. Closing hides the view and tells the close callback.
 */
public class AdvertViewDialog extends FrameLayout {

    public interface CloseCallback {
        void onClose();
    }

    private CloseCallback closeCallback;

    public AdvertViewDialog(Context context, final AdvertInfo info, String scene) {
        // scene tells where the advert is shown ("off_end": scan page closed, "on_end": payment
        // result); the view looks the same in both.
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        setBackgroundColor(0x99000000);
        setClickable(true);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        NetImageView image = new NetImageView(context);
        image.setImageUrl(info.imgUrl);
        image.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
                if (!TextUtils.isEmpty(info.url)) {
                    Main.getInstance().getGANavigator().forward(info.url);
                }
            }
        });
        column.addView(image, new LinearLayout.LayoutParams((int) (290 * density), (int) (350 * density)));
        TextView closeMark = new TextView(context);
        closeMark.setText("×");
        closeMark.setTextColor(Color.WHITE);
        closeMark.setTextSize(28);
        closeMark.setGravity(Gravity.CENTER);
        closeMark.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        column.addView(closeMark);
        addView(column, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setCloseCallBack(CloseCallback callback) {
        this.closeCallback = callback;
    }

    private void close() {
        setVisibility(GONE);
        if (closeCallback != null) {
            closeCallback.onClose();
        }
    }
}
