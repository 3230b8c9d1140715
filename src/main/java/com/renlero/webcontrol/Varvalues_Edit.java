/*
 * Edits one variable's value: onCreate takes the id and current value from the intent extras, and
 * setValue sends the edited text with that id through Utility, returning to the main screen only
 * on a success reply.
 */
package com.renlero.webcontrol;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import java.util.HashMap;

public class Varvalues_Edit extends Activity{
	private DBAdapter db;
	String task="setvar";
	String var_id;
	Utility utility;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.var_edit); 
		utility = new Utility(this);
		EditText text;
		text = (EditText) findViewById(R.id.txt_value);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			var_id = extras.getString("id");
			// Prefills only on first creation, so text restored after recreation is not
			// overwritten.
			if (savedInstanceState == null) {
				String var_val = extras.getString("val");
				    if(var_val != null){
				        text.setText(var_val);
				    }
			}
		}
	}
	
	public void setValue(View v){
		EditText text;
		text = (EditText) findViewById(R.id.txt_value);
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("value", String.valueOf(text.getText()));
		params.put("varid", var_id);
		Object result = utility.makeAPIRequest("setvar", "cgi",params);
		// a failed or offline request yields null
		String res = result != null ? result.toString() : "";
		// The comparison ignores case, so "SUCCESS" also counts; the request goes to
		// api/setvar.cgi.
		if (res.toLowerCase().equals("success")){
			this.home(v);
		}
		else{
			utility.display("Please try again.");
		}
	}
	
	public void home(View v){
		Intent in = new Intent(v.getContext(),MainActivity.class);
	    startActivity(in);
	}
}
