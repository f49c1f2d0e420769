/*
 * Makes one HTTP request and turns the body into a JSONObject. A status other than 200 becomes an
 * IOException carrying the code. Otherwise the whole body is read into memory in 8 KB chunks,
 * decoded as UTF-8 and parsed. The finally block disconnects on every path.
 */
package com.dravivel.osce.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches a JSON object over HTTP. Callers run it off the main thread and catch its exceptions.
 */
public class JSONParser {

	public JSONObject getJSONFromUrl(String url) throws IOException, JSONException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		// Both values are in milliseconds, 15 s to connect and 30 s between reads; exceeding one
		// throws SocketTimeoutException, which is an IOException.
		connection.setConnectTimeout(15000);
		connection.setReadTimeout(30000);
		try {
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int read;
			while ((read = in.read(buffer)) != -1) {
				body.write(buffer, 0, read);
			}
			in.close();
			// A body that is not a single JSON object, such as an array or an empty reply, throws
			// JSONException.
			return new JSONObject(body.toString("UTF-8"));
		} finally {
			connection.disconnect();
		}
	}
}
