/*
 * Adapter for an animated expandable list of Classify2 categories, each group holding Classify3
 * children. setGroups copies the given groups into the adapter's own list. setSelection stores the
 * selected group and child, plus the group indices just above and below the selected group. Group
 * rows are styled from that selection: the selected group is bold, wider and on its own
 * background, while other groups are grey. Child rows mark the selected child with coloured text
 * and a tag icon, and the last child gets its own background and no divider.
 */
package com.wm.priberix.pages.category.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.priberix.framework.R;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.LanguageSelectUtil;
import com.priberix.framework.utils.StringUtil;
import com.priberix.framework.views.NetImageView;
import com.wm.priberix.business.dto.Classify2;
import com.wm.priberix.business.dto.Classify3;
import com.wm.priberix.views.common.AnimatedExpandableListView;

import java.util.ArrayList;
import java.util.List;

public class CategoryExpandableAdapter extends AnimatedExpandableListView.AnimatedExpandableBaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<Classify2> groups;
    /**
     * Neighbours of selectedGroup, derived in setSelection; they may fall outside the group range,
     * which only means no row matches them.
     */
    private int previousGroup;
    private int selectedGroup;
    private int nextGroup;
    private int selectedChild;
    /**
     * Row sizes in pixels from dp: unselected groups are 94x48, and the selected group and
     * children are 106x48. Params that share a size are still separate objects.
     */
    private LayoutParams adjacentGroupParams;
    private LayoutParams groupParamsSmall;
    private LayoutParams childParams;
    private LayoutParams expandedChildParams;
    private LayoutParams selectedGroupParams;

    public CategoryExpandableAdapter(Context context) {
        this.context = context;
        groups = new ArrayList<>();
        inflater = LayoutInflater.from(context);
        int normalGroupWidth = AndroidUtil.dp2px(context, 94);
        int normalGroupHeight = AndroidUtil.dp2px(context, 48);

        groupParamsSmall = new LayoutParams(normalGroupWidth, normalGroupHeight);
        adjacentGroupParams = new LayoutParams(normalGroupWidth, normalGroupHeight);
        childParams = new LayoutParams(AndroidUtil.dp2px(context, 106), AndroidUtil.dp2px(context, 48));
        expandedChildParams = new LayoutParams(AndroidUtil.dp2px(context, 106), AndroidUtil.dp2px(context, 48));
        selectedGroupParams = new LayoutParams(AndroidUtil.dp2px(context, 106), AndroidUtil.dp2px(context, 48));
        AndroidUtil.dp2px(context, 3);
        AndroidUtil.dp2px(context, 6);
        AndroidUtil.dp2px(context, 5);
    }

    /**
     * True only when both indices match the stored selection, so a child with the same index in
     * another group stays unselected.
     */
    private boolean isChildSelected(int groupPosition, int childPosition) {
        return (selectedGroup == groupPosition) && (selectedChild == childPosition);
    }

    public void setGroups(List<Classify2> groups) {
        // The internal list is cleared and refilled rather than replaced, so the adapter keeps its
        // own list; null leaves it empty.
        this.groups.clear();
        if (groups != null) {
            this.groups.addAll(groups);
        }
        notifyDataSetChanged();
    }

    public void setSelection(int group, int child) {
        // Indices are stored as given without range checks; selecting group 3, child 1 stores
        // previous 2 and next 4, and the refresh restyles every row.
        selectedGroup = group;
        previousGroup = selectedGroup - 1;
        nextGroup = selectedGroup + 1;
        selectedChild = child;
        notifyDataSetChanged();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).categoryName;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, final ViewGroup parent) {
        Classify2 group = null;
        if (groupPosition < groups.size()) {
            group = groups.get(groupPosition);
        }
        View rowView = inflater.inflate(R.layout.item_category_expandable_group, parent, false);

        if (group != null) {

            TextView titleTextView = (TextView) rowView.findViewById(R.id.tv_channel_title);
            NetImageView imageView = (NetImageView) rowView.findViewById(R.id.iv_channel_icon);

            if (titleTextView == null || imageView == null) {
                return rowView;
            }

            // The icon is shown only when the group has an image path.
            if (!StringUtil.isEmpty(group.categoryImgPathReal)) {
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageUrl(group.categoryImgPathReal);
            } else {
                imageView.setVisibility(View.GONE);
            }
            titleTextView.setText(TextUtils.isEmpty(group.categoryName) ? "" : group.categoryName);
            // English text is left-aligned; other languages keep the layout's own gravity, since
            // the row is new each time.
            if (LanguageSelectUtil.isCurrentEnglish()) {
                titleTextView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            }

            // Unselected groups get grey normal text on a light background. Neighbours of the
            // selected group get groupParamsSmall, which has the same size as the default params
            // here.
            if (selectedGroup != groupPosition) {
                titleTextView.setTextColor(context.getResources().getColor(R.color.color_666666));
                titleTextView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

                rowView.setBackgroundResource(R.color.color_f5f5f5);

                rowView.setLayoutParams(adjacentGroupParams);

                if (groupPosition == previousGroup) {
                    rowView.setLayoutParams(groupParamsSmall);
                } else if (groupPosition == nextGroup) {
                    rowView.setLayoutParams(groupParamsSmall);
                }
            } else {
                // A selected group without children always looks collapsed; one with children
                // follows isExpanded for both background and size.
                boolean hasNoChildren = hasNoChildren(groupPosition);
                if (hasNoChildren) {
                    titleTextView.setTextColor(context.getResources().getColor(R.color.black_222));
                    titleTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                    rowView.setBackgroundResource(R.drawable.category_group_row_collapsed_bg);
                    rowView.setLayoutParams(selectedGroupParams);

                } else {
                    titleTextView.setTextColor(context.getResources().getColor(R.color.black_222));
                    titleTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                    rowView.setBackgroundResource(isExpanded ? R.drawable.category_group_row_expanded_bg : R.drawable.category_group_row_collapsed_bg);

                    rowView.setLayoutParams(isExpanded ? expandedChildParams : selectedGroupParams);
                }

            }

        }

        return rowView;
    }

    @Override
    public View getChildItemView(final int groupPosition, final int childPosition, boolean isLast, View convertView, ViewGroup parent) {
        View rowView = inflater.inflate(R.layout.item_category_expandable_child, parent, false);
        try {
            Classify3 child = groups.get(groupPosition).childCategoryList.get(childPosition);
            if (child != null) {
                View tagIcon = rowView.findViewById(R.id.v_tag);
                View line = rowView.findViewById(R.id.v_light_split_range);
                TextView text = (TextView) rowView.findViewById(R.id.tv_channel_title);

                text.setText(child.categoryName);

                Typeface typeface = text.getTypeface();
                text.setTypeface(typeface, Typeface.NORMAL);

                boolean isSelectedChild = isChildSelected(groupPosition, childPosition);

                if (LanguageSelectUtil.isCurrentEnglish()) {
                    text.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                }
                // The selected child's text uses color_005b48, and every other child's text is
                // black.
                text.setTextColor(context.getResources().getColor(isSelectedChild ? R.color.color_005b48 : R.color.black_222));

                // The last child hides its divider and uses the last-row background and
                // expandedChildParams, which have the same 106x48 size as childParams.
                line.setVisibility(isLast ? View.INVISIBLE : View.VISIBLE);
                tagIcon.setBackgroundResource(isSelectedChild ? R.drawable.category_child_tag_selected : R.drawable.category_child_tag);
                rowView.setBackgroundResource(isLast ? R.drawable.category_child_row_last_bg : R.drawable.category_child_row_bg);

                rowView.setLayoutParams(isLast ? expandedChildParams : childParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rowView;
    }

    private boolean hasNoChildren(int groupPosition) {
        // Null and empty child lists both count as no children; getChildItemCount and the
        // selected-group styling rely on this.
        List<Classify3> children = groups.get(groupPosition).childCategoryList;
        return (children == null || children.size() == 0);
    }

    @Override
    public int getChildItemCount(int groupPosition) {
        // Returns 0 instead of reading a null list.
        return hasNoChildren(groupPosition) ? 0 : groups.get(groupPosition).childCategoryList.size();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public boolean hasStableIds() {
        // The ids are the positions themselves, and they are reported as stable.
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child can be clicked, whether or not it is selected.
        return true;
    }
}
