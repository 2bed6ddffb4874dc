/*
 * Declares a holder type with one accessor typed as an Android camera.
 */
package app.camera;

import android.hardware.Camera;

public class CameraHolder {
	public Camera getCamera() {
		throw null;
	}
}
