/*
 * Renders one ware row: a square thumbnail with corner tags, the name, a price with an optional
 * struck-through market price, and a row of promotion tag labels. setData fills all of it from a
 * WareListVO. A tap on the choose-count icon reports the ware, the position given to setListener
 * and the thumbnail view to the listener. Because the listener and position are read when the tap
 * happens, setListener may be called before or after setData.
 */
package com.wm.priberix.pages.mine.user.view;

import android.content.Context;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.StringUtil;
import com.priberix.framework.views.NetImageView;
import com.priberix.framework.R;
import com.wm.priberix.business.dto.PromotionInfoVO;
import com.wm.priberix.business.dto.PromotionWareVO;
import com.wm.priberix.business.dto.my.WareListVO;
import com.wm.priberix.views.TagsImageView;

import java.util.List;

public class SimilarityItemView extends FrameLayout {

  public interface OnWareClickListener {

    /**
     * Receives the ware, the row position from setListener and the thumbnail view.
     */
    void onWareClick(WareListVO wareListVO, int position, TagsImageView tagsImageView);
  }

  private final Context context;
  /**
   * Thumbnail edge in pixels, converted once from 75 dp for the device density.
   */
  private final int thumbSize;
  private int listenerPosition;
  private OnWareClickListener listener;

  @BindView(R.id.collection_image)
  TagsImageView collectionImage;
  @BindView(R.id.collect_product_name)
  TextView collectProductName;
  @BindView(R.id.collection_pro_tags)
  LinearLayout collectionProTags;
  @BindView(R.id.collect_product_price)
  TextView collectProductPrice;
  @BindView(R.id.collect_gray_price)
  TextView collectGrayPrice;
  @BindView(R.id.collection_choose_count)
  ImageView collectionChooseCount;

  public SimilarityItemView(@NonNull Context context) {
    super(context);
    this.context = context;
    inflate(context, R.layout.search_my_collection_item_view, this);
    ButterKnife.bind(this, this);
    thumbSize = AndroidUtil.dp2px(context, 75);
  }

  /**
   * A null ware leaves the row showing whatever it showed before.
   */
  public void setData(final WareListVO ware) {
    if (ware != null) {
      collectionImage.setImageUrl(ware.wareImg, thumbSize, thumbSize,
          NetImageView.NetImageType.DEFAULT_SQUARE_300);
      collectionImage.setImageTags(ware.cornerMarkImgList);
      collectProductName.setText(StringUtil.isEmpty(ware.wareName) ? "" : ware.wareName);
      // A ready-made priceDisplay is shown as is. Otherwise the price is built from
      // promotionWareVO.unitProPrice in hundredths through the price_yuan format, e.g. 1999
      // becomes 19.99, and it is 0 when there is no promotion data.
      if (TextUtils.isEmpty(ware.priceDisplay)) {
        try {
          long price = ware.promotionWareVO != null ? ware.promotionWareVO.unitProPrice : 0;
          String priceStr = context.getString(R.string.price_yuan,
              StringUtil.get2Decimals(Double.valueOf(price * 0.01)));
          SpannableString spanPrice = new SpannableString(priceStr);
          // The first character gets the priceFirstTextViewStyle appearance and the rest gets the
          // normal style.
          spanPrice.setSpan(new TextAppearanceSpan(context, R.style.priceFirstTextViewStyle), 0, 1,
              Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
          spanPrice
              .setSpan(new TextAppearanceSpan(context, R.style.priceNormalTextViewStyle), 1,
                  priceStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
          collectProductPrice.setText(spanPrice);
          // When promotionWareVO is null no struck-through price is shown.
          if (ware.promotionWareVO != null && ware.promotionWareVO.showLinePrice) {
            String grayPriceStr = context.getString(R.string.price_yuan, StringUtil.get2Decimals(
                Double.valueOf(ware.promotionWareVO.marketPrice * 0.01)));
            collectGrayPrice.setText(grayPriceStr);
            // Setting the flags replaces any others on the paint, leaving only strike-through and
            // anti-aliasing.
            collectGrayPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            collectGrayPrice.setVisibility(VISIBLE);
          } else {
            collectGrayPrice.setVisibility(GONE);
          }
        } catch (Exception e) {
          e.printStackTrace();
          // Any failure while formatting or styling the price falls back to a fixed zero-price
          // text.
          collectProductPrice.setText("$0.00");
        }
      } else {
        collectProductPrice.setText(ware.priceDisplay);
        collectGrayPrice.setVisibility(GONE);
      }

      // Tags are rebuilt on each setData call so that a reused row does not keep tags from an
      // earlier ware.
      collectionProTags.removeAllViews();
      addPromotionTags(ware.promotionWareVO, collectionProTags);
      collectionChooseCount.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          if (listener != null) {
            listener.onWareClick(ware, listenerPosition, collectionImage);
          }
        }
      });
    }
  }

  /**
   * Stores the listener and the position reported with each tap; with a null listener, taps do
   * nothing.
   */
  public void setListener(OnWareClickListener listener, int listenerPosition) {
    this.listener = listener;
    this.listenerPosition = listenerPosition;
  }

  private void addPromotionTags(PromotionWareVO item, LinearLayout tagsView) {
    // Returns without adding tags when there is no promotion data or no target layout.
    if (item == null) {
      return;
    }
    if (tagsView == null) {
      return;
    }
    if (tagsView.getChildCount() != 0) {
      tagsView.removeAllViews();
    }
    List<PromotionInfoVO> promotionInfoVOS = item.promotionInfoList;
    if (promotionInfoVOS == null || promotionInfoVOS.size() == 0) {
      return;
    }
    for (PromotionInfoVO promotionInfoVO : promotionInfoVOS) {
      // Only entries with a non-empty proTag produce a label, and labels follow list order.
      if (!StringUtil.isEmpty(promotionInfoVO.displayInfo.proTag)) {
        addPromotionTag(promotionInfoVO.proType, promotionInfoVO.displayInfo.proTag,
            tagsView);
      }
    }
  }

  private void addPromotionTag(String type, String promotionText, LinearLayout proTagsView) {
    TextView tagView = new TextView(context);
    tagView.setText(promotionText);
    tagView.setTextColor(context.getResources().getColor(com.priberix.framework.R.color.black_222));
    tagView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
    tagView.setGravity(Gravity.CENTER);
    if (!StringUtil.isEmpty(type) && type
        .equalsIgnoreCase("单品买赠促销")) {
      tagView.setBackground(context.getResources().getDrawable(com.priberix.framework.R.drawable.common_f9e7a4_2));
    } else {
      tagView.setBackground(context.getResources().getDrawable(com.priberix.framework.R.drawable.common_f9e7a4_2));
    }
    // Padding is in pixels: 10 left and right, 2 top and bottom.
    tagView.setPadding(10, 2, 10, 2);
    // The first label uses the default layout parameters, and each later one gets a 5 px left
    // margin to space it from the previous label.
    if (proTagsView.getChildCount() != 0) {
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
          LayoutParams.WRAP_CONTENT);
      params.leftMargin = 5;
      tagView.setLayoutParams(params);
    }
    proTagsView.addView(tagView);
  }
}
