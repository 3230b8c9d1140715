/*
 * Puts the house name from the intent into a text field. houseList saves a changed name through
 * DBAdapter and then opens HomeList.
 */
package com.renlero.webcontrol;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

public class EditHouse extends Activity {

	int id;
	String name;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edithouse);

		Intent in = getIntent();
		name = in.getStringExtra("name");
		// With no "id" extra, the field's own starting value 0 is kept.
		id = in.getIntExtra("id", id);

		EditText etView = (EditText)findViewById(R.id.editText1);
		
		etView.setText(name);

    
	}
	
	public void houseList(View v){
		
		saveHouse();
		Intent in = new Intent(this,HomeList.class);
		startActivity(in);
		
	}	
	
	public void saveHouse(){
		
		DBAdapter db = new DBAdapter(this);
		
		//Retrieving the Contents from the TextFields
		EditText houseView = (EditText)findViewById(R.id.editText1);
		String hname = houseView.getText().toString();
		
		// The database is touched only when the edited text differs from the name passed in.
		if(!name.equals(hname)){
			// Reloads the full row so that setModuleName writes back its current value along with
			// the new name.
			Module module = db.getModule(id);
			module.setName(hname);
			db.setModuleName(module);
		}
		
	}

}
