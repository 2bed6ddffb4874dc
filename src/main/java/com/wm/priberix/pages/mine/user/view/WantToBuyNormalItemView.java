/*
 * Holder view for a want-to-buy list item whose layout id is handed to BaseHolderView. In edit
 * mode, a click on the edit area flips a checked flag kept in the clicked view's tag and reports
 * it through ChooseStateListener; outside edit mode, the click hides the edit area.
 */
package com.wm.priberix.pages.mine.user.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.priberix.framework.network.http.BasePo;
import com.wm.priberix.R;
import com.wm.priberix.views.TagsImageView;
import com.wm.priberix.views.categorypage.home.NumberAddButton;
import com.wm.priberix.views.common.holder.BaseHolderView;

public class WantToBuyNormalItemView extends BaseHolderView {

    @BindView(R.id.edit_check)
    ImageView editCheck;
    @BindView(R.id.edit_layout)
    RelativeLayout editLayout;
    @BindView(R.id.collection_image)
    TagsImageView collectionImage;
    @BindView(R.id.collect_product_name)
    TextView collectProductName;
    @BindView(R.id.collection_pro_tags)
    LinearLayout collectionProTags;
    @BindView(R.id.collection_innner_line)
    View collectionInnnerLine;
    @BindView(R.id.collect_product_price)
    TextView collectProductPrice;
    @BindView(R.id.collect_gray_price)
    TextView collectGrayPrice;
    @BindView(R.id.collect_product_oos)
    TextView collectProductOos;
    @BindView(R.id.number_add_button)
    NumberAddButton numberAddButton;
    @BindView(R.id.content_layout)
    RelativeLayout contentLayout;
    @BindView(R.id.info_layout)
    RelativeLayout infoLayout;
    @BindView(R.id.out_divided_line)
    View outDividedLine;

    private ChooseStateListener listener;
    private boolean editMode;

    public WantToBuyNormalItemView(Context context) {
        super(context, R.layout.view_want_to_buy_normal_item);
        // Both callbacks of the quantity button are empty, so changing the number triggers nothing
        // here.
        numberAddButton.setNumberChangeListener(new NumberAddButton.NumberChangeListener() {
            @Override
            public void onAdd() {
            }

            @Override
            public void onSub() {
            }
        });

    }

    @Override
    protected void bindData(BasePo basePo, int position) {

    }

    @OnClick(R.id.edit_layout)
    public void onViewClicked(View view) {
        if (editMode) {
            editLayout.setVisibility(View.VISIBLE);
            if (listener != null) {
                // The tag must already hold a Boolean, since a null tag fails on unboxing; the
                // listener gets the negated value with product id 1, the check background is
                // picked from the value before the flip, and the flipped value is stored back.
                boolean tag = (boolean) view.getTag();
                listener.chooseState(!tag, 1);
                editCheck.setBackgroundResource(tag ? R.drawable.want_to_buy_edit_checked : R.drawable.want_to_buy_edit_unchecked);
                view.setTag(!tag);
            }
        } else {
            editLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Receives the new checked state and the item's product id.
     */
    public interface ChooseStateListener {
        void chooseState(boolean state, long productId);
    }

    public void setListener(ChooseStateListener listener) {
        this.listener = listener;
    }

}
