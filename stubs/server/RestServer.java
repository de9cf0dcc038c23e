package server;

import api.RedeemApi;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the game's REST server, which can't be had here: a small HTTP server on this
 * machine's loopback address that keeps its records in memory, table by table, and answers what
 * the clients in com.fenvabex.restful send:
 * <ul>
 * <li>GET /records/TABLE?filter=FIELD,eq|neq|in,VALUE&amp;order=FIELD,asc|desc&amp;page=N,SIZE:
 * {"records":[...]}, every filter and order applying in turn;</li>
 * <li>GET /records/TABLE/ID: the record; POST /records/TABLE: the new record's id (an array of
 * records gives the array of ids); PUT /records/TABLE/ID: changes the fields sent; DELETE
 * /records/TABLE/ID;</li>
 * <li>GET /rank/TABLE/FIELD DESC, FIELD DESC, .../ID: the record's place in that order, 1 for the
 * first.</li>
 * </ul>
 * A request without the server's key in X-API-Key gets 401. main starts it at the address and
 * with the key of the settings match3.server and match3.apiKey (see RedeemApi).
 */
public class RestServer {
	private final HttpServer http;
	private final String key;
	private final Map<String, TreeMap<Integer, JsonObject>> tables = new HashMap<String, TreeMap<Integer, JsonObject>>();

	public RestServer(int port, String key) throws IOException {
		this.key = key;
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", this::handle);
	}

	public static void main(String[] args) throws IOException {
		RedeemApi api = RedeemApi.instance;
		new RestServer(URI.create(api.server).getPort(), api.key).start();
		System.out.println("REST server stand-in answering at " + api.server);
	}

	public void start() {
		http.start();
	}

	public void stop() {
		http.stop(0);
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	private void handle(HttpExchange exchange) throws IOException {
		int status = 200;
		String body;
		if (!key.equals(exchange.getRequestHeaders().getFirst("X-API-Key"))) {
			status = 401;
			body = "{\"message\":\"wrong API key\"}";
		} else {
			try (InputStream in = exchange.getRequestBody()) {
				body = answer(exchange.getRequestMethod(), exchange.getRequestURI(),
						new String(in.readAllBytes(), StandardCharsets.UTF_8));
			} catch (RuntimeException e) {
				status = 400;
				body = "{\"message\":\"" + e + "\"}";
			}
			if (body == null) {
				status = 404;
				body = "{\"message\":\"not found\"}";
			}
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	/** The reply to a request, or null for a path or record that isn't there. */
	private String answer(String method, URI uri, String content) {
		String[] path = uri.getPath().split("/");
		if (path.length < 3) {
			return null;
		}
		TreeMap<Integer, JsonObject> table = tables.computeIfAbsent(path[2], name -> new TreeMap<Integer, JsonObject>());
		if (path[1].equals("rank") && path.length == 5 && method.equals("GET")) {
			JsonObject record = table.get(Integer.valueOf(path[4]));
			if (record == null) {
				return null;
			}
			Comparator<JsonObject> order = order(Arrays.asList(path[3].split(",")), " ");
			int ahead = 0;
			for (JsonObject other : table.values()) {
				if (order.compare(other, record) < 0) {
					ahead++;
				}
			}
			return String.valueOf(ahead + 1);
		}
		if (!path[1].equals("records")) {
			return null;
		}
		if (path.length == 3 && method.equals("GET")) {
			return list(table, uri.getRawQuery());
		}
		if (path.length == 3 && method.equals("POST")) {
			JsonElement sent = JsonParser.parseString(content);
			if (!sent.isJsonArray()) {
				return String.valueOf(insert(table, sent.getAsJsonObject()));
			}
			JsonArray ids = new JsonArray();
			for (JsonElement record : sent.getAsJsonArray()) {
				ids.add(insert(table, record.getAsJsonObject()));
			}
			return ids.toString();
		}
		JsonObject record = table.get(Integer.valueOf(path[3]));
		if (record == null) {
			return null;
		}
		if (method.equals("PUT")) {
			for (Map.Entry<String, JsonElement> field : JsonParser.parseString(content).getAsJsonObject().entrySet()) {
				record.add(field.getKey(), field.getValue());
			}
			record.addProperty("id", Integer.valueOf(path[3]));
			return "1";
		}
		if (method.equals("DELETE")) {
			table.remove(Integer.valueOf(path[3]));
			return "1";
		}
		return method.equals("GET") ? record.toString() : null;
	}

	private static int insert(TreeMap<Integer, JsonObject> table, JsonObject record) {
		int id = table.isEmpty() ? 1 : table.lastKey() + 1;
		record.addProperty("id", id);
		table.put(id, record);
		return id;
	}

	private static String list(TreeMap<Integer, JsonObject> table, String query) {
		List<JsonObject> records = new ArrayList<JsonObject>(table.values());
		List<String> orders = new ArrayList<String>();
		int page = 1;
		int size = Integer.MAX_VALUE;
		for (String parameter : query == null ? new String[0] : query.split("&")) {
			String[] nameValue = parameter.split("=", 2);
			String value = URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8);
			if (nameValue[0].equals("filter")) {
				String[] filter = value.split(",", 3);
				records.removeIf(record -> !matches(text(record, filter[0]), filter[1], filter[2]));
			} else if (nameValue[0].equals("order")) {
				orders.add(value);
			} else if (nameValue[0].equals("page")) {
				String[] pageSize = value.split(",");
				page = Integer.parseInt(pageSize[0]);
				size = Integer.parseInt(pageSize[1]);
			}
		}
		records.sort(order(orders, ","));
		JsonArray shown = new JsonArray();
		for (int i = (page - 1) * size; i >= 0 && i < records.size() && shown.size() < size; i++) {
			shown.add(records.get(i));
		}
		JsonObject reply = new JsonObject();
		reply.add("records", shown);
		return reply.toString();
	}

	private static boolean matches(String field, String operator, String value) {
		switch (operator) {
			case "eq":
				return value.equals(field);
			case "neq":
				return !value.equals(field);
			case "in":
				return Arrays.asList(value.split(",")).contains(field);
			default:
				throw new IllegalArgumentException("filter " + operator);
		}
	}

	/** The order of FIELD[separator]DIRECTION terms, a missing value counting as the lowest. */
	private static Comparator<JsonObject> order(List<String> terms, String separator) {
		Comparator<JsonObject> order = (a, b) -> 0;
		for (String term : terms) {
			String[] fieldDirection = term.trim().split(separator);
			String field = fieldDirection[0].trim();
			boolean descending = fieldDirection.length > 1 && fieldDirection[1].trim().equalsIgnoreCase("desc");
			Comparator<JsonObject> ascending = (a, b) -> compare(text(a, field), text(b, field));
			order = order.thenComparing(descending ? ascending.reversed() : ascending);
		}
		return order;
	}

	private static int compare(String a, String b) {
		if (a == null || b == null) {
			return a == null ? (b == null ? 0 : -1) : 1;
		}
		try {
			return new BigDecimal(a).compareTo(new BigDecimal(b));
		} catch (NumberFormatException e) {
			return a.compareTo(b);
		}
	}

	private static String text(JsonObject record, String field) {
		JsonElement value = record.get(field);
		return value == null || value.isJsonNull() ? null : value.getAsString();
	}
}
