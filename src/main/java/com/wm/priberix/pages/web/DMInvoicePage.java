/*
 * Fetches one order's invoice as a Base64 PDF through a generic proxy POST, writes it to a file in
 * the app's external files directory, shows it in a PDFView, and lets the action bar menu share
 * it. onPageInit registers the action bar listeners and then starts the request. The success
 * callback sets pdfFile and isDownloadFinish, and clickMenuOne reads both before sharing. back()
 * leaves the page and then deletes the invoice files matched by invoicePrefix.
 */
package com.wm.priberix.pages.web;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.priberix.framework.BasePage;
import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.utils.DMLog;
import com.priberix.framework.views.CustomActionBar;
import com.github.barteksc.pdfviewer.PDFView;
import com.df.lib.ui.toast.ToastUtils;
import com.wm.priberix.AppConfig;
import com.wm.priberix.R;
import com.wm.priberix.business.api.BusinessApi;
import com.wm.priberix.business.dto.DubboBase;
import com.wm.priberix.business.http.param.InvoiceParams;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class DMInvoicePage extends BasePage implements CustomActionBar.BackListener, CustomActionBar.MenuListener {

    private CustomActionBar mCustomActionBar;
    private String orderId;
    private String customerId;
    private PDFView pdfView;
    /**
     * Used both to name the written file and to match files for deletion, so changing it leaves
     * files written under the old prefix in place.
     */
    private String invoicePrefix = "E-Receipt-HKMPJ";
    /**
     * Set only after the PDF is written and handed to the viewer; it is not reset in this class.
     */
    private boolean isDownloadFinish = false;

    public DMInvoicePage(Context context) {
        super(context);
    }

    /**
     * Removes every regular file in the external files root whose name contains the prefix, for
     * any order, not only the current one; subdirectories are not scanned.
     */
    private void delInvoice() {
        File[] files = getContext().getExternalFilesDir(null).listFiles();
        // listFiles() returns null when the path is not a readable directory.
        if (files != null && files.length > 0) {
            for (File file : files) {
                if (file.isFile() && file.getName().contains(invoicePrefix)) {
                    file.delete();
                }
            }
        }
    }

    private void getInvoiceData() {
        InvoiceParams param = new InvoiceParams();
        param.getInvoiceReq.put("customerId", customerId);
        param.getInvoiceReq.put("orderId", orderId);

        // These entries name the remote interface, the request class and the method for the proxy
        // endpoint; the request body is the JSON of param.
        Map<String, String> properties = new HashMap<>();
        properties.put("interface-class", "com.priberix.df.invoice.sdk.service.InvoiceApiService");
        properties.put("param-class", "com.priberix.df.invoice.sdk.vo.req.GetInvoiceReq");
        properties.put("method", "getInvoiceInfo");
        DMLog.i("devtrace", "param.toJsonString()=" + param.toJsonString());

        RequestManager.getInstance().post(properties, BusinessApi.DubboProxy.url, param.toJsonString(),
                 DubboBase.class, new RequestListener<DubboBase>() {
            @Override
            public void onSuccess(DubboBase dubboBase) {
                // A null response is handled like a failure: toast, then close the loading dialog.
                if (dubboBase == null) {
                    ToastUtils.showInfo(getContext(), getString(R.string.api_invoice_fail), Toast.LENGTH_SHORT);
                    dismissLoadingDialog();
                    return;
                }
                // Only the response code "0000" is treated as success; any other code shows the
                // failure toast.
                if ("0000".equals(dubboBase.code)) {
                    byte[] decode = Base64.decode(dubboBase.data, Base64.DEFAULT);

                    try {
                        // Named prefix + orderId + ".pdf", so orderId "123" gives
                        // "E-Receipt-HKMPJ123.pdf"; opening the same order again overwrites it
                        // because append is false.
                        pdfFile = new File(getContext().getExternalFilesDir(null), invoicePrefix + orderId + ".pdf");
                        FileOutputStream fileOutputStream = new FileOutputStream(pdfFile, false);
                        fileOutputStream.write(decode);
                        fileOutputStream.close();
                        pdfView.fromFile(pdfFile).load();
                        // If the write throws, this line is skipped and the share menu stays
                        // inert.
                        isDownloadFinish = true;
                        dismissLoadingDialog();
                    } catch (IOException e) {
                        DMLog.i("devtrace", "invoice IOException");
                        dismissLoadingDialog();
                        ToastUtils.showInfo(getContext(), getString(R.string.api_invoice_fail), Toast.LENGTH_SHORT);
                    }
                } else {
                    dismissLoadingDialog();
                    ToastUtils.showInfo(getContext(), getString(R.string.api_invoice_fail), Toast.LENGTH_SHORT);
                }

            }

            @Override
            public void onError(String code, String msg) {
                dismissLoadingDialog();
                // Falls back to the code when there is no message, so code "500" with message ""
                // shows "500".
                if (TextUtils.isEmpty(msg)) {
                    msg = "" + code;
                }
                ToastUtils.showInfo(getContext(), msg, Toast.LENGTH_SHORT);
            }

            @Override
            public void onLoading() {
                // The dialog opened here is dismissed on every success, failure and error path
                // above.
                showLoadingDialog(true);
            }
        });
    }

    public static Uri getUri(Context context, String authority, File file) {
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, authority, file);
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }

    /**
     * Assigned in the request callback and read by shareByOSFunction.
     */
    private File pdfFile;
    /**
     * Sends pdfFile to any app that accepts ACTION_SEND with the wildcard type; it relies on
     * pdfFile being set, which clickMenuOne ensures through isDownloadFinish.
     */
    private void shareByOSFunction() {
        Intent share_intent = new Intent();
        share_intent.setAction(Intent.ACTION_SEND);
        DMLog.i("devtrace", "authorities=" + AppConfig.applicationId + ".fileProvider");
        Uri uri = getUri(getContext(), AppConfig.applicationId + ".fileProvider", pdfFile);
        share_intent.putExtra(Intent.EXTRA_STREAM, uri);//附件数据
        share_intent.setType("*/*");
        getContext().startActivity(share_intent);
    }

    @Override
    public void back() {
        // Navigates away first, then clears the invoice files from storage.
        backward(null);
        delInvoice();
    }

    @Override
    public void clickMenuOne() {
        if (isDownloadFinish) {
            shareByOSFunction();
        }
    }

    @Override
    public void clickMenuTwo() {

    }

    @Override
    public View getActionBarView() {
        return mCustomActionBar;
    }

    protected void initView() {
        mCustomActionBar.setBackListener(this);
        mCustomActionBar.setMenuListener(this);
    }

    @Override
    public boolean onEnableBackPressed() {
        back();
        return false;
    }

    @Override
    public void onPageDidForwardToMe() {
        super.onPageDidForwardToMe();

    }

    /**
     * initView must run before the request so the menu listener is in place when the download
     * finishes.
     */
    @Override
    public void onPageInit() {
        super.onPageInit();
        initView();
        DMLog.e("devtrace","orderId=" + orderId + ",customerId=" + customerId);
        getInvoiceData();
    }

    @Override
    public void onPageWillForwardToMe() {
        super.onPageWillForwardToMe();
    }
}
