/*
 * Shows the stored shopping-history list, with a footer row that holds a text box and a search
 * button. The user can add entries, delete them by long press, and toggle an edit mode from the
 * action-bar menu title. onPageInit wires up the adapter, footer and listeners. onPageDidShown
 * reloads every saved ShoppingHistory row from LitePal into the adapter, may overlay a one-time
 * guide, and then updates the input hint. New entries are saved to the database and then handed to
 * the adapter, while deletions go through a confirmation dialog and the adapter. The edit-mode
 * flag is shared by the menu toggle, the hint logic and the delete-done event handler, which
 * forces the page back out of edit mode.
 */
package com.wm.priberix.pages.home;

import android.content.Context;
import android.os.Build;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.priberix.framework.BasePage;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.views.CustomActionBar;
import com.priberix.framework.views.dialog.manager.CommonDialog;
import com.priberix.module.msgcenter.R;
import com.wm.priberix.business.prefs.AppPreferences;
import com.wm.priberix.business.event.DeleteShoppingListDoneEvent;
import com.wm.priberix.pages.guide.ShoppingListGuideView;
import com.wm.priberix.views.homepage.adapter.ShoppingHistoryAdapter;
import com.wm.priberix.views.homepage.adapter.bean.ShoppingHistory;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.litepal.LitePal;

public class DMShoppingListPage extends BasePage {

    /**
     * True while the list is in edit mode. Only onClickTitleMenu flips it, and the hint logic
     * reads it, so the adapter and the hint both follow the value set there.
     */
    private boolean mEditMode;

    private CustomActionBar mCustomActionBar;
    private ListView mShoppingList;
    private ShoppingHistoryAdapter mAdapter;
    private View mFooterView;
    private EditText mEditText;
    private ShoppingListGuideView mGuideView;

    private CommonDialog mDeleteHistoryDialog;
    /**
     * Row index of the pending delete. The confirm listener reads this field when it is tapped, so
     * the one reused dialog deletes the row that was long-pressed last.
     */
    private int mDeletePosition;

    public DMShoppingListPage(Context context) {
        super(context);
    }

    /**
     * Hides the guide and also turns off its preference. Once any path hides it (a tap, the
     * timeout, hiding the page or toggling edit mode), showGuideView will not add it again. Does
     * nothing before a guide has been created.
     */
    private void hideGuideView() {
        if (mGuideView != null) {
            mGuideView.setVisibility(GONE);
            AppPreferences.disableShoppingListGuide();
        }
    }

    /**
     * Besides closing the keyboard, this discards any unsubmitted text and drops focus. It then
     * recomputes the hint, since clearing the text can make the empty-list hint show again.
     */
    private void hideSoftKeyboard() {
        AndroidUtil.isShowKeyboard(getContext(), mEditText, false);
        mEditText.setText("");
        mEditText.clearFocus();

        setShoppingHintVisible();
    }

    /**
     * isEmpty says whether the adapter has no rows. Entering edit mode (flag false on entry)
     * switches the title to the complete label and hides the footer; leaving restores the edit
     * label and the footer. With no rows the footer is only hidden or shown; otherwise it is
     * detached and reattached, and removing before adding avoids a second copy. The flag is
     * flipped after the footer work and passed to the adapter. hideSoftKeyboard runs last so the
     * hint is computed from the new mode.
     */
    private void onClickTitleMenu(boolean isEmpty) {
        if (mEditMode) {
            mCustomActionBar.setMenuTitle(getString(R.string.widget_edit));
            if (isEmpty) {
                mFooterView.setVisibility(VISIBLE);
            } else {
                mShoppingList.removeFooterView(mFooterView);
                mShoppingList.addFooterView(mFooterView);
            }
        } else {
            mCustomActionBar.setMenuTitle(getString(R.string.common_complete));
            if (isEmpty) {
                mFooterView.setVisibility(GONE);
            } else {
                mShoppingList.removeFooterView(mFooterView);
            }
        }
        mEditMode = !mEditMode;
        mAdapter.setEditMode(mEditMode);

        hideSoftKeyboard();
        hideGuideView();
    }

    /**
     * The no-history hint appears only outside edit mode and when the adapter has zero rows. Every
     * other case clears it.
     */
    private void setShoppingHintVisible() {
        if (!mEditMode && mAdapter.getCount() == 0) {
            mEditText.setHint(getContext().getResources().getString(R.string.history_no_tips));
        } else {
            mEditText.setHint("");
        }
    }

    /**
     * The dialog is built on first use and kept. Later calls only update mDeletePosition and show
     * it again, and the isShowing check stops a second long press from showing it twice.
     */
    private void showDeleteHistoryDialog(int position) {
        mDeletePosition = position;
        if (mDeleteHistoryDialog == null) {
            mDeleteHistoryDialog = new CommonDialog(getContext());

            mDeleteHistoryDialog.setContent(getContext().getString(R.string.delete_shopping_history));
            mDeleteHistoryDialog.setViewButtonDividerLine(true);
            mDeleteHistoryDialog.setLeftButtonColor(getContext().getResources().getColor(R.color.color_title_important));
            mDeleteHistoryDialog.setRightButtonColor(getContext().getResources().getColor(R.color.common_bottom_btn_text));
            mDeleteHistoryDialog.setLeftButton(getContext().getString(R.string.cancel),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mDeleteHistoryDialog.dismiss();
                        }
                    });
            mDeleteHistoryDialog.setRightButton(getContext().getString(R.string.common_confirm),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mDeleteHistoryDialog.dismiss();
                            // The row is looked up when confirm is tapped, not when the dialog
                            // opens, using whichever position was stored last.
                            ShoppingHistory history = mAdapter.getHistory(mDeletePosition);
                            mAdapter.deleteHistory(mDeletePosition, history);
                        }
                    });
        }
        if (!mDeleteHistoryDialog.isShowing()) {
            mDeleteHistoryDialog.show();
        }
    }

    /**
     * Runs on every show but adds the guide only while the preference still asks for it. The guide
     * is 222dp wide and 60dp tall, placed 85dp plus the status-bar height from the top; the
     * status-bar part counts only from KitKat on. At density 2 with a 48px status bar, the top
     * margin is 170 + 48 = 218px.
     */
    private void showGuideView() {
        if (AppPreferences.isShoppingListGuideNeedShow()) {
            mGuideView = new ShoppingListGuideView(getContext());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(AndroidUtil.dp2px(getContext(),
                    226 - 4), AndroidUtil.dp2px(getContext(), 60));
            int statusBarHeight =
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? AndroidUtil.getStatusBarHeight(getContext()) : 0;
            params.topMargin = AndroidUtil.dp2px(getContext(), 40 + 45) + statusBarHeight;
            params.leftMargin = AndroidUtil.dp2px(getContext(), 1);

            addView(mGuideView, params);

            mGuideView.setGuideListener(new ShoppingListGuideView.ShoppingListGuideListener() {
                @Override
                public void onGuideClick() {
                    hideGuideView();
                }
            });

            // Hides the guide automatically after 10 seconds if the user has not tapped it first.
            mGuideView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideGuideView();
                }
            }, 10 * 1000);
        }
    }

    @Override
    public View getActionBarView() {
        return mCustomActionBar;
    }

    /**
     * Sets the flag to true first so that onClickTitleMenu takes its leave-edit-mode branch
     * whatever the current mode is. It ends with the flag false, the edit label shown and the
     * footer reattached; passing false selects the detach-and-reattach path.
     */
    public void onEventMainThread(DeleteShoppingListDoneEvent event) {
        // 重置为非编辑模式
        mEditMode = true;
        onClickTitleMenu(false);
    }

    @Override
    public void onPageDestroy() {
        super.onPageDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPageDidHidden() {
        super.onPageDidHidden();
        // 隐藏键盘
        hideSoftKeyboard();
        hideGuideView();
    }

    /**
     * Reloads the whole history table on each show, so rows changed while the page was hidden
     * appear. The hint is set after the adapter is filled because it depends on the row count.
     */
    @Override
    public void onPageDidShown() {
        super.onPageDidShown();
        List<ShoppingHistory> all = LitePal.findAll(ShoppingHistory.class);
        mAdapter.setHistories(all);
        showGuideView();
        setShoppingHintVisible();
    }

    @Override
    public void onPageInit() {
        super.onPageInit();

        // Matched by the unregister in onPageDestroy. This registration lets onEventMainThread
        // receive delete-done events.
        EventBus.getDefault().register(this);
        mCustomActionBar.setBackListener(new CustomActionBar.BackListener() {
            @Override
            public void back() {
                backward();
            }
        });

        mCustomActionBar.setMenuTitleListener(new CustomActionBar.MenuTitleListener() {
            @Override
            public void clickMenuTitle() {
                onClickTitleMenu(mAdapter.getCount() == 0);
            }
        });

        mAdapter = new ShoppingHistoryAdapter(getContext());

        mFooterView = View.inflate(getContext(), R.layout.dm_home_page_shopping_list_footer_layout, null);
        ImageView searchButton = (ImageView) mFooterView.findViewById(R.id.dm_home_suggest_search);
        mEditText = (EditText) mFooterView.findViewById(R.id.dm_home_suggest_text);

        // The footer is added before setAdapter and sits after the history rows, so its list
        // position equals the adapter's row count.
        mShoppingList.addFooterView(mFooterView);
        mShoppingList.setAdapter(mAdapter);
        searchButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideGuideView();
                // Focus and keyboard are requested in a posted runnable so they run after the
                // current click has been handled.
                post(new Runnable() {
                    @Override
                    public void run() {
                        mEditText.requestFocus();
                        AndroidUtil.isShowKeyboard(getContext(), mEditText, true);
                    }
                });
            }
        });
        mEditText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideGuideView();
            }
        });
        mEditText.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        mEditText.setSingleLine(false);
        mEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Action 0 (IME_ACTION_UNSPECIFIED), NONE and DONE all submit. Any other action id
                // does nothing but is still consumed, because the listener always returns true.
                if (actionId == 0
                        || actionId == EditorInfo.IME_ACTION_NONE
                        || actionId == EditorInfo.IME_ACTION_DONE) {
                    // Trimmed text is saved only when non-empty, so a blank entry adds no
                    // history row.
                    String searchKey = mEditText.getText().toString().trim();
                    if (!searchKey.isEmpty()) {
                        ShoppingHistory shoppingHistory = new ShoppingHistory(searchKey);
                        shoppingHistory.save();
                        mAdapter.addHistory(shoppingHistory);
                    }

                    hideSoftKeyboard();
                }

                return true;
            }
        });

        mShoppingList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Long presses are ignored when there are no rows. A press whose position equals
                // the row count is the footer, so it returns false and opens no delete dialog.
                if (mAdapter.getCount() != 0) {
                    if (mAdapter.getCount() != position) {
                        showDeleteHistoryDialog(position);

                        return true;
                    }
                    return false;
                }
                return false;
            }
        });
    }
}
