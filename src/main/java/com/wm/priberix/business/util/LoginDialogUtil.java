/*
 * Combines layout helpers with the bind-phone prompt. setListViewHeight sizes a ListView so all
 * its rows fit without scrolling. The showBindPhoneDialog overloads all end in the four-argument
 * version, which shows a confirm/cancel dialog, logs analytics events, and on confirm opens the
 * bind-phone page with an encoded success URL. The static dialogShowing flag stops a second prompt
 * while one is open, and the dismiss listener clears it. The remaining methods wrap background and
 * focus calls that differ across API levels.
 */
package com.wm.priberix.business.util;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.priberix.framework.databury.ThrdStatisticsAPI;
import com.priberix.framework.views.dialog.manager.CommonDialog;
import com.priberix.gacommon.common.PageCallback;
import com.priberix.garouter.navigator.GANavigator;
import com.priberix.module.msgcenter.R;

import java.net.URLEncoder;

public class LoginDialogUtil {

    /**
     * Shared by all callers and contexts; set after show and cleared on dismiss.
     */
    private static boolean dialogShowing = false;

    public static void setListViewHeight(ListView listView) {
        if (listView == null)
            return;

        ////如果没有设置数据适配器，则ListView没有子项，返回。
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null)
            return;

        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            ////listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            if (listItem == null) {
                continue;
            }
            ////计算子项View 的宽高
            listItem.measure(View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST), View.MeasureSpec.UNSPECIFIED);
            totalHeight += listItem.getMeasuredHeight();  ////统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        ////listView.getDividerHeight()获取子项间分隔符占用的高度
        ////params.height最后得到整个ListView完整显示需要的高度
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    public static void showBindPhoneDialog(final Context context, final GANavigator navigator) {
        // An empty successUrl is still encoded and passed, giving an empty successUrl query value.
        showBindPhoneDialog(context, navigator, null, "");
    }

    public static void showBindPhoneDialog(final Context context, final GANavigator navigator, String successUrl) {
        showBindPhoneDialog(context, navigator, null, successUrl);
    }

    /**
     * Same as the three-argument callback overload under another name.
     */
    public static void showBindPhoneDialogWithCallback(final Context context, final GANavigator navigator, final PageCallback callback) {
        showBindPhoneDialog(context, navigator, callback);
    }

    public static void showBindPhoneDialog(final Context context, final GANavigator navigator, final PageCallback callback) {
        showBindPhoneDialog(context, navigator, callback, "");
    }

    public static void showBindPhoneDialog(final Context context, final GANavigator navigator, final PageCallback callback, String successUrl) {
        // Returns quietly while a prompt is open, so repeated triggers show one dialog.
        if (dialogShowing) {
            return;
        }
        final CommonDialog dialog = new CommonDialog(context);
        // A one-element array lets the click listener set a flag the dismiss listener reads, since
        // anonymous classes capture only effectively final locals.
        final boolean[] confirmed = {false};
        dialog.setContent(context.getString(R.string.bind_phone_tip));
        dialog.setRightButton(context.getString(R.string.common_confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ThrdStatisticsAPI.onEvent(context, "bound_phone_alert_sure");
                confirmed[0] = true;
                dialog.dismiss();
                if (callback != null) {
                    // URLEncoder.encode without a charset uses the platform default encoding; the
                    // callback form lets the bind page report its result back.
                    navigator.forward("app://BindPhonePage?successUrl=" + URLEncoder.encode(successUrl), callback);
                } else {
                    navigator.forward("app://BindPhonePage?successUrl=" + URLEncoder.encode(successUrl));
                }
            }
        });
        dialog.setLeftButton(context.getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // This runs for both buttons and for any other dismissal; the cancel event is logged
        // only when confirm was not tapped.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dialogShowing = false;
                if (!confirmed[0]) {
                    ThrdStatisticsAPI.onEvent(context, "bound_phone_alert_cancel");
                }
            }
        });
        dialog.show();
        dialogShowing = true;
    }

    public static void setBackgroundCompat(View view, Drawable background) {
        // View.setBackground exists from API 16; older releases use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(background);
        } else {
            view.setBackgroundDrawable(background);
        }
    }

    public static void resetScrollView(View scrollView) {
        // Only moves focus onto the given view.
        requestFocusCompat(scrollView);
    }

    public static void requestFocusCompat(View view) {
        // The view must be focusable in touch mode for requestFocusFromTouch to take focus.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.requestFocusFromTouch();
    }
}
