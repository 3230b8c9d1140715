/*
 * A plain stand-in for the PLC board, a device that is not rebuilt here. It serves the part of the
 * board's HTTP API that the app calls, from a map of values, so that the app runs against it on
 * this machine:
 *
 *   java stubs/Device.java PORT USER PASSWORD [key=value ...]
 *
 * PORT 0 takes a free local port; the port it listens on is printed as the first line. Requests
 * must carry Basic USER:PASSWORD, else 401.
 *   GET /api/status.xml                      <response> with one element per value, and the clock
 *   GET /api/setttloutput.cgi?state=S&output=N  sets opN to S, <response>success</response>
 *   GET /api/setvar.cgi?value=V&varid=N         sets varN to V, <response>success</response>
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class Device {

	public static void main(String[] args) throws IOException {
		final Map<String, String> values = new TreeMap<String, String>();
		for (int i = 3; i < args.length; i++) {
			String[] pair = args[i].split("=", 2);
			values.put(pair[0], pair[1]);
		}
		final String auth = "Basic " + Base64.getEncoder().encodeToString((args[1] + ":" + args[2]).getBytes("UTF-8"));
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[0])), 0);
		server.createContext("/api/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				if (!auth.equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
					exchange.sendResponseHeaders(401, -1);
					exchange.close();
					return;
				}
				String path = exchange.getRequestURI().getPath();
				Map<String, String> query = new HashMap<String, String>();
				if (exchange.getRequestURI().getRawQuery() != null) {
					for (String param : exchange.getRequestURI().getRawQuery().split("&")) {
						String[] pair = param.split("=", 2);
						query.put(URLDecoder.decode(pair[0], "UTF-8"), pair.length > 1 ? URLDecoder.decode(pair[1], "UTF-8") : "");
					}
				}
				String reply = "<response>success</response>";
				synchronized (values) {
					if (path.equals("/api/status.xml")) {
						Date now = new Date();
						values.put("date", new SimpleDateFormat("yyyy-MM-dd").format(now));
						values.put("time", new SimpleDateFormat("HH:mm:ss").format(now));
						values.put("datetime", values.get("date") + " " + values.get("time"));
						StringBuilder xml = new StringBuilder("<response>");
						for (Map.Entry<String, String> value : values.entrySet())
							xml.append("<").append(value.getKey()).append(">").append(value.getValue()).append("</").append(value.getKey()).append(">");
						reply = xml.append("</response>").toString();
					} else if (path.equals("/api/setttloutput.cgi")) {
						values.put("op" + query.get("output"), query.get("state"));
					} else if (path.equals("/api/setvar.cgi")) {
						values.put("var" + query.get("varid"), query.get("value"));
					} else {
						reply = "<response>unknown</response>";
					}
				}
				byte[] body = reply.getBytes("UTF-8");
				exchange.getResponseHeaders().set("Content-Type", "text/xml");
				exchange.sendResponseHeaders(200, body.length);
				exchange.getResponseBody().write(body);
				exchange.close();
			}
		});
		server.start();
		System.out.println(server.getAddress().getPort());
	}
}
