package com.wm.priberix.views.common.dialog;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.priberix.framework.views.NetImageView;
import com.df.lib.ui.dialog.PlainPriorityDialog;

/**
 * Dialog with store tips, logo, name, description and distance. The views are bound through
 * OfflineInStoreDialog_ViewBinding.
 */
public class OfflineInStoreDialog extends PlainPriorityDialog {

  @BindView(2131297932)
  TextView mStoreTips;
  @BindView(2131297930)
  NetImageView mStoreLogo;
  @BindView(2131297931)
  TextView mStoreName;
  @BindView(2131297928)
  TextView mStoreDesc;
  @BindView(2131297929)
  TextView mStoreDistance;

  @OnClick(2131297927)
  public void onClickConfirm() {
    throw null;
  }

  protected OfflineInStoreDialog() {
    super(null, 0);
  }

}
