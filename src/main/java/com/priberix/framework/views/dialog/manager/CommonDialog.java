/*
 * Shows a text message inside BaseDialog's content container, using the dialog_common layout. The
 * text view scrolls when the text is long. show() sets the window width to three quarters of the
 * screen width after the base dialog is shown.
 */
package com.priberix.framework.views.dialog.manager;

import android.content.Context;
import android.text.SpannableString;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.priberix.framework.R;
import com.priberix.framework.utils.StringUtil;

/*
 * 通用的弹窗
 */
public class CommonDialog extends BaseDialog {

    private TextView tv_content;

    public CommonDialog(Context context) {
        super(context);
        View view = View.inflate(context, R.layout.dialog_common, null);
        tv_content = view.findViewById(R.id.tv_content);
        // Lets text longer than the view scroll inside it.
        tv_content.setMovementMethod(ScrollingMovementMethod.getInstance());
        setContainerView(view);
    }

    /**
     * Null or empty text is ignored and the previous text stays. The SpannableString overload
     * below has no such check.
     */
    public void setContent(String str) {
        if (!StringUtil.isEmpty(str) && (null != tv_content)) {
            tv_content.setText(str);
        }
    }

    /**
     * 设置dialog内容的显示位置 {@link android.view.Gravity#LEFT} ...
     */
    public void setContentGravity(int gravity) {
        tv_content.setGravity(gravity);
    }

    @Override
    public void show() {
        super.show();
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dividing before multiplying keeps the width in integer math: 1080 / 4 * 3 = 810px.
        lp.width = dm.widthPixels / 4 * 3;
        getWindow().setAttributes(lp);
    }

    public void setContent(SpannableString str) {
        tv_content.setText(str);
    }
}
