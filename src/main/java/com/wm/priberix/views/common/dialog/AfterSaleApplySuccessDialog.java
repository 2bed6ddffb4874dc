/*
 * A modal dialog shown after an after-sale request succeeds, built from a fixed layout whose views
 * ButterKnife fills through the generated binding class. The constructor inflates and binds the
 * layout and can replace the secondary text. show() attaches the view and sizes the window. Either
 * button closes the dialog and then reports which one was pressed to the optional listener.
 */
package com.wm.priberix.views.common.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.priberix.framework.R;
import com.priberix.framework.utils.AndroidUtil;

/**
 * @describe 售后申请成功弹窗
 */
public class AfterSaleApplySuccessDialog extends AlertDialog {

    @BindView(com.priberix.module.msgcenter.R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_subcontent)
    TextView tvSubcontent;
    @BindView(R.id.btn_left)
    TextView btnLeft;
    @BindView(R.id.btn_right)
    TextView btnRight;

    private Context context;
    private ApplySuccessActionListener listener;
    private View contentView;

    public AfterSaleApplySuccessDialog(Context context, String subContent) {
        super(context, com.priberix.module.msgcenter.R.style.base_alertdialog_style);
        // Back presses and outside taps do not close the dialog, so only the two buttons can.
        setCancelable(false);
        this.context = context;
        contentView = View.inflate(context, R.layout.dialog_after_sale_apply_success, null);
        // Binding must come before the use of tvSubcontent below, which is null until then.
        ButterKnife.bind(this, contentView);

        // A null or empty argument keeps the text from the layout.
        if (!TextUtils.isEmpty(subContent)) {
            tvSubcontent.setText(subContent);
        }
    }

    public void setListener(ApplySuccessActionListener listener) {
        this.listener = listener;
    }

    @OnClick({R.id.btn_left, R.id.btn_right})
    public void onViewClicked(View view) {
        // The dialog closes on every click, even when no listener is set.
        dismiss();
        if (listener == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_left:
                listener.onLeftButtonClick();
                break;
            case R.id.btn_right:
                listener.onRightButtonClick();
                break;
            default:
                break;
        }
    }

    @Override
    public void show() {
        // Returns quietly, without showing, when the context cannot host a dialog.
        if (!AndroidUtil.canShowDialog(context)) {
            return;
        }
        super.show();
        // The content view is set after super.show(), because the window is built during show, and
        // it replaces the AlertDialog's own content.
        getWindow().setContentView(contentView);
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // Division comes before multiplying, so the width is floored to a fifth first: 1080 gives
        // 216 × 4 = 864, and 1082 also gives 864.
        layoutParams.width = dm.widthPixels / 5 * 4;
        getWindow().setAttributes(layoutParams);
    }

    /**
     * Callbacks run after dismiss(), one for each button.
     */
    public interface ApplySuccessActionListener {
        void onLeftButtonClick();

        void onRightButtonClick();
    }
}
