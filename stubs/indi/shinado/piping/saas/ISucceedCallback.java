// Stand-in for the SaaS backend (indi.shinado.piping.saas), written from its callers in ThemeUploader:
// it keeps the uploaded files and records in a folder on this device instead of on a server.
package indi.shinado.piping.saas;

public interface ISucceedCallback {
    void onSucceed(String key);

    void onFail(String msg);
}
