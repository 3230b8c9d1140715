/*
 * Holds one stored board's connection and refresh settings. The constructor sets every field and
 * only the refresh time has a setter afterwards. Board.use builds one with id 1 for
 * DBAdapter.setServerInfo, and the tests read values back through getRecentServer.
 */
package com.renlero.webcontrol;

/**
 * One row of the server_info table: the board's address, login and refresh settings.
 */
public class Server {
	private int _id;
	private String description;
	private String host;
	private String username;
	private String password;
	/**
	 * BoardTest expects a main screen opened with 10 here and status 1 to restart itself at the
	 * 30-second mark and not at 29, and one with status 0 not to restart within 60 seconds.
	 */
	private int refreshtime;
	private int status;
	private int port;

	public Server(int _id, String description, String host, String username, String password, int refreshtime, int status, int port) {
		this._id = _id;
		this.description = description;
		this.host = host;
		this.username = username;
		this.password = password;
		this.refreshtime = refreshtime;
		this.status = status;
		this.port = port;
	}

	public int get_id() {
		return _id;
	}

	public String getDescription() {
		return description;
	}

	public String getHost() {
		return host;
	}

	public String getUsername() {
		return username;
	}

	public String getPassword() {
		return password;
	}

	public int getRefreshtime() {
		return refreshtime;
	}

	public void setRefreshtime(int refreshtime) {
		this.refreshtime = refreshtime;
	}

	public int getStatus() {
		return status;
	}

	public int getPort() {
		return port;
	}
}
