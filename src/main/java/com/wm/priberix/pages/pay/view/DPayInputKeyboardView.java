/*
 * Provides a numeric keypad for payment input. Ten digit buttons and a delete button pass each
 * press to one KeyboardListener, and a toggle button shows or hides the input area. The layout is
 * inflated and bound once during construction. After that, every button sends its click to
 * onClick, which picks the action by view id. Until setPwdListener is called, digit and delete
 * presses are dropped, but the toggle still works.
 */
package com.wm.priberix.pages.pay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priberix.framework.R;

public class DPayInputKeyboardView extends LinearLayout implements View.OnClickListener{
    @BindView(R.id.toggleView)
    FrameLayout mToggleView;
    @BindView(R.id.payInputParent)
    View mInputParent;
    
    /**
     * Callback contract for key presses. Digits arrive as one-character strings "0" through "9";
     * delete carries no value.
     */
    public interface KeyboardListener {
        void onDelete();
        void onDigitInput(String digit);
    }
    
    /**
     * The only receiver of key events. Each setPwdListener call replaces it rather than adding to
     * it, and it stays null until the first call.
     */
    private KeyboardListener pwdListener;
    
    public DPayInputKeyboardView(Context context) {
        super(context);
        initView(context);
    }

    public DPayInputKeyboardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * The layout must be inflated into this view before binding and before the listeners are set.
     * Until then findViewById and the bound fields such as mInputParent cannot resolve, so these
     * steps cannot be reordered.
     */
    private void initView(Context context){
        inflate(context, R.layout.dpay_input_keyboard_view, this);
        ButterKnife.bind(this, this);
        findViewById(R.id.toggleView).setOnClickListener(this);
        findViewById(R.id.btn0).setOnClickListener(this);
        findViewById(R.id.btn1).setOnClickListener(this);
        findViewById(R.id.btn2).setOnClickListener(this);
        findViewById(R.id.btn3).setOnClickListener(this);
        findViewById(R.id.btn4).setOnClickListener(this);
        findViewById(R.id.btn5).setOnClickListener(this);
        findViewById(R.id.btn6).setOnClickListener(this);
        findViewById(R.id.btn7).setOnClickListener(this);
        findViewById(R.id.btn8).setOnClickListener(this);
        findViewById(R.id.btn9).setOnClickListener(this);
        findViewById(R.id.deleteBtn).setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        // One listener serves all twelve buttons, so the view id decides the action. An id not
        // matched in this chain is ignored.
        int id = view.getId();
        if (id == R.id.toggleView) {
            toggleInputParent();
        }
        else if (id == R.id.btn0) {
            if (pwdListener != null) {
                pwdListener.onDigitInput("0");
            }
        }
        else if (id == R.id.btn1) {
            if (pwdListener != null) {
                pwdListener.onDigitInput("1");
            }
        }
        else if (id == R.id.btn2) {
            if (pwdListener != null) {
                pwdListener.onDigitInput("2");
            }
        }
        else if (id == R.id.btn3) {
            if (pwdListener != null) {
                pwdListener.onDigitInput("3");
            }
        }
        else if (id == R.id.btn4) {
            if (pwdListener != null) {
                pwdListener.onDigitInput("4");
            }
        }
        else if (id == R.id.btn5) {
            if (pwdListener != null) {
                pwdListener.onDigitInput("5");
            }
        }
        else if (id == R.id.btn6) {
            if (pwdListener != null) {
                pwdListener.onDigitInput("6");
            }
        }
        else if (id == R.id.btn7) {
            if (pwdListener != null) {
                pwdListener.onDigitInput("7");
            }
        }
        else if (id == R.id.btn8) {
            if (pwdListener != null) {
                pwdListener.onDigitInput("8");
            }
        }
        else if (id == R.id.btn9) {
            if (pwdListener != null) {
                pwdListener.onDigitInput("9");
            }
        }
        else if (id == R.id.deleteBtn) {
            if (pwdListener != null) {
                pwdListener.onDelete();
            }
        }
    }

    /**
     * Flips between VISIBLE and GONE. Any other state, such as INVISIBLE, counts as hidden and
     * becomes VISIBLE. GONE also frees the layout space, unlike INVISIBLE.
     */
    private void toggleInputParent() {
        if (mInputParent.getVisibility() == View.VISIBLE) {
            mInputParent.setVisibility(View.GONE);
        }else {
            mInputParent.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Passing null turns digit and delete presses into no-ops, because every branch in onClick
     * checks for null first.
     */
    public void setPwdListener(KeyboardListener pwdListener) {
        this.pwdListener = pwdListener;
    }
}
