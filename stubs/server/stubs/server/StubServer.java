/*
 * Stand-in for the app's backend (api.gamebox.example and its sibling hosts), which can't be had here.
 * Answers by path whatever the host, over http on 127.0.0.1:80 and https on 127.0.0.1:443 (certificate
 * stub.jks), from stubs/server/data.json kept in memory; serves placeholder images, APK bytes and pages.
 */
package stubs.server;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {

	static final String DIR = System.getProperty("user.dir") + "/stubs/server/";
	static final int PAGE_SIZE = 20;
	static final Comparator<JSONObject> BY_DOWNLOADS = Comparator.comparingInt((JSONObject g) -> g.getIntValue("download_num")).reversed();
	static final Comparator<JSONObject> BY_DATE = Comparator.comparing((JSONObject g) -> g.getString("create_date")).reversed();

	final JSONObject data;
	final List<JSONObject> games = new ArrayList<>(), gifts = new ArrayList<>(), accounts = new ArrayList<>();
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
		ks.load(new FileInputStream(DIR + "stub.jks"), "changeit".toCharArray());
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
		for (JSONObject g : rows("games", "game_defaults")) {
			g.put("category", find(rows("categories", null), g.getString("category")));
			games.add(g);
		}
		for (JSONObject g : rows("gifts", "gift_defaults")) {
			g.put("game", find(games, g.getString("game")));
			g.put("status", g.getIntValue("stock_num") > 0 ? "0" : "1");
			gifts.add(g);
		}
		for (JSONObject a : rows("accounts", null)) {
			accounts.add(account(a));
		}
	}

	/** The rows of a data list, each over its defaults with {id} and {name} filled in. */
	List<JSONObject> rows(String list, String defaults) {
		List<JSONObject> rows = new ArrayList<>();
		for (Object o : data.getJSONArray(list)) {
			JSONObject row = (JSONObject) o;
			String text = defaults == null ? "{}" : data.getString(defaults);
			JSONObject r = JSON.parseObject(text.replace("{id}", row.getString("id")).replace("{name}", String.valueOf(row.get("name"))));
			r.putAll(row);
			rows.add(r);
		}
		return rows;
	}

	JSONObject account(JSONObject given) {
		JSONObject a = JSON.parseObject(data.getString("account_defaults").replace("{id}", given.getString("user_id")));
		a.putAll(given);
		return a;
	}

	static JSONObject find(List<JSONObject> list, String id) {
		for (JSONObject o : list) {
			if (o.getString("id").equals(id)) {
				return o;
			}
		}
		return null;
	}

	void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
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

	Object api(String path, Map<String, Object> p) {
		JSONObject user = sessions.get(s(p, "sessionid"));
		JSONObject game = find(games, s(p, "id"));
		switch (path) {
		case "/control/gamelist.php":
			return gamelist(p);
		case "/control/game_area.php":
			List<JSONObject> areas = rows("areas", null);
			areas.forEach(a -> a.put("game", find(games, a.getString("game"))));
			areas.sort(Comparator.comparing((JSONObject a) -> a.getString("open_date")).reversed());
			return reply(0, page(areas, p));
		case "/control/game_category.php":
			return reply(0, data.getJSONArray("categories"));
		case "/control/game_tag_recommend.php":
			List<JSONObject> tags = new ArrayList<>();
			for (Object t : data.getJSONArray("tags").subList(0, Math.min(num(p, 16), data.getJSONArray("tags").size()))) {
				tags.add(new JSONObject(Map.of("name", t)));
			}
			return reply(0, tags);
		case "/control/search_game.php":
			String key = s(p, "key_word").trim().toLowerCase();
			List<JSONObject> found = new ArrayList<>();
			for (JSONObject g : games) {
				if (!key.isEmpty() && (g.getString("name").toLowerCase().contains(key) || g.getJSONObject("category").getString("name").contains(key))) {
					found.add(g);
				}
			}
			return found.isEmpty() ? reply(1, "没有找到相关游戏", sorted(games, BY_DOWNLOADS).subList(0, 5)) : reply(0, found);
		case "/control/game_info.php":
			return game == null ? reply(1, "游戏不存在", List.of()) : reply(0, List.of(game));
		case "/control/game_related.php":
			if (game == null) {
				return reply(1, "游戏不存在", List.of());
			}
			List<JSONObject> related = new ArrayList<>();
			for (JSONObject g : games) {
				if (g != game && g.get("category") == game.get("category") && related.size() < 8) {
					related.add(g);
				}
			}
			return reply(0, related);
		case "/control/game_comment.php":
			List<JSONObject> comments = new ArrayList<>();
			for (Object c : data.getJSONArray("comments")) {
				if (((JSONObject) c).getString("game_id").equals(s(p, "id"))) {
					comments.add((JSONObject) c);
				}
			}
			return reply(0, page(sorted(comments, BY_DATE), p));
		case "/control/add_game_comment.php":
			if (find(games, s(p, "game_id")) == null || s(p, "content").trim().isEmpty()) {
				return reply(1, "评论内容不能为空", null);
			}
			JSONObject comment = new JSONObject(Map.of("game_id", s(p, "game_id"), "user_id", s(p, "user_id"), "content", s(p, "content").trim(),
					"score", s(p, "score"), "user_name", user == null ? "游客" : user.getString("username"), "create_date", now()));
			data.getJSONArray("comments").add(comment);
			return reply(0, comment);
		case "/control/game_guess_like.php":
			return reply(0, sorted(games, Comparator.comparing((JSONObject g) -> g.getDouble("score")).reversed()).subList(0, Math.min(num(p, 12), games.size())));
		case "/control/game_upgrade_detection.php":
			List<JSONObject> updates = new ArrayList<>();
			for (String id : s(p, "ids").split(",")) {
				JSONObject g = find(games, id);
				if (g != null) {
					updates.add(pick(g, "game_id", "id", "install_name", "install_name", "version", "version", "version_code", "version_code",
							"install_url", "install_url", "file_size", "file_size"));
				}
			}
			return reply(0, updates);
		case "/control/game_judge.php":
			List<JSONObject> judged = new ArrayList<>();
			List<Object> packages = JSON.parseObject(s(p, "datastr")).getJSONArray("data");
			for (JSONObject g : games) {
				if (packages.contains(g.getString("install_name"))) {
					judged.add(pick(g, "packet_name", "install_name", "game_id", "id", "game_name", "name", "icon_url", "icon", "url", "install_url",
							"version", "version", "version_code", "version_code", "size", "file_size"));
				}
			}
			return reply(0, judged);
		case "/control/add_app_download_log.php":
			game = find(games, s(p, "game_id"));
			if (game == null) {
				return reply(1, "游戏不存在", null);
			}
			game.put("download_num", game.getIntValue("download_num") + 1);
			return reply(0, null);
		case "/gameboxlogin/check":
			JSONObject known = account(s(p, "username"));
			if (known == null || !known.getString("password").equals(s(p, "password"))) {
				return reply(1, "用户名或密码错误", null);
			}
			return login(known);
		case "/gameboxreg":
			if (s(p, "username").isEmpty() || s(p, "password").isEmpty()) {
				return reply(1, "用户名和密码不能为空", null);
			}
			if (account(s(p, "username")) != null) {
				return reply(1, "用户名已存在", null);
			}
			return login(newAccount(s(p, "username"), s(p, "password")));
		case "/gameboxopenth/login":
			if (s(p, "open_uid").isEmpty()) {
				return reply(1, "授权失败", null);
			}
			String name = s(p, "open_type") + "_" + s(p, "open_uid");
			return login(account(name) != null ? account(name) : newAccount(name, null));
		case "/control/gift_list.php":
			List<JSONObject> typed = new ArrayList<>();
			for (JSONObject g : gifts) {
				if (g.getString("gift_type").equals(s(p, "gift_type"))) {
					typed.add(g);
				}
			}
			return reply(0, new JSONObject(Map.of("giftlist", page(typed, p))));
		case "/wap/order/zs":
			return "<html><meta charset=\"utf-8\"><body><h3>充值中心</h3><p>" + s(p, "username") + "</p><a href=\"#complete\">支付</a> <a href=\"#success\">返回</a></body></html>";
		case "/fotcont/Useragreement.html":
			return "<html><meta charset=\"utf-8\"><body><h3>用户协议</h3><p>使用本软件即表示同意本协议。</p></body></html>";
		case "/forget_pwd":
			return "<html><meta charset=\"utf-8\"><body><h3>找回密码</h3><form>用户名 <input name=\"username\"> <input type=\"submit\"></form></body></html>";
		}
		return user == null ? signedOut(path, p) : signedIn(path, p, user);
	}

	/** What the signed-in endpoints answer without a valid session. */
	static Object signedOut(String path, Map<String, Object> p) {
		switch (path) {
		case "/control/add_task_log.php":
			return reply(1, "请先登录", new JSONObject(Map.of("id", s(p, "task_id"))));
		case "/control/gift_log.php": case "/control/message_list.php": case "/control/task_list.php": case "/control/user_medal_list.php":
			return reply(1, "请先登录", List.of());
		case "/gameboxlogin/refresh": case "/control/add_gift_log.php": case "/control/gold_log.php": case "/control/gamebox_upload_avatar.php":
			return reply(1, "请先登录", null);
		}
		return null;
	}

	Object signedIn(String path, Map<String, Object> p, JSONObject user) {
		switch (path) {
		case "/gameboxlogin/refresh":
			return reply(0, profile(user, s(p, "sessionid")));
		case "/control/add_gift_log.php":
			JSONObject gift = find(gifts, s(p, "gift_id"));
			if (gift == null) {
				return reply(1, "礼包不存在", null);
			}
			int stock = gift.getIntValue("stock_num"), price = gift.getIntValue("price");
			if (stock <= 0) {
				return reply(1, "已领完", null);
			}
			if (price > user.getIntValue("jinbi")) {
				return reply(1, "金币不足", null);
			}
			gift.put("stock_num", stock - 1);
			gift.put("status", stock > 1 ? "0" : "1");
			user.put("jinbi", user.getIntValue("jinbi") - price);
			String code = UUID.randomUUID().toString().replace("-", "").substring(0, 12).toUpperCase();
			JSONArray records = user.getJSONArray("records");
			records.add(0, new JSONObject(Map.of("id", String.valueOf(records.size() + 1), "code", code, "num", "1", "create_date", now(),
					"user_id", user.getString("user_id"), "item", gift.getString("name"), "gift", gift, "game", gift.get("game"))));
			return reply(0, new JSONObject(Map.of("activation_code", code)));
		case "/control/gift_log.php":
			return reply(0, page(user.getJSONArray("records").toJavaList(JSONObject.class), p));
		case "/control/task_list.php":
			List<JSONObject> tasks = new ArrayList<>();
			for (Object t : data.getJSONArray("tasks")) {
				JSONObject task = new JSONObject((JSONObject) t);
				task.put("is_receive", user.getJSONArray("claimed").contains(task.getString("id") + "@" + LocalDate.now()) ? 1 : 0);
				tasks.add(task);
			}
			return reply(0, tasks);
		case "/control/add_task_log.php":
			JSONObject id = new JSONObject(Map.of("id", s(p, "task_id")));
			JSONObject task = find(data.getJSONArray("tasks").toJavaList(JSONObject.class), s(p, "task_id"));
			String claim = s(p, "task_id") + "@" + LocalDate.now();
			if (task == null || user.getJSONArray("claimed").contains(claim)) {
				return reply(1, task == null ? "任务不存在" : "今日已领取", id);
			}
			user.getJSONArray("claimed").add(claim);
			user.put("jinbi", user.getIntValue("jinbi") + task.getIntValue("money"));
			user.put("jingyan", user.getIntValue("jingyan") + task.getIntValue("experience"));
			return reply(0, id);
		case "/control/gold_log.php":
			return reply(0, statement(user, s(p, "startdate")));
		case "/control/user_medal_list.php":
			List<JSONObject> medals = new ArrayList<>();
			for (Object m : data.getJSONArray("medals")) {
				JSONObject medal = new JSONObject((JSONObject) m);
				medal.put("is_had", user.getJSONArray("medals").contains(medal.getString("name")) ? 1 : 0);
				medals.add(medal);
			}
			return reply(0, medals);
		case "/control/message_list.php":
			return reply(0, user.getJSONArray("messages"));
		case "/control/gamebox_upload_avatar.php":
			if (!(p.get("user_avatar") instanceof byte[])) {
				return reply(1, "上传失败", null);
			}
			String file = "/files/avatar/" + user.getString("user_id") + "_" + (uploads.size() + 1) + ".png";
			uploads.put(file, (byte[]) p.get("user_avatar"));
			user.put("avatar", "http://api.gamebox.example" + file);
			return reply(0, new JSONObject(Map.of("avatar", user.getString("avatar"))));
		}
		return null;
	}

	Object gamelist(Map<String, Object> p) {
		List<JSONObject> list = new ArrayList<>(games);
		String action = s(p, "action");
		switch (action) {
		case "ranking":
			list.sort(BY_DOWNLOADS);
			break;
		case "new":
			list.sort(BY_DATE);
			break;
		case "boutique":
			list.removeIf(g -> !"1".equals(g.getString("is_boutique")));
			break;
		case "sort":
			list.removeIf(g -> !g.getJSONObject("category").getString("id").equals(s(p, "type_id")));
			list.sort("new".equals(s(p, "order")) ? BY_DATE : BY_DOWNLOADS);
			break;
		default:
			return reply(1, "参数错误", List.of());
		}
		if (action.equals("boutique") && page(p) == 1) {
			List<JSONObject> banners = rows("banners", null);
			banners.forEach(b -> b.put("bannerdata", find(games, b.getString("bannerdata"))));
			return reply(0, new JSONObject(Map.of("gamelist", page(list, p), "bannerlist", banners)));
		}
		return reply(0, page(list, p));
	}

	/** The yuanbao statement of the month of startdate ("Y-M-1"), by default of the newest row's month. */
	static JSONObject statement(JSONObject user, String startdate) {
		List<JSONObject> log = sorted(user.getJSONArray("yuanbao_log").toJavaList(JSONObject.class), BY_DATE);
		String[] ym = (startdate.isEmpty() ? log.isEmpty() ? LocalDate.now().toString() : log.get(0).getString("create_date") : startdate).split("-");
		int year = Integer.parseInt(ym[0]), month = Integer.parseInt(ym[1]), in = 0, out = 0;
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject row : log) {
			if (row.getString("create_date").startsWith(String.format("%d-%02d", year, month))) {
				rows.add(row);
				if (row.getIntValue("action") == 0) {
					out += row.getIntValue("gold");
				} else {
					in += row.getIntValue("gold");
				}
			}
		}
		return new JSONObject(Map.of("current_year", year, "current_month", month, "input_total", String.valueOf(in), "out_total", String.valueOf(out), "list", rows));
	}

	JSONObject account(String username) {
		for (JSONObject a : accounts) {
			if (a.getString("username").equals(username)) {
				return a;
			}
		}
		return null;
	}

	JSONObject newAccount(String username, String password) {
		JSONObject a = account(new JSONObject(Map.of("user_id", String.valueOf(1001 + accounts.size()), "username", username)));
		a.put("password", password);
		accounts.add(a);
		return a;
	}

	JSONObject login(JSONObject account) {
		String session = UUID.randomUUID().toString().replace("-", "");
		sessions.put(session, account);
		return reply(0, profile(account, session));
	}

	static JSONObject profile(JSONObject a, String session) {
		JSONObject d = pick(a, "user_id", "user_id", "username", "username", "avatar", "avatar", "yuanbao", "yuanbao", "jinbi", "jinbi",
				"dengji", "dengji", "jingyan", "jingyan", "shengji", "shengji");
		d.put("sessionid", session);
		d.put("message", a.getJSONArray("messages").size());
		d.put("xunzhang", a.getJSONArray("medals").size());
		return d;
	}

	/** A new object of from's values: pairs of (new key, key in from). */
	static JSONObject pick(JSONObject from, String... pairs) {
		JSONObject o = new JSONObject();
		for (int i = 0; i < pairs.length; i += 2) {
			o.put(pairs[i], from.get(pairs[i + 1]));
		}
		return o;
	}

	static JSONObject reply(int status, Object data) {
		return reply(status, status == 0 ? "成功" : "失败", data);
	}

	static JSONObject reply(int status, String message, Object data) {
		JSONObject r = new JSONObject();
		r.put("status", status);
		r.put("message", message);
		r.put("data", data);
		return r;
	}

	static List<JSONObject> sorted(List<JSONObject> list, Comparator<JSONObject> order) {
		List<JSONObject> copy = new ArrayList<>(list);
		copy.sort(order);
		return copy;
	}

	static int page(Map<String, Object> p) {
		return Math.max(1, num(p, 1));
	}

	static List<JSONObject> page(List<JSONObject> list, Map<String, Object> p) {
		int from = Math.min((page(p) - 1) * PAGE_SIZE, list.size());
		return list.subList(from, Math.min(from + PAGE_SIZE, list.size()));
	}

	static int num(Map<String, Object> p, int otherwise) {
		String key = p.containsKey("page") ? "page" : "num";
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
		if (type.startsWith("multipart/")) {
			String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).split(";")[0].replace("\"", "");
			for (String part : body.split(Pattern.quote(boundary))) {
				int head = part.indexOf("\r\n\r\n");
				Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(head < 0 ? "" : part.substring(0, head));
				if (name.find()) {
					byte[] value = part.substring(head + 4, part.length() - 2).getBytes(ISO_8859_1);
					p.put(name.group(1), part.substring(0, head).contains("filename=") ? value : new String(value, UTF_8));
				}
			}
		} else {
			form(body, p);
		}
		return p;
	}

	static void form(String s, Map<String, Object> p) {
		if (s != null && !s.isEmpty()) {
			for (String kv : s.split("&")) {
				int i = kv.indexOf('=');
				p.put(decode(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : decode(kv.substring(i + 1)));
			}
		}
	}

	static String decode(String s) {
		try {
			return URLDecoder.decode(s, UTF_8);
		} catch (IllegalArgumentException e) {
			return s;
		}
	}

	/** /files/: APKs (/apk/<id>.apk), gift pages (/gift/<id>.html), uploaded avatars and placeholder PNGs. */
	void file(HttpExchange ex, String path) throws IOException {
		String id = path.substring(path.lastIndexOf('/') + 1, path.lastIndexOf('.') < 0 ? path.length() : path.lastIndexOf('.'));
		JSONObject game;
		JSONObject gift;
		byte[] upload;
		synchronized (this) {
			game = path.startsWith("/files/apk/") ? find(games, id) : null;
			gift = path.startsWith("/files/gift/") ? find(gifts, id) : null;
			upload = uploads.get(path);
		}
		if (game != null) {
			apk(ex, game);
		} else if (gift != null) {
			send(ex, 200, "text/html; charset=utf-8", ("<html><meta charset=\"utf-8\"><body><h3>" + ((JSONObject) gift.get("game")).getString("name") + " " + gift.getString("name")
					+ "</h3><p>价格：" + gift.getString("price") + "金币</p><p>剩余：" + gift.getString("stock_num") + "</p></body></html>").getBytes(UTF_8));
		} else if (upload != null) {
			send(ex, 200, "image/png", upload);
		} else if (path.endsWith(".png") && !path.startsWith("/files/apk/") && !path.startsWith("/files/gift/")) {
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
		for (long pos = from; pos < length; ) {
			int n = (int) Math.min(buf.length, length - pos);
			for (int i = 0; i < n; i++) {
				buf[i] = (byte) ((pos + i) * 31 + seed);
			}
			out.write(buf, 0, n);
			pos += n;
		}
	}
}
