/*
 * Checks the main screen when the device reports no active network. A toast asks for a connection
 * and a dialog points to Overview->Edit. The title then reads "Safe Mode" and the TTL output
 * section is hidden.
 */
package com.renlero.webcontrol;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OfflineTest {

	@Test
	public void withoutNetworkTheAppFallsIntoSafeMode() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network is how ConnectivityManager reports no connection at all.
		shadowOf(cm).setActiveNetworkInfo(null);
		// Built directly rather than through Board.open, so no board process or stored port is
		// involved.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals("Kindly enable a network connection to proceed.", ShadowToast.getTextOfLatestToast());
		assertEquals("Please configure your settings from Overview->Edit.",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertEquals("Safe Mode", ((TextView) main.findViewById(R.id.app_title)).getText().toString());
		assertEquals(View.GONE, main.findViewById(R.id.ttloutput).getVisibility());
	}
}
