/*
 * Collects unrelated static helpers: bitmap sampling, compression and Base64 encoding, color
 * blending and checking, dp conversion, soft-keyboard control, process lookup, a click throttle
 * and phone lookup from a contact URI. The only shared mutable state is the last-click timestamp
 * used by isFastClick. sampleCompress uses calculateInSampleSize between two decodes,
 * getProcessName and isProcessAlive both go through getRunningAppProcesses, and resovlePhone4Uri
 * tries two contact queries in turn. The delayed keyboard methods create a Handler on the calling
 * thread, so they need a thread with a Looper.
 */
package com.priberix.framework.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.TextUtils;
import android.util.Base64;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonUtils {
    /**
     * Shared by every caller of isFastClick; it starts at 0, so the first call returns false for
     * any realistic interval.
     */
    private static long lastClickTime;//防止重复点击;

    // 计算在缩放图片时的缩放比例
    private static int calculateInSampleSize(BitmapFactory.Options options, int width, int height) {
        // 获取图片宽高原始值
        final int originalHeight = options.outHeight;
        final int originalWidth = options.outWidth;

        // Takes the larger of the two ceiling ratios, and only when both dimensions exceed the
        // target; e.g. a 3000 wide, 4000 high image against 720x1280 gives ceil(4000/1280)=4 and
        // ceil(3000/720)=5, so 5. If either ratio is 1, or the bounds are not positive, it stays
        // 1.
        int inSampleSize = 1;
        if (originalHeight > 0 && originalWidth > 0) {
            int inSampleSizeHeight = (int) Math.ceil(((float) originalHeight) / height);
            int inSampleSizeWidth = (int) Math.ceil(((float) originalWidth) / width);
            if (inSampleSizeHeight > 1 && inSampleSizeWidth > 1) {
                inSampleSize = inSampleSizeHeight > inSampleSizeWidth ? inSampleSizeHeight : inSampleSizeWidth;
            }
        }
        return inSampleSize;
    }

    /**
     * 检查是否为有效的颜色值（以#开头且长度大于6）
     */
    public static boolean checkValidColor(String color) {
        if (StringUtil.isEmpty(color)) {
            return false;
        }
        // Checks only the prefix and the length, so "#FFF" fails while "#ZZZZZZ" passes; the value
        // is not parsed.
        return color.startsWith("#") && color.length() > 6;
    }

    /**
     * dip转换为像素
     */
    public static int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to nearest before the cast truncates: 10 dp at density 2.75 gives 27.5
        // + 0.5 = 28.
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * Returns null when the process list is unavailable or no entry has the given pid.
     */
    public static String getProcessName(Context context, int pid) {
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<RunningAppProcessInfo> runningApps = getRunningAppProcesses(am);
        if (runningApps == null) {
            return null;
        }
        for (RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return null;
    }

    public static List<RunningAppProcessInfo> getRunningAppProcesses(ActivityManager activityManager) {
        List<RunningAppProcessInfo> procList = null;
        if (null != activityManager) {
            // A null manager gives a null list, and callers treat a null list as no processes.
            procList = activityManager.getRunningAppProcesses();
        }
        return procList;
    }

    /**
     * 获取状态栏的高度
     */
    public static int getStatusBarHeight(Activity activity) {
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // The top edge of the window's visible display frame is taken as the status bar height, so
        // the result depends on the window's layout at the time of the call.
        return rect.top;
    }

    /**
     * 正则表达式提取指定位数字符串
     *
     * @param data
     * @param indentifyCodeLength
     * @return
     */
    public static String gitIdentifyCode(String data, int indentifyCodeLength) {
        // The lookbehind and lookahead require a digit run of exactly the given length, e.g.
        // length 6 on "code 123456, ref 9876543" yields "123456" and skips the seven-digit run;
        // null when no run matches.
        Pattern integerPattern = Pattern.compile("(?<![0-9])([0-9]{"
                + indentifyCodeLength + "})(?![0-9])");
        Matcher integerMatcher = integerPattern.matcher(data);
        String result = null;
        // Only the first match is used; the loop always exits after one pass.
        while (integerMatcher.find()) {
            result = integerMatcher.group(0);
            break;
        }
        return result;
    }

    /**
     * 按质量比例缩放图片
     *
     * @param bitmap 图片
     * @param file   图片放入的文件
     * @throws Exception
     */
    public static void qualityCompress(Bitmap bitmap, File file, int qulity)
            throws Exception {
        // Always writes JPEG whatever the file name says; quality runs 0 to 100, the stream is
        // closed in finally, and any exception reaches the caller.
        FileOutputStream stream = new FileOutputStream(file);
        try {
            bitmap.compress(CompressFormat.JPEG, qulity, stream);
            stream.flush();
        } finally {
            stream.close();
        }
    }

    /**
     * 设置文字颜色
     *
     * @param currentColor 起始颜色
     * @param toColor      过渡到结束的颜色
     * @param rion         渐变比例 0.0 ~ 1.0
     * @return 颜色值
     */
    public static int blendColors(int currentColor, int toColor, float rion) {
        // rion weights currentColor and 1 - rion weights toColor, so 1 keeps currentColor and 0
        // gives toColor; e.g. red channels 200 and 100 at 0.25 give 50 + 75 = 125. Alpha is
        // dropped and the result is opaque.
        float inverseRation = 1f - rion;
        int r = (int) (Color.red(currentColor) * rion + Color
                .red(toColor) * (inverseRation));
        int g = (int) (Color.green(currentColor) * rion + Color.green(toColor)
                * (inverseRation));
        int b = (int) (Color.blue(currentColor) * rion + Color.blue(toColor)
                * (inverseRation));
        return Color.rgb(r, g, b);
    }

    /**
     * 隐藏键盘
     *
     * @param activity
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // The decor view's token is used, so the keyboard hides whichever view in the window has
        // focus.
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(activity.getWindow()
                            .getDecorView().getWindowToken(),
                    0);
        }
    }

    /**
     * 延迟隐藏键盘
     *
     * @param activity
     */
    public static void hideKeyboardDelay(final Activity activity) {
        // The Handler binds to the calling thread's Looper and keeps the activity referenced until
        // the 500 ms delay ends.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputMethodManager = (InputMethodManager) activity
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager.isActive()) {
                    inputMethodManager.hideSoftInputFromWindow(activity
                                    .getWindow().getDecorView().getWindowToken(),
                            0);
                }
            }
        }, 500);
    }


    /**
     * 图片转 BASE64 流
     *
     * @param imgPath
     * @return
     */
    public static String imageToBase64(String imgPath) {
        // A null or empty path returns null without touching the file system.
        if (TextUtils.isEmpty(imgPath)) {
            return null;
        }
        File file = new File(imgPath);
        return imageToBase64(file);
    }

    /**
     * 图片转 BASE64 流
     *
     * @param file
     * @return
     */
    public static String imageToBase64(File file) {
        String result = null;
        InputStream in = null;

        try {
            // 读取图片字节数组
            in = new FileInputStream(file);

            // Sizes the buffer from available() and reads once; Base64.DEFAULT inserts line breaks
            // into the output. Any failure yields null, and the stream is closed in finally either
            // way.
            byte[] data = new byte[in.available()];
            in.read(data);
            // 对字节数组Base64编码
            result = Base64.encodeToString(data, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }


        return result;
    }

    public synchronized static boolean isFastClick(long intervalTime) {
        long currentTime = System.currentTimeMillis();
        // The window is measured from the last accepted click, not the last attempt: with interval
        // 500, clicks at 1000, 1300 and 1600 give false, true, false, since the rejected 1300 does
        // not move the timestamp. synchronized keeps the check and update together across threads.
        if (currentTime - lastClickTime < intervalTime) {
            return true;
        } else {
            lastClickTime = currentTime;
            return false;
        }
    }

    public static boolean isProcessAlive(Context context, String processName) {
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<RunningAppProcessInfo> runningApps = getRunningAppProcesses(am);
        if (runningApps == null) {
            return false;
        }
        for (RunningAppProcessInfo procInfo : runningApps) {
            // Names match exactly but ignoring case; false when the list is unavailable.
            if (procInfo.processName.equalsIgnoreCase(processName)) {
                return true;
            }
        }
        return false;
    }


    /**
     * 弹出软件盘
     *
     * @param mContext
     * @param et
     * @param flag     true 弹出软键盘；false 关闭软键盘
     */
    public static void isShowKeyboard(Context mContext, EditText et,
                                      boolean flag) {
        InputMethodManager imm = (InputMethodManager) mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (flag) {
            imm.showSoftInput(et, 0);
        } else {
            // Hiding uses the field's own window token, unlike hideKeyboard, which uses the decor
            // view.
            imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
        }
    }

    /**
     * 延迟弹出或关闭软键盘
     *
     * @param et_search
     * @param isShow
     */
    public static void isShowKeyboard2(final Context con, final EditText et_search, final boolean isShow) {
        Handler handler = new Handler();
        // Same 500 ms delay as hideKeyboardDelay; the context and field stay referenced until it
        // runs, and the call must come from a thread with a Looper.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                DMLog.d("ComUtils", "EditText : " + et_search + " showSoftInput: " + isShow);
                InputMethodManager imm = (InputMethodManager) con.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (isShow) {
                    imm.showSoftInput(et_search, 0);
                } else
                    imm.hideSoftInputFromWindow(et_search.getWindowToken(), 0);

            }
        }, 500);
    }


    /**
     * 1280×720 （720P流媒体高清分辨率）
     */
    public static final int MAX_PICTURE_WIDTH = 720;    //照片宽度的上线值
    public static final int MAX_PICTURE_HEIGHT = 1280;    //照片高度的上线值
    public static final int PICTURE_QAULITY = 30;    //照片压缩质量

    /**
     * 图片采样 压缩，依据提供的路径，最好以一个网格的格式来取，如：[480,320];
     *
     * @param src
     * @return
     */
    public static Bitmap sampleCompress(String src, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Two decodes: the first, with inJustDecodeBounds set, returns no bitmap and only fills
        // outWidth and outHeight; the flag must be reset before the second, or no bitmap comes
        // back. Returns null when the file cannot be decoded.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(src, options);
        options.inSampleSize = calculateInSampleSize(options, width, height);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(src, options);
    }

    /**
     * 将联系人中的号码解析出来
     *
     * @param contactData
     * @return
     */
    public static String resovlePhone4Uri(Activity activity, Uri contactData) {
        String temp = resovlePhone4Uri1(activity, contactData);
        // The second query runs only when the first returns null or empty.
        if (StringUtil.isEmpty(temp)) {
            temp = resovlePhone4Uri2(activity, contactData);
        }

        return temp;
    }

    /**
     * Reads HAS_PHONE_NUMBER and the row ID from the contact row, then queries the phone table for
     * that contact and keeps the first non-empty number; returns "" when none is found, and both
     * cursors are closed before returning.
     */
    private static String resovlePhone4Uri1(Activity activity, Uri contactData) {
        String ret = "";
        Cursor cursor = activity.getContentResolver()
                .query(contactData, null, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            int index = cursor.getInt(cursor.getColumnIndex(Phone.HAS_PHONE_NUMBER));

            if (index > 0) {
                // 获取联系人ID  
                String contactId = cursor.getString(cursor.getColumnIndex(Phone._ID));
                Cursor phones = null;
                // 获取联系人的电话号码  
                phones = activity.getContentResolver()
                        .query(Phone.CONTENT_URI, null, Phone.CONTACT_ID + "=" + contactId, null, null);
                if (phones != null && phones.moveToFirst()) {
                    while (!phones.isAfterLast()) {
                        String name = phones.getString(phones.getColumnIndex(Phone.DATA1));
                        if (!TextUtils.isEmpty(name)) {
                            ret = name;
                            // 有正确的手机号就break出来
                            break;
                        }
                        phones.moveToNext();
                    }
                }
                if (phones != null && !phones.isClosed()) {
                    phones.close();
                }
            }
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }

        return ret;
    }

    /**
     * Closes the contact cursor before the phone query, runs that query only when HAS_PHONE_NUMBER
     * reads "1", and takes the first phone row's number even if it is empty; returns null when
     * nothing is found.
     */
    private static String resovlePhone4Uri2(Activity activity, Uri contactData) {
        String ret = null;
        Cursor cursor = activity.getContentResolver()
                .query(contactData, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                String id = cursor.getString(cursor.getColumnIndexOrThrow(Phone._ID));
                String hasPhone = cursor.getString(cursor.
                        getColumnIndex(Phone.HAS_PHONE_NUMBER));
                try {
                    cursor.close();
                } catch (Exception e) {

                }
                if (hasPhone.equalsIgnoreCase("1")) {
                    //  Perform another query to obtain the contact's phone numbers

                    Cursor phones =
                            activity.getContentResolver().query(Phone.CONTENT_URI,
                                    null,
                                    Phone.CONTACT_ID +
                                            " = " + id,
                                    null,
                                    null);
                    if (phones != null) {
                        if (phones.moveToFirst()) {
                            ret = phones.getString(phones.
                                    getColumnIndex(Phone.DATA1));
                        }
                        try {
                            phones.close();
                        } catch (Exception e) {

                        }

                    }
                }
            } else {
                try {
                    cursor.close();
                } catch (Exception e) {

                }
            }
        }

        return ret;
    }
}
