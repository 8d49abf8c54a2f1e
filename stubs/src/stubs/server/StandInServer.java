// Stand-in for the app's server (not available here): plain JDK HTTP server with in-memory state.
// Every endpoint the app calls under /PalmViolationInfo/ takes a form POST and answers JSON:
// status 1 on success, 0 when the token is unknown, 2 with a msg when the input is refused.
// Catalogues it cannot compute (banners, weather, restriction rules, violation and vehicle types)
// come from data.json beside it. Start: java stubs.server.StandInServer [port] (default 8090).
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class StandInServer {
    private static final String PREFIX = "/PalmViolationInfo/";
    /** The key the app decrypts its token with before a QR scan. */
    private static final String DES_KEY = "YOUR_DES_KEY";
    private static final int PAGE_SIZE = 10;
    private static final String ID_CARD = "\\d{17}[\\dXx]";

    private final Gson gson = new Gson();
    private final JsonObject data;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String[]> codes = new HashMap<>();
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<String, User> plainTokens = new HashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private HttpServer server;

    static class User {
        String phone;
        String name;
        String cardid;
        final List<Map<String, String>> drivers = new ArrayList<>();
        final List<Map<String, Object>> reports = new ArrayList<>();
    }

    public StandInServer() throws IOException {
        try (InputStream in = StandInServer.class.getResourceAsStream("data.json")) {
            data = gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = new StandInServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("stand-in server on http://127.0.0.1:" + port);
    }

    /** Starts on the given port (0: a free one) and returns the port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(PREFIX, this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(PREFIX.length());
        Map<String, String> form = parseForm(exchange);
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + PREFIX;
        byte[] image = null;
        Object reply;
        synchronized (this) {
            if (path.equals("image.do") || path.equals("getImge.json")) {
                image = path.equals("image.do") ? readResource(form.get("name")) : images.get(form.get("id"));
                reply = null;
            } else {
                reply = route(path, form, base);
            }
        }
        byte[] body;
        if (reply != null) {
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            body = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        } else if (image != null) {
            exchange.getResponseHeaders().set("Content-Type", path.equals("image.do") ? "image/png" : "image/jpeg");
            body = image;
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Object route(String path, Map<String, String> form, String base) {
        switch (path) {
            case "getVrCode.do":
                return getVrCode(form.get("phone"));
            case "login.do":
                return login(form);
            case "bannerInfo.do":
                return bannerInfo(base);
            case "weatherInfo.do":
                return weatherInfo();
            case "getSIllegalTypeList.do":
                return reply(1, "msg", data.get("illegalTypes"));
            case "getHplxList.do":
                return reply(1, "msg", data.get("vehicleTypes"));
            case "getSIllegalTypeDefault.do":
                return reply(1, "msg", data.get("defaultVehicleType").getAsString());
            case "scanCode.do":
                return scanCode(form.get("token"));
            default:
                break;
        }
        User user = tokens.get(form.get("token"));
        if (user == null) {
            return reply(0, "msg", "请先登录");
        }
        switch (path) {
            case "checkRegUser.do":
                return reply(user.name == null ? 1 : 2);
            case "regUser.do":
                return editAccount(user, form.get("name"), form.get("idNumber"));
            case "getSAppuserByPhone.do":
                return user.name == null ? reply(2, "msg", "用户未注册")
                        : reply(1, "msg", map("name", user.name, "cardid", user.cardid));
            case "editSAppuserByEncryptPhone.do":
                return user.name == null ? reply(2, "msg", "用户未注册")
                        : editAccount(user, form.get("name"), form.get("cardid"));
            case "myDriver.do":
                return reply(1, "data", user.drivers);
            case "addDriver.do":
                return addDriver(user, form);
            case "yldriver.do":
                return user.drivers.isEmpty() ? reply(2, "msg", "没有驾驶证") : reply(1);
            case "ylyz.do":
                return bindBankCard(user, form);
            case "queryReportInfoForInterface.do":
                return queryReports(user, form.get("page"));
            case "reportProblemInfo.do":
                return report(user, form, base);
            default:
                return reply(2, "msg", "unknown request " + path);
        }
    }

    private Object getVrCode(String phone) {
        if (phone == null || !phone.matches("1[3-9]\\d{9}")) {
            return reply(2, "msg", "手机号格式错误");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        String cookie = UUID.randomUUID().toString();
        codes.put(phone, new String[]{code, cookie});
        return reply(1, "msg", code, "cookie", cookie);
    }

    private Object login(Map<String, String> form) {
        String phone = form.get("phone");
        String[] sent = codes.get(phone);
        if (sent == null || !sent[0].equals(form.get("vrCode")) || !sent[1].equals(form.get("cookie"))) {
            return reply(2, "msg", "验证码错误");
        }
        codes.remove(phone);
        User user = users.get(phone);
        if (user == null) {
            user = new User();
            user.phone = phone;
            users.put(phone, user);
        }
        String plain = UUID.randomUUID().toString();
        String token = desEncrypt(plain);
        tokens.put(token, user);
        plainTokens.put(plain, user);
        return reply(1, "data", map("token", token, "phoneNum", phone));
    }

    private Object bannerInfo(String base) {
        List<Map<String, Object>> banners = new ArrayList<>();
        for (com.google.gson.JsonElement element : data.getAsJsonArray("banners")) {
            JsonObject banner = element.getAsJsonObject();
            banners.add(map("image", base + "image.do?name=" + banner.get("image").getAsString(),
                    "targetUrl", banner.get("targetUrl").getAsString()));
        }
        return reply(1, "data", banners);
    }

    /** Today's and tomorrow's restriction follow the week day. */
    private Object weatherInfo() {
        JsonObject weather = data.getAsJsonObject("weather").deepCopy();
        com.google.gson.JsonArray rules = data.getAsJsonArray("limitRules");
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
        weather.add("todayRule", rules.get(today));
        weather.add("tomorrowRule", rules.get((today + 1) % 7));
        return reply(1, "data", weather);
    }

    private Object scanCode(String plainToken) {
        User user = plainTokens.get(plainToken);
        return user == null ? reply(2, "msg", "用户未登录") : reply(1, "msg", "扫码成功：" + user.phone);
    }

    private Object editAccount(User user, String name, String cardid) {
        if (isEmpty(name) || cardid == null || !cardid.matches(ID_CARD)) {
            return reply(2, "msg", "姓名或身份证号错误");
        }
        user.name = name;
        user.cardid = cardid;
        return reply(1);
    }

    private Object addDriver(User user, Map<String, String> form) {
        String idCard = form.get("idCard");
        if (isEmpty(form.get("driverName")) || isEmpty(form.get("fileNum")) || idCard == null
                || !idCard.matches(ID_CARD)) {
            return reply(2, "msg", "驾驶证信息错误");
        }
        Map<String, String> driver = new LinkedHashMap<>();
        driver.put("driverName", form.get("driverName"));
        driver.put("idCard", idCard);
        driver.put("fileNum", form.get("fileNum"));
        driver.put("bankId", "");
        user.drivers.add(driver);
        return reply(1);
    }

    /** Binds the card to the user's driver of that name. */
    private Object bindBankCard(User user, Map<String, String> form) {
        String bankNum = form.get("bankNum");
        String phone = form.get("phone");
        if (bankNum == null || !bankNum.matches("\\d{16,19}") || phone == null || !phone.matches("1[3-9]\\d{9}")) {
            return reply(2, "msg", "银行卡号或手机号错误");
        }
        for (Map<String, String> driver : user.drivers) {
            if (driver.get("driverName").equals(form.get("userName"))) {
                driver.put("bankId", bankNum);
                return reply(1);
            }
        }
        return reply(2, "msg", "驾驶人不存在");
    }

    private Object queryReports(User user, String page) {
        int number;
        try {
            number = Integer.parseInt(page);
        } catch (NumberFormatException e) {
            return reply(2, "msg", "页码错误");
        }
        int from = Math.max(0, (number - 1) * PAGE_SIZE);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = from; i < Math.min(user.reports.size(), from + PAGE_SIZE); i++) {
            Map<String, Object> row = new LinkedHashMap<>(user.reports.get(i));
            row.put("RN", i + 1);
            rows.add(row);
        }
        return reply(1, "total", user.reports.size(), "rows", rows);
    }

    private Object report(User user, Map<String, String> form, String base) {
        String plate = form.get("plateNumber");
        String wfmc = find("illegalTypes", "wfxw", form.get("wfxw"), "wfmc");
        String vname = find("vehicleTypes", "vzdid", form.get("vzdid"), "vname");
        if (plate == null || plate.length() < 7) {
            return reply(2, "msg", "号牌号码错误");
        } else if (wfmc == null || vname == null) {
            return reply(2, "msg", "请选择违法行为和车辆类型");
        } else if (isEmpty(form.get("areaName")) || isEmpty(form.get("address"))) {
            return reply(2, "msg", "请选择违法地点");
        }
        Map<String, Object> row = new LinkedHashMap<>();
        for (int i = 1; i <= 3; i++) {
            byte[] photo;
            try {
                photo = Base64.getDecoder().decode(form.get("img" + i));
            } catch (RuntimeException e) {
                return reply(2, "msg", "照片错误");
            }
            String id = UUID.randomUUID().toString();
            images.put(id, photo);
            row.put("ILLT_PIC" + i, base + "getImge.json?id=" + id);
        }
        row.put("CARD_ID", user.cardid);
        row.put("NAME", user.name);
        row.put("PHONE", user.phone);
        row.put("PLAT_TEXT", plate);
        row.put("PLATE_TYPE_NAME", vname);
        row.put("WFXW_NAME", wfmc);
        row.put("ILLT_TIME", form.get("paiTime"));
        row.put("ILLT_ADDRESS", form.get("address"));
        row.put("ILLT_STATE", "0");
        row.put("ILLT_STATE_NAME", "待审核");
        user.reports.add(row);
        return reply(1);
    }

    /** The field `want` of the catalogue entry whose `key` equals the value (numbers compared as numbers). */
    private String find(String catalogue, String key, String value, String want) {
        for (com.google.gson.JsonElement element : data.getAsJsonArray(catalogue)) {
            JsonObject entry = element.getAsJsonObject();
            String own = entry.get(key).getAsString();
            try {
                if (own.equals(value) || (value != null && Double.parseDouble(own) == Double.parseDouble(value))) {
                    return entry.get(want).getAsString();
                }
            } catch (NumberFormatException ignored) {
                // not a number: only the exact text matches
            }
        }
        return null;
    }

    private static boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }

    private static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    private static Map<String, Object> reply(int status, Object... keyValues) {
        Map<String, Object> reply = map(keyValues);
        reply.put("status", status);
        return reply;
    }

    private static String desEncrypt(String plain) {
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES")
                    .generateSecret(new DESKeySpec(DES_KEY.getBytes(StandardCharsets.UTF_8))));
            return Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readResource(String name) throws IOException {
        if (name == null || name.contains("/")) {
            return null;
        }
        try (InputStream in = StandInServer.class.getResourceAsStream(name)) {
            if (in == null) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        }
    }

    private static Map<String, String> parseForm(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String all = (query == null ? "" : query) + "&" + body;
        Map<String, String> form = new HashMap<>();
        for (String pair : all.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }
}
