/*
 * Shows the order-remark row and the invoice row of the checkout page. setData stores the invoice
 * data and listener, sets the remark hint, and installs a RemarkClickListener and an
 * InvoiceClickListener, which read and write this view's package-visible fields directly. The
 * remark path opens a text dialog whose confirm writes noteText and the hint; the invoice path
 * opens an invoice page whose result sets nativeInvoiceInfo and runs refreshState again. Both
 * paths report changes through the InvoiceChangeListener given to setData.
 */
package com.wm.priberix.pages.shopcart.orderconfirm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priberix.framework.utils.StringUtil;
import com.wm.priberix.R;
import com.wm.priberix.business.dto.InvoiceInfo;
import com.wm.priberix.business.dto.checkout.Remark;
import com.wm.priberix.pages.shopcart.orderconfirm.NativeInvoiceInfo;
import com.wm.priberix.views.common.dialog.TextInputDialog;

public class CheckoutInvoiceNoteView extends RelativeLayout {
    Context context;
    String placeholder;
    /**
     * The note as a String, written only when the remark dialog confirms; not the Remark object
     * that setData receives under the same name.
     */
    String noteText;
    InvoiceChangeListener listener;
    TextInputDialog remarkDialog = null;
    InvoiceInfo invoiceInfo;
    /**
     * Stays null until the invoice page returns a result; refreshState treats null like a
     * switched-off invoice.
     */
    NativeInvoiceInfo nativeInvoiceInfo;
    @BindView(R.id.rl_note_view)
    RelativeLayout rlNoteView;
    @BindView(R.id.view_divide)
    View divideView;
    @BindView(R.id.tv_note)
    TextView tvNote;
    @BindView(R.id.checkout_invoice_root)
    View invoiceRoot;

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

    public CheckoutInvoiceNoteView(Context context) {
        super(context);
        initView(context);
    }

    public CheckoutInvoiceNoteView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        View.inflate(context, R.layout.checkout_invoice_note_view, this);
        ButterKnife.bind(this, this);
    }

    /**
     * Must run before either row is tapped, since refreshState and both listeners dereference
     * invoiceInfo. The Remark parameter shadows the noteText field here. hasWaterMark reaches
     * InvoiceClickListener as invoiceUnavailable, and displayNoInvoice reaches it as useContact.
     */
    public void setData(boolean hasWaterMark, CheckoutWareState state, boolean displayNoInvoice, Remark noteText
            , InvoiceInfo invoiceInfo, String postAddress, String contactPostAddress, String addressName
            , String addressPhone, InvoiceChangeListener listener) {
        this.invoiceInfo = invoiceInfo;
        this.listener = listener;
        // The hint changes only when a non-empty placeholder arrives; otherwise the layout's hint
        // or an earlier placeholder stays.
        if (noteText != null && !StringUtil.isEmpty(noteText.placeholder)) {
            placeholder = noteText.placeholder;
            tvNote.setHint(placeholder);
        }

        rlNoteView.setOnClickListener(new RemarkClickListener(this, noteText));

        refreshState();
        invoiceRoot.setOnClickListener(new InvoiceClickListener(this, hasWaterMark, addressName, addressPhone, postAddress, contactPostAddress, displayNoInvoice, state));
    }

    /**
     * Picks one of three states: invoicing disabled (moduleTitle, no arrow), invoice switched on
     * (title plus price tip), or otherwise the empty text with an arrow. Example: invoiceEnabled
     * 1, no native info and displayNoInvoice 1 show moduleTitle with the arrow.
     */
    final void refreshState() {
        if (invoiceInfo.invoiceEnabled == 0) {
            mEmptyTV.setVisibility(View.VISIBLE);
            mTitleLayout.setVisibility(View.GONE);
            mEmptyTV.setText(invoiceInfo.moduleTitle);
            mArrowView.setVisibility(View.GONE);
        } else {
            if (nativeInvoiceInfo != null && nativeInvoiceInfo.isSwithOn) {
                mEmptyTV.setVisibility(View.GONE);
                mTitleLayout.setVisibility(View.VISIBLE);
                mArrowView.setVisibility(View.VISIBLE);
                // invoiceNature 0 shows invoiceTitle; any other value shows invoiceTitleCompany.
                if (nativeInvoiceInfo.invoiceNature == 0) {
                    mTitleTV.setText(nativeInvoiceInfo.invoiceTitle);
                } else {
                    mTitleTV.setText(nativeInvoiceInfo.invoiceTitleCompany);
                }
                mTipTV.setText(invoiceInfo.invoiceOrderPriceTip);
            } else {
                mEmptyTV.setVisibility(View.VISIBLE);
                mTitleLayout.setVisibility(View.GONE);
                mArrowView.setVisibility(View.VISIBLE);
                if (invoiceInfo.displayNoInvoice == 1) {
                    mEmptyTV.setText(invoiceInfo.moduleTitle);
                } else {
                    mEmptyTV.setText("");
                }
            }
        }
    }

    public interface InvoiceChangeListener {
        void onNoteChanged(String note);

        void onNativeInvoiceChanged(NativeInvoiceInfo info);
    }
}
