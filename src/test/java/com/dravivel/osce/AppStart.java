/*
 * A single test walks the screens in a fixed order. tap clicks a view, then next takes the intent
 * the clicking activity started and builds that activity, and show renders it. show runs pending
 * work, prints the visible texts and saves a numbered PNG. firstSync has to run first because it
 * points the app at the server and makes AsyncTasks run inline.
 */
package com.dravivel.osce;

import static com.dravivel.osce.TestSupport.*;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.dravivel.osce.ui.activity.Content1;
import com.dravivel.osce.ui.activity.ExamScreen;
import com.dravivel.osce.ui.activity.ExaminList_new;
import com.dravivel.osce.ui.activity.ExaminationListNew;
import com.dravivel.osce.ui.activity.ExaminmeSetting;
import com.dravivel.osce.ui.activity.Home;
import com.dravivel.osce.ui.activity.ResultScreen;
import com.dravivel.osce.ui.activity.Search;
import com.dravivel.osce.ui.activity.SettingMain;
import com.dravivel.osce.ui.activity.Terms;
import com.dravivel.osce.ui.activity.Tooltips;
import com.dravivel.osce.ui.activity.AboutUs;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: `mvn -B test -Dtest=AppStart`. Runs the app as a user would against the stand-in
 * content server: the first sync from Splash, then every screen reached from Home, printing the
 * text each shows and writing a screenshot of each to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	/**
	 * Counts screenshots within this test, so file names sort in the order the screens were
	 * visited.
	 */
	private int shot;

	private void show(Activity screen) throws Exception {
		// The first idle runs work already posted. The sleep lets background threads, such as
		// image downloads, post their results, and the second idle runs those posts.
		idle();
		Thread.sleep(300); // images and the screens' own 100 ms loaders
		idle();
		View decor = screen.getWindow().getDecorView();
		// For example, the first Content1 shot is 03_Content1 and the one after opening a detail
		// row is 04_Content1.
		String name = String.format("%02d_%s", ++shot, screen.getClass().getSimpleName());
		System.out.println("== " + name + ": " + texts(decor));
		// Sized from the decor view's laid-out size; a view with zero width or height would make
		// createBitmap throw IllegalArgumentException.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		File dir = new File("target/screens");
		dir.mkdirs();
		FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"));
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}

	/**
	 * The from activity must be the one whose click started the intent, since next reads that
	 * activity's started-intent queue.
	 */
	private <T extends Activity> T tap(Activity from, View view, Class<T> to) throws Exception {
		view.performClick();
		T screen = next(from, to);
		show(screen);
		return screen;
	}

	@Test
	public void tour() throws Exception {
		Home home = firstSync();
		show(home);
		ExaminationListNew list = tap(home, home.findViewById(R.id.tv_examination), ExaminationListNew.class);
		GridView grid = (GridView) list.findViewById(R.id.grid_view);
		// Builds the second grid item's view from the adapter instead of finding it on screen,
		// then clicks its iv1 image to reach Content1.
		Content1 content = tap(list, grid.getAdapter().getView(1, null, grid).findViewById(R.id.iv1), Content1.class);
		((ViewGroup) content.findViewById(R.id.ll_content_detail)).getChildAt(0).performClick();
		// Shot again after the first detail row was clicked, so the expanded state is saved too.
		show(content);
		final ExamScreen exam = tap(content, content.findViewById(R.id.btn_examin), ExamScreen.class);
		// Start is clicked before show, so the exam screenshot shows the running test.
		exam.findViewById(R.id.tv_start).performClick();
		show(exam);
		tap(exam, exam.findViewById(R.id.iv_finish), ResultScreen.class);
		// The remaining screens are opened from Home and not from the screen before, so each tap
		// passes home as the activity that clicked.
		tap(home, home.findViewById(R.id.tv_procedure), ExaminationListNew.class);
		tap(home, home.findViewById(R.id.tv_examin_me), ExaminList_new.class);
		tap(home, home.findViewById(R.id.tv_search), Search.class);
		tap(home, home.findViewById(R.id.tv_toptips), Tooltips.class);
		SettingMain settings = tap(home, home.findViewById(R.id.tv_settings), SettingMain.class);
		// Settings sub-screens pass settings as from, because their links live on that screen.
		tap(settings, settings.findViewById(R.id.tv_setting), ExaminmeSetting.class);
		tap(settings, settings.findViewById(R.id.tv_about), AboutUs.class);
		tap(settings, settings.findViewById(R.id.tv_terms), Terms.class);
	}
}
