/*
 * Walks the 完善资料 and 我的司机 forms through the UI and checks what the server stored. pickPhoto
 * uploads a generated picture through the album picker; idStep uploads both ID card sides so the
 * typed name and number fields appear, and the tests then fill in the licence step. Each test
 * starts from a new registration or a login of the seeded owner 13800000002, whose team already
 * lists 赵大勇.
 */
package com.pelbedex.transportMatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;


import com.alibaba.fastjson.JSONObject;
import com.pelbedex.transportMatch.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** Real-name certification of the driver, and an owner's team drivers. */
@RunWith(RobolectricTestRunner.class)
public class CertificationTest {

    @Test
    public void newDriverSavesIdCardAndLicence() throws Exception {
        AppDriver app = idStep(LoginTest.registered("13900000021"));
        // The same ID number is used again below as the licence number.
        app.type("stvName", "张三").type("stvIdNum", "110101199001011234").tap("下一步");
        pickPhoto(app, "ivCardDrive");
        app.type("stvDirverLicenseNo", "110101199001011234").type("stvDirverLicenseType", "A2").tap("保存");
        assertEquals("修改成功", app.toast());
        JSONObject u = AppDriver.server().user("13900000021");
        assertEquals("张三", u.getString("realname"));
        assertEquals("110101199001011234", u.getString("idCardNo"));
        assertEquals("A2", u.getString("driverType"));
        assertNotNull(AppDriver.server().file(u.getString("idCardNoFront")));
        assertNotNull(AppDriver.server().file(u.getString("drivingLicensePhoto")));
        // Backs out at most four times, stopping as soon as MainActivity is on top, so the loop
        // ends even if the stack is deeper; the saved name is then looked for on the 我的 tab.
        for (int i = 0; i < 4 && !(app.top() instanceof MainActivity); i++) {
            app.back();
        }
        assertNotNull(app.screen(), app.tap("我的").find("张三"));
    }

    @Test
    public void emptyNameIsRefused() throws Exception {
        // Only the ID number is typed, so 下一步 is refused for the empty name.
        AppDriver app = idStep(LoginTest.registered("13900000022")).type("stvIdNum", "110101199001011235").tap("下一步");
        assertEquals("请填写真实姓名", app.toast());
        // A null idCardNo shows that the refused step stored nothing on the server.
        assertNull(AppDriver.server().user("13900000022").getString("idCardNo"));
    }

    @Test
    public void ownerAddsTeamDriverWhoIsListed() throws Exception {
        // The owner's 新增司机 path does its own uploads, because idStep opens 完善资料 instead.
        AppDriver app = UserCenterTest.open(LoginTest.loggedIn("13800000002"), "我的司机").tap("新增司机");
        pickPhoto(app, "ivCardInfo");
        pickPhoto(app, "ivCardNation");
        app.type("stvName", "李四").type("stvIdNum", "110101199001011236").tap("下一步");
        pickPhoto(app, "ivCardDrive");
        app.type("stvDirverLicenseNo", "110101199001011236").type("stvDirverLicenseType", "B2")
                .type("stvPhone", "13900000023").tap("保存");
        assertEquals("修改成功", app.toast());
        app.back();
        // Back on the list, the new driver shows as name(phone).
        assertNotNull(app.screen(), app.find("李四(13900000023)"));
    }

    @Test
    public void ownerDeletesTeamDriver() {
        AppDriver app = UserCenterTest.open(LoginTest.loggedIn("13800000002"), "我的司机");
        assertNotNull(app.screen(), app.find("赵大勇(13800000003)"));
        // The deletion is confirmed in the dialog, and then the seeded driver's row must be gone.
        app.tap("btnDelete").tap("确定");
        assertEquals("删除成功", app.toast());
        assertNull(app.screen(), app.find("赵大勇(13800000003)"));
    }

    /** Opens the ID step and uploads both sides; recognition fails, so the typed fields show. */
    private static AppDriver idStep(AppDriver app) throws Exception {
        UserCenterTest.open(app, "完善资料");
        pickPhoto(app, "ivCardInfo");
        pickPhoto(app, "ivCardNation");
        return app;
    }

    /** Taps the photo, picks 相册 on the sheet and chooses a picture in the picker. */
    static void pickPhoto(AppDriver app, String view) throws Exception {
        // AppDriver.qr writes a QR image of "photo" into a new temporary PNG, and the picker
        // returns that file.
        app.tap(view).tap("相册").pick(AppDriver.qr("photo", File.createTempFile("pick", ".png")));
    }
}
