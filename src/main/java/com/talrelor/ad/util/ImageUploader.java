/*
 * Sends an image as the multipart part "img_binary" in a blocking HTTP POST to the given path. It
 * uses a 10 s connect timeout and a 30 s read timeout. The result goes to the callback: code 100
 * with the response body on HTTP 200, and 101 otherwise.
 */
package com.talrelor.ad.util;

import com.talrelor.ad.net.ResponseCallback;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

/**
 * This Function is for POST request.
 *
 */
public final class ImageUploader {
	
	/**
	 * Upload image
	 * @param path image path
	 * @param filename image file name
	 * @param data image data
	 * @param reqEntity multipart entity the image is added to
	 * @param responseCallback callback called with the result of the upload
	 */
	public static void upload(String path, String filename, byte[] data, MultipartEntity reqEntity, final ResponseCallback responseCallback){
		HttpPost httppost = new HttpPost(path);
		try {
			ContentBody cbFile = new ByteArrayBody(data, "application/octet-stream", filename);
			// The part is added to the caller's entity, so any parts already in it are sent along
			// with the image.
			reqEntity.addPart("img_binary", cbFile);
			
			httppost.setEntity(reqEntity);
			BasicHttpParams httpParameters = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParameters, 10 * 1000);
			HttpConnectionParams.setSoTimeout(httpParameters, 30000);
			DefaultHttpClient mHttpClient = new DefaultHttpClient(httpParameters);
			HttpResponse response = mHttpClient.execute(httppost);
			
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(response.getEntity().getContent()));
				String line = null;
				StringBuffer sb = new StringBuffer();
				// readLine drops line breaks, so a multi-line response body reaches the callback
				// joined into one line.
				while ((line = reader.readLine()) != null) {
					sb.append(line);
				}
				reader.close();
				
				responseCallback.onResponse(100, "请求成功", sb.toString());
			} else {
				// On any status other than 200 the body is not read, and the callback gets a fixed
				// message instead.
				responseCallback.onResponse(101, "请求失败","系统返回失败，请您再试。");
			}
			mHttpClient.getConnectionManager().shutdown();
		} catch (Exception ex) {
			ex.printStackTrace();
			// Network or parse failures also report 101, but with null as the third argument, so
			// callbacks must handle a null body.
			responseCallback.onResponse(101, "请求失败，没有网络",null);
		}
	}
	
}
