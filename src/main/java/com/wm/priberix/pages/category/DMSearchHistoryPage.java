/*
 * Runs a search entry page: it shows past keywords stored with LitePal, popular keywords fetched
 * per business from the server, live suggestions as the user types, an optional voice input button
 * and a business picker when more than one business is searchable. Every way of choosing a keyword
 * ends in startSearchAndSaveHistory, which logs statistics, records the keyword in history and
 * hands it to jumpSearchPage. jumpSearchPage either returns the keyword to the previous page or
 * opens the ware search page with the keyword, business and counting fields in the query string.
 * mCurrentSearchBusiness is the shared selection behind the hint text, the popular-word filter and
 * the URL, and it must be filled from SearchWordManager, at init or on a SearchWordEvent, before
 * any search can navigate. Click handlers set mCountPosition just before starting a search so the
 * position travels with the request.
 */
package com.wm.priberix.pages.category;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.InputMethodSubtype;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.priberix.framework.BasePage;
import com.priberix.framework.R;
import com.priberix.framework.databury.ThrdStatisticsAPI;
import com.priberix.framework.firebase.point.FbPointManager;
import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.DMLog;
import com.priberix.framework.utils.StringUtil;
import com.priberix.framework.utils.fresco.FrescoUtils;
import com.priberix.framework.views.NetImageView;
import com.priberix.framework.views.dialog.manager.CommonDialog;
import com.priberix.gacommon.base.UrlEncoder;
import com.priberix.gacommon.common.PageCallback;
import com.df.lib.ui.toast.ToastUtils;
import com.wm.priberix.business.api.BusinessApi;
import com.wm.priberix.business.db.model.HistorySearch;
import com.wm.priberix.business.dto.PopularKeywordsBean;
import com.wm.priberix.business.dto.PopularSearchBean;
import com.wm.priberix.business.dto.PopularSearchsInfo;
import com.wm.priberix.business.dto.SearchSuggestionsInfo;
import com.wm.priberix.business.dto.SearchVoiceSwitch;
import com.wm.priberix.business.dto.SearchableBusiness;
import com.wm.priberix.business.dto.Suggestions;
import com.wm.priberix.business.dto.addrbusiness.BusinessInfo;
import com.wm.priberix.business.dto.addrbusiness.StoreInfo;
import com.wm.priberix.business.dto.addrbusiness.StoreMappingInfo;
import com.wm.priberix.business.event.InputMethodStatusChangedEvent;
import com.wm.priberix.business.event.SearchWordEvent;
import com.wm.priberix.business.http.param.CategoryStoresParam;
import com.wm.priberix.business.http.param.SearchPopularParams;
import com.wm.priberix.business.http.param.SearchSuggestionsParams;
import com.wm.priberix.business.util.DensityUtil2;
import com.wm.priberix.business.util.InputMethodHelper;
import com.wm.priberix.pages.home.storeaddr.util.SearchWordManager;
import com.wm.priberix.pages.home.storeaddr.util.StoreManager;
import com.wm.priberix.pages.mine.assistant.bean.AudioTranslateBean;
import com.wm.priberix.views.categorypage.home.AutoChangeLineViewGroup;
import com.wm.priberix.views.categorypage.search.SearchBusinessSpinnerAdapter;
import com.wm.priberix.views.categorypage.search.SearchSuggestionAdapter;
import com.wm.priberix.views.categorypage.search.SearchVoiceView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.litepal.LitePal;

/**
 * Registers for EventBus in onPageInit and unregisters in onPageDestroy; the input method listener
 * is added in onPageDidShown and removed in onPageDidHidden, so both pairs must stay matched.
 */
public class DMSearchHistoryPage extends BasePage implements InputMethodHelper.InputMethodListener {

    private static final String TAG = DMSearchHistoryPage.class.getSimpleName();

    private View navigationBar;
    private EditText etSearch;
    private View etSearchClear;
    private View clearHistory;
    private ImageView mSearchIcon;
    private TextView mSearchSpiner;
    private View mSearchHistoryRoot;
    private View mSearchPopularRoot;
    private AutoChangeLineViewGroup searchHistoryLayout;
    private AutoChangeLineViewGroup searchPopularLayout;
    private PopupWindow mSearchSpinerPop = null;
    private SearchBusinessSpinnerAdapter mSearchSpinnerAdapter;
    private ListView mSuggestionListView;
    private SearchSuggestionAdapter mSuggestionAdpater;
    /**
     * Selected business; null until reqeustSearchableBusiness succeeds, and jumpSearchPage refuses
     * to navigate while it is null.
     */
    private SearchableBusiness mCurrentSearchBusiness;
    /**
     * The business list from SearchWordManager, assigned by reference and required to be non-empty
     * before initSearchBusinessInfo reads index 0.
     */
    private List<SearchableBusiness> mSearchBusiness;
    /**
     * Filled in place by the suggestion request so the adapter built on it sees the new items
     * after notifyDataSetChanged.
     */
    private List<Suggestions> mSuggestionList;
    /**
     * Popular entries for every business; refreshPopularLayout filters them by business code, so
     * switching business needs no new request.
     */
    private List<PopularSearchsInfo> mPopularWordBeanList;
    private NetImageView navigationBarAd;
    /**
     * Business code to preselect; when no entry matches, the first business in the list is used.
     */
    private int mDefaultBusiness;
    private SearchVoiceView mSearchVoiceView;
    private String mEtSearchText;
    private boolean isBackward = false;
    private boolean isGlobal;
    /**
     * Last keyboard state reported through onInputMethodStatusChanged, read by the voice button's
     * touch listener.
     */
    private boolean isKeyboardShow;
    /**
     * Created in onPageInit, attached in onPageDidShown and detached in startSearchAndSaveHistory
     * before the field text is replaced.
     */
    private TextWatcher mTextWatcher;
    /**
     * Passed unchanged as mCountcurBussiness to the ware search page; -1 when never set.
     */
    private int mCountcurBussiness = -1;
    /**
     * Scene sent to the ware search page; when empty, jumpSearchPage picks a default from
     * isMultySearchType.
     */
    private String mCountType = "";
    private String mCountScene = "";
    private int mCountPosition = -1;// 记录搜索结果在搜索列表中的位置
    /**
     * Sent as userInputKeyword: the typed text for a suggestion search, otherwise the searched
     * keyword itself.
     */
    private String mUserInputKeyword;//用户输入关键字

    private int isMultySearchType;
    private int searchPos;

    public DMSearchHistoryPage(Context context) {
        super(context);
    }

    private void doBackward() {
        onBackward();
    }

    /**
     * Searches with the field text as an input search (source 0), clearing any position left over
     * from an earlier click.
     */
    private void doSearch() {
        mCountPosition = -1;
        startSearchAndSaveHistory(etSearch, "input", "", 0);
    }

    /**
     * Writes debug logs listing each installed input method with the locale of each subtype, then
     * the enabled input methods and the selected subtype read from secure settings.
     */
    private void getInputMethodLanguage() {
        InputMethodManager im = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        List<InputMethodInfo> inputMethods = im.getInputMethodList();
        DMLog.d("imedebug", "当前输入法数量：" + inputMethods.size());
        for (InputMethodInfo method : inputMethods) {
            int subTypeCount = method.getSubtypeCount();
            DMLog.d("imedebug", "--------------------");
            DMLog.d("imedebug", "输入法包名=" + method.getPackageName() + ",输入法子类型数量=" + subTypeCount);
            for (int i = 0; i < subTypeCount; i++) {
                InputMethodSubtype subType = method.getSubtypeAt(i);
                DMLog.d("imedebug", "子类型语言环境locale=" + subType.getLocale().toString() + ",hashcode：" + subType.hashCode());
            }
        }
        String selectedPkgName = Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ENABLED_INPUT_METHODS);
        String selectedLan = Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.SELECTED_INPUT_METHOD_SUBTYPE);
        DMLog.d("imedebug", "\nselectedPkgName=" + selectedPkgName + "\n selectedLan=" + selectedLan);
    }

    private void hideSoftkeyBoard() {
        InputMethodManager systemService = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        systemService.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
    }

    /**
     * An empty URL hides the ad image; otherwise the bitmap is loaded asynchronously and the view
     * is resized in the callback.
     */
    private void initActionbarAdImg(final String imgUrl) {
        if (StringUtil.isEmpty(imgUrl)) {
            navigationBarAd.setVisibility(View.GONE);
        } else {
            navigationBarAd.setVisibility(View.VISIBLE);
            navigationBarAd.setScaleType(ImageView.ScaleType.FIT_XY);
            FrescoUtils.getInstance().loadImageBitmap(imgUrl, new FrescoUtils.FrescoBitmapCallback<Bitmap>() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    if (null != bitmap && !bitmap.isRecycled()) {
                        int width = bitmap.getWidth();
                        int height = bitmap.getHeight();
                        int screenWidth = AndroidUtil.getScreenWidth(getContext());
                        // Keeps the bitmap's aspect ratio at full screen width, e.g. a 750x100
                        // bitmap on a 1080 px wide screen gives 1080 / 750 * 100 = 144 px.
                        float heightF = heightF = screenWidth * 1.f / width * height;
                        navigationBarAd.setImageBitmap(bitmap);
                        RelativeLayout.LayoutParams adLayoutParams = (RelativeLayout.LayoutParams) navigationBarAd
                                .getLayoutParams();
                        // Without existing layout params, new RelativeLayout params are created at
                        // screen width; otherwise only the height is changed and a layout pass is
                        // requested.
                        if (adLayoutParams == null) {
                            adLayoutParams = new RelativeLayout.LayoutParams(screenWidth, (int) heightF);
                            navigationBarAd.setLayoutParams(adLayoutParams);
                        } else {
                            adLayoutParams.height = (int) heightF;
                            navigationBarAd.requestLayout();
                        }
                    }
                }

                @Override
                public void onFailure() {
                }
            });
        }
    }

    /**
     * Picks the current business, sets the spinner and hint for it, and then starts the
     * popular-keywords request, which reads mCurrentSearchBusiness when it returns.
     */
    private void initSearchBusinessInfo() {
        SearchableBusiness tempBusiness = mSearchBusiness.get(0);
        // The loop does not break, so the last business whose code equals mDefaultBusiness wins;
        // with codes [2, 5, 5] and default 5 the entry at index 2 is chosen, and with default 9
        // index 0 is kept.
        for (SearchableBusiness business : mSearchBusiness) {
            if (business.businessCode == mDefaultBusiness) {
                tempBusiness = business;
            }
        }
        mCurrentSearchBusiness = tempBusiness;
        // The business picker is shown only when there is a choice; a single business shows the
        // plain search icon instead.
        if (mSearchBusiness.size() > 1) {
            initSearchSpiner(true, mCurrentSearchBusiness.businessName);
        } else {
            initSearchSpiner(false, "");
        }
        etSearch.setHint(mCurrentSearchBusiness.defaultTxtInSearch);
        // 处理搜索页面返回时重新设置 关键字
        if (isBackward && !StringUtil.isEmpty(mEtSearchText)) {
            // Restores the earlier keyword with the cursor at its end.
            etSearch.setText(mEtSearchText);
            etSearch.setSelection(etSearch.getText().length());
            if (StringUtil.isEmpty(mEtSearchText)) {
                etSearchClear.setVisibility(View.GONE);
            } else {
                etSearchClear.setVisibility(View.VISIBLE);
            }
        }
        requestSearchPopularData();// 业态信息拿到之后在拿热门搜索
    }

    private void initSearchHistoryView() {
        // Clearing is confirmed through a two-button dialog; only the right button deletes.
        clearHistory.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final CommonDialog dialog = new CommonDialog(getContext());
                dialog.setContent(getContext().getString(R.string.clear_history_prompt));
                dialog.setLeftButtonColor(getContext().getResources().getColor(R.color.color_222222));
                dialog.setRightButtonColor(getContext().getResources().getColor(R.color.color_e14046));
                dialog.setLeftButton(getContext().getString(com.priberix.module.msgcenter.R.string.cancel), new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setRightButton(getContext().getString(R.string.delete), new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // deleteAll returns the number of rows removed, so the toast and the list
                        // refresh happen only when there was history to clear.
                        int result = LitePal.deleteAll(HistorySearch.class);
                        DMLog.i(TAG, "清空搜索历史: " + result);
                        if (result > 0) {
                            ToastUtils.showSuccess(getContext(), getContext().getResources().getString(R.string.cleared_history_prompt), Toast.LENGTH_SHORT);
                            updateHistoryList();
                        }
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
        // Draws the stored history once at init; later refreshes come from searches and clearing.
        updateHistoryList();
    }

    private void initSearchLayoutPadding() {
        // Both chip groups use 10 dp between chips horizontally and vertically.
        searchHistoryLayout.setHorizontalSpacing(AndroidUtil.dp2px(getContext(), 10));
        searchHistoryLayout.setVerticalSpacing(AndroidUtil.dp2px(getContext(), 10));
        searchPopularLayout.setHorizontalSpacing(AndroidUtil.dp2px(getContext(), 10));
        searchPopularLayout.setVerticalSpacing(AndroidUtil.dp2px(getContext(), 10));
    }

    /**
     * Looks the views up again on every call; visiblity true shows the picker text in place of the
     * search icon and makes a tap open the business popup.
     */
    private void initSearchSpiner(boolean visiblity, String spinerText) {
        mSearchIcon = findViewById(R.id.iv_search);
        mSearchSpiner = findViewById(R.id.tv_search_spiner);
        if (visiblity) {
            mSearchIcon.setVisibility(View.GONE);
            mSearchSpiner.setVisibility(View.VISIBLE);
            mSearchSpiner.setText(spinerText);
            mSearchSpiner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup is rebuilt on each tap so its adapter is given the current
                    // selection.
                    initSpinnerPopWindow();
                    popupWindwShowing();
                }
            });
        } else {
            mSearchIcon.setVisibility(View.VISIBLE);
            mSearchSpiner.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a 110 dp wide dropdown of the searchable businesses, marking the current one, or -1
     * when none is selected.
     */
    private void initSpinnerPopWindow() {
        mSearchSpinnerAdapter =
                new SearchBusinessSpinnerAdapter(getContext(), mSearchBusiness, mCurrentSearchBusiness != null ? mCurrentSearchBusiness.businessCode : -1);
        View popWindowLayout = View.inflate(getContext(), R.layout.layout_search_spiner, null);
        ListView searchSpiner = popWindowLayout.findViewById(R.id.lv_search_spiner);
        searchSpiner.setAdapter(mSearchSpinnerAdapter);
        searchSpiner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Selecting a business updates label, hint and popular words from the data already
                // loaded, with no new request, then closes the popup.
                mCurrentSearchBusiness = mSearchBusiness.get(position);
                mSearchSpiner.setText(mCurrentSearchBusiness.businessName);
                etSearch.setHint(mCurrentSearchBusiness.defaultTxtInSearch);
                refreshPopularLayout(mCurrentSearchBusiness.businessCode);
                mSearchSpinerPop.dismiss();
            }
        });
        mSearchSpinerPop = new PopupWindow(
                popWindowLayout, (int) DensityUtil2.dip2px(getContext(), 110), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mSearchSpinerPop.setOutsideTouchable(true);
        // Setting a background drawable is what lets PopupWindow close on outside touches on older
        // Android releases; outside touch alone is not enough there.
        mSearchSpinerPop.setBackgroundDrawable(new BitmapDrawable());
    }

    private void initSuggestionListView() {
        mSuggestionList = new ArrayList<Suggestions>();
        mSuggestionAdpater = new SearchSuggestionAdapter(getContext(), mSuggestionList);
        // A brand tap searches with its brand id as source 3; a plain row tap searches the
        // suggested keyword as source 2 with its row index as position.
        mSuggestionAdpater.setOnBrandClickListener(new SearchSuggestionAdapter.SuggestionClickListener() {
            @Override
            public void onBrandClick(String keyword, String brandId) {
                startSearchAndSaveHistory(keyword, "suggestion", brandId, 3);
            }
        });
        mSuggestionListView.setAdapter(mSuggestionAdpater);
        mSuggestionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String suggestion = mSuggestionList.get(position).suggestedKeyword;
                mCountPosition = position;
                startSearchAndSaveHistory(suggestion, "suggestion", "", 2);
            }
        });
    }

    /**
     * Shows voice search only when SearchWordManager already holds a search bean whose switch
     * enables it; otherwise the view is hidden.
     */
    private void initVoiceSearchView() {
        if (SearchWordManager.getInstance().searchBean != null) {
            initVoiceView(SearchWordManager.getInstance().searchBean.voiceSearchSwitch);
        } else {
            initVoiceView(null);
        }
    }

    /**
     * Runs on every page show and SearchWordEvent, replacing both listeners each time.
     */
    private void initVoiceView(SearchVoiceSwitch voiceSearchSwitch) {
        if (voiceSearchSwitch != null && voiceSearchSwitch.voiceSearchShow) {
            mSearchVoiceView.setVisibility(View.VISIBLE);
            mSearchVoiceView.showGuideIfNeeded();
        } else {
            mSearchVoiceView.setVisibility(View.GONE);
        }
        mSearchVoiceView.setSpeakTouchListener(new SearchVoiceView.SpeakTouchListener() {
            @Override
            public void onTouch(View v, MotionEvent event) {
                // On press, release or cancel the keyboard is put back into its last reported
                // state: shown again if it was open, hidden otherwise.
                if (event.getAction() == MotionEvent.ACTION_DOWN ||
                        event.getAction() == MotionEvent.ACTION_UP ||
                        event.getAction() == MotionEvent.ACTION_CANCEL) {
                    if (isKeyboardShow) {
                        InputMethodHelper.toggleSoftInput(etSearch, true);
                    } else {
                        hideSoftkeyBoard();
                    }
                }
            }
        });
        mSearchVoiceView.setVoiceTranslateListener(new SearchVoiceView.VoiceTranslateListener() {
            @Override
            public void onTranslated(AudioTranslateBean bean) {
                // A recognised phrase is searched directly as a voice search, source 5.
                startSearchAndSaveHistory(bean.keyword, "voice", "", 5);
            }
        });
    }

    /**
     * searchType is the counting type and searchType1 the numeric source (0 input, 1 hot, 2
     * suggestion, 3 brand, 4 history, 5 voice), sent as mCountType and searchSrc.
     */
    private void jumpSearchPage(String keyword, String searchType, String brandId, int searchType1) {
        // mCountType: 用户选择最终的搜索词使用的方式
        if (null == mCurrentSearchBusiness) {
            return;
        }
        hideSoftkeyBoard();
        String businessName = "";
        // The business name is sent only when the picker is visible, i.e. when more than one
        // business exists; otherwise an empty value is sent.
        if (mSearchSpiner.getVisibility() == View.VISIBLE) {
            businessName = mCurrentSearchBusiness.businessName;
        }
        // In backward mode the keyword and business are returned to the previous page instead of
        // opening a new search page.
        if (isBackward) {
            backward("@animate=magicmove" +
                    "&keyword=" + UrlEncoder.escape(keyword) +
                    "&isGlobal=" + isGlobal +
                    "&pageStoreId=" + pageStoreId +
                    "&pageVenderId=" + pageVenderId +
                    "&mBusinessCode=" + mCurrentSearchBusiness.businessCode +
                    "&mBusinessName=" + businessName +
                    "&isMultySearchType=" + isMultySearchType +
                    "&mCountType=" + searchType +
                    "&searchPos=" + searchPos +
                    "&searchSrc=" + searchType1);
        } else {
            //未设置上报场景时，按搜索类型取默认场景
            if (StringUtil.isEmpty(mCountScene)) {
                // isMultySearchType 1 maps to scene "list" and 3 to "home"; any other value leaves
                // the scene empty.
                if (1 == isMultySearchType) {
                    mCountScene = "list";
                } else if (3 == isMultySearchType) {
                    mCountScene = "home";
                }
            }
            navigator.forward("app://DMWareSearchPage" +
                    "?@animate=magicmove" +
                    "&keyword=" + UrlEncoder.escape(keyword) +
                    "&isGlobal=" + isGlobal +
                    "&pageStoreId=" + pageStoreId +
                    "&pageVenderId="+ pageVenderId +
                    "&mBusinessCode=" + mCurrentSearchBusiness.businessCode +
                    "&mBusinessName=" + businessName +
                    "&isMultySearchType=" + isMultySearchType +
                    "&selectedBrandId=" + brandId +
                    "&mCountScene=" + mCountScene +
                    "&mCountcurBussiness=" + mCountcurBussiness +
                    "&mCountType=" + searchType +
                    "&mCountPosition=" + mCountPosition +
                    "&searchPos=" + searchPos +
                    "&searchSrc=" + searchType1 +
                    "&userInputKeyword=" + UrlEncoder.escape(mUserInputKeyword),
                    new PageCallback() {
                        // When the ware search page returns, later searches from this page are
                        // counted under the "search" scene.
                        @Override
                        public void callback(Map<String, String> stringStringMap) {
                            mCountScene = "search";
                        }
                    });
        }
    }

    /**
     * Leaves the page only when dismissGuide returns false; a true return means the back action
     * was used on the voice guide.
     */
    private void onBackward() {
        if (!mSearchVoiceView.dismissGuide()) {
            super.backward();
        }
    }

    private void popupWindwShowing() {
        // Shows the business list under the picker label, shifted 15 px to the left.
        mSearchSpinerPop.showAsDropDown(mSearchSpiner, -15, 0);
    }

    /**
     * Builds keyword chips for one business; no data, or no words for that business, hides the
     * popular section.
     */
    private void refreshPopularLayout(final int businessCode) {
        if (mPopularWordBeanList == null || mPopularWordBeanList.size() == 0) {
            mSearchPopularRoot.setVisibility(View.GONE);
            return;
        }
        final List<PopularKeywordsBean> keywords = new ArrayList<PopularKeywordsBean>();
        for (final PopularSearchsInfo bean : mPopularWordBeanList) {
            // Entries for several stores of the same business are merged in order, and each
            // matching entry with words reloads the ad image, so the last one's image is shown.
            if (bean.store.businessCode == businessCode) {
                if (bean.words != null && bean.words.size() > 0) {
                    keywords.addAll(bean.words);
                    initActionbarAdImg(bean.store.bgImgUrl);
                }
            }
        }
        if (keywords.isEmpty()) {
            mSearchPopularRoot.setVisibility(View.GONE);
            return;
        }
        // When the chip container is missing the method returns before the section is made
        // visible.
        if (null == searchPopularLayout) {
            return;
        }
        mSearchPopularRoot.setVisibility(View.VISIBLE);
        searchPopularLayout.removeAllViews();
        for (int i = 0; i < keywords.size(); i++) {
            final View itemView = LayoutInflater.from(getContext()).inflate(R.layout.category_flow_layout_item, null);
            ImageView hotImg = itemView.findViewById(R.id.iv_hot_img);
            // Only keywords with highlight equal to 1 get the hot marker.
            hotImg.setVisibility(keywords.get(i).highlight == 1 ? View.VISIBLE : View.GONE);
            TextView keywordTv = itemView.findViewById(R.id.tv_item);
            keywordTv.setText(keywords.get(i).word);
            itemView.setTag(keywords.get(i).word);
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position counted is that of the first keyword equal to the tag ignoring
                    // case, so with ["Milk", "milk"] tapping the second chip records 0.
                    for (int j = 0; j < keywords.size(); j++) {
                        String word = keywords.get(j).word;
                        if (word.equalsIgnoreCase(((String) itemView.getTag()))) {
                            mCountPosition = j;
                            break;
                        }
                    }
                    startSearchAndSaveHistory((String) itemView.getTag(), "hot", "", 1);
                }
            });
            searchPopularLayout.addView(itemView);
        }
    }

    /**
     * Requests suggestions for the current field text; nothing is sent for empty text or when
     * StoreManager has no current store or business.
     */
    private void refreshSuggestionList() {
        final String keyword = etSearch.getText().toString();
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        StoreManager manager = StoreManager.getInstance();
        if (manager.currentStore == null || manager.currentBusiness == null) {
            return;
        }
        List<CategoryStoresParam> params = new ArrayList<>();
        StoreInfo currentStore = manager.currentStore;
        // mappingType 0 queries the current store itself; any other type queries every mapped
        // slave shop, and with no mappings the list of stores stays empty.
        if (currentStore.mappingType == 0) {
            CategoryStoresParam storesParam =
                    new CategoryStoresParam(currentStore.venderId, currentStore.storeId, manager.getCurrentBusinessCode(),
                            "", "");
            params.add(storesParam);
        } else if (currentStore.storeMappingList != null && currentStore.storeMappingList.size() > 0) {
            for (int i = 0; i<manager.currentStore.storeMappingList.size(); i++) {
                CategoryStoresParam storesParam =
                        new CategoryStoresParam(manager.currentStore.storeMappingList.get(i).venderId, manager.currentStore.storeMappingList.get(i).slaveShopId, manager.getCurrentBusinessCode(),
                                "", "");
                params.add(storesParam);
            }
        }
        // The text is captured now for highlighting, while visibility below re-reads the field so
        // a list that arrives after the field was cleared stays hidden.
        SearchSuggestionsParams suggestionsParams = new SearchSuggestionsParams(keyword, isGlobal, 0, params);
        RequestManager.getInstance().post(BusinessApi.Suggestions2.multiSuggestionsUrl, suggestionsParams.toJsonString(),
                SearchSuggestionsInfo.class, new RequestListener<SearchSuggestionsInfo>() {
                    @Override
                    public void onLoading() {
                    }

                    @Override
                    public void onSuccess(SearchSuggestionsInfo content) {
                        if (null != content && null != content.suggestWords) {
                            mSuggestionList.clear();
                            mSuggestionList.addAll(content.suggestWords);
                            mSuggestionAdpater.setKeyword(keyword);
                            mSuggestionAdpater.notifyDataSetChanged();
                            if (null != mSuggestionList && mSuggestionList.size() > 0 && !StringUtil
                                    .isEmpty(etSearch.getText().
                                            toString())) {
                                mSuggestionListView.setVisibility(View.VISIBLE);
                            } else {
                                mSuggestionListView.setVisibility(View.GONE);
                            }
                        } else {
                            mSuggestionListView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                    }
                });
    }

    /**
     * Does nothing until SearchWordManager holds both a search bean and a non-empty business list;
     * onEventMainThread calls this again when a SearchWordEvent arrives.
     */
    private void reqeustSearchableBusiness() {
        if (null != SearchWordManager.getInstance().searchBean &&
                null != SearchWordManager.getInstance().businesses &&
                !SearchWordManager.getInstance().businesses.isEmpty()) {
            mSearchBusiness = SearchWordManager.getInstance().businesses;
            // Store and vendor ids come from the search bean and are later written into the search
            // URLs.
            pageStoreId = SearchWordManager.getInstance().searchBean.storeId;
            pageVenderId = SearchWordManager.getInstance().searchBean.venderId;
            initSearchBusinessInfo();
        }
    }

    private void setTitlebar() {
        etSearch = findViewById(R.id.et_search);
        etSearchClear = findViewById(R.id.et_input_clear);
        etSearch.setFocusable(true);
        etSearchClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etSearch.setText("");
            }
        });
        etSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // The search key or an Enter key event starts an input search; returning true consumes
        // every editor action, including ones that do not search.
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    mCountPosition = -1;
                    startSearchAndSaveHistory(etSearch, "input", "", 0);
                }
                return true;
            }
        });
        etSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets the EditText handle the touch normally after the keyboard
                // request has been posted.
                etSearch.setFocusable(true);
                showSoftkeyBoard();
                return false;
            }
        });
    }

    private void showSoftkeyBoard() {
        // The keyboard is requested 100 ms later; showSoftInput acts only on a focused view, so
        // focus is cleared and requested again first.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager systemService =
                        (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                etSearch.clearFocus();
                etSearch.requestFocus();
                systemService.showSoftInput(etSearch, 0);
            }
        }, 100);
    }

    /**
     * Redraws the history chips, hiding the section when no records exist; records are shown in
     * the reverse of findAll's order, at most three rows.
     */
    private void updateHistoryList() {
        List<HistorySearch> searchHistorys = LitePal.findAll(HistorySearch.class);
        final List<HistorySearch> reversed = new ArrayList<HistorySearch>();
        if (searchHistorys == null || searchHistorys.size() <= 0) {
            mSearchHistoryRoot.setVisibility(View.GONE);
            return;
        }
        // reverse
        for (int i = searchHistorys.size() - 1; i >= 0; i--) {
            reversed.add(searchHistorys.get(i));
        }
        mSearchHistoryRoot.setVisibility(View.VISIBLE);
        if (null == searchHistoryLayout) {
            return;
        }
        searchHistoryLayout.removeAllViews();
        searchHistoryLayout.setMaxLines(3);
        for (HistorySearch bean : reversed) {
            final View itemView = LayoutInflater.from(getContext()).inflate(R.layout.category_flow_layout_item, null);
            ImageView hotImg = itemView.findViewById(R.id.iv_hot_img);
            hotImg.setVisibility(View.GONE);
            TextView keywordTv = itemView.findViewById(R.id.tv_item);
            keywordTv.setText(bean.getHistory_key());
            keywordTv.setSingleLine(true);
            // Long keywords stay on one line and are shortened in the middle.
            keywordTv.setEllipsize(TextUtils.TruncateAt.MIDDLE);
            itemView.setTag(bean.getHistory_key());
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    String keyword = (String) itemView.getTag();
                    // The position counted is the first case-insensitive match in the displayed
                    // order, not necessarily the tapped chip when two keys differ only by case.
                    for (int j = 0; j < reversed.size(); j++) {
                        HistorySearch historyItem = reversed.get(j);
                        String historyKey = historyItem.getHistory_key();
                        if (!StringUtil.isEmpty(historyKey) && historyKey.equalsIgnoreCase(keyword)) {
                            mCountPosition = j;
                            break;
                        }
                    }
                    ThrdStatisticsAPI.onEvent(getContext(), "search_history");
                    startSearchAndSaveHistory(keyword, "history", "", 4);
                }
            });
            searchHistoryLayout.addView(itemView);
        }
    }

    @Override
    public View getActionBarView() {
        return navigationBar;
    }

    /**
     * Back presses go through onBackward so an open voice guide closes first; the page then
     * returns false.
     */
    @Override
    public boolean onEnableBackPressed() {
        onBackward();
        return false;
    }

    /**
     * Business data became available after the page was built, so the picker, popular words and
     * voice button are set up again.
     */
    public void onEventMainThread(SearchWordEvent event) {
        reqeustSearchableBusiness();
        initVoiceSearchView();
    }

    @Override
    public void onInputMethodStatusChanged(boolean isShow, int sh) {
        // Stored for the voice button, then passed on to other subscribers as an
        // InputMethodStatusChangedEvent with the same values.
        isKeyboardShow = isShow;
        //发送输入法状态变化事件
        EventBus.getDefault().post(new InputMethodStatusChangedEvent(isShow, sh));
    }

    @Override
    public void onPageDestroy() {
        super.onPageDestroy();
        EventBus.getDefault().unregister(this);
        // Releases the voice view's sound pool along with the page.
        mSearchVoiceView.releaseSoundPool();
    }

    @Override
    public void onPageDidHidden() {
        super.onPageDidHidden();
        hideSoftkeyBoard();
        // Removes the listener added in onPageDidShown so keyboard changes are no longer reported
        // while hidden.
        InputMethodHelper.getInstance().removeListener(baseActivity);
    }

    @Override
    public void onPageDidShown() {
        super.onPageDidShown();
        // Reattaches the watcher that startSearchAndSaveHistory detached, so suggestions work
        // again after returning from a search.
        etSearch.addTextChangedListener(mTextWatcher);
        InputMethodHelper.getInstance().addListener(baseActivity, DMSearchHistoryPage.this);
        showSoftkeyBoard();
        initVoiceSearchView();
    }

    @Override
    public void onPageInit() {
        super.onPageInit();
        EventBus.getDefault().register(this);
        mPopularWordBeanList = new ArrayList<PopularSearchsInfo>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Pushes the bar content below the status bar by its height on KitKat and later.
            navigationBar.setPadding(0, AndroidUtil.getStatusBarHeight(getContext()), 0, 0);
        }
        setTitlebar();
        mTextWatcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString();
                if (!StringUtil.isEmpty(text)) {
                    refreshSuggestionList();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (StringUtil.isEmpty(etSearch.getText().toString())) {
                    mSuggestionListView.setVisibility(View.GONE);
                    etSearchClear.setVisibility(View.GONE);// 自己搜索字符串清空按钮
                } else {
                    etSearchClear.setVisibility(View.VISIBLE);// 自己搜索字符串清空按钮
                }
            }
        };
        initSearchLayoutPadding();
        initSuggestionListView();
        initSearchHistoryView();

        // Business data may already be cached; when it is not, the SearchWordEvent handler
        // completes setup later.
        reqeustSearchableBusiness();
        ThrdStatisticsAPI.onEvent(getContext(), "search");
    }

    @Override
    public void onXMLViewLoaded() {
        super.onXMLViewLoaded();
    }

    /**
     * Fetches popular keywords for the current store, or for each mapped shop, using the current
     * business code from StoreManager, then draws those of the selected business.
     */
    protected void requestSearchPopularData() {
        List<CategoryStoresParam> params = new ArrayList<>();
        final StoreInfo storeInfo = StoreManager.getInstance().currentStore;
        final BusinessInfo businessInfo = StoreManager.getInstance().currentBusiness;
        // Without a current store or business no request is sent and the popular section keeps its
        // current state.
        if (null == storeInfo || null == businessInfo) {
            return;
        }
        if (storeInfo.mappingType == 0) {
            CategoryStoresParam temp =
                    new CategoryStoresParam(storeInfo.venderId, storeInfo.storeId, businessInfo.businessCode,
                            "", "");
            params.add(temp);
        } else {
            for (StoreMappingInfo shop : storeInfo.storeMappingList) {
                CategoryStoresParam temp =
                        new CategoryStoresParam(shop.venderId, shop.slaveShopId, businessInfo.businessCode,
                                "", "");
                params.add(temp);
            }
        }
        SearchPopularParams searchPopularParams = new SearchPopularParams(params);

        RequestManager.getInstance().post(BusinessApi.PopularSearches.multiPopularUrl, searchPopularParams.toJsonString(),
                PopularSearchBean.class, new RequestListener<PopularSearchBean>() {
                    @Override
                    public void onSuccess(PopularSearchBean popularSearchBean) {
                        if (null != popularSearchBean && popularSearchBean.data != null) {
                            mPopularWordBeanList.clear();
                            mPopularWordBeanList.addAll(popularSearchBean.data);
                            // Uses mCurrentSearchBusiness, which initSearchBusinessInfo sets
                            // before starting this request.
                            refreshPopularLayout(mCurrentSearchBusiness.businessCode);
                        }
                    }

                    @Override
                    public void onLoading() {
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                    }
                });
    }

    /**
     * Empty text falls back to the hint only for the page's own field and only when the current
     * business allows it, e.g. an empty field with hint "apples" searches "apples" with count type
     * "default"; every other empty case shows an error toast.
     */
    public void startSearchAndSaveHistory(EditText et, String countType, String brandId, int searchType) {
        String keyword = et.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            // Any other field with empty text is rejected at once.
            if(et != etSearch){
                ToastUtils.showError(getContext(), getContext().getResources().getString(R.string.query_string_is_empty), Toast.LENGTH_SHORT);
                return;
            }
            if (this.mCurrentSearchBusiness == null || !mCurrentSearchBusiness.searchAction) {
                ToastUtils.showError(getContext(), getContext().getResources().getString(R.string.query_string_is_empty), Toast.LENGTH_SHORT);
                return;
            }
            //如果hint为空串，则将不会执行搜索发回上个页面。
            if (TextUtils.isEmpty(etSearch.getHint().toString())) {
                ToastUtils.showError(getContext(), getContext().getResources().getString(R.string.query_string_is_empty), Toast.LENGTH_SHORT);
                return;
            }
            countType = "default";
            keyword = etSearch.getHint().toString();
        }
        startSearchAndSaveHistory(keyword, countType, brandId, searchType);
    }

    /**
     * Common end of every search path: checks the keyword, records statistics and history, shows
     * the keyword in the field, then navigates.
     */
    public void startSearchAndSaveHistory(String keyword, String countType, String brandId, int searchType) {
        keyword = keyword.trim();
        if (TextUtils.isEmpty(keyword)) {
            ToastUtils.showError(getContext(), getContext().getResources().getString(R.string.query_string_is_empty), Toast.LENGTH_SHORT);
            return;
        } else {
            // A non-empty count type is also sent as a statistics event of that name.
            if (!StringUtil.isEmpty(countType)) {
                ThrdStatisticsAPI.onEvent(getContext(), countType);
                if (countType.equals("suggestion")) {
                    // For suggestions the typed text is kept, because the keyword is the suggested
                    // word rather than what the user entered.
                    mUserInputKeyword = etSearch.getText().toString().trim();
                } else {
                    mUserInputKeyword = keyword;
                }
            } else {
                mUserInputKeyword = keyword;
            }
        }
        List<HistorySearch> searchHistorys = LitePal.findAll(HistorySearch.class);
        boolean isAdded = false;
        if (searchHistorys != null && searchHistorys.size() > 0) {
            for (int i = 0; i < searchHistorys.size(); i++) {
                HistorySearch temp = searchHistorys.get(i);
                String existed = temp.getHistory_key();
                // An exact, case-sensitive match is deleted and saved again instead of adding a
                // second record; isAdded then skips the insert below.
                if (keyword.equals(existed)) {
                    temp.delete();
                    temp.save();
                    isAdded = true;
                    break;
                }
            }
        }
        if (!isAdded) {
            HistorySearch history = new HistorySearch();
            history.setHistory_key(keyword);
            history.save();
        }
        // Refreshes the chips before navigating, so the new keyword is already listed when the
        // user comes back.
        updateHistoryList();
        // The watcher is removed first so writing the chosen keyword into the field does not start
        // a suggestion request; onPageDidShown adds it back.
        etSearch.removeTextChangedListener(mTextWatcher);
        etSearch.setText(keyword);
        etSearch.setSelection(etSearch.getText().length());
        if (StringUtil.isEmpty(keyword)) {
            etSearchClear.setVisibility(View.GONE);
        } else {
            etSearchClear.setVisibility(View.VISIBLE);
        }
        jumpSearchPage(keyword, countType, brandId, searchType);
        // 仅要求点击搜索时记录行为
        FbPointManager.getInstance().searchEvent(keyword);
    }
}
