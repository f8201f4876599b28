/*
 * Stand-in for the sign-in and member service that SsoUtil calls: a small HTTP server on this
 * machine that answers the three URLs of the settings (api.user.auth.url, api.user.detail.url,
 * api.user.detailByName.url) from the few accounts it holds. The real service is not rebuilt.
 */
package stubs.signin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

public class SignInServer {

	/** login id, password, name, Ex_persg (1: employed) */
	private static final List<String[]> ACCOUNTS = List.of(
			new String[] {"staff01", "pass01!", "Kim Minji", "1"},
			new String[] {"staff02", "pass02!", "Kim Minji", "1"},
			new String[] {"retired03", "pass03!", "Lee Jun", "3"});

	public static HttpServer start(String authUrl, String detailUrl, String detailByNameUrl) throws IOException {
		// All three contexts share one listener on localhost at the port of authUrl. Only the
		// paths of detailUrl and detailByNameUrl are used, and the host of every URL is ignored,
		// so a settings URL with another host or port gets no answer from this stub, unlike the
		// service it imitates, which answers at each URL as written.
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", URI.create(authUrl).getPort()), 0);
		server.createContext(URI.create(authUrl).getPath(), exchange -> {
			Map<String, String> form = new HashMap<>();
			for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
				String[] kv = pair.split("=", 2);
				form.put(kv[0], URLDecoder.decode(kv.length > 1 ? kv[1] : "", StandardCharsets.UTF_8));
			}
			String[] account = find(a -> a[0].equals(form.get("ID")));
			String code = account == null ? "1" : account[1].equals(form.get("PassWord")) ? "0" : "2";
			respond(exchange, "application/xml", "<Response><Result><ResultCheck>" + ("0".equals(code) ? "Y" : "N")
					+ "</ResultCheck><ResultCode>" + code + "</ResultCode></Result></Response>");
		});
		server.createContext(URI.create(detailUrl).getPath(), exchange -> {
			String id = URLDecoder.decode(String.valueOf(body(exchange).get("LoginId")), StandardCharsets.UTF_8);
			members(exchange, a -> a[0].equals(id));
		});
		server.createContext(URI.create(detailByNameUrl).getPath(), exchange -> {
			Object name = body(exchange).get("UserName");
			members(exchange, a -> a[2].equals(name));
		});
		server.start();
		return server;
	}

	private static String[] find(Function<String[], Boolean> match) {
		return ACCOUNTS.stream().filter(match::apply).findFirst().orElse(null);
	}

	@SuppressWarnings("unchecked")
	private static void members(HttpExchange exchange, Function<String[], Boolean> match) throws IOException {
		JSONArray data = new JSONArray();
		for (String[] account : ACCOUNTS) {
			if (match.apply(account)) {
				JSONObject member = new JSONObject();
				member.put("LoginId", account[0]);
				member.put("UserName", account[2]);
				member.put("Ex_persg", account[3]);
				data.add(member);
			}
		}
		JSONObject result = new JSONObject();
		result.put("MemberData", data);
		respond(exchange, "application/json", result.toJSONString());
	}

	private static JSONObject body(HttpExchange exchange) throws IOException {
		try {
			return (JSONObject) new JSONParser().parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
		} catch (org.json.simple.parser.ParseException e) {
			throw new IOException(e);
		}
	}

	private static void respond(HttpExchange exchange, String contentType, String text) throws IOException {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", contentType + "; charset=UTF-8");
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
