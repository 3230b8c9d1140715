/*
 * Runs the main and variable screens against one local board process, started for the whole class
 * with fixed readings. The tests check both what the screens show and what the board stores after
 * taps. Each test opens MainActivity through Board.open, which rewrites the stored server before
 * the activity is built. Tests that repoint the server at Board.closedPort() exercise the
 * unreachable path. The process is shared, so values changed by one test, such as op2 and var3,
 * stay changed for later tests in the class.
 */
package com.renlero.webcontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

/** What the app does with the board, against its stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BoardTest {

	/**
	 * Board.port is static and set here, so this must run before any test opens a screen.
	 */
	@BeforeClass
	public static void startBoard() throws Exception {
		// var2 is given empty, and the variable table shows it as "0". var3 is not given at all,
		// yet its edit field starts at "0".
		Board.start("op1=0 op2=1 ip1=0 ip2=1 var1=42 var2= ts1=21.5 boundromcode1=28FF aip1=512 hs1=40 firmware=1.2 ipaddr=127.0.0.1");
	}

	@AfterClass
	public static void stopBoard() {
		Board.stop();
	}

	/**
	 * Returns the drawable resource id the cell's ImageView was created from, so assertions
	 * compare R.drawable ids rather than Drawable objects.
	 */
	private static int lamp(MainActivity main, int table, int row, int child) {
		return shadowOf(((ImageView) Screen.cell(main, table, row, child)).getDrawable()).getCreatedFromResId();
	}

	/**
	 * Reads the board's current value for one key through the app's own status request,
	 * independent of what the screen shows.
	 */
	@SuppressWarnings("unchecked")
	private static String reading(MainActivity main, String key) {
		return ((Map<String, String>) new Utility(main).makeAPIRequest("status", "xml", null)).get(key);
	}

	@Test
	public void mainScreenShowsTheBoardsReadings() {
		MainActivity main = Board.open(Board.port, 30, 0);
		assertEquals("PLC board", Screen.text(main, R.id.app_title));
		// Each output row has an off lamp at child 2 and an on lamp at child 3, and only the lit
		// one uses the _active drawable: op1=0 lights red in row 0, and op2=1 lights green in row
		// 1.
		assertEquals(R.drawable.red_active, lamp(main, R.id.tbl_ttloutputs, 0, 2));
		assertEquals(R.drawable.green, lamp(main, R.id.tbl_ttloutputs, 0, 3));
		assertEquals(R.drawable.red, lamp(main, R.id.tbl_ttloutputs, 1, 2));
		assertEquals(R.drawable.green_active, lamp(main, R.id.tbl_ttloutputs, 1, 3));
		assertEquals("Output 1", ((TextView) Screen.cell(main, R.id.tbl_ttloutputs, 0, 1)).getText().toString());
		// Inputs have one lamp at child 1: ip1=0 gives ic_input, and ip2=1 gives ic_input_active.
		assertEquals(R.drawable.ic_input, lamp(main, R.id.tbl_ttlinputs, 0, 1));
		assertEquals(R.drawable.ic_input_active, lamp(main, R.id.tbl_ttlinputs, 1, 1));
		assertEquals("42", ((TextView) Screen.cell(main, R.id.tbl_varvalues, 0, 1)).getText().toString());
		assertEquals("0", ((TextView) Screen.cell(main, R.id.tbl_varvalues, 1, 1)).getText().toString());
		assertEquals("Temp 1", Screen.text(main, R.id.temp_title1));
		assertEquals("21.5", Screen.text(main, R.id.tempval1));
		assertEquals("28FF", Screen.text(main, R.id.br1));
		assertEquals("512", Screen.text(main, R.id.analog_val1));
		assertEquals("40", Screen.text(main, R.id.hs1));
		assertEquals("1.2", Screen.text(main, R.id.firmware));
		assertEquals("127.0.0.1", Screen.text(main, R.id.device_url));
		// Only the length is checked because the date follows the board's clock; the yyyy-MM-dd
		// form it sends is 10 characters.
		assertEquals(10, Screen.text(main, R.id.date).length());
	}

	@Test
	public void anUnreachableBoardMeansSafeMode() throws Exception {
		// With nothing listening on the port, the title falls back to "Safe Mode" and the variable
		// section is hidden.
		MainActivity main = Board.open(Board.closedPort(), 30, 0);
		assertEquals("Safe Mode", Screen.text(main, R.id.app_title));
		assertEquals(View.GONE, main.findViewById(R.id.varvalues).getVisibility());
	}

	@Test
	public void switchingAnOutputTellsTheBoardAndSwapsTheIcons() throws Exception {
		MainActivity main = Board.open(Board.port, 30, 0);
		// Tapping row 1's red lamp sets op2 from 1 to 0 and swaps the lit icons; tapping green
		// afterwards restores 1.
		Screen.cell(main, R.id.tbl_ttloutputs, 1, 2).performClick();
		assertEquals("0", reading(main, "op2"));
		assertEquals(R.drawable.red_active, lamp(main, R.id.tbl_ttloutputs, 1, 2));
		assertEquals(R.drawable.green, lamp(main, R.id.tbl_ttloutputs, 1, 3));
		Screen.cell(main, R.id.tbl_ttloutputs, 1, 3).performClick();
		assertEquals("1", reading(main, "op2"));
		assertEquals(R.drawable.red, lamp(main, R.id.tbl_ttloutputs, 1, 2));
		assertEquals(R.drawable.green_active, lamp(main, R.id.tbl_ttloutputs, 1, 3));

		// The stored server is rewritten, and a new Utility is assigned so that the next taps go
		// to the closed port.
		Board.use(main, Board.closedPort(), 30, 0);
		main.utility = new Utility(main);
		Screen.cell(main, R.id.tbl_ttloutputs, 1, 2).performClick();
		// With the board unreachable the red lamp stays unlit; the last tap on green only has to
		// complete without throwing.
		assertEquals(R.drawable.red, lamp(main, R.id.tbl_ttloutputs, 1, 2));
		Screen.cell(main, R.id.tbl_ttloutputs, 1, 3).performClick();
	}

	@Test
	public void settingAVariableTellsTheBoardOrAsksToTryAgain() throws Exception {
		MainActivity main = Board.open(Board.port, 30, 0);
		((TableLayout) main.findViewById(R.id.tbl_varvalues)).getChildAt(2).performClick();
		// The third variable row passes id "3" as a string extra.
		Varvalues_Edit screen = Screen.follow(main, Varvalues_Edit.class);
		assertEquals("3", screen.getIntent().getStringExtra("id"));
		assertEquals("0", ((EditText) screen.findViewById(R.id.txt_value)).getText().toString());
		((EditText) screen.findViewById(R.id.txt_value)).setText("20 C");
		Screen.click(screen, "Set");
		// The typed text, space included, reaches the board unchanged.
		assertEquals("20 C", reading(main, "var3"));
		Screen.follow(screen, MainActivity.class);
		// Rebuilding from the same intent and recreating the activity checks that Set still works
		// after a configuration change.
		screen = Robolectric.buildActivity(Varvalues_Edit.class, screen.getIntent()).setup().recreate().get();
		((EditText) screen.findViewById(R.id.txt_value)).setText("77");
		Screen.click(screen, "Set");
		assertEquals("77", reading(main, "var3"));
		Screen.follow(screen, MainActivity.class);

		// The screen built after this uses the closed port, so Set shows the retry toast and
		// starts no activity.
		Board.use(RuntimeEnvironment.getApplication(), Board.closedPort(), 30, 0);
		screen = Robolectric.buildActivity(Varvalues_Edit.class, screen.getIntent()).setup().get();
		Screen.click(screen, "Set");
		assertEquals("Please try again.", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(screen).getNextStartedActivity());
	}

	@Test
	public void refreshStartsTheMainScreenAgain() {
		MainActivity main = Board.open(Board.port, 30, 0);
		// Refresh starts a new MainActivity at once; with status 0 nothing further is started even
		// after 60 seconds of main-looper time.
		Screen.click(main, "Refresh");
		Screen.follow(main, MainActivity.class);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		assertNull(shadowOf(main).getNextStartedActivity());

		main = Board.open(Board.port, 10, 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
		assertNull(shadowOf(main).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Screen.follow(main, MainActivity.class);
		// After starting its replacement, the old main screen finishes itself.
		assertTrue(main.isFinishing());
	}
}
