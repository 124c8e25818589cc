package com.allerex.hahapicture;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.allerex.hahapicture.main.ui.HaHaPictureMainActivity;
import com.allerex.hahapicture.main.ui.HaHaSplashActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

/**
 * The start: the app runs from its launcher activity through its own flow (splash, the first-run
 * guide, the main screen) against the backend stand-in, and each screen is printed as it shows.
 * `mvn -q test -Dtest=AppStartTest` runs it alone.
 */
public class AppStartTest extends BackendTestCase {

	@Test
	public void launcherLeadsToTheMainScreenWithTheServersNotes() throws Exception {
		JSONObject author = register("reader@example.com", "secret");
		publishNote(author, "Morning", "A cat on the windowsill");
		publishNote(author, "Evening", "Two dogs in the park");
		server.addCategory("1", "Animals", "Cats and dogs");

		Activity screen = Robolectric.buildActivity(HaHaSplashActivity.class, launcherIntent()).setup().get();
		print(screen);
		screen = next(screen);
		print(screen);
		// The first-run guide: its enter button, as a user taps it, leads on.
		screen.findViewById(R.id.btn_goMainPage).performClick();
		screen = next(screen);
		final HaHaPictureMainActivity main = (HaHaPictureMainActivity) screen;
		idleUntil(() -> texts(main).contains("Two dogs in the park"));
		List<String> shown = print(main);
		assertTrue(shown.contains("A cat on the windowsill"));
		// The second tab, and the drawer of categories its classify button opens.
		main.findViewById(R.id.haha_tab_layout2).performClick();
		final View secondTab = main.findViewById(R.id.pull_down_view2);
		idleUntil(() -> texts(secondTab).contains("A cat on the windowsill"));
		print("second tab", texts(secondTab));
		main.findViewById(R.id.haha_title_btn_classify).performClick();
		final View drawer = main.findViewById(R.id.haha_classify_listview);
		idleUntil(() -> texts(drawer).contains("Animals"));
		print("drawer", texts(drawer));
	}

	private static Intent launcherIntent() {
		return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
	}

	/** Lets the screen's own timers run until it starts the next screen, and starts that one. */
	private static Activity next(Activity screen) throws Exception {
		Intent intent = started(screen);
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static List<String> print(Activity screen) {
		return print(screen.getClass().getSimpleName() + " \"" + screen.getTitle() + "\"", texts(screen));
	}

	private static List<String> print(String title, List<String> shown) {
		System.out.println("== " + title);
		for (String text : shown) {
			System.out.println("   " + text);
		}
		return shown;
	}
}
