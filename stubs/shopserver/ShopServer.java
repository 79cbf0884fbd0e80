/*
 * Stand-in for the shop's backend (the one server the app reaches under several host names). That
 * server cannot be had, so this small HTTP server takes its place for runs and tests: it starts from
 * the seed data in shopserver/seed.json, keeps all state in memory and computes every answer from
 * the request and that state. Paths are matched on the URL path only; every request is a POST with
 * the app's request bean as JSON; every answer is {"code":"B00000","msg":"","data":...}, a refusal
 * another code with a readable msg and no data. Users are identified by id, which is also the token.
 * There is no SMS gateway (codes are printed on System.out) and no WeChat (payments stay unpaid).
 */
package shopserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public final class ShopServer {
    private static final String OK = "B00000", REFUSED = "B00001";
    private static final int PAGE_SIZE = 10;
    /** Credit kinds as the app numbers them in getTbDetails: 1 唐宝, 2 唐呗, 3 balance. */
    private static final String[] KIND = {"", "唐宝", "唐呗", "余额"};

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Random random = new Random();
    private final HttpServer http;
    private final Map<Long, JsonObject> users = new LinkedHashMap<>();
    /** Per user: [balance, 唐宝, 唐呗], so index = kind % 3. */
    private final Map<Long, BigDecimal[]> accounts = new HashMap<>();
    private final Map<Long, String> signedOn = new HashMap<>();
    private final List<JsonObject> stores = new ArrayList<>(), goods = new ArrayList<>(), brands = new ArrayList<>(),
            wheelPics = new ArrayList<>(), orders = new ArrayList<>(), details = new ArrayList<>(),
            withdrawals = new ArrayList<>();
    private final JsonObject config, wechat;
    private final Map<String, String> codes = new HashMap<>(), lastCodes = new HashMap<>();
    /** Cart key ("u"+userId, or "c"+uuid when no user) to goodsId -> num, in insertion order. */
    private final Map<String, LinkedHashMap<Long, Integer>> carts = new HashMap<>();
    private long orderSeq;

    private static final class Refusal extends RuntimeException {
        Refusal(String msg) { super(msg); }
    }

    private ShopServer(int port) throws IOException {
        InputStream in = ShopServer.class.getResourceAsStream("/shopserver/seed.json");
        if (in == null) throw new IllegalStateException("resource shopserver/seed.json not found");
        JsonObject seed;
        try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            seed = gson.fromJson(r, JsonObject.class);
        }
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            JsonObject a = (JsonObject) u.remove("account");
            long id = u.get("id").getAsLong();
            users.put(id, u);
            accounts.put(id, new BigDecimal[]{BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO});
            if (a != null) {
                move(id, 3, dec(a, "availableAmount"), "初始余额");
                move(id, 1, dec(a, "selfTb"), "初始唐宝");
                move(id, 2, dec(a, "seltChant"), "初始唐呗");
            }
        }
        load(seed, "stores", stores);
        load(seed, "goods", goods);
        load(seed, "orders", orders);
        load(seed, "brands", brands);
        load(seed, "wheelPics", wheelPics);
        config = seed.getAsJsonObject("config");
        wechat = seed.getAsJsonObject("wechat");
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", this::handle);
    }

    /** Starts a server with fresh seed state on 127.0.0.1; port 0 picks a free port. */
    public static ShopServer start(int port) {
        try {
            ShopServer s = new ShopServer(port);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the shop server stand-in", e);
        }
    }

    public String url() { return "http://127.0.0.1:" + http.getAddress().getPort(); }

    public void stop() { http.stop(0); }

    /** The last SMS code made for that phone (any type), or null. */
    public synchronized String lastCode(String phone) { return lastCodes.get(phone); }

    public static void main(String[] args) {
        ShopServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        System.out.println("[shop-server] listening on " + s.url());
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        JsonObject out = new JsonObject();
        String path = ex.getRequestURI().getPath().replaceAll("/+", "/").replaceAll("(.)/$", "$1");
        try {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            try (InputStream in = ex.getRequestBody()) {
                for (int n; (n = in.read(chunk)) > 0; ) buf.write(chunk, 0, n);
            }
            JsonElement body = gson.fromJson(new String(buf.toByteArray(), StandardCharsets.UTF_8), JsonElement.class);
            JsonObject q = body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
            JsonElement data;
            synchronized (this) { data = answer(path, q); }
            out.addProperty("code", OK);
            out.addProperty("msg", "");
            if (data != null) out.add("data", data);
        } catch (Refusal r) {
            out.addProperty("code", REFUSED);
            out.addProperty("msg", r.getMessage());
        } catch (JsonParseException e) {
            out.addProperty("code", "B00002");
            out.addProperty("msg", "请求格式错误");
        } catch (RuntimeException e) {
            e.printStackTrace();
            out.addProperty("code", "B99999");
            out.addProperty("msg", "服务器内部错误");
        }
        byte[] bytes = gson.toJson(out).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(bytes); }
    }

    private JsonElement answer(String path, JsonObject q) {
        switch (path) {
            case "/api/message/sendMessage": return sendMessage(q);
            case "/api/message/verifyCode": return verifyCode(q);
            case "/api/user/getUserInfo": return user(n(q, "value")).deepCopy();
            case "/api/user/getUserAccount": return account(user(n(q, "value")));
            case "/api/user/save": return saveUser(q);
            case "/api/user/validPay": return validPay(q);
            case "/api/user/getTbDetails": return tbDetails(q);
            case "/api/user/withdrawRecord": return withdraw(q);
            case "/api/user/store/pageList": return storePage(q);
            case "/api/user/store/info": return storeOf(id(user(n(q, "value"))), true).deepCopy();
            case "/api/user/store/settled": return settle(q);
            case "/api/system/getWheelPic": return page(wheelPics, 1L, (long) wheelPics.size());
            case "/api/system/getConfig": return getConfig(q);
            case "/api/brand/pageList": return wrap(page(filter(brands, "status", n(q, "status")), n(q, "page"), null));
            case "/api/goods/pageList": return goodsPage(q);
            case "/api/goods/addOrUpdate": return saveGoods(q);
            case "/api/goods/generateUuid": return new JsonPrimitive(UUID.randomUUID().toString().replace("-", ""));
            case "/api/goods/addOrDeleteCar": return changeCart(q);
            case "/api/goods/goodsCarList": return cartList(q);
            case "/api/order/prePay": return prePay(q);
            case "/api/order/list": return orderList(q);
            case "/api/order/detail": return order(n(q, "userId"), s(q, "orderId")).deepCopy();
            case "/api/order/updateExpress": return confirmReceipt(q);
            case "/api/order/payOfflineUnion": return payOffline(q);
            case "/api/order/paidMember": return paidMember(q);
            case "/api/order/receiveChant": return signIn(q);
            case "/api/order/transferTb": return chantToBalance(q);
            case "/api/order/transferTbOrChant": return give(q);
            default: throw new Refusal("未知接口：" + path);
        }
    }

    // ---- messages and users ----

    private JsonElement sendMessage(JsonObject q) {
        String phone = need(text(q, "phone"), "请输入手机号码");
        String code = String.format("%04d", random.nextInt(10000));
        codes.put(phone + "#" + n(q, "type"), code);
        lastCodes.put(phone, code);
        System.out.println("[shop-server] SMS code for " + phone + " (type " + n(q, "type") + "): " + code);
        return new JsonPrimitive("ok");
    }

    private JsonElement verifyCode(JsonObject q) {
        String phone = need(text(q, "phone"), "请输入手机号码");
        String key = phone + "#" + n(q, "type"), code = text(q, "code");
        if (code == null || !code.equals(codes.get(key))) throw new Refusal("验证码错误或已失效");
        codes.remove(key);
        JsonObject u = byPhone(phone);
        if (u == null && Long.valueOf(4).equals(n(q, "type"))) {
            long id = Collections.max(users.keySet()) + 1;
            u = new JsonObject();
            u.addProperty("id", id);
            u.addProperty("phone", phone);
            u.addProperty("nickName", "用户" + phone.substring(Math.max(0, phone.length() - 4)));
            u.addProperty("headImg", "");
            u.addProperty("userType", 1);
            users.put(id, u);
            accounts.put(id, new BigDecimal[]{BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO});
        }
        return new JsonPrimitive(u == null ? 1 : id(u));
    }

    private JsonElement saveUser(JsonObject q) {
        String phone = text(q, "phone");
        // The profile form's UserSaveBean has no id: it names its user by the phone it sends.
        JsonObject u = n(q, "id") == null && phone != null ? need(byPhone(phone), "用户不存在") : user(need(n(q, "id"), "缺少用户id"));
        JsonObject other = phone == null ? null : byPhone(phone);
        if (other != null && other != u) throw new Refusal("该手机号已被使用");
        for (String k : new String[]{"nickName", "headImg", "payPassword", "phone", "email", "company", "companyAddress",
                "address", "detailAddress", "position", "post", "realName", "sex", "trade", "visitingCard", "wxNickName"}) {
            if (text(q, k) != null) u.add(k, q.get(k).deepCopy());
        }
        return new JsonPrimitive("ok");
    }

    private JsonElement validPay(JsonObject q) {
        JsonObject u = user(n(q, "userId"));
        String stored = text(u, "payPassword");
        if (stored == null) throw new Refusal("请先设置支付密码");
        if (!stored.equalsIgnoreCase(String.valueOf(text(q, "payPassword")))) throw new Refusal("支付密码错误");
        return new JsonPrimitive(1);
    }

    private JsonObject account(JsonObject u) {
        BigDecimal[] a = accounts.get(id(u));
        JsonObject o = new JsonObject();
        // A kind that never moved (all three of a new user) has no account yet and is left out.
        if (moved(id(u), 3)) o.addProperty("availableAmount", money(a[0]));
        if (moved(id(u), 1)) o.addProperty("selfTb", money(a[1]));
        if (moved(id(u), 2)) o.addProperty("seltChant", money(a[2]));
        return o;
    }

    private boolean moved(long userId, int kind) {
        for (JsonObject d : details) if (n(d, "userId") == userId && n(d, "type") == kind) return true;
        return false;
    }

    private JsonElement tbDetails(JsonObject q) {
        long uid = id(user(n(q, "userId")));
        Long kind = n(q, "type");
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject d : reversed(details)) {
            if (n(d, "userId") == uid && (kind == null || kind.equals(n(d, "type")))) mine.add(d);
        }
        return page(mine, n(q, "page"), null);
    }

    private JsonElement withdraw(JsonObject q) {
        JsonObject u = user(n(q, "userId"));
        BigDecimal amount = amount(q, "amount");
        need(text(q, "withdrawAccount"), "请输入提现账号");
        move(id(u), 3, amount.negate(), "提现");
        JsonObject w = q.deepCopy();
        w.addProperty("id", withdrawals.size() + 1);
        w.addProperty("createTime", System.currentTimeMillis());
        withdrawals.add(w);
        return new JsonPrimitive("ok");
    }

    /** Moves delta of one credit kind on a user's account, refusing when it would go below zero. */
    private void move(long userId, int kind, BigDecimal delta, String describe) {
        if (delta == null || delta.signum() == 0) return;
        BigDecimal[] a = accounts.get(userId);
        if (a[kind % 3].add(delta).signum() < 0) throw new Refusal(KIND[kind] + "不足");
        a[kind % 3] = a[kind % 3].add(delta);
        JsonObject d = new JsonObject();
        d.addProperty("id", details.size() + 1);
        d.addProperty("userId", userId);
        d.addProperty("type", kind);
        d.addProperty("billType", delta.signum() < 0 ? 1 : 2);
        d.addProperty("describe", describe);
        d.addProperty("tbAmount", number(delta.abs()).getAsString());
        d.addProperty("createTime", System.currentTimeMillis());
        details.add(d);
    }

    // ---- stores, config, goods, cart ----

    private JsonElement storePage(JsonObject q) {
        Long status = n(q, "status");
        String address = text(q, "address"), trade = text(q, "tradeId");
        List<JsonObject> hit = new ArrayList<>();
        for (JsonObject st : stores) {
            if (status != null && !status.equals(n(st, "status"))) continue;
            if (address != null && !String.valueOf(s(st, "address")).startsWith(address)) continue;
            if (trade != null && !trade.equals(s(st, "trade"))) continue;
            hit.add(st);
        }
        return wrap(page(hit, n(q, "page"), n(q, "rows")));
    }

    private JsonObject storeOf(long userId, boolean required) {
        for (JsonObject st : stores) if (n(st, "userId") == userId) return st;
        if (required) throw new Refusal("该用户暂无店铺");
        return null;
    }

    private JsonElement settle(JsonObject q) {
        JsonObject u = user(n(q, "userId"));
        JsonObject st = storeOf(id(u), false);
        if (st == null) {
            need(text(q, "name"), "请填写店铺名称");
            st = new JsonObject();
            st.addProperty("id", nextId(stores));
            st.addProperty("userId", id(u));
            st.addProperty("status", 2);
            st.addProperty("createTime", System.currentTimeMillis());
            stores.add(st);
        }
        for (Map.Entry<String, JsonElement> e : q.entrySet()) {
            String k = e.getKey();
            if (!e.getValue().isJsonNull() && !k.equals("userId") && !k.equals("id") && !k.equals("status")) st.add(k, e.getValue().deepCopy());
        }
        u.addProperty("userType", 3);
        u.addProperty("storeId", n(st, "id"));
        JsonArray one = new JsonArray();
        one.add(st.deepCopy());
        return wrap(one);
    }

    private JsonElement getConfig(JsonObject q) {
        String key = need(text(q, "key"), "缺少配置项");
        if (!config.has(key)) throw new Refusal("配置不存在：" + key);
        return config.get(key).deepCopy();
    }

    private JsonElement goodsPage(JsonObject q) {
        Long id = n(q, "id"), type = n(q, "type"), rec = n(q, "recommand"), status = n(q, "status");
        String uid = text(q, "userId"), search = text(q, "search");
        List<JsonObject> hit = new ArrayList<>();
        for (JsonObject g : reversed(goods)) {
            if (id != null && !id.equals(n(g, "id"))) continue;
            if (type != null && !type.equals(n(g, "type"))) continue;
            if (rec != null && !rec.equals(n(g, "recommand"))) continue;
            if (status != null && !status.equals(n(g, "status"))) continue;
            if (uid != null && !uid.equals(s(g, "userId"))) continue;
            if (search != null && !String.valueOf(s(g, "name")).contains(search)
                    && !String.valueOf(s(g, "title")).contains(search)) continue;
            hit.add(g);
        }
        return wrap(page(hit, n(q, "page"), n(q, "rows")));
    }

    private JsonElement saveGoods(JsonObject q) {
        JsonObject u = user(n(q, "userId"));
        Long id = n(q, "id");
        JsonObject g = id == null ? null : find(goods, id);
        if (id != null && g == null) throw new Refusal("商品不存在");
        if (g != null && !String.valueOf(id(u)).equals(s(g, "userId"))) throw new Refusal("无权修改该商品");
        if (g == null) {
            Long type = n(q, "type");
            if (type == null || type < 1 || type > 4) throw new Refusal("商品类型错误");
            if (text(q, "name") == null && text(q, "title") == null) throw new Refusal("请填写商品名称");
            g = new JsonObject();
            g.addProperty("id", nextId(goods));
            g.addProperty("status", 1);
            g.addProperty("recommand", 0);
            g.addProperty("createTime", System.currentTimeMillis());
            if (n(u, "storeId") != null) g.addProperty("storeId", n(u, "storeId"));
            if (type == 4 && text(u, "phone") != null) g.addProperty("phone", text(u, "phone"));
            goods.add(g);
        }
        for (Map.Entry<String, JsonElement> e : q.entrySet()) {
            String k = e.getKey();
            if (!e.getValue().isJsonNull() && !k.equals("id") && !k.equals("goodType")) g.add(k, e.getValue().deepCopy());
        }
        g.addProperty("userId", String.valueOf(id(u)));
        if (text(g, "name") == null) g.addProperty("name", text(g, "title"));
        if (text(g, "title") == null) g.addProperty("title", text(g, "name"));
        return g.deepCopy();
    }

    private LinkedHashMap<Long, Integer> cart(JsonObject q, String uuidKey) {
        Long uid = n(q, "userId");
        String uuid = text(q, uuidKey);
        if (uid == null && uuid == null) throw new Refusal("缺少购物车标识");
        return carts.computeIfAbsent(uid != null ? "u" + uid : "c" + uuid, k -> new LinkedHashMap<>());
    }

    private JsonElement changeCart(JsonObject q) {
        LinkedHashMap<Long, Integer> cart = cart(q, "carUuid");
        String ids = need(text(q, "goodsId"), "请选择商品");
        if (Long.valueOf(1).equals(n(q, "status"))) {
            Long gid = n(q, "goodsId");
            if (gid == null || find(goods, gid) == null) throw new Refusal("商品不存在");
            Long num = n(q, "num");
            cart.merge(gid, num == null || num < 1 ? 1 : num.intValue(), Integer::sum);
        } else {
            for (String part : ids.split(",")) cart.remove(parse(part));
        }
        return new JsonPrimitive("ok");
    }

    private JsonElement cartList(JsonObject q) {
        JsonArray lines = new JsonArray();
        Long type = null, storeId = null;
        int i = 0;
        for (Map.Entry<Long, Integer> e : cart(q, "uuid").entrySet()) {
            JsonObject g = find(goods, e.getKey());
            if (g == null) continue;
            JsonObject c = new JsonObject();
            c.addProperty("goodsId", e.getKey());
            for (String k : new String[]{"name", "title", "standards", "price", "mainPic", "type", "storeId"}) {
                if (g.has(k)) c.add(k, g.get(k).deepCopy());
            }
            c.addProperty("itemPrice", s(g, "price"));
            c.addProperty("num", e.getValue());
            type = i == 0 || eq(type, n(g, "type")) ? n(g, "type") : null;
            storeId = i++ == 0 || eq(storeId, n(g, "storeId")) ? n(g, "storeId") : null;
            lines.add(c);
        }
        JsonObject o = wrap(lines);
        if (text(q, "uuid") != null) o.addProperty("uuid", text(q, "uuid"));
        if (type != null) o.addProperty("type", type);
        if (storeId != null) o.addProperty("storeId", String.valueOf(storeId));
        return o;
    }

    // ---- orders and credit ----

    private JsonElement prePay(JsonObject q) {
        JsonObject u = user(n(q, "userId"));
        long uid = id(u);
        String[] ids = need(text(q, "goodsId"), "请选择商品").split(",");
        String name = need(text(q, "receiptName"), "请填写收货人"), phone = need(text(q, "receiptPhone"), "请填写收货电话");
        String address = need(text(q, "receiptAddress"), "请填写收货地址"), province = text(q, "province");
        if (province != null && !address.startsWith(province)) address = province + address;
        LinkedHashMap<Long, Integer> cart = carts.getOrDefault("u" + uid, new LinkedHashMap<>());
        List<JsonObject> lines = new ArrayList<>();
        List<Integer> nums = new ArrayList<>();
        int kind = -1;
        BigDecimal total = BigDecimal.ZERO;
        for (String part : ids) {
            Long gid = parse(part);
            JsonObject g = gid == null ? null : find(goods, gid);
            if (g == null) throw new Refusal("商品不存在");
            Long reqNum = n(q, "num");
            int num = ids.length == 1 ? (reqNum == null || reqNum < 1 ? 1 : reqNum.intValue()) : cart.getOrDefault(gid, 1);
            Long type = n(g, "type");
            int k = type != null && (type == 2 || type == 3) ? type.intValue() - 1 : 0; // 0 cash, 1 唐宝, 2 唐呗
            if (kind != -1 && k != kind) throw new Refusal("不同专区的商品请分开下单");
            kind = k;
            lines.add(g);
            nums.add(num);
            total = total.add(dec(g, "price").multiply(BigDecimal.valueOf(num)));
        }
        if (kind > 0) move(uid, kind, total.negate(), "购买商品");
        String parent = orderNo();
        long now = System.currentTimeMillis();
        JsonObject first = null;
        for (int i = 0; i < lines.size(); i++) {
            JsonObject g = lines.get(i);
            BigDecimal amount = dec(g, "price").multiply(BigDecimal.valueOf(nums.get(i)));
            JsonObject st = n(g, "storeId") == null ? null : find(stores, n(g, "storeId"));
            JsonObject o = newOrder(u, "online", lines.size() == 1 ? parent : parent + "-" + (i + 1), amount, st);
            o.addProperty("orderparentno", parent);
            o.addProperty("goodsId", n(g, "id"));
            o.addProperty("goodsType", n(g, "type"));
            o.addProperty("goodsName", s(g, "name"));
            o.addProperty("goodsTitle", s(g, "title"));
            o.addProperty("standards", s(g, "standards"));
            o.addProperty("mainPic", s(g, "mainPic"));
            o.addProperty("buyNum", nums.get(i));
            o.addProperty("tbAmount", kind == 1 ? amount.intValue() : 0);
            o.add("chantAmount", number(kind == 2 ? amount : BigDecimal.ZERO));
            if (kind > 0) o.addProperty("obtainTb", "0");
            o.addProperty("orderPaidTime", kind > 0 ? now : 0);
            o.addProperty("receiptName", name);
            o.addProperty("receiptPhone", phone);
            o.addProperty("receiptAddress", address);
            o.addProperty("remark", s(q, "remark"));
            cart.remove(n(g, "id"));
            if (first == null) first = o;
        }
        return kind > 0 ? first.deepCopy() : weChatPay(parent, total);
    }

    private JsonObject newOrder(JsonObject u, String kind, String no, BigDecimal amount, JsonObject store) {
        JsonObject o = new JsonObject();
        o.addProperty("id", orders.size() + 1);
        o.addProperty("kind", kind);
        o.addProperty("userId", id(u));
        o.addProperty("orderNo", no);
        o.addProperty("paymentAmount", money(amount));
        o.addProperty("publishTime", System.currentTimeMillis());
        o.addProperty("expressStatus", "1");
        o.addProperty("headImg", s(u, "headImg"));
        o.addProperty("nickName", s(u, "nickName"));
        BigDecimal ratio = store == null ? null : dec(store, "tangbaobili");
        o.addProperty("obtainTb", ratio == null ? "0" : money(amount.multiply(ratio).divide(BigDecimal.valueOf(100))));
        o.addProperty("obtainChant", "0");
        if (store != null) {
            o.addProperty("storeId", n(store, "id"));
            o.addProperty("storeName", s(store, "name"));
        }
        orders.add(o);
        return o;
    }

    private JsonElement orderList(JsonObject q) {
        long uid = id(user(n(q, "userId")));
        boolean offline = Long.valueOf(5).equals(n(q, "type"));
        List<JsonObject> hit = new ArrayList<>();
        for (JsonObject o : reversed(orders)) {
            if (s(o, "kind").equals(offline ? "offline" : "online") && visible(o, uid)) hit.add(o);
        }
        return page(hit, n(q, "page"), null);
    }

    /** An order is the payer's; an offline one is also its store owner's. */
    private boolean visible(JsonObject o, long uid) {
        if (n(o, "userId") == uid) return true;
        JsonObject st = storeOf(uid, false);
        return "offline".equals(s(o, "kind")) && st != null && eq(n(st, "id"), n(o, "storeId"));
    }

    private JsonObject order(Long userId, String orderId) {
        long uid = id(user(userId));
        for (JsonObject o : orders) {
            if ((s(o, "orderNo").equals(orderId) || s(o, "id").equals(orderId)) && visible(o, uid)) return o;
        }
        throw new Refusal("订单不存在");
    }

    private JsonElement confirmReceipt(JsonObject q) {
        JsonObject o = order(n(q, "userId"), text(q, "orderNo"));
        if (n(o, "userId") != id(user(n(q, "userId")))) throw new Refusal("订单不存在");
        if (n(o, "orderPaidTime") == 0) throw new Refusal("订单尚未支付");
        o.addProperty("expressStatus", "3");
        return new JsonPrimitive("ok");
    }

    private JsonElement payOffline(JsonObject q) {
        JsonObject u = user(n(q, "userId"));
        BigDecimal amount = amount(q, "amount");
        Long sid = n(q, "storeId"), type = n(q, "type");
        JsonObject st = sid == null ? null : find(stores, sid);
        if (st == null) throw new Refusal("商家不存在");
        if (!Long.valueOf(1).equals(type) && !Long.valueOf(3).equals(type)) throw new Refusal("不支持的支付方式");
        if (type == 3) {
            move(id(u), 3, amount.negate(), "线下支付：" + s(st, "name"));
            move(n(st, "userId"), 3, amount, "线下收款：" + s(u, "nickName"));
        }
        JsonObject o = newOrder(u, "offline", orderNo(), amount, st);
        o.addProperty("orderparentno", s(o, "orderNo"));
        o.addProperty("goodsName", s(st, "name"));
        o.addProperty("mainPic", s(st, "logo"));
        o.addProperty("buyNum", 1);
        o.addProperty("orderPaidTime", type == 3 ? System.currentTimeMillis() : 0);
        o.addProperty("expressStatus", type == 3 ? "3" : "1");
        return type == 3 ? o.deepCopy() : weChatPay(s(o, "orderNo"), amount);
    }

    private JsonElement paidMember(JsonObject q) {
        JsonObject u = user(n(q, "userId"));
        Long type = n(u, "userType");
        if (type != null && type >= 2) throw new Refusal("您已是会员");
        return weChatPay(orderNo(), dec(config, "SYS_VIP_FEE"));
    }

    private JsonElement signIn(JsonObject q) {
        JsonObject u = user(n(q, "value"));
        String today = LocalDate.now().toString();
        if (today.equals(signedOn.get(id(u)))) throw new Refusal("今天已经签到过了，明天再来");
        move(id(u), 2, dec(config, "SYS_SIGN_CHANT"), "每日签到");
        signedOn.put(id(u), today);
        return u.deepCopy();
    }

    private JsonElement chantToBalance(JsonObject q) {
        long uid = id(user(n(q, "userId")));
        BigDecimal amount = amount(q, "amount");
        move(uid, 2, amount.negate(), "唐呗转余额");
        move(uid, 3, amount, "唐呗转入");
        return new JsonPrimitive("ok");
    }

    private JsonElement give(JsonObject q) {
        JsonObject from = user(n(q, "userId"));
        JsonObject to = byPhone(need(text(q, "phone"), "请输入对方手机号"));
        if (to == null) throw new Refusal("该手机号未注册");
        if (to == from) throw new Refusal("不能转赠给自己");
        String type = text(q, "type");
        int kind = "1".equals(type) ? 1 : "2".equals(type) ? 2 : 0;
        if (kind == 0) throw new Refusal("请选择转赠类型");
        BigDecimal amount = amount(q, "amount");
        move(id(from), kind, amount.negate(), "转赠给" + s(to, "phone"));
        move(id(to), kind, amount, "来自" + s(from, "phone") + "的转赠");
        return new JsonPrimitive("ok");
    }

    /** A WeChat prepay answer with generated ids; nothing is ever paid, as there is no WeChat here. */
    private JsonObject weChatPay(String orderNo, BigDecimal amount) {
        JsonObject w = new JsonObject();
        w.addProperty("appid", s(wechat, "appid"));
        w.addProperty("partnerid", s(wechat, "partnerid"));
        // The prepayid here is only the clock plus random hex, whereas a real one is issued by
        // WeChat Pay's unified order call, so the WeChat app cannot pay against it.
        w.addProperty("prepayid", "wx" + System.currentTimeMillis() + hex(8));
        w.addProperty("packageSign", "Sign=WXPay");
        w.addProperty("noncestr", hex(16));
        w.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        String signed = "appid=" + s(w, "appid") + "&noncestr=" + s(w, "noncestr") + "&package=Sign=WXPay&partnerid="
                + s(w, "partnerid") + "&prepayid=" + s(w, "prepayid") + "&timestamp=" + s(w, "timestamp") + "&key=" + s(wechat, "key");
        w.addProperty("sign", md5(signed).toUpperCase());
        w.addProperty("orderNo", orderNo);
        w.addProperty("totalFee", money(amount));
        return w;
    }

    // ---- helpers ----

    private JsonObject user(Long id) {
        if (id == null) throw new Refusal("请先登录");
        JsonObject u = users.get(id);
        if (u == null) throw new Refusal("用户不存在");
        return u;
    }

    private JsonObject byPhone(String phone) {
        for (JsonObject u : users.values()) if (phone.equals(s(u, "phone"))) return u;
        return null;
    }

    private String orderNo() {
        return "SO" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", ++orderSeq);
    }

    private String hex(int bytes) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < bytes; i++) b.append(String.format("%02x", random.nextInt(256)));
        return b.toString();
    }

    private static String md5(String text) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                b.append(String.format("%02x", x));
            }
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void load(JsonObject seed, String key, List<JsonObject> into) {
        for (JsonElement e : seed.getAsJsonArray(key)) into.add(e.getAsJsonObject());
    }

    private static JsonArray page(List<JsonObject> list, Long page, Long rows) {
        int size = rows == null || rows < 1 ? PAGE_SIZE : rows.intValue(), p = page == null || page < 1 ? 1 : page.intValue();
        JsonArray out = new JsonArray();
        for (int i = (p - 1) * size; i < Math.min(list.size(), p * size); i++) out.add(list.get(i).deepCopy());
        return out;
    }

    private static JsonObject wrap(JsonArray data) {
        JsonObject o = new JsonObject();
        o.add("data", data);
        return o;
    }

    private static List<JsonObject> filter(List<JsonObject> list, String key, Long value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list) if (value == null || !o.has(key) || value.equals(n(o, key))) out.add(o);
        return out;
    }

    private static List<JsonObject> reversed(List<JsonObject> list) {
        List<JsonObject> r = new ArrayList<>(list);
        Collections.reverse(r);
        return r;
    }

    private static JsonObject find(List<JsonObject> list, long id) {
        for (JsonObject o : list) if (Long.valueOf(id).equals(n(o, "id"))) return o;
        return null;
    }

    private static long nextId(List<JsonObject> list) {
        long max = 0;
        for (JsonObject o : list) max = Math.max(max, n(o, "id"));
        return max + 1;
    }

    private static long id(JsonObject o) { return n(o, "id"); }

    private static boolean eq(Long a, Long b) { return a == null ? b == null : a.equals(b); }

    private static <T> T need(T value, String msg) {
        if (value == null) throw new Refusal(msg);
        return value;
    }

    private static String s(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** The value as trimmed text, null when missing or blank. */
    private static String text(JsonObject o, String k) {
        String v = s(o, k);
        return v == null || v.trim().isEmpty() ? null : v.trim();
    }

    private static Long n(JsonObject o, String k) { return parse(text(o, k)); }

    private static Long parse(String v) {
        try {
            return v == null ? null : new BigDecimal(v.trim()).longValue();
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static BigDecimal dec(JsonObject o, String k) {
        try {
            return text(o, k) == null ? null : new BigDecimal(text(o, k));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** A positive amount from the request, or a refusal. */
    private static BigDecimal amount(JsonObject q, String k) {
        BigDecimal v = dec(q, k);
        if (v == null || v.signum() <= 0) throw new Refusal("请输入正确的金额");
        return v;
    }

    private static String money(BigDecimal v) { return v.setScale(2, RoundingMode.HALF_UP).toPlainString(); }

    /** A JSON number, written without a fraction when whole so int, long, double and String fields all read it. */
    private static JsonPrimitive number(BigDecimal v) {
        BigDecimal x = v.stripTrailingZeros();
        return x.scale() <= 0 ? new JsonPrimitive(x.longValueExact()) : new JsonPrimitive(x);
    }
}
