/*
 * Fades in the child rows of a group as it expands. expandGroup marks the group in the adapter's
 * animatingGroups before expanding; the adapter's final getChildView starts a staggered fade on
 * each child it builds for a marked group, and layoutChildren clears every mark after the layout
 * pass that follows. Adapters that are not AnimatedExpandableBaseAdapter expand without animation.
 */
package com.wm.priberix.views.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

import java.util.HashSet;
import java.util.Set;

/**
 * Expandable list whose children fade in when their group is expanded. Adapters extend
 * {@link AnimatedExpandableBaseAdapter} and give their children through getChildItemView and
 * getChildItemCount.
 */
public class AnimatedExpandableListView extends ExpandableListView {

    private static final long ANIMATION_DURATION = 200;

    public AnimatedExpandableListView(Context context) {
        super(context);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean expandGroup(int groupPosition) {
        // Already-expanded groups are not marked, so expanding them again replays no fade.
        if (getExpandableListAdapter() instanceof AnimatedExpandableBaseAdapter && !isGroupExpanded(groupPosition)) {
            ((AnimatedExpandableBaseAdapter) getExpandableListAdapter()).animatingGroups.add(groupPosition);
        }
        return super.expandGroup(groupPosition);
    }

    @Override
    protected void layoutChildren() {
        super.layoutChildren();
        if (getExpandableListAdapter() instanceof AnimatedExpandableBaseAdapter) {
            ((AnimatedExpandableBaseAdapter) getExpandableListAdapter()).animatingGroups.clear();
        }
    }

    public static abstract class AnimatedExpandableBaseAdapter extends BaseExpandableListAdapter {

        private final Set<Integer> animatingGroups = new HashSet<>();

        public abstract View getChildItemView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent);

        public abstract int getChildItemCount(int groupPosition);

        @Override
        public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            View child = getChildItemView(groupPosition, childPosition, isLastChild, convertView, parent);
            if (animatingGroups.contains(groupPosition)) {
                AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
                fadeIn.setDuration(ANIMATION_DURATION);
                // Each child starts a quarter of the duration after the one above: child 0 at 0
                // ms, child 3 at 150 ms.
                fadeIn.setStartOffset(childPosition * ANIMATION_DURATION / 4);
                child.startAnimation(fadeIn);
                if (isLastChild) {
                    // The last child ends the group's mark early; layoutChildren clears any mark
                    // left.
                    animatingGroups.remove(groupPosition);
                }
            }
            return child;
        }

        @Override
        public final int getChildrenCount(int groupPosition) {
            return getChildItemCount(groupPosition);
        }
    }
}
