/*
 * Shows the contact layout and, on each creation, passes one fixed message to Utility's display.
 */
package com.renlero.webcontrol;

import android.app.Activity;
import android.os.Bundle;

public class Contactus extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_contactus);
		
		Utility u  = new Utility(this);
		u.display("Finally Done");
	}
}
