// Stand-in for the app's backend (API, OSS bucket, web pages), not reachable here: an in-process HTTP server on loopback.
package com.pelbedex.transportMatch.server;

import static com.pelbedex.transportMatch.server.ServerState.all;
import static com.pelbedex.transportMatch.server.ServerState.byId;
import static com.pelbedex.transportMatch.server.ServerState.eq;
import static com.pelbedex.transportMatch.server.ServerState.find;
import static com.pelbedex.transportMatch.server.ServerState.id;
import static com.pelbedex.transportMatch.server.ServerState.now;
import static com.pelbedex.transportMatch.server.ServerState.orderView;
import static com.pelbedex.transportMatch.server.ServerState.plainString;
import static com.pelbedex.transportMatch.server.ServerState.userView;
import static com.pelbedex.transportMatch.server.ServerState.view;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Serves "/api/" + each ApiService path with {"code","msg","data"} (the "token" header names the
 * caller), the bucket as the OSS SDK reaches an IP endpoint (path style "/<bucket>/<key>": PUT
 * stores, GET reads) and the pages the app opens.
 */
public final class ReplacementServer {

    private static final Set<String> OPEN = Set.of("otAuth/drivers/login", "psgsys/psg/appDrivers/getCodeByApp",
            "psgsys/psg/appDrivers/wtLog_byApp", "psgsys/psg/appDrivers/send_validate_sms");
    private static final String[] ID_KEYS = {"idCardNo", "realname", "address", "sex", "birthDate", "startUseDate", "endUseDate",
            "idCardNoFront", "idCardNoBack"};
    private static final String[] LICENCE_KEYS = {"realname", "driverType", "drivingStartUseDate", "drivingEndUseDate",
            "drivingLicensePhoto", "qualificationCertPhoto", "issuingOrganizations"};
    private static final String[] TRUCK_KEYS = {"truckVin", "ownName", "useCharacter", "model", "issueDate", "issuingOrganizations",
            "registerDate", "vehicleType", "energyType", "height", "length", "width", "fullLoadWeight", "loadWeight", "truckSize",
            "truckType", "truckTypeText", "truckSizeText", "vehicleLicensePhoto", "vehicleLicenseBackPhoto", "optCertPhoto"};
    private static final String[] ORDER_KEYS = {"orderNo", "publishNo", "orderType", "goodsName", "publishWeight", "shipperId",
            "shipperPhone", "shippingAddress", "consigneeBranch", "consigneeName", "consigneePhone", "consigneeAddress", "startLat",
            "startLng", "endLat", "endLng", "startAreaName", "endAreaName", "startAreaProvince", "startAreaCity", "startAreaDistrict",
            "endAreaProvince", "endAreaCity", "endAreaDistrict", "drivingDistance", "remark"};
    private static final String PHONE = "1\\d{10}";

    private volatile ServerState st = new ServerState();
    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "replacement-server");
        t.setDaemon(true);
        return t;
    });

    private ReplacementServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    public static ReplacementServer start() {
        try {
            return new ReplacementServer();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://" + http.getAddress().getAddress().getHostAddress() + ":" + port() + "/";
    }

    /** Forgets everything the app stored: back to the starting data. */
    public void reset() {
        st = new ServerState();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    // ---- read-only views for tests ----

    /** The last code send_validate_sms recorded for the phone, or null. */
    public String lastSmsCode(String phone) {
        synchronized (st) {
            JSONObject c = st.sms.get(phone);
            return c == null ? null : c.getString("code");
        }
    }

    /** The stored user as the app gets it, or null. */
    public JSONObject user(String phone) {
        synchronized (st) {
            JSONObject u = find(st.users, "mobilePhone", phone);
            return u == null ? null : userView(u);
        }
    }

    public String phoneOf(String token) {
        synchronized (st) {
            JSONObject u = st.user(token);
            return u == null ? null : u.getString("mobilePhone");
        }
    }

    /**
     * Copies of the user's records in a table: waybills (accepted or driven; "_cancelled" marks
     * cancelled ones), links (as trucks), objs (quotes, assignments), cards, routes, payments,
     * bills; or "drivers" for a fleet's drivers.
     */
    public List<JSONObject> records(String phone, String table) {
        synchronized (st) {
            JSONObject u = find(st.users, "mobilePhone", phone);
            List<JSONObject> r = new ArrayList<>();
            boolean drivers = table.equals("drivers");
            for (JSONObject o : u == null ? r : drivers ? st.users : st.table(table)) {
                if (drivers ? eq(o.get("_ownerId"), id(u)) : eq(o.get("_uid"), id(u)) || eq(o.get("_driver"), id(u))) {
                    r.add(drivers ? userView(o) : table.equals("links") ? st.truckView(o) : o.clone());
                }
            }
            return r;
        }
    }

    /** Bytes stored under a bare file name (the last part of the object key), or null. */
    public byte[] file(String name) {
        synchronized (st) {
            String k = fileKey(null, name);
            return k == null ? null : st.files.get(k);
        }
    }

    /** The push device token the user last logged in with, or null. */
    public String deviceToken(String phone) {
        synchronized (st) {
            JSONObject u = find(st.users, "mobilePhone", phone);
            return u == null ? null : u.getString("_deviceToken");
        }
    }

    /** The last position insertPos stored for the user: {lat, lon}, or null. */
    public double[] position(String phone) {
        synchronized (st) {
            JSONObject u = find(st.users, "mobilePhone", phone);
            return u == null ? null : st.positions.get(id(u));
        }
    }

    public void setNewestVersion(int code, String name) {
        synchronized (st) {
            st.cfg.getJSONObject("appVersion").fluentPut("versionCode", code).put("versionName", name);
        }
    }

    // ---- HTTP ----

    private static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private static Fail fail(String msg) {
        return new Fail(500, msg);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath(), bucket = "/" + st.cfg.getString("bucket") + "/";
            byte[] raw = ex.getRequestBody().readAllBytes();
            if (path.startsWith(bucket)) {
                oss(ex, path.substring(bucket.length()), raw);
            } else if (path.startsWith("/ymc/hy/")) {
                send(ex, 200, "text/html; charset=utf-8", html(path.endsWith("grysxy.html") ? "个人隐私协议" : "用户服务协议",
                        "<p>本协议约定平台与用户之间的权利义务。</p>"));
            } else if (path.startsWith("/api/")) {
                api(ex, path.substring(5), query(ex.getRequestURI().getRawQuery()), raw);
            } else {
                send(ex, 404, "text/plain", "not found".getBytes());
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
    }

    private static byte[] html(String title, String body) {
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title
                + "</h3>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8);
    }

    /** Query or form parameters; of repeated keys the first wins. */
    private static Map<String, Object> query(String raw) {
        Map<String, Object> q = new HashMap<>();
        for (String kv : raw == null || raw.isEmpty() ? new String[0] : raw.split("&")) {
            int i = kv.indexOf('=');
            q.putIfAbsent(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8),
                    i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    private void oss(HttpExchange ex, String key, byte[] raw) throws IOException {
        String m = ex.getRequestMethod(), k = key.toLowerCase();
        synchronized (st) {
            // Unlike OSS, which checks the Authorization signature made with the access key
            // secret, this stub only checks that x-oss-security-token is a token that
            // get-sts-token issued; the signature, access key ID and expiration are never read.
            if (m.equals("PUT") && st.sts.containsKey(ex.getRequestHeaders().getFirst("x-oss-security-token")) && !key.isEmpty()) {
                st.files.put(key, raw);
                // Real OSS answers a successful PUT with an ETag header. This stub sends no ETag
                // and an empty body.
                send(ex, 200, "application/xml", new byte[0]);
            } else if (m.equals("PUT")) {
                send(ex, 403, "application/xml", "<Error><Code>AccessDenied</Code></Error>".getBytes());
            } else if (m.equals("GET") && st.files.containsKey(key)) {
                // OSS returns the Content-Type stored with the object at upload. This stub ignores
                // the uploaded type and picks one from the lowercased key suffix: .pdf gives
                // application/pdf, .png gives image/png, and anything else gives image/jpeg.
                send(ex, 200, k.endsWith(".pdf") ? "application/pdf" : k.endsWith(".png") ? "image/png" : "image/jpeg", st.files.get(key));
            } else {
                send(ex, 404, "application/xml", "<Error><Code>NoSuchKey</Code></Error>".getBytes());
            }
        }
    }

    private void api(HttpExchange ex, String p, Map<String, Object> q, byte[] raw) throws IOException {
        byte[] out;
        String type = "application/json; charset=utf-8";
        synchronized (st) {
            if (p.equals("psgsys/psg/app/version/newest")) {
                out = wrap(0, "", st.cfg.getJSONObject("appVersion").clone()
                        .fluentPut("appFile", url() + "api/psgsys/psg/app/version/apk"));
            } else if (p.equals("psgsys/psg/app/version/apk")) {
                out = new byte[]{'P', 'K', 5, 6, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}; // an empty zip
                type = "application/vnd.android.package-archive";
            } else if (p.equals("psgsys/psg/fadada/get-fdd-sign-url") || p.equals("psgsys/psg/fadada/fdd-sign")) {
                out = signPage(p.endsWith("fdd-sign"), (String) q.get("code"));
                type = "text/html; charset=utf-8";
            } else {
                try {
                    JSONObject me = st.user(ex.getRequestHeaders().getFirst("token"));
                    if (me == null && !OPEN.contains(p)) throw new Fail(401, "登录已失效，请重新登录");
                    String t = new String(raw, StandardCharsets.UTF_8).trim();
                    JSONObject b = t.startsWith("{") ? JSON.parseObject(t) : new JSONObject(query(t));
                    out = wrap(0, "成功", call(p, new JSONObject(q), b, me));
                } catch (Fail f) {
                    out = wrap(f.code, f.getMessage(), null);
                }
            }
        }
        send(ex, 200, type, out);
    }

    private static byte[] wrap(int code, String msg, Object data) {
        return JSON.toJSONString(obj("code", code, "msg", msg, "status", code == 0 ? "success" : "fail", "data", data),
                SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8);
    }

    // ---- endpoints: q is the query, b the body, me the caller (null on the open ones) ----

    private Object call(String p, JSONObject q, JSONObject b, JSONObject me) {
        String a = "psgsys/psg/appDrivers/", inv = "psgsys/psg/app/invocieApply/";
        if (p.startsWith(a)) return drivers(p.substring(a.length()), q, b, me);
        if (p.startsWith(inv)) return invoices(p.substring(inv.length()), q, b, me);
        return switch (p) {
            case "otAuth/drivers/login" -> login(b);
            case "rtpay/pay/check-bank-card-legel" -> {
                String no = str(b, "bankCardNo"), why = no == null || !no.matches("\\d{16,19}") || !luhn(no) ? "银行卡号不正确"
                        : !eq(b.get("idCardNum"), me.get("idCardNo")) || !eq(b.get("name"), me.get("realname")) ? "持卡人信息与实名信息不一致" : null;
                yield obj("status", why == null ? "success" : "fail", "respMessage", why == null ? "校验通过" : why);
            }
            case "psgsys/psg/fadada/send_sign-msg" -> obj("signCode", signCode(me, null));
            case "psgsys/psg/fadada/get-sign-url" -> obj("signUrl", signUrl(me, q.getString("contractNo")));
            case "gps/insertPos" -> {
                double lat = b.getDoubleValue("lat"), lon = b.getDoubleValue("lon");
                double[] last = st.positions.put(id(me), new double[]{lat, lon});
                for (JSONObject w : st.waybills) {
                    if (last != null && eq(w.get("_driver"), id(me)) && w.getIntValue("status") == 10 && mine(me, w)) {
                        w.put("hadDistance", km(w.getDoubleValue("hadDistance") + ServerState.dist(last[0], last[1], lat, lon)));
                    }
                }
                yield new JSONObject();
            }
            case "psgsys/psg/waybill/check-waybill-contract" -> {
                JSONObject w = waybill(me, q.get("waybillId"));
                String key = "contract/" + w.getString("contactNo") + ".pdf";
                st.files.computeIfAbsent(key, k -> ServerState.pdf("Transport contract " + w.get("contactNo") + ", waybill " + w.get("waybillNo")));
                yield obj("downFileUrl", fileUrl(key));
            }
            case "psgsys/psg/common/get-sts-token" -> {
                String t = UUID.randomUUID().toString();
                st.sts.put(t, me.getInteger("id"));
                JSONObject c = obj("accessKeyId", "STS." + id(me), "accessKeySecret", UUID.randomUUID().toString(),
                        "securityToken", t, "expiration", "2099-01-01T00:00:00Z");
                yield obj("bucketname", st.cfg.getString("bucket"), "stsData", JSON.toJSONString(obj("credentials", c)));
            }
            case "psgsys/psg/common/view-img" -> obj("url", fileUrl(need(fileKey(q.getString("folder"), q.getString("imgName")), "文件不存在")));
            case "psgsys/psg/common/analysis-img" -> {
                need(fileKey(q.getString("folder"), q.getString("imgName")), "文件不存在");
                throw fail("识别失败，请手动填写");
            }
            default -> throw new Fail(404, "接口不存在");
        };
    }

    private Object login(JSONObject b) {
        String phone = str(b, "username"), type = plainString(b.get("loginType")), pw = str(b, "password");
        if (phone == null || !phone.matches(PHONE)) throw fail("请输入正确的手机号");
        JSONObject u = find(st.users, "mobilePhone", phone);
        if ("1".equals(type)) {
            if (u == null || pw == null || !pw.equals(u.getString("_password"))) throw fail("账号或密码错误");
        } else if ("2".equals(type)) {
            checkCode(phone, str(b, "code"));
            if (u == null) u = st.newUser(phone);
        } else if ("3".equals(type) || "4".equals(type)) {
            if (pw == null || !pw.equals(str(b, "passwordCheck"))) throw fail("两次输入的密码不一致");
            if (type.equals("3") ? u == null : u != null) throw fail(type.equals("3") ? "该手机号未注册" : "该手机号已注册");
            checkCode(phone, str(b, "code"));
            if (u == null) u = st.newUser(phone);
            u.put("_password", pw);
        } else {
            throw fail("登录方式不正确");
        }
        u.put("_deviceToken", str(b, "deviceToken"));
        return st.session(u);
    }

    /** Uses up the code send_validate_sms recorded for the phone within 10 minutes. */
    private void checkCode(String phone, String code) {
        JSONObject c = st.sms.get(phone);
        if (c == null || now() - c.getLongValue("t") > 600) throw fail("验证码已失效，请重新获取");
        if (!c.getString("code").equals(code)) throw fail("验证码错误");
        st.sms.remove(phone);
    }

    private Object drivers(String p, JSONObject q, JSONObject b, JSONObject me) {
        Object uid = me == null ? null : id(me);
        return switch (p) {
            case "send_validate_sms" -> {
                String phone = q.getString("mobilePhone"), code = str(q, "validateNum");
                if (phone == null || !phone.matches(PHONE)) throw fail("请输入正确的手机号");
                if (code == null) code = String.valueOf(100000 + new Random().nextInt(900000));
                st.sms.put(phone, obj("code", code, "t", now()));
                System.out.println("[replacement-server] SMS code for " + phone + ": " + code);
                yield true;
            }
            case "getCodeByApp" -> {
                String union = "wx_" + str(b, "code");
                JSONObject u = find(st.users, "unionid", union);
                yield u != null && u.get("mobilePhone") != null ? st.session(u) : obj("unionid", union);
            }
            case "wtLog_byApp" -> {
                String phone = q.getString("mobilePhone"), union = str(q, "unionId");
                if (phone == null || !phone.matches(PHONE) || union == null) throw fail("请输入正确的手机号");
                JSONObject u = find(st.users, "mobilePhone", phone);
                yield st.session((u == null ? st.newUser(phone) : u).fluentPut("unionid", union));
            }
            case "page-drivers" -> obj("pageList", List.of(userView(me)),
                    "signStatus", obj("signStatus", me.getIntValue("fddStatus"), "contractNo", me.get("contractNo")),
                    "teamList", me.getIntValue("isOwner") != 2 ? List.of() : List.of(obj("id", uid, "realname", me.get("realname"),
                            "mobilePhone", me.get("mobilePhone"), "checkFlag", me.get("checkFlag"))),
                    "driverSign", me.get("driverSign"));
            case "page-count" -> {
                int n = 0;
                for (JSONObject w : st.waybills) if (mine(me, w) && w.getIntValue("status") == 15) n++;
                yield obj("waybillCount", n, "truckCount", all(st.links, "_uid", uid).size(), "bankCount", all(st.cards, "_uid", uid).size());
            }
            case "update-drivers-idCard" -> {
                String no = str(b, "idCardNo");
                if (no == null || !no.matches("\\d{17}[\\dXx]")) throw fail("身份证号格式不正确");
                JSONObject other = find(st.users, "idCardNo", no);
                if (other != null && other != me) throw fail("该身份证已被使用");
                copy(b, me, ID_KEYS).put("checkFlag", 1);
                yield true;
            }
            case "update-drivers" -> {
                copy(b, me, LICENCE_KEYS).put("checkFlag", 1);
                yield true;
            }
            case "get-card-list" -> !(eq(q.get("idCardNo"), me.get("idCardNo")) && me.getIntValue("checkFlag") == 2);
            case "get-add-card-list" -> {
                JSONObject u = find(st.users, "idCardNo", q.get("idCardNo"));
                yield obj("driver", userView(need(u == me ? null : u, "未查询到该身份证信息，请补充")));
            }
            case "get-team-driver" -> defaultFirst(views(all(st.users, "_ownerId", uid), true));
            case "add-team-drivers" -> addTeamDriver(b, me);
            case "del-team-driver", "default-team-driver" -> {
                JSONObject d = byId(st.users, q.get("id"));
                if (d == null || !eq(d.get("_ownerId"), uid)) throw fail("司机不存在");
                if (p.startsWith("del")) d.fluentRemove("_ownerId").remove("isDefault");
                else for (JSONObject o : all(st.users, "_ownerId", uid)) o.put("isDefault", o == d ? 1 : 0);
                yield true;
            }
            case "page-drivers-truck" -> {
                List<JSONObject> l = new ArrayList<>();
                for (JSONObject k : all(st.links, "_uid", uid)) l.add(st.truckView(k));
                yield defaultFirst(l);
            }
            case "get-plate-number-list" -> {
                JSONObject t = find(st.trucks, "plateNumber", upper(q.getString("plateNumber")));
                JSONObject l = t == null ? null : link(me, id(t));
                yield t == null ? obj("exist", 0) : l != null ? obj("truckInfo", st.truckView(l), "exist", 1)
                        : obj("truckInfo", view(t), "exist", 0, "isOwnTruck", otherOwner(me, t) ? 1 : 0);
            }
            case "add-rel-drivers-truck" -> addTruck(b, me);
            case "update-rel-drivers-truck", "save-driver-truck-photo", "save-agreement-photo" -> {
                JSONObject l = need(link(me, b.get("id")), "车辆不存在");
                if (p.startsWith("update")) copy(b, byId(st.trucks, l.get("truckId")), TRUCK_KEYS).put("checkFlag", 1);
                else if (p.contains("driver-truck")) copy(b, l, "driverTruckPhoto", "businessCertificatePhoto").put("driverTruckCheckFlag", 1);
                else copy(b, l, "agreementPhoto").put("teamTruckCheckFlag", 1);
                yield true;
            }
            case "delete-rel-drivers-truck" -> {
                for (String id : set(q.getString("ids"))) st.links.remove(link(me, id));
                yield true;
            }
            case "default_truck" -> {
                JSONObject t = need(find(st.trucks, "plateNumber", upper(q.getString("plateNumber"))), "车辆不存在");
                JSONObject l = need(link(me, id(t)), "车辆不存在");
                for (JSONObject o : all(st.links, "_uid", uid)) o.put("isDefault", o == l ? 1 : 0);
                yield true;
            }
            case "get-driver-truck-list" -> {
                need(link(me, q.get("id")), "车辆不存在");
                List<JSONObject> l = new ArrayList<>();
                for (JSONObject k : all(st.links, "truckId", q.get("id"))) {
                    l.add(userView(byId(st.users, k.get("_uid"))).fluentPut("isDefault", k.get("isDefault")));
                }
                yield obj("pageList", l);
            }
            case "get-carTypeAndSize-list" -> obj("needCarType", st.cfg.get("needCarType"), "truckLength", st.cfg.get("truckLength"));
            case "get-orderPublish-list" -> market(q, me);
            case "grabSingle" -> {
                JSONObject o = byId(st.orders, b.get("id"));
                if (o == null || o.getIntValue("publishType") != 1 || o.getIntValue("orderType") == 2
                        || b.get("publishId") != null && !eq(b.get("publishId"), o.get("publishId"))) {
                    throw fail("货源不存在");
                }
                if (!open(o)) throw fail("该订单已被抢");
                JSONObject[] c = crew(b, me);
                o.put("_taken", true);
                newWaybill(o, me, c, 0, o.getLongValue("price"), 0).put("estimatedDepartureTime", str(b, "estimatedDepartureTime"));
                yield true;
            }
            case "publish-receive" -> {
                JSONObject x = byId(st.objs, b.get("publishObjId"));
                if (x == null || !"assign".equals(x.get("kind")) || !eq(x.get("_uid"), uid)) throw fail("指派记录不存在");
                JSONObject o = byId(st.orders, x.get("orderId"));
                if (x.getIntValue("publishStatus") != 1 || !open(o)) throw fail("该订单已接单或已过期");
                JSONObject[] c = crew(b, me);
                x.fluentPut("publishStatus", 3).fluentPut("plateNumber", c[0].get("plateNumber"))
                        .put("estimatedDepartureTime", str(b, "estimatedDepartureTime"));
                newWaybill(o, me, c, o.getLongValue("spotPayment"), o.getLongValue("arrivedPayment"), o.getLongValue("backPayment"))
                        .fluentPut("_obj", id(x)).put("estimatedDepartureTime", x.get("estimatedDepartureTime"));
                yield true;
            }
            case "enquiry" -> {
                JSONObject o = find(st.orders, "publishId", b.get("publishId"));
                if (o == null || o.getIntValue("publishType") != 3 || !open(o)) throw fail("询价已结束");
                if (quoted(me, o)) throw fail("您已报价");
                double yuan = number(b, "quotedPrice", "请输入正确的询价价格");
                JSONObject[] c = crew(b, me);
                st.objs.add(obj("id", st.nextId(), "kind", "quote", "orderId", id(o), "_uid", uid, "status", 1,
                        "quotedPrice", Math.round(yuan * 100), "plateNumber", c[0].get("plateNumber"), "truckId", id(c[0]),
                        "teamDriverId", id(c[1]), "estimatedDepartureTime", str(b, "estimatedDepartureTime")));
                yield true;
            }
            case "get-order-list" -> {
                String kind = "3".equals(q.get("publishType")) ? "quote" : "assign";
                List<JSONObject> l = new ArrayList<>();
                for (JSONObject x : all(st.objs, "_uid", uid)) if (kind.equals(x.get("kind"))) l.add(0, orderView(byId(st.orders, x.get("orderId")), x));
                yield obj("pageList", slice(l, q));
            }
            case "delete-order-list" -> {
                JSONObject x = byId(st.objs, q.get("publishObjId"));
                yield x != null && eq(x.get("_uid"), uid) && ("quote".equals(x.get("kind")) ? x.getIntValue("status") == 3
                        : x.getIntValue("publishStatus") == 1) && st.objs.remove(x);
            }
            case "get-waybill-list" -> {
                List<JSONObject> l = new ArrayList<>(), pg = new ArrayList<>(), logs = new ArrayList<>();
                for (JSONObject w : st.waybills) if (mine(me, w) && (q.get("status") == null || eq(q.get("status"), w.get("status")))) l.add(0, w);
                for (JSONObject w : slice(l, q)) {
                    pg.add(view(w));
                    logs.addAll(all(st.logs, "objId", id(w)));
                }
                yield obj("pageList", pg, "operateLog", logs);
            }
            case "depart" -> depart(b, me);
            case "sign" -> sign(b, me);
            case "cancel-waybill", "cancel-depart" -> {
                String remark = need(str(q, "remark"), "请输入取消原因");
                boolean depart = p.equals("cancel-depart");
                for (String id : set(q.getString("ids"))) {
                    JSONObject w = waybill(me, id);
                    if (w.getIntValue("status") != (depart ? 10 : 5)) throw fail(depart ? "只能取消运输中的运单" : "只能取消待发车的运单");
                    st.logs.add(obj("id", st.nextId(), "objId", w.getInteger("id"), "remark", remark, "createTime", String.valueOf(now())));
                    if (depart) {
                        w.put("status", 5);
                        continue;
                    }
                    w.put("_cancelled", true);
                    JSONObject x = byId(st.objs, w.get("_obj"));
                    if (x != null) x.put("publishStatus", 1);
                    else byId(st.orders, w.get("_order")).remove("_taken");
                }
                yield true;
            }
            case "get-scan-list" -> {
                JSONObject o = bulk(find(st.orders, "orderNo", q.get("orderNo")));
                yield obj("pageList", orderView(o, null), "needConfirmDelivery", o.getIntValue("needConfirmDelivery"));
            }
            case "init-cust-set" -> copy(need(byId(st.shippers, q.get("shipperId")), "货主不存在"), new JSONObject(),
                    "needDeliveryVoucher", "loadUnloadPic", "driverSign", "driverSignTemplateNo", "grossWeightSet");
            case "get-shipper-fadada" -> {
                bulk(find(st.orders, "orderNo", q.get("orderNo")));
                String no = "HT" + st.nextId();
                yield obj("contactNo", no, "signUrl", signUrl(me, no));
            }
            case "add-scan" -> addScan(b, me);
            case "get-shipper-bulkOder", "get-path-list" -> {
                List<JSONObject> l = new ArrayList<>();
                for (JSONObject o : all(st.orders, "shipperId", q.get("shipperId"))) {
                    if (o.getIntValue("orderType") == 2 && open(o)
                            && has(q.getString("keyword"), o, "consigneeAddress", "consigneeName", "consigneePhone", "consigneeBranch")
                            && has(q.getString("toKeyword"), o, "shippingAddress", "shipperName", "shipperPhone")) {
                        l.add(copy(o, new JSONObject(true), "id", "orderNo", "shipperName", "shipperPhone", "shippingAddress",
                                "consigneeBranch", "consigneeName", "consigneePhone", "consigneeAddress", "goodsName")
                                .fluentPut("createTime", o.getLongValue("createTime") * 1000));
                    }
                }
                yield obj(p.equals("get-path-list") ? "pageList" : "orders", l);
            }
            case "relevance-shipper" -> {
                need(byId(st.shippers, q.get("shipperId")), "货主不存在");
                me.put("_shipper" + q.get("shipperId"), true);
                yield true;
            }
            case "page-bankAccount" -> views(all(st.cards, "_uid", uid), false);
            case "add-bankAccount" -> {
                String no = str(b, "accountNo") == null ? "" : str(b, "accountNo").replace(" ", ""), bank = str(b, "cardType");
                if (!no.matches("\\d{16,19}") || !luhn(no)) throw fail("银行卡号不正确");
                if (!all(st.cards, "_uid", uid).isEmpty()) throw fail("已绑定银行卡，请先删除");
                for (JSONObject k : ServerState.list(st.cfg, "banks")) if (bank == null && no.startsWith(k.getString("bin"))) bank = k.getString("name");
                st.cards.add(obj("id", st.nextId(), "_uid", uid, "isDefault", 1, "isDefaultName", "默认", "accountNo", no,
                        "bankType", bank == null ? "银行卡" : bank, "cardType", "储蓄卡", "bankImg", str(b, "bankImg"), "bankBranchNo", ""));
                yield true;
            }
            case "delete-bankAccount", "delete-driversRoute" -> {
                List<JSONObject> t = p.contains("bank") ? st.cards : st.routes;
                for (String id : set(q.getString("ids"))) {
                    JSONObject o = byId(t, id);
                    if (o != null && eq(o.get("_uid"), uid)) t.remove(o);
                }
                yield true;
            }
            case "page-driversRoute" -> obj("pageList", views(all(st.routes, "_uid", uid), false));
            case "add-driversRoute", "update-driversRoute" -> {
                boolean add = p.startsWith("add");
                JSONObject r = add ? obj("id", st.nextId(), "_uid", uid, "driverId", uid, "times", 0) : byId(st.routes, b.get("id"));
                if (r == null || !eq(r.get("_uid"), uid)) throw fail("路线不存在");
                copy(b, r, "startAreaCode", "startAreaName", "startAddress", "endAreaCode", "endAreaName", "endAddress");
                if (r.get("startAreaName") == null || r.get("endAreaName") == null) throw fail("请选择起止地");
                if (add) st.routes.add(r);
                yield true;
            }
            case "get-payment-page" -> {
                long from = day(q.getString("startTime"), 0), to = day(q.getString("endTime"), 86400);
                List<JSONObject> l = new ArrayList<>();
                for (JSONObject x : all(st.payments, "_uid", uid)) {
                    if (x.getLongValue("createTime") >= from && x.getLongValue("createTime") < to) l.add(0, view(x));
                }
                yield obj("pageList", slice(l, q));
            }
            case "page-service" -> obj("phoneValue", st.cfg.getString("servicePhone"));
            default -> throw new Fail(404, "接口不存在");
        };
    }

    private Object addTeamDriver(JSONObject b, JSONObject me) {
        if (me.getIntValue("isOwner") != 2) throw fail("仅车队可添加司机");
        String phone = str(b, "mobilePhone"), no = str(b, "idCardNo");
        if (phone == null || !phone.matches(PHONE) || no == null) throw fail("请填写司机手机号和身份证号");
        JSONObject u = b.get("id") == null ? null : byId(st.users, b.get("id")), byPhone = find(st.users, "mobilePhone", phone);
        u = u != null ? u : find(st.users, "idCardNo", no);
        u = u != null ? u : byPhone;
        if (u != null && u.get("_ownerId") != null && !eq(u.get("_ownerId"), id(me))) throw fail("该司机已加入其他车队");
        if (byPhone != null && byPhone != u) throw fail("该手机号已被使用");
        if (u == null) u = st.newUser(phone);
        copy(b, copy(b, u, ID_KEYS), LICENCE_KEYS).put("mobilePhone", phone);
        if (u.getIntValue("checkFlag") != 2) u.put("checkFlag", 1);
        if (u.get("_ownerId") == null) {
            u.put("isDefault", all(st.users, "_ownerId", id(me)).isEmpty() ? 1 : 0);
            u.put("_ownerId", id(me));
        }
        return true;
    }

    private Object addTruck(JSONObject b, JSONObject me) {
        String plate = need(upper(str(b, "plateNumber")), "请输入车牌号");
        JSONObject t = find(st.trucks, "plateNumber", plate);
        if (t != null && link(me, id(t)) != null) throw fail("该车辆已绑定");
        if (t != null && me.getIntValue("isOwner") == 2 && otherOwner(me, t)) throw fail("该车辆已与其他车主绑定");
        if (t == null) st.trucks.add(t = copy(b, obj("id", st.nextId(), "plateNumber", plate, "checkFlag", 1), TRUCK_KEYS));
        JSONObject l = copy(b, obj("id", st.nextId(), "_uid", id(me), "truckId", id(t), "relCheckFlag", 1,
                "isDefault", all(st.links, "_uid", id(me)).isEmpty() ? 1 : 0), "driverTruckPhoto", "businessCertificatePhoto", "agreementPhoto");
        if (l.get("driverTruckPhoto") != null) l.put("driverTruckCheckFlag", 1);
        if (l.get("agreementPhoto") != null) l.put("teamTruckCheckFlag", 1);
        st.links.add(l);
        return true;
    }

    private Object depart(JSONObject b, JSONObject me) {
        JSONObject w = waybill(me, b.get("id"));
        if (w.getIntValue("status") != 5) throw fail("运单状态已变更，请刷新");
        String photo = str(b, "departPhoto");
        if (shipper(w).getIntValue("needDeliveryVoucher") == 1 && photo == null) throw fail("请上传装车磅单");
        w.put("departWeight", number(b, "departWeight", "请输入发货重量"));
        if (b.get("departGrossWeight") != null) w.put("departGrossWeight", number(b, "departGrossWeight", "请输入毛重"));
        w.fluentPut("departPhoto", photo == null ? "" : photo).fluentPut("departTime", String.valueOf(now())).put("status", 10);
        return true;
    }

    private Object sign(JSONObject b, JSONObject me) {
        JSONObject w = waybill(me, b.get("id"));
        String photo = str(b, "signPhoto");
        boolean again = b.getIntValue("signType") == 15; // 补录: re-upload of a signed waybill
        if (w.getIntValue("status") != (again ? 15 : 10)) throw fail("运单状态已变更，请刷新");
        if (!again && shipper(w).getIntValue("loadUnloadPic") == 1 && photo == null) throw fail("请上传卸车磅单");
        w.put("signWeight", number(b, "signWeight", "请输入签收重量"));
        for (String k : new String[]{"departWeight", "departGrossWeight", "signGrossWeight"}) {
            if (b.get(k) != null && (again || k.startsWith("sign"))) w.put(k, number(b, k, "重量不正确"));
        }
        if (again) {
            copy(b, w, "signPhoto", "departPhoto");
            return true;
        }
        w.fluentPut("signPhoto", photo == null ? "" : photo).fluentPut("signTime", String.valueOf(now())).put("status", 15);
        for (String k : new String[]{"spot", "arrived", "back"}) {
            if (w.getLongValue(k + "Payment") > 0) {
                int id = st.nextId();
                st.payments.add(obj("id", id, "_uid", w.get("_uid"), "paymentNo", "ZF" + id, "money", w.getLongValue(k + "Payment"),
                        "createTime", String.valueOf(now()), "waybillNo", w.get("waybillNo"), "payStatus", 1));
            }
        }
        return true;
    }

    private Object addScan(JSONObject b, JSONObject me) {
        JSONObject o = bulk(byId(st.orders, b.get("id")));
        JSONObject[] c = crew(b, me);
        double wt = number(b, "departWeight", "请输入重量");
        String photo = str(b, "departPhoto");
        if (shipper(o).getIntValue("needDeliveryVoucher") == 1 && photo == null) throw fail("请上传图片");
        long t = now();
        if (o.getIntValue("needConfirmDelivery") == 2) {
            try {
                t = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(str(b, "departTime")).getTime() / 1000;
            } catch (Exception e) {
                throw fail("请选择发车时间");
            }
        }
        JSONObject w = newWaybill(o, me, c, 0, Math.round(o.getLongValue("price") * wt), 0);
        w.fluentPut("status", 10).fluentPut("departWeight", wt).fluentPut("departPhoto", photo == null ? "" : photo)
                .put("departTime", String.valueOf(t));
        if (b.get("departGrossWeight") != null) w.put("departGrossWeight", number(b, "departGrossWeight", "请输入毛重"));
        copy(b, w, "contactNo");
        return true;
    }

    private Object market(JSONObject q, JSONObject me) {
        String type = str(q, "publishType"), city = str(q, "startAreaName"), sort = q.getString("startDay");
        Set<String> tt = set(q.getString("truckTypes")), tl = set(q.getString("truckLengths"));
        String days = q.getString("arriveDay");
        long until = days != null && days.matches("\\d+") ? day(null, 86400) + Long.parseLong(days) * 86400 : Long.MAX_VALUE;
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject o : st.orders) {
            int pt = o.getIntValue("publishType");
            JSONObject x = null;
            for (JSONObject a : all(st.objs, "orderId", id(o))) {
                if (eq(a.get("_uid"), id(me)) && "assign".equals(a.get("kind")) && a.getIntValue("publishStatus") == 1) x = a;
            }
            if (open(o) && (type == null || type.equals(String.valueOf(pt)) || type.equals("2") && pt == 4)
                    && (pt == 2 || pt == 4 ? x != null : pt != 3 || !quoted(me, o))
                    && area(q.getString("startAreaNames"), o.getString("_startCode")) && area(q.getString("endAreaNames"), o.getString("_endCode"))
                    && (city == null || city.equals(o.getString("startAreaCity")))
                    && (tt.isEmpty() || tt.contains(o.getString("truckType"))) && (tl.isEmpty() || tl.contains(o.getString("truckLength")))
                    && o.getLongValue("startTime") <= until) {
                l.add(orderView(o, x));
            }
        }
        double[] pos = st.positions.get(id(me));
        if ("2".equals(sort) && pos != null) {
            l.sort(Comparator.comparing(o -> ServerState.dist(pos[0], pos[1], o.getDoubleValue("startLat"), o.getDoubleValue("startLng"))));
        } else {
            l.sort(Comparator.comparing(o -> "3".equals(sort) ? o.getLongValue("startTime") : -o.getLongValue("createTime")));
        }
        return obj("pageList", slice(l, q));
    }

    private Object invoices(String p, JSONObject q, JSONObject b, JSONObject me) {
        String rate = st.cfg.getString("taxRate");
        return switch (p) {
            case "get-apply-waybill" -> {
                List<JSONObject> l = new ArrayList<>();
                for (JSONObject w : all(st.waybills, "_uid", id(me))) {
                    if (mine(me, w) && w.getIntValue("status") == 15 && w.get("_bill") == null) l.add(0, view(w));
                }
                yield obj("pageList", l);
            }
            case "save-invoice-apply" -> {
                List<JSONObject> ws = new ArrayList<>();
                for (String id : set(str(b, "ids"))) ws.add(waybill(me, id));
                if (ws.isEmpty()) throw fail("请选择运单");
                long sum = 0;
                int id = st.nextId();
                for (JSONObject w : ws) {
                    if (!eq(w.get("_uid"), id(me)) || w.getIntValue("status") != 15 || w.get("_bill") != null) {
                        throw fail("运单" + w.get("waybillNo") + "不可开票");
                    }
                    if (!eq(w.get("shipperId"), ws.get(0).get("shipperId"))) throw fail("请选择同一货主的运单");
                    sum += w.getLongValue("freight");
                }
                for (JSONObject w : ws) {
                    long vat = Math.round(w.getLongValue("freight") * Double.parseDouble(rate));
                    w.fluentPut("_bill", id).fluentPut("valueAddedTax", plainString(vat))
                            .fluentPut("totalAdditionalTax", plainString(Math.round(vat * 0.12)))
                            .fluentPut("totalPriceAndTax", w.get("freight")).put("taxPayVoucher", "voucher" + id + ".pdf");
                }
                st.files.put("taxinvoice/voucher" + id + ".pdf", ServerState.pdf("Tax payment voucher SQ" + id + ", amount " + sum));
                JSONObject sh = shipper(ws.get(0));
                st.bills.add(copy(sh, obj("id", id, "applyNo", "SQ" + id, "status", 10, "invoiceMoney", plainString(sum),
                        "shipperBranchName", sh.get("branchName"), "taxRate", rate, "taxPayable", plainString(Math.round(sum * Double.parseDouble(rate))),
                        "waybillNum", ws.size(), "invoiceGoodsName", "运输服务*运费", "creatorName", str(b, "creatorName"), "_uid", id(me)),
                        "invoiceHerder", "taxIdentificationNo", "bankName", "bankNo", "telephone", "address"));
                yield true;
            }
            case "get-apply-invoice-list" -> {
                List<JSONObject> l = new ArrayList<>();
                for (JSONObject x : all(st.bills, "_uid", id(me))) {
                    if (q.get("queryStatus") == null || "2".equals(q.get("queryStatus")) == (x.getIntValue("status") == 25)) l.add(0, view(x));
                }
                yield obj("pageList", l);
            }
            case "delete-invoice" -> {
                JSONObject x = bill(me, q.get("ids"));
                if (x.getIntValue("status") != 10 && x.getIntValue("status") != 12) throw fail("该申请不能取消");
                st.bills.remove(x);
                for (JSONObject w : all(st.waybills, "_bill", id(x))) {
                    for (String k : new String[]{"_bill", "valueAddedTax", "totalAdditionalTax", "totalPriceAndTax", "taxPayVoucher"}) w.remove(k);
                }
                yield true;
            }
            case "get-apply-invoice-detail" -> obj("applyInvoiceInfo", view(bill(me, q.get("id"))));
            case "get-apply-waybill-detail" -> obj("pageList", views(all(st.waybills, "_bill", id(bill(me, q.get("taxInvoiceId")))), false));
            case "get-waybill-tax-info" -> {
                JSONObject w = waybill(me, q.get("waybillId"));
                long f = w.getLongValue("freight"), vat = Math.round(f * Double.parseDouble(rate));
                String[] names = {"增值税", "城市维护建设税", "教育费附加", "地方教育附加"}, rates = {rate, "0.07", "0.03", "0.02"};
                List<JSONObject> l = new ArrayList<>();
                for (int i = 0; i < names.length; i++) {
                    long basis = i == 0 ? f : vat, tax = Math.round(basis * Double.parseDouble(rates[i]));
                    l.add(obj("id", i + 1, "taxName", names[i], "taxCode", i + 1, "startDate", w.getOrDefault("departTime", w.get("createTime")),
                            "endDate", w.getOrDefault("signTime", plainString(now())), "taxBasis", plainString(basis), "taxRate", rates[i],
                            "taxPayable", plainString(tax), "taxSavings", "0", "taxPayment", plainString(tax),
                            "desc", names[i] + "按计税依据乘以税率计算"));
                }
                yield obj("taxDataList", l);
            }
            default -> throw new Fail(404, "接口不存在");
        };
    }

    // ---- helpers ----

    private byte[] signPage(boolean confirm, String code) {
        JSONObject x = code == null ? null : st.signCodes.get(code);
        if (x == null) return html("签署链接已失效", "<p>请返回应用重新发起签署。</p>");
        JSONObject u = byId(st.users, x.get("userId"));
        if (!confirm) {
            return html("电子合同签署", "<p>签署人：" + u.getString("realname") + "</p><p>" + (x.get("contractNo") == null ? "平台服务协议"
                    : "运输合同 " + x.get("contractNo")) + "</p><a id=\"sign\" href=\"fdd-sign?code=" + code + "\">签署</a>");
        }
        st.signCodes.remove(code);
        if (x.get("contractNo") == null) u.fluentPut("fddStatus", 2).put("contractNo", "PT" + id(u));
        return html("签署成功", "<p>您已完成签署，请返回应用。</p>");
    }

    private String signCode(JSONObject me, String contractNo) {
        String code = UUID.randomUUID().toString().replace("-", "");
        st.signCodes.put(code, obj("userId", id(me), "contractNo", contractNo));
        return code;
    }

    private String signUrl(JSONObject me, String contractNo) {
        return url() + "api/psgsys/psg/fadada/get-fdd-sign-url?code=" + signCode(me, contractNo);
    }

    private String fileUrl(String key) {
        return url() + st.cfg.getString("bucket") + "/" + key;
    }

    /** The stored object key for a bare name, preferring the given folder. */
    private String fileKey(String folder, String name) {
        String any = null;
        for (String k : st.files.keySet()) {
            if (name == null || name.isEmpty()) break;
            if (k.endsWith("/" + folder + "/" + name)) return k;
            if (k.equals(name) || k.endsWith("/" + name)) any = k;
        }
        return any;
    }

    private JSONObject newWaybill(JSONObject o, JSONObject me, JSONObject[] crew, long spot, long arrived, long back) {
        JSONObject s = shipper(o), w = copy(o, new JSONObject(true), ORDER_KEYS);
        int id = st.nextId();
        w.fluentPut("id", id).fluentPut("waybillNo", "YD" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + id)
                .fluentPut("orderId", plainString(id(o))).fluentPut("shipperName", s.get("name")).fluentPut("shipperBranchName", s.get("branchName"))
                .fluentPut("driverName", crew[1].get("realname")).fluentPut("driverMobilePhone", crew[1].get("mobilePhone"))
                .fluentPut("truckId", id(crew[0])).fluentPut("plateNumber", crew[0].get("plateNumber"))
                .fluentPut("spotPayment", spot).fluentPut("arrivedPayment", arrived).fluentPut("backPayment", back)
                .fluentPut("spotStatus", 5).fluentPut("arrivedStatus", 5).fluentPut("backStatus", 5)
                .fluentPut("freight", plainString(spot + arrived + back)).fluentPut("needFeeDetails", 1).fluentPut("status", 5)
                .fluentPut("hadDistance", "0").fluentPut("createTime", plainString(now())).fluentPut("contactNo", "HT" + id)
                .fluentPut("_uid", id(me)).fluentPut("_driver", id(crew[1])).put("_order", id(o));
        st.waybills.add(w);
        return w;
    }

    /** {truck, driver} for a body's truckId and optional teamDriverId. */
    private JSONObject[] crew(JSONObject b, JSONObject me) {
        JSONObject l = need(link(me, b.get("truckId")), "请选择您名下的车辆"), d = me;
        if (b.get("teamDriverId") != null) {
            d = byId(st.users, b.get("teamDriverId"));
            if (d == null || !eq(d.get("_ownerId"), id(me))) throw fail("请选择您车队的司机");
        }
        return new JSONObject[]{byId(st.trucks, l.get("truckId")), d};
    }

    private JSONObject link(JSONObject me, Object truckId) {
        for (JSONObject l : all(st.links, "_uid", id(me))) if (eq(l.get("truckId"), truckId)) return l;
        return null;
    }

    private boolean otherOwner(JSONObject me, JSONObject t) {
        for (JSONObject l : all(st.links, "truckId", id(t))) {
            JSONObject u = byId(st.users, l.get("_uid"));
            if (u != me && u.getIntValue("isOwner") == 2) return true;
        }
        return false;
    }

    private boolean quoted(JSONObject me, JSONObject o) {
        for (JSONObject x : all(st.objs, "orderId", id(o))) if ("quote".equals(x.get("kind")) && eq(x.get("_uid"), id(me))) return true;
        return false;
    }

    private static boolean open(JSONObject o) {
        return !o.getBooleanValue("_taken") && (o.get("endTime") == null || o.getLongValue("endTime") > now());
    }

    private static JSONObject bulk(JSONObject o) {
        if (o == null || o.getIntValue("orderType") != 2 || !open(o)) throw fail("未找到该大宗货源");
        return o;
    }

    private static boolean mine(JSONObject me, JSONObject w) {
        return !w.getBooleanValue("_cancelled") && (eq(w.get("_uid"), id(me)) || eq(w.get("_driver"), id(me)));
    }

    private JSONObject waybill(JSONObject me, Object id) {
        JSONObject w = byId(st.waybills, id);
        if (w == null || !mine(me, w)) throw fail("运单不存在");
        return w;
    }

    private JSONObject bill(JSONObject me, Object id) {
        JSONObject x = byId(st.bills, id);
        if (x == null || !eq(x.get("_uid"), id(me))) throw fail("开票申请不存在");
        return x;
    }

    private JSONObject shipper(JSONObject o) {
        return byId(st.shippers, o.get("shipperId"));
    }

    private static <T> T need(T v, String msg) {
        if (v == null) throw fail(msg);
        return v;
    }

    /** A positive number sent as a string or number. */
    private static double number(JSONObject b, String k, String msg) {
        try {
            double v = Double.parseDouble(str(b, k));
            if (v > 0) return v;
        } catch (Exception ignored) {
            // an error below
        }
        throw fail(msg);
    }

    private static String km(double v) {
        return String.format("%.1f", v);
    }

    /** Start of the given day ("yyyy-M-d", also zero padded; today if absent) plus the offset, in epoch seconds. */
    private static long day(String d, long plus) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-M-d");
        try {
            return f.parse(d == null || d.isEmpty() ? f.format(new Date()) : d).getTime() / 1000 + plus;
        } catch (Exception e) {
            throw fail("日期格式不正确");
        }
    }

    /** Area filter by district codes; a city or province code ("320100") covers its districts. */
    private static boolean area(String codes, String code) {
        Set<String> set = set(codes);
        for (String c : set) {
            while (c.endsWith("00")) c = c.substring(0, c.length() - 2);
            if (code != null && code.startsWith(c)) return true;
        }
        return set.isEmpty();
    }

    private static boolean has(String kw, JSONObject o, String... keys) {
        if (kw == null || kw.trim().isEmpty()) return true;
        for (String k : keys) if (o.getString(k) != null && o.getString(k).toLowerCase().contains(kw.trim().toLowerCase())) return true;
        return false;
    }

    private static boolean luhn(String no) {
        int sum = 0;
        for (int i = 0; i < no.length(); i++) {
            int d = (no.charAt(no.length() - 1 - i) - '0') * (i % 2 + 1);
            sum += d > 9 ? d - 9 : d;
        }
        return sum % 10 == 0;
    }

    private static Set<String> set(String csv) {
        Set<String> r = new HashSet<>();
        for (String v : csv == null ? new String[0] : csv.split(",")) if (!v.trim().isEmpty()) r.add(v.trim());
        return r;
    }

    private static String str(JSONObject b, String k) {
        String v = b.get(k) == null ? null : plainString(b.get(k)).trim();
        return v == null || v.isEmpty() ? null : v;
    }

    private static String upper(String plate) {
        return plate == null || plate.trim().isEmpty() ? null : plate.trim().toUpperCase();
    }

    private static JSONObject defaultFirst(List<JSONObject> l) {
        l.sort(Comparator.comparing(o -> -o.getIntValue("isDefault")));
        return obj("pageList", l);
    }

    private static List<JSONObject> views(List<JSONObject> l, boolean users) {
        List<JSONObject> r = new ArrayList<>();
        for (JSONObject o : l) r.add(users ? userView(o) : view(o));
        return r;
    }

    private static JSONObject copy(JSONObject from, JSONObject to, String... keys) {
        for (String k : keys) if (from.get(k) != null) to.put(k, from.get(k));
        return to;
    }

    private static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    /** One page by current (1-based) and size; the whole list without them. */
    private static List<JSONObject> slice(List<JSONObject> l, JSONObject q) {
        try {
            int size = Integer.parseInt(q.getString("size")), from = Math.max(0, (Integer.parseInt(q.getString("current")) - 1) * size);
            return from >= l.size() ? new ArrayList<>() : new ArrayList<>(l.subList(from, Math.min(l.size(), from + size)));
        } catch (NumberFormatException e) {
            return l;
        }
    }
}
