/*
 * Lets the user rename the "Temp inputs" modules whose names title the temperature rows on the
 * main screen. loadTempInputs fills the EditTexts tagged "temp_title", in row order, with module
 * names by position and keeps both lists. home pairs each field with the module at the same
 * position, saves only the changed names and then starts MainActivity, which shows the new titles.
 */
package com.renlero.webcontrol;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;

import java.util.ArrayList;
import java.util.List;

public class Temp_Edit extends Activity {

	private DBAdapter db;
	private List<EditText> controllist;
	private List<Module> moduleList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.temp_edit);
		db = new DBAdapter(this);
		loadTempInputs(this);
	}

	private void loadTempInputs(Context ctx) {
		String tag = "temp_title";
		controllist = new ArrayList<EditText>();
		TableLayout tbl = (TableLayout) findViewById(R.id.tbl_tempinputs);

		for (int index = 0; index < tbl.getChildCount(); index++) {
			TableRow tr = (TableRow) tbl.getChildAt(index);
			for (int i = 0; i < tr.getChildCount(); i++) {
				if (tag.equals(tr.getChildAt(i).getTag())) {
					controllist.add((EditText) tr.getChildAt(i));
				}
			}
		}
		// Each module needs a tagged field at its position; fewer fields than modules throws
		// IndexOutOfBoundsException.
		moduleList = db.getModulesByTitle("Temp inputs");
		int index = 0;
		for (Module module : moduleList) {
			controllist.get(index++).setText(module.getName());
		}
	}

	public void home(View v) {
		int index = 0;
		for (Module module : moduleList) {
			// Only names that differ from the stored ones reach setModuleName, so saving with no
			// edits writes nothing.
			if (!controllist.get(index).getText().toString().equals(module.getName())) {
				module.setName(String.valueOf(controllist.get(index).getText()));
				db.setModuleName(module);
			}
			index++;
		}
		Intent in = new Intent(v.getContext(), MainActivity.class);
		startActivity(in);
	}

}
