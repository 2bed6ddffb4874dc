/*
 * Header for an article category: a round logo, a title, a description and two counters. Each
 * constructor chains to initViews, which inflates view_article_category_header into this layout
 * and looks up the child views, so setData can be called any time after construction. Each counter
 * comes from buildSpannable, which styles the number and leaves the suffix label plain.
 */
package com.wm.priberix.pages.member.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priberix.framework.R;
import com.priberix.framework.utils.fresco.CirclePostprocessor;
import com.priberix.framework.views.NetImageView;
import com.wm.priberix.business.util.ScreenDimens;

public class ArticleCategoryHeaderView extends RelativeLayout {
    private TextView titleView;
    private TextView descView;
    private TextView firstValueView;
    private TextView secondValueView;

    private NetImageView imageView;

    public ArticleCategoryHeaderView(Context context) {
        this(context, null);
    }

    public ArticleCategoryHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArticleCategoryHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        RelativeLayout.inflate(getContext(), R.layout.view_article_category_header, this);
        imageView = findViewById(R.id.article_categoty_logo);
        titleView = findViewById(R.id.article_categoty_title);
        descView = findViewById(R.id.article_categoty_desc);
        firstValueView = findViewById(R.id.article_categoty_praise);
        secondValueView = findViewById(R.id.article_categoty_visit);
    }

    /**
     * Exposed so callers can work with the description view directly, beyond the text that setData
     * puts in it.
     */
    public TextView getArticleCategoryDescView() {
        return descView;
    }

    public void setData(String imageUrl, String title, String desc, String followCount, String votecount) {
        // The logo is requested at 84 dp square and passed through CirclePostprocessor so it is
        // drawn as a circle.
        imageView.setImageUrl(imageUrl, ScreenDimens.getInstance().dp84, ScreenDimens.getInstance().dp84, new CirclePostprocessor(), null);
        titleView.setText(title);
        descView.setText(desc);

        // followCount pairs with the followers label and votecount with the votes label.
        firstValueView.setText(buildSpannable(followCount, getContext().getString(R.string.article_category_followers)));
        secondValueView.setText(buildSpannable(votecount, getContext().getString(R.string.article_category_votes)));
    }

    /**
     * A null or empty value becomes "0". Only the value part gets the 15 dp size and the secondary
     * title color: value "12" with suffix " followers" styles indices 0 to 2 only.
     * INCLUSIVE_EXCLUSIVE makes text inserted at the start take the style, while text after the
     * number stays plain.
     */
    private SpannableString buildSpannable(String value, String suffixName) {
        if (TextUtils.isEmpty(value)) {
            value = "0";
        }
        String contentText = value +suffixName;

        SpannableString ss = new SpannableString(contentText);
        ss.setSpan(new AbsoluteSizeSpan(15, true), 0, value.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_title_secondary)), 0, value.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return ss;
    }
}
