/*
 * Opens customer service in one of three ways: an in-app service page, the same page with order
 * details appended as query parameters, or the phone dialer. showCustomerServiceMenu offers a
 * choice between the last two in an action sheet.
 */
package com.wm.priberix.pages.mine.order;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.priberix.framework.preference.SharedPrefsHelper;
import com.priberix.framework.utils.StringUtil;
import com.priberix.module.msgcenter.R;
import com.wm.priberix.base.BaseActivity;
import com.wm.priberix.views.common.dialog.ActionSheetDialog;
import com.wm.priberix.views.homepage.HomePageGotoManager;

public class CustomerServiceLauncher {

    /**
     * 显示联系电话菜单
     */
    public static void showCustomerServiceMenu(Context context, final String orderId, final String venderId, final String storeId) {
        // The context must be a BaseActivity, or this cast throws ClassCastException.
        final ActionSheetDialog dialog = new ActionSheetDialog((BaseActivity) context);
        dialog.setTitle(context.getString(R.string.cancel));
        dialog.setItems(context.getResources().getStringArray(R.array.mine_service_call_array));
        dialog.setOnItemClickListener(new ActionSheetDialog.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Item 0 opens the order chat, and every other item dials the service number.
                if (position == 0) {
                    CustomerServiceLauncher.openOrderChat(orderId, venderId, storeId);
                } else {
                    CustomerServiceLauncher.dialServiceNumber(context);
                }
            }
        });
        dialog.setCancelable(true);
        dialog.showSheet();
    }

    public static void openCustomerService() {
        HomePageGotoManager.getInstance().getNavigator().forward(customerServicePageUrl());
    }


    public static void dialServiceNumber(Context context) {
        // A number stored in preferences is used first. When it is empty or absent, the fixed
        // fallback below is dialed instead.
        String phone = SharedPrefsHelper.getValue("SP_PRIBERIX_TELSERVICE_NUM");
        if (StringUtil.isEmpty(phone)) {
            phone = "12345678";
        }
        try {
            // ACTION_DIAL only fills in the dialer and does not place the call. A failure to start
            // it is logged and otherwise ignored.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void openOrderChat(String orderId, String venderId, String storeId) {
        // For orderId 1, venderId 2 and storeId 3, the target is the service page URL followed by
        // ?orderId=1&venderId=2&storeId=3.
        HomePageGotoManager.getInstance().getNavigator().forward(customerServicePageUrl() + "?orderId=" + orderId + "&venderId=" + venderId + "&storeId=" + storeId);
    }

    private static String customerServicePageUrl() {
        return "app://DMQiYuCustomerServicePage";
    }
}
