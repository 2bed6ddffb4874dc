/*
 * Shows the user's saved addresses, lets them delete one by long-press plus confirmation, and
 * reloads the list whenever an AddressListChangedEvent arrives. The page registers with EventBus
 * in onPageInit and unregisters in onPageDestroy. onXMLViewLoaded wires the adapter, empty view
 * and listeners, and onPageDidForwardToMe does the first load with the spinner inside the empty
 * view. Later reloads show a loading dialog instead. Events that arrive while the page is hidden
 * are held in mNeedRefresh and replayed in onPageDidShown. A successful delete does not edit the
 * list itself; it posts the event, and the event handler here reloads the list.
 */
package com.wm.priberix.pages.home.storeaddr;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.priberix.framework.BasePage;
import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.http.ApiParam;
import com.priberix.framework.network.http.BasePo;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.views.CustomActionBar;
import com.priberix.framework.views.dialog.manager.CommonDialog;
import com.twotoasters.jazzylistview.JazzyListView;
import com.wm.priberix.business.constants.EmptyStatus;
import com.wm.priberix.business.api.BusinessApi;
import com.wm.priberix.business.dto.RespAddress;
import com.wm.priberix.business.dto.RespAddressList;
import com.wm.priberix.business.event.AddressListChangedEvent;
import com.wm.priberix.business.http.param.DelAddressParams;
import com.wm.priberix.business.prefs.AddressCache;
import com.wm.priberix.pages.home.storeaddr.cache.StoreAddressCache;
import com.wm.priberix.pages.home.storeaddr.adapter.AddressManageListAdapter;
import com.wm.priberix.views.common.EmptyView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class DMAddressManagePage extends BasePage
{
    private JazzyListView mListView;

    private CustomActionBar mActionBar;

    private EmptyView mEmptyView;

    private AddressManageListAdapter mAdapter;

    private Context mContext;

    private View mTipView;

    /**
     * Set true in onPageDidShown and false in onPageDidHidden; decides whether a change event
     * reloads the list now or is deferred.
     */
    private boolean mIsForeground;

    /**
     * Deferred-refresh flag: set by onEvent while the page is hidden, cleared and acted on in
     * onPageDidShown, so several hidden-time events cause only one reload.
     */
    private boolean mNeedRefresh;

    /**
     * Address count at which the tip view is shown.
     */
    private static final int ADDRESS_TIP_COUNT = 15;

    public DMAddressManagePage(Context context)
    {
        super(context);
        mContext = context;
    }

    @Override
    public View getActionBarView()
    {
        return mActionBar;
    }

    private void createAddress()
    {
        AddressCreatePage.actionToCreate(getNavigator());
    }

    /**
     * emptyMode picks the loading indicator: true shows the spinner inside the empty view for the
     * first load, false shows a dialog over the existing list. Without a network the failure state
     * is set at once and no request is sent, so no listener callback runs.
     */
    private void getAddressList(boolean emptyMode)
    {
        if (!AndroidUtil.isNetworkAvailable(this.getContext()))
        {
            setEmptyViewState(EmptyStatus.LOAD_FAILED);
            return;
        }
        RequestListener listener = new RequestListener<RespAddressList>()
        {
            @Override
            public void onLoading()
            {
                if (emptyMode)
                {
                    mEmptyView.setVisibility(View.VISIBLE);
                    mEmptyView.showLoading();
                }
                else
                {
                    showLoadingDialog();
                }
            }

            @Override
            public void onError(String msgCode, String msgInfo)
            {
                if (emptyMode)
                {
                    mEmptyView.hideLoading();
                }
                else
                {
                    dismissLoadingDialog();
                }
                setEmptyViewState(EmptyStatus.LOAD_FAILED);
                showAlertToast(msgInfo);
            }

            @Override
            public void onSuccess(RespAddressList data)
            {
                if (emptyMode)
                {
                    mEmptyView.hideLoading();
                }
                else
                {
                    dismissLoadingDialog();
                }
                // A null response, a null list and an empty list are treated alike: empty state,
                // tip hidden and adapter cleared.
                if (data == null || data.addressList == null || data.addressList.size() == 0)
                {
                    setEmptyViewState(EmptyStatus.EMPTY);
                    mTipView.setVisibility(View.GONE);
                    mAdapter.setAddresses(null);
                }
                else
                {
                    setEmptyViewState(EmptyStatus.LOAD_SUCCESS);
                    mAdapter.setAddresses(data.addressList);
                    // Worked case: 15 addresses gives 15 >= 15, so the tip is shown; 14 addresses
                    // hides it.
                    if (data.addressList != null && data.addressList.size() >= ADDRESS_TIP_COUNT)
                    {
                        mTipView.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        mTipView.setVisibility(View.GONE);
                    }
                }
            }
        };

        // The list request carries an empty string as its body.
        RequestManager.getInstance().post(BusinessApi.MyAddress.url, "", RespAddressList.class, listener);
    }

    /**
     * On success the page does not remove the row itself. The posted AddressListChangedEvent
     * reaches this page's onEvent, which reloads from the server. The id is then dropped from
     * StoreAddressCache.
     */
    private void deleteAddress(final String addressId)
    {
        ApiParam param = new DelAddressParams(addressId);
        RequestListener listener = new RequestListener<BasePo>()
        {
            @Override
            public void onLoading()
            {
                showLoadingDialog();
            }

            @Override
            public void onError(String msgCode, String msgInfo)
            {
                dismissLoadingDialog();
                showAlertToast(msgInfo);
            }

            @Override
            public void onSuccess(BasePo bean)
            {
                dismissLoadingDialog();
                showSuccessToast(mContext.getString(com.priberix.framework.R.string.delete_address_success));
                // 通知地址列表变化了
                EventBus.getDefault().post(new AddressListChangedEvent());
                StoreAddressCache.deleteStoreAddress(addressId);
            }
        };
        RequestManager.getInstance().post(BusinessApi.DeleteAddress.url, param.toJsonString(), BasePo.class, listener);
    }

    /**
     * The view is made visible first so both failure states are shown. LOAD_SUCCESS then hides it
     * again.
     */
    private void setEmptyViewState(EmptyStatus emptyStatus)
    {
        mEmptyView.setVisibility(View.VISIBLE);
        switch (emptyStatus)
        {
            case LOAD_SUCCESS:
                mEmptyView.hideLoading();
                mEmptyView.setVisibility(View.GONE);
                break;
            // Failure shows the retry button, whose listener reloads in dialog mode, and hides the
            // sub-content line.
            case LOAD_FAILED:
                mEmptyView.hideLoading();
                mEmptyView.setImage(com.priberix.framework.R.drawable.icon_empty_network_error);
                mEmptyView.setContent(getResources().getString(com.priberix.framework.R.string.network_error_retry));
                mEmptyView.getSubContentView().setVisibility(View.GONE);
                mEmptyView.setButtonVisible(View.VISIBLE);
                mEmptyView.setPbText(getResources().getString(com.priberix.framework.R.string.net_work_try));
                break;
            // Empty hides the button and does not touch the sub-content view, so its earlier
            // visibility carries over.
            case EMPTY:
                mEmptyView.hideLoading();
                mEmptyView.setImage(com.priberix.framework.R.drawable.img_empty_address);
                mEmptyView.setButtonVisible(View.GONE);
                mEmptyView.setContent(getContext().getString(com.priberix.framework.R.string.address_empty_prompt));
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageInit()
    {
        super.onPageInit();
        // Registration must stay paired with the unregister in onPageDestroy, or the bus keeps
        // delivering events to a destroyed page.
        EventBus.getDefault().register(this);
    }

    // 地址列表变化
    public void onEvent(AddressListChangedEvent event)
    {
        // Delivered by EventBus through the onEvent method name. A foreground page reloads in
        // dialog mode so the list stays visible during the reload.
        if (mIsForeground)
        {
            getAddressList(false);
        }
        else
        {
            mNeedRefresh = true;
        }
    }

    @Override
    public void onPageDestroy()
    {
        super.onPageDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPageDidForwardToMe()
    {
        super.onPageDidForwardToMe();
        // Entering the page always reloads, using the empty-view spinner.
        getAddressList(true);
    }

    @Override
    public void onPageDidHidden()
    {
        super.onPageDidHidden();
        mIsForeground = false;
    }

    @Override
    public void onPageDidShown()
    {
        super.onPageDidShown();
        mIsForeground = true;
        // The flag is cleared before reloading so the deferred refresh runs once per batch of
        // hidden-time events.
        if (mNeedRefresh)
        {
            mNeedRefresh = false;
            getAddressList(false);
        }
    }

    @Override
    public void onXMLViewLoaded()
    {
        super.onXMLViewLoaded();
        mActionBar.setBackListener(new CustomActionBar.BackListener()
        {
            @Override
            public void back()
            {
                backward();
            }
        });

        mAdapter = new AddressManageListAdapter(this.getContext());
        // The tip stays hidden until a load reports at least ADDRESS_TIP_COUNT addresses.
        mTipView.setVisibility(View.GONE);
        mListView.setAdapter(mAdapter);
        // Binding the empty view lets the list show it in place of rows when the adapter has no
        // items.
        mListView.setEmptyView(mEmptyView);

        // listView的item长按，删除地址
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
        {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The address currently selected in AddressCache cannot be deleted. It is matched
                // by addressId with TextUtils.equals, which also accepts two nulls as equal. Any
                // other address goes through the confirmation dialog.
                final RespAddress addressBean = (RespAddress) mAdapter.getItem(position);
                // 判断当前地址是否被选中，选中中的地址不能被删除
                if (AddressCache.getInstance().addrBean != null && TextUtils.equals(AddressCache.getInstance().addrBean.addressId, addressBean.addressId))
                {
                    showAlertToast(getContext().getString(com.priberix.framework.R.string.selected_address_can_not_delete));
                }
                else
                {
                    showConfirmDialog(getContext().getString(com.priberix.framework.R.string.confirm_delete_address), getContext().getString(com.priberix.module.msgcenter.R.string.cancel), getContext().getString(com.priberix.framework.R.string.ok), addressBean.addressId);
                }
                // Returning true consumes the long press, so no normal item click follows it.
                return true;
            }
        });
        mEmptyView.setRefreshButtonClickLinstener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                getAddressList(false);
            }
        });
        // Kept invisible but laid out until the first load sets a real state.
        mEmptyView.setVisibility(View.INVISIBLE);
    }

    /**
     * The title argument becomes the dialog body. The right button starts the delete and then
     * dismisses; the left button only dismisses.
     */
    private void showConfirmDialog(String title, String noText, String yesText, final String addressId)
    {
        final CommonDialog dialog = new CommonDialog(mContext);
        dialog.setContent(title);
        dialog.setLeftButtonColor(mContext.getResources().getColor(com.priberix.framework.R.color.deep_blue));
        dialog.setRightButtonColor(mContext.getResources().getColor(com.priberix.framework.R.color.deep_blue));
        dialog.setLeftButton(noText, new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
            }
        });
        dialog.setRightButton(yesText, new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                deleteAddress(addressId);
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
