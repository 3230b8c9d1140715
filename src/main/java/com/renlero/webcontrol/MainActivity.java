/*
 * Shows the status of one device on a single screen and lets the user switch its outputs. onCreate
 * loads the most recent server record and asks Utility for a "status" reply, kept as a key-to-text
 * map in response. A null reply hides the module sections and shows a safe-mode title; otherwise
 * updateScreen fills each section from response and from the module names stored per section title
 * in DBAdapter. The load methods pair layout views with modules by position, so a section's table
 * must hold at least as many tagged views as there are modules under that title. Output buttons
 * send "setttloutput" requests and change only the images in the touched row, while the other
 * handlers open edit or help screens.
 */
package com.renlero.webcontrol;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainActivity extends Activity 
{
    /**
     * Most recent server record, read once in onCreate; its refresh time, status and connection
     * details drive the overview and the auto refresh.
     */
    Server server ;
	/**
	 * Status reply values keyed by field name, such as "op1" or "ts3"; the empty map is replaced
	 * in onCreate, and it becomes null when the request gets no reply.
	 */
	Map<String ,String> response = new HashMap<String, String>();
	private DBAdapter db;
	Context ctx;
   	Utility utility;


	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		db = new DBAdapter(this);
		server = db.getRecentServer();	
		utility = new Utility(this);				
		
		
		// The request runs before any screen filling, because every load method reads response.
		response = (Map<String, String>)utility.makeAPIRequest("status", "xml", null);
		//no response: fall back to safe mode.
		if(response==null)
			switchToEmptyResponseMode();
		else
		{
			// Intervals under 30 are raised to 30 on the loaded record before it is shown or used
			// as the delay; for example, a stored 10 gives a 30000 ms delay in autoRefreshDevice.
			if(server.getRefreshtime()<30)
				server.setRefreshtime(30);
			updateScreen();
			((TextView)findViewById(R.id.app_title)).setText(utility.getDeviceDescription());
			// Auto refresh is scheduled only when the status is 1; any other value leaves the
			// screen static until it is refreshed by hand.
			if(server.getStatus()==1)autoRefreshDevice();
		}
    
	}

	/**
	 * this function will update screen with all the response values.
	 */
	
	private void updateScreen()
	{
		// All loaders read response, so this runs only after a non-null reply.
		loadVarvalues();
		loadTTLOutputs();
		loadTTLInputs();
		loadTempstatus();
		loadAnalogInputs();
		loadHumidityInputs();
		loadOverView();
		loadTempInputs();
	}
	
	private void loadVarvalues()
	{
		String tag = "var_title";
		String varval = "var_val";
		List<TextView> namelist = new ArrayList<TextView>();
		List<TextView> varvalues = new ArrayList<TextView>();
		TableLayout tbl = (TableLayout) findViewById(R.id.tbl_varvalues);		
		
		  // Walks every row and sorts its children by tag into a name list and a value list; both
		  // follow row order, so the n-th name and the n-th value share a list position.
		  for (int index = 0; index < tbl.getChildCount(); index++) 
		  {
			  TableRow tr = (TableRow) tbl.getChildAt(index);
			  for (int i = 0; i < tr.getChildCount(); i++) 
			  {
				  if (tag.equals(tr.getChildAt(i).getTag())) 
				  {
					  namelist.add((TextView) tr.getChildAt(i));
				  }
				  else if(varval.equals(tr.getChildAt(i).getTag())) 
				  {
					  varvalues.add((TextView) tr.getChildAt(i));						  
				  }
			  }
		  }
		// Each module, in list order, takes the next pair: the first reads "var1", the second
		// "var2". A missing or blank value shows "0"; for example, var2 = "  " displays 0, while "
		// 15 " displays 15.
		List<Module> moduleList = db.getModulesByTitle("Var values");
   		int index = 0;
   		for (Module module : moduleList) 
   		{
   			namelist.get(index).setText(module.getName());
			String key = "var" + (index+1);
			if (response != null && response.get(key) != null && response.get(key).trim().length() > 0) 
				varvalues.get(index).setText(response.get(key).trim());
			else
				varvalues.get(index).setText("0");
			index++;
   		}		
	}
	/**
	 * this function will populate the controls that are present in "TTL Outputs" module on screen.
	 */
	private  void loadTTLOutputs()
	{
		String tag = "ttloutputs";
		String redbtn = "redbtn";
		String greenbtn = "greenbtn";
		List<TextView> namelist = new ArrayList<TextView>();
		List<ImageView> redbtns = new ArrayList<ImageView>();
		List<ImageView> greenbtns = new ArrayList<ImageView>();
		
		TableLayout tbl = (TableLayout) findViewById(R.id.tbl_ttloutputs);		
			
		// Same row walk as loadVarvalues, with three lists: names, red buttons and green buttons.
		for (int index = 0; index < tbl.getChildCount(); index++)
		{
			TableRow tr = (TableRow) tbl.getChildAt(index);
			for (int i = 0; i < tr.getChildCount(); i++) 
			{
				if (tag.equals(tr.getChildAt(i).getTag())) 
				{
				   namelist.add((TextView) tr.getChildAt(i));
				}
				else if(redbtn.equals(tr.getChildAt(i).getTag())) 
				{
				   redbtns.add((ImageView) tr.getChildAt(i));						  
				}
				else if(greenbtn.equals(tr.getChildAt(i).getTag())) 
				{
				   greenbtns.add((ImageView) tr.getChildAt(i));						  
				}
			}
		}
		List<Module> moduleList = db.getModulesByTitle("TTL outputs");
    	int index = 0;
    	for (Module module : moduleList) 
    	{
    		namelist.get(index).setText(module.getName());
			// Output n reads key "op"+n. Only a trimmed "0" shows it off (red active, green
			// plain); any other value, including a missing key, shows it on. For example, op3 =
			// "1" lights the third green button.
			String key = "op" + (index+1);
			if (response != null && response.get(key) != null && response.get(key).trim().equals("0")) 
			{			
				redbtns.get(index).setImageResource(R.drawable.red_active);			
				greenbtns.get(index).setImageResource(R.drawable.green);
			}
			else
			{
				redbtns.get(index).setImageResource(R.drawable.red);			
				greenbtns.get(index).setImageResource(R.drawable.green_active);			
			}
			index++;
    	}		
	}
	
	/**
	 * this function will populate the controls that are present in "TTL Inputs" module on screen.
	 */
	
	private void loadTTLInputs()
	{
		String tag = "ttlinputs";
		String inputbtn = "inputbtn";
		List<TextView> namelist = new ArrayList<TextView>();
		List<ImageView> inputbtns = new ArrayList<ImageView>();
		TableLayout tbl = (TableLayout) findViewById(R.id.tbl_ttlinputs);		
			
		// Collects the name labels and input indicators by tag, in row order.
		for (int index = 0; index < tbl.getChildCount(); index++) 
		{
			TableRow tr = (TableRow) tbl.getChildAt(index);
			for (int i = 0; i < tr.getChildCount(); i++) 
			{
				if (tag.equals(tr.getChildAt(i).getTag())) 
				{
					namelist.add((TextView) tr.getChildAt(i));
				}
				else if(inputbtn.equals(tr.getChildAt(i).getTag())) 
				{
					inputbtns.add((ImageView) tr.getChildAt(i));						  
				}
			}
   		}

		List<Module> moduleList = db.getModulesByTitle("TTL inputs");
		int index = 0;
    	for (Module module : moduleList) 
    	{
    		namelist.get(index).setText(module.getName());
       		// Input n reads "ip"+n. A trimmed "0" shows the plain icon, and anything else, a
       		// missing key included, shows the active icon.
       		String key = "ip" + (index+1);
			if (response != null && response.get(key) != null && response.get(key).trim().equals("0")) 
				inputbtns.get(index).setImageResource(R.drawable.ic_input);			
			else
				inputbtns.get(index).setImageResource(R.drawable.ic_input_active);			
			index++;
    	}		
	}
	
	/**
	 * this function will show all server details on the overview module.
	 */
	
	private void loadOverView()
	{
		((TextView)findViewById(R.id.device_description)).setText("My "+server.getDescription());
		((TextView)findViewById(R.id.device_host)).setText(server.getHost());
		((TextView)findViewById(R.id.device_url)).setText(server.getHost()+":"+server.getPort());
		((TextView)findViewById(R.id.device_username)).setText(server.getUsername());
		((TextView)findViewById(R.id.device_password)).setText(server.getPassword());
		((TextView)findViewById(R.id.device_autorefresh)).setText(String.valueOf(server.getRefreshtime()));
		((TextView)findViewById(R.id.device_status)).setText(server.getStatus()==0?"Off":"On");
		((TextView)findViewById(R.id.description)).setText(server.getDescription());
		((TextView)findViewById(R.id.date)).setText(response.get("date"));
		((TextView)findViewById(R.id.time)).setText(response.get("time"));
		((TextView)findViewById(R.id.date_time)).setText(response.get("datetime"));
		((TextView)findViewById(R.id.mac_address)).setText(response.get("macaddr"));
		((TextView)findViewById(R.id.counter)).setText(response.get("counter"));
		((TextView)findViewById(R.id.f_counter)).setText(response.get("fcounter"));
		((TextView)findViewById(R.id.device_url)).setText(response.get("ipaddr"));
		((TextView)findViewById(R.id.firmware)).setText(response.get("firmware"));
		((TextView)findViewById(R.id.tdso)).setText(response.get("tdso"));
		((TextView)findViewById(R.id.urom_1)).setText(response.get("urom1"));
		((TextView)findViewById(R.id.urom_2)).setText(response.get("urom2"));
		((TextView)findViewById(R.id.urom_3)).setText(response.get("urom3"));
		((TextView)findViewById(R.id.urom_4)).setText(response.get("urom4"));
	}
	
	/**
	 * Turns one output off. The clicked view's content description holds the output number,
	 * counting from 1, which is sent as "output" with state 0.
	 */
	public void offDevice(View v)
	{
		String deviceid = String.valueOf(v.getContentDescription());
		HashMap<String,Object> params = new HashMap<String, Object>();
		params.put("state", 0);
		params.put("output", deviceid);
		String res = String.valueOf(utility.makeAPIRequest("setttloutput","cgi", params));
		// The result is made into text first, so a null reply becomes "null". That reply, like any
		// text other than "success" in any letter case, leaves the images unchanged.
		if (res.toLowerCase().equals("success"))
		{
			// Output n sits in row n-1 of the table. In that row, child 3 is the green button,
			// which is reset to plain, while the clicked red view turns active.
			TableLayout tbl = (TableLayout) findViewById(R.id.tbl_ttloutputs);
			((ImageView) ((TableRow) tbl.getChildAt(Integer.parseInt(deviceid)-1)).getChildAt(3)).setImageResource(R.drawable.green);
			((ImageView)v).setImageResource(R.drawable.red_active);
			
		}
	}
	/**
	 * Same as offDevice, but with state 1.
	 */
	public void onDevice(View v)
	{
		String deviceid = String.valueOf(v.getContentDescription());
		HashMap<String,Object> params = new HashMap<String, Object>();
		params.put("state", 1);
		params.put("output", deviceid);
		String res = String.valueOf(utility.makeAPIRequest("setttloutput","cgi", params));
		if (res.toLowerCase().equals("success"))
		{
			// On success, child 2 of row n-1, the red button, goes plain and the clicked green
			// view turns active.
			TableLayout tbl = (TableLayout) findViewById(R.id.tbl_ttloutputs);
			((ImageView) ((TableRow) tbl.getChildAt(Integer.parseInt(deviceid)-1)).getChildAt(2)).setImageResource(R.drawable.red);
			((ImageView)v).setImageResource(R.drawable.green_active);
		}
	}
	
	/**
	 * Temperatures ts1 to ts8 and codes boundromcode1 to boundromcode8 are copied as received,
	 * without the trimming or default used for var values.
	 */
	private void loadTempstatus()
	{
		((TextView)findViewById(R.id.tempval1)).setText(response.get("ts1"));
		((TextView)findViewById(R.id.tempval2)).setText(response.get("ts2"));
		((TextView)findViewById(R.id.tempval3)).setText(response.get("ts3"));
		((TextView)findViewById(R.id.tempval4)).setText(response.get("ts4"));
		((TextView)findViewById(R.id.tempval5)).setText(response.get("ts5"));
		((TextView)findViewById(R.id.tempval6)).setText(response.get("ts6"));
		((TextView)findViewById(R.id.tempval7)).setText(response.get("ts7"));
		((TextView)findViewById(R.id.tempval8)).setText(response.get("ts8"));
	
		((TextView)findViewById(R.id.br1)).setText(response.get("boundromcode1"));
		((TextView)findViewById(R.id.br2)).setText(response.get("boundromcode2"));
		((TextView)findViewById(R.id.br3)).setText(response.get("boundromcode3"));
		((TextView)findViewById(R.id.br4)).setText(response.get("boundromcode4"));
		((TextView)findViewById(R.id.br5)).setText(response.get("boundromcode5"));
		((TextView)findViewById(R.id.br6)).setText(response.get("boundromcode6"));
		((TextView)findViewById(R.id.br7)).setText(response.get("boundromcode7"));
		((TextView)findViewById(R.id.br8)).setText(response.get("boundromcode8"));
	
		
	}
	/**
	 * Titles the eight temperature rows from the "Temp inputs" modules by position; with fewer
	 * than eight modules, get throws IndexOutOfBoundsException at the first missing one.
	 */
	public void loadTempInputs()
	{
		List<Module> moduleList = db.getModulesByTitle("Temp inputs");
    	((TextView)findViewById(R.id.temp_title1)).setText(moduleList.get(0).getName());
    	((TextView)findViewById(R.id.temp_title2)).setText(moduleList.get(1).getName());
    	((TextView)findViewById(R.id.temp_title3)).setText(moduleList.get(2).getName());
    	((TextView)findViewById(R.id.temp_title4)).setText(moduleList.get(3).getName());
    	((TextView)findViewById(R.id.temp_title5)).setText(moduleList.get(4).getName());
    	((TextView)findViewById(R.id.temp_title6)).setText(moduleList.get(5).getName());
    	((TextView)findViewById(R.id.temp_title7)).setText(moduleList.get(6).getName());
    	((TextView)findViewById(R.id.temp_title8)).setText(moduleList.get(7).getName());
	}
	/**
	 * Analog values aip1 to aip8 are copied as received.
	 */
	private void loadAnalogInputs()
	{
		
		((TextView)findViewById(R.id.analog_val1)).setText(response.get("aip1"));
		((TextView)findViewById(R.id.analog_val2)).setText(response.get("aip2"));
		((TextView)findViewById(R.id.analog_val3)).setText(response.get("aip3"));
		((TextView)findViewById(R.id.analog_val4)).setText(response.get("aip4"));
		((TextView)findViewById(R.id.analog_val5)).setText(response.get("aip5"));
		((TextView)findViewById(R.id.analog_val6)).setText(response.get("aip6"));
		((TextView)findViewById(R.id.analog_val7)).setText(response.get("aip7"));
		((TextView)findViewById(R.id.analog_val8)).setText(response.get("aip8"));
	}
	/**
	 * Only one humidity value, hs1, is shown.
	 */
	private void loadHumidityInputs()
	{
		((TextView)findViewById(R.id.hs1)).setText(response.get("hs1"));
	}
	
	/**
	 * Posts to the main thread after the interval in seconds times 1000. The refresh starts a new
	 * MainActivity in place of this one, which it finishes.
	 */
	public void autoRefreshDevice() 
	{
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				public void run() {
					// The new instance repeats onCreate: it fetches a fresh status and, if the
					// status is still 1, schedules the next refresh, so refreshes chain with one
					// instance each.
					Intent in = new Intent(MainActivity.this, MainActivity.class);
					startActivity(in);
					finish();
				}
			}, server.getRefreshtime() * 1000);
	}
	
	public void refreshDevice(View v)
	{
  		// Unlike the timed refresh, this leaves the current instance running beneath the new one.
  		Intent in = new Intent(this,MainActivity.class);						
		startActivity(in);
	}
	public void helpPage(View v)
	{
  		Intent in = new Intent(v.getContext(),Contactus.class);						
		startActivity(in);
	}
	/**
	 * The TTL, temperature and overview edit screens return by starting a new MainActivity.
	 */
	public void TTLOutputsEdit(View v)
	{
		Intent in = new Intent(v.getContext(),TTL_Out_Edit.class);						
		startActivity(in);
	}
	public void TTLInputsEdit(View v)
	{
		Intent in = new Intent(v.getContext(),TTL_In_Edit.class);						
		startActivity(in);
	}
	public void analogEdit(View v)
	{
		Intent in = new Intent(v.getContext(),Analog_Edit.class);						
		startActivity(in);
	}
	public void humidityEdit(View v)
	{
		Intent in = new Intent(v.getContext(),Humidity_Edit.class);						
		startActivity(in);
	}
	public void tempEdit(View v)
	{
		Intent in = new Intent(v.getContext(),Temp_Edit.class);						
		startActivity(in);
	}
	public void varvaluesEdit(View v)
	{

		// v is the tapped row; its views tagged "var_val" and "var_id" supply the "val" and "id"
		// extras for the edit screen.
		TextView txt_val=(TextView)v.findViewWithTag("var_val");
  		TextView txt_id=(TextView)v.findViewWithTag("var_id");
		Intent in = new Intent(v.getContext(),Varvalues_Edit.class);						
		in.putExtra("val", txt_val.getText());
		in.putExtra("id", txt_id.getText());
		startActivity(in);
	}

	public void editHouse(View v)
	{
		Intent in = new Intent(v.getContext(),HomeList.class);						
		startActivity(in);
	}

	public void overviewEdit(View v)
	{
		Intent in = new Intent(v.getContext(),OverviewEdit.class);						
		startActivity(in);
	}
	public void plcHelp(View v)
	{
		Intent in = new Intent(this,PlcHelp.class);						
		startActivity(in);
	}
	/**
	 * Shows the message under a fixed title, with one Ok button that only dismisses the dialog.
	 */
	public void alertDialog(String string)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(
				MainActivity.this);
		builder.setTitle("Configuration issue:");
		builder.setMessage(string);
		builder.setNeutralButton("Ok",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int which) {
						dialog.cancel();
					}
				});
			
		builder.create();
		builder.show();

	}
	
	/**
	 * Runs when the status request gets no reply. The prompt sends the user to the overview
	 * editor, and the six module sections are hidden while the overview stays visible.
	 */
	public void switchToEmptyResponseMode()
	{
		alertDialog("Please configure your settings from Overview->Edit.");	
		findViewById(R.id.ttloutput).setVisibility(View.GONE);
		findViewById(R.id.ttlinput).setVisibility(View.GONE);
		findViewById(R.id.analoginput).setVisibility(View.GONE);
		findViewById(R.id.tempinput).setVisibility(View.GONE);
		findViewById(R.id.humidityinput).setVisibility(View.GONE);
		findViewById(R.id.varvalues).setVisibility(View.GONE);
		((TextView)findViewById(R.id.app_title)).setText("Safe Mode");
		
	}
	
	
}
