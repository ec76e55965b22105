// Stand-in for lzy ImagePicker's ImageItem (com.lzy.imagepicker, not served by any registry here):
// one image, by its file path or URL, handed between screens in intent extras.
package com.lzy.imagepicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {
    public String path;
}
