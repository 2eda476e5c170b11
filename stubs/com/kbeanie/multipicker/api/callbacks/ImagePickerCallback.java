// Stand-in for com.kbeanie.multipicker (MultiPicker image picker), written from its caller ThemeUploader.
package com.kbeanie.multipicker.api.callbacks;

import com.kbeanie.multipicker.api.entity.ChosenImage;

import java.util.List;

public interface ImagePickerCallback {
    void onError(String message);

    void onImagesChosen(List<ChosenImage> images);
}
