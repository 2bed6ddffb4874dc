/*
 * Fills a LinearLayout with small single-line text tags built from strings or from promotion
 * entries. Only the leading tags whose estimated total width stays under the given line width are
 * kept. Both fill methods clear the layout first, skip empty labels, stop at the first tag that
 * would overflow, and build their views through createStyledTextView.
 */
package com.wm.priberix.business.util;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.priberix.framework.R;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.StringUtil;
import com.wm.priberix.business.dto.homepage.PromotionListPo;

import java.util.List;

public class TagViews {

    /**
     * 动态生成标签页面
     */
    public static void fillTags(Context context, LinearLayout layout, int maxLineWidth, List<String> labelItemList, @DrawableRes int drawableRes) {
        // One params object is shared by every tag added, giving each one a 2dp margin on both
        // sides.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = ScreenDimens.getInstance().dp2;
        layoutParams.rightMargin = ScreenDimens.getInstance().dp2;
        layout.removeAllViews();
        if (labelItemList != null && labelItemList.size() > 0) {
            int lineWidthNow = 0;
            for (int i = 0; i < labelItemList.size(); i++) {
                String label = labelItemList.get(i);
                if (StringUtil.isEmpty(label)) continue;
                TextView tvType = createStyledTextView(context, label,drawableRes);

                // Width is estimated, not measured: each tag adds a fixed dp20 plus the label's
                // character width at size 9, which matches the text size set in
                // createStyledTextView. With maxLineWidth 300, tags estimated at 120 and 140 fit
                // for a total of 260. A third tag at 90 reaches 350, so it and every later tag are
                // dropped, even a shorter one.
                lineWidthNow += ScreenDimens.getInstance().dp20;
                lineWidthNow += AndroidUtil.getCharacterWidth(context,label,9);

                // stop once the tags no longer fit in one line
                if (lineWidthNow >= maxLineWidth) {
                    break;
                }

                layout.addView(tvType, layoutParams);
            }
        }
    }

    /**
     * 动态生成标签页面
     */
    public static void fillPromotionTags(Context context, LinearLayout layout, int maxLineWidth, List<PromotionListPo> labelItemList) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = ScreenDimens.getInstance().dp2;
        layoutParams.rightMargin = ScreenDimens.getInstance().dp2;
        layout.removeAllViews();
        if (labelItemList != null && labelItemList.size() > 0) {
            int lineWidthNow = 0;
            for (int i = 0; i < labelItemList.size(); i++) {
                PromotionListPo promotionListPo = labelItemList.get(i);
                // Each list element must be non-null, since its subTypeName is read directly;
                // entries with an empty name are skipped without adding width.
                if (StringUtil.isEmpty(promotionListPo.subTypeName)) continue;
                TextView tvType = createTextView(context, promotionListPo.subTypeName);  //有折扣活动标记

                lineWidthNow += ScreenDimens.getInstance().dp20;
                lineWidthNow += AndroidUtil.getCharacterWidth(context,promotionListPo.subTypeName,9);

                // stop once the tags no longer fit in one line
                if (lineWidthNow >= maxLineWidth) {
                    break;
                }

                layout.addView(tvType, layoutParams);
            }
        }
    }


    /**
     * Promotion tags always use this fixed background, while fillTags lets the caller choose one.
     */
    private static TextView createTextView(Context context, String text) {
        return createStyledTextView(context,text,R.drawable.common_f9e7a4_2);
    }

    private static TextView createStyledTextView(Context context, String text,@DrawableRes int drawableRes) {
        TextView tvType = new TextView(context);
        tvType.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        tvType.setGravity(Gravity.CENTER);
        tvType.setSingleLine(true);
        // 5dp horizontal padding on each side and none vertically.
        tvType.setPadding(ScreenDimens.getInstance().dp5, 0, ScreenDimens.getInstance().dp5, 0);
        tvType.setTextColor(context.getResources().getColor(R.color.color_222222));
        tvType.setBackgroundResource(drawableRes);
        tvType.setText(text);
        return tvType;
    }
}
