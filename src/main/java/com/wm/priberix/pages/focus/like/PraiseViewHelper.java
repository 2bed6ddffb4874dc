/*
 * Binds like, comment and browse counts into TextViews with placeholder labels, and handles a like
 * tap by overlaying a one-shot Lottie animation on the top page. The three track methods each pass
 * the login gate, then hand one key or a topic and content id pair to playLikeAnimation. When the
 * animation starts, the current time is stored, a fixed native route is forwarded and an EventBus
 * event carrying the ids is posted; when it ends the overlay is removed. isPositiveCount decides
 * whether the current user's own count marks the item as liked.
 */
package com.wm.priberix.pages.focus.like;

import android.animation.Animator;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieResult;
import com.df.lib.ui.widget.DMLottieAnimationView;
import com.priberix.framework.BasePage;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.DMLog;
import com.priberix.framework.views.refreshlayout.SimpleAnimatorListener;
import com.priberix.framework.R;
import com.wm.priberix.business.dto.homepage.ArticleCategoryInfo;
import com.wm.priberix.business.dto.homepage.IndexConfigPo;
import com.wm.priberix.business.dto.homepage.RecommendContentInfo;
import com.wm.priberix.business.event.RefreshHomeAdapterEvent;
import com.wm.priberix.business.event.ShowPraiseEvent;
import com.wm.priberix.business.prefs.AppPreferences;
import com.wm.priberix.business.util.LottieLoader;
import com.wm.priberix.business.util.UserGate;
import com.wm.priberix.pages.main.Main;

import de.greenrobot.event.EventBus;

public class PraiseViewHelper {

    private static final String TAG = "a";

    /**
     * A missing or "0" count shows the placeholder text with the gray icon; otherwise the icon is
     * pink only if the current user's own count parses above zero.
     */
    public static void bindUpvoteCount(TextView textView, IndexConfigPo data) {
        Context context = textView.getContext();
        if (TextUtils.isEmpty(data.upvoteCount) || "0".equals(data.upvoteCount)) {
            textView.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ic_like_gray), null, null, null);
            textView.setText("点赞");
        } else {
            if (isPositiveCount(data.curUserUpvoteCount))
                textView.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ic_like_pink_small), null, null, null);
            else
                textView.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ic_like_gray), null, null, null);
            textView.setText(String.format("%1$s", data.upvoteCount));
        }
    }

    /**
     * Empty text is caught first, so the endsWith test is true only for "0" and both cases show
     * the placeholder label; any other text, even non-numeric, is shown as given.
     */
    public static void bindUpvoteText(TextView textView, String text) {
        if (TextUtils.isEmpty(text) || "0".endsWith(text)) {
            textView.setText("点赞");
        } else {
            textView.setText(String.format("%1$s", text));
        }
    }

    /**
     * Same rule as bindUpvoteText, with the comment label as placeholder.
     */
    public static void bindCommentText(TextView textView, String text) {
        if (TextUtils.isEmpty(text) || "0".endsWith(text)) {
            textView.setText("评论");
        } else {
            textView.setText(String.format("%1$s", text));
        }
    }

    /**
     * Same rule, with the browse label as placeholder.
     */
    public static void bindBrowseText(TextView textView, String text) {
        if (TextUtils.isEmpty(text) || "0".endsWith(text)) {
            textView.setText("浏览");
        } else {
            textView.setText(String.format("%1$s", text));
        }
    }

    public static void trackIndexClick(View view, IndexConfigPo data) {
        // Returns without animating when requireLogin returns false.
        if (!UserGate.requireLogin(view.getContext(), Main.getInstance().getGANavigator())) {
            return;
        }
        // A null item or an empty key skips the animation, because the key is what the posted
        // event carries.
        if (data != null && !TextUtils.isEmpty(data.key)) {
            playLikeAnimation(view, data.key);
        }
    }

    public static void trackArticleClick(View view, ArticleCategoryInfo articleInfo) {
        if (!UserGate.requireLogin(view.getContext(), Main.getInstance().getGANavigator())) {
            return;
        }
        if (articleInfo != null && !TextUtils.isEmpty(articleInfo.key)) {
            playLikeAnimation(view, articleInfo.key);
        }
    }

    public static void trackContentClick(View view, RecommendContentInfo recommendContentInfo) {
        if (!UserGate.requireLogin(view.getContext(), Main.getInstance().getGANavigator())) {
            return;
        }
        // Both ids must be present; passing two arguments makes playLikeAnimation post a
        // ShowPraiseEvent instead of a RefreshHomeAdapterEvent.
        if (recommendContentInfo != null && !TextUtils.isEmpty(recommendContentInfo.topicId)
                && !TextUtils.isEmpty(recommendContentInfo.contentId)) {
            playLikeAnimation(view, recommendContentInfo.topicId, recommendContentInfo.contentId);
        }
    }

    /**
     * The number of args selects the event posted at animation start: one posts
     * RefreshHomeAdapterEvent, two post ShowPraiseEvent, and any other count posts none.
     */
    public static void playLikeAnimation(View view, final String... args) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        DMLog.d(TAG, "location x=" + location[0] + " y=" + location[1]);
        Context context = view.getContext();
        String zipPath = "lottie/focus/like.zip";
        final LottieAnimationView lottieAnimationView = new DMLottieAnimationView(context);
        lottieAnimationView.setRenderMode(com.airbnb.lottie.RenderMode.HARDWARE);
        lottieAnimationView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Attaches the overlay to the navigator's top page, which is cast to BasePage and must be
        // one.
        final BasePage basePage = (BasePage) Main.getInstance().getGANavigator().getTopPage();
        int width = AndroidUtil.dp2px(context, 350);
        int height = AndroidUtil.dp2px(context, 400);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        // Offsets the 350x400 dp frame around the tapped view; at density 1, a view at window
        // x=300, y=500 gives margins of 50 and 310.
        params.leftMargin = location[0] - AndroidUtil.dp2px(context, 250);
        params.topMargin = location[1] - AndroidUtil.dp2px(context, 190);
        basePage.addView(lottieAnimationView, params);
        LottieResult<LottieComposition> task = LottieLoader.fromAssets(context, zipPath);
        // Without a loaded composition nothing plays, so the method returns before any listener is
        // set.
        if (task != null && task.getValue() != null) {
            lottieAnimationView.setComposition(task.getValue());
        } else {
            return;
        }
        // Plays once; the end callback then detaches the overlay.
        lottieAnimationView.setRepeatCount(0);
        lottieAnimationView.addAnimatorListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Runs in the start callback, so the time, the route and the event go out as soon
                // as the animation begins rather than after it.
                AppPreferences.setDmTimeMillis(System.currentTimeMillis());
                Main.getInstance().getGANavigator().forward("app://Native?type=20&action=1&duration=50");

                if (args.length == 1)
                    EventBus.getDefault().post(new RefreshHomeAdapterEvent(true, args[0]));
                else if (args.length == 2)
                    EventBus.getDefault().post(new ShowPraiseEvent(true, args[0], args[1]));

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                basePage.removeView(lottieAnimationView);
            }
        });
        lottieAnimationView.playAnimation();
    }

    public static boolean isPositiveCount(String count) {
        if (TextUtils.isEmpty(count) || "0".equals(count)) {
            return false;
        } else {
            try {
                // Parses as a long: "3" gives true and "-2" false, while non-numeric text such as
                // "1.5" throws, prints the trace and gives false.
                return Long.parseLong(count) > 0;
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return false;
            }
        }
    }

}
