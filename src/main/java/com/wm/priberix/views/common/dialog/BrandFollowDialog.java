/*
 * Untitled dialog whose content is rebuilt from a brand gift record each time setBrandGiftInfo is
 * called. The rows are a logo loaded by URL, then text for the brand name, the joined value, the
 * quota remark, an optional date range and an action button. Rows with empty text are added but
 * hidden. Tapping the button dismisses the dialog and, when a link is present, hands that link to
 * the app's navigator.
 */
package com.wm.priberix.views.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priberix.framework.views.NetImageView;
import com.wm.priberix.business.dto.BrandGiftInfoVo;
import com.wm.priberix.pages.main.Main;

/**
 * The gift a brand gives for following it: logo, brand name, the value (prefix, value, suffix),
 * quota and validity, and a button that forwards to the button link.
 */
public class BrandFollowDialog extends Dialog {

    private final LinearLayout root;

    public BrandFollowDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setBackgroundColor(Color.WHITE);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);
        // A minimum width of 280 dp keeps the card from shrinking to its shortest row.
        root.setMinimumWidth((int) (280 * context.getResources().getDisplayMetrics().density));
        setContentView(root);
    }

    public void setBrandGiftInfo(final BrandGiftInfoVo info) {
        // Old rows are cleared so that repeated calls replace the content instead of stacking it;
        // a null record leaves the dialog empty.
        root.removeAllViews();
        if (info == null) {
            return;
        }
        int logoSize = (int) (48 * getContext().getResources().getDisplayMetrics().density);
        NetImageView logo = new NetImageView(getContext());
        logo.setImageUrl(info.brandHouseLogo);
        root.addView(logo, new LinearLayout.LayoutParams(logoSize, logoSize));
        addText(info.brandHouseName, 0xFF333333);
        addText(join(info.preValue, info.displayValue, info.sufValue), 0xFFD50032);
        addText(info.quotaRemark, 0xFF999999);
        // The date row is shown when either end is set; with only an end date, the text reads " -
        // " followed by that date.
        if (!TextUtils.isEmpty(info.startDate) || !TextUtils.isEmpty(info.endDate)) {
            addText(join(info.startDate, " - ", info.endDate), 0xFF999999);
        }
        TextView button = addText(info.buttonText, 0xFFD50032);
        // The button gets at least the logo's 48 dp height.
        button.setMinHeight(logoSize);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (!TextUtils.isEmpty(info.buttonLink)) {
                    Main.getInstance().getGANavigator().forward(info.buttonLink);
                }
            }
        });
    }

    /**
     * Concatenates the non-null parts in order: (null, "10", "%") gives "10%", and all nulls give
     * an empty string.
     */
    private static String join(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            if (part != null) {
                sb.append(part);
            }
        }
        return sb.toString();
    }

    private TextView addText(String text, int color) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        // Null or empty text hides the row with GONE, so it takes no space.
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        root.addView(view);
        return view;
    }
}
