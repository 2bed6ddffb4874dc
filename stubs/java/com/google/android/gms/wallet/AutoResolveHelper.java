package com.google.android.gms.wallet;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Stand-in for play-services-wallet's AutoResolveHelper (Google Pay; not served): when a task
 * finishes, its outcome goes to the activity's onActivityResult under the request code, through
 * the activity's pending result: RESULT_OK with the payment data, or RESULT_ERROR with the
 * failure's Status (the stand-in PaymentsClient only ever fails). A host that gives no pending
 * result gets nothing.
 */
public class AutoResolveHelper {
    public static final int RESULT_ERROR = Activity.RESULT_FIRST_USER;
    private static final String EXTRA_STATUS = "com.google.android.gms.wallet.Status";

    public static <T> void resolveTask(Task<T> task, final Activity activity, final int requestCode) {
        task.addOnCompleteListener(activity, new OnCompleteListener<T>() {
            @Override
            public void onComplete(Task<T> done) {
                Intent data = new Intent();
                int resultCode;
                if (done.isSuccessful() && done.getResult() instanceof PaymentData) {
                    data.putExtra(PaymentData.EXTRA_JSON, ((PaymentData) done.getResult()).toJson());
                    resultCode = Activity.RESULT_OK;
                } else {
                    Exception e = done.getException();
                    Status status = e instanceof ApiException ? new Status(((ApiException) e).getStatusCode(), e.getMessage())
                            : new Status(CommonStatusCodes.INTERNAL_ERROR);
                    data.putExtra(EXTRA_STATUS, status);
                    resultCode = RESULT_ERROR;
                }
                PendingIntent result = activity.createPendingResult(requestCode, new Intent(),
                        PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_MUTABLE);
                if (result == null) {
                    return;
                }
                try {
                    result.send(activity, resultCode, data);
                } catch (PendingIntent.CanceledException ignored) {
                }
            }
        });
    }

    /** The Status a failed task left in the result Intent, or null. */
    public static Status getStatusFromIntent(Intent data) {
        return data == null ? null : (Status) data.getParcelableExtra(EXTRA_STATUS);
    }
}
