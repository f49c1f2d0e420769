// Stand-in for the SimpleSideDrawer library: a menu layout added on top of the activity's content,
// hidden until toggled.
package com.navdrawer;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SimpleSideDrawer {

	private final Activity activity;
	private View leftView;
	private View rightView;

	public SimpleSideDrawer(Activity activity) {
		this.activity = activity;
	}

	public void setLeftBehindContentView(int layoutId) {
		leftView = addMenu(leftView, layoutId, Gravity.LEFT);
	}

	public void setRightBehindContentView(int layoutId) {
		rightView = addMenu(rightView, layoutId, Gravity.RIGHT);
	}

	public void toggleLeftDrawer() {
		toggle(leftView);
	}

	public void toggleRightDrawer() {
		toggle(rightView);
	}

	/** True while no menu is shown. */
	public boolean isClosed() {
		return !isShown(leftView) && !isShown(rightView);
	}

	private View addMenu(View old, int layoutId, int gravity) {
		if (old != null && old.getParent() instanceof ViewGroup) {
			((ViewGroup) old.getParent()).removeView(old);
		}
		View view = activity.getLayoutInflater().inflate(layoutId, null);
		view.setVisibility(View.GONE);
		// Taps inside the menu must not fall through to the content below it.
		view.setClickable(true);
		activity.addContentView(view, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, gravity));
		return view;
	}

	private void toggle(View view) {
		if (view == null) {
			return;
		}
		if (isShown(view)) {
			view.setVisibility(View.GONE);
		} else {
			view.setVisibility(View.VISIBLE);
			view.bringToFront();
		}
	}

	private static boolean isShown(View view) {
		return view != null && view.getVisibility() == View.VISIBLE;
	}
}
