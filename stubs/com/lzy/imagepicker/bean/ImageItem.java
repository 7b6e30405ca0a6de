// Stand-in for ImagePicker (com.lzy.imagepicker), which no registry serves.
package com.lzy.imagepicker.bean;

import java.io.Serializable;

/** A picked image: file name and absolute path. */
public class ImageItem implements Serializable {
    public String name;
    public String path;
}
