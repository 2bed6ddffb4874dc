/*
 * Connects FootPrintChildView's fields to the views with matching ids inside source. It also
 * attaches click listeners that call the two onViewClicked overloads: edit_layout calls the one
 * taking the view, and see_similarity_layout calls the no-argument one. Each lookup throws an
 * exception naming the field when the id is missing or the view has the wrong type, so the layout
 * and the field declarations must stay in step. unbind reverses all of this once: it nulls the
 * fields, detaches both listeners, and throws if called a second time.
 */
package com.wm.priberix.pages.mine.user.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wm.priberix.R;
import com.wm.priberix.views.TagsImageView;
import com.wm.priberix.views.categorypage.home.NumberAddButton;

public class FootPrintChildView_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared in unbind; a null value marks the bindings as already
     * cleared.
     */
    private FootPrintChildView target;

    /**
     * Click-wired views are kept so unbind can remove their listeners later.
     */
    private View editLayoutClickView;
    private View similarityClickView;

    @UiThread
    public FootPrintChildView_ViewBinding(final FootPrintChildView target, View source) {
        this.target = target;

        View view;
        target.editCheck = Utils.findRequiredViewAsType(source, R.id.edit_check, "field 'editCheck'", CheckBox.class);
        // edit_layout serves both as the editLayout field and as a click source, so it is looked
        // up once and then cast.
        view = Utils.findRequiredView(source, R.id.edit_layout, "field 'editLayout' and method 'onViewClicked'");
        target.editLayout = Utils.castView(view, R.id.edit_layout, "field 'editLayout'", RelativeLayout.class);
        editLayoutClickView = view;
        // The debouncing listener drops repeat clicks that arrive in quick succession, so one tap
        // toggles the edit checkbox only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.collectionImage = Utils.findRequiredViewAsType(source, R.id.collection_image, "field 'collectionImage'", TagsImageView.class);
        target.collectProductName = Utils.findRequiredViewAsType(source, R.id.collect_product_name, "field 'collectProductName'", TextView.class);
        target.collectionProTags = Utils.findRequiredViewAsType(source, R.id.collection_pro_tags, "field 'collectionProTags'", LinearLayout.class);
        target.collectionInnnerLine = Utils.findRequiredView(source, R.id.collection_innner_line, "field 'collectionInnnerLine'");
        target.collectProductPrice = Utils.findRequiredViewAsType(source, R.id.collect_product_price, "field 'collectProductPrice'", TextView.class);
        target.collectGrayPrice = Utils.findRequiredViewAsType(source, R.id.collect_gray_price, "field 'collectGrayPrice'", TextView.class);
        target.collectProductOos = Utils.findRequiredViewAsType(source, R.id.collect_product_oos, "field 'collectProductOos'", TextView.class);
        target.numberAddButton = Utils.findRequiredViewAsType(source, R.id.number_add_button, "field 'numberAddButton'", NumberAddButton.class);
        target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", RelativeLayout.class);
        target.infoLayout = Utils.findRequiredViewAsType(source, R.id.info_layout, "field 'infoLayout'", RelativeLayout.class);
        target.seeSimilarity = Utils.findRequiredViewAsType(source, R.id.see_similarity, "field 'seeSimilarity'", TextView.class);
        // see_similarity_layout has no field on the target; it is looked up only to attach the
        // similarity click.
        view = Utils.findRequiredView(source, R.id.see_similarity_layout, "method 'onViewClicked'");
        similarityClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FootPrintChildView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a second unbind call hits the exception above.
        this.target = null;

        target.editCheck = null;
        target.editLayout = null;
        target.collectionImage = null;
        target.collectProductName = null;
        target.collectionProTags = null;
        target.collectionInnnerLine = null;
        target.collectProductPrice = null;
        target.collectGrayPrice = null;
        target.collectProductOos = null;
        target.numberAddButton = null;
        target.contentLayout = null;
        target.infoLayout = null;
        target.seeSimilarity = null;

        // Detaching the listeners stops the views from calling into a target whose fields are now
        // null.
        editLayoutClickView.setOnClickListener(null);
        editLayoutClickView = null;
        similarityClickView.setOnClickListener(null);
        similarityClickView = null;
    }
}
