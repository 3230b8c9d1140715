/*
 * Two-step callback: parse runs on a background thread, display on the UI thread.
 */
package com.renlero.webcontrol;

import android.view.View;

import java.io.InputStream;

public interface Command {
	 Object parse(InputStream stream);
	 void display(Object result, View parentView);
}
