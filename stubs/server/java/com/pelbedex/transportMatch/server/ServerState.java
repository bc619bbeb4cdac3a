// Stand-in for the app's backend database (not available here): the replacement server's in-memory state.
package com.pelbedex.transportMatch.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Tables of fastjson records, seeded from /server-data.json. Keys starting with '_' are
 * server-only and never sent; "_uid" names the user a record belongs to. Callers hold the lock.
 */
final class ServerState {

    final Map<String, List<JSONObject>> tables = new HashMap<>();
    final List<JSONObject> users = table("users"), shippers = table("shippers"), trucks = table("trucks"), links = table("links"),
            orders = table("orders"), objs = table("objs"), waybills = table("waybills"), logs = table("logs"),
            cards = table("cards"), routes = table("routes"), payments = table("payments"), bills = table("bills");
    final Map<String, Integer> tokens = new HashMap<>(), sts = new HashMap<>();
    final Map<String, JSONObject> sms = new HashMap<>(), signCodes = new HashMap<>();
    final Map<Object, double[]> positions = new HashMap<>();
    final Map<String, byte[]> files = new LinkedHashMap<>();
    final JSONObject cfg;
    private int seq = 1000;

    ServerState() {
        try (InputStream in = ServerState.class.getResourceAsStream("/server-data.json")) {
            cfg = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException("server-data.json not readable", e);
        }
        for (Map.Entry<String, List<JSONObject>> t : tables.entrySet()) t.getValue().addAll(list(cfg, t.getKey()));
        long now = now();
        for (JSONObject u : users) u.put("createTime", String.valueOf(now - 30 * 86400));
        for (JSONObject o : orders) {
            JSONObject s = byId(shippers, o.get("shipperId"));
            o.put("shipperPhone", s.getString("phone"));
            o.put("shipperName", s.getString("name"));
            o.put("startAreaName", o.getString("startAreaCity") + o.getString("startAreaDistrict"));
            o.put("endAreaName", o.getString("endAreaCity") + o.getString("endAreaDistrict"));
            o.put("startTime", String.valueOf(now + o.getIntValue("_startInHours") * 3600L));
            o.put("endTime", String.valueOf(now + o.getIntValue("_endInHours") * 3600L));
            o.put("createTime", String.valueOf(now - 3600 + o.getIntValue("id")));
            o.put("drivingDistance", String.format("%.1f", dist(o.getDouble("startLat"), o.getDouble("startLng"),
                    o.getDouble("endLat"), o.getDouble("endLng"))));
        }
    }

    List<JSONObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    static List<JSONObject> list(JSONObject d, String k) {
        List<JSONObject> l = new ArrayList<>();
        JSONArray a = d.getJSONArray(k);
        for (int i = 0; a != null && i < a.size(); i++) l.add(a.getJSONObject(i));
        return l;
    }

    int nextId() {
        return ++seq;
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** Id-like value as a plain string: 3, 3.0 and "3" all give "3". */
    static String plainString(Object o) {
        if (o instanceof Number && ((Number) o).doubleValue() == Math.rint(((Number) o).doubleValue())) {
            return String.valueOf(((Number) o).longValue());
        }
        return o == null ? null : o.toString();
    }

    static Object id(JSONObject o) {
        return o.get("id");
    }

    static boolean eq(Object a, Object b) {
        return a != null && b != null && plainString(a).equals(plainString(b));
    }

    static JSONObject find(List<JSONObject> l, String k, Object v) {
        for (JSONObject o : l) if (eq(o.get(k), v)) return o;
        return null;
    }

    static JSONObject byId(List<JSONObject> l, Object id) {
        return find(l, "id", id);
    }

    static List<JSONObject> all(List<JSONObject> l, String k, Object v) {
        List<JSONObject> r = new ArrayList<>();
        for (JSONObject o : l) if (eq(o.get(k), v)) r.add(o);
        return r;
    }

    /** The record without its server-only keys. */
    static JSONObject view(JSONObject o) {
        JSONObject v = new JSONObject(true);
        for (Map.Entry<String, Object> e : o.entrySet()) if (!e.getKey().startsWith("_")) v.put(e.getKey(), e.getValue());
        return v;
    }

    /** A UserInfo; "owner" repeats isOwner for the app's Kotlin setter name. */
    static JSONObject userView(JSONObject u) {
        JSONObject v = view(u);
        v.put("owner", u.get("isOwner"));
        return v;
    }

    JSONObject newUser(String phone) {
        JSONObject u = new JSONObject(true);
        u.put("id", nextId());
        u.put("mobilePhone", phone);
        u.put("isOwner", 1);
        u.put("checkFlag", 0);
        u.put("fddStatus", 0);
        u.put("driverSign", 2);
        u.put("blacklistStatus", 0);
        u.put("createTime", String.valueOf(now()));
        users.add(u);
        return u;
    }

    /** Issues a new token for the user and returns the login UserInfo. */
    JSONObject session(JSONObject u) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, u.getInteger("id"));
        JSONObject v = userView(u);
        v.put("token", t);
        return v;
    }

    JSONObject user(String token) {
        Integer id = token == null ? null : tokens.get(token);
        return id == null ? null : byId(users, id);
    }

    /** Truck merged with a driver's link to it. */
    JSONObject truckView(JSONObject link) {
        JSONObject v = view(byId(trucks, link.get("truckId")));
        for (String k : new String[]{"isDefault", "relCheckFlag", "driverTruckPhoto", "agreementPhoto", "businessCertificatePhoto",
                "teamTruckCheckFlag", "driverTruckCheckFlag"}) {
            if (link.get(k) != null) v.put(k, link.get(k));
        }
        v.put("driverTruckId", id(link));
        v.put("relTruckId", link.get("truckId"));
        v.put("relDriverid", link.get("_uid"));
        v.put("isOwner", byId(users, link.get("_uid")).get("isOwner"));
        return v;
    }

    /** Market/order row; x (may be null) is the caller's quote or assignment. */
    static JSONObject orderView(JSONObject o, JSONObject x) {
        JSONObject v = view(o);
        v.put("status", 0);
        if (x != null) {
            v.put("publishObjId", id(x));
            for (String k : new String[]{"publishStatus", "status", "quotedPrice", "plateNumber", "estimatedDepartureTime"}) {
                if (x.get(k) != null) v.put(k, x.get(k));
            }
        }
        return v;
    }

    /** Great-circle distance in km. */
    static double dist(double lat1, double lng1, double lat2, double lng2) {
        double p = Math.PI / 180, a = Math.sin((lat2 - lat1) * p / 2), b = Math.sin((lng2 - lng1) * p / 2);
        return 12742 * Math.asin(Math.sqrt(a * a + Math.cos(lat1 * p) * Math.cos(lat2 * p) * b * b));
    }

    /** A one-page PDF showing ASCII text. */
    static byte[] pdf(String text) {
        String st = "BT /F1 12 Tf 20 100 Td (" + text.replaceAll("[^ -~]|[()\\\\]", "") + ") Tj ET";
        String[] o = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 300 144] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + st.length() + " >>\nstream\n" + st + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder b = new StringBuilder("%PDF-1.4\n");
        int[] off = new int[o.length];
        for (int i = 0; i < o.length; i++) {
            off[i] = b.length();
            b.append(i + 1).append(" 0 obj\n").append(o[i]).append("\nendobj\n");
        }
        int x = b.length();
        b.append("xref\n0 ").append(o.length + 1).append("\n0000000000 65535 f \n");
        for (int f : off) b.append(String.format("%010d 00000 n \n", f));
        b.append("trailer\n<< /Size ").append(o.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(x).append("\n%%EOF\n");
        return b.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}
