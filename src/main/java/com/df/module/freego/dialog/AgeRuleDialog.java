/*
 * Builds an age-rule dialog whose four tip lines hold two texts in each of two languages, ordered
 * by the app's language header key, then shows it at five sixths of the screen width. The
 * constructor inflates the layout, makes all four lines fake-bold on their paint, fills the texts
 * through updateTipTexts and hands the view to ContainerDialog. updateTipTexts is public and
 * rewrites all four texts on each call, so it can be called again after the language changes.
 */
package com.df.module.freego.dialog;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.df.lib.ui.dialog.ContainerDialog;
import com.df.module.freego.R;
import com.priberix.framework.utils.LanguageSelectUtil;
import com.priberix.framework.utils.font.TypefaceUtil;

public class AgeRuleDialog extends ContainerDialog {
    private TextView tipOneView;
    private TextView tipTwoView;
    private TextView tipThreeView;
    private TextView tipFourView;

    public AgeRuleDialog(Context context) {
        super(context);
        View contentView = View.inflate(context, R.layout.dialog_freego_age_rule, null);
        tipOneView = contentView.findViewById(R.id.tv_tip_one);
        tipTwoView = contentView.findViewById(R.id.tv_tip_two);
        tipThreeView = contentView.findViewById(R.id.tv_tip_three);
        tipFourView = contentView.findViewById(R.id.tv_tip_four);
        // Bold is set on each view's Paint, once, before any text or typeface is assigned.
        tipOneView.getPaint().setFakeBoldText(true);
        tipTwoView.getPaint().setFakeBoldText(true);
        tipThreeView.getPaint().setFakeBoldText(true);
        tipFourView.getPaint().setFakeBoldText(true);

        updateTipTexts();

        setContainerView(contentView);
    }

    /**
     * Builds a new TypefaceUtil for each call and applies the Futura asset to the given view.
     */
    private void setFuturaTypeface(TextView textView) {
        new TypefaceUtil(getContext(), "fonts/Futura-Medium.ttf").setTypeface(textView, true);
    }

    public void updateTipTexts() {
        // English texts go first for the en_US language, Chinese texts first otherwise
        if ("en_US".equals(LanguageSelectUtil.getLanguageHeaderKey())) {
            tipOneView.setText(getContext().getString(R.string.dialog_age_tip_en_one));
            tipThreeView.setText(getContext().getString(R.string.dialog_age_tip_en_two));
            tipTwoView.setText(getContext().getString(R.string.dialog_age_tip_ch_one));
            tipFourView.setText(getContext().getString(R.string.dialog_age_tip_ch_two));

            // In both branches Futura goes only to the two views that hold English strings: one
            // and three for en_US, two and four otherwise.
            setFuturaTypeface(tipOneView);
            setFuturaTypeface(tipThreeView);
        } else {
            tipOneView.setText(getContext().getString(R.string.dialog_age_tip_ch_one));
            tipThreeView.setText(getContext().getString(R.string.dialog_age_tip_ch_two));
            tipTwoView.setText(getContext().getString(R.string.dialog_age_tip_en_one));
            tipFourView.setText(getContext().getString(R.string.dialog_age_tip_en_two));

            setFuturaTypeface(tipTwoView);
            setFuturaTypeface(tipFourView);
        }
    }

    @Override
    public void show() {
        super.show();
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Integer division runs first, so 1080px gives 1080/6*5 = 900, and 1082px also gives
            // 900. Attributes are changed after super.show() so the window is already set up.
            params.width = metrics.widthPixels / 6 * 5;
            window.setWindowAnimations(com.priberix.framework.R.style.dialogAnim);
            window.setAttributes(params);
        }
    }

}
