/*
 * Reads a help id from the "hid" intent extra and shows a fixed heading and description for it in
 * two text views. plcHelp opens PlcHelp.
 */
package com.renlero.webcontrol;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class HelpDescription extends Activity {

	String title,description;
	int helpid;

	@Override
	public void onCreate(Bundle savedInstanceState) {
	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.helpdescription);
		
		Intent in = getIntent();
		// With no "hid" extra, helpid keeps its starting value 0, which falls to the else branch.
		helpid=in.getIntExtra("hid",helpid);
		helpManager(helpid);
		
	}
	
	private void setLabelText(String _heading,String _description) {

		// textView2 gets the heading and textView3 the description.
		TextView hView = (TextView)findViewById(R.id.textView2);
		TextView dView = (TextView)findViewById(R.id.textView3);
		hView.setText(_heading);
		dView.setText(_description);
	}

	
	/**
	 * Ids 1 to 8 each map to one fixed pair; ids 3 and 8 both show the heading "CZ" with slightly
	 * different text. Any other id shows "Else Case".
	 */
	public void helpManager(int hid){
		
	  if(hid==1){
		setLabelText("ADD","Add is used to take sum of two values...");
	  }
	  else if(hid==2){
		setLabelText("AND","AND this one is dummy data...");
	  }
	  else if(hid==3){
	    setLabelText("CZ","Compare Zero this one is dummy data...");
	  }
	  else if(hid==4){
	    setLabelText("BNZ","BNZ this one is dummy data...");
	  }
	  else if(hid==5){
	    setLabelText("BZ","Branch Zero, this one is dummy data...");
	  }
	  else if(hid==6){
		setLabelText("CALLSUB","Call Subroutine, this one is dummy data...");
	  }
	  else if(hid==7){
		setLabelText("CNZ","Compare Not Zero, this one is dummy data...");
	  }
	  else if(hid==8){
	    setLabelText("CZ","Compare Zero, this one is dummy data...");
		}
	  else{ 
		setLabelText("Else Case","No dummy data");
	  }
		
	}
	
	public void plcHelp(View v){
		
		Intent in = new Intent(this,PlcHelp.class);
		startActivity(in);
	}
	
}
