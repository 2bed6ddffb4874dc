/*
 * Dialog fragment that lists the user's payment cards plus an add-card row and switches the active
 * card on the server. newInstance packs the list and the current index into arguments.
 * onCreateView reads them, widens the window to full width and the visible height, and builds the
 * list through PayTypeAdapter, which shares the same list so positions match. Tapping the add-card
 * row calls onAddCard and closes the dialog; tapping a card posts a change-card request, and on
 * success the listener gets the card and its index. setListener must be called before any tap,
 * since card rows do nothing without a listener.
 */
package com.wm.priberix.dfpay.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.http.Api;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.views.NetImageView;
import com.facebook.drawee.drawable.ScalingUtils;
import com.obvotec.intl.R;
import com.twotoasters.jazzylistview.JazzyListView;
import com.wm.priberix.business.dto.pay.CashierPayTypeItemInfo;
import com.wm.priberix.business.http.param.ApiClientRequestParams;
import com.wm.priberix.dfpay.request.DFChangeCardParams;
import com.wm.priberix.dfpay.result.DFChangeCardResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChangeCardDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Captured in createView and reused by the error toast, which arrives after the view has been
     * built.
     */
    private Context context;
    private ArrayList<CashierPayTypeItemInfo> payTypeList;
    private JazzyListView listView;
    /**
     * Index of the card that is active when the dialog opens; it only decides which row shows the
     * check mark.
     */
    private int selectedIndex;
    private PayTypeAdapter adapter;
    private ChangeCardDialog.OnPayTypeSelectListener listener;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void setupWindow() {
        // requestWindowFeature must run before the dialog receives its content view, which is why
        // window setup is done inside onCreateView.
        this.getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = this.getDialog().getWindow();
        // Clearing the decor padding lets the MATCH_PARENT width reach the screen edges instead of
        // stopping at the default dialog insets.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        int windowHeight = this.getVisibleHeight(this.getActivity());
        // Height uses the visible frame so the sheet stops above the
        // status bar and keyboard. A zero height, as when nothing is measured yet, falls back to
        // MATCH_PARENT.
        lp.height = windowHeight != 0 ? windowHeight : WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        // Without a window background, the inflated layout does all the drawing, and its dialog_bg
        // area closes the dialog when tapped.
        window.setBackgroundDrawable((Drawable) null);
    }

    public void onClick(View v) {
        int id = v.getId();
        // A tap on dialog_bg closes the dialog without sending a request and without calling the
        // listener.
        if (id == R.id.dialog_bg) {
            this.dismiss();
        }

    }

    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getDialog() is already non-null here because DialogFragment builds its dialog before it
        // asks for the view. readArguments must run before createView, which hands payTypeList and
        // selectedIndex to the adapter.
        this.readArguments();
        this.setupWindow();
        return this.createView(inflater, container);
    }

    private void readArguments() {
        // Precondition: the dialog is created through newInstance, or getArguments() is null; the
        // keys must match the ones written there.
        this.payTypeList = (ArrayList) this.getArguments().getSerializable("tag_list");
        this.selectedIndex = this.getArguments().getInt("tag_selected");
    }

    public static ChangeCardDialog newInstance(ArrayList<CashierPayTypeItemInfo> payTypeDTOList, int selectedIndex) {
        ChangeCardDialog dialog = new ChangeCardDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("tag_list", payTypeDTOList);
        bundle.putInt("tag_selected", selectedIndex);
        dialog.setArguments(bundle);
        return dialog;
    }

    private int getVisibleHeight(Activity activity) {
        Rect rect = new Rect();
        // rect.height() is bottom minus top, so a visible frame running from 80 to 2000 gives
        // 1920.
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        return rect.height();
    }

    private View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.wm_paymethod_dialog, container, false);
        view.findViewById(R.id.dialog_bg).setOnClickListener(this);
        this.context = this.getContext();
        this.listView = (JazzyListView) view.findViewById(R.id.pay_type_list);
        // The adapter holds the same list object as payTypeList, so a click position indexes both
        // the same way.
        this.adapter = new PayTypeAdapter(this.context, this.payTypeList, this.selectedIndex);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // elementType 1 marks the add-card row, which the adapter draws with the add-card
                // icon; any other value is treated as a saved card.
                if (payTypeList.get(position).elementType != 1) {
                    if (listener != null) {
                        // The listener is told only after the server confirms the change. If
                        // the request fails, the dialog stays open and the error is shown.
                        changeCard(payTypeList.get(position));
                    }

                } else {
                    if (listener != null) {
                        listener.onAddCard();
                    }

                    // Closes even when no listener is set, unlike the card rows.
                    dismiss();
                }

            }
        });
        return view;
    }

    public void setListener(ChangeCardDialog.OnPayTypeSelectListener listener) {
        this.listener = listener;
    }

    /**
     * 变卡
     *
     * @param payElement
     */
    private void changeCard(CashierPayTypeItemInfo payElement) {
        String platformId = "800";
        String signNum = payElement.signNum;

        DFChangeCardParams params = new DFChangeCardParams(signNum, platformId);
        // Builds the request map for the "dfpay/changeCard" method from the card's signNum and the
        // fixed platform id.
        Map<String, String> signParams = ApiClientRequestParams.getClientRequestParam(getContext(), "dfpay/changeCard", params);
        // DFChangeCardResult declares no fields, so all that matters is whether onSuccess or
        // onError fires.
        RequestManager.getInstance().postPay(Api.URLS.URL_PAY, signParams, DFChangeCardResult.class, new RequestListener<DFChangeCardResult>() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(DFChangeCardResult result) {
                if (listener != null) {
                    // payElement was taken from payTypeList, so indexOf finds its position; if
                    // equal duplicates exist, the first match is reported.
                    listener.onPayTypeSelected(payElement, payTypeList.indexOf(payElement));
                }

                // The dialog closes only after the server accepts the change. Errors are shown
                // and leave it open.
                dismiss();
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                // Uses the context captured in createView; the dialog stays open so the user can
                // pick again.
                Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Renders each CashierPayTypeItemInfo as a row. The selected index is fixed when the adapter
     * is built and never reassigned.
     */
    private class PayTypeAdapter extends BaseAdapter {
        private Context context;
        private List<CashierPayTypeItemInfo> items;
        private int selectedIndex;
        private int iconSize;

        public int getCount() {
            return this.items == null ? 0 : this.items.size();
        }

        public long getItemId(int position) {
            return (long) position;
        }

        public Object getItem(int position) {
            return this.items == null ? null : this.items.get(position);
        }

        public View getView(int position, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // Rows are recycled: a new view keeps its child lookups in a ViewHolder tag, and a
            // reused view reads them back instead of searching again.
            if (view == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(this.context).inflate(R.layout.wm_payment_type_item, viewGroup, false);
                view.findViewById(R.id.view);
                holder.logo = (NetImageView) view.findViewById(R.id.pay_logo);
                holder.title = (TextView) view.findViewById(R.id.pay_title);
                holder.checkIcon = (ImageView) view.findViewById(R.id.pay_check);
                view.findViewById(R.id.delete_container);
                holder.arrowIcon = (ImageView) view.findViewById(R.id.delete_icon);
                holder.divider = view.findViewById(R.id.divider);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            CashierPayTypeItemInfo payTypeItemInfo = this.items.get(position);
            holder.checkIcon.setVisibility(View.GONE);
            // Both branches set arrow and divider visibility explicitly, so a recycled view never
            // keeps the previous row's state.
            if (payTypeItemInfo.elementType == 1) {
                holder.arrowIcon.setVisibility(View.VISIBLE);
                holder.divider.setVisibility(View.VISIBLE);
                holder.logo.setScaleType(ScalingUtils.ScaleType.FIT_XY);
                holder.logo.setImageResource(R.drawable.cashier_add_card);
                holder.title.setText(payTypeItemInfo.elementName);
            } else {
                holder.arrowIcon.setVisibility(View.GONE);
                holder.divider.setVisibility(View.GONE);
                holder.logo.setScaleType(ScalingUtils.ScaleType.FIT_XY);
                // The card logo loads from the icon URL as an iconSize square, with the small
                // default icon passed as the placeholder.
                holder.logo.setImageUrl(payTypeItemInfo.icon, this.iconSize, this.iconSize, R.drawable.common_list_default_icon_small);
                // Joins the card name and suffix, so "Visa" and "1234" give "Visa(1234)".
                holder.title.setText(payTypeItemInfo.bankCardTitle + "(" + payTypeItemInfo.cardSuffix + ")");
            }

            // Only the row at the initially selected index shows the check mark.
            if (position == this.selectedIndex) {
                holder.checkIcon.setVisibility(View.VISIBLE);
            } else {
                holder.checkIcon.setVisibility(View.GONE);
            }

            return view;
        }

        private PayTypeAdapter(Context context, List<CashierPayTypeItemInfo> items, int selectedIndex) {
            this.context = context;
            this.items = items;
            this.selectedIndex = selectedIndex;
            // A 27 dp logo edge is converted to pixels once and used for both width and height.
            this.iconSize = AndroidUtil.dp2px(context, 27);
        }

        class ViewHolder {
            NetImageView logo;
            TextView title;
            ImageView checkIcon;
            ImageView arrowIcon;
            View divider;

            ViewHolder() {
            }
        }
    }

    public interface OnPayTypeSelectListener {
        /**
         * Called after the server accepts the change, with the chosen card and its index in the
         * list passed to newInstance.
         */
        void onPayTypeSelected(CashierPayTypeItemInfo payTypeDTO, int position);

        /**
         * Called when the add-card row is tapped, just before the dialog closes.
         */
        void onAddCard();
    }
}
