package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Scanner;
import java.util.Set;

/**
 * Stand-in for the app's GCM server and the push-note server, which can't be had here. It keeps
 * the regId posted to a path ending in /register, drops the one posted to /unregister, prints each
 * request and lists the ids it holds on a GET.
 * Run: java -cp target/classes standin.RegistrationServer PORT
 */
public class RegistrationServer {
	public final Set<String> ids = Collections.synchronizedSet(new LinkedHashSet<String>());
	public final HttpServer http;

	public RegistrationServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::handle);
		http.start();
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Scanner scanner = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A");
		String body = scanner.hasNext() ? scanner.next() : "";
		System.out.println(exchange.getRequestMethod() + " " + path + " " + body);
		String regId = null;
		for (String pair : body.split("&")) {
			if (pair.startsWith("regId=")) {
				regId = URLDecoder.decode(pair.substring(6), "UTF-8");
			}
		}
		int status = 200;
		if (exchange.getRequestMethod().equals("POST")) {
			if (regId == null) {
				status = 400;
			} else if (path.endsWith("/unregister")) {
				ids.remove(regId);
			} else if (path.endsWith("/register")) {
				ids.add(regId);
			} else {
				status = 404;
			}
		}
		byte[] answer;
		synchronized (ids) {
			answer = (String.join("\n", ids) + "\n").getBytes("UTF-8");
		}
		exchange.sendResponseHeaders(status, answer.length);
		OutputStream out = exchange.getResponseBody();
		out.write(answer);
		out.close();
	}

	public static void main(String[] args) throws IOException {
		new RegistrationServer(Integer.parseInt(args[0]));
		System.out.println("listening on 127.0.0.1:" + args[0]);
	}
}
