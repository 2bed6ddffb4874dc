/*
 * Shows one option chip for a product package or related product, with colors for sellable,
 * selected and unavailable states. ButterKnife binds the chip's views and the image is hidden once
 * at init. bindSellPackage and bindRelatedWare set the title text, and both run through the color
 * and background rules, directly or through setSepcHighlight.
 */
package com.wm.priberix.views.categorypage.waredetail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priberix.framework.R;
import com.priberix.framework.utils.LanguageSelectUtil;
import com.wm.priberix.business.dto.RelatedWareVO;
import com.wm.priberix.business.dto.WareSellPackageVO;

public class WareDetailPackageItemView extends RelativeLayout {
  @BindView(com.priberix.framework.R.id.ll_item) LinearLayout llItem;
  @BindView(com.priberix.framework.R.id.iv_ware) ImageView ivWare;
  @BindView(com.priberix.framework.R.id.tv_title) TextView tvTitle;

  public WareDetailPackageItemView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public WareDetailPackageItemView(Context context) {
    super(context);
    init(context);
  }

  private void init(Context context) {
    View rootView =
        LayoutInflater.from(context).inflate(com.priberix.framework.R.layout.layout_ware_detail_package_item, this);
    ButterKnife.bind(rootView, this);
    // The image view is never shown by this class; chips are text only.
    ivWare.setVisibility(GONE);
  }

  /**
   * Sellable packages get the green text and background; others are grey. There is no separate
   * selected state.
   */
  public void bindSellPackage(@NonNull WareSellPackageVO sellPackage) {
    if (sellPackage.sell) {
      tvTitle.setTextColor(getContext().getResources().getColor(com.priberix.framework.R.color.color_02b87e));
      llItem.setBackgroundResource(com.priberix.framework.R.drawable.common_02b87e_2);
    } else {
      tvTitle.setTextColor(getContext().getResources().getColor(R.color.color_999999));
      llItem.setBackgroundResource(R.drawable.common_f5f5f5_2);
    }
    // Under the zh_HK language key the title gets a leading "+".
    if(LanguageSelectUtil.getLanguageHeaderKey().equals("zh_HK")){
      tvTitle.setText("+"+sellPackage.frontText);
    }else {
      tvTitle.setText(sellPackage.frontText);
    }
  }

  /**
   * Selected when the related ware's skuId matches skuId ignoring case; a null skuId counts as not
   * selected, but relatedWare.skuId itself must be non-null.
   */
  public void bindRelatedWare(@NonNull RelatedWareVO relatedWare, @Nullable String skuId) {
    setSepcHighlight(relatedWare.sell, relatedWare.skuId.equalsIgnoreCase(skuId));
    tvTitle.setText(relatedWare.relatedWareName);
  }

  /**
   * Only a sellable, selected chip is highlighted; sellable-unselected and unsellable chips look
   * the same.
   */
  public void setSepcHighlight(boolean isSell, boolean isChecked) {
    if (isSell) {
      if (isChecked) {
        tvTitle.setTextColor(getContext().getResources().getColor(com.priberix.framework.R.color.color_02b87e));
        llItem.setBackgroundResource(R.drawable.common_1aff680a_2);
      } else {
        tvTitle.setTextColor(getContext().getResources().getColor(R.color.color_999999));
        llItem.setBackgroundResource(R.drawable.common_f5f5f5_2);
      }
    } else {
      tvTitle.setTextColor(getContext().getResources().getColor(R.color.color_999999));
      llItem.setBackgroundResource(R.drawable.common_f5f5f5_2);
    }
  }
}
