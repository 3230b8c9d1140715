/*
 * Fills the text views tagged "house" with the names of modules titled "House", in ascending _id
 * order. Buttons whose tags hold a 1-based position open EditHouse or UnitsList for that house.
 */
package com.renlero.webcontrol;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class HomeList extends Activity {

	private DBAdapter db;
	List<Module> moduleList;
	List<TextView> namelist;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.homelist);
		
		db = new DBAdapter(this);
		
		loadHouseList();
    
	}
  
	public void loadHouseList() {
		String tagname = "house";
		
		namelist = new ArrayList<TextView>();
		TableLayout tbl = (TableLayout)findViewById(R.id.tbl_houselist);
		
		// Each child of the table is cast to TableRow; views tagged "house" are collected row by
		// row and left to right within a row.
		for(int i=0;i<tbl.getChildCount();i++) {
			TableRow tr = (TableRow)tbl.getChildAt(i);
			for(int j=0;j<tr.getChildCount();j++) {
				if(tagname.equals(tr.getChildAt(j).getTag())) {
					namelist.add((TextView)tr.getChildAt(j));
				}
			}
		}
		
		// Ascending _id order pairs the first House module with the first collected view, the
		// second with the second, and so on.
		moduleList = db.getModulesByTitle("House");
		int j = 0;
		// One view is filled per module, so the layout must hold at least as many tagged views as
		// there are House modules.
		for (Module module : moduleList) {
			namelist.get(j++).setText(module.getName());
		}
	}
  
  
	public void home(View v){
		
		Intent in = new Intent(v.getContext(),MainActivity.class);
		startActivity(in);
		
	}
	
	public void editHouse(View v) {
		
		// The tag is a 1-based position; e.g. tag "2" reads moduleList index 1, the second House
		// by _id.
		int i = Integer.parseInt(v.getTag().toString());
		String name = moduleList.get(i-1).getName();
		int id = moduleList.get(i-1).getId();
		Intent in = new Intent(this,EditHouse.class);
		// sr_no is sent along with name and id; EditHouse itself reads only name and id.
		in.putExtra("sr_no",i);
		in.putExtra("name",name);
		in.putExtra("id", id);
		startActivity(in);
    
	}
  
	public void unitsList(View v){
		
		// The same 1-based position is passed as sr_no so UnitsList can show that house's units.
		int i = Integer.parseInt(v.getTag().toString());
		Intent in = new Intent(this,UnitsList.class);
		in.putExtra("sr_no",i);
		startActivity(in);
    }  

}
