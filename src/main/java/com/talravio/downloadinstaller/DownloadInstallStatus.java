/*
 * Integer codes that name the stages of a download and install.
 */
package com.talravio.downloadinstaller;

public interface  DownloadInstallStatus {
    int UN_DOWNLOAD = -1;
    int DOWNLOADING = 0;
    int DOWNLOAD_ERROR = 1;
    int UNINSTALL = 2;

}
