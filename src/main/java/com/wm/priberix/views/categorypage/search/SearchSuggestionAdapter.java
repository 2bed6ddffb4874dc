/*
 * Binds search suggestions to list rows. Each row shows a title and up to two brand chips taken
 * from the suggestion's associatedBrands. Tapping a chip reports the suggestion's keyword and that
 * brand's id to the listener set through setOnBrandClickListener. With no listener, the tap does
 * nothing. Rows are read from the adapter's own reference to the list passed to the constructor.
 */
package com.wm.priberix.views.categorypage.search;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wm.priberix.R;
import com.wm.priberix.business.dto.SuggestBrand;
import com.wm.priberix.business.dto.Suggestions;
import com.wm.priberix.pages.category.adapter.BaseListAdapter;

import java.util.List;

public class SearchSuggestionAdapter extends BaseListAdapter<Suggestions> {
    private String keyword;
    /**
     * The same list reference handed to the base adapter; getView reads rows from here by
     * position.
     */
    private List<Suggestions> suggestions;
    private SuggestionClickListener brandClickListener;

    public interface SuggestionClickListener {
        void onBrandClick(String keyword, String brandId);
    }

    public SearchSuggestionAdapter(Context context, List<Suggestions> objects) {
        super(context, objects);
        suggestions = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SuggestionViewHolder holder;
        View view;
        // Only new rows inflate the layout and look up the three TextViews. Recycled rows get the
        // holder back from the tag.
        if (null == convertView) {
            holder = new SuggestionViewHolder();
            view = View.inflate(context, R.layout.item_search_suggestion, null);
            holder.titleText = (TextView) view.findViewById(R.id.search_suggestion_title_text);
            holder.brandText1 = (TextView) view.findViewById(R.id.brand_text1);
            holder.brandText2 = (TextView) view.findViewById(R.id.brand_text2);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (SuggestionViewHolder) convertView.getTag();
        }
        Suggestions suggestion = suggestions.get(position);
        // setKeyword must be called before rows are bound, because keyword goes straight into
        // contains. When it matches and highlightKey is empty, the plain suggested keyword is shown.
        if (suggestion.suggestedKeyword.contains(keyword)) {
            if (!TextUtils.isEmpty(suggestion.highlightKey)) {
                holder.titleText.setText(Html.fromHtml(suggestion.highlightKey));
            } else {
                holder.titleText.setText(suggestion.suggestedKeyword);
            }
        } else {
            // Without a keyword match, the title comes from highlightKey alone, rendered as HTML,
            // with no fallback to suggestedKeyword.
            holder.titleText.setText(Html.fromHtml(suggestion.highlightKey));
        }

        List<SuggestBrand> brands = suggestion.associatedBrands;
        // A null or empty brand list hides both chips. One brand shows only the first chip. Two or
        // more brands show both chips, and brands beyond the second are not displayed.
        if (null != brands && brands.size() > 0) {
            holder.brandText1.setVisibility(View.VISIBLE);
            holder.brandText1.setText(brands.get(0).chName);
            // A new listener is set on every bind, capturing this row's suggestion and brands. A
            // recycled chip therefore reports the brand it now shows, not one from an earlier row.
            holder.brandText1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (brandClickListener != null) {
                        brandClickListener.onBrandClick(suggestion.suggestedKeyword, brands.get(0).id);
                    }
                }
            });
            if (brands.size() > 1) {
                holder.brandText2.setVisibility(View.VISIBLE);
                holder.brandText2.setText(brands.get(1).chName);
                holder.brandText2.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (brandClickListener != null) {
                            brandClickListener.onBrandClick(suggestion.suggestedKeyword, brands.get(1).id);
                        }
                    }
                });
            } else {
                // The second chip is hidden explicitly because a recycled row may still show it
                // from an earlier two-brand suggestion.
                holder.brandText2.setVisibility(View.GONE);
            }
        } else {
            holder.brandText1.setVisibility(View.GONE);
            holder.brandText2.setVisibility(View.GONE);
        }

        return view;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Replacing the listener also affects chips already bound, because their click handlers read
     * this field at tap time.
     */
    public void setOnBrandClickListener(SuggestionClickListener listener) {
        brandClickListener = listener;
    }

    class SuggestionViewHolder {
        TextView titleText;
        TextView brandText1;
        TextView brandText2;
    }
}
