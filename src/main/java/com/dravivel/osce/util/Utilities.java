package com.dravivel.osce.util;

import android.content.Context;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Server addresses and small helpers shared by the screens.
 */
public class Utilities {

	/**
	 * Base address of the content server. It is read from the system property "osce.url" and
	 * defaults to a server on this machine; the image addresses hang off it.
	 */
	public static String url = System.getProperty("osce.url", "http://localhost:8080/");
	public static String image_url = url + "images/exam/";
	public static String image_url_procedure = url + "images/procedure/";
	public static String image_url_about = url + "images/about/";

	/**
	 * True only when an active network exists and reports itself connected.
	 */
	public static boolean checkNetworkConnection(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * Built-in typefaces by style number: "1" body, "2" headers, "3" descriptions, "4" authors and
	 * headings, "5" quotes. Any other value gives the default typeface.
	 */
	public static Typeface setFonts(Context context, String style) {
		if (style.equals("2"))
			return Typeface.DEFAULT_BOLD;
		else if (style.equals("3"))
			return Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);
		else if (style.equals("4"))
			return Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
		else if (style.equals("5"))
			return Typeface.create(Typeface.SERIF, Typeface.ITALIC);
		return Typeface.DEFAULT;
	}
}
