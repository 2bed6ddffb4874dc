/*
 * Checks passwords against a regular expression stored in shared preferences, falling back to a
 * built-in rule, and supplies hint text from preferences or string resources.
 */
package com.wm.priberix.business.util;

import android.content.Context;

import com.priberix.framework.preference.SharedPrefsHelper;
import com.priberix.framework.utils.StringUtil;
import com.wm.priberix.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PasswordUtils {
    public static boolean isPasswordValid(String password) {
        //对要验证的密码支持密码动态配置，格式为正则表达式，sp保存key名为SP_PASSWORD_SETTING_RULES
        String rule = SharedPrefsHelper.getValue("SP_PASSWORD_SETTING_RULES");
        if (StringUtil.isEmpty(rule)) {
            //6-16位数字 字符 组合
            rule = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}$";
        }
        // matches() requires the whole password to fit the pattern. The built-in rule accepts 6 to
        // 16 ASCII letters and digits that are neither all digits nor all letters, so "abc123"
        // passes and "123456" fails. A stored rule that is not a valid regex makes compile throw
        // PatternSyntaxException.
        Pattern p = Pattern.compile(rule);
        Matcher m = p.matcher(password);
        return m.matches();
    }

    public static String getPasswordRuleTips(Context context) {
        //提示信息
        String tips = SharedPrefsHelper.getValue("SP_PASSWORD_SETTING_RULES_TIPS");
        if (StringUtil.isEmpty(tips)) {
            tips = context.getString(R.string.psw_rule_tips);
        }
        return tips;
    }

    public static String getPasswordHint(Context context) {
        return getPasswordRuleTips(context);
    }

    /**
     * Always starts with psw_rule_message and then appends the stored tips, or
     * psw_rule_default_tips when none are stored, whereas getPasswordRuleTips falls back to
     * psw_rule_tips.
     */
    public static String getPasswordRuleMessage(Context context) {
        String storedTips = SharedPrefsHelper.getValue("SP_PASSWORD_SETTING_RULES_TIPS");
        String tips = context.getString(R.string.psw_rule_message);
        if (StringUtil.isEmpty(storedTips)) {
            tips += context.getString(R.string.psw_rule_default_tips);
        } else {
            tips += storedTips;
        }
        return tips;
    }
}
