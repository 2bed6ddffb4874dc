/*
 * Static checks that flag simple sequences: one repeated character, or digits that each step one
 * up or one down from the previous.
 */
package com.wm.priberix.pages.pay;

public class SimplePatternChecker {

    /**
     * Needs at least one character, since charAt(0) is read first. Characters are not checked to
     * be digits, so "aaaa" passes, as does any single character.
     */
    public static boolean isAllSameDigit(String pwd) {
        char firstDigit = pwd.charAt(0);
        for (int i = 0; i < pwd.length(); i++) {
            if (firstDigit != pwd.charAt(i)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Every character must be a digit and each must be one more than the one before, with no wrap:
     * "3456" passes and "8901" fails at 9 to 0. An empty string passes because no check fails.
     */
    public static boolean isAscendingDigits(String digits) {
        boolean isAllDigits = true;
        for (int i = 0; i < digits.length(); i++) {
            if (!Character.isDigit(digits.charAt(i))) {
                isAllDigits = false;
                break;
            }
        }

        boolean ascending = true;
        if(isAllDigits){
            for (int i = 0; i < digits.length(); i++) {
                if (i > 0 && Integer.parseInt(digits.charAt(i) + "") != Integer.parseInt(digits.charAt(i - 1) + "") + 1) {
                    ascending = false;
                    break;
                }
            }
        }else{
            ascending = false;
        }
        return ascending;
    }

    /**
     * Mirror of isAscendingDigits with each digit one less than the previous: "4321" passes,
     * "1098" fails at 0 to 9.
     */
    public static boolean isDescendingDigits(String digits) {
        boolean isAllDigits = true;
        for (int i = 0; i < digits.length(); i++) {
            if (!Character.isDigit(digits.charAt(i))) {
                isAllDigits = false;
                break;
            }
        }

        boolean descending = true;
        if(isAllDigits){
            for (int i = 0; i < digits.length(); i++) {
                if (i > 0 && Integer.parseInt(digits.charAt(i) + "") != Integer.parseInt(digits.charAt(i - 1) + "") - 1) {
                    descending = false;
                    break;
                }
            }
        }else{
            descending = false;
        }
        return descending;
    }

}
