/*
 * Backs a RecyclerView list of local media folders, where each row shows the folder's first image
 * as a rounded 50dp thumbnail, its name and its image count. The caller supplies the list through
 * setFolders and listens for taps through setOnItemClickListener. A tap marks that folder as the
 * only checked one, rebinds every row so the checked row is drawn selected, and then hands the
 * folder's name and image list to the listener. The checked state lives on the LocalMediaFolder
 * objects themselves, so it persists in the caller's list.
 */
package com.wm.priberix.pages.photo.pictureselector.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.views.NetImageView;
import com.priberix.framework.R;
import com.wm.priberix.pages.photo.pictureselector.model.LocalMedia;
import com.wm.priberix.pages.photo.pictureselector.model.LocalMediaFolder;

import java.util.ArrayList;
import java.util.List;

public class FolderListAdapter extends RecyclerView.Adapter<FolderListAdapter.FolderViewHolder> {
    private Context    context;
    private  FolderClickListener itemClickListener;
    private List<LocalMediaFolder> folders = new ArrayList<>();
    private int thumbSize;
    private int cornerRadius;

    public FolderListAdapter(Context context) {
        this.context = context;
        // Converted once here so each bind reuses the pixel sizes; the thumbnail is decoded at
        // this square size and the corners are rounded with the 8dp radius.
        thumbSize = AndroidUtil.dp2px(context, 50);
        cornerRadius = AndroidUtil.dp2px(context, 8);
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    public void setFolders(List<LocalMediaFolder> folders) {
        this.folders = folders;
        notifyDataSetChanged();
    }

    /**
     * Replaces a null list with a new empty one so callers and the divider check in
     * onBindViewHolder can always call size() on the result.
     */
    public List<LocalMediaFolder> getFolders() {
        if(folders == null){
            folders = new ArrayList<>();
        }
        return folders;
    }

    @Override
    public FolderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_folder_list, parent, false);
        return new FolderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FolderViewHolder holder, int position) {
        final LocalMediaFolder folder = folders.get(position);
        final String name = folder.name;
        int imageNum = folder.imageNum;
        String firstImagePath = folder.firstImagePath;
        boolean isChecked = folder.isChecked;
        holder.itemView.setSelected(isChecked);
        holder.image.setImageUrl("file://" + firstImagePath, thumbSize, thumbSize);


        holder.image.setCornersRadius(cornerRadius, Color.parseColor("#222222"));
        holder.countText.setText("" + imageNum);
        holder.nameText.setText(name);
        // The last row hides its divider; with 3 folders, position 2 is GONE and positions 0 and 1
        // stay VISIBLE.
        holder.divider.setVisibility( position == getFolders().size()-1 ? View.GONE : View.VISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selection only changes when a listener is set. Clearing every folder first keeps
                // exactly one folder checked, and notifyDataSetChanged rebinds all rows so
                // setSelected matches the new flags before the listener runs.
                if (itemClickListener != null) {
                    for (LocalMediaFolder mediaFolder : folders) {
                        mediaFolder.isChecked = false;
                    }
                    folder.isChecked = true;
                    notifyDataSetChanged();
                    itemClickListener.onItemClick(folder.name, folder.images);
                }
            }
        });
    }

    public interface FolderClickListener {
        void onItemClick(String folderName, List<LocalMedia> images);
    }

    public void setOnItemClickListener(FolderClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    class FolderViewHolder extends RecyclerView.ViewHolder {
        NetImageView image;
        TextView nameText;
        TextView countText;
        View divider;

        public FolderViewHolder(View itemView) {
            super(itemView);
            image = (NetImageView) itemView.findViewById(R.id.folder_iv);
            nameText = (TextView) itemView.findViewById(R.id.folder_name_tv);
            countText = (TextView) itemView.findViewById(R.id.photo_num_tv);
            divider = itemView.findViewById(R.id.divider);
        }
    }
}
