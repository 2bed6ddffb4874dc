/*
 * Horizontal scroll view that pads itself 5dp above and below and adds one LinearLayout child in
 * every constructor. It also holds a list that can be read and replaced through getmList and
 * setmList.
 */
package com.wm.priberix.views.categorypage.waredetail;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.priberix.framework.utils.AndroidUtil;

import java.util.ArrayList;

public class WareDetailRecommendHorizontalScrollView extends HorizontalScrollView{

        private LinearLayout container;
        private ArrayList<Object> list;
        public interface OnImgClickListener {
        }
        
        public interface OnGroupListener {
        }

        private void initContainer(Context context){
            // 5dp is converted to pixels for the current screen density before it is used as top
            // and bottom padding.
            int i = AndroidUtil.dp2px(getContext(), 5);//5dp
            setPadding(0, i, 0, i);
            // A HorizontalScrollView accepts a single direct child, so any items have to go inside
            // this container rather than into the scroll view itself.
            container = new LinearLayout(getContext());
            addView(container);
        }

        public ArrayList<Object> getmList() {
            return list;
        }

        public void setmList(ArrayList<Object> mList) {
            // Keeps the caller's list object itself, so later changes to it show up through
            // getmList.
            this.list = mList;
        }

        /**
         * All three constructors call initContainer and then initialize in the same order, so the
         * container exists whichever constructor inflation uses.
         */
        public WareDetailRecommendHorizontalScrollView(final Context context, final AttributeSet attrs, final int defStyle) {
            super(context, attrs, defStyle);
            initContainer(context);
            initialize(context);
        }

        public WareDetailRecommendHorizontalScrollView(final Context context, final AttributeSet attrs) {
            super(context, attrs);
            initContainer(context);
            initialize(context);
        }

        public WareDetailRecommendHorizontalScrollView(final Context context) {
            super(context);
            initContainer(context);
            initialize(context);
        }


        private void initialize(final Context context) {
        }

        public void setOnImgClickListener(OnImgClickListener onChageImgClickListener) {
        }

        public void setOnGroupListener(OnGroupListener onGroupListener) {
        }


}
