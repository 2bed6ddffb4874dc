/*
 * A list adapter that builds each row by reflection from a table of BaseHolderView classes indexed
 * by getItemViewType. It reuses a recycled row only when that row's class matches. The holder
 * types and items must be set before the list asks for views, and subclasses choose the type for
 * each position.
 */
package com.wm.priberix.views.common.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.priberix.framework.network.http.BasePo;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

public class HolderAdapter extends BaseAdapter {

    protected Context context;
    protected Class<? extends BaseHolderView>[] holderTypes;
    protected List<? extends BasePo> items;
    private String storeId;
    private String storeName;
    private String pageName = "";

    public HolderAdapter(Context context) {
        this.context = context;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public BasePo getItem(int position) {
        // Positions at or past the end of the list return null instead of throwing.
        return (items != null && items.size() > position) ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return -1;
    }

    @Override
    public int getItemViewType(int position) {
        // The base implementation returns 0 for every position, so only holderTypes[0] is used
        // unless a subclass overrides this method.
        return super.getItemViewType(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseHolderView holderView = null;
        // A recycled view is reused only if its runtime class name equals the holder class for
        // this position's type. Otherwise a new instance is built through a public single-Context
        // constructor, which every holder class must have.
        if (convertView != null && convertView.getClass().getName().equals(holderTypes[getItemViewType(position)].getName())) {
            holderView = (BaseHolderView) convertView;
        } else {
            try {
                holderView = holderTypes[getItemViewType(position)].getConstructor(new Class<?>[]{Context.class}).newInstance(context);
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        if (getItem(position) != null && holderView != null) {
            // bindData runs before the page name and store info are set, so it sees the values
            // from the previous bind.
            holderView.bindData(getItem(position), position);
            holderView.setStPageName(pageName);
            holderView.setStoreInfo(storeId, storeName);
        }
        return holderView;
    }

    @Override
    public int getViewTypeCount() {
        // With no types set it reports one type, which matches the default view type 0.
        return holderTypes != null ? holderTypes.length : 1;
    }

    public void setHolderTypes(Class<? extends BaseHolderView>... types) {
        this.holderTypes = types;
    }

    public void setHolderType(Class<? extends BaseHolderView> type) {
        // Replaces any earlier table with a one-element table, so type 0 maps to this class.
        this.holderTypes = new Class[]{type};
    }

    public void setItems(List<? extends BasePo> items) {
        this.items = items;
    }

    public List<? extends BasePo> getItems() {
        return this.items;
    }

    public void setStoreInfo(String storeId, String storeName) {
        this.storeId = storeId;
        this.storeName = storeName;
    }
}
