/*
 * The page's work happens in onPageInit. It titles the action bar with dmTitle, wires the back
 * button to backward(), turns categoryId into a number and mounts a MsgCenterFragment into
 * msgcenter_container of the host activity. onPageDestroy removes that fragment again. dmTitle and
 * categoryId are public fields that onPageInit reads, so they must be set before it runs.
 */
package com.priberix.module.msgcenter.pages;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.priberix.framework.BasePage;
import com.priberix.framework.views.CustomActionBar;
import com.priberix.module.msgcenter.R;
import com.priberix.module.msgcenter.fragment.MsgCenterFragment;

/**
 * 消息中心: app://DMMsgCenterPage?dmTitle=..&categoryId=.. shows the messages of one category
 * (all categories without categoryId) in a MsgCenterFragment.
 */
public class DMMsgCenterPage extends BasePage {

    public String dmTitle;
    public String categoryId;

    private CustomActionBar mActionBar;
    private Fragment mFragment;

    public DMMsgCenterPage(Context context) {
        super(context);
    }

    @Override
    public View getActionBarView() {
        return mActionBar;
    }

    @Override
    public void onPageInit() {
        super.onPageInit();
        mActionBar.setTitle(dmTitle);
        mActionBar.setBackListener(new CustomActionBar.BackListener() {
            @Override
            public void back() {
                backward();
            }
        });
        // 0 is the fallback category: a missing, empty or non-digit categoryId such as "-3" or
        // "12a" stays 0, while "7" gives 7.
        int category = 0;
        if (!TextUtils.isEmpty(categoryId) && TextUtils.isDigitsOnly(categoryId)) {
            category = Integer.parseInt(categoryId);
        }
        mFragment = MsgCenterFragment.newInstance(category, dmTitle, this);
        // commitAllowingStateLoss lets the fragment mount even after the activity has saved its
        // state, at the cost of the transaction being lost on restore.
        baseActivity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.msgcenter_container, mFragment)
                .commitAllowingStateLoss();
    }

    @Override
    public void onPageDestroy() {
        super.onPageDestroy();
        FragmentManager fragmentManager = baseActivity.getSupportFragmentManager();
        // No transaction is started on a destroyed FragmentManager. mFragment is cleared either
        // way, so a second destroy does nothing.
        if (mFragment != null && !fragmentManager.isDestroyed()) {
            fragmentManager.beginTransaction().remove(mFragment).commitAllowingStateLoss();
        }
        mFragment = null;
    }
}
