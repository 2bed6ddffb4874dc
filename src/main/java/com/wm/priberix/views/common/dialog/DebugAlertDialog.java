/*
 * Shows a dialog whose text has a normal part and a debug part, and a confirm button that can
 * switch it into debug mode. Debug mode starts on for non-release builds; otherwise typing the
 * last four characters of the channel id and tapping confirm turns it on. Callers build up text
 * with appendContent and then call refreshContent to display it. Extra buttons from addButton go
 * into a container that is made visible only once debug mode is on. All fields point into
 * contentView, which show installs as the window content.
 */
package com.wm.priberix.views.common.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.df.lib.ui.dialog.PriorityDialog;
import com.priberix.framework.BuildInfoHelper;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.StringUtil;
import com.priberix.module.msgcenter.R;
import com.wm.priberix.business.util.CommonUtils2;
import com.wm.priberix.business.util.DensityUtil2;

public class DebugAlertDialog extends PriorityDialog {

    private Context context;
    private View contentView;
    private EditText inputEdit;
    private LinearLayout buttonContainer;
    private TextView confirmButton;

    /**
     * Set once in the constructor and afterwards only turned on, by the unlock path in the confirm
     * listener; it is never turned back off.
     */
    private boolean debugMode = false;
    private TextView contentText;
    /**
     * Both buffers only grow; nothing here clears them, so each appendContent adds to everything
     * appended before.
     */
    private StringBuilder normalContent = new StringBuilder();
    private StringBuilder debugContent = new StringBuilder();


    public DebugAlertDialog(Context context) {
        super(context, R.style.base_alertdialog_style);
        this.context = context;

        // Non-release builds start in debug mode and disable the input, since there is nothing
        // left to unlock.
        debugMode = !BuildInfoHelper.getInstance().isReleaseVersion();
        contentView = View.inflate(context, R.layout.common_debug_dialog_content, null);
        inputEdit = contentView.findViewById(R.id.common_debug_input);
        inputEdit.setEnabled(!debugMode);
        contentText = contentView.findViewById(R.id.tv_content);
        buttonContainer = contentView.findViewById(R.id.ll_button);
        confirmButton = contentView.findViewById(R.id.common_debug_confirm);

        // The cast requires an Activity context; any other Context throws ClassCastException here.
        setView(((Activity) context).getLayoutInflater().inflate(R.layout.common_debug_dialog_content, null));
    }

    /**
     * The title is used as the input's hint; an empty title leaves the current hint in place.
     */
    public void setTitle(String title) {
        if (!StringUtil.isEmpty(title)) {
            inputEdit.setHint(title);
        }
    }

    @Override
    public void show() {
        // When AndroidUtil.canShowDialog rejects the context, the dialog is not shown and the
        // window is left untouched.
        if (!AndroidUtil.canShowDialog(context)) {
            return;
        }
        super.show();

        // Runs after super.show so the window exists, and installs contentView, the view whose
        // children the fields were bound to.
        getWindow().setContentView(contentView);
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics(); // 获取尺寸信息
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // Dividing before multiplying truncates first: a width of 1080 gives 1080/4*3 = 810, and
        // 1081 also gives 810.
        p.width = dm.widthPixels / 4 * 3;
        getWindow().setAttributes(p);
    }


    /**
     * Called after appendContent, which only edits the buffers; in debug mode the debug text is
     * shown after the normal text.
     */
    public void refreshContent() {
        if (contentText != null) {
            if (debugMode) {
                // The debug text is appended to a copy, so normalContent keeps only the normal
                // text.
                contentText.setText(new StringBuilder(normalContent).append(debugContent));
            } else {
                contentText.setText(normalContent);
            }
        }
    }

    /**
     * The text is appended as is, with no separator, so callers add their own line breaks.
     */
    public void appendContent(String content, boolean isDebugMode) {
        if (isDebugMode) {
            debugContent.append(content);
        } else {
            normalContent.append(content);
        }
    }

    /**
     * Each button is followed by a 1-pixel divider. The container is shown here only in debug
     * mode; otherwise it stays as the layout left it until the unlock path shows it.
     */
    public void addButton(String buttonText, View.OnClickListener clickListener) {
        int padding = (int) DensityUtil2.dip2px(getContext(), 12.0F);
        TextView textView = new TextView(getContext());
        textView.setTextColor(Color.parseColor("#888888"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        textView.setMaxLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundResource(com.priberix.framework.R.drawable.selector_common_white_effects);
        textView.setPadding(padding, padding, padding, padding);
        textView.setText(buttonText);
        textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (clickListener != null)
            textView.setOnClickListener(clickListener);
        buttonContainer.addView(textView);

        View view = new View(getContext());
        view.setBackgroundColor(Color.parseColor("#eeeeee"));
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        buttonContainer.addView(view);

        if (debugMode) {
            buttonContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The listener is called in both modes except on the tap that unlocks debug mode, so it must
     * not be null.
     */
    public void setConfirmButton(String buttonText, View.OnClickListener listener) {
        confirmButton.setText(buttonText);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The soft keyboard is hidden before any branch runs, so it also closes on a
                // failed unlock.
                CommonUtils2.setSoftInputVisible(getContext(), inputEdit, false);
                if (debugMode) {
                    listener.onClick(v);
                } else {
                    String input = inputEdit.getText().toString().trim();
                    String channelId = BuildInfoHelper.getInstance().getChannelId();
                    // The channel id needs at least four characters, or the substring below throws
                    // StringIndexOutOfBoundsException.
                    int length = channelId.length();
                    // 输入渠道号后四位可打开调试模式
                    if (!StringUtil.isEmpty(input)
                            && input.equalsIgnoreCase(channelId.substring(length - 4, length))) {
                        // Unlocking shows the extra buttons, clears and locks the input, and
                        // redraws the content so the debug text appears.
                        debugMode = true;
                        buttonContainer.setVisibility(View.VISIBLE);
                        inputEdit.setText("");
                        inputEdit.setEnabled(false);
                        refreshContent();
                    } else {
                        listener.onClick(v);
                    }
                }
            }
        });
    }
}
