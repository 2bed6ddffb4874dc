/*
 * Full-size overlay that starts hidden and holds a white folder list pinned to its top. The host
 * fills it with setFolders and setSelectedMedias, sets a top margin so the list sits below its
 * title bar, and toggles it with switchVisible. Every show or hide is reported to the optional
 * SwitchVisibleListener. Folder taps go to the adapter's click listener, while taps on the dimmed
 * area outside the list hide the overlay.
 */
package com.wm.priberix.pages.photo.pictureselector.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wm.priberix.pages.photo.pictureselector.adapter.FolderListAdapter;
import com.wm.priberix.pages.photo.pictureselector.model.LocalMedia;
import com.wm.priberix.pages.photo.pictureselector.model.LocalMediaFolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down list of media folders over a dimmed background, below the title bar; a tap on the
 * background hides it.
 */
public class FolderPopView extends FrameLayout {

    public interface SwitchVisibleListener {
        void onSwitchVisible(boolean visible);
    }

    private final RecyclerView folderList;
    private final FolderListAdapter adapter;
    private SwitchVisibleListener switchVisibleListener;
    private List<LocalMedia> selectedMedias = new ArrayList<>();

    public FolderPopView(Context context) {
        this(context, null);
    }

    public FolderPopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // An alpha of 0x99 (153/255) gives a black scrim at about 60% opacity.
        setBackgroundColor(Color.parseColor("#99000000"));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
        folderList = new RecyclerView(context);
        folderList.setBackgroundColor(Color.WHITE);
        folderList.setLayoutManager(new LinearLayoutManager(context));
        adapter = new FolderListAdapter(context);
        folderList.setAdapter(adapter);
        // WRAP_CONTENT keeps the list only as tall as its rows, leaving the dimmed area below it
        // for taps that close the overlay.
        addView(folderList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // It starts GONE, so the first switchVisible call shows it.
        setVisibility(GONE);
    }

    public void setContentMarginTop(int marginTop) {
        // The cast holds because addView above gave the list FrameLayout params. Setting them back
        // is what makes the new margin take effect in layout.
        LayoutParams lp = (LayoutParams) folderList.getLayoutParams();
        lp.topMargin = marginTop;
        folderList.setLayoutParams(lp);
    }

    public void setOnItemClickListener(FolderListAdapter.FolderClickListener listener) {
        adapter.setOnItemClickListener(listener);
    }

    public void setFolders(List<LocalMediaFolder> folders) {
        adapter.setFolders(folders);
    }

    /**
     * Stores the caller's list reference, not a copy, and redraws every folder row.
     */
    public void setSelectedMedias(List<LocalMedia> selectedMedias) {
        this.selectedMedias = selectedMedias;
        adapter.notifyDataSetChanged();
    }

    public void setSwitchVisibleListener(SwitchVisibleListener listener) {
        this.switchVisibleListener = listener;
    }

    public void switchVisible() {
        if (getVisibility() == VISIBLE) {
            hide();
        } else {
            show();
        }
    }

    private void show() {
        setVisibility(VISIBLE);
        if (switchVisibleListener != null) {
            switchVisibleListener.onSwitchVisible(true);
        }
    }

    /**
     * Reports false to the listener even when the overlay was already hidden.
     */
    public void hide() {
        setVisibility(GONE);
        if (switchVisibleListener != null) {
            switchVisibleListener.onSwitchVisible(false);
        }
    }
}
