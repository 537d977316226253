/*
 * Stand-in for the app's backend (api.gamebox.example and its sibling hosts), which can't be had here.
 * Answers by path whatever the host, over http on 127.0.0.1:80 and https on 127.0.0.1:443 (certificate
 * stub.jks), from stubs/server/data.json kept in memory; serves placeholder images, APK bytes and pages.
 */
package stubs.server;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;
import static java.util.stream.Collectors.toList;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.*;

import java.awt.image.BufferedImage;
import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.*;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.*;

import javax.imageio.ImageIO;
import javax.net.ssl.*;

public final class StubServer {

	static final String DIR = System.getProperty("user.dir") + "/stubs/server/";
	static final int PAGE_SIZE = 20;
	static final Comparator<JSONObject> BY_DOWNLOADS = Comparator.comparingInt((JSONObject g) -> g.getIntValue("download_num")).reversed();
	static final Comparator<JSONObject> BY_DATE = Comparator.comparing((JSONObject g) -> g.getString("create_date")).reversed();

	final JSONObject data;
	final List<JSONObject> games, gifts, accounts = new ArrayList<>();
	final Map<String, JSONObject> sessions = new HashMap<>();
	final Map<String, byte[]> uploads = new HashMap<>();

	/** Starts the server once per JVM; Robolectric may load this class once per sandbox, so a system property marks it. */
	public static synchronized void start() throws Exception {
		if (System.getProperty("stubs.server.started") != null) {
			return;
		}
		StubServer stub = new StubServer();
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		KeyStore ks = KeyStore.getInstance("JKS");
		try (InputStream in = Files.newInputStream(Paths.get(DIR + "stub.jks"))) {
			ks.load(in, "changeit".toCharArray());
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, "changeit".toCharArray());
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);
		https.setHttpsConfigurator(new HttpsConfigurator(ssl));
		for (HttpServer s : new HttpServer[] { http, https }) {
			s.createContext("/", stub::handle);
			s.setExecutor(Executors.newCachedThreadPool());
			s.start();
		}
		System.setProperty("stubs.server.started", "true");
	}

	public static void main(String[] args) throws Exception {
		start();
	}

	StubServer() throws IOException {
		data = JSON.parseObject(new String(Files.readAllBytes(Paths.get(DIR + "data.json")), UTF_8));
		List<JSONObject> categories = all(data.getJSONArray("categories"));
		games = rows("games", "game_defaults");
		games.forEach(g -> g.put("category", find(categories, g.getString("category"))));
		gifts = rows("gifts", "gift_defaults");
		gifts.forEach(g -> g.put("game", find(games, g.getString("game"))));
		gifts.forEach(g -> g.put("status", g.getIntValue("stock_num") > 0 ? "0" : "1"));
		all(data.getJSONArray("accounts")).forEach(a -> accounts.add(over("account_defaults", a, a.getString("user_id"))));
	}

	/** A copy of the data list's rows, each over its defaults (if any). */
	List<JSONObject> rows(String list, String defaults) {
		return all(data.getJSONArray(list)).stream().map(r -> over(defaults, r, r.getString("id"))).collect(toList());
	}

	/** The row's fields over the named defaults, where {id} and {name} take the row's values. */
	JSONObject over(String defaults, JSONObject row, String id) {
		JSONObject o = defaults == null ? new JSONObject()
				: JSON.parseObject(data.getString(defaults).replace("{id}", id).replace("{name}", String.valueOf(row.get("name"))));
		o.putAll(row);
		return o;
	}

	static List<JSONObject> all(Collection<?> list) {
		return where(list, o -> true);
	}

	static List<JSONObject> where(Collection<?> list, Predicate<JSONObject> test) {
		return list.stream().map(o -> (JSONObject) o).filter(test).collect(toList());
	}

	static JSONObject find(List<JSONObject> list, String id) {
		return where(list, o -> o.getString("id").equals(id)).stream().findFirst().orElse(null);
	}

	static List<JSONObject> first(List<JSONObject> list, int n) {
		return list.subList(0, Math.min(n, list.size()));
	}

	static List<JSONObject> sorted(List<JSONObject> list, Comparator<JSONObject> order) {
		List<JSONObject> copy = new ArrayList<>(list);
		copy.sort(order);
		return copy;
	}

	/** A copy of o with key set to value. */
	static JSONObject with(JSONObject o, String key, Object value) {
		JSONObject copy = o.clone();
		copy.put(key, value);
		return copy;
	}

	/** A new object of from's values: pairs of (new key, key in from). */
	static JSONObject pick(JSONObject from, String... pairs) {
		JSONObject o = new JSONObject();
		for (int i = 0; i < pairs.length; i += 2) {
			o.put(pairs[i], from.get(pairs[i + 1]));
		}
		return o;
	}

	static JSONObject category(JSONObject game) {
		return game.getJSONObject("category");
	}

	void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			if (Boolean.getBoolean("stubs.server.down")) { // the backend out of reach, as when the network is down
				send(ex, 503, "text/plain", new byte[0]);
				return;
			}
			if (path.startsWith("/files/")) {
				file(ex, path);
				return;
			}
			Map<String, Object> p = params(ex);
			Object reply;
			synchronized (this) {
				reply = api(path, p);
			}
			if (reply == null) {
				send(ex, 404, "text/plain", "not found".getBytes(UTF_8));
			} else if (reply instanceof String) {
				send(ex, 200, "text/html; charset=utf-8", ((String) reply).getBytes(UTF_8));
			} else {
				send(ex, 200, "application/json; charset=utf-8", JSON.toJSONString(reply, SerializerFeature.DisableCircularReferenceDetect).getBytes(UTF_8));
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(UTF_8));
		} finally {
			ex.close();
		}
	}

	static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length);
		ex.getResponseBody().write(body);
	}

	static JSONObject ok(Object data) {
		return reply(0, "成功", data);
	}

	static JSONObject fail(String message, Object data) {
		return reply(1, message, data);
	}

	static JSONObject reply(int status, String message, Object data) {
		JSONObject r = new JSONObject();
		r.put("status", status);
		r.put("message", message);
		r.put("data", data);
		return r;
	}

	Object api(String path, Map<String, Object> p) {
		JSONObject user = sessions.get(s(p, "sessionid"));
		JSONObject game = find(games, s(p, "id"));
		switch (path) {
		case "/control/gamelist.php":
			return gamelist(p);
		case "/control/game_area.php":
			List<JSONObject> areas = rows("areas", null);
			areas.forEach(a -> a.put("game", find(games, a.getString("game"))));
			return ok(page(sorted(areas, Comparator.comparing((JSONObject a) -> a.getString("open_date")).reversed()), p));
		case "/control/game_category.php":
			return ok(data.getJSONArray("categories"));
		case "/control/game_tag_recommend.php":
			return ok(first(data.getJSONArray("tags").stream().map(t -> new JSONObject(Map.of("name", t))).collect(toList()), num(p, "num", 16)));
		case "/control/search_game.php":
			String key = s(p, "key_word").trim().toLowerCase();
			List<JSONObject> found = where(games, g -> !key.isEmpty() && (g.getString("name").toLowerCase().contains(key) || category(g).getString("name").contains(key)));
			return found.isEmpty() ? fail("没有找到相关游戏", first(sorted(games, BY_DOWNLOADS), 5)) : ok(found);
		case "/control/game_info.php":
			return game == null ? fail("游戏不存在", List.of()) : ok(List.of(game));
		case "/control/game_related.php":
			return game == null ? fail("游戏不存在", List.of()) : ok(first(where(games, g -> g != game && category(g) == category(game)), 8));
		case "/control/game_comment.php":
			return ok(page(sorted(where(data.getJSONArray("comments"), c -> c.getString("game_id").equals(s(p, "id"))), BY_DATE), p));
		case "/control/add_game_comment.php":
			if (find(games, s(p, "game_id")) == null || s(p, "content").trim().isEmpty()) {
				return fail(s(p, "content").trim().isEmpty() ? "评论内容不能为空" : "游戏不存在", null);
			}
			JSONObject comment = new JSONObject(Map.of("game_id", s(p, "game_id"), "user_id", s(p, "user_id"), "content", s(p, "content").trim(),
					"score", s(p, "score"), "user_name", user == null ? "游客" : user.getString("username"), "create_date", now()));
			data.getJSONArray("comments").add(comment);
			return ok(comment);
		case "/control/game_guess_like.php":
			return ok(first(sorted(games, Comparator.comparing((JSONObject g) -> g.getDouble("score")).reversed()), num(p, "num", 12)));
		case "/control/game_upgrade_detection.php":
			List<String> ids = Arrays.asList(s(p, "ids").split(","));
			return ok(where(games, g -> ids.contains(g.getString("id"))).stream().map(g -> pick(g, "game_id", "id", "install_name", "install_name",
					"version", "version", "version_code", "version_code", "install_url", "install_url", "file_size", "file_size")).collect(toList()));
		case "/control/game_judge.php":
			JSONArray packages = JSON.parseObject(s(p, "datastr")).getJSONArray("data");
			return ok(where(games, g -> packages.contains(g.getString("install_name"))).stream().map(g -> pick(g, "packet_name", "install_name", "game_id", "id",
					"game_name", "name", "icon_url", "icon", "url", "install_url", "version", "version", "version_code", "version_code", "size", "file_size")).collect(toList()));
		case "/control/add_app_download_log.php":
			JSONObject loaded = find(games, s(p, "game_id"));
			if (loaded == null) {
				return fail("游戏不存在", null);
			}
			loaded.put("download_num", loaded.getIntValue("download_num") + 1);
			return ok(null);
		case "/gameboxlogin/check":
			JSONObject known = account(s(p, "username"));
			return known == null || !s(p, "password").equals(known.getString("password")) ? fail("用户名或密码错误", null) : login(known);
		case "/gameboxreg":
			if (s(p, "username").isEmpty() || s(p, "password").isEmpty()) {
				return fail("用户名和密码不能为空", null);
			}
			return account(s(p, "username")) != null ? fail("用户名已存在", null) : login(newAccount(s(p, "username"), s(p, "password")));
		case "/gameboxopenth/login":
			String name = s(p, "open_type") + "_" + s(p, "open_uid");
			if (s(p, "open_uid").isEmpty()) {
				return fail("授权失败", null);
			}
			return login(account(name) != null ? account(name) : newAccount(name, null));
		case "/control/gift_list.php":
			return ok(new JSONObject(Map.of("giftlist", page(where(gifts, g -> g.getString("gift_type").equals(s(p, "gift_type"))), p))));
		}
		if (data.getJSONObject("pages").containsKey(path)) {
			return data.getJSONObject("pages").getString(path);
		}
		return user == null ? signedOut(path, p) : signedIn(path, p, user);
	}

	/** What the signed-in endpoints answer without a valid session. */
	static Object signedOut(String path, Map<String, Object> p) {
		switch (path) {
		case "/control/add_task_log.php":
			return fail("请先登录", new JSONObject(Map.of("id", s(p, "task_id"))));
		case "/control/gift_log.php": case "/control/message_list.php": case "/control/task_list.php": case "/control/user_medal_list.php":
			return fail("请先登录", List.of());
		case "/gameboxlogin/refresh": case "/control/add_gift_log.php": case "/control/gold_log.php": case "/control/gamebox_upload_avatar.php":
			return fail("请先登录", null);
		}
		return null;
	}

	Object signedIn(String path, Map<String, Object> p, JSONObject user) {
		JSONArray claimed = user.getJSONArray("claimed");
		switch (path) {
		case "/gameboxlogin/refresh":
			return ok(profile(user, s(p, "sessionid")));
		case "/control/add_gift_log.php":
			JSONObject gift = find(gifts, s(p, "gift_id"));
			int stock = gift == null ? 0 : gift.getIntValue("stock_num"), price = gift == null ? 0 : gift.getIntValue("price");
			if (gift == null || stock <= 0 || price > user.getIntValue("jinbi")) {
				return fail(gift == null ? "礼包不存在" : stock <= 0 ? "已领完" : "金币不足", null);
			}
			gift.put("stock_num", stock - 1);
			gift.put("status", stock > 1 ? "0" : "1");
			user.put("jinbi", user.getIntValue("jinbi") - price);
			String code = UUID.randomUUID().toString().replace("-", "").substring(0, 12).toUpperCase();
			JSONArray records = user.getJSONArray("records");
			records.add(0, new JSONObject(Map.of("id", String.valueOf(records.size() + 1), "code", code, "num", "1", "create_date", now(),
					"user_id", user.getString("user_id"), "item", gift.getString("name"), "gift", gift, "game", gift.get("game"))));
			return ok(new JSONObject(Map.of("activation_code", code)));
		case "/control/gift_log.php":
			return ok(page(all(user.getJSONArray("records")), p));
		case "/control/task_list.php":
			return ok(all(data.getJSONArray("tasks")).stream().map(t -> with(t, "is_receive", claimed.contains(t.getString("id") + "@" + LocalDate.now()) ? 1 : 0)).collect(toList()));
		case "/control/add_task_log.php":
			JSONObject id = new JSONObject(Map.of("id", s(p, "task_id")));
			JSONObject task = find(all(data.getJSONArray("tasks")), s(p, "task_id"));
			String claim = s(p, "task_id") + "@" + LocalDate.now();
			if (task == null || claimed.contains(claim)) {
				return fail(task == null ? "任务不存在" : "今日已领取", id);
			}
			claimed.add(claim);
			user.put("jinbi", user.getIntValue("jinbi") + task.getIntValue("money"));
			user.put("jingyan", user.getIntValue("jingyan") + task.getIntValue("experience"));
			return ok(id);
		case "/control/gold_log.php":
			return ok(statement(user, s(p, "startdate")));
		case "/control/user_medal_list.php":
			JSONArray had = user.getJSONArray("medals");
			return ok(all(data.getJSONArray("medals")).stream().map(m -> with(m, "is_had", had.contains(m.getString("name")) ? 1 : 0)).collect(toList()));
		case "/control/message_list.php":
			return ok(user.getJSONArray("messages"));
		case "/control/gamebox_upload_avatar.php":
			if (!(p.get("user_avatar") instanceof byte[])) {
				return fail("上传失败", null);
			}
			String file = "/files/avatar/" + user.getString("user_id") + "_" + (uploads.size() + 1) + ".png";
			uploads.put(file, (byte[]) p.get("user_avatar"));
			user.put("avatar", "http://api.gamebox.example" + file);
			return ok(new JSONObject(Map.of("avatar", user.getString("avatar"))));
		}
		return null;
	}

	Object gamelist(Map<String, Object> p) {
		String action = s(p, "action");
		List<JSONObject> list;
		switch (action) {
		case "ranking":
			list = sorted(games, BY_DOWNLOADS);
			break;
		case "new":
			list = sorted(games, BY_DATE);
			break;
		case "boutique":
			list = where(games, g -> "1".equals(g.getString("is_boutique")));
			break;
		case "sort":
			list = sorted(where(games, g -> category(g).getString("id").equals(s(p, "type_id"))), "new".equals(s(p, "order")) ? BY_DATE : BY_DOWNLOADS);
			break;
		default:
			return fail("参数错误", List.of());
		}
		if (action.equals("boutique") && page(p) == 1) {
			List<JSONObject> banners = rows("banners", null);
			banners.forEach(b -> b.put("bannerdata", find(games, b.getString("bannerdata"))));
			return ok(new JSONObject(Map.of("gamelist", page(list, p), "bannerlist", banners)));
		}
		return ok(page(list, p));
	}

	/** The yuanbao statement of the month of startdate ("Y-M-1"), by default of the newest row's month. */
	static JSONObject statement(JSONObject user, String startdate) {
		List<JSONObject> log = sorted(all(user.getJSONArray("yuanbao_log")), BY_DATE);
		String[] ym = (startdate.isEmpty() ? log.isEmpty() ? LocalDate.now().toString() : log.get(0).getString("create_date") : startdate).split("-");
		int year = Integer.parseInt(ym[0]), month = Integer.parseInt(ym[1]);
		List<JSONObject> rows = where(log, r -> r.getString("create_date").startsWith(String.format("%d-%02d", year, month)));
		int out = rows.stream().filter(r -> r.getIntValue("action") == 0).mapToInt(r -> r.getIntValue("gold")).sum();
		int in = rows.stream().mapToInt(r -> r.getIntValue("gold")).sum() - out;
		return new JSONObject(Map.of("current_year", year, "current_month", month, "input_total", String.valueOf(in), "out_total", String.valueOf(out), "list", rows));
	}

	JSONObject account(String username) {
		return where(accounts, a -> a.getString("username").equals(username)).stream().findFirst().orElse(null);
	}

	JSONObject newAccount(String username, String password) {
		String id = String.valueOf(1001 + accounts.size());
		JSONObject a = over("account_defaults", new JSONObject(Map.of("user_id", id, "username", username)), id);
		a.put("password", password);
		accounts.add(a);
		return a;
	}

	JSONObject login(JSONObject account) {
		String session = UUID.randomUUID().toString().replace("-", "");
		sessions.put(session, account);
		return ok(profile(account, session));
	}

	static JSONObject profile(JSONObject a, String session) {
		JSONObject d = pick(a, "user_id", "user_id", "username", "username", "avatar", "avatar", "yuanbao", "yuanbao", "jinbi", "jinbi",
				"dengji", "dengji", "jingyan", "jingyan", "shengji", "shengji");
		d.put("sessionid", session);
		d.put("message", a.getJSONArray("messages").size());
		d.put("xunzhang", a.getJSONArray("medals").size());
		return d;
	}

	/** The page asked for by "page" (0 or less is page 1). */
	static int page(Map<String, Object> p) {
		return Math.max(1, num(p, "page", 1));
	}

	static List<JSONObject> page(List<JSONObject> list, Map<String, Object> p) {
		int from = Math.min((page(p) - 1) * PAGE_SIZE, list.size());
		return list.subList(from, Math.min(from + PAGE_SIZE, list.size()));
	}

	static int num(Map<String, Object> p, String key, int otherwise) {
		try {
			return Integer.parseInt(s(p, key));
		} catch (NumberFormatException e) {
			return otherwise;
		}
	}

	static String s(Map<String, Object> p, String key) {
		Object v = p.get(key);
		return v instanceof String ? (String) v : "";
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/** Query string and body fields: url-encoded form or multipart (file parts kept as bytes). */
	static Map<String, Object> params(HttpExchange ex) throws IOException {
		Map<String, Object> p = new HashMap<>();
		form(ex.getRequestURI().getRawQuery(), p);
		String body = new String(ex.getRequestBody().readAllBytes(), ISO_8859_1);
		String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
		if (!type.startsWith("multipart/")) {
			form(body, p);
			return p;
		}
		String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).split(";")[0].replace("\"", "");
		for (String part : body.split(Pattern.quote(boundary))) {
			int head = part.indexOf("\r\n\r\n");
			Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(head < 0 ? "" : part.substring(0, head));
			if (name.find()) {
				byte[] value = part.substring(head + 4, part.length() - 2).getBytes(ISO_8859_1);
				p.put(name.group(1), part.substring(0, head).contains("filename=") ? value : new String(value, UTF_8));
			}
		}
		return p;
	}

	static void form(String s, Map<String, Object> p) {
		for (String kv : s == null || s.isEmpty() ? new String[0] : s.split("&")) {
			int i = kv.indexOf('=');
			p.put(decode(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : decode(kv.substring(i + 1)));
		}
	}

	static String decode(String s) {
		try {
			return URLDecoder.decode(s, UTF_8);
		} catch (IllegalArgumentException e) {
			return s;
		}
	}

	/** /files/: APKs (apk/<id>.apk), gift pages (gift/<id>.html), uploaded avatars and placeholder PNGs. */
	void file(HttpExchange ex, String path) throws IOException {
		String id = path.substring(path.lastIndexOf('/') + 1, Math.max(path.lastIndexOf('/') + 1, path.lastIndexOf('.')));
		JSONObject game, gift;
		byte[] upload;
		synchronized (this) {
			game = path.startsWith("/files/apk/") ? find(games, id) : null;
			gift = path.startsWith("/files/gift/") ? find(gifts, id) : null;
			upload = uploads.get(path);
		}
		if (game != null) {
			apk(ex, game);
		} else if (gift != null) {
			send(ex, 200, "text/html; charset=utf-8", ("<html><meta charset=\"utf-8\"><body><h3>" + gift.getJSONObject("game").getString("name") + " " + gift.getString("name")
					+ "</h3><p>价格：" + gift.getString("price") + "金币</p><p>剩余：" + gift.getString("stock_num") + "</p></body></html>").getBytes(UTF_8));
		} else if (upload != null) {
			send(ex, 200, "image/png", upload);
		} else if (path.endsWith(".png")) {
			BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
			int[] pixels = new int[48 * 48];
			Arrays.fill(pixels, path.hashCode() & 0xffffff);
			img.setRGB(0, 0, 48, 48, pixels, 0, 48);
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			ImageIO.write(img, "png", png);
			send(ex, 200, "image/png", png.toByteArray());
		} else {
			send(ex, 404, "text/plain", "not found".getBytes(UTF_8));
		}
	}

	/** The game's APK: deterministic bytes of its file_size ("0.2M"), from a "Range: bytes=N-" offset when asked. */
	static void apk(HttpExchange ex, JSONObject game) throws IOException {
		String size = game.getString("file_size");
		long length = (long) (Double.parseDouble(size.substring(0, size.length() - 1)) * 1024 * 1024);
		String range = ex.getRequestHeaders().getFirst("Range");
		long from = range == null ? 0 : Long.parseLong(range.substring(range.indexOf('=') + 1, range.indexOf('-')));
		ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
		if (from >= length) {
			ex.getResponseHeaders().set("Content-Range", "bytes */" + length);
			ex.sendResponseHeaders(416, -1);
			return;
		}
		if (range != null) {
			ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (length - 1) + "/" + length);
		}
		ex.sendResponseHeaders(range == null ? 200 : 206, length - from);
		OutputStream out = ex.getResponseBody();
		byte[] buf = new byte[8192];
		int seed = game.getIntValue("id");
		for (long pos = from; pos < length; pos += buf.length) {
			int n = (int) Math.min(buf.length, length - pos);
			for (int i = 0; i < n; i++) {
				buf[i] = (byte) ((pos + i) * 31 + seed);
			}
			out.write(buf, 0, n);
		}
	}
}
