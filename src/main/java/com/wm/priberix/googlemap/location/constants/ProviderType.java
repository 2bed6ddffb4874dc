/*
 * Source-only int annotation for location provider kinds, numbered 0 to 4, where NONE is 0.
 */
package com.wm.priberix.googlemap.location.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@SuppressWarnings("unused")
public @interface ProviderType {
    int NONE = 0, GOOGLE_PLAY_SERVICES = 1, GPS = 2, NETWORK = 3, DEFAULT_PROVIDERS = 4;
}
