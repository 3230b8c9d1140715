package com.renlero.webcontrol;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.robolectric.Robolectric;

import java.util.ArrayList;

/** Moves through the screens as a user would. */
class Screen {
	/** Taps the n-th view that shows the text. */
	static void click(Activity activity, String text, int n) {
		ArrayList<View> found = new ArrayList<View>();
		activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		found.get(n).performClick();
	}

	static void click(Activity activity, String text) {
		click(activity, text, 0);
	}

	/** The child of a table's row. */
	static View cell(Activity screen, int table, int row, int child) {
		return ((TableRow) ((TableLayout) screen.findViewById(table)).getChildAt(row)).getChildAt(child);
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** Opens the screen that the last tap started, which must be of the given class. */
	static <T extends Activity> T follow(Activity from, Class<T> screen) {
		Intent started = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(screen, started).setup().get();
	}
}
