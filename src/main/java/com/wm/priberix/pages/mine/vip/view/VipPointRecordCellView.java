/*
 * Fills one row of a points list from either a growth record or a bonus-points item, showing a
 * title, a subtitle and an amount. The isFirst and isLast flags pick a rounded top or bottom
 * background and hide the divider under the last row, so neighbouring cells read as one card. Each
 * constructor inflates the layout and binds the views through ButterKnife before any bind method
 * can run.
 */
package com.wm.priberix.pages.mine.vip.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priberix.framework.utils.StringUtil;
import com.priberix.module.msgcenter.R;
import com.wm.priberix.business.dto.BonusPointsBean;
import com.wm.priberix.business.dto.VipGrowthRecordVO;

public class VipPointRecordCellView extends FrameLayout {

    private LayoutInflater inflater;
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_subtitle)
    TextView tvSubtitle;
    @BindView(R.id.tv_point)
    TextView tvPoint;
    @BindView(R.id.v_divider_line)
    View vDivider;

    public VipPointRecordCellView(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public VipPointRecordCellView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public VipPointRecordCellView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_vip_point_record_cell, this);
        ButterKnife.bind(this, this);
    }

    public void bindGrowthRecord(VipGrowthRecordVO growthRecord, boolean isFirst, boolean isLast) {
        // A null record leaves whatever the cell showed before.
        if (growthRecord == null) {
            return;
        }
        tvTitle.setText(growthRecord.businessDesc);
        tvSubtitle.setText(growthRecord.time);
        tvPoint.setText(growthRecord.getPointStr());
        String color = growthRecord.amountColor;
        // A color without a leading # gets one, so "FF680A" becomes "#FF680A". An empty value
        // keeps the current text color, and an unparsable one is ignored.
        if (!StringUtil.isEmpty(color)) {
            if (!color.startsWith("#")) {
                color = "#" + color;
            }
            try {
                tvPoint.setTextColor(Color.parseColor(color));
            } catch (Exception e) {}
        }

        if (isLast) {
            vDivider.setVisibility(View.INVISIBLE);
        } else {
            vDivider.setVisibility(View.VISIBLE);
        }
        // The background is set to white first and then replaced by a rounded drawable. A row that
        // is both first and last ends with the bottom drawable, because that one is set last.
        rlRoot.setBackgroundColor(Color.WHITE);
        if (isFirst) {
            rlRoot.setBackgroundResource(com.priberix.framework.R.drawable.common_white_8_top);
        }
        if (isLast) {
            rlRoot.setBackgroundResource(com.priberix.framework.R.drawable.common_white_8_bottom);
        }
    }

    public void bindBonusPoints(BonusPointsBean item, boolean focusUsablePoint, boolean isLast) {
        if (item == null) {
            return;
        }
        tvTitle.setText(item.tradeDesc);
        if (focusUsablePoint) {
            tvSubtitle.setText(item.expireDateContent);
            // Concatenation turns the int into text; passing the int directly would pick the
            // resource-id overload of setText.
            tvPoint.setText("" + item.usablePoints);
            tvPoint.setTextColor(Color.parseColor("#FF222222"));
        } else {
            // Otherwise the row shows time and pointsStr, using the highlight color only when
            // income is 1.
            tvSubtitle.setText(item.time);
            tvPoint.setText(item.pointsStr);
            if (item.income == 1) {
                tvPoint.setTextColor(Color.parseColor("#FFFF680A"));
            } else {
                tvPoint.setTextColor(Color.parseColor("#FF222222"));
            }
        }
        rlRoot.setBackgroundColor(Color.WHITE);
        // Only the last row gets a rounded shape here; this method has no top-rounding case.
        if (isLast) {
            vDivider.setVisibility(View.INVISIBLE);
            rlRoot.setBackgroundResource(com.priberix.framework.R.drawable.common_white_8_bottom);
        } else {
            vDivider.setVisibility(View.VISIBLE);
        }
    }
}
