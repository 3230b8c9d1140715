/*
 * Shows the unit names for one house: onCreate reads the house number passed as "sr_no", then
 * loadUnitList fills the layout's "unit"-tagged text views with the modules fetched for that
 * number. moduleList stays as shared state that editUnit indexes into when a row is tapped, so it
 * must be loaded before any edit tap. editUnit forwards the chosen unit and the house number to
 * the edit screen, and stateOptions opens a dialog listing the states.
 */
package com.renlero.webcontrol;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class UnitsList extends Activity {
	TextView title;
	DBAdapter db;
	List<Module> moduleList;
	int h_sr_no;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.unitslist);
		title=(TextView) findViewById(R.id.textView1);
		title.setText("Units");
		db = new DBAdapter(this);
		Intent in = getIntent();
		// If the extra is absent, the field's default of 0 is kept.
		h_sr_no=in.getIntExtra("sr_no", h_sr_no);
		Log.d("",""+h_sr_no);
		this.loadUnitList();
	}
	
	public void loadUnitList(){
		int count;
		String tag = "unit";
		List<TextView> namelist = new ArrayList<TextView>();
		TableLayout tbl = (TableLayout) findViewById(R.id.tbl_unitlist);
		// Collects tagged text views row by row, then column by column; this order decides which
		// module lands in which view.
		for (count=0; count<tbl.getChildCount();count++) {
				TableRow tr = (TableRow) tbl.getChildAt(count);
				for(int i=0;i<tr.getChildCount();i++){
					if(tag.equals((tr.getChildAt(i)).getTag())){
						namelist.add((TextView) tr.getChildAt(i));
					}
				}
		}
		moduleList = db.getModulesByTitle("Units", h_sr_no);
		count = 0;
		// Fills the views by position, so the layout needs at least as many tagged views as there
		// are modules, or get throws.
		for (Module module : moduleList) {
			namelist.get(count++).setText(module.getName());
        }
	}
	
	public void houseList(View v){
		Intent in = new Intent(this,HomeList.class);
        startActivity(in);
	}
	
	public void editUnit(View v){
		// The view's tag is the 1-based position of the unit, so tag "2" selects moduleList index
		// 1.
		int sr_no = Integer.parseInt(v.getTag().toString());
		String name = moduleList.get(sr_no-1).getName();
		int id = moduleList.get(sr_no-1).getId();
		Intent in = new Intent(this,EditUnit.class);
		in.putExtra("sr_no", sr_no);
		in.putExtra("name", name);
		in.putExtra("id", id);
		in.putExtra("h_sr_no", h_sr_no);
        startActivity(in);
	}
	
	public void unitState(View v){
		this.stateOptions();
	}
	
	public void stateOptions(){
		AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this); 
		alertBuilder.setTitle("Choose unit State:")
				.setCancelable(false)
				.setItems(R.array.status,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int id) {
							}
						});

		AlertDialog alert = alertBuilder.create();
		alert.show();
	}
	
}
