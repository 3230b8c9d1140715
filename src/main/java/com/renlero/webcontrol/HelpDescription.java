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
		// A missing "hid" extra leaves 0, which falls through to the else case.
		helpid=in.getIntExtra("hid",helpid);
		helpManager(helpid);
		
	}
	
	private void setLabelText(String _heading,String _description) {

		TextView hView = (TextView)findViewById(R.id.textView2);
		TextView dView = (TextView)findViewById(R.id.textView3);
		hView.setText(_heading);
		dView.setText(_description);
	}

	
	/**
	 * Maps ids 1 to 8 to fixed texts. Ids 3 and 8 both use the heading "CZ", and any other id
	 * shows "Else Case".
	 */
	public void helpManager(int hid){
		
	  if(hid==1){
		String heading="ADD";
		String  description="Add is used to take sum of two values...";
		setLabelText(heading,description);
	  }
	  else if(hid==2){
		String heading="AND";
		String  description="AND this one is dummy data...";
		setLabelText(heading,description);
	  }
	  else if(hid==3){
    	String heading="CZ";
	    String description="Compare Zero this one is dummy data...";
	    setLabelText(heading,description);
	  }
	  else if(hid==4){
	    String heading="BNZ";
	    String description="BNZ this one is dummy data...";
	    setLabelText(heading,description);
	  }
	  else if(hid==5){
		String heading="BZ";
	    String description="Branch Zero, this one is dummy data...";
	    setLabelText(heading,description);
	  }
	  else if(hid==6){
		String heading="CALLSUB";
		String description="Call Subroutine, this one is dummy data...";
		setLabelText(heading,description);
	  }
	  else if(hid==7){
		String heading="CNZ";
		String description="Compare Not Zero, this one is dummy data...";
		setLabelText(heading,description);
	  }
	  else if(hid==8){
		String heading="CZ";
	    String description="Compare Zero, this one is dummy data...";
	    setLabelText(heading,description);
		}
	  else{ 
		setLabelText("Else Case","No dummy data");
	  }
		
	}
	
	public void plcHelp(View v){
		
		// Opens PlcHelp with a plain intent.
		Intent in = new Intent(this,PlcHelp.class);
		startActivity(in);
	}
	
}
