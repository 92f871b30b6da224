package com.talrelor.ad;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.Toast;

/**
 * Tells the user that a download started by the JS bridge has finished.
 */
final class DownloadCompleteReceiver extends BroadcastReceiver {

	static final IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);

	@Override
	public void onReceive(Context context, Intent intent) {
		Toast.makeText(context, "下载完成", Toast.LENGTH_SHORT).show();
	}
}
