/*
 * Event carrying a single integer code, set once by its constructor.
 */
package com.wm.priberix.business.event;

public class CodeEvent {
    public int code;

    public CodeEvent(int code) {
        this.code = code;
    }
}
