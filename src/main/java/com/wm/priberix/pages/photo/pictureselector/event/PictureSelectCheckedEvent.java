package com.wm.priberix.pages.photo.pictureselector.event;

import com.priberix.framework.module.event.BaseEvent;
import com.wm.priberix.pages.photo.pictureselector.model.LocalMedia;

/**
 * Posted when a photo is checked or unchecked, so the grid can redraw its cells.
 */
public class PictureSelectCheckedEvent extends BaseEvent {
    public LocalMedia media;

    public PictureSelectCheckedEvent(LocalMedia media) {
        this.media = media;
    }
}
