/*
 * Decorates an EditText held elsewhere in the form, using a small layout of its own that holds an
 * underline view and a second view named clearIcon. bindEditText attaches a focus listener and a
 * text watcher to the field. On focus changes, the listener shows or delays hiding an outside
 * clear view and swaps between two hints. While the field has focus and is blank, clearIcon shows
 * and its width animates from zero to the underline's width; any text, or losing focus, hides it.
 * Hints set through setHints only take effect once a field is bound.
 */
package com.wm.priberix.views.common;

import android.animation.ValueAnimator;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.wm.priberix.R;

public class PwdInputLineView extends FrameLayout {
    private View underlineView;
    /**
     * Shown only while the bound field has focus and its trimmed text is empty; its width is what
     * the animation changes.
     */
    private View clearIcon;
    private EditText editText;

    /**
     * Both hints must be non-empty, or updateHint leaves the field's hint as it is.
     */
    private String focusedHint;
    private String unfocusedHint;

    /**
     * Created on first use and reused. Its end value is fixed to the underline's measured width at
     * that first moment.
     */
    private ValueAnimator widthAnimator;

    public PwdInputLineView(Context context) {
        super(context);
        initView();
    }

    public PwdInputLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PwdInputLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Applies at once only if a field is already bound; otherwise the hints wait for the next
     * focus change after binding.
     */
    public void setHints(String focusedHint, String unfocusedHint) {
        this.focusedHint = focusedHint;
        this.unfocusedHint = unfocusedHint;

        updateHint();
    }

    private void initView() {
        View view = View.inflate(getContext(), R.layout.pwd_input_line_layout, this);
        underlineView = view.findViewById(R.id.underlineView);
        clearIcon = view.findViewById(R.id.clearIcon);
    }

    private void updateHint() {
        if (editText != null && !TextUtils.isEmpty(focusedHint) && !TextUtils.isEmpty(unfocusedHint)) {
            // The focused hint shows while typing and the unfocused hint at rest.
            if (editText.hasFocus()) {
                editText.setHint(focusedHint);
            } else {
                editText.setHint(unfocusedHint);
            }
        }
    }

    /**
     * Replaces any focus listener already on the field. clearView may be null, in which case only
     * this view's own icon and hints change.
     */
    public void bindEditText(EditText editText, View clearView) {
        this.editText = editText;
        this.editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (clearView != null) {
                        if (editText.getText().toString().length() > 0) {
                            clearView.setVisibility(View.VISIBLE);
                        }
                    }
                    showClearIcon(true);
                } else {
                    if (clearView != null) {
                        // On focus loss, the outside clear view stays visible for 100 ms before it
                        // is hidden.
                        clearView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                clearView.setVisibility(View.GONE);
                            }
                        }, 100);
                    }

                    hideClearIcon();
                }

                updateHint();
            }
        });

        this.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only a field that is blank after trimming and has focus shows clearIcon, without
                // animation; any text hides it.
                if (TextUtils.isEmpty(s.toString().trim()) && editText.hasFocus()) {
                    showClearIcon(false);
                } else {
                    hideClearIcon();
                }
            }
        });

        hideClearIcon();
    }

    /**
     * Returns early when the field holds non-blank text. Otherwise clearIcon is made visible
     * before any animation starts.
     */
    private void showClearIcon(boolean animated) {
        if (TextUtils.isEmpty(editText.getText().toString().trim())) {
            clearIcon.setVisibility(VISIBLE);
        } else {
            return;
        }

        if (animated) {
            if (widthAnimator == null) {
                // For example, with a 300 px underline the width grows from 0 to 300 over 400 ms,
                // speeding up as it goes. If the underline is not yet measured, the range is 0 to
                // 0.
                widthAnimator = ValueAnimator.ofInt(0, underlineView.getMeasuredWidth());
                widthAnimator.setDuration(400);
                widthAnimator.setRepeatCount(0);
                widthAnimator.setInterpolator(new AccelerateInterpolator());
            }

            // Cancelling first makes a new focus restart the grow from zero instead of running two
            // animations at once.
            widthAnimator.cancel();

            final LayoutParams params = (LayoutParams) clearIcon.getLayoutParams();
            // Any earlier update listener is removed before a new one is added, so only one
            // listener is active at a time.
            widthAnimator.removeAllUpdateListeners();
            widthAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Writes each animated value into the same LayoutParams and sets them again,
                    // so the new width triggers a relayout.
                    params.width = (int) animation.getAnimatedValue();
                    clearIcon.setLayoutParams(params);
                }
            });

            widthAnimator.start();
        }
    }

    private void hideClearIcon() {
        // Hides the icon without cancelling a running animation.
        clearIcon.setVisibility(GONE);
    }
}
