package com.wm.priberix.pages.category.evalute;

import static com.wm.priberix.AppStart.logIn;
import static com.wm.priberix.AppStart.see;
import static com.wm.priberix.AppStart.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.priberix.framework.network.StandInSetting;
import com.wm.priberix.AppStart;
import com.wm.priberix.business.dto.evalute.EvaluateNormVo;
import com.wm.priberix.pages.category.evalute.view.CourierHomeEvaluateView;
import com.wm.priberix.pages.category.evalute.view.HadEvaluateWareView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Rate an order, read a ware's reviews, see my submitted rating (login required). */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = StandInSetting.SANDBOX)
public class EvaluationJobTest {

    /** The rating page shows the order's ware to rate with the star labels the server gave; stars and submit send the rating and leave the page. */
    @Test
    public void rateOrderShowsItsWare() throws Exception {
        AppStart.launch();
        logIn();
        android.view.View page = AppStart.open("app://DMOrderEvaluationPage?orderId=9001&orderStoreName=Riverside&deliveryId=1&shipmentType=1");
        see("Rate your order", "Apples 1kg", "请评价");
        assertTrue(sent("/app/apporder/getOrderAndWareStars").contains("\"orderId\":\"9001\""));
        AppStart.touch(AppStart.tagged(page, "mWareServiceRatingBar"));
        AppStart.touch(AppStart.tagged(page, "onSubmit"));
        String rate = sent("/app/apporder/subOrderWareRate");
        assertTrue(rate, rate.contains("9001") && rate.contains("score"));
        AppStart.idle(1500);
        assertTrue(String.valueOf(AppStart.top()), AppStart.top() != page);
    }

    /** An order that also asks for the delivery: the user rates the delivery, then the ware, and can still submit. */
    @Test
    public void rateDeliveryThenWareKeepsSubmit() throws Exception {
        AppStart.launch("/app/apporder/getOrderAndWareStars", "{\"code\":\"0000\",\"result\":\"success\",\"data\":{"
                + "\"showWareService\":true,\"showDeliveryService\":true,\"showCashierService\":false,"
                + "\"frontOrderVO\":{\"orderId\":\"9001\",\"shopName\":\"Riverside Market\",\"itemList\":[{\"wareId\":\"2001\","
                + "\"sku\":\"2001\",\"wareName\":\"Apples 1kg\",\"warePrice\":399,\"wareCount\":1}]},"
                + "\"deliveryService\":[{\"id\":\"5\",\"score\":5,\"starName\":\"Excellent\",\"typeName\":\"delivery\","
                + "\"normVOs\":[{\"normName\":\"On time\",\"typeCode\":\"52\",\"typeName\":\"delivery\"}]}],\"cashierService\":[]}}");
        logIn();
        android.view.View page = AppStart.open("app://DMOrderEvaluationPage?orderId=9001&orderStoreName=Riverside&deliveryId=1&shipmentType=1");
        see("Apples 1kg", "请评价");
        AppStart.touch(AppStart.shown(AppStart.tagged(page, "deliveryEvaluteView"), android.widget.RatingBar.class));
        AppStart.touch(AppStart.tagged(page, "mWareServiceRatingBar"));
        assertTrue("submit is disabled", AppStart.tagged(page, "onSubmit").isEnabled());
        AppStart.touch(AppStart.tagged(page, "onSubmit"));
        String rate = sent("/app/apporder/subOrderWareRate");
        assertTrue(rate, rate.contains("9001") && rate.contains("deliveryInfoVO"));
    }

    /** A ware's reviews are listed, all scores first. */
    @Test
    public void wareReviewsAreListed() throws Exception {
        AppStart.launch();
        logIn();
        AppStart.open("app://DMWareEvaluationListPage?sku=2001");
        see("Reviews", "Crisp and sweet apples", "Good value for money");
        String param = sent("/app/wareDetail/wareRateList");
        assertTrue(param, param.contains("\"sku\":\"2001\"") && param.contains("\"score\":1"));
    }

    /** My rating of an order shows its text and each ware's rating with its stars. */
    @Test
    public void submittedRatingIsShown() throws Exception {
        AppStart.launch();
        logIn();
        android.view.View page = AppStart.open("app://DMLookUpEvaluationResultPage?orderId=9001&shipmentType=1");
        see("My review", "Fast and fresh, thank you", "Apples 1kg", "Sweet apples");
        assertTrue(sent("/app/apporder/showOrderRate").contains("\"orderId\":\"9001\""));
        // the ware's row shows the 5 stars the ware was given
        android.view.View row = AppStart.textView(page, "Apples 1kg");
        while (!(row instanceof HadEvaluateWareView)) {
            row = (android.view.View) row.getParent();
        }
        assertEquals(5f, AppStart.shown(row, android.widget.RatingBar.class).getRating(), 0f);
    }

    /** On the courier's page, labels given to the rating view after an empty list show without the no-label tip. */
    @Test
    public void courierLabelsHideTheNoLabelTip() throws Exception {
        AppStart.launch();
        logIn();
        android.view.View page = AppStart.open("app://DMCourierHomePage?deliveryId=301&orderId=5001");
        AppStart.waitText(page, "Kit Courier", 8000);
        CourierHomeEvaluateView rating = (CourierHomeEvaluateView) AppStart.tagged(page, "mEvaluateView");
        rating.setData(new java.util.ArrayList<EvaluateNormVo>());
        EvaluateNormVo norm = new EvaluateNormVo();
        norm.norm = "On time";
        norm.count = 3;
        rating.setData(java.util.Collections.singletonList(norm));
        assertEquals(android.view.View.GONE, rating.findViewById(com.wm.priberix.R.id.tv_no_label_tip).getVisibility());
    }
}
