/*
 * Told by the float view when a touch on its image begins and when a drag ends.
 */
package com.wm.priberix.pages.home.advert;

public interface AdvertDragListener {
    public void onDragEnd();
    public void onDragStart();
}
