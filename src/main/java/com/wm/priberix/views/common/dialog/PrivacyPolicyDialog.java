/*
 * A non-cancelable, centered dialog that shows a privacy policy with bold phrases and tappable
 * link phrases. It reports agree, disagree and link taps to a PrivacyPolicyListener. bind picks
 * the base or the modified text from the privacy version stored in AppPreferences, then styles
 * each phrase at the place where it is found in that text. The listener may be set before or after
 * bind, because every handler reads the field only when tapped.
 */
package com.wm.priberix.views.common.dialog;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.priberix.framework.utils.AndroidUtil;
import com.priberix.module.msgcenter.R;
import com.df.lib.ui.dialog.PlainPriorityDialog;
import com.wm.priberix.StyledString;
import com.wm.priberix.business.dto.CheckUserPrivacyResponsePo;
import com.wm.priberix.business.dto.UserPrivacyPo;
import com.wm.priberix.business.prefs.AppPreferences;

import java.util.List;

public class PrivacyPolicyDialog extends PlainPriorityDialog {
    private CheckUserPrivacyResponsePo policy;
    private TextView contentView;
    private TextView titleView;
    private Context context;
    private PrivacyPolicyListener listener;

    public PrivacyPolicyDialog(Context context) {
        super(context, R.style.DialogStyle);
        this.context = context;
        initView();
    }

    @Override
    public void show() {
        if (!AndroidUtil.canShowDialog(context))
            return;
        super.show();
        Window window = this.getWindow();
        if (null != this.getWindow()) {
            WindowManager.LayoutParams p = window.getAttributes();
            p.width = AndroidUtil.getScreenWidth(context) - AndroidUtil.dp2px(getContext(), 70);
            p.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setGravity(Gravity.CENTER);
            window.setWindowAnimations(R.style.dialogAnim);
            window.setAttributes(p);
        }
    }


    private void initView() {
        setContentView(R.layout.dialog_privacy_policy);
        contentView = (TextView) findViewById(R.id.privacy_content);
        titleView = (TextView) findViewById(R.id.title_view);

        TextView agreeButton = (TextView) findViewById(R.id.second_button);
        TextView disagreeButton = (TextView) findViewById(R.id.first_button);

        agreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the listener is told; with no listener set, a tap just
                // closes it. The disagree button follows the same order.
                dismiss();
                if (listener != null) {
                    listener.onAgree();
                }
            }
        });
        disagreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onDisagree();
                }
            }
        });
        setLevel(99);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public void setListener(PrivacyPolicyListener listener) {
        this.listener = listener;
    }

    public interface PrivacyPolicyListener {
        void onAgree();

        void onLinkClick(View view);

        void onOtherLinkClick(View view);

        void onDisagree();
    }

    public void bind(CheckUserPrivacyResponsePo policy) {
        this.policy = policy;
        titleView.setText(policy.title);

        String content;
        List<UserPrivacyPo> jumpText;

        // Any stored version other than -1 selects contentModify and jumpTextModify; -1 selects
        // the base content and jumpText.
        if (AppPreferences.getUserPrivacyVersion() != -1) {
            content = policy.contentModify;
            jumpText = policy.jumpTextModify;
        } else {
            content = policy.content;
            jumpText = policy.jumpText;
        }

        // content must be non-null, since indexOf is called on it below for both bold and link
        // phrases.
        final StyledString styledString = new StyledString(content);
        if (policy.boldText == null || policy.boldText.size() == 0) {

        } else {
            for (int i = 0; i < policy.boldText.size(); i++) {
                // indexOf finds only the first occurrence, so a repeated phrase is styled once;
                // for example, a four-character phrase found at index 10 spans 10 to 14. Phrases
                // missing from the text are skipped.
                int start = content.indexOf(policy.boldText.get(i));
                if (-1 != start) {
                    styledString.setBoldSpan(start, start + policy.boldText.get(i).length());
                }
            }
        }

        if (jumpText == null || jumpText.size() == 0) {

        } else {
            for (int i = 0; i < jumpText.size(); i++) {
                final UserPrivacyPo jump = jumpText.get(i);
                // Link phrases follow the same first-match rule and are searched in the same
                // chosen content.
                int start = content.indexOf(jump.text);
                if (-1 != start) {
                    styledString.setClickSpan(getContext().getResources().getColor(R.color.color_005b48), false, start, start + jump.text.length(), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (null != listener) {
                                // Type "1" goes to onLinkClick and "2" to onOtherLinkClick; any
                                // other type does nothing, and a null type throws when the phrase
                                // is tapped.
                                if (jump.type.equals("1")) {
                                    listener.onLinkClick(v);
                                } else if (jump.type.equals("2")) {
                                    listener.onOtherLinkClick(v);
                                }
                            }
                        }
                    });
                }
            }
        }

        contentView.setText(styledString);
        // A transparent highlight hides the tap flash on links, and LinkMovementMethod is what
        // lets the click spans receive touches.
        contentView.setHighlightColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
