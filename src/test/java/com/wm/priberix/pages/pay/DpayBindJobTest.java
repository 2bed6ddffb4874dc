package com.wm.priberix.pages.pay;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.priberix.framework.network.StandInSetting;
import com.wm.priberix.AppStart;
import com.wm.priberix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.shop.ShopStandIn;

/** Native bank-card pay: a new card's details and its SMS code. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(instrumentedPackages = StandInSetting.SANDBOX, qualifiers = "w320dp-h470dp")
public class DpayBindJobTest {

    @Test
    public void newCardAsksForItsSmsCode() throws Exception {
        AppStart.launch();
        AppStart.logIn();
        View page = AppStart.open("app://PriberixPayPage?mPayNo=P900001&mOrderNo=900001&mPayAmount=7.98");
        ((EditText) page.findViewById(R.id.input_no)).setText("6222020200001111");
        page.findViewById(R.id.forward).performClick();
        AppStart.see("Stand-in Bank");
        View bind = AppStart.tagged(page, "mCardBindView");
        ((EditText) bind.findViewById(R.id.tel)).setText("91234567");
        AppStart.idle(500);
        AppStart.touch(bind.findViewById(R.id.get_sms_code));
        ShopStandIn.Received sms = AppStart.sentPay("dpay/BindSms", 10000);
        assertNotNull("no dpay/BindSms", sms);
        assertTrue(sms.formField("params"), sms.formField("params").contains("91234567"));
    }
}
