package com.zalvitro.qds.ridingmaster.updateapk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.zalvitro.qds.ridingmaster.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a new version of the app and hands it to the system installer. The APK is saved as
 * "&lt;name&gt;.apk" in the app's external Download folder (its cache folder when external storage is
 * not available) and shared with the installer through the app's FileProvider
 * ("&lt;package&gt;.provider").
 */
public class UpdateManager {

    private static final String TAG = "UpdateManager";
    private static final String APK_MIME_TYPE = "application/vnd.android.package-archive";

    private static UpdateManager instance;

    private final Context context;
    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private UpdateManager(Context context) {
        // The application context is kept, as the instance outlives any activity that asks for it.
        this.context = context.getApplicationContext();
    }

    public static synchronized UpdateManager getInstance(Context context) {
        // A new application (a new process, or a new Robolectric test) gets a manager of its own.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new UpdateManager(context);
        }
        return instance;
    }

    /**
     * Starts the download on a background thread; when it has completed, the installer opens on
     * the main thread. A failed download is only logged.
     */
    public void downloadApk(String url, final String name) {
        Request request = new Request.Builder().url(url).build();
        // OkHttp calls back on its own thread, so the file is written off the main thread; only
        // the install is posted to the main thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.e(TAG, "download failed: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    ResponseBody body = response.body();
                    // A non-2xx status or a missing body is logged, and nothing is installed.
                    if (!response.isSuccessful() || body == null) {
                        LogUtils.e(TAG, "download failed: HTTP " + response.code());
                        return;
                    }
                    final File file = saveApk(body, name);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            installApk(file);
                        }
                    });
                } catch (IOException e) {
                    LogUtils.e(TAG, "saving the download failed: " + e.getMessage());
                } finally {
                    // Runs on every path, including the early return, and releases the connection.
                    response.close();
                }
            }
        });
    }

    private File saveApk(ResponseBody body, String name) throws IOException {
        // null when external storage is not available.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = context.getCacheDir();
        }
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        // A download with the same name replaces the earlier file.
        File file = new File(dir, name + ".apk");
        InputStream in = body.byteStream();
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.flush();
        } finally {
            out.close();
            in.close();
        }
        return file;
    }

    private void installApk(File file) {
        // The authority must match the provider in the manifest, and its paths must cover this
        // folder, or getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, APK_MIME_TYPE);
        // NEW_TASK is needed to start an activity from the application context; the read grant
        // lets the installer open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
