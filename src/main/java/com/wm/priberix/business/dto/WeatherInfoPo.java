/*
 * Weather display data: an image link, a text and the temperature, each kept as a string.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.other.INoConfuse;

public class WeatherInfoPo implements INoConfuse {
    public String weatherImg;
    public String weatherText;
    public String temperature;
}
