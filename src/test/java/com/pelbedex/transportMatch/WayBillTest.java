/*
 * Robolectric tests of the driver's waybill flow, mixing the app with direct HTTP calls to the
 * replacement server. call posts JSON to an api path with an optional token header, and token logs
 * the seeded driver in. grab takes an order with truck 11, and waybill finds that order's newest
 * waybill record. Tests set up state through these calls, then drive the app and read status and
 * weights back from the server's records. network adds an XHttp interceptor that rewrites or fails
 * the responses for one path.
 */
package com.pelbedex.transportMatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelbedex.transportMatch.activity.MainActivity;
import com.xuexiang.xhttp2.XHttpSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.util.function.UnaryOperator;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** Waybills: depart with a weight and a photo, sign, and the tabs; the cancel reason. */
@RunWith(RobolectricTestRunner.class)
public class WayBillTest {

    /** Calls the server as another client of the driver would. */
    static JSONObject call(String token, String path, String json) throws Exception {
        // The path is appended straight after the server url, so the url must end with a slash.
        Request.Builder r = new Request.Builder().url(AppDriver.server().url() + "api/" + path)
                .post(RequestBody.create(MediaType.parse("application/json"), json));
        if (token != null) {
            r.header("token", token);
        }
        // The body is read and parsed inside the try, before the response is closed.
        try (Response res = new OkHttpClient().newCall(r.build()).execute()) {
            return JSON.parseObject(res.body().string());
        }
    }

    /** A session of the seeded driver. */
    static String token() throws Exception {
        // The reply carries the session under data.token.
        return call(null, "otAuth/drivers/login",
                "{\"username\":\"13800000001\",\"password\":\"123456\",\"loginType\":1}").getJSONObject("data").getString("token");
    }

    /** The seeded driver grabs the order with the seeded truck; returns the waybill's number. */
    static String grab(int orderId) throws Exception {
        // Any code other than 0 fails the test here, before a waybill is looked up.
        assertEquals(0, call(token(), "psgsys/psg/appDrivers/grabSingle", "{\"id\":" + orderId + ",\"truckId\":11}").getIntValue("code"));
        return waybill(orderId).getString("waybillNo");
    }

    /**
     * Keeps the last record whose _order matches, so the newest one wins when several match; gives
     * null when none matches.
     */
    static JSONObject waybill(int orderId) {
        JSONObject last = null;
        for (JSONObject w : AppDriver.server().records("13800000001", "waybills")) {
            if (w.getIntValue("_order") == orderId) {
                last = w;
            }
        }
        return last;
    }

    @Test
    public void departsWithWeightAndPhotoThenSigns() throws Exception {
        String no = grab(101);
        AppDriver app = LoginTest.loggedIn("13800000001").tap("运单");
        assertNotNull(app.screen(), app.find("运单号：" + no));
        // An empty weight is refused, and the status stays at 5, the value after grabbing;
        // departing sets it to 10 and signing to 15.
        app.tap("发车").type("stvMass1", "").tap("确认发车");
        assertEquals("请输入发货重量", app.toast());
        assertEquals(5, waybill(101).getIntValue("status"));

        app.type("stvMass1", "28.5").tap("iv_select_pic").tap("相册").pick(AppDriver.qr("bill", File.createTempFile("bill", ".png")));
        app.tap("确认发车");
        JSONObject w = waybill(101);
        assertEquals(10, w.getIntValue("status"));
        assertEquals(28.5, w.getDoubleValue("departWeight"), 0);
        assertNotNull(w.toString(), AppDriver.server().file(w.getString("departPhoto")));
        assertTrue(app.screen(), app.top() instanceof MainActivity);
        assertNotNull(app.screen(), app.find("签收"));

        // Signing without typing a weight must store the depart weight 28.5 as the sign weight.
        app.tap("签收").tap("确认签收");
        assertEquals(15, waybill(101).getIntValue("status"));
        assertEquals(28.5, waybill(101).getDoubleValue("signWeight"), 0);
        assertNotNull(app.screen(), app.find("补录"));
    }

    @Test
    public void cancelNeedsAReason() throws Exception {
        String no = grab(102);
        // Departs through the API, so the app only has to cancel a waybill that is already on its
        // way.
        call(token(), "psgsys/psg/appDrivers/depart", "{\"id\":" + waybill(102).getIntValue("id")
                + ",\"departWeight\":10,\"departGrossWeight\":12,\"departPhoto\":\"a.png\"}");
        AppDriver app = LoginTest.loggedIn("13800000001").tap("运单").tap("运输中");
        // Confirming with no reason is refused and the status stays at 10. Picking the reason 信息错误
        // cancels the departure and brings the status back to 5.
        app.tap("取消发车").tap("btnSure");
        assertEquals("请输入取消原因", app.toast());
        assertEquals(10, waybill(102).getIntValue("status"));
        app.tap("信息错误");
        assertEquals("取消成功", app.toast());
        assertEquals(5, waybill(102).getIntValue("status"));
        assertTrue(app.screen(), app.find("取消发车") == null);
    }

    /** From now on the app's requests to the path get the server's answer as edited, or fail as with no network (null). */
    static void network(String path, UnaryOperator<String> edit) {
        XHttpSDK.addInterceptor(chain -> {
            // Only paths ending in the given one are changed; every other request passes through
            // untouched.
            if (!chain.request().url().encodedPath().endsWith(path)) {
                return chain.proceed(chain.request());
            }
            if (edit == null) {
                // OkHttp reports a lost connection as an IOException, so the app sees a network
                // failure.
                throw new IOException("network down");
            }
            Response res = chain.proceed(chain.request());
            // A response body can be read only once, so the edited text goes into a new body with
            // the same content type.
            return res.newBuilder().body(ResponseBody.create(res.body().contentType(), edit.apply(res.body().string()))).build();
        });
    }

    @Test
    public void failedPhotoUploadDoesNotDepart() throws Exception {
        grab(101);
        AppDriver app = LoginTest.loggedIn("13800000001").tap("运单").tap("发车").type("stvMass1", "28.5");
        app.tap("iv_select_pic").tap("相册").pick(AppDriver.qr("bill", File.createTempFile("bill", ".png")));
        // Added after the photo is picked and just before confirming, so only the upload on
        // confirm is affected.
        network("get-sts-token", null); // the storage token that an upload asks for first
        app.tap("确认发车");
        assertEquals("上传失败，请重新上传", app.toast());
        assertEquals(5, waybill(101).getIntValue("status"));
    }

    @Test
    public void blankLongitudeIsListedAsUnknownDistance() throws Exception {
        grab(101);
        // Blanks the start longitude in the list reply; the distance must then read 未知 instead of
        // a number.
        network("get-waybill-list", body -> body.replace("\"startLng\":\"118.7791\"", "\"startLng\":\"\""));
        AppDriver app = LoginTest.loggedIn("13800000001").tap("运单");
        assertEquals(app.screen(), "未知", ((TextView) app.find("tvKilometer")).getText().toString());
    }

    @Test
    public void unreachableContractIsReported() throws Exception {
        grab(101);
        // Every http link in the contract reply is pointed at port 1 on the local host, which the
        // test expects to be unreachable.
        network("check-waybill-contract", body -> body.replaceAll("http://[^\"]+", "http://127.0.0.1:1/contract.pdf"));
        AppDriver app = LoginTest.loggedIn("13800000001").tap("运单").tap("tvOrderNumber").scroll("tvContract").tap("tvContract");
        assertEquals(app.screen(), "文件加载失败", app.toast());
    }
}
