package com.wm.priberix.pages.photo.cameraview;

import androidx.annotation.NonNull;

/**
 * Told when the camera view has taken a picture.
 */
public interface CameraPictureListener {
    void onPictureTaken(@NonNull PictureResult result);
}
