/*
 * Lists the language_select array as a single-choice list, with the current choice from
 * LanguageSelectUtil checked. Tapping the current row only goes back. Tapping another row stores
 * its index under the preference key, sends the new language header key to the server when a user
 * is logged in, goes back and recreates the hosting activity.
 */
package com.wm.priberix.pages.mine;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.priberix.framework.BasePage;
import com.priberix.framework.preference.SharedPrefsHelper;
import com.priberix.framework.utils.LanguageSelectUtil;
import com.priberix.framework.views.CustomActionBar;
import com.wm.priberix.R;
import com.wm.priberix.business.user.UserManager;

/**
 * Pick the app language (the language_select list). A new choice is stored, told to the server for
 * the logged-in user, and the activity is recreated so every page shows it.
 */
public class DMLanguageSelectPage extends BasePage {

    /** The preference LanguageSelectUtil reads. */
    private static final String KEY_LANGUAGE = "sp_language_select";

    private CustomActionBar mActionBar;
    private ListView mLanguageList;

    public DMLanguageSelectPage(Context context) {
        super(context);
    }

    @Override
    public View getActionBarView() {
        return mActionBar;
    }

    @Override
    public void onPageInit() {
        super.onPageInit();
        mActionBar.setTitle(R.string.language_select_title);
        mActionBar.setBackListener(new CustomActionBar.BackListener() {
            @Override
            public void back() {
                backward();
            }
        });
        String[] languages = getResources().getStringArray(R.array.language_select);
        mLanguageList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mLanguageList.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_single_choice, languages));
        // The stored value is the raw list position, so the array's order must match the indexes
        // LanguageSelectUtil works with.
        mLanguageList.setItemChecked(LanguageSelectUtil.getLanguageSelect(), true);
        mLanguageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectLanguage(position);
            }
        });
    }

    private void selectLanguage(int index) {
        if (index == LanguageSelectUtil.getLanguageSelect()) {
            backward();
            return;
        }
        // Written before getLanguageHeaderKey is called, so the key sent to the server follows the
        // new choice when LanguageSelectUtil reads this preference.
        SharedPrefsHelper.setKeyValue(KEY_LANGUAGE, index);
        if (UserManager.getInstance().isLoggedIn()) {
            UserManager.getInstance().updateLanguage(LanguageSelectUtil.getLanguageHeaderKey());
        }
        backward();
        // backward runs before recreate; baseActivity can be null, and then no recreate happens.
        if (baseActivity != null) {
            baseActivity.recreate();
        }
    }
}
