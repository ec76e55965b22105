/*
 * DownloadCallback that drives the update UI. onDownloadPrepare builds and shows a progress dialog
 * that can't be dismissed by the user, onChangeProgress updates its bar and percentage text, and
 * onCompleted dismisses it and either launches the system installer for the downloaded APK or
 * shows a failure toast. The progress views are assigned only in onDownloadPrepare, so it must run
 * before any progress call, as ApkDownloadTask does from onPreExecute.
 */
package com.velmebex.core.download;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.core.content.FileProvider;

import java.io.File;

import com.velmebex.express.ph.R;

public class ApkUpdateCallback implements DownloadCallback {
    /**
     * onCompleted builds the install path from this name, so the download task must save under the
     * same name in values[1] for the installer to find the file.
     */
    public final static String APK_NAME = "flash_express.apk";
    private AlertDialog dialog;
    private ProgressBar progressBar;
    private TextView progressText;
    private String message;
    private Context context;
    private LayoutInflater inflater;

    public ApkUpdateCallback(Context context, String message) {
        this.message = message;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Falls back to the app's default update message resource when no custom text is given.
     */
    public ApkUpdateCallback(Context context) {
        this.message = context.getResources().getString(R.string.appversion_update);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public boolean onCancel() {
        return false;
    }

    @Override
    public void onChangeProgress(int progress) {
        // Runs on the UI thread through onProgressUpdate and relies on onDownloadPrepare having
        // set both views.
        progressBar.setProgress(progress);
        progressText.setText(progress + "%");
    }

    @Override
    public void onCompleted(boolean success, String filePath) {
        // Dismissing also fires the dismiss listener, which clears ApkDownloadTask.isDownloading.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        if (success) {
            String updateCurrentPath = "mounted";
            // The literal matches Environment.MEDIA_MOUNTED; the APK path below ignores filePath
            // and is rebuilt from the cache directory, DOWNLOAD_DIR_NAME and APK_NAME.
            if (updateCurrentPath.equals(Environment.getExternalStorageState())) {

                File sdCardDir = context.getExternalCacheDir();
                String pathName = sdCardDir.getAbsolutePath() + ApkDownloadTask.DOWNLOAD_DIR_NAME + APK_NAME;

                Uri uri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uri = FileProvider.getUriForFile(context, context.getPackageName(), new File(pathName));
                } else {
                    uri = Uri.fromFile(new File(pathName));
                }

                // Allow installation
                Intent intentInstall = new Intent(Intent.ACTION_VIEW);
                // Needed to start an activity from a context that may not be an Activity.
                intentInstall.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intentInstall.setDataAndType(uri, "application/vnd.android.package-archive");
                // Without this grant the installer cannot read the content URI.
                intentInstall.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                context.startActivity(intentInstall);
            } else {
                Toast.makeText(context, "please check the status of your SD card", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(context, context.getString(R.string.app_download_fail), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onDownloadPrepare() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = inflater.inflate(R.layout.app_update_dialog, null);
        progressBar = view.findViewById(R.id.progressbar);
        progressText = view.findViewById(R.id.updateProgress);
        TextView messageText = view.findViewById(R.id.message);
        messageText.setText(message);
        builder.setView(view);
        dialog = builder.create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Clears the shared flag whenever the dialog closes, whatever closed it.
                ApkDownloadTask.isDownloading = false;
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                ApkDownloadTask.isDownloading = false;
            }
        });
        dialog.show();
        // From this point back presses and outside taps no longer close the dialog, leaving the
        // dismiss() in onCompleted as the way it closes.
        dialog.setCancelable(false);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private boolean isInstallPermissionGranted() {
        PackageManager packageManager = context.getPackageManager();
        // From Android 8.0 an app needs this user permission before the system will install an APK
        // it hands over.
        return packageManager.canRequestPackageInstalls();
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void showInstallPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(context.getResources().getString(R.string.needInstallPermission));
        builder.setPositiveButton("yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                openInstallSettings();
            }
        });
        builder.setNegativeButton("no", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        builder.show();

    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void openInstallSettings() {

        // The package: URI opens the unknown-sources setting for this app rather than the general
        // list.
        Uri packageUri = Uri.parse("package:" + context.getPackageName());
        Intent settingsIntent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
        context.startActivity(settingsIntent);
    }
}
