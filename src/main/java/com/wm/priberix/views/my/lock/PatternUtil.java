package com.wm.priberix.views.my.lock;

import android.text.TextUtils;

import java.util.List;

/**
 * A pattern as the string the server keeps: the index (row * 3 + column, 0..8) of each cell in
 * drawing order, e.g. an "L" down the left column and along the bottom is "03678".
 */
public class PatternUtil {

    public static String toPatternString(List<LockPatternView.Cell> pattern) {
        StringBuilder sb = new StringBuilder();
        if (pattern != null) {
            for (LockPatternView.Cell cell : pattern) {
                sb.append(cell.getRow() * 3 + cell.getColumn());
            }
        }
        return sb.toString();
    }

    public static boolean isPatternCorrect(List<LockPatternView.Cell> pattern, String savedPattern) {
        return !TextUtils.isEmpty(savedPattern) && savedPattern.equals(toPatternString(pattern));
    }
}
