/*
 * Feeds an expandable list of payment groups: each group is a CashierPayGroupView header with one
 * CashierPayChildView row per pay type. setData and setDataMergeHidden rebuild the groups list in
 * two different ways. disablePayWay and setSelectedPayWay edit the pay type objects in place and
 * then redraw. The navigator passed to either setter is handed to every child row, and
 * filterHidden decides whether the last row of the last group is drawn as the end of the card.
 */
package com.wm.priberix.pages.pay.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.priberix.garouter.navigator.GANavigator;
import com.wm.priberix.business.dto.pay.CashierGroupPayInfo;
import com.wm.priberix.business.dto.pay.CashierPayTypeInfo;
import com.wm.priberix.pages.pay.view.CashierPayChildView;
import com.wm.priberix.pages.pay.view.CashierPayGroupView;

import java.util.ArrayList;
import java.util.List;

public class CashierPayExpandableAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<CashierGroupPayInfo> groups;
    private GANavigator navigator;
    /**
     * Set from setData's flag and cleared by setDataMergeHidden; getChildView reads it when
     * computing isLast.
     */
    private boolean filterHidden;

    public CashierPayExpandableAdapter(Context context) {
        this.context = context;
        groups = new ArrayList<>();
    }

    public void setData(List<CashierGroupPayInfo> dataList, GANavigator navigator, boolean isDataIncludeHiddenMethods) {
        groups.clear();
        this.navigator = navigator;
        filterHidden = isDataIncludeHiddenMethods;
        // Groups are copied in order until the first hidden one, where the loop breaks. Later
        // groups are dropped whether hidden or not, so [A, B, hidden C, D] keeps [A, B].
        if (filterHidden) {
            for (CashierGroupPayInfo groupPayInfo : dataList) {
                if (groupPayInfo.isHidden) {
                    break;
                } else {
                    groups.add(groupPayInfo);
                }
            }
        } else {
            groups.addAll(dataList);
        }
        notifyDataSetChanged();
    }

    @Override
    public CashierPayTypeInfo getChild(int groupPosition, int childPosition) {
        CashierGroupPayInfo group = groups.get(groupPosition);
        // Returns null for a group without pay types; getChildrenCount reports zero for the same
        // groups.
        if (group.payTypeInfosByGroup == null || group.payTypeInfosByGroup.isEmpty()) {
            return null;
        }
        return group.payTypeInfosByGroup.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = new CashierPayChildView(context);
        }
        CashierPayChildView view = (CashierPayChildView) convertView;
        // True only in filtered mode for the final row of the final group; the child view then
        // leaves its bottom corners square.
        boolean isLast = filterHidden && groupPosition == getGroupCount() - 1 && isLastChild;
        view.setData(getChild(groupPosition, childPosition), navigator, getChildrenCount(groupPosition), childPosition, isLast);
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<CashierPayTypeInfo> list = groups.get(groupPosition).payTypeInfosByGroup;
        return list == null ? 0 : list.size();
    }

    @Override
    public CashierGroupPayInfo getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups == null ? 0 : groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = new CashierPayGroupView(context);
        }
        CashierPayGroupView view = (CashierPayGroupView) convertView;
        view.setData(getGroup(groupPosition));
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, so they change whenever the groups are rebuilt.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * 向已有折叠组中加入对应组的支付方式
     */
    public void setDataMergeHidden(List<CashierGroupPayInfo> orders, GANavigator navigator) {
        groups.clear();
        this.navigator = navigator;
        filterHidden = false;
        int position = 0;
        // position stays 0 when no group is hidden and also when the very first group is hidden.
        for (int i = 0; i < orders.size(); i++) {
            CashierGroupPayInfo groupPayInfo = orders.get(i);
            if (groupPayInfo.isHidden) {
                position = i;
                break;
            } else {
                groups.add(groupPayInfo);
            }
        }

        // In both of those cases every group is shown unmerged.
        if (position == 0) {
            groups.clear();
            groups.addAll(orders);
        } else {
            // The visible group just before the first hidden one absorbs the children of every
            // later group, hidden or not. For [A, B, hidden C, D], B gets C's and D's pay types
            // appended. That list belongs to the caller's B object, so the passed-in data is
            // changed.
            CashierGroupPayInfo targetPayInfo = groups.get(position - 1);
            if (targetPayInfo.payTypeInfosByGroup == null) {
                targetPayInfo.payTypeInfosByGroup = new ArrayList<>();
            }
            for (int i = position; i < orders.size(); i++) {
                CashierGroupPayInfo groupPayInfo = orders.get(i);
                if (groupPayInfo.payTypeInfosByGroup != null && groupPayInfo.payTypeInfosByGroup.size() > 0) {
                    targetPayInfo.payTypeInfosByGroup.addAll(groupPayInfo.payTypeInfosByGroup);
                }
            }
        }
        notifyDataSetChanged();
    }

    // 禁用某个支付方式
    public void disablePayWay(int payway) {
        // Marks only the first pay type with this payWay with code "-1", then stops. Groups with a
        // null child list are skipped.
        boolean found = false;
        for (CashierGroupPayInfo groupPayInfo : groups) {
            if (groupPayInfo.payTypeInfosByGroup == null) {
                continue;
            }
            for (CashierPayTypeInfo payTypeInfo : groupPayInfo.payTypeInfosByGroup) {
                if (payTypeInfo.payWay == payway) {
                    payTypeInfo.code = "-1";
                    found = true;
                    break;
                }
            }
            if (found) {
                break;
            }
        }
        // Redraws even when no pay type matched.
        notifyDataSetChanged();
    }

    /**
     * Checks the pay type with this payWay and unchecks the others.
     */
    public void setSelectedPayWay(int payWay) {
        for (CashierGroupPayInfo groupPayInfo : groups) {
            if (groupPayInfo.payTypeInfosByGroup == null) {
                continue;
            }
            for (CashierPayTypeInfo payTypeInfo : groupPayInfo.payTypeInfosByGroup) {
                // Each pay type whose payWay matches is checked, and every other one in all groups
                // is unchecked.
                payTypeInfo.isChecked = payTypeInfo.payWay == payWay;
            }
        }
        notifyDataSetChanged();
    }
}
