/*
 * Receives each advert response fanned out by HomeAdvertManager: the payload on success, or a
 * numeric code and a message on error.
 */
package com.wm.priberix.pages.home.advert;

import com.wm.priberix.business.dto.homepage.HomeAdvertPo;

public interface AdvertListener {
    public void onAdvertSuccess(HomeAdvertPo homeAdvertPo);

    public void onAdvertError(int code, String msg);
}
