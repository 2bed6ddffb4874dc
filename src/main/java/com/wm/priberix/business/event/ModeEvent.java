/*
 * Event carrying a mode number; the constructor does not check it against MODE_ONE or MODE_TWO.
 */
package com.wm.priberix.business.event;

public class ModeEvent {
    public static int MODE_ONE = 1;
    public static int MODE_TWO = 2;

    public int mode;

    public ModeEvent(int mode) {
        this.mode = mode;
    }
}
