package com.talrelor.ad.net;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.talrelor.ad.AdApplication;
import com.talrelor.ad.util.ImageUploader;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;

/**
 * Sends the captured photo with its fields to the ad server and tells the handler how it went:
 * message 0 carries the loading text, then the message numbered by the result code
 * (100 success, 101 failure) carries its text.
 */
public class ImageUploadTask implements ResponseCallback, Runnable {

	final Activity context;
	final Handler handler;
	String loadingText = "";
	HashMap params;

	public ImageUploadTask(Activity context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	@Override
	public void setLoadingText(String text) {
		loadingText = text;
	}

	@Override
	public void upload(HashMap params) {
		this.params = params;
		handler.sendMessage(handler.obtainMessage(0, loadingText));
		// The HTTP call blocks, so it runs off the UI thread.
		new Thread(this).start();
	}

	@Override
	public void run() {
		byte[] data;
		File file = new File((String) params.get("captrueImagePath"));
		MultipartEntity entity = new MultipartEntity();
		try {
			data = new byte[(int) file.length()];
			DataInputStream in = new DataInputStream(new FileInputStream(file));
			try {
				in.readFully(data);
			} finally {
				in.close();
			}
			Charset utf8 = Charset.forName("UTF-8");
			for (Object o : params.entrySet()) {
				Map.Entry e = (Map.Entry) o;
				// The path stays on the device; every other field goes as a text part.
				if (!"captrueImagePath".equals(e.getKey())) {
					entity.addPart((String) e.getKey(), new StringBody(String.valueOf(e.getValue()), utf8));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			onResponse(101, "读取照片失败", null);
			return;
		}
		ImageUploader.upload(AdApplication.serverUrl(context) + "/upload", file.getName(), data, entity, this);
	}

	@Override
	public void onResponse(int code, String msg, String body) {
		handler.sendMessage(handler.obtainMessage(code, msg));
	}
}
