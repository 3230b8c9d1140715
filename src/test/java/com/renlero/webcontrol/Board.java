package com.renlero.webcontrol;

import android.content.Context;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runs the board's stand-in, stubs/Device.java, on a free local port, and points the app's stored
 * server at a port as OverviewEdit saves it.
 */
class Board {
	static final String USER = "admin";
	/** Its Base64 form with USER ends in '/', which the board reads only in the standard alphabet. */
	static final String PASSWORD = "admin?";
	static Process device;
	static int port;

	static void start(String readings) throws IOException {
		List<String> command = new ArrayList<String>(Arrays.asList(System.getProperty("java.home") + "/bin/java", "stubs/Device.java", "0", USER, PASSWORD));
		if (readings.trim().length() > 0)
			command.addAll(Arrays.asList(readings.trim().split("\\s+")));
		device = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.INHERIT).start();
		port = Integer.parseInt(new BufferedReader(new InputStreamReader(device.getInputStream())).readLine().trim());
	}

	static void stop() {
		device.destroy();
	}

	/** A local port that nothing listens on. */
	static int closedPort() throws IOException {
		ServerSocket socket = new ServerSocket(0);
		socket.close();
		return socket.getLocalPort();
	}

	static MainActivity open(int port, int refreshtime, int status) {
		use(RuntimeEnvironment.getApplication(), port, refreshtime, status);
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	static void use(Context ctx, int port, int refreshtime, int status) {
		DBAdapter db = new DBAdapter(ctx);
		db.setServerInfo(new Server(1, db.getRecentServer().getDescription(), "localhost", USER, PASSWORD, refreshtime, status, port));
	}
}
