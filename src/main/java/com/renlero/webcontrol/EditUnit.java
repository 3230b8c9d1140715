/*
 * Shows a unit name from the intent for editing. unitsList saves a changed name through DBAdapter,
 * then reopens UnitsList for the house given by h_sr_no.
 */
package com.renlero.webcontrol;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

public class EditUnit extends Activity {
	
	String name;
	int id,sr_no;
	int h_sr_no;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.editunit);

		Intent in = getIntent();
		name = in.getStringExtra("name");
		id = in.getIntExtra("id", id); 
		sr_no = in.getIntExtra("sr_no",sr_no);
		// Holds the house position, which unitsList forwards so the list reopens on the same
		// house.
		h_sr_no = in.getIntExtra("h_sr_no",h_sr_no);
	
		EditText etView = (EditText)findViewById(R.id.editText1);
		etView.setText(name);

	}
	
	public void unitsList(View v){
		
		saveUnit();
		Intent in = new Intent(this,UnitsList.class);
		// Sent under the key "sr_no", the same key HomeList uses when it opens UnitsList.
		in.putExtra("sr_no",h_sr_no);
		startActivity(in);
		
	}

	public void saveUnit() {
		
		DBAdapter db = new DBAdapter(this);
		
		String uname;
    	EditText unitView = (EditText)findViewById(R.id.editText1);
        uname = unitView.getText().toString();
        
        // Only a changed name is written; an unchanged one leaves the database untouched.
        if(!name.equals(uname)){
			Module module=db.getModule(id);
			module.setName(uname);
			db.setModuleName(module);
		}
        
	}
 
}
