/*
 * Shows the date header of a group of history rows and, in edit mode, a checkbox that selects the
 * whole group. setData sets the date, the mode and the checkbox state. Clicks on the checkbox area
 * go to onGroupViewClicked, which reports to the GroupCheckListener given to
 * setOnGroupClickListener.
 */
package com.wm.priberix.pages.mine.user.view;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.priberix.framework.utils.DMLog;
import com.wm.priberix.R;
import com.wm.priberix.business.dto.my.TrackWareInfo;

public class FootPrintGroupView extends FrameLayout {

    @BindView(R.id.check_box)
    CheckBox checkBox;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.check_box_layout)
    RelativeLayout checkBoxLayout;
    private GroupCheckListener listener;
    private boolean editMode;

    public FootPrintGroupView(Context context) {
        super(context);
        inflate(context, R.layout.view_foot_print_group, this);
        ButterKnife.bind(this, this);
    }

    @OnClick(R.id.check_box_layout)
    public void onGroupViewClicked() {
        if (editMode) {
            checkBox.setChecked(!checkBox.isChecked());
        }
        if (listener != null) {
            listener.onCheckChanged(checkBox.isChecked());
        }
    }

    public void setData(boolean editMode, TrackWareInfo trackWareInfo) {
        this.editMode = editMode;
        tvTime.setText(trackWareInfo.date);
        // In edit mode the checkbox area is shown and seeded from isAllCheckByDate; otherwise it
        // is hidden.
        if (editMode) {
            checkBoxLayout.setVisibility(VISIBLE);
            checkBox.setChecked(trackWareInfo.isAllCheckByDate);
        } else {
            checkBoxLayout.setVisibility(GONE);
        }
    }

    public void setOnGroupClickListener(GroupCheckListener listener) {
        this.listener = listener;
    }

    public void setText(String date) {
        // Logs the date at error level through DMLog before showing it.
        DMLog.e("myfootprintview", date);
        tvTime.setText(date);
    }

    public interface GroupCheckListener {

        void onCheckChanged(boolean checked);
    }
}
