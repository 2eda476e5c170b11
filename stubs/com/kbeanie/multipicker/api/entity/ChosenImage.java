// Stand-in for com.kbeanie.multipicker (MultiPicker image picker), written from its caller ThemeUploader.
package com.kbeanie.multipicker.api.entity;

/** One picked image: the path of its file on this device. */
public class ChosenImage {

    private final String originalPath;

    public ChosenImage(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }
}
