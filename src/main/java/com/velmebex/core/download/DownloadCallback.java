/*
 * Hooks a download reports to: preparation, percentage progress, completion.
 */
package com.velmebex.core.download;

public interface DownloadCallback {
    boolean onCancel();
    void onChangeProgress(int progress);
    void onCompleted(boolean success, String filePath);
    void onDownloadPrepare();
}
