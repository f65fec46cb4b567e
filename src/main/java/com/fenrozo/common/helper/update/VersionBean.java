/*
 * Holds version data parsed from JSON by fastjson and compares versions with the one stored under
 * KEY_VERSION. compareVersion splits both versions on dots and compares the numeric segments left
 * to right, treating missing segments as 0. So "1.2" equals "1.2.0", and "1.10" is newer than
 * "1.9". A null or empty version yields -1, so no forced version means no forced update.
 */
package com.fenrozo.common.helper.update;

import com.alibaba.fastjson.annotation.JSONField;
import com.fenrozo.common.storage.JPrefence;

/**
 * 版本信息
 */
public class VersionBean {

    @JSONField(name = "version")
    public String version;//版本号
    //强制更新版本
    @JSONField(name = "forced_update_version")
    public String forcedUpdateVersion;
    @JSONField(name = "reminder_content")
    public String reminderContent;//版本提示
    @JSONField(name = "ios_official_signature_package_url")
    public String iosOfficialSignaturePackageUrl;
    @JSONField(name = "package_download_url")
    public String packageDownloadUrl;
    @JSONField(name = "version_time")
    public String versionTime;//版本时间

    /**
     * An update is forced when the forced-update version is newer than the stored version.
     */
    public boolean isForceUpdate(){
        int fuv = compareVersion(forcedUpdateVersion);
        return fuv > 0;
    }

    public boolean isNewVersion(){
        int rv = compareVersion(version);
        return rv > 0;
    }
    //比较该版本与本地缓存的版本。
    public static int compareVersion(String version) {
        if (version == null || version.length() == 0) {
            return -1;
        }
        String KEY_VERSION = JPrefence.getInstance().getProperty("KEY_VERSION");

        String[] thisVer = version.split("\\.");
        String[] storedVer = KEY_VERSION.split("\\.");

        int length=Math.max(thisVer.length,storedVer.length);
        for(int i =0;i < length; i++)
        {
            int ver1 = 0;
            int ver2 = 0;
            if (i < thisVer.length) {
                ver1 = Integer.parseInt(thisVer[i]);
            }

            if (i < storedVer.length) {
                ver2 = Integer.parseInt(storedVer[i]);
            }

            if (ver1 > ver2) {
                return 1;
            }else if (ver1 < ver2) {
                return -1;
            }
        }

        return 0;
    }
}
