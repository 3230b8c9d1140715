/*
 * Runs one HTTP GET with Basic authentication on a background thread. It passes the response body
 * either to a Command's parse or to a PikesXmlParser. The Command path then hands the parsed
 * result and the stored view to that Command's display on the UI thread. Each constructor chains
 * to the shorter one and adds one field. Fields left out stay null: with no Command the parsed
 * result is dropped after doInBackground, and with no View display receives null.
 */
package com.renlero.webcontrol;

import android.os.AsyncTask;
import android.util.Base64;
import android.util.Log;
import android.view.View;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.auth.AuthenticationException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;

public class APICalls extends AsyncTask<Void, Void, Object> {

  private String _url;
  private String _user;
  private String _password;
  private String _type;
  /**
   * Chooses both the parser used in the background and whether onPostExecute does anything.
   */
  private Command _command;
  private View _view;
  
  public APICalls(String url, String user, String password) {
    _url = url;
    _user = user;
    _password = password;
  }
  public APICalls(String url, String user, String password, String type) {
    this(url, user, password);
    _type = type;
  }
  public APICalls(String url, String user, String password, String type, Command command) {
    this(url, user, password, type);
    _command = command;
  }
  public APICalls(String url, String user, String password, String type, Command command, View v) {
	this(url, user, password, type, command);
	_view = v;
  }
  
  private HttpResponse getRequest() throws ClientProtocolException, IOException, 
    AuthenticationException {
	Log.d("Requested Url::",_url);      
    HttpClient client = new DefaultHttpClient();
    HttpGet getRequest = new HttpGet(_url);
    // user and password are joined with a colon and Base64-encoded with NO_WRAP, so no line break
    // ends up inside the header value; e.g. user "a", password "b" gives "Basic YTpi".
    getRequest.setHeader("Authorization", "Basic "+ Base64.encodeToString((_user+":"+_password).getBytes(), Base64.NO_WRAP));
    return client.execute(getRequest);
  }
  
  private JSONArray extractJson(HttpResponse response) throws ParseException,
    IOException, JSONException {
    String responseString = EntityUtils.toString(response.getEntity());
    return new JSONArray(responseString);
  }
  
  /**
   * Any failure in the request or the parsing is printed and returns null, so display must cope
   * with null. Without a Command, type "summary" uses parse and every other type uses getResponse.
   */
  @Override
  protected Object doInBackground(Void... params) {
    try {
      HttpResponse resp = getRequest();
      if (resp != null) {
    	  // A Command replaces both PikesXmlParser paths, so _type is not consulted when one is
    	  // set.
    	  if(_command != null) {
    		  return _command.parse(resp.getEntity().getContent());
    	  }
    	  else {
    		  PikesXmlParser parser = new PikesXmlParser();
    		  if("summary".equals(_type))
    			  return parser.parse(resp.getEntity().getContent());
    		  else
    			  return parser.getResponse(resp.getEntity().getContent());
    	  }
      }
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
    return null;
  }

  /**
   * AsyncTask calls this on the UI thread after doInBackground, with null when the request or
   * parse failed.
   */
  protected void onPostExecute(Object result) {
	  if(_command != null) {
		  _command.display(result, _view);
	  }
  }
}
