/*
 * Reads a whole file into memory in 8 KB chunks. Any IOException, such as a missing file, gives an
 * empty array.
 */
package com.ss.aris.open.util;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtil {

    /** The whole file; empty when it cannot be read. */
    public static byte[] getBytes(String path) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = new FileInputStream(path)) {
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the stream, which ends the loop.
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        } catch (IOException e) {
            return new byte[0];
        }
        return out.toByteArray();
    }
}
