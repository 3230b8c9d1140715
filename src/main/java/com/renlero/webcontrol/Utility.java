/*
 * Wraps API access to a stored server: the constructor loads the recent server record once, and
 * requestURL, makeAPIRequest, getDeviceDescription and getRefreshTime all read that cached record.
 * makeAPIRequest builds the URL, picks how to construct APICalls by format, checks connectivity,
 * then waits for the task's result and returns it, or null.
 */
package com.renlero.webcontrol;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

public class Utility {
		private Context _context;
		private Server _server;
		private DBAdapter db;
		public Utility(Context ctx){
			_context = ctx;
			db = new DBAdapter(ctx);
			_server = db.getRecentServer();
		}
		
		public boolean checkInternetConnection(Context ctx) 
		{ 
			ConnectivityManager cm = (ConnectivityManager) 
			ctx.getSystemService(Context.CONNECTIVITY_SERVICE); 
			// ARE WE CONNECTED TO THE NET 
			NetworkInfo nwInfo = cm.getActiveNetworkInfo(); 
			// All three checks must pass; with no active network cm returns null, so the result is
			// false.
			if (nwInfo != null && nwInfo.isAvailable() && nwInfo.isConnected()) 
				{ 
					return true;
				}			 
				return false; 
		}
		
		private String requestURL(String action, String format, HashMap<String, Object>params){
			String sep = "?";
			String eql = "=";
			String BaseURL = _server.getHost().toString();
			Log.d("BaseUrl",""+BaseURL);
			BaseURL = "http://"+BaseURL+":"+_server.getPort()+"/api/";
			BaseURL = BaseURL+((action!=null)?action:"");
			BaseURL = BaseURL+"."+((format!=null)?format:"json");
			if(params!=null){
				// HashMap order is unspecified, so parameter order can vary; only the first
				// parameter gets "?", later ones get "&", and each value is URI-encoded.
				for (Map.Entry<String, Object> data : params.entrySet()) {
					BaseURL = BaseURL+sep+data.getKey()+eql+Uri.encode(String.valueOf(data.getValue()));
					sep = "&";
				}
			}
			return BaseURL;	
		}

		
		public Object makeAPIRequest(String action, String format, HashMap<String, Object>params){
			String URL = this.requestURL(action,format,params);
			APICalls api;
			if("xml".equals(format)){
				api = new APICalls(URL, _server.getUsername(),_server.getPassword(),"summary");
			}else{
				api = new APICalls(URL,_server.getUsername(),_server.getPassword());
			}
			
			
			if(this.checkInternetConnection(_context)){
				try {
					// get() blocks the calling thread until the task ends, and any exception makes
					// the method return null.
					return api.execute().get();
				}catch (Exception e){
					e.printStackTrace();
					return null;
				}		
			}else{
				this.display("Kindly enable a network connection to proceed.");
				return null;
			}
		}
		
		public void display(String string){
			Toast.makeText(_context, string, Toast.LENGTH_LONG).show();
		}
		
		public String getDeviceDescription(){
			return _server.getDescription();
		}
		
		public Integer getRefreshTime(){
			return _server.getRefreshtime();
		}

}
