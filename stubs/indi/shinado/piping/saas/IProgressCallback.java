// Stand-in for the SaaS backend (indi.shinado.piping.saas), written from its callers in ThemeUploader:
// it keeps the uploaded files and records in a folder on this device instead of on a server.
package indi.shinado.piping.saas;

/** Upload progress on a 0..100 scale. */
public interface IProgressCallback {
    void onProgress(int progress);
}
