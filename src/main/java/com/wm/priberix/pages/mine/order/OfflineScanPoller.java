/*
 * Repeatedly asks the server whether an offline scan has produced an order, and reports the order
 * found to a ScanResultListener. Each pollOrderStatus call sends one request. Its response
 * schedules the next poll as a Handler message, and handling that message calls pollOrderStatus
 * again. This repeats until an order arrives or stopPolling is called.
 */
package com.wm.priberix.pages.mine.order;

import android.os.Handler;
import android.os.Message;

import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.listener.RequestListener;
import com.wm.priberix.business.api.BusinessApi;
import com.wm.priberix.business.dto.OfflineScanPollBean;
import com.wm.priberix.business.dto.OfflineScanPollOrderBean;

import java.lang.ref.SoftReference;

public class OfflineScanPoller {

    private boolean stopped;
    private ScanResultListener listener;

    /**
     * Holds the poller through a SoftReference, so pending messages do not keep it strongly
     * reachable. Once the reference has been cleared, the message is dropped.
     */
    static class PollHandler extends Handler {
        private SoftReference<OfflineScanPoller> ownerRef;

        public PollHandler(OfflineScanPoller owner){
            this.ownerRef = new SoftReference<>(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            // Only message code 16385 triggers a poll, and only while the owner has not been
            // stopped.
            if(msg.what == 16385) {
                OfflineScanPoller owner = ownerRef.get();
                if(owner != null && !owner.stopped) {
                    owner.pollOrderStatus();
                }
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Created while the poller is being constructed, so it binds to that thread's Looper; that
     * thread must have one.
     */
    private Handler handler = new PollHandler(this);

    public OfflineScanPoller(ScanResultListener listener) {
        this.listener = listener;
    }

    /**
     * Removes every pending message and callback but leaves stopped unchanged, so a later
     * pollOrderStatus call resumes polling.
     */
    public void cancelPendingPolls() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    public void pollOrderStatus() {
        RequestManager.getInstance().post(BusinessApi.FastScanOrder.url, "", OfflineScanPollBean.class, new RequestListener<OfflineScanPollBean>() {

            @Override
            public void onSuccess(OfflineScanPollBean responseObject) {
                // A response that arrives after stopPolling is ignored and schedules nothing.
                if(stopped) {
                    return;
                }
                if(responseObject != null) {
                    // Once an order is found, no further poll is scheduled.
                    if(responseObject.order != null) {
                        if(OfflineScanPoller.this.listener != null) {
                            OfflineScanPoller.this.listener.onOrderScanned(responseObject.order);
                        }
                        //not poll
                    } else if (responseObject.nextTime > 0) {
                        // nextTime is in seconds, so a value of 3 delays the next poll by 3000 ms.
                        handler.sendEmptyMessageDelayed(16385, responseObject.nextTime*1000);
                    } else {
                        // A missing or non-positive nextTime, a null body and a request error all
                        // fall back to a 5-second delay.
                        handler.sendEmptyMessageDelayed(16385, 5000);
                    }
                } else {
                    handler.sendEmptyMessageDelayed(16385, 5000);
                }
            }

            @Override
            public void onError(String responseCode, String errorMessage) {
                handler.sendEmptyMessageDelayed(16385, 5000);
            }

            @Override
            public void onLoading() {

            }
        });
    }

    public void stopPolling() {
        // stopped is never reset, so the handler will not poll again for this instance.
        stopped = true;
        handler.removeMessages(16385);
    }

    public interface ScanResultListener {
        void onOrderScanned(OfflineScanPollOrderBean order);
    }
}
