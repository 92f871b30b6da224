package com.lemon.subutil.controller.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.widget.Toast;

import java.io.File;

/**
 * Downloads the file at the "mogo_link" extra, saved as "mogo_title".apk in the app's external
 * files (readable by the installer), then offers it for install.
 */
public class UpdateService extends Service {

	/** The download thread reports back here, on the main thread. */
	final Handler handler = new Handler(Looper.getMainLooper());

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String title = intent.getStringExtra("mogo_title");
		File file = new File(getExternalFilesDir(null), title + ".apk");
		new FileDownloadThread(this, intent.getStringExtra("mogo_link"), title, file, startId)
				.start();
		return START_NOT_STICKY;
	}

	void downloadFinished(File file, String title, int startId, boolean ok) {
		if (ok) {
			Toast.makeText(this, "\"" + title + "\"下载完成", Toast.LENGTH_SHORT).show();
			Intent install = new Intent(Intent.ACTION_VIEW);
			install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
			install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(install);
		} else {
			Toast.makeText(this, "\"" + title + "\"下载失败", Toast.LENGTH_SHORT).show();
		}
		// Only this start: another download may still be running.
		stopSelf(startId);
	}
}
