/*
 * Declares the view fields and the confirm-button handler of an offline in-store dialog for
 * ButterKnife binding; the fields stay null until its binder runs.
 */
package com.wm.priberix.views.common.dialog;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.priberix.framework.views.NetImageView;
import com.df.lib.ui.dialog.PlainPriorityDialog;
import com.wm.priberix.R;

public class OfflineInStoreDialog extends PlainPriorityDialog {

  @BindView(R.id.dm_order_notify_goods_pickup_tips)
  TextView mStoreTips;
  @BindView(R.id.dm_common_offline_user_logo)
  NetImageView mStoreLogo;
  @BindView(R.id.dm_common_offline_user_name)
  TextView mStoreName;
  @BindView(R.id.dm_common_offline_store_desc)
  TextView mStoreDesc;
  @BindView(R.id.dm_common_offline_store_distance)
  TextView mStoreDistance;

  @OnClick(R.id.dm_common_offline_dialog_confirm_btn)
  public void onClickConfirm() {
    throw null;
  }

  protected OfflineInStoreDialog() {
    super(null, 0);
  }

}
