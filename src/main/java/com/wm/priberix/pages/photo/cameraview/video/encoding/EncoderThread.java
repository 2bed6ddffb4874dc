/*
 * Empty annotation type with no elements; it sets no retention or target, so the defaults apply.
 */
package com.wm.priberix.pages.photo.cameraview.video.encoding;

public @interface EncoderThread {
}
