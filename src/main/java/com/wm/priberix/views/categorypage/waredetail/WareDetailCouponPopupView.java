/*
 * Shows a popup with a list that mixes section labels and coupon rows. It can also claim a coupon
 * through a network request. initView() inflates the content, wires the close button, and hands
 * the content to the base popup through getContentView(). bind() shows the popup and stores the
 * page and item list that the adapter and the click listener read. A tap on a row's claim control
 * first checks the login state, then posts the coupon's taskId. On success it refreshes the list
 * and may show a toast. The items list, boundPage and adapter are the shared state between these
 * paths.
 */
package com.wm.priberix.views.categorypage.waredetail;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.df.lib.ui.toast.ToastUtils;
import com.priberix.framework.BasePage;
import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.listener.RequestListener;
import com.google.gson.JsonObject;
import com.wm.priberix.R;
import com.wm.priberix.business.api.BusinessApi;
import com.wm.priberix.business.dto.WareCouponListBean;
import com.wm.priberix.business.dto.WareDrawCoupon;
import com.wm.priberix.business.user.UserManager;
import com.wm.priberix.business.util.LoginDialogUtil;
import com.wm.priberix.pages.mine.user.DMLoginPage;
import com.wm.priberix.views.categorypage.CouponListItemView;

import java.util.List;

/**
 * Bottom sheet listing coupons. Integer items become section labels and WareCouponListBean items
 * become coupon rows. bind() must run before any click, because the adapter and boundPage are set
 * there.
 */
public class WareDetailCouponPopupView extends WareBasePopupView {

  /**
   * Inflated without a parent and returned by getContentView(), so the base popup decides where it
   * is attached.
   */
  View contentRoot;
  CouponListAdapter adapter;
  ImageView closeButton;
  ListView listView;
  /**
   * Set in bind(); passed to every coupon row and used for the navigator in the expired-session
   * branch.
   */
  BasePage boundPage;
  /**
   * Held by reference, not copied, so the adapter always reads the caller's current list; entries
   * must be Integer label codes or WareCouponListBean objects.
   */
  List<Object> items;

  /**
   * One listener instance is shared by every coupon row the adapter creates or rebinds.
   */
  private CouponListItemView.OnCouponClickListener itemClickListener = new CouponListItemView.OnCouponClickListener() {
    @Override
    public void onReceiveClick(View v, final WareCouponListBean couponBean) {

      // A logged-out user goes to the login page and the popup closes; no claim request is sent.
      if (!UserManager.getInstance().isLoggedIn()) {
        DMLoginPage.actionToLogin();
        animateHide();
        return;
      }

      // A logged in but expired session gets the bind phone dialog instead. This uses boundPage, so
      // bind() must have run first.
      if (UserManager.getInstance().isLoginExpired()) {
        LoginDialogUtil.showBindPhoneDialog(getContext(), boundPage.getNavigator());
        animateHide();
        return;
      }

      drawCoupon(couponBean);
    }
  };


  public WareDetailCouponPopupView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView();
  }

  public WareDetailCouponPopupView(Context context) {
    super(context);
    initView();
  }

  private void initView() {
    contentRoot = inflater.inflate(R.layout.view_popup_quan_list, null);
    View topLayout = contentRoot.findViewById(R.id.top_layout);
    closeButton = (ImageView) contentRoot.findViewById(R.id.close_imageview);
    listView = (ListView) contentRoot.findViewById(R.id.lv_coupon_list);

    // The close button only animates the popup away; nothing is reset, so a later bind() replaces
    // the page, items and adapter.
    closeButton.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        animateHide();
      }
    });

    setFromBottomOrTop(true);
  }

  @Override
  public View getContentView() {
    return contentRoot;
  }


  /**
   * Must be called before the list can show anything, since the adapter is created only here; each
   * call builds a fresh adapter over the new list.
   */
  public void bind(BasePage page, List<Object> items) {
    // The popup is shown before the fields are set, so the list stays without an adapter until the
    // last line of this method.
    super.show(page);
    this.boundPage = page;
    this.items = items;

    adapter = new CouponListAdapter();
    listView.setAdapter(adapter);
  }

  private void drawCoupon(final WareCouponListBean couponBean) {
    JsonObject params = new JsonObject();
    // Only the coupon's taskId is sent, as a JSON object serialized to a string body, e.g.
    // {"taskId":...}.
    params.addProperty("taskId", couponBean.taskId);

    RequestManager.getInstance().post(BusinessApi.WareDetail.drawCouponUrl,
            params.toString(),
            WareDrawCoupon.class,
            new RequestListener<WareDrawCoupon>() {
              @Override
              public void onLoading() {

              }

              @Override
              public void onSuccess(WareDrawCoupon bean) {
                // A null response body leaves the list and the coupon untouched and shows no
                // message.
                if (bean != null) {
                  // couponBean is the same object stored in items, so the refresh below rebinds
                  // every row from items and shows any change made to it here.
                  WareCouponListBean.mergeDrawCoupon(couponBean, bean);
                  // Guards against a response that arrives when no adapter exists.
                  if (adapter != null) {
                    adapter.notifyDataSetChanged();
                  }

                  // The success toast appears only when the server sent a non-empty result text.
                  if (!TextUtils.isEmpty(bean.result)) {
                    ToastUtils.showSuccess(getContext(), bean.result, Toast.LENGTH_SHORT);
                  }
                }
              }

              @Override
              public void onError(String errorCode, String errorDesc) {
                // An error with an empty description fails silently; nothing in the list changes
                // on error.
                if (!TextUtils.isEmpty(errorDesc)) {
                  ToastUtils.showError(getContext(), errorDesc, Toast.LENGTH_SHORT);
                }
              }
            });
  }

  /**
   * Reads the popup's items directly, so items must be non-null whenever the ListView asks for
   * rows.
   */
  class CouponListAdapter extends BaseAdapter {

    @Override
    public int getCount() {
      return items.size();
    }

    @Override
    public Object getItem(int position) {
      return items.get(position);
    }

    @Override
    public long getItemId(int position) {
      // The position serves as the id, so ids are stable only while the list's order is unchanged.
      return position;
    }

    @Override
    public int getViewTypeCount() {
      // Two view types let the ListView recycle label rows and coupon rows in separate pools, so
      // getView never receives a recycled view of the other kind.
      return 2;
    }

    @Override
    public int getItemViewType(int position) {
      // Any Integer is a label (type 0); everything else is type 1 and is cast to
      // WareCouponListBean in getView, so an entry of another class throws ClassCastException
      // there.
      return items.get(position) instanceof Integer ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      Object object = items.get(position);
      int type = getItemViewType(position);
      // New label views keep their holder in the view's tag so a recycled label needs no further
      // findViewById calls; coupon rows need no holder because the row view itself is rebound.
      if (convertView == null) {
        switch (type) {
          case 0:
            convertView = inflater.inflate(R.layout.view_coupon_label_item, parent, false);
            LabelViewHolder holder = new LabelViewHolder(convertView);
            convertView.setTag(holder);
            holder.bindLabel((Integer) object);
            break;
          case 1:
            CouponListItemView itemView = new CouponListItemView(getContext());
            convertView = itemView;
            itemView.setWareData(boundPage, (WareCouponListBean) object, itemClickListener);
            break;
        }
      } else {
        switch (type) {
          case 0:
            LabelViewHolder holder = (LabelViewHolder) convertView.getTag();
            holder.bindLabel((Integer) object);
            break;
          case 1:
            CouponListItemView itemView = (CouponListItemView) convertView;
            itemView.setWareData(boundPage, (WareCouponListBean) object, itemClickListener);
            break;
        }
      }

      return convertView;
    }


  }

  class LabelViewHolder {
    private TextView titleView;
    private TextView subtitleView;

    public LabelViewHolder(View view) {
      titleView = (TextView) view.findViewById(R.id.tv_item_title);
      subtitleView = (TextView) view.findViewById(R.id.tv_item_sub_title);
    }

    /**
     * Both texts are cleared first so a recycled label does not keep old text; 0 sets the title
     * only, 2 sets title and subtitle, and any other value, 1 included, leaves the row blank.
     */
    public void bindLabel(int label) {
      titleView.setText("");
      subtitleView.setText("");
      switch (label) {
        case 0:
          titleView.setText(getContext().getString(R.string.text_can_use_coupons));
          break;
        case 2:
          titleView.setText(getContext().getString(R.string.text_can_get_coupons));
          subtitleView.setText(getContext().getString(R.string.text_can_not_get_coupons_tips));
          break;
      }
    }
  }
}
