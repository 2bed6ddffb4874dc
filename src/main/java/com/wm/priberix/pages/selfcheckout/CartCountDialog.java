/*
 * Dialog for choosing how many units of one item go into the cart, with minus and plus buttons, an
 * editable count, and optional price and limit lines. The buttons do not change the count
 * themselves: they check the bounds of 1 and maxCount and then ask the CartCountListener to act. A
 * text watcher clamps whatever lands in the edit box into 1..maxCount and reports the result
 * through onCountChanged. Without setListener, no change reaches the caller.
 */
package com.wm.priberix.pages.selfcheckout;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priberix.framework.BasePage;
import com.priberix.framework.R;
import com.priberix.framework.utils.StringUtil;
import com.priberix.framework.views.dialog.manager.BaseDialog;
import com.wm.priberix.pages.main.Main;

public class CartCountDialog extends BaseDialog {

    private ImageView decreaseBtn;
    private EditText countEdit;
    private ImageView increaseBtn;
    private LinearLayout countLayout;

    private TextView tipTV;
    private TextView titleTV;
    private TextView priceTV;
    private TextView limitTV;

    private CartCountListener listener;

    public interface CartCountListener {
        void onDecrease();

        void onIncrease();

        void onCountChanged(int count);
    }

    /**
     * Shows the pre-discount price struck through and prefixed with the price_sign string; price
     * is used as given.
     */
    public void showOriginalPrice(String price) {
        if (priceTV != null) {
            priceTV.setVisibility(View.VISIBLE);
            priceTV.getPaint().setFlags(priceTV.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
            priceTV.setText(getContext().getString(R.string.price_sign) + price);
        }
    }

    /**
     * Shows the price after discount in the price line.
     */
    public void setOffPrice(String price) {
        if (tipTV != null) {
            tipTV.setVisibility(View.VISIBLE);
            tipTV.setText(price);
        }
    }

    /**
     * Hides the price tip, original price and limit lines; the title and count stay visible.
     */
    public void hideExtras() {
        if (tipTV != null) {
            tipTV.setVisibility(View.GONE);
        }
        if (priceTV != null) {
            priceTV.setVisibility(View.GONE);
        }

        if (limitTV != null) {
            limitTV.setVisibility(View.GONE);
        }
    }

    public void setListener(CartCountListener listener) {
        this.listener = listener;
    }

    /**
     * context must be an Activity, because its layout inflater is used below. The listeners
     * capture maxCount as the highest allowed count.
     */
    public CartCountDialog(Context context, int maxCount) {
        super(context);
        View view = View.inflate(context, R.layout.dialog_cart_count, null);
        titleTV = view.findViewById(R.id.tv_item_name);
        tipTV = view.findViewById(R.id.tv_price);
        limitTV = view.findViewById(R.id.cart_count_limit_tv);
        priceTV = view.findViewById(R.id.cart_count_price_tv);
        decreaseBtn = view.findViewById(R.id.decrease_btn);
        countEdit = view.findViewById(R.id.count_edit);
        increaseBtn = view.findViewById(R.id.increase_btn);
        countLayout = view.findViewById(R.id.count_layout);
        // The widget fields above belong to view, which becomes the container view. contentView is
        // a separate inflation of the same layout and is handed to setView.
        View contentView = ((Activity) context).getLayoutInflater().inflate(R.layout.dialog_cart_count, null);
        setView(contentView);
        setContainerView(view);
        setLeftButtonColor(getContext().getResources().getColor(R.color.color_selfcheckout_orange));
        setRightButtonBackgroundDrawable(R.drawable.cart_count_confirm_bg);
        setRightButtonColor(getContext().getResources().getColor(R.color.white));
        setBottomPaddingTopAndBottom(24);

        decreaseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int count = getCount();
                // At 1 the decrease is refused with a toast on the navigator's top page, which
                // must be a BasePage. Otherwise the listener decides the new count.
                if (count == 1) {
                    ((BasePage) Main.getInstance().getGANavigator().getTopPage()).showAlertToast("至少添加一个商品");
                    return;
                }
                if (listener != null) {
                    listener.onDecrease();
                }
            }
        });
        increaseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int count = getCount();
                // Only an exact match with maxCount blocks the increase here; the edit watcher
                // keeps typed counts from going above it.
                if (count == maxCount) {
                    ((BasePage) Main.getInstance().getGANavigator().getTopPage()).showAlertToast("同一种商品只能选" + maxCount + "个");
                    return;
                }
                if (listener != null) {
                    listener.onIncrease();
                }
            }
        });
        countEdit.setFocusable(true);
        countEdit.setFocusableInTouchMode(true);


        countEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int number;
                // Empty text maps to 0 and is then reset to 1. A string that Integer.parseInt
                // rejects, such as one of more than ten digits, throws here because nothing
                // catches it.
                if (StringUtil.isEmpty(s.toString())) {
                    number = 0;
                } else {
                    number = Integer.parseInt(s.toString());
                }
                // Each branch rewrites the text with the watcher detached, so setText doesn't
                // re-enter afterTextChanged. Example with maxCount 5: "" becomes "1", "8" becomes
                // "5" and "03" becomes "3".
                if (number == 0) {
                    countEdit.removeTextChangedListener(this);
                    countEdit.setText("1");
                    countEdit.addTextChangedListener(this);
                } else if (number >= maxCount) {
                    countEdit.removeTextChangedListener(this);
                    countEdit.setText(maxCount + "");
                    countEdit.addTextChangedListener(this);
                } else {
                    countEdit.removeTextChangedListener(this);
                    countEdit.setText(number + "");
                    countEdit.addTextChangedListener(this);
                }
                if(listener != null) {
                    // The watcher is also detached while the listener runs, so a setCount call
                    // from onCountChanged changes the text without a nested callback.
                    countEdit.removeTextChangedListener(this);
                    listener.onCountChanged(getCount());
                    countEdit.addTextChangedListener(this);
                }
                // setText resets the cursor, so it is moved back to the end of the normalized
                // text.
                countEdit.setSelection(countEdit.getText().toString().length());
            }
        });
    }

    /**
     * This writes to the same tipTV as setOffPrice, so whichever of the two runs last decides its
     * text.
     */
    public void showLimitTip(String tip) {
        if (tipTV != null) {
            tipTV.setVisibility(View.VISIBLE);
            tipTV.setText(tip);
        }

        if (limitTV != null) {
            limitTV.setVisibility(View.VISIBLE);
        }
    }

    public void setTitleText(String text) {
        if (titleTV != null) {
            titleTV.setText(text);
        }
    }

    /**
     * The watcher is attached at this point, so this call clamps count into 1..maxCount and calls
     * onCountChanged with the result.
     */
    public void setCount(int count) {
        countEdit.setText(count + "");
    }

    public LinearLayout getCountLayout() {
        return countLayout;
    }

    /**
     * Falls back to 1 when the text is not a parsable integer, for example when it is empty.
     */
    public int getCount() {
        int count;
        try {
            count = Integer.parseInt(countEdit.getText().toString().trim());
        } catch (Exception e) {
            count = 1;
        }
        return count;
    }
}
