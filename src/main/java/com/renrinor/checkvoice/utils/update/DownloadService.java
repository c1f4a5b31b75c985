/*
 * Downloads an update package on a background thread, writes it to a fixed local file, then opens
 * the system package installer on it. The URL comes from a static field that callers must set
 * before starting the service. The worker clears the application's download flag and stops the
 * service after each attempt, whether it succeeded or not.
 */
package com.renrinor.checkvoice.utils.update;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.util.Log;

import com.renrinor.checkvoice.common.MyApplication;
import com.renrinor.checkvoice.utils.U;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载 apkUrl 指向的新版本安装包并交给系统安装器；下载结束时清除 MyApplication 的下载标志
 */
public class DownloadService extends Service {

    private static final String TAG = DownloadService.class.getSimpleName();

    public static String apkUrl;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Copying the field here lets the worker keep this start's URL even if the field is
        // reassigned later.
        final String url = apkUrl;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    install(download(url));
                } catch (IOException e) {
                    Log.e(TAG, "download " + url, e);
                } finally {
                    MyApplication.getInstance().setDownload(false);
                    stopSelf();
                }
            }
        }).start();
        // After the process is killed, the system does not restart the service, so an interrupted
        // download is abandoned.
        return START_NOT_STICKY;
    }

    private File download(String url) throws IOException {
        // The file name is fixed, so each download overwrites the previous package.
        File file = new File(U.COMMITFILEPATH + "update.apk");
        file.getParentFile().mkdirs();
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Any status other than 200, including redirects, throws an exception. The worker logs
            // it and skips installation.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode());
            }
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(file);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            out.close();
            in.close();
        } finally {
            conn.disconnect();
        }
        return file;
    }

    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        // This flag is needed because the activity is started from a Service context rather than
        // from an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
