/*
 * Carries one loudness value in decibels, posted on EventBus by AudioRecorder.
 */
package com.wm.priberix.pages.mine.assistant.event;

public class AudioLevelEvent {
    public double level;

    public AudioLevelEvent(double level) {
        this.level = level;
    }
}
