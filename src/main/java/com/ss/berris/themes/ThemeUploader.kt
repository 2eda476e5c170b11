/*
 * Publishes the current console setup as a shared theme: once storage permission is granted the
 * user picks a screenshot, the wallpaper is uploaded if it is a local file, then the screenshot,
 * and finally a theme record is saved with a JSON snapshot of settings and the preview URL. The
 * host must forward permission and activity results to onPermissionResult and onActivityResult,
 * because the flow only continues through them. Each upload starts inside the success callback of
 * the one before, so any failure stops the rest. A successful save shows a dialog whose dismissal
 * finishes the activity.
 */
package com.ss.berris.themes

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import com.kbeanie.multipicker.api.ImagePicker
import com.kbeanie.multipicker.api.callbacks.ImagePickerCallback
import com.kbeanie.multipicker.api.entity.ChosenImage
import com.ss.a2is.h3d.pro.R
import com.ss.aris.ConsoleSettings
import com.ss.aris.open.console.functionality.ITextureAris.ColorType
import com.ss.aris.open.util.FileUtil
import com.ss.arison.configs.ConfigKeys
import com.ss.arison.plugins.PluginSlotStore
import com.ss.berris.impl.PointsManager
import indi.shinado.piping.account.UserInfo
import indi.shinado.piping.config.InternalConfigs
import indi.shinado.piping.saas.ISucceedCallback
import indi.shinado.piping.saas.SaasFactory
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import org.json.JSONObject

/**
 * arguments holds int values read under ConfigKeys names, and a missing key reads as 0; when
 * fragment is given it receives the permission request instead of activity.
 */
class ThemeUploader(
    private val activity: Activity,
    private val arguments: Bundle,
    private val userInfo: UserInfo?,
    private val fragment: Fragment? = null
) {

    private val picker = ImagePicker(activity)
    private val context = activity
    private val configs = InternalConfigs(context, context.packageName)

    init {
        // The callback below uses only the original path, so no metadata or thumbnails are
        // generated.
        picker.shouldGenerateMetadata(false)
        picker.shouldGenerateThumbnails(false)

        picker.setImagePickerCallback(object : ImagePickerCallback {
            override fun onError(s: String?) {}

            override fun onImagesChosen(list: List<ChosenImage>?) {
                // A null or empty selection returns without starting any upload.
                if (list.isNullOrEmpty()) return

                list[0].originalPath?.takeIf { it.isNotEmpty() }?.let { raw ->
                    val uri = if (!raw.contains("://")) "file://$raw" else raw
                    publishTheme(uri)
                }
            }
        })
    }

    /**
     * Reads the Bundle int under the color prefix joined with the type's string form and passes it
     * with the type to configs.getTextColor.
     */
    private fun getColor(type: ColorType): Int =
        configs.getTextColor(type, arguments.getInt(ConfigKeys.colorPrefix() + type))

    private fun getString(id: Int): String = context.getString(id)

    // ── Wallpaper resolution ──────────────────────────────────────

    private fun publishTheme(screenshotUri: String) {
        // The stored wallpaper may be a URL, a number or a local path; the config JSON embeds it,
        // so any local file must be uploaded before the JSON is built.
        val wallpaperId = PointsManager(context).getWallpaper(context.packageName)

        // Already have a resolved URL or ID
        val isResolved = wallpaperId.startsWith("http://") ||
                wallpaperId.startsWith("https://") ||
                runCatching { wallpaperId.toInt() }.isSuccess

        if (isResolved) {
            uploadScreenshot(screenshotUri) { previewUrl ->
                uploadTheme(buildConfigJson(wallpaperId), previewUrl)
            }
            return
        }

        // Wallpaper is a local file — upload it first
        uploadWallpaper(wallpaperId) { wallpaperUrl ->
            uploadScreenshot(screenshotUri) { previewUrl ->
                uploadTheme(buildConfigJson(wallpaperUrl), previewUrl)
            }
        }
    }

    // ── Theme upload ──────────────────────────────────────────────

    private fun uploadTheme(configJson: String, previewUrl: String) {
        // The dialog is dismissed on both success and failure of the save.
        val progress = ProgressDialog(context).apply {
            setTitle(getString(R.string.theme_uploading))
            show()
        }

        // The record gets the config JSON, a fixed minVersion and package name and the preview
        // URL, and save runs only after every put.
        SaasFactory.getUploadTheme(context).also { theme ->
            theme.put("cConfigs", configJson)
            theme.put("minVersion", 340)
            theme.put("cPackageName", "com.ss.aris")
            theme.put("cPreview", previewUrl)
        }.save(object : ISucceedCallback {
            override fun onSucceed(key: String) {
                progress.dismiss()
                showSuccessDialog()
            }

            override fun onFail(msg: String) {
                progress.dismiss()
                showUploadFailed(msg)
            }
        })
    }

    // ── File uploads ──────────────────────────────────────────────

    private fun uploadScreenshot(uri: String?, onComplete: (String) -> Unit) {
        val path = uri?.replace("file:/", "")
        val bytes = FileUtil.getBytes(path)
        val title = getString(R.string.theme_screenshot_uploading)
        val name = "screen/${System.currentTimeMillis()}.jpg"
        uploadFile(title, name, bytes, onComplete)
    }

    private fun uploadWallpaper(path: String, onComplete: (String) -> Unit) {
        // The buffer is sized from file.length(), so the whole file is sent as one byte array.
        val file = File(path.replace("file:/", ""))
        val bytes = ByteArray(file.length().toInt())
        try {
            val stream = BufferedInputStream(FileInputStream(file))
            stream.read(bytes, 0, bytes.size)
            stream.close()
            val title = activity.getString(R.string.theme_wallpaper_uploading)
            val name = "wpp/${System.currentTimeMillis()}.jpg"
            uploadFile(title, name, bytes, onComplete)
        } catch (e: Exception) {
            // A read error is shown and the chain stops, as a failed upload does.
            showUploadFailed(e.toString())
        }
    }

    /**
     * Shared step for both uploads: shows a horizontal 0–100 bar, saves the bytes under name, and
     * on success passes the returned key to onComplete, which callers treat as the file's URL.
     */
    private fun uploadFile(
        title: String,
        name: String,
        bytes: ByteArray,
        onComplete: (String) -> Unit
    ) {
        val progress = ProgressDialog(context).apply {
            setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
            isIndeterminate = false
            max = 100
            setTitle(title)
            show()
        }

        // ProgressUpdater writes each reported value into the bar, so values are expected in the
        // 0–100 range set above.
        SaasFactory.getFile(context, name, bytes)?.save(
            object : ISucceedCallback {
                override fun onSucceed(key: String) {
                    // The next step starts before this dialog is dismissed, so its own dialog
                    // opens while this one is still showing.
                    onComplete(key)
                    progress.dismiss()
                }

                override fun onFail(msg: String) {
                    // onComplete is not called here, so the upload chain ends at this point.
                    Toast.makeText(context, "Upload file failed: $msg", Toast.LENGTH_SHORT).show()
                    progress.dismiss()
                }
            },
            ProgressUpdater(progress)
        )
    }

    // ── Config JSON ───────────────────────────────────────────────

    private fun buildConfigJson(wallpaper: String): String {
        // Settings are read when this runs, which is after the uploads have finished, not when the
        // user picked the screenshot.
        return JSONObject().apply {
            put("wallpaper", wallpaper)

            // Text
            put("initText", configs.getInitText())
            put("consoleOutput", configs.getConsoleOutput())
            put("executingString", configs.getExecutingString())
            put("textSize", getTextSize())

            // Colors
            put("colorBase", getColor(ColorType.BASE))
            put("colorApp", getColor(ColorType.APP))
            put("colorContact", getColor(ColorType.CONTACT))
            put("colorPipe", getColor(ColorType.PIPE))
            put("colorTheme", getColor(ColorType.THEME))

            // Keyboard
            put("keyboardLayout", configs.getKeyboardLayout())
            put("keyboardButtonColor", getKeyboardButtonColor())
            put("keyboardBackground", getKeyboardBackground())
            put("keyboardTextColor", getKeyboardTextColor())
            put("InputMethod", getInputMethod())
            put("keyboardStyle", getKeyboardStyle())
            put("displaySymbols", configs.displaySymbols())
            put("showPlugins", configs.showPlugins())

            // Console / Terminal
            put("consoleStyle", configs.getConsoleStyle())
            put("consoleBarColor", getColor(ColorType.TERMINAL_BAR))
            put("consoleBackgroundColor", getColor(ColorType.TERMINAL_BACKGROUND))
            // The default typeface of a new ConsoleSettings is passed into the typeface lookup.
            put("terminalTypeface", configs.getTerminalTypeface(ConsoleSettings().typeface))

            // Plugin slots
            PluginSlotStore(context).also { slots ->
                put("p_slot1", slots.getSlot(1))
                // Plugin slots 1 and 2 are stored under the keys p_slot1 and p_slot2.
                put("p_slot2", slots.getSlot(2))
            }
        }.toString()
    }

    // ── Dialogs ───────────────────────────────────────────────────

    fun showScreenshotHint() {
        // Public entry point: OK only asks for permission, and the picker opens later, when
        // onPermissionResult reports a grant.
        AlertDialog.Builder(context)
            .setTitle(R.string.select_screenshot_hint)
            .setMessage(R.string.select_screenshot_content)
            .setPositiveButton(R.string.ok) { dialog, _ ->
                requestStoragePermission()
                dialog.dismiss()
            }
            .setNegativeButton(R.string.not_yet, NotYetClickListener)
            .show()
    }

    private fun showUploadFailed(msg: String) {
        Toast.makeText(context, "Upload failed: $msg", Toast.LENGTH_SHORT).show()
    }

    private fun showSuccessDialog() {
        // Any dismissal, by button or otherwise, finishes the activity.
        AlertDialog.Builder(context)
            .setTitle(R.string.upload_succeed)
            .setMessage(R.string.msg_theme_uploaded)
            .setPositiveButton(R.string.got_it, GotItClickListener)
            .setOnDismissListener { activity.finish() }
            .show()
    }

    // ── Permissions ───────────────────────────────────────────────

    fun requestStoragePermission() {
        // 1028 must match the check in onPermissionResult, or a grant will never open the picker.
        val permissions = arrayOf(
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"
        )
        if (fragment != null) {
            // With a fragment the result arrives in that fragment's onRequestPermissionsResult,
            // which must forward it here.
            fragment.requestPermissions(permissions, 1028)
        } else {
            ActivityCompat.requestPermissions(activity, permissions, 1028)
        }
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request code 3111 is handed to the picker, and all other results are ignored.
        if (requestCode == 3111) {
            picker.submit(data)
        }
    }

    fun onPermissionResult(requestCode: Int, granted: Boolean) {
        // A denial does nothing and shows no message.
        if (requestCode == 1028 && granted) {
            picker.pickImage()
        }
    }

    // ── Arguments helpers ─────────────────────────────────────────

    private fun getTextSize(): Int =
        configs.getTextSize(configs.getTextSize(arguments.getInt(ConfigKeys.textSizeKey())))

    /**
     * Each keyboard and input helper reads a Bundle int, which is 0 when the key is absent, and
     * passes it through the matching configs getter.
     */
    private fun getKeyboardTextColor(): Int =
        configs.getKeyboardTextColor(arguments.getInt(ConfigKeys.keyboardTextColorKey()))

    private fun getKeyboardBackground(): Int =
        configs.getKeyboardBackground(arguments.getInt(ConfigKeys.keyboardBackgroundKey()))

    private fun getKeyboardButtonColor(): Int =
        configs.getKeyboardButtonColor(arguments.getInt(ConfigKeys.keyboardButtonColorKey()))

    private fun getKeyboardStyle(): Int =
        configs.getKeyboardStyle(arguments.getInt(ConfigKeys.keyboardStyleKey()))

    private fun getInputMethod(): Int =
        configs.getInputMethod(arguments.getInt(ConfigKeys.inputMethodKey()))
}
