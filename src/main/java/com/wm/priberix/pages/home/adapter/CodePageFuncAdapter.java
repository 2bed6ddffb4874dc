/*
 * Shows function entries in a RecyclerView, each with an icon, an optional mark image and a title,
 * and opens the entry's action when it is tapped. The list reference is kept as given and swapped
 * by setItems, which refreshes every row; a null list shows no rows. Each holder gets its views
 * through ButterKnife when it is created. Every bind resets the title, the icons, the mark's
 * visibility and the click listener, so a reused row carries nothing over from an earlier item.
 */
package com.wm.priberix.pages.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.views.NetImageView;
import com.priberix.framework.R;
import com.wm.priberix.business.dto.OfflineFuncBean;
import com.wm.priberix.pages.main.Main;

import java.util.List;

public class CodePageFuncAdapter extends RecyclerView.Adapter<CodePageFuncAdapter.CodeFuncViewHolder> {

    private List<OfflineFuncBean> items;
    private Context context;

    private int imageWidth;
    private int imageHeight;

    public CodePageFuncAdapter(Context context, List<OfflineFuncBean> items){
        this.context = context;
        this.items = items;

        // Icons are requested at a fixed 32dp square, converted to pixels once for this context's
        // density.
        imageWidth = AndroidUtil.dp2px(context, 32);
        imageHeight = AndroidUtil.dp2px(context, 32);
    }

    public void setItems(List<OfflineFuncBean> items){
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @NonNull
    @Override
    public CodeFuncViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CodeFuncViewHolder(LayoutInflater.from(context).inflate(R.layout.item_code_page_func, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CodeFuncViewHolder holder, int position) {
        // Positions come from getItemCount, so items is non-null whenever this runs.
        final OfflineFuncBean func = items.get(position);
        holder.funcTitle.setText(func.title);
        holder.funcImage.setImageUrl(func.icon, imageWidth, imageHeight);

        // Visibility is set on every bind, so a reused holder shows the mark only when this item
        // has a small icon.
        if(TextUtils.isEmpty(func.smallIcon)){
            holder.markImage.setVisibility(View.GONE);
        }else {
            holder.markImage.setVisibility(View.VISIBLE);
            holder.markImage.setImageUrl(func.smallIcon);
        }

        // A new listener replaces any earlier one on the reused item view, and tapping an entry
        // with an empty action does nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!TextUtils.isEmpty(func.action)){
                    Main.getInstance().getGANavigator().forward(func.action);
                }
            }
        });
    }

    static class CodeFuncViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.img_func)
        NetImageView funcImage;

        @BindView(R.id.img_mark)
        NetImageView markImage;

        @BindView(R.id.text_func_title)
        TextView funcTitle;

        CodeFuncViewHolder(View itemView) {
            super(itemView);
            // Fills the three @BindView fields from itemView, so they are set before any bind uses
            // them.
            ButterKnife.bind(this, itemView);
        }
    }
}
