/*
 * Shows the analog edit layout; home starts MainActivity from the context of the view passed to
 * it.
 */
package com.renlero.webcontrol;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public class Analog_Edit extends Activity {

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.analog_edit);
	
	}
  
	public void home(View v){
		Intent in = new Intent(v.getContext(),MainActivity.class);
		startActivity(in);
	}
  
}
