/*
 * Runs a full-screen, three-page walkthrough: a ViewPager of three drawables with dot indicators,
 * a tip text, a next/complete button and a close control. The page-change listener is the single
 * place that updates currentPage, the indicator highlight, the button label and the tip text.
 * initViewPager calls it once by hand to set up page 0. The next button either moves the pager
 * forward or dismisses on the last page.
 */
package com.df.module.freego.dialog;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.df.lib.ui.dialog.PriorityDialog;
import com.df.module.freego.R;
import com.df.module.freego.adapter.cart.ImagePagerAdapter;
import com.priberix.framework.utils.AndroidUtil;

public class HelpDialog extends PriorityDialog {
    private ViewPager viewPager;
    private LinearLayout indicatorContainer;
    private ImagePagerAdapter pagerAdapter;
    private TextView useTipText;
    private TextView nextButton;
    private LinearLayout closeButton;
    private View rootView;
    /**
     * The indicator currently drawn as selected; onPageSelected shrinks it before widening the new
     * one.
     */
    private View currentIndicator;

    /**
     * Mirrors the pager position through onPageSelected; the next button reads it to decide
     * whether to advance or close.
     */
    private int currentPage = 0;

    public HelpDialog(Context context) {
        super(context, R.style.base_alertdialog_style);
        rootView = View.inflate(context, R.layout.dialog_freego_help, null);

        viewPager = rootView.findViewById(R.id.view_pager);
        indicatorContainer = rootView.findViewById(R.id.ll_point);
        useTipText = rootView.findViewById(R.id.tv_use_tip);
        nextButton = rootView.findViewById(R.id.btn_next);
        closeButton = rootView.findViewById(R.id.ll_close);

        pagerAdapter = new ImagePagerAdapter(getContext());
        // Order matters: initIndicators gives the adapter its images and creates the indicator
        // children before initViewPager attaches the adapter and onPageSelected calls
        // getChildAt(position).
        initIndicators();
        initViewPager();

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 2 is the last index of the three images; adding a page means changing this test
                // and the label branches in onPageSelected.
                if (currentPage == 2) {
                    HelpDialog.this.dismiss();
                } else {
                    // The button does not update currentPage itself; setCurrentItem triggers
                    // onPageSelected, which does.
                    viewPager.setCurrentItem(currentPage + 1);
                }
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void dismiss() {
        // Only forwards to the superclass.
        super.dismiss();
    }

    @Override
    public void show() {
        super.show();
        setContentView(rootView);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Both dimensions match the parent, so the dialog fills the screen.
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setWindowAnimations(R.style.dialogAnim);
            window.setAttributes(params);
        }
    }

    private void initIndicators() {
        // The array length sets both the page count and the indicator count.
        int images[] = new int[]{R.drawable.freego_tip_image_one, R.drawable.freego_tip_image_two, R.drawable.freego_tip_image_three};
        pagerAdapter.setImages(images);
        for (int i = 0; i < images.length; i++) {
            View indicator = new View(getContext());
            int height = AndroidUtil.dp2px(getContext(), 5);
            int width = AndroidUtil.dp2px(getContext(), 15);
            LinearLayout.LayoutParams checkParams = new LinearLayout.LayoutParams(width, height);
            // The selected indicator is a 15x5dp bar and the others are 5x5dp squares with an 8dp
            // left margin; the first one starts selected and has no margin.
            LinearLayout.LayoutParams uncheckParams = new LinearLayout.LayoutParams(height, height);
            if (i != 0) {
                uncheckParams.leftMargin = AndroidUtil.dp2px(getContext(), 8);
                indicator.setLayoutParams(uncheckParams);
                indicator.setBackground(getContext().getResources().getDrawable(R.drawable.freego_indicator_uncheck));
            } else {
                indicator.setBackground(getContext().getResources().getDrawable(R.drawable.freego_indicator_check));
                indicator.setLayoutParams(checkParams);
                currentIndicator = indicator;
            }
            indicatorContainer.addView(indicator);
        }
    }

    private void initViewPager() {
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(pageChangeListener);
        // Adding a listener does not replay the current selection, so this call applies page 0's
        // label and tip; it re-highlights the first indicator, which is already currentIndicator.
        pageChangeListener.onPageSelected(viewPager.getCurrentItem());
    }

    /**
     * Field initializers run before the constructor body, so this listener already exists when the
     * constructor calls initViewPager, even though it is declared further down.
     */
    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            currentPage = position;
            if (viewPager.getAdapter() != null && viewPager.getAdapter().getCount() > 0) {
                int height = AndroidUtil.dp2px(getContext(), 5);
                int width = AndroidUtil.dp2px(getContext(), 15);
                if (currentIndicator != null) {
                    currentIndicator.setBackground(getContext().getResources().getDrawable(R.drawable.freego_indicator_uncheck));
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) currentIndicator.getLayoutParams();
                    // The old indicator's width is set to the 5dp height value, turning it back
                    // into a square.
                    params.width = height;
                    currentIndicator.setLayoutParams(params);
                }
                if (indicatorContainer != null) {
                    // Relies on indicators having been added in image order, so child index equals
                    // page index.
                    View indicator = indicatorContainer.getChildAt(position);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) indicator.getLayoutParams();
                    params.width = width;
                    indicator.setBackground(getContext().getResources().getDrawable(R.drawable.freego_indicator_check));
                    indicator.setLayoutParams(params);
                    currentIndicator = indicator;
                }
                if (position == 0) {
                    nextButton.setText(getContext().getString(R.string.free_dialog_help_btn_next));
                    useTipText.setText(getContext().getString(R.string.free_dialog_help_step_one));
                } else if (position == 1) {
                    nextButton.setText(getContext().getString(R.string.free_dialog_help_btn_next));
                    useTipText.setText(getContext().getString(R.string.free_dialog_help_step_second));
                } else {
                    nextButton.setText(getContext().getString(R.string.free_dialog_help_btn_complete));
                    useTipText.setText(getContext().getString(R.string.free_dialog_help_step_three));
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

}
