/*
 * Lets the user rename the "TTL outputs" modules shown beside the output buttons on the main
 * screen. loadTTLOutputs fills the EditTexts tagged "ttloutputs", in row order, with module names
 * by position, and home later pairs each field with the module at that same position. Only fields
 * whose text differs from the stored name are saved before MainActivity starts again.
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

public class TTL_Out_Edit extends Activity {

	private DBAdapter db;
	private List<EditText> controllist;
	private List<Module> moduleList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ttl_out_edit);
		db = new DBAdapter(this);
		loadTTLOutputs(this);
	}

	private void loadTTLOutputs(Context ctx) {
		String tag = "ttloutputs";
		controllist = new ArrayList<EditText>();
		TableLayout tbl = (TableLayout) findViewById(R.id.tbl_ttloutputs);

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
		moduleList = db.getModulesByTitle("TTL outputs");
		int index = 0;
		for (Module module : moduleList) {
			controllist.get(index++).setText(module.getName());
		}
	}

	public void home(View v) {
		int index = 0;
		for (Module module : moduleList) {
			// Comparing first avoids a write for each untouched row; a cleared field still counts
			// as changed and saves an empty name.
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
