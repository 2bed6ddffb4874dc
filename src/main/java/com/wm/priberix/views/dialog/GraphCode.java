/*
 * Builds a picture-code dialog in code: a title, a row with a single-line input beside a network
 * image, and a confirm text. refresh stores the phone, scene and voice flag, loads the picture and
 * shows the dialog if it is hidden; tapping the picture reloads it with the stored values. Confirm
 * only calls the listener, which reads the typed code and the voice flag itself; the dialog
 * neither closes nor checks the input on its own.
 */
package com.wm.priberix.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priberix.framework.views.NetImageView;
import com.wm.priberix.business.api.BusinessApi;

/**
 * Picture-code check before an SMS (or voice) code is sent: shows a title, the picture code
 * fetched for the phone and scene, and an input; a tap on the picture loads a new one, confirm
 * tells the listener, which reads {@link #getCodeInput()} and {@link #isVoice()}.
 */
public class GraphCode extends Dialog {

    public interface OnGraphCodeConfirmListener {
        void onConfirm();
    }

    private final TextView titleView;
    private final NetImageView codeImage;
    private final EditText codeInput;
    private OnGraphCodeConfirmListener onConfirmListener;
    private String phone;
    private String scene;
    private boolean voice;

    public GraphCode(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Sizes are in dp converted by screen density: 16 dp of padding is 32 px at density 2.
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (16 * density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(padding, padding, padding, padding);
        root.setMinimumWidth((int) (280 * density));
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        root.addView(titleView);
        LinearLayout codeRow = new LinearLayout(context);
        codeRow.setGravity(Gravity.CENTER_VERTICAL);
        codeInput = new EditText(context);
        codeInput.setSingleLine();
        // Width 0 with weight 1 lets the input take all the row width left after the 96 × 36 dp
        // picture.
        codeRow.addView(codeInput, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        codeImage = new NetImageView(context);
        codeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reloads with the phone and scene from the last refresh; before any refresh both
                // go out as empty parameters.
                loadImage();
            }
        });
        codeRow.addView(codeImage, new LinearLayout.LayoutParams((int) (96 * density), (int) (36 * density)));
        root.addView(codeRow);
        TextView confirm = new TextView(context);
        confirm.setText(android.R.string.ok);
        confirm.setTextColor(0xFFD50032);
        confirm.setGravity(Gravity.CENTER);
        confirm.setPadding(0, padding, 0, 0);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, confirm does nothing.
                if (onConfirmListener != null) {
                    onConfirmListener.onConfirm();
                }
            }
        });
        root.addView(confirm);
        setContentView(root);
    }

    public void setOnConfirmListener(OnGraphCodeConfirmListener listener) {
        this.onConfirmListener = listener;
    }

    public EditText getCodeInput() {
        return codeInput;
    }

    /** Whether the code asked for is a voice code. */
    public boolean isVoice() {
        return voice;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    /** Loads a new picture code for the phone and scene and shows the dialog. */
    public void refresh(String phone, String scene, boolean voice) {
        this.phone = phone;
        this.scene = scene;
        this.voice = voice;
        // The fields are set first because loadImage reads them to build the request.
        loadImage();
        // Called again while the dialog is showing, refresh only swaps the picture.
        if (!isShowing()) {
            show();
        }
    }

    private void loadImage() {
        // Adds mobile and type as query parameters, with a null phone or scene sent as an empty
        // string. The t parameter, the current time in milliseconds, makes each url differ from
        // the last, so loads for the same phone and scene still ask for a new picture.
        String url = Uri.parse(BusinessApi.Captcha.url).buildUpon()
                .appendQueryParameter("mobile", phone == null ? "" : phone)
                .appendQueryParameter("type", scene == null ? "" : scene)
                .appendQueryParameter("t", String.valueOf(System.currentTimeMillis()))
                .build().toString();
        codeImage.setImageUrl(url);
    }
}
