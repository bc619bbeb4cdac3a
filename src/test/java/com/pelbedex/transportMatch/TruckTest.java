/*
 * Robolectric tests of the driver's truck pages, each logged in as a seeded driver and reaching
 * the truck list through the user centre. They drive the add flow, then edit and delete. The add
 * flow is: plate, then photos, type, length and weights, then the second step and submit. Results
 * are checked on screen, in the toast, and in the server's records stored under "links" for the
 * driver's phone. Login, navigation and photo picking come from LoginTest, UserCenterTest and
 * CertificationTest, so the tap order here depends on those helpers.
 */
package com.pelbedex.transportMatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.List;

/** The driver's trucks: add by plate and form, the plate check, delete. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class TruckTest {

    /**
     * The whole add flow: btnNext takes the typed plate to the form, the second step is submitted,
     * and the new row (views ending in #1) must show the type, the length with its 尺寸： prefix, and
     * the full-load weight.
     */
    @Test
    public void addedTruckIsListedWithItsType() throws Exception {
        AppDriver app = UserCenterTest.open(LoginTest.loggedIn("13800000001"), "我的车辆")
                .tap("添加车辆").type("input_view", "苏B12345").tap("btnNext");
        CertificationTest.pickPhoto(app, "llImage#0");
        CertificationTest.pickPhoto(app, "llImage#2");
        app.tap("车型*").tap("高栏车").tap("车长*").tap("9.6米")
                .type("请输入满载质量", "18").type("请输入核载质量", "10").tap("下一步").tap("提交");
        assertEquals("提交成功", app.toast());
        assertNotNull(app.screen(), app.find("苏B12345"));
        assertEquals("高栏车", ((TextView) app.find("tvCarType#1")).getText().toString());
        assertEquals("尺寸：9.6米", ((TextView) app.find("tvCarType2#1")).getText().toString());
        assertEquals("满载质量(吨):18", ((TextView) app.find("tvFullLoadWeight#1")).getText().toString());
    }

    /**
     * With no plate typed, btnNext stops at a toast instead of opening the form.
     */
    @Test
    public void emptyPlateIsRefused() {
        AppDriver app = UserCenterTest.open(LoginTest.loggedIn("13800000001"), "我的车辆").tap("添加车辆").tap("btnNext");
        assertEquals("请输入车牌号", app.toast());
    }

    /**
     * The seeded list holds truck 苏A10001; after 删除 and the dialog's 确定 it must no longer be on
     * screen.
     */
    @Test
    public void confirmedDeleteRemovesTruck() {
        AppDriver app = UserCenterTest.open(LoginTest.loggedIn("13800000001"), "我的车辆").tap("删除").tap("确定");
        assertEquals("删除成功", app.toast());
        assertNull(app.screen(), app.find("苏A10001"));
    }

    /**
     * The small screen makes the form scroll, so the weight field sits on a recycled row. Pressing
     * the keyboard action there must not overwrite the owner field. That field is read only after
     * a photo upload has redrawn the form from the truck.
     */
    @Test
    @Config(qualifiers = "w360dp-h480dp")
    public void weightKeyboardActionLeavesOwnerAlone() throws Exception {
        AppDriver app = UserCenterTest.open(LoginTest.loggedIn("13800000001"), "我的车辆")
                .tap("添加车辆").type("input_view", "苏B12345").tap("btnNext");
        app.scroll("请输入所有人").type("请输入所有人", "张三").scroll("行驶证副页照片").scroll("请输入核载质量");
        TextView weight = (TextView) app.type("请输入满载质量", "18").find("请输入满载质量");
        weight.onEditorAction(EditorInfo.IME_ACTION_DONE); // the keyboard's action key on the recycled row
        CertificationTest.pickPhoto(app, "llImage#0"); // the upload redraws the form from the truck
        assertEquals("张三", ((TextView) app.find("请输入所有人")).getText().toString());
    }

    /**
     * Only the province character is typed, so the photo part of the form must not appear.
     */
    @Test
    public void partialPlateLooksNothingUp() {
        AppDriver app = UserCenterTest.open(LoginTest.loggedIn("13800000001"), "我的车辆").tap("添加车辆").type("input_view", "苏");
        assertNull(app.screen(), app.find("llImage"));
    }

    /**
     * The first submit carries a photo whose file was deleted, so its upload fails and nothing is
     * stored. Both second-step photos are then picked again, and the next submit must store a file
     * for each. The pauses keep each tap clear of the shared double-tap guard.
     */
    @Test
    public void stepTwoPhotosAreStoredOrAskedForAgain() throws Exception {
        AppDriver app = firstStepFilled(UserCenterTest.open(LoginTest.loggedIn("13800000001"), "我的车辆"));
        File gone = AppDriver.qr("photo", File.createTempFile("pick", ".png"));
        app.tap("ivPeopleVerify").tap("相册").pick(gone);
        assertTrue(gone.delete()); // so its upload fails
        pause(app).tap("提交");
        assertEquals("上传失败，请重新上传", app.toast());
        // Only the seeded truck's record remains, so the failed submit added no truck.
        assertEquals(1, AppDriver.server().records("13800000001", "links").size());
        pause(app);
        CertificationTest.pickPhoto(app, "ivPeopleVerify");
        pause(app);
        CertificationTest.pickPhoto(app, "ivCarBussiness");
        pause(app).tap("提交");
        assertEquals("提交成功", app.toast());
        List<JSONObject> trucks = AppDriver.server().records("13800000001", "links");
        // The truck just added is taken as the last record in the list.
        JSONObject truck = trucks.get(trucks.size() - 1);
        assertNotNull(AppDriver.server().file(truck.getString("driverTruckPhoto")));
        assertNotNull(AppDriver.server().file(truck.getString("businessCertificatePhoto")));
    }

    @Test
    public void editedTruckKeepsItsTypeAndLength() throws Exception {
        // Submits the new truck, then edits it without changing anything.
        AppDriver app = firstStepFilled(UserCenterTest.open(LoginTest.loggedIn("13800000001"), "我的车辆")).tap("提交");
        app.tap("btnEdit").tap("确认提交");
        assertEquals("修改成功", app.toast());
        List<JSONObject> trucks = AppDriver.server().records("13800000001", "links");
        assertEquals("高栏车", trucks.get(trucks.size() - 1).getString("truckType"));
        // The length must survive the edit as 9.6, stored without the 米 unit shown in the picker.
        assertEquals("9.6", trucks.get(trucks.size() - 1).getString("truckSize"));
    }

    /** From the truck list: adds 苏B12345 with its photos, type, length and weights, up to the second step. */
    private static AppDriver firstStepFilled(AppDriver app) throws Exception {
        app.tap("添加车辆").type("input_view", "苏B12345");
        CertificationTest.pickPhoto(app, "llImage#0");
        CertificationTest.pickPhoto(app, "llImage#2");
        return app.tap("车型*").tap("高栏车").tap("车长*").tap("9.6米")
                .type("请输入满载质量", "18").type("请输入核载质量", "10").tap("下一步");
    }

    /** A person's pause between taps: the second step's photos and 提交 share one guard against double taps. */
    private static AppDriver pause(AppDriver app) throws InterruptedException {
        // This sleeps the test thread in real time; each call adds half a second to the test.
        Thread.sleep(500);
        return app;
    }
}
