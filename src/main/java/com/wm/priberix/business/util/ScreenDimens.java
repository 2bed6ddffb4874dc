/*
 * Holds pixel sizes for a set of fixed dp values, computed from the application context when the
 * singleton is first requested, plus helpers that derive widths from the screen width. The first
 * getInstance call loads the holder class, whose initializer runs the private constructor. Every
 * later call reuses the same fields, so screenWidth and every size keep the values they had at
 * that moment. The named layout sizes are copies of some of the dp values.
 */
package com.wm.priberix.business.util;

import android.content.Context;

import com.priberix.framework.utils.AndroidUtil;
import com.wm.priberix.PriberixApplication;

public class ScreenDimens {

    /**
     * The JVM initializes this holder class once, on first access from getInstance, so
     * construction is lazy and happens a single time even when several threads call at once.
     */
    private static class InstanceHolder {
        private static ScreenDimens mInstance = new ScreenDimens();
    }

    public static ScreenDimens getInstance() {
        return InstanceHolder.mInstance;
    }

    /**
     * Screen width in pixels as AndroidUtil reported it when the instance was built; each dpN
     * field below holds the pixel size of N dp.
     */
    public int screenWidth;

    public int dp2;

    public int dp8;

    public int dp5;

    public int dp13;

    public int dp20;

    //与dp32差8
    public int dp24;

    public int dp32;

    public int dp10;

    public int dp15;

    public int dp45;

    public int dp48;

    public int dp44;

    public int dp18;

    //与dp32差10
    public int dp22;

    public int dp36;

    //16+1
    public int dp17;

    public int dp127;

    public int dp70;

    public int dp30;

    public int dp157;

    public int dp40;

    public int dp58;

    public int dp50;

    public int dp55;

    public int dp85;

    public int dp53;

    public int dp28;

    public int dp84;

    public int dp80;

    public int dp52;

    public int dp60;

    /** Corner radius of the article covers. */
    public int cornerRadius;
    /** Offline home: gap between the status bar and the store entries. */
    public int storeEntryTopMargin;
    /** Offline home: icon, label and bottom banner of the store entries, and the store logos. */
    public int entryIconSize;
    public int entryLabelWidth;
    public int entryLabelHeight;
    public int bottomEntryWidth;
    public int bottomEntryHeight;
    public int headerLogoSize;
    public int actionBarLogoSize;

    /**
     * Requires PriberixApplication.getContext() to return a usable context by the time getInstance
     * is first called.
     */
    private ScreenDimens() {
        Context context = PriberixApplication.getContext();
        screenWidth = AndroidUtil.getScreenWidth(context);
        dp2 = AndroidUtil.dp2px(context, 2);
        dp5 = AndroidUtil.dp2px(context, 5);
        dp8 = AndroidUtil.dp2px(context, 8);
        dp10 = AndroidUtil.dp2px(context, 10);
        dp13 = AndroidUtil.dp2px(context, 13);
        dp15 = AndroidUtil.dp2px(context, 15);
        AndroidUtil.dp2px(context, 16);
        dp17 = AndroidUtil.dp2px(context, 17);
        dp18 = AndroidUtil.dp2px(context, 18);
        dp20 = AndroidUtil.dp2px(context, 20);
        dp22 = AndroidUtil.dp2px(context, 22);
        dp24 = AndroidUtil.dp2px(context, 24);
        AndroidUtil.dp2px(context, 25);
        dp28 = AndroidUtil.dp2px(context, 28);
        dp30 = AndroidUtil.dp2px(context, 30);
        dp32 = AndroidUtil.dp2px(context, 32);
        dp36 = AndroidUtil.dp2px(context, 36);
        dp40 = AndroidUtil.dp2px(context, 40);
        dp44 = AndroidUtil.dp2px(context, 44);
        dp45 = AndroidUtil.dp2px(context, 45);
        dp48 = AndroidUtil.dp2px(context, 48);
        dp50 = AndroidUtil.dp2px(context, 50);
        dp52 = AndroidUtil.dp2px(context, 52);
        dp53 = AndroidUtil.dp2px(context, 53);
        dp55 = AndroidUtil.dp2px(context, 55);
        dp58 = AndroidUtil.dp2px(context, 58);
        dp60 = AndroidUtil.dp2px(context, 60);
        dp70 = AndroidUtil.dp2px(context, 70);
        dp80 = AndroidUtil.dp2px(context, 80);
        dp84 = AndroidUtil.dp2px(context, 84);
        dp85 = AndroidUtil.dp2px(context, 85);
        AndroidUtil.dp2px(context, 100);
        AndroidUtil.dp2px(context, 110);
        dp127 = AndroidUtil.dp2px(context, 127);
        dp157 = AndroidUtil.dp2px(context, 157);
        AndroidUtil.dp2px(context, 200);
        // These copy the int values, so assigning dp8 later does not change cornerRadius.
        cornerRadius = dp8;
        storeEntryTopMargin = dp44;
        entryIconSize = dp24;
        entryLabelWidth = dp36;
        entryLabelHeight = dp15;
        bottomEntryWidth = dp60;
        bottomEntryHeight = dp60;
        headerLogoSize = dp50;
        actionBarLogoSize = dp30;
    }

    /**
     * Screen width minus dp converted to pixels; for example, a 1080 px width with 30 dp mapping
     * to 90 px gives 990. The result is negative when dp is wider than the screen.
     */
    public int subtractDp(int dp) {
        return screenWidth - AndroidUtil.dp2px(PriberixApplication.getContext(), dp);
    }

    public int widthMinusDp(int dp) {
        return subtractDp(dp);
    }

    public int getItemWidth(int subtractDp, float number) {
        return getWidthPerUnit(subtractDp, number);
    }

    //获取均分宽度
    public int getWidthPerUnit(int subtractDp, float number) {
        // Splits the width left after subtracting subtractDp among number units, dividing as float
        // and truncating; for example, 990 px left gives 330 for number 3 and 396 for number 2.5.
        return (int) ((screenWidth - AndroidUtil.dp2px(PriberixApplication.getContext(), subtractDp)) / number);
    }

    /**
     * Computes reference * designDim / desigWid in double and truncates; for example, 1080, 375
     * and 100 give 288.
     */
    public int scaleFromReference(int reference, int desigWid, int designDim) {
        return Double.valueOf(Integer.valueOf(reference).doubleValue() * designDim / desigWid).intValue();
    }

    /**
     * Computes desigWid * designDim / desigHei in double and truncates; for example, desigHei 200,
     * desigWid 300 and designDim 100 give 150.
     */
    public int proportionalLength(int desigHei, int desigWid, int designDim) {
        return Double.valueOf(Integer.valueOf(desigWid).doubleValue() * designDim / desigHei).intValue();
    }


}
