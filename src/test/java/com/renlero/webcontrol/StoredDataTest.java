/*
 * Drives the screens that keep their data in the database: module renaming, board settings, houses
 * and their units, and the help pages. A board process with no readings runs for the whole class,
 * so MainActivity opens normally through Board.open. Results are read back either by rebuilding a
 * screen from its intent or through a fresh DBAdapter.
 */
package com.renlero.webcontrol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The screens that keep their data in the app's database, reached from the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StoredDataTest {

	@BeforeClass
	public static void startBoard() throws Exception {
		// With empty readings the board serves only its clock values, which is enough for these
		// tests.
		Board.start("");
	}

	@AfterClass
	public static void stopBoard() {
		Board.stop();
	}

	/**
	 * The first child of a table row, which in these tables is the name's TextView.
	 */
	private static TextView row(Activity screen, int table, int row) {
		return (TextView) Screen.cell(screen, table, row, 0);
	}

	@Test
	public void renamedModulesAreStored() {
		// Each entry holds the main screen's button text, the editor class it must open, that
		// editor's table and the default name prefix. Default names are the prefix plus a 1-based
		// number, so row 0 reads "Output 1" and row 3 reads "Output 4".
		Object[][] editors = { { "Edit TTL outputs", TTL_Out_Edit.class, R.id.tbl_ttloutputs, "Output " },
				{ "Edit TTL inputs", TTL_In_Edit.class, R.id.tbl_ttlinputs, "Input " },
				{ "Edit temperatures", Temp_Edit.class, R.id.tbl_tempinputs, "Temp " } };
		for (Object[] editor : editors) {
			MainActivity main = Board.open(Board.port, 30, 0);
			Screen.click(main, (String) editor[0]);
			// The class comes out of an Object array, so the cast is unchecked.
			@SuppressWarnings("unchecked")
			Activity screen = Screen.follow(main, (Class<Activity>) editor[1]);
			int table = (Integer) editor[2];
			assertEquals(editor[3] + "1", row(screen, table, 0).getText().toString());
			assertEquals(editor[3] + "4", row(screen, table, 3).getText().toString());
			// Only the second row is renamed. The editor rebuilt after Save shows "Pump" there,
			// while row 2 keeps its default name.
			row(screen, table, 1).setText("Pump");
			Screen.click(screen, "Save");
			Screen.follow(screen, MainActivity.class);
			// Rebuilding from the same intent makes the editor read the names back from storage.
			screen = Robolectric.buildActivity(screen.getClass(), screen.getIntent()).setup().get();
			assertEquals("Pump", row(screen, table, 1).getText().toString());
			assertEquals(editor[3] + "3", row(screen, table, 2).getText().toString());
		}
	}

	@Test
	public void boardSettingsAreStored() {
		MainActivity main = Board.open(Board.port, 30, 0);
		Screen.click(main, "Edit overview");
		OverviewEdit edit = Screen.follow(main, OverviewEdit.class);
		// The edit screen is filled from the server that Board.open stored: host localhost and the
		// board's port.
		assertEquals("localhost", Screen.text(edit, R.id.device_host));
		assertEquals(String.valueOf(Board.port), Screen.text(edit, R.id.device_port));
		((EditText) edit.findViewById(R.id.device_description)).setText("Garage");
		((EditText) edit.findViewById(R.id.device_autorefresh)).setText("45");
		Screen.click(edit, "Save");
		assertEquals("Updated Successfully...", ShadowToast.getTextOfLatestToast());
		main = Screen.follow(edit, MainActivity.class);
		// The saved description becomes the main screen's title, and the stored refresh time reads
		// back as 45.
		assertEquals("Garage", Screen.text(main, R.id.app_title));
		assertEquals(45, new DBAdapter(main).getRecentServer().getRefreshtime());

		// An edit screen built without an intent still loads the stored server. Clearing its port
		// makes Save fail with "Updation Failed..." and leaves the stored port as it was.
		edit = Robolectric.buildActivity(OverviewEdit.class).setup().get();
		((EditText) edit.findViewById(R.id.device_port)).setText("");
		Screen.click(edit, "Save");
		assertEquals("Updation Failed...", ShadowToast.getTextOfLatestToast());
		assertEquals(Board.port, new DBAdapter(edit).getRecentServer().getPort());
	}

	@Test
	public void housesAndTheirUnitsAreListedAndRenamed() {
		MainActivity main = Board.open(Board.port, 30, 0);
		Screen.click(main, "Houses");
		HomeList houses = Screen.follow(main, HomeList.class);
		assertEquals("House 1", row(houses, R.id.tbl_houselist, 0).getText().toString());
		// There is one "Edit" button per house, so index 1 picks the second house.
		Screen.click(houses, "Edit", 1);
		EditHouse house = Screen.follow(houses, EditHouse.class);
		assertEquals("House 2", Screen.text(house, R.id.editText1));
		((EditText) house.findViewById(R.id.editText1)).setText("Barn");
		Screen.click(house, "Save");
		houses = Screen.follow(house, HomeList.class);
		assertEquals("Barn", row(houses, R.id.tbl_houselist, 1).getText().toString());
		Screen.click(houses, "Edit", 0);
		house = Screen.follow(houses, EditHouse.class);
		// The first house is renamed through DBAdapter while its edit screen is open. After that
		// screen's Save, the list still shows "Shed".
		Module first = new DBAdapter(house).getModule(house.id);
		first.setName("Shed");
		new DBAdapter(house).setModuleName(first);
		Screen.click(house, "Save");
		houses = Screen.follow(house, HomeList.class);
		assertEquals("Shed", row(houses, R.id.tbl_houselist, 0).getText().toString());

		// Index 1 opens the second house's units, which are listed as Unit 3 and Unit 4.
		Screen.click(houses, "Units", 1);
		UnitsList units = Screen.follow(houses, UnitsList.class);
		assertEquals("Unit 3", row(units, R.id.tbl_unitlist, 0).getText().toString());
		assertEquals("Unit 4", row(units, R.id.tbl_unitlist, 1).getText().toString());
		Screen.click(units, "Edit", 1);
		EditUnit unit = Screen.follow(units, EditUnit.class);
		assertEquals("Unit 4", Screen.text(unit, R.id.editText1));
		((EditText) unit.findViewById(R.id.editText1)).setText("Lamp");
		Screen.click(unit, "Save");
		units = Screen.follow(unit, UnitsList.class);
		assertEquals("Unit 3", row(units, R.id.tbl_unitlist, 0).getText().toString());
		// Only the edited unit changes; the other keeps its name.
		assertEquals("Lamp", row(units, R.id.tbl_unitlist, 1).getText().toString());

		Screen.click(units, "State");
		ShadowAlertDialog state = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("Choose unit State:", state.getTitle().toString());
		// The state dialog offers exactly the entries of R.array.status.
		assertArrayEquals(units.getResources().getStringArray(R.array.status), state.getItems());
	}

	@Test
	public void plcHelpShowsEachInstruction() {
		MainActivity main = Board.open(Board.port, 30, 0);
		Screen.click(main, "PLC help");
		PlcHelp help = Screen.follow(main, PlcHelp.class);
		Screen.click(help, "BNZ");
		HelpDescription description = Screen.follow(help, HelpDescription.class);
		// The help page shows the instruction's name as its title and its text below it.
		assertEquals("BNZ", Screen.text(description, R.id.textView2));
		assertEquals("BNZ this one is dummy data...", Screen.text(description, R.id.textView3));
		Screen.click(description, "Back");
		Screen.follow(description, PlcHelp.class);

		// An hid with no matching instruction makes the page show "Else Case"; 9 is one such
		// value.
		Intent unknown = new Intent(main, HelpDescription.class).putExtra("hid", 9);
		description = Robolectric.buildActivity(HelpDescription.class, unknown).setup().get();
		assertEquals("Else Case", Screen.text(description, R.id.textView2));
	}

	@Test
	public void helpAnalogAndHumidityScreensOpenFromTheMainScreen() {
		MainActivity main = Board.open(Board.port, 30, 0);
		Screen.click(main, "Help");
		Screen.follow(main, Contactus.class);
		// Opening the help screen shows the "Finally Done" toast.
		assertEquals("Finally Done", ShadowToast.getTextOfLatestToast());

		Screen.click(main, "Analog inputs");
		// The analog and humidity screens each return to the main screen through their "Home"
		// button.
		Screen.click(Screen.follow(main, Analog_Edit.class), "Home");
		Screen.follow(main, MainActivity.class);
		Screen.click(main, "Humidity");
		Screen.click(Screen.follow(main, Humidity_Edit.class), "Home");
		Screen.follow(main, MainActivity.class);
	}
}
