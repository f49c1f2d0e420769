// Stand-in for the YouTube Android Player API: a view that, instead of playing, shows the id of
// the cued video as text.
package com.google.android.youtube.player;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {

	private final TextView label;

	public YouTubePlayerView(Context context) {
		this(context, null);
	}

	public YouTubePlayerView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public YouTubePlayerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setBackgroundColor(Color.BLACK);
		label = new TextView(context);
		label.setTextColor(Color.WHITE);
		label.setBackgroundColor(Color.BLACK);
		label.setGravity(Gravity.CENTER);
		addView(label, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/** Reports success on the main thread, never a restored player. */
	@Override
	public void initialize(String developerKey, final YouTubePlayer.OnInitializedListener listener) {
		final YouTubePlayer player = new YouTubePlayer() {
			@Override
			public void cueVideo(String videoId) {
				label.setText("Video: " + videoId);
			}
		};
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onInitializationSuccess(YouTubePlayerView.this, player, false);
			}
		});
	}
}
