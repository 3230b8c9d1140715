package com.renlero.webcontrol;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;

/** Taps a view of a screen as a user would: the n-th one showing the text. */
class Screen {
	static void click(Activity activity, String text, int n) {
		ArrayList<View> found = new ArrayList<View>();
		activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		found.get(n).performClick();
	}

	static void click(Activity activity, String text) {
		click(activity, text, 0);
	}
}
