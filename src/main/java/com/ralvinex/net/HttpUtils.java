/*
 * Sends form-encoded POST requests to the SDK server and returns the answer as text. getServerUrl
 * reads the server address from the app's manifest meta-data, and commonParams builds the fields
 * that requests share. encode turns a map into a request body, and post does one blocking request.
 * postAsync runs post on a new thread and delivers the body on the main thread.
 */
package com.ralvinex.net;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.ralvinex.utils.PreferenceUtils;
import com.ralvinex.utils.VersionUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * SDK 服务器的 HTTP 请求：表单 POST，应答为 JSON 文本。
 */
public class HttpUtils {
	/**
	 * Bound to the main looper, so callbacks from postAsync run where views can be touched.
	 */
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	public interface Callback {
		/**
		 * 应答文本，连不上服务器时为 null
		 */
		void onResponse(String body);
	}

	/**
	 * 服务器地址，AndroidManifest.xml 中的 meta-data XOPENSDK_SERVER，以 / 结尾。
	 */
	public static String getServerUrl(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			return info.metaData.getString("XOPENSDK_SERVER");
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public static String encode(Map<String, String> params) throws IOException {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			// Pairs are joined in map order with each key and value URL-encoded; uid=42 and
			// token=null give "uid=42&token=", and a value "a b" becomes "a+b".
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
		}
		return sb.toString();
	}

	public static String post(String url, Map<String, String> params) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			// Connecting and reading each time out after 10 seconds, which surfaces as an
			// IOException.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = conn.getOutputStream();
			out.write(encode(params).getBytes("UTF-8"));
			out.close();
			// For an HTTP error status HttpURLConnection throws here instead of returning the
			// error body, so the caller sees an IOException.
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) > 0) {
				body.write(buf, 0, n);
			}
			in.close();
			return body.toString("UTF-8");
		} finally {
			// The connection is released whether reading succeeds or throws.
			conn.disconnect();
		}
	}

	/**
	 * 公共参数 app_key、uid、token、device_id
	 */
	public static Map<String, String> commonParams(Context context) {
		// The LinkedHashMap keeps app_key, uid, token and device_id in this order in the encoded
		// body.
		Map<String, String> params = new LinkedHashMap<String, String>();
		try {
			params.put("app_key", VersionUtils.getAppKey(context));
		} catch (PackageManager.NameNotFoundException e) {
			params.put("app_key", "");
		}
		params.put("uid", PreferenceUtils.getUid(context));
		params.put("token", PreferenceUtils.getToken(context));
		params.put("device_id", PreferenceUtils.getDeviceId(context));
		return params;
	}

	/**
	 * 在后台线程发送，在主线程交给 callback
	 */
	public static void postAsync(final String url, final Map<String, String> params, final Callback callback) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String body;
				try {
					body = post(url, params);
				} catch (IOException e) {
					// Only an IOException is turned into a null body, which Callback describes as
					// the server being unreachable.
					body = null;
				}
				final String result = body;
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						callback.onResponse(result);
					}
				});
			}
		}).start();
	}
}
