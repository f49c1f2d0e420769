package com.dravivel.osce.LasyList;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import com.dravivel.osce.R;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Loads images from URLs off the main thread, keeps them in a memory cache shared by all loaders,
 * and sets each one on its ImageView on the main thread. A view that has been given another URL
 * since keeps the newer image.
 */
public class ImageLoader {

	private static final Map<String, Bitmap> cache = Collections
			.synchronizedMap(new HashMap<String, Bitmap>());
	private static final ExecutorService executor = Executors.newFixedThreadPool(3,
			new ThreadFactory() {
				@Override
				public Thread newThread(Runnable r) {
					Thread t = new Thread(r, "ImageLoader");
					t.setDaemon(true);
					return t;
				}
			});
	private final Map<ImageView, String> imageViews = Collections
			.synchronizedMap(new WeakHashMap<ImageView, String>());
	private final Handler handler = new Handler(Looper.getMainLooper());

	public ImageLoader(Context context) {
	}

	/**
	 * Shows the placeholder until the image has loaded.
	 */
	public void DisplayImage(String url, ImageView imageView) {
		display(url, imageView, R.drawable.ic_launcher);
	}

	/**
	 * Leaves the view empty until the image has loaded, for images shown at their own size.
	 */
	public void DisplayImage1(String url, ImageView imageView) {
		display(url, imageView, 0);
	}

	private void display(final String url, final ImageView imageView, int placeholder) {
		imageViews.put(imageView, url);
		Bitmap cached = cache.get(url);
		if (cached != null) {
			imageView.setImageBitmap(cached);
			return;
		}
		if (placeholder != 0)
			imageView.setImageResource(placeholder);
		else
			imageView.setImageDrawable(null);
		executor.submit(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = download(url);
				if (bitmap == null)
					return;
				cache.put(url, bitmap);
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (url.equals(imageViews.get(imageView)))
							imageView.setImageBitmap(bitmap);
					}
				});
			}
		});
	}

	private Bitmap download(String url) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(30000);
			try {
				if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
					return null;
				InputStream in = connection.getInputStream();
				Bitmap bitmap = BitmapFactory.decodeStream(in);
				in.close();
				return bitmap;
			} finally {
				connection.disconnect();
			}
		} catch (Exception e) {
			Log.w("ImageLoader", "Could not load " + url, e);
			return null;
		}
	}
}
