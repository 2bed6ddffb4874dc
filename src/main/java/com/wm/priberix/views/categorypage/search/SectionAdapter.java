/*
 * Flattens several WareListAdapter sections into one list, where each section adds a header row
 * followed by all rows of its own adapter. Every position-based method walks the sections,
 * subtracting each section's size until the position falls inside one. View types are remapped so
 * headers use type 0 and each section's types follow in a consecutive block, which lets the
 * ListView recycle rows per section. SectionGroup keeps per-section paging data.
 * SectionItemClickListener maps a raw ListView click back to a section header, item or load-more
 * row and calls the matching abstract handler.
 */
package com.wm.priberix.views.categorypage.search;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.StringUtil;
import com.priberix.framework.views.NetImageView;
import com.wm.priberix.R;
import com.wm.priberix.business.dto.WareDetailSummary;
import com.wm.priberix.pages.category.adapter.WareListAdapter;

import java.util.ArrayList;
import java.util.List;

public class SectionAdapter extends BaseAdapter {

    private List<SectionGroup> sections;
    private Context context;
    /**
     * The header icon's edge length: 26dp converted to pixels once at construction and used for
     * both the width and the height of the image request.
     */
    private int iconSizePx;

    public SectionAdapter(Context context) {
        sections = new ArrayList<SectionGroup>();
        this.context = context;
        iconSizePx = AndroidUtil.dp2px(context, 26);
    }

    public void addSection(WareListAdapter wareListAdapter, String title, String imageUrl, int bizCode, String storeId, String venderId, boolean loadMore, int pageNum) {
        sections.add(new SectionGroup(wareListAdapter, title, imageUrl, bizCode, storeId, venderId, loadMore, pageNum));
    }

    public boolean canLoadMore(int sectionIndex) {
        // Any out-of-range index, including a negative one, answers false instead of throwing; the
        // two checks below follow the same rule.
        if (sectionIndex >= 0 && sectionIndex < sections.size())
            return sections.get(sectionIndex).canLoadMore();
        return false;
    }

    public boolean isAllLoaded(int sectionIndex) {
        if (sectionIndex >= 0 && sectionIndex < sections.size())
            return sections.get(sectionIndex).isAllLoaded();
        return false;
    }

    public boolean hasMoreItems(int sectionIndex) {
        if (sectionIndex >= 0 && sectionIndex < sections.size())
            return sections.get(sectionIndex).hasMoreItems();
        return false;
    }

    @Override
    public int getCount() {
        int total = 0;
        for (SectionGroup section : sections) {
            // Each section adds one extra row for its header, so inner counts of 3 and 2 give a
            // total of 4 + 3 = 7.
            total += section.getAdapter().getCount() + 1;
        }
        return total;
    }

    @Override
    public Object getItem(int position) {
        for (SectionGroup section : sections) {
            if (position == 0) {
                return section;
            } else {
                int size = section.getAdapter().getCount() + 1;
                if (position < size) {
                    return section.getAdapter().getItem(position - 1);
                } else {
                    position -= size;
                }
            }
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // The type starts at 1 because 0 is reserved for headers, and each skipped section adds
        // its adapter's view type count. With type counts 2 and 1, the first section's rows map to
        // 1–2 and the second section's to 3.
        int type = 1;
        for (SectionGroup section : sections) {
            if (position == 0) {
                return 0;
            } else {
                int size = section.getAdapter().getCount() + 1;
                if (position < size) {
                    return type + section.getAdapter().getItemViewType(position - 1);
                } else {
                    position -= size;
                    type += section.getAdapter().getViewTypeCount();
                }
            }
        }

        return -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder headerViewHolder;
        for (SectionGroup section : sections) {
            if (position == 0) {
                if (convertView == null) {
                    // The ListView recycles views by view type, so a header position only receives
                    // a convertView from another type 0 row, and that view carries a
                    // HeaderViewHolder tag.
                    convertView = View.inflate(context, R.layout.dm_category_search_recommend_view_section_header, null);
                    headerViewHolder = new HeaderViewHolder();
                    headerViewHolder.titleText = (TextView) convertView.findViewById(R.id.tv_title);
                    headerViewHolder.imageView = (NetImageView) convertView.findViewById(R.id.iv_image);
                    convertView.setTag(headerViewHolder);
                    
                }else{
                    headerViewHolder = (HeaderViewHolder) convertView.getTag();
                }
                headerViewHolder.titleText.setText(section.getTitle());
                // The image is hidden when there is no URL, so a recycled header does not keep a
                // previous section's icon.
                if(!StringUtil.isEmpty(section.getImageUrl())){
                    headerViewHolder.imageView.setImageUrl(section.getImageUrl(), iconSizePx, iconSizePx);
                    headerViewHolder.imageView.setVisibility(View.VISIBLE);
                }else{
                    headerViewHolder.imageView.setVisibility(View.GONE);
                }
                return convertView;
            } else {
                int size = section.getAdapter().getCount() + 1;
                if (position < size) {
                    // Inner rows are handed entirely to the section's own adapter, which receives
                    // its local index and a recycled view of the matching type.
                    return section.getAdapter().getView(position - 1, convertView, parent);
                } else {
                    position -= size;
                }
            }
        }

        return null;
    }

    class HeaderViewHolder {
        TextView titleText;
        NetImageView imageView;
    }

    @Override
    public int getViewTypeCount() {
        // Starts at 1 for the shared header type. This sum must match the type offsets built in
        // getItemViewType.
        int total = 1;
        for (SectionGroup section : sections) {
            total += section.getAdapter().getViewTypeCount();
        }
        return total;
    }

    class SectionGroup {
        private WareListAdapter adapter;
        private String title;
        private String imageUrl;

        private int bizCode;
        private String storeId;
        private String venderId;

        /**
         * The fixed has-more flag given at construction, read by hasMoreItems. The inner adapter's
         * expanded state is separate and drives canLoadMore.
         */
        private boolean loadMore;
        /**
         * The last page loaded for this section. The load-more request asks for this value plus
         * one and then replaces it with the page number from the response.
         */
        private int pageNum;

        public SectionGroup(WareListAdapter adapter, String title, String imageUrl, int bizCode, String storeId, String venderId, boolean loadMore, int pageNum) {
            this.adapter = adapter;
            this.title = title;
            this.imageUrl = imageUrl;
            this.bizCode = bizCode;
            this.storeId = storeId;
            this.venderId = venderId;
            this.loadMore = loadMore;
            this.pageNum = pageNum;
        }

        public WareListAdapter getAdapter() {
            return adapter;
        }

        public int getBizCode() {
            return bizCode;
        }

        public int getPageNum() {
            return pageNum;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public boolean hasMoreItems() {
            return loadMore;
        }

        public String getStoreId() {
            return storeId;
        }

        public String getTitle() {
            return title;
        }

        public String getVenderId() {
            return venderId;
        }

        public boolean canLoadMore() {
            return this.adapter.isExpanded();
        }

        public boolean isAllLoaded() {
            return this.adapter.hasReachedTotal();
        }

        public void setAdapterLoadMore(boolean expanded) {
            this.adapter.setExpanded(expanded);
        }

        public void setWares(List<WareDetailSummary> list) {
            this.adapter.appendWares(list);
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    public List<SectionAdapter.SectionGroup> getSections() {
        // Returns the live list, so the click listener and other callers see later sections and
        // can change paging state in place.
        return sections;
    }

    public void setSectionLoadMore(int sectionIndex, boolean loadMore) {
        if (sectionIndex >= 0 && sectionIndex < sections.size()) {
            SectionAdapter.SectionGroup section = sections.get(sectionIndex);
            section.setAdapterLoadMore(loadMore);
            // Both setters refresh the list after changing a section, because the inner adapter's
            // row count, and with it the flattened positions, may change.
            notifyDataSetChanged();
        }
    }

    public void setSectionWares(int sectionIndex, List<WareDetailSummary> wares) {
        if (sectionIndex >= 0 && sectionIndex < sections.size()) {
            SectionAdapter.SectionGroup section = sections.get(sectionIndex);
            section.setWares(wares);
            notifyDataSetChanged();
        }
    }

    public static abstract class SectionItemClickListener implements AdapterView.OnItemClickListener {
        /**
         * Must be set before the first click, because onItemClick reads its sections without a
         * null check.
         */
        private SectionAdapter sectionAdapter;

        public void setSectionAdapter(SectionAdapter sectionAdapter) {
            this.sectionAdapter = sectionAdapter;
        }

        public abstract void onGroupItemClick(AdapterView<?> parent, View view, int sectionIndex, int itemIndex);

        public abstract void onGroupClick(AdapterView<?> parent, View view, int sectionIndex);

        public abstract void onLoadMoreClick(int sectionIndex);

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long i) {

            if (position == 0) {
                return;
            }
            // the list view header takes the first position
            position--;

            int index = 0;
            for (SectionAdapter.SectionGroup sectionGroup : sectionAdapter.getSections()) {
                if (position == 0) {
                    onGroupClick(parent, view, index);
                    return;
                } else {
                    // Within a section, local row 0 is the header, rows 1 to size - 2 are wares
                    // passed as index position - 1, and row size - 1 (the inner adapter's last
                    // row) is the load-more row. For example, an inner count of 4 gives size 5, so
                    // rows 1–3 are wares 0–2 and row 4 is load-more.
                    int size = sectionGroup.getAdapter().getCount() + 1;
                    if (position < size - 1) {
                        onGroupItemClick(parent, view, index, position - 1);
                        return;
                    } else if (position == size - 1) {
                        onLoadMoreClick(index);
                        return;
                    } else {
                        // Not in this section, so drop its rows and move on to the next section
                        // index.
                        position -= size;
                    }
                }
                index += 1;
            }
        }
    }

}
