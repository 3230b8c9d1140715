/*
 * Lists help topics; detailHelp opens HelpDescription for the tapped topic, and homeActivity
 * returns to MainActivity.
 */
package com.renlero.webcontrol;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public class PlcHelp extends Activity
{
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.plchelpdetail);		

	}
	public void detailHelp(View v)
	{
		// Each topic view's tag must hold a whole number, which is sent as "hid"; a non-numeric
		// tag throws NumberFormatException.
		int hid=Integer.parseInt(v.getTag().toString());
		Intent in = new Intent(this, HelpDescription.class);
		in.putExtra("hid", hid);
		startActivity(in);
	}
	public void homeActivity(View v)
	{
		Intent in = new Intent(this, MainActivity.class);
		startActivity(in);
	}
	
	
}
