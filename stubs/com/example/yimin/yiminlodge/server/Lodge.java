// Stands in for the app's own server, which can't be had: its accounts, homestays, orders and messages, in memory, seeded from lodge-data.json.
package com.example.yimin.yiminlodge.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

/**
 * The server's rules, one method per endpoint (the path is the ApiConfig constant's name without
 * _URL, lower-cased). Answers are {status, msg, data}: status "200", "1900" when there is nothing,
 * "1001" a missing or wrong parameter, "1002" a wrong password or code, "1003" an unknown token,
 * "1004" a state that forbids the action, "404" an unknown endpoint.
 */
class Lodge {
    static final String GUEST = "101010101010";
    static final int PAGE = 10;
    static final long PAY_WINDOW = 30 * 60 * 1000L;
    static final long CODE_LIFE = 5 * 60 * 1000L;
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final String[] PROFILE = {"userName", "head", "thirdHead"};
    private static final Gson GSON = new Gson();

    final JsonObject data;
    final Map<Integer, JsonObject> hotels = new LinkedHashMap<>();
    final Map<Integer, JsonObject> rooms = new HashMap<>();
    final Map<Integer, JsonObject> stories = new LinkedHashMap<>();
    final Map<String, String> places = new HashMap<>();
    final Set<String> festivals = new LinkedHashSet<>();
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, User> tokens = new HashMap<>();
    final Map<Integer, Order> orders = new LinkedHashMap<>();
    final Map<Integer, List<String[]>> comments = new HashMap<>();
    final Map<String, String[]> codes = new HashMap<>();
    final List<Map<String, Object>> ideas = new ArrayList<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextId = 1001, nextGuest = 1;

    static class Fail extends RuntimeException {
        final String status;

        Fail(String status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    static class Req {
        final Map<String, String> p;
        final Map<String, byte[]> files;
        final String base;

        Req(Map<String, String> p, Map<String, byte[]> files, String base) {
            this.p = p;
            this.files = files;
            this.base = base;
        }

        String get(String key) {
            String value = p.get(key);
            return value == null ? "" : value.trim();
        }

        String need(String key) {
            String value = get(key);
            if (value.isEmpty()) throw new Fail("1001", "缺少参数" + key);
            return value;
        }

        int num(String key) {
            try {
                return Integer.parseInt(need(key));
            } catch (NumberFormatException e) {
                throw new Fail("1001", "参数" + key + "不正确");
            }
        }

        int page() {
            try {
                return Math.max(1, Integer.parseInt(get("pageNum")));
            } catch (NumberFormatException e) {
                return 1;
            }
        }
    }

    static class User {
        String id, pass;
        int gold, systemRead;
        final Map<String, String> profile = new LinkedHashMap<>();
        final Map<Integer, Map<String, Object>> guests = new LinkedHashMap<>();
        final Set<Integer> collect = new LinkedHashSet<>(), storyCollect = new LinkedHashSet<>();
        final LinkedList<Integer> footmark = new LinkedList<>();
        final LinkedList<Map<String, Object>> inbox = new LinkedList<>();
    }

    static class Order {
        int id, nights, price;
        User user;
        JsonObject hotel, room;
        LocalDate in;
        List<Map<String, Object>> guests;
        String status, created;
        long createdAt;
    }

    Lodge(JsonObject data) {
        this.data = data;
        for (JsonElement e : data.getAsJsonArray("hotels")) {
            JsonObject h = e.getAsJsonObject();
            hotels.put(h.get("hotelId").getAsInt(), h);
            for (JsonElement r : h.getAsJsonArray("rooms")) {
                r.getAsJsonObject().add("hotelId", h.get("hotelId"));
                rooms.put(r.getAsJsonObject().get("hotelTypeId").getAsInt(), r.getAsJsonObject());
            }
        }
        for (JsonElement e : data.getAsJsonArray("stories")) {
            stories.put(e.getAsJsonObject().get("storyId").getAsInt(), e.getAsJsonObject());
        }
        for (JsonElement group : data.getAsJsonArray("destinations")) {
            for (JsonElement d : group.getAsJsonObject().getAsJsonArray("list")) {
                places.put(d.getAsJsonObject().get("findAddressId").getAsString(), d.getAsJsonObject().get("findAddressName").getAsString());
            }
        }
        for (JsonElement e : data.getAsJsonArray("festivals")) festivals.add(e.getAsString());
        for (JsonElement e : data.getAsJsonArray("users")) seed(e.getAsJsonObject());
    }

    private void seed(JsonObject s) {
        User u = newUser(s.get("phone").getAsString(), s.get("password").getAsString());
        for (String key : PROFILE) if (s.has(key)) u.profile.put(key, s.get(key).getAsString());
        List<Map<String, Object>> guests = new ArrayList<>();
        for (JsonElement g : s.getAsJsonArray("guests")) {
            JsonObject o = g.getAsJsonObject();
            guests.add(addGuest(u, o.get("name").getAsString(), o.get("codeId").getAsString(), o.get("iphoneNum").getAsString()));
        }
        for (JsonElement e : s.getAsJsonArray("collect")) u.collect.add(e.getAsInt());
        for (JsonElement e : s.getAsJsonArray("storyCollect")) u.storyCollect.add(e.getAsInt());
        for (JsonElement e : s.getAsJsonArray("footmark")) u.footmark.add(e.getAsInt());
        for (JsonElement e : s.getAsJsonArray("orders")) {
            JsonObject o = e.getAsJsonObject();
            List<Map<String, Object>> chosen = new ArrayList<>();
            for (JsonElement i : o.getAsJsonArray("guests")) chosen.add(new LinkedHashMap<>(guests.get(i.getAsInt())));
            LocalDate in = LocalDate.now().plusDays(o.get("checkIn").getAsInt());
            order(u, rooms.get(o.get("hotelTypeId").getAsInt()), in, in.plusDays(o.get("nights").getAsInt()), chosen).status = o.get("orderStatus").getAsString();
        }
    }

    Map<String, Object> call(String name, Req q) {
        try {
            switch (name) {
                case "banners": return banners(q);
                case "home": return home(q);
                case "story_list": return storyList(q);
                case "find": return find();
                case "version": return version(q);
                case "house_list": return houseList(q);
                case "search": return search(q);
                case "weather": return weather(q);
                case "collect_status": return collectStatus(q);
                case "collect": return collect(q, true);
                case "cancel_collect": return collect(q, false);
                case "story_collect_state": return storyCollectState(q);
                case "story_collect": return storyCollect(q, true);
                case "story_cancel_collect": return storyCollect(q, false);
                case "story_comment": return storyComment(q);
                case "peo_list": return ok(m("peopleList", new ArrayList<>(user(q).guests.values())));
                case "add_guest": return saveGuest(q, false);
                case "edit_guest": return saveGuest(q, true);
                case "delete_guest": return deleteGuest(q);
                case "system_message_list": return systemMessages(q);
                case "room_detail": return roomDetail(q);
                case "submit_order": return submitOrder(q);
                case "my_order": return myOrder(q);
                case "cancel_order": return cancelOrder(q);
                case "send_code": return sendCode(q);
                case "register": return register(q);
                case "login": return login(q);
                case "reset_password": return resetPassword(q);
                case "update_user": return updateUser(q);
                case "upload_image": return uploadImage(q);
                case "message": return message(q);
                case "my_collect": return myCollect(q);
                case "gold": return gold(q);
                case "user_info": return reply("200", "成功", m("user", userJson(user(q), q.get("accessToken"))));
                case "footmark": return footmark(q);
                case "clear_footmark": user(q).footmark.clear(); return reply("200", "足迹已清空", null);
                case "idea": return idea(q);
                case "outbox": return outbox(q);
                default: return reply("404", "没有这个接口：" + name, null);
            }
        } catch (Fail f) {
            return reply(f.status, f.getMessage(), null);
        }
    }

    // ---- answers

    static Map<String, Object> reply(String status, String msg, Object data) {
        Map<String, Object> r = m("status", status, "msg", msg);
        if (data != null) r.put("data", data);
        return r;
    }

    static Map<String, Object> ok(Object data) {
        return reply("200", "成功", data);
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    static <T> List<T> page(List<T> all, int page, String none) {
        int from = (page - 1) * PAGE;
        if (from >= all.size()) throw new Fail("1900", none);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE)));
    }

    static String str(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : "";
    }

    // ---- accounts

    User user(Req q) {
        String token = q.get("accessToken");
        if (token.isEmpty() || token.equals(GUEST)) throw new Fail("1003", "请先登录");
        User u = tokens.get(token);
        if (u == null) throw new Fail("1003", "登录已失效，请重新登录");
        String id = q.get("userId");
        if (!id.isEmpty() && !id.equals(GUEST) && !id.equals(u.id)) throw new Fail("1003", "登录信息不符，请重新登录");
        return u;
    }

    User userOrGuest(Req q) {
        return tokens.get(q.get("accessToken"));
    }

    private User newUser(String phone, String password) {
        User u = new User();
        u.id = String.valueOf(nextId++);
        u.pass = hash(phone, password);
        u.profile.put("userName", "一米" + (phone.length() > 4 ? phone.substring(phone.length() - 4) : u.id));
        u.profile.put("head", "");
        u.profile.put("thirdHead", "");
        u.gold = data.getAsJsonObject("gold").get("register").getAsInt();
        inform(u, "欢迎加入一米民宿", "注册成功，赠送" + u.gold + "枚金币。");
        if (!phone.isEmpty()) users.put(phone, u);
        return u;
    }

    private static String hash(String phone, String password) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest((phone + ":" + password).getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private Map<String, Object> signIn(User u, String msg) {
        String token = new java.math.BigInteger(128, random).toString(16);
        tokens.put(token, u);
        return reply("200", msg, m("user", userJson(u, token)));
    }

    private Map<String, Object> userJson(User u, String token) {
        Map<String, Object> j = m("userId", u.id, "accessToken", token, "goid", u.gold);
        j.putAll(u.profile);
        return j;
    }

    private void inform(User u, String title, String content) {
        u.inbox.addFirst(m("messageTitle", title, "messageContent", content,
                "creatTime", LocalDateTime.now().format(TIME), "messageTwoType", "3"));
    }

    private static String phone(Req q) {
        String phone = q.need("phone");
        if (!phone.matches("1\\d{10}")) throw new Fail("1001", "手机号格式不正确");
        return phone;
    }

    private static String password(Req q, String key) {
        String password = q.need(key);
        if (password.length() < 6) throw new Fail("1001", "密码至少6位");
        return password;
    }

    private void checkCode(String phone, String code) {
        String[] sent = codes.get(phone);
        if (sent == null || Long.parseLong(sent[1]) < System.currentTimeMillis() || !sent[0].equals(code)) {
            throw new Fail("1002", "验证码错误或已过期");
        }
        codes.remove(phone);
    }

    Map<String, Object> sendCode(Req q) {
        String phone = phone(q), type = q.get("type");
        if (type.equals("1") && users.containsKey(phone)) throw new Fail("1004", "该手机号已注册");
        if (type.equals("2") && !users.containsKey(phone)) throw new Fail("1004", "该手机号未注册");
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, new String[]{code, String.valueOf(System.currentTimeMillis() + CODE_LIFE)});
        return reply("200", "验证码已发送", null);
    }

    /** Text messages are not sent: this shows the code "texted" to a phone and not used yet. */
    Map<String, Object> outbox(Req q) {
        String[] sent = codes.get(q.need("phone"));
        if (sent == null) throw new Fail("1900", "没有发给该号码的短信");
        return ok(m("code", sent[0]));
    }

    Map<String, Object> register(Req q) {
        String phone = phone(q), password = password(q, "password");
        if (users.containsKey(phone)) throw new Fail("1004", "该手机号已注册");
        checkCode(phone, q.need("code"));
        return signIn(newUser(phone, password), "注册成功");
    }

    Map<String, Object> login(Req q) {
        String phone = q.need("phone");
        User u = users.get(phone);
        if (u == null) throw new Fail("1002", "该手机号未注册");
        if (!u.pass.equals(hash(phone, q.need("password")))) throw new Fail("1002", "密码错误");
        return signIn(u, "登录成功");
    }

    Map<String, Object> resetPassword(Req q) {
        String phone = phone(q), password = password(q, "password");
        User u = users.get(phone);
        if (u == null) throw new Fail("1004", "该手机号未注册");
        checkCode(phone, q.need("code"));
        u.pass = hash(phone, password);
        return reply("200", "密码修改成功", null);
    }

    Map<String, Object> updateUser(Req q) {
        User u = user(q);
        if (q.p.containsKey("userName") && q.get("userName").isEmpty()) throw new Fail("1001", "昵称不能为空");
        for (String key : PROFILE) if (q.p.containsKey(key)) u.profile.put(key, q.get(key));
        return reply("200", "修改成功", m("user", userJson(u, q.get("accessToken"))));
    }

    Map<String, Object> uploadImage(Req q) {
        if (q.files.isEmpty()) throw new Fail("1001", "没有收到图片");
        Map.Entry<String, byte[]> file = q.files.entrySet().iterator().next();
        String ext = file.getKey().matches(".*\\.(jpe?g|png)$") ? file.getKey().replaceAll(".*\\.", ".") : ".png";
        String name = "upload_" + (uploads.size() + 1) + ext;
        uploads.put(name, file.getValue());
        return reply("200", "上传成功", m("imageAddress", m("imageAddress", name)));
    }

    Map<String, Object> gold(Req q) {
        user(q);
        JsonObject g = data.getAsJsonObject("gold");
        return ok(m("goid_content", str(g, "goid_content"), "goid_background_image", q.base + "images/" + str(g, "goid_background_image")));
    }

    Map<String, Object> idea(Req q) {
        String content = q.need("content");
        if (content.length() > 500) throw new Fail("1001", "意见不能超过500字");
        User u = userOrGuest(q);
        ideas.add(m("userId", u == null ? GUEST : u.id, "content", content, "contact", q.get("contact"), "creatTime", LocalDateTime.now().format(TIME)));
        return reply("200", "提交成功", null);
    }

    Map<String, Object> message(Req q) {
        User u = user(q);
        return ok(m("messageList", page(u.inbox, q.page(), "暂无消息"), "systemCount", data.getAsJsonArray("messages").size() - u.systemRead));
    }

    // ---- homestays

    private Map<String, Object> hotel(JsonObject h, Req q) {
        Map<String, Object> j = new LinkedHashMap<>();
        for (String key : new String[]{"hotelId", "hotelTitle", "hotelImage", "type", "city", "county"}) {
            j.put(key, str(h, key));
        }
        j.put("findAddressName", places.get(str(h, "findAddressId")));
        j.put("hotelHtml", q.base + "page/hotel/" + str(h, "hotelId"));
        j.put("hotelMinimumprice", String.valueOf(minPrice(h)));
        j.put("wantToGo", wantToGo(h));
        return j;
    }

    private static int minPrice(JsonObject h) {
        int min = Integer.MAX_VALUE;
        for (JsonElement r : h.getAsJsonArray("rooms")) min = Math.min(min, r.getAsJsonObject().getAsJsonArray("prices").get(0).getAsInt());
        return min;
    }

    private int wantToGo(JsonObject h) {
        int n = h.get("wantToGo").getAsInt();
        for (User u : users.values()) if (u.collect.contains(h.get("hotelId").getAsInt())) n++;
        return n;
    }

    static double km(double[] from, JsonObject h) {
        double lat1 = Math.toRadians(from[1]), lat2 = Math.toRadians(h.get("latitude").getAsDouble());
        double dLon = Math.toRadians(h.get("longitude").getAsDouble() - from[0]);
        double a = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371 * 2 * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    static double[] coordinate(String lon, String lat) {
        if (lon.isEmpty() || lat.isEmpty()) return null;
        try {
            return new double[]{Double.parseDouble(lon), Double.parseDouble(lat)};
        } catch (NumberFormatException e) {
            throw new Fail("1001", "坐标不正确");
        }
    }

    private JsonObject hotelOf(Req q) {
        JsonObject h = hotels.get(q.num("hotelId"));
        if (h == null) throw new Fail("1001", "民宿不存在");
        return h;
    }

    private void footprint(User u, int hotelId) {
        if (u == null || !hotels.containsKey(hotelId)) return;
        u.footmark.remove(Integer.valueOf(hotelId));
        u.footmark.addFirst(hotelId);
    }

    private List<Map<String, Object>> hotels(Iterable<Integer> ids, Req q) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int id : ids) list.add(hotel(hotels.get(id), q));
        return list;
    }

    Map<String, Object> banners(Req q) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("banners")) {
            JsonObject b = e.getAsJsonObject();
            list.add(m("bannerTitle", str(b, "bannerTitle"), "bannerImage", q.base + "images/" + str(b, "bannerImage"),
                    "linkAddress", q.base + "page/" + str(b, "page"), "bannerShareTitle", str(b, "bannerShareTitle")));
        }
        return ok(m("banners", list));
    }

    Map<String, Object> home(Req q) {
        String[] c = q.need("coordinate").split(",");
        double[] from = coordinate(c[0].trim(), c.length > 1 ? c[1].trim() : "");
        if (from == null) throw new Fail("1001", "坐标不正确");
        List<Map<String, Object>> listMap = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("categories")) {
            JsonObject cat = e.getAsJsonObject();
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement id : cat.getAsJsonArray("hotels")) list.add(hotels.get(id.getAsInt()));
            list.sort(Comparator.comparingDouble(h -> km(from, h)));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonObject h : list) rows.add(hotel(h, q));
            listMap.add(m("homeCategoriesTitle", str(cat, "homeCategoriesTitle"), "homeCategoriesContent", str(cat, "homeCategoriesContent"), "hotelList", rows));
        }
        List<Map<String, Object>> latest = storyRows(q, Comparator.comparing((JsonObject s) -> str(s, "creatTime")).reversed());
        return ok(m("listMap", listMap, "storyList", m("hotelList", latest.subList(0, Math.min(3, latest.size())))));
    }

    Map<String, Object> find() {
        return ok(m("findAddressList", data.get("destinations")));
    }

    private boolean matches(JsonObject h, String keyword) {
        if (keyword.isEmpty()) return true;
        for (String text : new String[]{str(h, "hotelTitle"), str(h, "detailedAddress"), str(h, "content"), places.get(str(h, "findAddressId")),
                str(data.getAsJsonObject("styles"), str(h, "type"))}) {
            if (text.contains(keyword)) return true;
        }
        for (JsonElement r : h.getAsJsonArray("rooms")) if (str(r.getAsJsonObject(), "hotelTypeName").contains(keyword)) return true;
        return false;
    }

    Map<String, Object> houseList(Req q) {
        String keyword = q.get("keyWord"), place = q.get("destination"), label = q.get("label"), sort = q.get("comprehensive");
        double[] from = coordinate(q.get("longitude"), q.get("latitude"));
        Predicate<JsonObject> wanted = h -> (place.isEmpty() || place.equals("0") || place.equals(str(h, "findAddressId")))
                && (label.isEmpty() || label.equals("0") || label.equals(str(h, "type"))) && matches(h, keyword);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject h : hotels.values()) if (wanted.test(h)) list.add(h);
        Comparator<JsonObject> near = Comparator.comparingDouble(h -> from == null ? 0 : km(from, h));
        switch (sort) {
            case "1": list.sort(Comparator.comparingInt(Lodge::minPrice)); break;
            case "2": list.sort(Comparator.comparingInt(Lodge::minPrice).reversed()); break;
            case "3": list.sort(near); break;
            case "4": list.sort(near.reversed()); break;
            default: list.sort(Comparator.comparingInt(this::wantToGo).reversed());
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonObject h : page(list, q.page(), "没有符合您条件的民宿")) rows.add(hotel(h, q));
        return ok(m("hotelList", rows));
    }

    Map<String, Object> search(Req q) {
        String keyword = q.need("keyWord");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject h : hotels.values()) if (matches(h, keyword)) list.add(h);
        list.sort(Comparator.comparingInt(this::wantToGo).reversed());
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonObject h : list) rows.add(hotel(h, q));
        return ok(m("hotelList", rows));
    }

    Map<String, Object> weather(Req q) {
        JsonObject w = data.getAsJsonObject("weather");
        String code = q.need("code");
        if (!w.has(code)) throw new Fail("1900", "暂无该地区天气");
        return ok(m("weather", m("result", w.get(code))));
    }

    Map<String, Object> collectStatus(Req q) {
        JsonObject h = hotelOf(q);
        User u = userOrGuest(q);
        footprint(u, h.get("hotelId").getAsInt());
        return flag(u != null && u.collect.contains(h.get("hotelId").getAsInt()));
    }

    Map<String, Object> collect(Req q, boolean add) {
        return toggle(user(q).collect, hotelOf(q).get("hotelId").getAsInt(), add);
    }

    private static Map<String, Object> flag(boolean on) {
        Map<String, Object> r = ok(null);
        r.put("flag", on);
        return r;
    }

    private static Map<String, Object> toggle(Set<Integer> favourites, int id, boolean add) {
        if (add ? !favourites.add(id) : !favourites.remove(id)) throw new Fail("1004", add ? "已经收藏过了" : "还没有收藏");
        return reply("200", add ? "收藏成功" : "取消收藏成功", null);
    }

    Map<String, Object> myCollect(Req q) {
        User u = user(q);
        List<Integer> ids = new ArrayList<>(u.collect);
        java.util.Collections.reverse(ids);
        return ok(m("hotelList", hotels(page(ids, q.page(), "暂无收藏"), q)));
    }

    Map<String, Object> footmark(Req q) {
        User u = user(q);
        return ok(m("hotelList", hotels(page(u.footmark, q.page(), "暂无足迹"), q)));
    }

    // ---- stories and messages

    private Map<String, Object> story(JsonObject s, Req q) {
        int id = s.get("storyId").getAsInt();
        return m("storyId", String.valueOf(id), "storyTitle", str(s, "storyTitle"), "storyImage", str(s, "storyImage"),
                "storyContent", str(s, "storyContent"), "storyHtmlAddress", q.base + "page/story/" + id, "browseNumber", s.get("browseNumber").getAsInt());
    }

    private List<Map<String, Object>> storyRows(Req q, Comparator<JsonObject> order) {
        List<JsonObject> list = new ArrayList<>(stories.values());
        list.sort(order);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonObject s : list) rows.add(story(s, q));
        return rows;
    }

    Map<String, Object> storyList(Req q) {
        Comparator<JsonObject> views = Comparator.comparingInt(s -> s.get("browseNumber").getAsInt());
        return ok(m("hotelList", page(storyRows(q, q.get("comprehensive").equals("2") ? views : views.reversed()), q.page(), "没有更多故事了")));
    }

    private JsonObject storyOf(Req q) {
        JsonObject s = stories.get(q.num("hotelStoryId"));
        if (s == null) throw new Fail("1001", "故事不存在");
        return s;
    }

    Map<String, Object> storyCollectState(Req q) {
        int id = storyOf(q).get("storyId").getAsInt();
        User u = userOrGuest(q);
        return flag(u != null && u.storyCollect.contains(id));
    }

    Map<String, Object> storyCollect(Req q, boolean add) {
        return toggle(user(q).storyCollect, storyOf(q).get("storyId").getAsInt(), add);
    }

    Map<String, Object> storyComment(Req q) {
        User u = user(q);
        int id = storyOf(q).get("storyId").getAsInt();
        String content = q.need("content");
        if (content.length() > 300) throw new Fail("1001", "评论不能超过300字");
        comments.computeIfAbsent(id, k -> new ArrayList<>()).add(new String[]{u.profile.get("userName"), content, LocalDateTime.now().format(TIME)});
        u.gold += data.getAsJsonObject("gold").get("comment").getAsInt();
        return reply("200", "评论成功", null);
    }

    Map<String, Object> systemMessages(Req q) {
        List<Map<String, Object>> all = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("messages")) all.add(GSON.fromJson(e, LinkedHashMap.class));
        User u = userOrGuest(q);
        if (u != null) u.systemRead = all.size();
        return ok(m("messageList", page(all, q.page(), "没有更多消息了")));
    }

    Map<String, Object> version(Req q) {
        JsonObject v = data.getAsJsonObject("version");
        String mine = q.get("versionCode");
        if (mine.matches("\\d+") && Integer.parseInt(mine) >= v.get("versionCode").getAsInt()) throw new Fail("1900", "已是最新版本");
        return ok(m("versionCode", v.get("versionCode").getAsInt(), "versionName", str(v, "versionName"),
                "android_download_url", q.base + str(v, "android_download_url"), "content", str(v, "content")));
    }

    // ---- guests, rooms and orders

    private Map<String, Object> addGuest(User u, String name, String codeId, String phone) {
        int id = nextGuest++;
        Map<String, Object> guest = m("id", id, "name", name, "codeId", codeId, "iphoneNum", phone);
        u.guests.put(id, guest);
        return guest;
    }

    Map<String, Object> saveGuest(Req q, boolean edit) {
        User u = user(q);
        String name = q.need("name"), codeId = q.need("codeId").toUpperCase(Locale.US), phone = q.need("iphoneNum");
        if (!codeId.matches("\\d{17}[\\dX]")) throw new Fail("1001", "身份证号格式不正确");
        if (!phone.matches("1\\d{10}")) throw new Fail("1001", "手机号格式不正确");
        Integer id = edit ? q.num("id") : null;
        if (edit && !u.guests.containsKey(id)) throw new Fail("1001", "入住人不存在");
        for (Map<String, Object> g : u.guests.values()) {
            if (g.get("codeId").equals(codeId) && !g.get("id").equals(id)) throw new Fail("1004", "该入住人已存在");
        }
        if (!edit) return reply("200", "添加成功", m("people", addGuest(u, name, codeId, phone)));
        u.guests.get(id).putAll(m("name", name, "codeId", codeId, "iphoneNum", phone));
        return reply("200", "修改成功", m("people", u.guests.get(id)));
    }

    Map<String, Object> deleteGuest(Req q) {
        if (user(q).guests.remove(q.num("id")) == null) throw new Fail("1001", "入住人不存在");
        return reply("200", "删除成功", null);
    }

    private JsonObject roomOf(Req q) {
        JsonObject r = rooms.get(q.num("hotelTypeId"));
        if (r == null || r.get("hotelId").getAsInt() != q.num("hotelId")) throw new Fail("1001", "房型不存在");
        return r;
    }

    private int booked(JsonObject room, LocalDate night) {
        int n = 0;
        for (Order o : orders.values()) {
            String s = status(o);
            if (o.room == room && (s.equals("1") || s.equals("2")) && !night.isBefore(o.in) && night.isBefore(o.in.plusDays(o.nights))) n++;
        }
        return n;
    }

    private static String day(LocalDate d) {
        return d.getYear() + "-" + d.getMonthValue() + "-" + d.getDayOfMonth();
    }

    private int nightPrice(JsonObject room, LocalDate night) {
        JsonArray prices = room.getAsJsonArray("prices");
        if (festivals.contains(night.toString())) return prices.get(2).getAsInt();
        boolean weekend = night.getDayOfWeek() == DayOfWeek.SATURDAY || night.getDayOfWeek() == DayOfWeek.SUNDAY;
        return prices.get(weekend ? 1 : 0).getAsInt();
    }

    Map<String, Object> roomDetail(Req q) {
        JsonObject room = roomOf(q), h = hotels.get(room.get("hotelId").getAsInt());
        footprint(userOrGuest(q), room.get("hotelId").getAsInt());
        List<String> full = new ArrayList<>(), prices = new ArrayList<>();
        for (LocalDate d = LocalDate.now(); d.isBefore(LocalDate.now().plusDays(180)); d = d.plusDays(1)) {
            if (booked(room, d) >= room.get("count").getAsInt()) full.add(day(d));
        }
        for (JsonElement p : room.getAsJsonArray("prices")) prices.add(p.getAsString());
        return ok(m("hotelType", m("hotelId", str(room, "hotelId"), "hotelTitle", str(h, "hotelTitle"),
                "hotelTypeName", str(room, "hotelTypeName"), "hotelImage", str(room, "hotelImage"), "hotelPrice", GSON.toJson(prices),
                "usableDate", String.join("##", full), "festival", String.join("##", festivals))));
    }

    private Order order(User u, JsonObject room, LocalDate in, LocalDate out, List<Map<String, Object>> guests) {
        Order o = new Order();
        o.id = orders.size() + 1;
        o.user = u;
        o.room = room;
        o.hotel = hotels.get(room.get("hotelId").getAsInt());
        o.in = in;
        o.nights = (int) (out.toEpochDay() - in.toEpochDay());
        for (LocalDate d = in; d.isBefore(out); d = d.plusDays(1)) o.price += nightPrice(room, d);
        o.guests = guests;
        o.status = "1";
        o.createdAt = System.currentTimeMillis();
        o.created = LocalDateTime.now().format(TIME);
        orders.put(o.id, o);
        u.gold += o.nights * data.getAsJsonObject("gold").get("night").getAsInt();
        return o;
    }

    /** An unpaid order past the payment window has expired ("4"). */
    private static String status(Order o) {
        if (o.status.equals("1") && System.currentTimeMillis() - o.createdAt > PAY_WINDOW) o.status = "4";
        return o.status;
    }

    private static LocalDate date(String text) {
        try {
            String[] p = text.trim().split("-");
            return LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]));
        } catch (RuntimeException e) {
            throw new Fail("1001", "入住时间不正确");
        }
    }

    Map<String, Object> submitOrder(Req q) {
        User u = user(q);
        JsonObject room = roomOf(q);
        JsonArray times;
        List<Map<String, Object>> guests = new ArrayList<>();
        try {
            times = JsonParser.parseString(q.need("takeOnLeaseTime")).getAsJsonArray();
            for (JsonElement g : JsonParser.parseString(q.need("userInformation")).getAsJsonArray()) {
                JsonObject o = g.getAsJsonObject();
                guests.add(m("name", str(o, "name"), "codeId", str(o, "codeId"), "iphoneNum", str(o, "iphoneNum")));
            }
        } catch (RuntimeException e) {
            throw e instanceof Fail ? (Fail) e : new Fail("1001", "订单信息格式不正确");
        }
        if (guests.isEmpty()) throw new Fail("1001", "请添加入住人");
        LocalDate in = date(times.get(0).getAsString()), out = date(times.get(times.size() - 1).getAsString());
        if (in.isBefore(LocalDate.now()) || !out.isAfter(in)) throw new Fail("1001", "入住时间不正确");
        for (LocalDate d = in; d.isBefore(out); d = d.plusDays(1)) {
            if (booked(room, d) >= room.get("count").getAsInt()) throw new Fail("1004", day(d) + "已满房，请重新选择日期");
        }
        Order o = order(u, room, in, out, guests);
        inform(u, "订单已提交", str(o.hotel, "hotelTitle") + " " + str(room, "hotelTypeName") + "，请在30分钟内完成支付。");
        return reply("200", "下单成功", m("order", orderJson(o)));
    }

    private Map<String, Object> orderJson(Order o) {
        List<String> nights = new ArrayList<>();
        for (int i = 0; i < o.nights; i++) nights.add(day(o.in.plusDays(i)));
        Map<String, Object> people = new LinkedHashMap<>();
        for (Map<String, Object> g : o.guests) people.put(String.valueOf(people.size()), g);
        Map<String, Object> info = m("hotelTitle", str(o.hotel, "hotelTitle"), "hotelTypeName", str(o.room, "hotelTypeName"),
                "hotelImage", str(o.hotel, "hotelImage"), "usableDate", String.join("##", nights),
                "longitude", str(o.hotel, "longitude"), "latitude", str(o.hotel, "latitude"));
        return m("orderId", String.valueOf(o.id), "creatTime", o.created, "orderStatus", status(o), "price", String.valueOf(o.price),
                "detailedAddress", str(o.hotel, "detailedAddress"), "telephoneNumber", str(o.hotel, "telephoneNumber"),
                "information", GSON.toJson(info), "userInformation", GSON.toJson(people));
    }

    /** orderStatus "1": the orders awaiting payment; any other value: the rest (paid, cancelled, expired); none: all. */
    Map<String, Object> myOrder(Req q) {
        User u = user(q);
        String tab = q.get("orderStatus");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Order o : orders.values()) {
            if (o.user == u && (tab.isEmpty() || tab.equals("1") == status(o).equals("1"))) list.add(0, orderJson(o));
        }
        return ok(m("list", page(list, q.page(), "暂无订单")));
    }

    Map<String, Object> cancelOrder(Req q) {
        User u = user(q);
        Order o = orders.get(q.num("orderId"));
        if (o == null || o.user != u) throw new Fail("1001", "订单不存在");
        if (!status(o).equals("1")) throw new Fail("1004", "该订单不能取消");
        o.status = "3";
        u.gold -= o.nights * data.getAsJsonObject("gold").get("night").getAsInt();
        inform(u, "订单已取消", str(o.hotel, "hotelTitle") + " " + day(o.in) + "入住的订单已取消。");
        return reply("200", "订单已取消", null);
    }

    // ---- pages

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h1>" + esc(title) + "</h1>" + body + "</body></html>";
    }

    /** The homestay page: rooms link "ios:yuding:HOTELID:TYPEID", consulting "ios:zixun:PHONE", other homestays "?minsu={json}". */
    String hotelPage(int id, Req q) {
        JsonObject h = hotels.get(id);
        if (h == null) return null;
        User u = users.values().stream().filter(x -> x.id.equals(q.get("userId"))).findFirst().orElse(null);
        footprint(u, id);
        StringBuilder b = new StringBuilder("<img src=\"" + q.base + "images/" + esc(str(h, "hotelImage")) + "\"><p>" + esc(str(h, "content")) + "</p><p>"
                + esc(str(h, "detailedAddress")) + "</p><ul>");
        for (JsonElement e : h.getAsJsonArray("rooms")) {
            JsonObject r = e.getAsJsonObject();
            b.append("<li><a href=\"ios:yuding:").append(id).append(':').append(str(r, "hotelTypeId")).append("\">").append(esc(str(r, "hotelTypeName")))
                    .append(" ￥").append(r.getAsJsonArray("prices").get(0).getAsInt()).append("起</a></li>");
        }
        b.append("</ul><a href=\"ios:zixun:").append(esc(str(h, "telephoneNumber"))).append("\">咨询房东</a><h2>附近民宿</h2>");
        for (JsonObject other : hotels.values()) {
            if (other != h && str(other, "findAddressId").equals(str(h, "findAddressId"))) {
                String link = q.base + "page/hotel/" + str(other, "hotelId");
                b.append("<p><a href=\"").append(link).append("?minsu=").append(esc(GSON.toJson(m("hotelId", other.get("hotelId").getAsInt(), "hotelHtml", link))))
                        .append("\">").append(esc(str(other, "hotelTitle"))).append("</a></p>");
            }
        }
        return html(str(h, "hotelTitle"), b.toString());
    }

    /** The story page; its comment link is "ios:hotelStoryId=ID". Each view counts. */
    String storyPage(int id, Req q) {
        JsonObject s = stories.get(id);
        if (s == null) return null;
        s.addProperty("browseNumber", s.get("browseNumber").getAsInt() + 1);
        StringBuilder b = new StringBuilder("<img src=\"" + q.base + "images/" + esc(str(s, "storyImage")) + "\"><p>" + esc(str(s, "storyContent"))
                + "</p><p>浏览 " + s.get("browseNumber").getAsInt() + "</p><h2>评论</h2>");
        for (String[] c : comments.getOrDefault(id, new ArrayList<>())) {
            b.append("<p><b>").append(esc(c[0])).append("</b> ").append(esc(c[2])).append("<br>").append(esc(c[1])).append("</p>");
        }
        b.append("<a href=\"ios:hotelStoryId=").append(id).append("\">写评论</a>");
        return html(str(s, "storyTitle"), b.toString());
    }
}
