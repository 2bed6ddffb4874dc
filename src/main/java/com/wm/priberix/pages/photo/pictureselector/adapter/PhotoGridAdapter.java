/*
 * Feeds a photo-picker grid whose cell 0 is a camera entry and whose other cells are the photos of
 * mediaList, all sized as itemSize squares. setData must run before the grid lays out, because
 * getItemCount reads mediaList. Tapping a photo's select area toggles it in selectedList, and
 * tapping elsewhere on the photo reports it through PhotoActionListener; both taps first check
 * that the file exists. Selection order is kept as a 1-based selectSort on each selected
 * LocalMedia, renumbered after every change, and each toggle is posted on EventBus as a
 * PictureSelectCheckedEvent.
 */
package com.wm.priberix.pages.photo.pictureselector.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.priberix.framework.views.NetImageView;
import com.df.lib.ui.toast.ToastUtils;
import com.priberix.framework.R;
import com.wm.priberix.pages.photo.utils.PhotoEnvUtils;
import com.wm.priberix.pages.photo.util.PhotoFileUtil;
import com.wm.priberix.pages.photo.pictureselector.utils.SelectionHelper;
import com.wm.priberix.pages.photo.pictureselector.event.PictureSelectCheckedEvent;
import com.wm.priberix.pages.photo.pictureselector.model.LocalMedia;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.List;

public class PhotoGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private           Context            context;
    /**
     * Both lists are held by reference from setData, so toggleSelection adds to and removes from
     * the caller's own selectedList.
     */
    private           List<LocalMedia>   mediaList;
    private           List<LocalMedia>   selectedList;
    private           int                itemSize;
    private           PhotoActionListener listener;
    /**
     * Upper bound on selectedList.size(); it blocks new selections only and never blocks
     * deselection.
     */
    private           int                maxCount;

    public interface PhotoActionListener {
        void onTakePhoto();
        void onPictureClick(LocalMedia media, int position);
    }

    public PhotoGridAdapter(Context context, int itemSize, int maxCount) {
        this.context = context;
        this.itemSize = itemSize;
        this.maxCount = maxCount;
    }

    @Override
    public int getItemCount() {
        // The extra 1 is the camera cell at position 0; with 10 photos the grid has 11 cells.
        return mediaList.size() + 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        int type = getItemViewType(position);
        if (type == 1) {
            CameraViewHolder cameraViewHolder = (CameraViewHolder) holder;
            cameraViewHolder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null){
                        listener.onTakePhoto();
                    }
                }
            });
        } else {
            PhotoViewHolder photoViewHolder = (PhotoViewHolder) holder;
            // Adapter positions are offset by the camera cell, so position 3 shows
            // mediaList.get(2).
            final LocalMedia media = mediaList.get(position-1);
            final int adapterPosition = photoViewHolder.getAdapterPosition();
            media.position = adapterPosition;

            // Syncing runs before bindBadge so a photo chosen earlier, matched by path, shows its
            // stored order number.
            syncSelection(media);
            bindBadge(photoViewHolder, media);

            // Long images show the tv_long_chart label; the label does not affect selection.
            boolean isLongImage = SelectionHelper.isLongImage(media);
            photoViewHolder.checkMark.setVisibility(isLongImage ? View.VISIBLE : View.GONE);
            final String path = media.path;
            photoViewHolder.image.setImageUrl("file://" + path, itemSize, itemSize);
            photoViewHolder.selectArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When PhotoEnvUtils.shouldResolveUri() is true, path is treated as a URI and
                    // turned into a file path before the existence check. A missing file only
                    // shows a tip and leaves the selection unchanged.
                    String realPath = path;
                    if (PhotoEnvUtils.shouldResolveUri()) {
                        realPath = PhotoFileUtil.getPathFromUri(context, Uri.parse(path));
                    }
                    if (!new File(realPath).exists()) {
                        ToastUtils.showInfo(context, SelectionHelper.getFileMissingTip(context), Toast.LENGTH_SHORT);
                        return;
                    }
                    toggleSelection(media);
                }
            });

            photoViewHolder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String realPath = path;
                    if (PhotoEnvUtils.shouldResolveUri()) {
                        realPath = PhotoFileUtil.getPathFromUri(context, Uri.parse(path));
                    }
                    if (!new File(realPath).exists()) {
                        ToastUtils.showInfo(context, SelectionHelper.getFileMissingTip(context), Toast.LENGTH_SHORT);
                        return;
                    }
                    // The listener receives the mediaList index, not the adapter position, so the
                    // camera offset is already removed.
                    if (listener != null) {
                        listener.onPictureClick(media, position-1);
                    }
                }
            });
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
         if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.a_item_camera, parent, false);
            return new CameraViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_photo_grid, parent, false);
            return new PhotoViewHolder(view);
        }
    }


    /**
     * Renumbers the selection 1..n in list order and marks each entry checked. For example, if A,
     * B and C are selected and B is removed, A keeps 1 and C becomes 2.
     */
    private void updateSelectSort() {
        int i = 0;
        for (LocalMedia media : selectedList) {
            ++i;
            media.selectSort = i;
            media.isChecked = true;
        }
    }

    /**
     * Renumbering runs before the refresh so the first bind already sees consistent selectSort
     * values.
     */
    public void setData(@NonNull List<LocalMedia> mediaList,@NonNull List<LocalMedia> selectedList) {
        this.mediaList = mediaList;
        this.selectedList = selectedList;
        updateSelectSort();
        notifyDataSetChanged();
    }

    // 若上一次选择过，更新选择序号
    private void syncSelection(LocalMedia media){
        // Matching is by path, so a LocalMedia from an earlier selection and the grid's own object
        // for the same file are linked. The earlier entry also gets this cell's position.
        for(LocalMedia selected: selectedList ){
            if(selected.path.equals(media.path) ){
                media.selectSort = selected.selectSort;
                selected.position = media.position;
                media.isChecked = true;
            }
        }
    }

    public void toggleSelection(LocalMedia media){
        boolean select = media.isChecked ? false : true;
        // The limit applies only when adding. With maxCount 9 and 9 already selected, tapping an
        // unselected photo shows a toast naming the limit and returns before any flag changes.
        if (selectedList.size() >= maxCount && select) {
            String msg = "你最多可以选择" + maxCount + "张图片";
            ToastUtils.showInfo(context, msg, Toast.LENGTH_SHORT);
            return;
        }

        media.isChecked = select;

        // Removal looks up the entry by path, not identity, because selectedList may hold a
        // different object for the same file; break stops after the first match.
        if (!select) {
            for (LocalMedia localMedia : selectedList) {
                if (localMedia.path.equals(media.path)) {
                    selectedList.remove(localMedia);
                    break;
                }
            }
        } else {
            selectedList.add(media);
            media.selectSort = selectedList.size();
        }
        // Renumbering here overwrites the provisional selectSort set above. The grid is not
        // rebound, so the badge drawn by bindBadge changes only on a later bind.
        updateSelectSort();
        //通知点击项发生了改变
        EventBus.getDefault().post(new PictureSelectCheckedEvent(media));
    }

    private void bindBadge(PhotoViewHolder holder, LocalMedia media){
        // A checked photo shows its selectSort inside a filled badge, and an unchecked photo shows
        // an empty bordered badge.
        if(media.isChecked){
            holder.selectBadge.setBackgroundResource(com.priberix.framework.R.drawable.common_ff680a_11);
            holder.selectBadge.setText(""+media.selectSort);
        }else{
            holder.selectBadge.setBackgroundResource(com.priberix.framework.R.drawable.common_4d000000_border_white_11);
            holder.selectBadge.setText("");
        }
    }

    public void setPhotoActionListener(PhotoActionListener listener) {
        this.listener = listener;
    }

    // the first cell is the camera entry (type 1), the rest are photos (type 2)
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 1;
        } else {
            return 2;
        }
    }


    public class CameraViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout root;

        public CameraViewHolder(View itemView) {
            super(itemView);
            root = (RelativeLayout) itemView.findViewById(com.priberix.module.msgcenter.R.id.rl_root);
            adjustSize();
        }

        /**
         * Runs from the constructor, so each created cell is forced to an itemSize square once and
         * recycled cells keep that size.
         */
        public void adjustSize() {
            ViewGroup.LayoutParams layoutParams = root.getLayoutParams();
            layoutParams.width = itemSize;
            layoutParams.height = itemSize;
            root.setLayoutParams(layoutParams);
        }
    }

    public class PhotoViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout root;
        NetImageView image;
        RelativeLayout selectArea;
        TextView selectBadge;
        TextView checkMark;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            root = (RelativeLayout) itemView.findViewById(com.priberix.module.msgcenter.R.id.rl_root);
            image = (NetImageView) itemView.findViewById(R.id.photo_iv);
            selectArea = (RelativeLayout) itemView.findViewById(R.id.select_area);
            selectBadge = (TextView) itemView.findViewById(R.id.select_badge);
            checkMark = (TextView) itemView.findViewById(R.id.tv_long_chart);
            adjustSize();
        }

        public void adjustSize() {
            ViewGroup.LayoutParams layoutParams = root.getLayoutParams();
            layoutParams.width = itemSize;
            layoutParams.height = itemSize;
            root.setLayoutParams(layoutParams);
        }
    }

}
