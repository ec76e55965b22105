/*
 * Downloads an APK on a background thread and reports to a DownloadCallback. onPreExecute empties
 * the download directory, takes a partial wake lock and tells the callback to prepare.
 * doInBackground streams values[0] into the cache directory under the name values[1], publishing
 * percentage progress. onPostExecute or onCancelled then releases the lock and reports the
 * outcome. A download counts as success only when the file's signing certificates match the
 * running app's, and the static isDownloading flag is set by the constructor and cleared when the
 * task ends or is cancelled.
 */
package com.velmebex.core.download;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.PowerManager;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

public class ApkDownloadTask extends AsyncTask<String, Integer, String> {
    /**
     * Separators on both sides let it be appended to a base path and followed directly by a file
     * name.
     */
    public final static String DOWNLOAD_DIR_NAME = File.separator + "velmebex" + File.separator;
    private final static String SUCCESS_RESULT = "success";
    private final static String FAIL_RESULT = "fail";
    public static boolean isDownloading = false;
    public static boolean isCancelRequested = false;

    private PowerManager.WakeLock wakeLock;
    private Context context;
    private DownloadCallback callback;

    public ApkDownloadTask(Context context, DownloadCallback callback) {
        // Holding the application context keeps a caller's Activity from staying reachable while
        // the task runs.
        this.context = context.getApplicationContext();
        this.callback = callback;
        ApkDownloadTask.isDownloading = true;
    }

    @Override
    protected void onCancelled() {
        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }
        // AsyncTask calls onCancelled instead of onPostExecute for a cancelled task, so this is
        // the only completion report then, always a failure with an empty message.
        callback.onCompleted(false, "");
        ApkDownloadTask.isDownloading = false;
        super.onCancelled();
    }

    @Override
    protected void onPreExecute() {
        // Clearing old contents first keeps a previous APK from being taken for the new one; only
        // the children are deleted, and getDownloadDir recreates the directory if it is missing.
        deleteRecursively(new File(getDownloadDir()));
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // A partial wake lock keeps the CPU running after the screen turns off; it has no timeout,
        // so onPostExecute or onCancelled must release it.
        wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getName());
        wakeLock.acquire();
        callback.onDownloadPrepare();
        super.onPreExecute();
    }

    private String getDownloadDir() {
        String downloadDir = context.getExternalCacheDir().getAbsolutePath() + DOWNLOAD_DIR_NAME;
        File dir = new File(downloadDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return downloadDir;
    }

    @Override
    protected String doInBackground(String... values) {
        HttpURLConnection connection = null;
        InputStream inputStream = null;
        OutputStream outputStream = null;
        String apkPath = null;

        // Without mounted external storage there is nowhere to write, so the task fails before
        // opening a connection.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return FAIL_RESULT;
        }

        try {
            URL url = new URL(values[0]);

            // Only strings starting with "http" pass, covering both http and https; malformed
            // input has already thrown from new URL and is caught below as a failure.
            if (!isValidUrl(values[0])) {
                return FAIL_RESULT;
            }

            connection = (HttpURLConnection) url.openConnection();

            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                // Returns a message such as "Server returned HTTP 404 Not Found" instead of
                // FAIL_RESULT; since it is not SUCCESS_RESULT, onPostExecute still reports failure
                // and passes this text on.
                return "Server returned HTTP " + connection.getResponseCode()
                        + " " + connection.getResponseMessage();
            }

            // Is -1 when the server sends no length, in which case no progress is published at
            // all.
            int fileLength = connection.getContentLength();

            inputStream = connection.getInputStream();
            apkPath = getDownloadDir() + values[1];
            outputStream = new FileOutputStream(apkPath);

            byte data[] = new byte[4096];
            long total = 0;
            int count;
            while ((count = inputStream.read(data)) != -1) {
                // Checked once per 4 KB chunk; a cancelled download leaves its partial file until
                // the next onPreExecute clears the directory.
                if (isCancelled()) {
                    return FAIL_RESULT;
                }
                total += count;
                if (fileLength > 0) {
                    // Long arithmetic keeps large files from overflowing: 1,048,576 of 4,194,304
                    // bytes gives 104,857,600 / 4,194,304 = 25 percent.
                    publishProgress((int) (total * 100 / fileLength));
                }
                outputStream.write(data, 0, count);
            }

        } catch (Exception e) {
            e.printStackTrace();
            return FAIL_RESULT;
        } finally {
            // The flag drops here, before the signature check runs, as well as in onPostExecute.
            ApkDownloadTask.isDownloading = false;
            closeQuietly(inputStream, outputStream, connection);
        }
        // Reached only after the whole body was copied and the streams closed, so PackageManager
        // parses the complete file; a mismatched or unparsable APK is deleted.
        if (!hasSameSignaturesAsApp(apkPath)) {
            new File(apkPath).delete();
            return FAIL_RESULT;
        }
        return SUCCESS_RESULT;
    }

    private boolean hasSameSignaturesAsApp(String apkPath) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals compares the certificates element by element in order; an archive with
            // no signatures fails rather than matching an empty installed set.
            return archive != null && archive.signatures != null && archive.signatures.length > 0
                    && installed.signatures != null
                    && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            // Thrown only when the app's own package is not found, and treated as a mismatch.
            return false;
        }
    }

    @Override
    protected void onPostExecute(String result) {
        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }

        ApkDownloadTask.isDownloading = false;
        // Only the exact SUCCESS_RESULT string counts as success; any other result, including HTTP
        // error text, is passed through as the second argument.
        callback.onCompleted(SUCCESS_RESULT.equals(result), result);

        super.onPostExecute(result);
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        // doInBackground publishes one percentage per call, so only the first value is read.
        callback.onChangeProgress(progress[0]);
        super.onProgressUpdate(progress);
    }

    private boolean isValidUrl(String url) {
        return !TextUtils.isEmpty(url) && url.startsWith("http");
    }


    /**
     * The output stream closes in its own try so a failed close still lets the input and
     * connection be released; an exception closing the input skips disconnect.
     */
    private void closeQuietly(InputStream inputStream, OutputStream outputStream, HttpURLConnection connection) {
        try {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (inputStream != null) {
                inputStream.close();
            }
            if (connection != null) {
                connection.disconnect();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes a directory's contents depth-first but not the directory itself; listFiles returns
     * null for a plain file or missing path, and then nothing happens.
     */
    private void deleteRecursively(File fileOrDirectory) {
        File[] childRecords = fileOrDirectory.listFiles();
        if (childRecords != null) {
            for (int i = 0; i < childRecords.length; i++) {
                File file = childRecords[i];
                if (file.isDirectory()) {
                    deleteRecursively(file);
                    try {
                        file.delete();
                    } catch (Exception e) {
                    }
                } else if (file.exists()) {
                    try {
                        file.delete();
                    } catch (Exception e) {
                    }
                }
            }
        }
    }
}
