package com.ss.berris.themes

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Hosts ThemeUploader. The host app starts it with the theme's settings as intent extras, which
 * become the uploader's arguments. Results and permission answers are handed to the uploader, and
 * its success dialog finishes this activity.
 */
class ThemeUploadActivity : AppCompatActivity() {

    private lateinit var uploader: ThemeUploader

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        uploader = ThemeUploader(this, intent.extras ?: Bundle(), null)
        if (savedInstanceState == null) uploader.showScreenshotHint()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        uploader.onActivityResult(requestCode, resultCode, data)
    }

    // Reading the screenshot needs the first permission asked, READ_EXTERNAL_STORAGE.
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        uploader.onPermissionResult(requestCode, grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED)
    }
}
