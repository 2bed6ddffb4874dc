/*
 * Handles the three address aliases, company, home and school, whose display text comes from
 * string resources. normalizeAlias converts between the Chinese and English spellings to suit the
 * app's language. It keeps the alias only if it then equals one of the three resource strings, and
 * otherwise returns "无". createAliasSpan picks the tag colors by comparing the alias with the same
 * strings. showAddressWithAlias chains both steps to put a tagged alias in front of an address in
 * a TextView.
 */
package com.wm.priberix.pages.home.storeaddr.util;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.widget.TextView;

import com.priberix.framework.utils.LanguageSelectUtil;
import com.priberix.framework.utils.StringUtil;
import com.wm.priberix.PriberixApplication;
import com.wm.priberix.R;
import com.wm.priberix.views.homepage.storeaddr.AddressTagSpan;

import java.util.ArrayList;

public class AddressAliasUtil {

    /**
     * Matching is by exact string, so the alias must already be normalized to the current
     * language; any other text gets the last, fallback color pair.
     */
    public static AddressTagSpan createAliasSpan(Context context, String alias){
        if (PriberixApplication.getContext().getString(R.string.address_alias_company).equals(alias)){
            return new AddressTagSpan(context, Color.parseColor("#DAF0FF"), Color.parseColor("#33A9FA"), alias);
        }else if (PriberixApplication.getContext().getString(R.string.address_alias_home).equals(alias)){
            return new AddressTagSpan(context, Color.parseColor("#FFE8DA"), Color.parseColor("#FF680A"), alias);
        }else if (PriberixApplication.getContext().getString(R.string.address_alias_school).equals(alias)){
            return new AddressTagSpan(context, Color.parseColor("#DAFFDB"), Color.parseColor("#3EC530"), alias);
        }else {
            return new AddressTagSpan(context, Color.parseColor("#EEEEEE"), Color.parseColor("#666666"), alias);
        }
    }

    public static String normalizeAlias(String alias) {
        // Example: with en_US active, 家 becomes Home; in any other language, Home becomes 家.
        // Strings in neither list pass through unchanged to the check below.
        if ("en_US".equals(LanguageSelectUtil.getLanguageHeaderKey())) {
            if ("公司".equals(alias)) {
                alias = "Company";
            } else if ("家".equals(alias)) {
                alias = "Home";
            } else if ("學校".equals(alias)) {
                alias = "School";
            }
        } else {
            if ("Company".equals(alias)) {
                alias = "公司";
            } else if ("Home".equals(alias)) {
                alias = "家";
            } else if ("School".equals(alias)) {
                alias = "學校";
            }
        }
        // The final check depends on the resource strings matching these spellings. Null, "无"
        // itself and any other alias all yield "无".
        if (PriberixApplication.getContext().getString(R.string.address_alias_company).equals(alias) ||
                PriberixApplication.getContext().getString(R.string.address_alias_home).equals(alias) ||
                PriberixApplication.getContext().getString(R.string.address_alias_school).equals(alias)) {
            return alias;
        } else {
            return "无";
        }
    }

    /**
     * Unlike normalizeAlias, this ignores the current language and does not filter, so an unknown
     * alias or null comes back unchanged.
     */
    public static String localizeAlias(String alias) {
        //英文别名转为中文
        if ("Company".equals(alias)) {
            return  "公司";
        } else if ("Home".equals(alias)) {
            return  "家";
        } else if ("School".equals(alias)) {
            return  "學校";
        }
        return  alias;
    }

    public static ArrayList<String> getAliasNames() {
        // The order is company, home, school, and the names are read from resources again on each
        // call, so they follow the current language.
        ArrayList<String> names = new ArrayList<String>();
        names.add(PriberixApplication.getContext().getString(R.string.address_alias_company));
        names.add(PriberixApplication.getContext().getString(R.string.address_alias_home));
        names.add(PriberixApplication.getContext().getString(R.string.address_alias_school));

        return  names;
    }

    public static void showAddressWithAlias(Context context, TextView label, String alias, String address) {
        // Only the alias prefix is styled here; unlike the address list adapter, the rest of the
        // address is not made bold.
        alias = normalizeAlias(alias);
        if (StringUtil.isEmpty(alias) || "无".equals(alias)) {
            label.setText(address);
        } else {
            // The alias length marks the tag: for Home, characters 0 to 3 get the tag span and the
            // 11sp size.
            SpannableString mSpannableString = new SpannableString(alias+address);
            mSpannableString.setSpan(AddressAliasUtil.createAliasSpan(context, alias),0,alias.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            mSpannableString.setSpan(new AbsoluteSizeSpan(11,true),0,alias.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            label.setText(mSpannableString);
        }
    }
}
