/*
 * Shows up to three ring images as a volume indicator. setRingLevel makes the view visible and
 * shows one, two or three rings by level, and hide removes the whole view from layout. The rings
 * come from view_voice_ring, bound after inflating in each constructor.
 */
package com.wm.priberix.pages.mine.assistant.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wm.priberix.R;

public class VoiceRingView extends FrameLayout {

    LayoutInflater inflater;

    @BindView(R.id.iv_ring1)
    ImageView ivRing1;
    @BindView(R.id.iv_ring2)
    ImageView ivRing2;
    @BindView(R.id.iv_ring3)
    ImageView ivRing3;

    public VoiceRingView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_voice_ring, this);
        ButterKnife.bind(this, this);
    }

    public VoiceRingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VoiceRingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    /**
     * Levels of 1 or lower, including zero and negatives, show ring 1 only; 2 shows rings 1 and 2;
     * 3 and above, e.g. 5, show all three. Rings are added cumulatively, so ring 1 is visible in
     * every case.
     */
    public void setRingLevel(int level) {
        setVisibility(View.VISIBLE);
        if (level <= 1) {
            ivRing1.setVisibility(View.VISIBLE);
            ivRing2.setVisibility(View.GONE);
            ivRing3.setVisibility(View.GONE);
        } else if (level <= 2) {
            ivRing1.setVisibility(View.VISIBLE);
            ivRing2.setVisibility(View.VISIBLE);
            ivRing3.setVisibility(View.GONE);
        } else {
            ivRing1.setVisibility(View.VISIBLE);
            ivRing2.setVisibility(View.VISIBLE);
            ivRing3.setVisibility(View.VISIBLE);
        }
    }
}
