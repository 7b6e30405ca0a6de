// Stand-in for ImagePicker (com.lzy.imagepicker), which no registry serves.
package com.lzy.imagepicker.view;

/** Only the crop frame shapes are used by the app (and this stand-in never crops). */
public class CropImageView {
    public enum Style {
        RECTANGLE
    }
}
