/*
 * Callbacks that advert views fire when their image is tapped or the advert is closed.
 */
package com.wm.priberix.pages.home.advert;

public interface AdvertActionListener {
    public void onImageClick();
    public void dismiss();
}
