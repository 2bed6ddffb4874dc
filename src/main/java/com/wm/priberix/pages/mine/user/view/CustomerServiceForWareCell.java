/*
 * Shows one ware row: an optional check box, a 60 dp image, and a text column with the name and a
 * line built from the formatted price and count. setData fills the row and may be called again
 * when the row is reused. The check box reports user changes to the listener together with the
 * ware last passed to setData. The binding flag keeps the box's own programmatic updates from
 * reaching the listener.
 */
package com.wm.priberix.pages.mine.user.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priberix.framework.views.NetImageView;
import com.wm.priberix.R;
import com.wm.priberix.business.dto.my.customerservice.ApplyOrderWareVO;
import com.wm.priberix.business.util.PriceFormatter;

/**
 * One ware of an after-sale application: check box (when editable), image, name, price and count.
 */
public class CustomerServiceForWareCell extends LinearLayout {

    public interface CustomerServiceWareListener {
        void onWareChecked(ApplyOrderWareVO item, boolean isChecked);
    }

    private final CheckBox checkBox;
    private final NetImageView image;
    private final TextView nameText;
    private final TextView infoText;
    private CustomerServiceWareListener listener;
    private ApplyOrderWareVO ware;
    /**
     * Set only while setData changes the check box, so that change is not reported as a user
     * choice.
     */
    private boolean binding;

    public CustomerServiceForWareCell(Context context) {
        this(context, null);
    }

    public CustomerServiceForWareCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        float density = getResources().getDisplayMetrics().density;
        // The padding of 10 dp applies on all four sides of the row. It is reused as the gap
        // between the image and the text column.
        int pad = (int) (10 * density);
        setPadding(pad, pad, pad, pad);
        checkBox = new CheckBox(context);
        addView(checkBox);
        image = new NetImageView(context);
        int size = (int) (60 * density);
        addView(image, new LayoutParams(size, size));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setPadding(pad, 0, 0, 0);
        nameText = new TextView(context);
        nameText.setMaxLines(2);
        infoText = new TextView(context);
        texts.addView(nameText);
        texts.addView(infoText);
        // A width of 0 with weight 1 lets the text column take whatever width is left after the
        // box and image.
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Nothing is reported before the first setData, because ware is still null until
                // then.
                if (!binding && listener != null && ware != null) {
                    listener.onWareChecked(ware, isChecked);
                }
            }
        });
    }

    public void setListener(CustomerServiceWareListener listener) {
        this.listener = listener;
    }

    /**
     * ware must not be null, since its fields are read directly.
     */
    public void setData(ApplyOrderWareVO ware, boolean editable) {
        // The ware is stored before the box changes, so any later tap reports this ware and not
        // the one the row showed before.
        this.ware = ware;
        binding = true;
        checkBox.setVisibility(editable ? VISIBLE : GONE);
        // The checked state is applied even when the box is hidden, so the box is correct if the
        // row is later bound as editable.
        checkBox.setChecked(ware.isChecked);
        binding = false;
        image.setImageUrl(ware.wareImgUrl);
        nameText.setText(ware.wareName);
        infoText.setText(getContext().getString(R.string.customer_service_ware_info,
                PriceFormatter.formatCents(ware.warePrice), ware.wareNum));
    }
}
