// Stand-in for com.kbeanie.multipicker (MultiPicker image picker), written from its caller ThemeUploader.
package com.kbeanie.multipicker.api;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.kbeanie.multipicker.api.callbacks.ImagePickerCallback;
import com.kbeanie.multipicker.api.entity.ChosenImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;

/**
 * pickImage opens the system picker for one image with request code 3111; the activity hands the
 * result to submit, which turns it into a file path (a content URI is copied into the app's cache
 * first) and reports it to the callback. This stand-in makes no thumbnails and reads no metadata.
 */
public class ImagePicker {

    public static final int PICK_IMAGE_DEVICE = 3111;

    private final Activity activity;
    private ImagePickerCallback callback;

    public ImagePicker(Activity activity) {
        this.activity = activity;
    }

    public void shouldGenerateMetadata(boolean generate) {
    }

    public void shouldGenerateThumbnails(boolean generate) {
    }

    public void setImagePickerCallback(ImagePickerCallback callback) {
        this.callback = callback;
    }

    public void pickImage() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        activity.startActivityForResult(intent, PICK_IMAGE_DEVICE);
    }

    public void submit(Intent data) {
        Uri uri = data == null ? null : data.getData();
        if (uri == null) {
            callback.onError("No image was picked");
            return;
        }
        if ("file".equals(uri.getScheme())) {
            callback.onImagesChosen(Collections.singletonList(new ChosenImage(uri.getPath())));
            return;
        }
        File file = new File(activity.getCacheDir(), "picked_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        } catch (Exception e) {
            callback.onError(String.valueOf(e.getMessage()));
            return;
        }
        callback.onImagesChosen(Collections.singletonList(new ChosenImage(file.getAbsolutePath())));
    }
}
