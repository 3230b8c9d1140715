package com.renlero.webcontrol;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The app's start, run by the README's start command (not by its test command): starts the
 * board's stand-in with the readings in -Dreadings, points the stored server at it, opens the main
 * screen as a user would and prints what it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		Board.start(System.getProperty("readings", ""));
		try {
			Context app = RuntimeEnvironment.getApplication();
			shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
					ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
			print(Board.open(Board.port, 30, 0).findViewById(android.R.id.content));
		} finally {
			Board.stop();
		}
	}

	/** One line per table row or lone view, leaving out what is hidden or blank. */
	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof ViewGroup && !(view instanceof TableRow)) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
			return;
		}
		String line = show(view);
		if (view instanceof TableRow) {
			line = "";
			for (int i = 0; i < ((TableRow) view).getChildCount(); i++)
				line = line + show(((TableRow) view).getChildAt(i)) + "  ";
		}
		if (line.trim().length() > 0)
			System.out.println(line.trim());
	}

	private static String show(View view) {
		if (view instanceof TextView)
			return view instanceof Button ? "[" + ((TextView) view).getText() + "]" : ((TextView) view).getText().toString();
		Drawable lit = view instanceof ImageView ? ((ImageView) view).getDrawable() : null;
		return lit == null ? "" : view.getResources().getResourceEntryName(shadowOf(lit).getCreatedFromResId());
	}
}
