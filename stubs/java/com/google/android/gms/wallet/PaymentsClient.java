package com.google.android.gms.wallet;

import android.content.Context;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in for play-services-wallet's PaymentsClient (Google Pay; not served): Google Pay is never
 * available here. isReadyToPay answers "not ready to pay" and loadPaymentData fails, so nothing is
 * ever paid. Tasks come from the served play-services-tasks.
 */
public class PaymentsClient {

    public PaymentsClient(Context context) {
    }

    public Task<Boolean> isReadyToPay(IsReadyToPayRequest request) {
        return Tasks.forResult(false);
    }

    public Task<PaymentData> loadPaymentData(PaymentDataRequest request) {
        return Tasks.forException(new ApiException(new Status(CommonStatusCodes.API_NOT_CONNECTED,
                "Google Pay is not available")));
    }
}
