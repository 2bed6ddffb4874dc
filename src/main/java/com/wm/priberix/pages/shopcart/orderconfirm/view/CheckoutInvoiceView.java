/*
 * Inflates a compact invoice summary and fills it in setData, choosing between a disabled message,
 * a no-invoice message, and the chosen invoice title with its price tip. It follows the same cases
 * as refreshState in the note view, but reads invoiceEnabledContent and displayNoInvoiceName for
 * the messages, always shows invoiceTitle, and renders the tip as HTML.
 */
package com.wm.priberix.pages.shopcart.orderconfirm.view;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wm.priberix.R;
import com.wm.priberix.business.dto.InvoiceInfo;
import com.wm.priberix.pages.shopcart.orderconfirm.NativeInvoiceInfo;

public class CheckoutInvoiceView extends FrameLayout {
    @BindView(R.id.tv_empty)
    TextView mEmptyTV;
    @BindView(R.id.ll_title)
    View mTitleLayout;
    @BindView(R.id.tv_title)
    TextView mTitleTV;
    @BindView(R.id.tv_tip)
    TextView mTipTV;
    @BindView(R.id.iv_arrow)
    View mArrowView;

    private InvoiceInfo invoiceInfo;
    private NativeInvoiceInfo nativeInvoiceInfo;

    public CheckoutInvoiceView(Context context) {
        super(context);
        initView(context);
    }

    public CheckoutInvoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        View.inflate(context, R.layout.layout_checkout_invoice_view, this);
        ButterKnife.bind(this, this);
    }

    /**
     * invoiceInfo must be non-null; nativeInvoiceInfo may be null and is then handled like a
     * switched-off invoice. Example: invoiceEnabled 1, nativeInvoiceInfo null and displayNoInvoice
     * 0 give an empty message with the arrow shown.
     */
    public void setData(InvoiceInfo invoiceInfo, NativeInvoiceInfo nativeInvoiceInfo) {
        this.invoiceInfo = invoiceInfo;
        this.nativeInvoiceInfo = nativeInvoiceInfo;
        if (this.invoiceInfo.invoiceEnabled == 0) {
            mEmptyTV.setVisibility(View.VISIBLE);
            mTitleLayout.setVisibility(View.GONE);
            mEmptyTV.setText(this.invoiceInfo.invoiceEnabledContent);
            mArrowView.setVisibility(View.GONE);
        } else {
            if (nativeInvoiceInfo == null || !nativeInvoiceInfo.isSwithOn) {
                mEmptyTV.setVisibility(View.VISIBLE);
                mTitleLayout.setVisibility(View.GONE);
                mArrowView.setVisibility(View.VISIBLE);
                if (invoiceInfo.displayNoInvoice == 1) {
                    mEmptyTV.setText(invoiceInfo.displayNoInvoiceName);
                } else {
                    mEmptyTV.setText("");
                }
            } else {
                mEmptyTV.setVisibility(View.GONE);
                mTitleLayout.setVisibility(View.VISIBLE);
                mArrowView.setVisibility(View.VISIBLE);
                mTitleTV.setText(nativeInvoiceInfo.invoiceTitle);
                // The tip is parsed as HTML, so markup in invoiceOrderPriceTip shows as formatting
                // and not as literal tags.
                mTipTV.setText(Html.fromHtml(invoiceInfo.invoiceOrderPriceTip));
            }
        }
    }
}
