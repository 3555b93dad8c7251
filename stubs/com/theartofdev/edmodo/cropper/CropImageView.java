/*
 * Stand-in for the image cropper library's view (not served): only the guideline modes that
 * callers pass to CropImage's builder. The stand-in shows no crop frame.
 */
package com.theartofdev.edmodo.cropper;

public final class CropImageView {

    private CropImageView() {
    }

    public enum Guidelines {
        OFF, ON_TOUCH, ON
    }
}
