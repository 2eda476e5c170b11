// Stand-in for the SaaS backend (indi.shinado.piping.saas), written from its callers in ThemeUploader:
// it keeps the uploaded files and records in a folder on this device instead of on a server.
package indi.shinado.piping.saas;

import android.content.Context;
import android.net.Uri;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * The storage folder is the setting "folder" in the SharedPreferences file "saas" (FOLDER_PREFS),
 * by default files/saas in the app's own storage. Files are stored under their names and answered
 * with their file:// URL; a theme record is a JSON file under themes/, answered with its id.
 */
public class SaasFactory {

    public static final String FOLDER_PREFS = "saas";
    public static final String FOLDER_KEY = "folder";

    static File folder(Context context) {
        String path = context.getSharedPreferences(FOLDER_PREFS, Context.MODE_PRIVATE)
                .getString(FOLDER_KEY, new File(context.getFilesDir(), "saas").getPath());
        return new File(path);
    }

    public static UploadTheme getUploadTheme(Context context) {
        return new UploadTheme(folder(context));
    }

    public static SaasFile getFile(Context context, String name, byte[] bytes) {
        return new SaasFile(new File(folder(context), name), bytes);
    }

    static void makeParent(File file) throws IOException {
        File parent = file.getParentFile();
        if (!parent.isDirectory() && !parent.mkdirs()) throw new IOException("cannot create " + parent);
    }

    /** A theme record: fields put one by one, then saved as one JSON file. */
    public static class UploadTheme {
        private final File folder;
        private final JSONObject fields = new JSONObject();

        UploadTheme(File folder) {
            this.folder = folder;
        }

        public UploadTheme put(String key, Object value) {
            try {
                fields.put(key, value);
            } catch (Exception e) {
                throw new IllegalArgumentException(e);
            }
            return this;
        }

        public void save(ISucceedCallback callback) {
            String id = UUID.randomUUID().toString();
            File file = new File(folder, "themes/" + id + ".json");
            try {
                makeParent(file);
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(fields.toString().getBytes(StandardCharsets.UTF_8));
                }
            } catch (IOException e) {
                callback.onFail(String.valueOf(e.getMessage()));
                return;
            }
            callback.onSucceed(id);
        }
    }

    /** A file to store, written in chunks with progress after each. */
    public static class SaasFile {
        private final File file;
        private final byte[] bytes;

        SaasFile(File file, byte[] bytes) {
            this.file = file;
            this.bytes = bytes;
        }

        public void save(ISucceedCallback callback, IProgressCallback progress) {
            try {
                makeParent(file);
                try (FileOutputStream out = new FileOutputStream(file)) {
                    for (int off = 0, end; off < bytes.length; off = end) {
                        end = Math.min(off + 8192, bytes.length);
                        out.write(bytes, off, end - off);
                        progress.onProgress((int) (end * 100L / bytes.length));
                    }
                }
            } catch (IOException e) {
                callback.onFail(String.valueOf(e.getMessage()));
                return;
            }
            callback.onSucceed(Uri.fromFile(file).toString());
        }
    }
}
