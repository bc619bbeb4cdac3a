package com.pelbedex.transportMatch;

import static org.junit.Assert.assertEquals;

import com.pelbedex.transportMatch.fragment.user.car.CarListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The driver's trucks: the add page's plate lookup. */
@RunWith(RobolectricTestRunner.class)
public class TruckTest {

    @Test
    public void emptyPlateIsRefused() {
        AppDriver app = UserCenterTest.open(LoginTest.loggedIn("13800000001"), CarListFragment.class).tap("添加车辆").tap("btnNext");
        assertEquals("请输入车牌号", app.toast());
    }
}
