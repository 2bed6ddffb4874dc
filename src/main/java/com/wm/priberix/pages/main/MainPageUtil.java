/*
 * Its constructor accepts the Main page but keeps neither it nor any other state.
 */
package com.wm.priberix.pages.main;

public class MainPageUtil {

    public MainPageUtil(Main mainActivity) {
    }
}
