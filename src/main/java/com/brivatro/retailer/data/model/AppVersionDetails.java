/*
 * Read-only strings for one release's apk file, version code and version; no code here sets them,
 * so they stay null unless set reflectively.
 */
package com.brivatro.retailer.data.model;

/** One published release of the app. */
public class AppVersionDetails {
    private String apkFile;
    private String versionCode;
    private String apkVersion;

    public String getApkFile() { return apkFile; }
    public String getVersionCode() { return versionCode; }
    public String getApkVersion() { return apkVersion; }
}
