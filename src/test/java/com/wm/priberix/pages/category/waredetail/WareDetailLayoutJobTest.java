package com.wm.priberix.pages.category.waredetail;

import static com.wm.priberix.AppStart.sent;
import static com.wm.priberix.AppStart.textView;
import static com.wm.priberix.AppStart.top;
import static com.wm.priberix.AppStart.touch;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.priberix.framework.network.StandInSetting;
import com.wm.priberix.AppStart;
import com.wm.priberix.R;
import com.wm.priberix.pages.category.evalute.DMWareEvaluationListPage;
import com.wm.priberix.pages.main.Main;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The ware detail used by touch, as on a phone (stand-in: app/wareDetail). */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = StandInSetting.SANDBOX)
public class WareDetailLayoutJobTest {

    /** A ware with a suit shows its prices in dollars, its suit and its reviews, each leading to its page. */
    @Test
    public void wareDetailWithSuitAndReviews() throws Exception {
        AppStart.launch();
        AppStart.logIn();
        View page = AppStart.open("app://DMWareDetailPage?sku=2001&pageStoreId=1001&pageVenderId=1");
        sent("/app/wareDetail/extendinfo");
        AppStart.idle(1500);
        String shown = AppStart.joined(AppStart.texts(page));
        assertTrue(shown, shown.contains("Was $3.99") && !shown.contains("¥"));
        textView(page, "Reviews (2)");
        touch(textView(page, "All reviews"));
        assertTrue(String.valueOf(top()), top() instanceof DMWareEvaluationListPage);
        Main.getInstance().getGANavigator().backward();
        AppStart.idle(1500);
        touch(page.findViewById(R.id.rl_suit_top));
        assertTrue(String.valueOf(top()), top() instanceof DMPromotionSuitDetailPage);
    }

    /** A suit's Add on the suit page adds the bundle to the cart. */
    @Test
    public void addSuitFromSuitPage() throws Exception {
        AppStart.launch();
        View page = AppStart.open("app://DMPromotionSuitDetailPage?sku=2001&pageStoreId=1001&pageVenderId=1");
        AppStart.waitText(page, "Breakfast Bundle", 5000);
        touch(textView(page, "Add"));
        String asked = sent("/cart/addToCartBySimple");
        assertTrue(asked, asked.contains("S1"));
    }
}
