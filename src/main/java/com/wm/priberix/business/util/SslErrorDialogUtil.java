/*
 * Asks the user whether to continue after a WebView SSL error and passes the answer to the
 * SslErrorHandler. The confirm button calls proceed, while the cancel button and cancelling the
 * dialog both call cancel.
 */
package com.wm.priberix.business.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;

import com.priberix.module.msgcenter.R;

public class SslErrorDialogUtil {

    public static void showSslErrorDialog(Context context, final SslErrorHandler handler, SslError error) {
        // The cancel listener covers back presses and outside taps, so every way of closing the
        // dialog gives the handler an answer instead of leaving the load waiting.
        new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.permission_notice))
                .setMessage(context.getString(R.string.priberix_ssl_error_alert))
                .setPositiveButton(context.getString(R.string.permission_confirm),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                handler.proceed();
                            }
                        })
                .setNegativeButton(context.getString(R.string.permission_cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                handler.cancel();
                            }
                        })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        handler.cancel();
                    }
                }).show();
    }

}
