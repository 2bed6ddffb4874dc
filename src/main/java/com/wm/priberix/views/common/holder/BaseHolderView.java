/*
 * The base row view for HolderAdapter. The constructor inflates the given layout into this view
 * and binds the ButterKnife fields; the adapter then calls bindData for each position and passes
 * in page and store info.
 */
package com.wm.priberix.views.common.holder;

import android.content.Context;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.priberix.framework.network.http.BasePo;

public abstract class BaseHolderView extends RelativeLayout {

    /**
     * Defaults to empty. HolderAdapter sets it only after bindData, so bindData still sees the
     * previous value.
     */
    protected String stPageName = "";
    protected String storeName;
    protected String storeId;
    private Context context;

    protected abstract void bindData(BasePo item, int pos);

    public BaseHolderView(Context context, int resourceId) {
        super(context);
        this.context = context;
        // The inflate call must come first, because the bound views exist only once the layout is
        // attached.
        inflate(this.context, resourceId, this);
        ButterKnife.bind(this);
    }

    public void setStPageName(String stPageName) {
        this.stPageName = stPageName;
    }

    public void setStoreInfo(String storeId, String storeName) {
        this.storeId = storeId;
        this.storeName = storeName;
    }
}
