/*
 * Edits the stored server record in a form and saves it. onCreate fills one field per server
 * property from the most recent record. homeActivity saves the form through updateOverview and
 * then starts MainActivity, which reads the record again and uses the new settings for its status
 * request.
 */
package com.renlero.webcontrol;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

public class OverviewEdit extends Activity
{

DBAdapter db;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.overview_edit);
		db=new DBAdapter(this);
		((TextView)findViewById(R.id.textView1)).setText("Overview");
		// Port, refresh time and status are numbers, so they are shown through String.valueOf and
		// parsed back when saved.
		Server server=db.getRecentServer();
		((EditText)findViewById(R.id.device_description)).setText(server.getDescription());
		((EditText)findViewById(R.id.device_host)).setText(server.getHost());
		((EditText)findViewById(R.id.device_port)).setText(String.valueOf(server.getPort()));
		((EditText)findViewById(R.id.device_username)).setText(server.getUsername());
		((EditText)findViewById(R.id.device_password)).setText(server.getPassword());
		((EditText)findViewById(R.id.device_autorefresh)).setText(String.valueOf(server.getRefreshtime()));
		((EditText)findViewById(R.id.device_status)).setText(String.valueOf(server.getStatus()));
	}

	public void homeActivity(View v)
	{
		// Saving comes before the start so that the new MainActivity reads the updated record.
		updateOverview();
		Intent in=new Intent(this,MainActivity.class);
		startActivity(in);
	}
	private void updateOverview()
	{
		boolean flag;
		Utility util=new Utility(this);
		// The record is always written with id 1. The refresh, status and port fields go through
		// Integer.valueOf; an empty or non-numeric entry leaves obj null, which is not written. Port
		// is the last constructor argument.
		Server obj=null;
		try {
		obj=new Server(1,((EditText)findViewById(R.id.device_description)).getText().toString(),
		        ((EditText)findViewById(R.id.device_host)).getText().toString(),
		        ((EditText)findViewById(R.id.device_username)).getText().toString(),
		        ((EditText)findViewById(R.id.device_password)).getText().toString(),
		        Integer.valueOf(((EditText)findViewById(R.id.device_autorefresh)).getText().toString()),
		        Integer.valueOf(((EditText)findViewById(R.id.device_status)).getText().toString()),
		        Integer.valueOf(((EditText)findViewById(R.id.device_port)).getText().toString())
							);
		} catch (NumberFormatException e) {}
		flag=db.setServerInfo(obj);
        // Either message is shown, and navigation to MainActivity follows in both cases.
        if(flag)util.display("Updated Successfully...");
        else util.display("Updation Failed...");
	}
	
}
