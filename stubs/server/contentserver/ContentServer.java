// Stand-in for the app's content server (the real one cannot be had). It serves the same
// endpoints the app calls (syncData1.php, sync_data_multiple.php and the image folders), and
// every answer is computed from the seed file content-seed.txt kept beside this class (loaded
// from the classpath as /contentserver/content-seed.txt). JDK only; JSON is written by hand.
package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

/**
 * Small HTTP server on localhost answering:
 * <ul>
 * <li>GET /syncData1.php: {"Data": {...}} with headers, masters, members, collaborators,
 * mission statement and settings as arrays of objects of strings, and the exam and procedure
 * details each as one INSERT statement holding all rows;</li>
 * <li>GET /sync_data_multiple.php: {"Data": {"examine_me_value": [one INSERT per row]}};</li>
 * <li>GET /images/exam/NAME, /images/procedure/NAME, /images/about/NAME: a placeholder PNG when
 * NAME (URL-decoded) is an image name the seed uses for that kind, 404 otherwise.</li>
 * </ul>
 * Anything else is 404. The query string is ignored.
 */
public class ContentServer {

	/** Classpath location of the seed file. */
	public static final String SEED_RESOURCE = "/contentserver/content-seed.txt";

	/** Every section the seed must hold, with its columns in the order the seed must list them. */
	static final Map<String, List<String>> SECTIONS = new LinkedHashMap<String, List<String>>();
	static {
		List<String> header = Arrays.asList("content_header_id", "header_text", "sort_order", "status");
		List<String> masterTail = Arrays.asList("title", "image", "description", "demo_link",
				"stepbystep_link", "related_video", "status", "sort_order", "date_created", "date_modified");
		SECTIONS.put("exam_content_header", concat(header, "examinme_website_header_status"));
		SECTIONS.put("exam_details", Arrays.asList("exam_detail_id", "exam_master_id",
				"content_header_id", "title", "content_description", "status", "sort_order",
				"date_created", "date_modified", "examinme_website_description_status"));
		SECTIONS.put("exam_master", concat(Collections.singletonList("exam_master_id"), masterTail));
		SECTIONS.put("procedure_content_header", concat(header, "procedure_website_header_status"));
		SECTIONS.put("procedure_details", Arrays.asList("procedure_detail_id", "procedure_master_id",
				"content_header_id", "title", "content_description", "status", "sort_order",
				"date_created", "date_modified", "procedure_website_description_status"));
		SECTIONS.put("procedure_master", concat(Collections.singletonList("procedure_master_id"), masterTail));
		SECTIONS.put("members", Arrays.asList("member_id", "member_image", "member_title",
				"member_subtitle", "member_description", "member_quote", "member_signature", "status",
				"sort_order", "date_created", "date_modified"));
		SECTIONS.put("collaborators", Arrays.asList("collaborator_id", "collaborator_content"));
		SECTIONS.put("mission_statement", Arrays.asList("mission_id", "mission_content"));
		SECTIONS.put("settings", Collections.singletonList("valuename"));
		SECTIONS.put("examine_me_value", Arrays.asList("detail_id", "master_id", "value",
				"content_header_id", "flag", "isHead", "hasSubRows"));
	}

	/** Seed sections sent as SQL INSERT statements, with the table each one targets. */
	static final Map<String, String> SQL_TABLES = new LinkedHashMap<String, String>();
	static {
		SQL_TABLES.put("exam_details", "tbl_exam_details");
		SQL_TABLES.put("procedure_details", "tbl_procedure_details");
		SQL_TABLES.put("examine_me_value", "examine_me_value");
	}

	private final HttpServer server;
	private final ExecutorService executor;
	private final byte[] syncData1;
	private final byte[] syncDataMultiple;
	private final Map<String, Set<String>> imageNames = new LinkedHashMap<String, Set<String>>();
	private final Map<String, byte[]> pngs = new LinkedHashMap<String, byte[]>();

	/** Loads the seed, computes the answers and starts serving. Port 0 picks any free port. */
	public ContentServer(int port) throws IOException {
		Map<String, Table> seed = loadSeed();
		syncData1 = utf8(buildSyncData1(seed));
		syncDataMultiple = utf8(buildSyncDataMultiple(seed));

		imageNames.put("exam", column(seed.get("exam_master"), "image"));
		imageNames.put("procedure", column(seed.get("procedure_master"), "image"));
		Set<String> about = column(seed.get("members"), "member_image");
		about.addAll(column(seed.get("members"), "member_signature"));
		imageNames.put("about", about);
		pngs.put("exam", placeholderPng(0xFFD9534F));
		pngs.put("procedure", placeholderPng(0xFF337AB7));
		pngs.put("about", placeholderPng(0xFFF0AD4E));

		executor = Executors.newCachedThreadPool(new ThreadFactory() {
			private final AtomicInteger n = new AtomicInteger();

			@Override
			public Thread newThread(Runnable r) {
				Thread t = new Thread(r, "content-server-" + n.incrementAndGet());
				t.setDaemon(true);
				return t;
			}
		});
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				try {
					dispatch(exchange);
				} finally {
					exchange.close();
				}
			}
		});
		server.setExecutor(executor);
		server.start();
	}

	/** The port actually bound. */
	public int port() {
		return server.getAddress().getPort();
	}

	/** "http://localhost:PORT/", the value to use as the app's base URL. */
	public String baseUrl() {
		return "http://localhost:" + port() + "/";
	}

	/** Stops serving at once and releases the port. */
	public void stop() {
		server.stop(0);
		executor.shutdownNow();
	}

	/** Runs on the port in args[0] (default 8080) until the process is killed. */
	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		ContentServer s = new ContentServer(port);
		System.out.println("Content server stand-in at " + s.baseUrl());
	}

	// ---------------------------------------------------------------- HTTP

	private void dispatch(HttpExchange ex) throws IOException {
		String method = ex.getRequestMethod();
		String path = ex.getRequestURI().getPath(); // already percent-decoded (%20 -> space)
		if (path == null) {
			path = "";
		}
		byte[] body = null;
		String type = null;
		if (path.equals("/syncData1.php")) {
			body = syncData1;
			type = "application/json; charset=utf-8";
		} else if (path.equals("/sync_data_multiple.php")) {
			body = syncDataMultiple;
			type = "application/json; charset=utf-8";
		} else if (path.startsWith("/images/")) {
			String rest = path.substring("/images/".length());
			int slash = rest.indexOf('/');
			if (slash > 0) {
				String kind = rest.substring(0, slash);
				String name = rest.substring(slash + 1);
				Set<String> names = imageNames.get(kind);
				if (names != null && !name.isEmpty() && names.contains(name)) {
					body = pngs.get(kind);
					type = "image/png";
				}
			}
		}
		if (body == null) {
			send(ex, 404, "text/plain; charset=utf-8", utf8("Not found\n"), method);
		} else if (!method.equals("GET") && !method.equals("HEAD")) {
			ex.getResponseHeaders().set("Allow", "GET, HEAD");
			send(ex, 405, "text/plain; charset=utf-8", utf8("Method not allowed\n"), method);
		} else {
			send(ex, 200, type, body, method);
		}
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body, String method)
			throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		if (method.equals("HEAD")) {
			ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
			ex.sendResponseHeaders(code, -1);
			return;
		}
		ex.sendResponseHeaders(code, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	// ---------------------------------------------------------------- responses

	static String buildSyncData1(Map<String, Table> seed) {
		StringBuilder sb = new StringBuilder();
		sb.append("{\"Data\":{");
		String[] order = { "exam_content_header", "exam_details", "exam_master",
				"procedure_content_header", "procedure_details", "procedure_master", "members",
				"collaborators", "mission_statement" };
		for (String section : order) {
			Table t = seed.get(section);
			sb.append(jsonString(section)).append(':');
			if (SQL_TABLES.containsKey(section)) {
				// The app runs only the first string, so all rows go into one statement.
				sb.append('[');
				if (!t.rows.isEmpty()) {
					sb.append(jsonString(insertSql(SQL_TABLES.get(section), t.columns, t.rows)));
				}
				sb.append(']');
			} else {
				sb.append('[');
				for (int i = 0; i < t.rows.size(); i++) {
					if (i > 0) {
						sb.append(',');
					}
					sb.append(jsonObject(t.columns, t.rows.get(i)));
				}
				sb.append(']');
			}
			sb.append(',');
		}
		Table settings = seed.get("settings");
		if (settings.rows.size() != 1) {
			throw new IllegalStateException("seed section [settings] must hold exactly one row");
		}
		sb.append("\"settings\":").append(jsonObject(settings.columns, settings.rows.get(0)));
		sb.append("}}");
		return sb.toString();
	}

	static String buildSyncDataMultiple(Map<String, Table> seed) {
		Table t = seed.get("examine_me_value");
		StringBuilder sb = new StringBuilder("{\"Data\":{\"examine_me_value\":[");
		for (int i = 0; i < t.rows.size(); i++) {
			if (i > 0) {
				sb.append(',');
			}
			// One statement per row: the app runs every string of this array.
			sb.append(jsonString(insertSql("examine_me_value", t.columns,
					Collections.singletonList(t.rows.get(i)))));
		}
		sb.append("]}}");
		return sb.toString();
	}

	/** INSERT INTO table (c1, c2) VALUES ('a', 'b'),('c', 'd') with every value quoted. */
	static String insertSql(String table, List<String> columns, List<String[]> rows) {
		StringBuilder sb = new StringBuilder("INSERT INTO ").append(table).append(" (");
		for (int i = 0; i < columns.size(); i++) {
			sb.append(i > 0 ? ", " : "").append(columns.get(i));
		}
		sb.append(") VALUES ");
		for (int r = 0; r < rows.size(); r++) {
			sb.append(r > 0 ? "," : "").append('(');
			String[] row = rows.get(r);
			for (int i = 0; i < row.length; i++) {
				sb.append(i > 0 ? ", " : "").append(sqlString(row[i]));
			}
			sb.append(')');
		}
		return sb.toString();
	}

	static String sqlString(String s) {
		return "'" + s.replace("'", "''") + "'";
	}

	static String jsonObject(List<String> columns, String[] row) {
		StringBuilder sb = new StringBuilder("{");
		for (int i = 0; i < columns.size(); i++) {
			if (i > 0) {
				sb.append(',');
			}
			sb.append(jsonString(columns.get(i))).append(':').append(jsonString(row[i]));
		}
		return sb.append('}').toString();
	}

	/** A JSON string literal; output is pure ASCII (anything else becomes a \\u escape). */
	static String jsonString(String s) {
		StringBuilder sb = new StringBuilder(s.length() + 2).append('"');
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '"':
				sb.append("\\\"");
				break;
			case '\\':
				sb.append("\\\\");
				break;
			case '\n':
				sb.append("\\n");
				break;
			case '\r':
				sb.append("\\r");
				break;
			case '\t':
				sb.append("\\t");
				break;
			case '\b':
				sb.append("\\b");
				break;
			case '\f':
				sb.append("\\f");
				break;
			default:
				if (c < 0x20 || c > 0x7E) {
					sb.append(String.format("\\u%04x", (int) c));
				} else {
					sb.append(c);
				}
			}
		}
		return sb.append('"').toString();
	}

	// ---------------------------------------------------------------- seed

	/** One seed section: its column names and its rows (each row as long as the columns). */
	static final class Table {
		final String name;
		final List<String> columns;
		final List<String[]> rows = new ArrayList<String[]>();

		Table(String name, List<String> columns) {
			this.name = name;
			this.columns = columns;
		}
	}

	static Map<String, Table> loadSeed() throws IOException {
		InputStream in = ContentServer.class.getResourceAsStream(SEED_RESOURCE);
		if (in == null) {
			throw new IOException("seed not found on the classpath: " + SEED_RESOURCE);
		}
		try {
			return parseSeed(new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8)));
		} finally {
			in.close();
		}
	}

	/**
	 * Format: '#' lines and blank lines are skipped; "[name]" opens a section; its first line
	 * after that is the tab-separated column names, and each further line a tab-separated row.
	 * In values, \n \r \t and \\ stand for newline, carriage return, tab and backslash.
	 */
	static Map<String, Table> parseSeed(BufferedReader reader) throws IOException {
		Map<String, Table> tables = new LinkedHashMap<String, Table>();
		String sectionName = null;
		Table current = null;
		String line;
		int lineNo = 0;
		while ((line = reader.readLine()) != null) {
			lineNo++;
			if (lineNo == 1 && line.startsWith("\uFEFF")) {
				line = line.substring(1);
			}
			if (line.trim().isEmpty() || line.startsWith("#")) {
				continue;
			}
			if (line.startsWith("[") && line.trim().endsWith("]")) {
				sectionName = line.trim().substring(1, line.trim().length() - 1).trim();
				if (!SECTIONS.containsKey(sectionName)) {
					throw new IOException("seed line " + lineNo + ": unknown section [" + sectionName + "]");
				}
				if (tables.containsKey(sectionName)) {
					throw new IOException("seed line " + lineNo + ": section [" + sectionName + "] repeated");
				}
				current = null;
				continue;
			}
			if (sectionName == null) {
				throw new IOException("seed line " + lineNo + ": data before the first [section]");
			}
			String[] fields = line.split("\t", -1);
			if (current == null) {
				List<String> columns = Arrays.asList(fields);
				if (!columns.equals(SECTIONS.get(sectionName))) {
					throw new IOException("seed line " + lineNo + ": columns of [" + sectionName
							+ "] must be " + SECTIONS.get(sectionName) + " but are " + columns);
				}
				current = new Table(sectionName, SECTIONS.get(sectionName));
				tables.put(sectionName, current);
				continue;
			}
			if (fields.length != current.columns.size()) {
				throw new IOException("seed line " + lineNo + ": [" + sectionName + "] row has "
						+ fields.length + " fields, expected " + current.columns.size());
			}
			for (int i = 0; i < fields.length; i++) {
				fields[i] = unescape(fields[i], lineNo);
			}
			current.rows.add(fields);
		}
		for (String name : SECTIONS.keySet()) {
			if (!tables.containsKey(name)) {
				throw new IOException("seed lacks section [" + name + "] (or its column line)");
			}
		}
		return tables;
	}

	static String unescape(String s, int lineNo) throws IOException {
		if (s.indexOf('\\') < 0) {
			return s;
		}
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c != '\\') {
				sb.append(c);
				continue;
			}
			if (++i == s.length()) {
				throw new IOException("seed line " + lineNo + ": value ends with a lone backslash");
			}
			char e = s.charAt(i);
			switch (e) {
			case 'n':
				sb.append('\n');
				break;
			case 'r':
				sb.append('\r');
				break;
			case 't':
				sb.append('\t');
				break;
			case '\\':
				sb.append('\\');
				break;
			default:
				throw new IOException("seed line " + lineNo + ": unknown escape \\" + e);
			}
		}
		return sb.toString();
	}

	/** The non-empty values of one column. */
	static Set<String> column(Table t, String name) {
		int idx = t.columns.indexOf(name);
		Set<String> values = new HashSet<String>();
		for (String[] row : t.rows) {
			if (!row[idx].isEmpty()) {
				values.add(row[idx]);
			}
		}
		return values;
	}

	// ---------------------------------------------------------------- helpers

	/** A 48x48 PNG: one filled circle of the given ARGB colour on a transparent background. */
	static byte[] placeholderPng(int argb) throws IOException {
		int size = 48;
		BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
		double c = (size - 1) / 2.0;
		double r2 = (size / 2.0 - 2) * (size / 2.0 - 2);
		for (int y = 0; y < size; y++) {
			for (int x = 0; x < size; x++) {
				double dx = x - c;
				double dy = y - c;
				img.setRGB(x, y, dx * dx + dy * dy <= r2 ? argb : 0x00000000);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		if (!ImageIO.write(img, "png", out)) {
			throw new IOException("no PNG writer available");
		}
		return out.toByteArray();
	}

	private static List<String> concat(List<String> head, String last) {
		List<String> all = new ArrayList<String>(head);
		all.add(last);
		return Collections.unmodifiableList(all);
	}

	private static List<String> concat(List<String> head, List<String> tail) {
		List<String> all = new ArrayList<String>(head);
		all.addAll(tail);
		return Collections.unmodifiableList(all);
	}

	private static byte[] utf8(String s) {
		return s.getBytes(StandardCharsets.UTF_8);
	}
}
