/*
 * Lays out a grid of picked pictures from ClearImageHolder entries, followed by one trailing add
 * cell while the count is below maxCount. Tapping the add cell calls AddClickListener. Clearing a
 * picture removes it from the shared list in place and refreshes the grid, which brings the add
 * cell back once the count drops below the limit. maxCount starts at 0, so setMaxCount must be
 * called, or any non-null list counts as full and no add cell appears.
 */
package com.wm.priberix.pages.mine.user.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.R;
import com.wm.priberix.pages.mine.user.ClearImageHolder;
import com.wm.priberix.views.common.ImageClearView;

import java.util.List;

public class ImageGridAdapter extends BaseAdapter {

    private List<ClearImageHolder> photos;
    private int maxCount;
    private AddClickListener addListener;

    public ImageGridAdapter(List<ClearImageHolder> photos){
        this.photos = photos;
    }

    @Override
    public int getCount() {
        // With maxCount 3: two photos give 3 cells (two pictures plus the add cell), three photos
        // give 3 cells and no add cell, and a null list gives the single add cell.
        return photos != null ? isFull() ? photos.size() : photos.size() + 1 : 1;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    // 0: the "add picture" cell, 1: a picture cell
    @Override
    public int getItemViewType(int position) {
        if(isFull()){
            return 1;
        }else{
            if(photos == null || photos.size() == 0){
                return 0;
            }else{
                // When not full, the last position is the add cell. For example, with two photos
                // the count is 3, so position 2 is type 0.
                return position == getCount() - 1 ? 0 : 1;
            }
        }
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        View view;
        if(getItemViewType(i) == 0){
            // The add cell is inflated fresh on each call and never reuses convertView.
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_customer_add_pic, viewGroup, false);
            FrameLayout layout = (FrameLayout) view.findViewById(R.id.item_customer_add_pic_layout);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(addListener != null)
                        addListener.onClick();
                }
            });
        }else {
            // Picture cells reuse a recycled view only if it is an ImageClearView.
            if (convertView != null && convertView instanceof ImageClearView) {
                view = (ImageClearView) convertView;
            } else {
                view = new ImageClearView(viewGroup.getContext(), 60);
            }
            ImageClearView clearView = (ImageClearView) view;
            ClearImageHolder holder = photos.get(i);
            int size = AndroidUtil.dp2px(viewGroup.getContext(), 60);
            if (holder != null) {
                // A holder with a local icon shows that directly; otherwise its text field is
                // loaded as an image URL at 60dp square.
                if (holder.icon != null) {
                    clearView.setImageView(holder.icon);
                } else {
                    clearView.setImageUrl(holder.text, size, size);
                }
                clearView.setOnClearPicListener(new ImageClearView.ClearPicListener() {
                    @Override
                    public void onClearPic() {
                        // Removes by the index captured at bind time. The refresh that follows
                        // rebinds every cell, so later cells get their new indices.
                        photos.remove(i);
                        notifyDataSetChanged();
                    }
                });
            }
        }
        return view;
    }

    /**
     * The grid counts as full when the list is non-null and its size has reached maxCount.
     */
    private boolean isFull(){
        return photos != null && photos.size() >= maxCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setAddListener(AddClickListener addListener) {
        this.addListener = addListener;
    }

    public interface AddClickListener{
        void onClick();
    }
}
