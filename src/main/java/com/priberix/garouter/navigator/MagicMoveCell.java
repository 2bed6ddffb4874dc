package com.priberix.garouter.navigator;

import android.view.View;

/**
 * A magic-move entry that also asks for a 3D turn of its view around the X or Y axis.
 */
public class MagicMoveCell {
    private View view;
    private boolean rotate3DByX;
    private boolean rotate3DByY;

    public MagicMoveCell(View view, boolean rotate3DByX, boolean rotate3DByY) {
        this.view = view;
        this.rotate3DByX = rotate3DByX;
        this.rotate3DByY = rotate3DByY;
    }

    public View getView() {
        return view;
    }

    public boolean isRotate3DByX() {
        return rotate3DByX;
    }

    public boolean isRotate3DByY() {
        return rotate3DByY;
    }
}
