// Stand-in for the YouTube Android Player API: reasons a player could not be initialized
// (the stand-in player never fails).
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
	SUCCESS,
	INTERNAL_ERROR
}
