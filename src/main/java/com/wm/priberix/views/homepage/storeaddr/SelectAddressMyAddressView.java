/*
 * Shows the signed-in user's saved addresses in one of four exclusive states: a login prompt, the
 * address list, an empty-list message or a load-error message. loadAddresses picks the login
 * prompt from the session state, or else posts the address request, whose result selects among the
 * other three. Every state makes the view visible and calls the listener's onShown. Lists longer
 * than three rows start collapsed to the first three, with a toggle to expand them. The cached
 * address is moved to the top before display, and a tapped row goes to the listener.
 */
package com.wm.priberix.views.homepage.storeaddr;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.priberix.framework.BasePage;
import com.priberix.framework.databury.ThrdStatisticsAPI;
import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.listener.RequestListener;
import com.twotoasters.jazzylistview.JazzyListView;
import com.priberix.module.msgcenter.R;
import com.wm.priberix.business.tracking.AddressTracker;
import com.wm.priberix.business.dto.RespAddress;
import com.wm.priberix.business.dto.RespAddressList;
import com.wm.priberix.business.api.BusinessApi;
import com.wm.priberix.business.prefs.AddressCache;
import com.wm.priberix.business.user.UserManager;
import com.wm.priberix.pages.home.storeaddr.AddressCreatePage;
import com.wm.priberix.pages.home.storeaddr.adapter.SelectAddressMyAddressAdapter;
import com.wm.priberix.pages.main.Main;
import com.wm.priberix.pages.mine.user.DMLoginPage;
import com.wm.priberix.views.GradientButton;
import com.wm.priberix.views.homepage.HomePageGotoManager;

import java.util.ArrayList;

public class SelectAddressMyAddressView extends RelativeLayout {

    @BindView(R.id.show_more_ll) View showMoreLL;
    @BindView(R.id.show_more_tv) TextView showMoreTV;
    @BindView(R.id.login_ll) TextView loginTipsTV;
    @BindView(R.id.btn_login) GradientButton loginBtn;
    @BindView(R.id.empty_view) View mEmptyView;
    @BindView(R.id.empty_view_error_tv) TextView mEmptyViewErrorTV;
    @BindView(R.id.tv_show_unavailable_address) View createAddressTV;
    @BindView(R.id.tv_create_address_btn) TextView tvCreateAddressBtn;
    @BindView(R.id.my_address_listview) JazzyListView mMyAddressLV;
    @BindView(R.id.ll_title_select_address_space) View spaceLL;

    private Context context;
    private BasePage basePage;
    private ArrayList<RespAddress> addresses;
    private GetStoreListener listener;
    private SelectAddressMyAddressAdapter adapter;

    /**
     * True only while the load-error state is shown. The empty-view button then retries instead of
     * opening address creation, and isEmptyShown returns this value.
     */
    private boolean emptyShown = false;
    /**
     * True while the list shows only its first three rows.
     */
    private boolean collapsed = true;

    @OnClick(R.id.tv_show_unavailable_address)
    public void createAddressFromAddressView() {
        new AddressTracker(getContext()).trackAddressChoose("新建地址", "我的收货地址");
        AddressCreatePage.actionToCreate(HomePageGotoManager.getInstance().getNavigator());
    }

    /**
     * One button serves both empty-view states: in the error state it retries the load, and in the
     * empty-list state it opens address creation.
     */
    @OnClick(R.id.empty_view_btn)
    public void createAddressFromEmptyView() {
        if (emptyShown) {
            loadAddresses(false);
        } else {
            new AddressTracker(getContext()).trackAddressChoose("新建地址", "我的收货地址");
            AddressCreatePage.actionToCreate(HomePageGotoManager.getInstance().getNavigator());
        }
    }

    public void getTitleLocationOnScreen(int[] location) {
        spaceLL.getLocationOnScreen(location);
    }

    /**
     * A signed-in user whose session has expired goes to the phone-binding page; anyone else goes
     * to the login page. The button is visible only in the login-prompt state, which loadAddresses
     * shows for exactly those two cases.
     */
    @OnClick(R.id.btn_login)
    public void login() {
        new AddressTracker(getContext()).trackAddressChoose("立即登陆", "我的收货地址");
        if (UserManager.getInstance().isLoggedIn()
                && UserManager.getInstance().isLoginExpired()) {
            Main.getInstance().getGANavigator().forward("app://BindPhonePage");
        } else {
            DMLoginPage.actionToLogin();
        }
    }

    public void setOnGetStoreListener(GetStoreListener listener) {
        this.listener = listener;
    }

    /**
     * Switches between all rows and the first three, updating the label, the arrow icon and the
     * listener to match. The toggle is visible only with more than three addresses, so subList(0,
     * 3) is in range. With five addresses a tap shows all five and calls onExpanded; a second tap
     * returns to three and calls onCollapsed.
     */
    @OnClick(R.id.show_more_ll)
    public void toggleShowAllAddress() {
        if (collapsed) {
            showMoreTV.setText(getContext().getString(R.string.select_address_collapse));
            showMoreTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.select_address_ic_up, 0);
            adapter.setAddresses(addresses);
            listener.onExpanded();
        } else {
            showMoreTV.setText(getContext().getString(R.string.select_address_show_more));
            showMoreTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.select_address_ic_down, 0);
            adapter.setAddresses(addresses.subList(0, 3));
            listener.onCollapsed();
        }
        collapsed = !collapsed;
    }

    /**
     * More than three rows start collapsed and reset collapsed to true. Three or fewer hide the
     * toggle and show every row.
     */
    private void showAddressList() {
        loginTipsTV.setVisibility(View.GONE);
        loginBtn.setVisibility(View.GONE);
        createAddressTV.setVisibility(View.VISIBLE);
        mEmptyView.setVisibility(View.GONE);
        mMyAddressLV.setVisibility(View.VISIBLE);
        setVisibility(View.VISIBLE);
        listener.onShown();
        emptyShown = false;
        if (addresses.size() > 3) {
            showMoreLL.setVisibility(View.VISIBLE);
            showMoreTV.setText(getContext().getString(R.string.select_address_show_more));
            showMoreTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.select_address_ic_down, 0);
            adapter.setAddresses(addresses.subList(0, 3));
            collapsed = true;
        } else {
            showMoreLL.setVisibility(View.GONE);
            adapter.setAddresses(addresses);
        }
    }

    /**
     * Error state: the empty view's button becomes a retry, and emptyShown = true routes its click
     * to loadAddresses.
     */
    private void showError() {
        loginTipsTV.setVisibility(View.GONE);
        loginBtn.setVisibility(View.GONE);
        createAddressTV.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.VISIBLE);
        mMyAddressLV.setVisibility(View.GONE);
        showMoreLL.setVisibility(View.GONE);
        tvCreateAddressBtn.setText(getContext().getString(R.string.search_address_try_again));
        mEmptyViewErrorTV.setText(getContext().getString(R.string.empty_get_address_error));
        emptyShown = true;
        setVisibility(View.VISIBLE);
        listener.onShown();
    }

    /**
     * Empty-list state: the same layout as the error state but with creation texts. emptyShown =
     * false makes the button open address creation.
     */
    private void showEmptyAddress() {
        loginTipsTV.setVisibility(View.GONE);
        loginBtn.setVisibility(View.GONE);
        createAddressTV.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.VISIBLE);
        mMyAddressLV.setVisibility(View.GONE);
        showMoreLL.setVisibility(View.GONE);
        tvCreateAddressBtn.setText(getContext().getString(R.string.guess_you_like_current_location_address_update));
        mEmptyViewErrorTV.setText(getContext().getString(R.string.guess_you_like_current_location_no_address_update));
        emptyShown = false;
        setVisibility(View.VISIBLE);
        listener.onShown();
    }

    /**
     * Login-prompt state. Its texts are not set here, so the expired-session branch of
     * loadAddresses sets them after calling this.
     */
    private void showLoginTips() {
        loginTipsTV.setVisibility(View.VISIBLE);
        loginBtn.setVisibility(View.VISIBLE);
        createAddressTV.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.GONE);
        mMyAddressLV.setVisibility(View.GONE);
        showMoreLL.setVisibility(View.GONE);
        setVisibility(View.VISIBLE);
        listener.onShown();
    }

    /**
     * Moves the address whose addressId matches the cached selection to index 0 and keeps the
     * others in order: [A, B, C] with C cached becomes [C, A, B]. Nothing changes when there is no
     * cached address or no match. TextUtils.equals treats two null ids as equal.
     */
    private void moveSelectedToTop() {
        if (addresses != null && addresses.size() > 0) {
            RespAddress selectedAddress = null;
            for (RespAddress address : addresses) {
                if (AddressCache.getInstance().addrBean != null
                        && TextUtils.equals(AddressCache.getInstance().addrBean.addressId, address.addressId)) {
                    selectedAddress = address;
                    break;
                }
            }
            if (selectedAddress != null) {
                addresses.remove(selectedAddress);
                addresses.add(0, selectedAddress);
            }
        }
    }

    /**
     * Public reload entry. It runs with manual = false, so the loading dialog is shown while the
     * request runs.
     */
    public void refresh() {
        loadAddresses(false);
    }

    public SelectAddressMyAddressView(Context context) {
        super(context);
        init(context);
    }

    public SelectAddressMyAddressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(final Context context) {
        this.context = context;
        try {
            this.basePage = (BasePage) HomePageGotoManager.getInstance().getNavigator().getTopPage();
        } catch (Exception e) {
            e.printStackTrace();
        }
        View.inflate(context, R.layout.select_address_my_address_layout, this);
        ButterKnife.bind(this, this);

        mMyAddressLV.setUseInScrollView(true);
        adapter = new SelectAddressMyAddressAdapter(getContext());
        mMyAddressLV.setAdapter(adapter);
        // Forwards the tapped RespAddress to the listener if one is set and records the statistics
        // event either way.
        mMyAddressLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RespAddress address = (RespAddress) adapter.getItem(position);
                if (listener != null) {
                    listener.onAddressChosen(address);
                }
                ThrdStatisticsAPI.onEvent(context,  "choose_address_my_address_switch");
            }
        });
    }

    public boolean isEmptyShown() {
        return emptyShown;
    }

    /**
     * A valid session posts the address request with an empty body. An expired session shows the
     * login prompt with timeout and phone-binding texts, and no session shows the plain login
     * prompt. manual = true suppresses the loading dialog.
     */
    private void loadAddresses(final boolean manual) {
        if (UserManager.getInstance().isLoggedIn()) {
            if (!UserManager.getInstance().isLoginExpired()) {
                RequestManager.getInstance().post(BusinessApi.MyAddress.url, "", RespAddressList.class, new RequestListener<RespAddressList>() {
                    @Override
                    public void onLoading() {
                        if (!manual) {
                            if (basePage != null) {
                                basePage.showLoadingDialog();
                            }
                        }
                    }

                    @Override
                    public void onSuccess(RespAddressList respAddressList) {
                        if (!manual) {
                            if (basePage != null) {
                                basePage.dismissLoadingDialog();
                            }
                        }

                        // A null or empty list goes to the empty state; only onError shows the
                        // error state.
                        if (respAddressList.addressList != null && !respAddressList.addressList.isEmpty()) {
                            addresses = respAddressList.addressList;
                            moveSelectedToTop();
                            showAddressList();
                        } else {
                            showEmptyAddress();
                        }
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        if (!manual) {
                            if (basePage != null) {
                                basePage.dismissLoadingDialog();
                            }
                        }

                        showError();
                    }
                });
            } else {
                showLoginTips();
                loginBtn.setText(getContext().getString(R.string.store_address_login_timeout));
                loginTipsTV.setText(R.string.store_address_bind_phone_store_tips);
            }
        } else {
            showLoginTips();
        }
    }

    /**
     * onShown fires after each state switch, onExpanded and onCollapsed after each toggle, and
     * onAddressChosen on a row tap. Only onAddressChosen is null-checked, so the listener must be
     * set before the first load.
     */
    public interface GetStoreListener {
        void onExpanded();
        void onAddressChosen(RespAddress respAddress);
        void onCollapsed();
        void onShown();
    }
}
