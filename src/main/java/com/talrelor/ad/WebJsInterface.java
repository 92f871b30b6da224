/*
 * Lets pages in OfferWebView trigger device actions: downloading a file, opening an SMS draft, the
 * dialer, the camera or the browser, and showing a toast. Each action builds an Intent or a
 * DownloadManager request from strings supplied by the page and starts it from the held Activity.
 * Four of the six catch and print any exception, so a bad argument does not crash the app.
 */
package com.talrelor.ad;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import com.talrelor.ad.storage.AdStorage;
import com.talrelor.ad.util.ProcessChecker;

import java.io.File;
import java.util.UUID;

public class WebJsInterface {

	Activity context;
	
	public WebJsInterface(Activity ctx){
		context = ctx;
	}

	public void OTOAndroidDownload(String downloadUri, String saveFileDescription) {
		try {
			// 判断当前版本是否支持DownloadManager 
			if (!ProcessChecker.isApiLevelSupported()) {
				// 打开浏览器下载
				Uri uri = Uri.parse(downloadUri);
				// Without DownloadManager support, the URL is handed to whichever app handles
				// ACTION_VIEW for it.
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				context.startActivity(intent);
			}else{
				// 下载器 
				DownloadManager downloadManager = (DownloadManager) context.getSystemService(Activity.DOWNLOAD_SERVICE);
				// 下载路径 
				DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUri));
				// 允许WIFI和移动网络下载
				request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
				// 下载时显示通知
				request.setShowRunningNotification(true);
				// 是否会在下载中心显示下载
				request.setVisibleInDownloadsUi(false);
				// 设置下载标题
				request.setTitle(saveFileDescription);
				// 下载保存的文件
				String fileName = downloadUri.substring(downloadUri.lastIndexOf("/") + 1);
				// The name is whatever follows the last slash: a URL ending in /p/app.apk saves
				// app.apk under AdStorage.downloadDir, and a trailing slash gives an empty name.
				File f = new File(AdStorage.downloadDir + File.separator + fileName);
				// 弹出一个Toast提示下载
				Toast.makeText(context, "开始下载,存放在:" + f.getAbsolutePath(), Toast.LENGTH_SHORT).show();
				// Creates the folder so the destination directory exists before the request is
				// queued.
				if (!f.getParentFile().exists()) {
					f.getParentFile().mkdirs();
				}
				// 设置下载的路径
				request.setDestinationUri(Uri.fromFile(f));
				downloadManager.enqueue(request);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void OTOAndroidSMS(String number, String messageContent) {
		try {
			// smsto: with sms_body opens a prefilled draft for the user to send; nothing is sent
			// from here.
			Intent smsIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + number));
			smsIntent.putExtra("sms_body", messageContent);
			context.startActivity(smsIntent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void OTOAndroidPhone(String phoneNumber) {
		try {
			Uri uri = Uri.parse("tel:" + phoneNumber);
			// ACTION_DIAL only fills the number into the dialer; the call is not placed.
			Intent intent = new Intent(Intent.ACTION_DIAL, uri);
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void OTOAndroidCamera() {
		// A fresh UUID name per shot. The path is kept in the static AdStorage.captureImagePath so
		// that OfferWebView.onActivityResult can find the photo.
		String fileName = UUID.randomUUID().toString();
		AdStorage.captureImagePath = AdStorage.getStoragePath()+File.separator+"OTOSDK"+File.separator+fileName+".jpg";
		File file = new File(AdStorage.captureImagePath);
		// Unlike the other actions, this method catches nothing, so a failure here reaches the
		// caller.
		file.getParentFile().mkdirs();
		if (file.exists()){
			file.delete();
		}
		Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		it.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		// The result comes back to the held activity's onActivityResult, where 101 is the code
		// OfferWebView handles.
		context.startActivityForResult(it, 101);
	}

	public void OTOAndroidBrowse(String uri) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void showToast(String toast) {
		Toast.makeText(context, toast, Toast.LENGTH_SHORT).show();
	}

}
