// Stand-in for the RxPicker library's ImageItem: one picked image, as a file path.
package com.caimuhao.rxpicker.bean;

public class ImageItem {

    private final String path;

    public ImageItem(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
