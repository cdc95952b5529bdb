/*
 * Reads one field from JSON text; a missing key, or text that is not a JSON object, gives "" or 0
 * instead of an exception.
 */
package com.ralvinex.net;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
	public static String getString(String json, String key) {
		try {
			return new JSONObject(json).optString(key, "");
		} catch (JSONException e) {
			return "";
		}
	}

	public static int getInt(String json, String key) {
		try {
			return new JSONObject(json).optInt(key, 0);
		} catch (JSONException e) {
			return 0;
		}
	}
}
