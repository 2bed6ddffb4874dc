/*
 * Vertical side menu that inflates its layout, binds a RecyclerView and fills it during
 * construction through setData.
 */
package com.wm.priberix.views.categorypage.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priberix.framework.utils.DMLog;
import com.wm.priberix.R;
import com.wm.priberix.pages.category.adapter.CategoryAdapter;

import java.util.ArrayList;
import java.util.List;

public class LeftCategoryMenu extends LinearLayout {
    @BindView(R.id.rv)
    RecyclerView rv;

    private Context context;

    public LeftCategoryMenu(Context context) {
        super(context);
        init(context);
    }

    public LeftCategoryMenu(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LeftCategoryMenu(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        inflate(context, R.layout.view_left_category_menu, this);
        ButterKnife.bind(this, this);
        setData();
    }

    /**
     * Builds a list of 35 generated strings and shows them with a new vertical LinearLayoutManager
     * and CategoryAdapter; each call replaces the previous manager and adapter.
     */
    public void setData() {
        List<Object> objectList = new ArrayList<>();
        for (int i = 0; i < 35; i++) {
            objectList.add("leftleft" + i);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        rv.setLayoutManager(layoutManager);
        // The raw ArrayList cast holds because objectList was created as an ArrayList.
        CategoryAdapter adapter = new CategoryAdapter(context, rv, (ArrayList) objectList);
        rv.setAdapter(adapter);
        // Item clicks only log the position.
        adapter.setListener(new CategoryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                DMLog.d("franksightfranksight", "position=" + position);
            }
        });
    }
}
