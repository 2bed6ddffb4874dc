/*
 * Static helpers for an Android app: showing or hiding the soft keyboard at once or after 500 ms,
 * reading a contact's phone number, looking up running processes, throttling clicks, uploading
 * files through RequestManager, converting dp to pixels, and saving, downsampling or recompressing
 * bitmaps. The methods are independent, except that isFrequentClick keeps one static timestamp
 * shared by every caller. getContactPhoneNumber is the public entry for contacts. It tries
 * getContactPhone first and calls getPhoneNumberFromCursor only when that gives an empty result.
 * decodeSampledBitmap gets its scale factor from calculateInSampleSize.
 */
package com.wm.priberix.business.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.utils.DMLog;
import com.priberix.framework.utils.StringUtil;
import com.wm.priberix.business.api.BusinessApi;
import com.wm.priberix.business.dto.UploadFileBean;
import com.wm.priberix.business.dto.UploadIconBean1;
import com.wm.priberix.business.dto.UploadPath;
import com.wm.priberix.pages.mine.user.DMUserInfoPage;
import com.wm.priberix.pages.photo.model.PhotoBitmap;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

public class CommonUtils2 {

    /**
     * Acts immediately on the calling thread; the hide branch closes the keyboard bound to the
     * window that holds et, found through its window token.
     */
    public static void setSoftInputVisible(Context context, EditText et, boolean visible) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (visible) {
            imm.showSoftInput(et, 0);
        } else {
            imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
        }
    }

    /**
     * 延迟500ms弹出或隐藏输入法
     */
    public static void setSoftInputVisibleDelayed(final Context context, final EditText et, final boolean visible) {
        // new Handler() binds to the Looper of the calling thread, so this must be called on a
        // thread that has a Looper, such as the main thread, or the constructor throws; the
        // Runnable later runs on that same thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                DMLog.d("ComUtils", "EditText : " + et + " showSoftInput: " + visible);
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (visible) {
                    imm.showSoftInput(et, 0);
                } else {
                    imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
                }
            }
        }, 500);
    }

    /**
     * 取联系人的第一个电话号码
     */
    private static String getPhoneNumberFromCursor(Activity activity, Uri uri) {
        // Queries the contact row at uri and reads its _ID and HAS_PHONE_NUMBER. It closes that
        // cursor, then queries the phone table for rows with this contact id and takes the first
        // row's NUMBER, which may itself be empty. Returns null when the contact row is missing,
        // when the flag is not the string "1", or when the phone query gives no row.
        String phoneNumber = null;
        String contactId;
        Cursor contactCursor = activity.getContentResolver().query(uri, null, null, null, null);
        if (contactCursor != null) {
            if (contactCursor.moveToFirst()) {
                // getColumnIndexOrThrow throws IllegalArgumentException if the _ID column is
                // absent, while HAS_PHONE_NUMBER is looked up with plain getColumnIndex.
                contactId = contactCursor.getString(contactCursor.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
                String hasNumber = contactCursor.getString(contactCursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                // The contact cursor is closed here, before the phone query, because both values
                // it held are already copied into locals.
                try {
                    contactCursor.close();
                } catch (Exception e) {
                }

                if (hasNumber.equalsIgnoreCase("1")) {
                    // The selection is built by concatenating contactId with no selection args, so
                    // it relies on contactId being the numeric _ID read above.
                    Cursor numberCursor = activity.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId, null, null);
                    if (numberCursor != null) {
                        if (numberCursor.moveToFirst()) {
                            phoneNumber = numberCursor.getString(numberCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        }
                        try {
                            numberCursor.close();
                        } catch (Exception e) {
                        }
                    }
                }
            } else {
                try {
                    contactCursor.close();
                } catch (Exception e) {
                }
            }
        }
        return phoneNumber;
    }

    /**
     * 取联系人的第一个非空电话号码
     */
    private static String getContactPhone(Activity context, Uri uri) {
        // Starts from "" rather than null, so a contact without numbers yields an empty string,
        // which getContactPhoneNumber treats as the signal to try getPhoneNumberFromCursor.
        String phoneNumber = "";
        Cursor contactCursor = context.getContentResolver().query(uri, null, null, null, null);
        if (contactCursor != null && contactCursor.moveToFirst()) {
            int hasPhoneNumber = contactCursor.getInt(contactCursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
            // HAS_PHONE_NUMBER is read as an int here, and any value above 0 counts, whereas
            // getPhoneNumberFromCursor accepts only the string "1".
            if (hasPhoneNumber > 0) {
                String contactId = contactCursor.getString(contactCursor.getColumnIndex(ContactsContract.Contacts._ID));
                Cursor cursor = context.getContentResolver().query(
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + contactId, null,
                        null);
                if (cursor != null && cursor.moveToFirst()) {
                    // Walks this contact's phone rows until one has a non-empty NUMBER, treating
                    // null as empty. For example, rows "" then "12345" give "12345". If every row
                    // is empty, the loop ends past the last row and phoneNumber keeps the last
                    // row's empty or null value.
                    while (!cursor.isAfterLast()) {
                        phoneNumber = cursor
                                .getString(cursor
                                        .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        if (!TextUtils.isEmpty(phoneNumber)) {
                            break;
                        } else {
                            cursor.moveToNext();
                        }
                    }
                }
                if (cursor != null && !cursor.isClosed()) {
                    // The phone cursor is closed whether or not any rows came back.
                    cursor.close();
                }
            }
        }
        // Reached on every path, so the contact cursor is also closed when moveToFirst found no
        // row.
        if (contactCursor != null && !contactCursor.isClosed()) {
            contactCursor.close();
        }
        return phoneNumber;
    }

    /**
     * 延迟500ms隐藏输入法
     *
     * @param activity
     */
    public static void hideSoftInputDelayed(final Activity activity) {
        // Has the same Looper requirement as setSoftInputVisibleDelayed. It hides through the
        // decor view's token, which covers the whole activity window whichever view has focus, and
        // skips the call when the input method reports no active view.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
                }
            }
        }, 500);
    }

    /**
     * 根据pid获取进程名
     */
    public static String getProcessNameByPid(Context context, int pid) {
        // Does a linear scan of the running processes for the first entry with this pid; returns
        // null when the list is null or nothing matches.
        String processName = null;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = getRunningProcesses(am);
        if (list == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : list) {
            if (appProcess.pid == pid) {
                processName = appProcess.processName;
                break;
            }
        }

        return processName;
    }

    /**
     * Compares process names ignoring case; returns false when the process list is null.
     */
    public static boolean isProcessRunning(Context context, String processName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> procList = getRunningProcesses(am);
        if (procList == null) {
            return false;
        }

        for (ActivityManager.RunningAppProcessInfo info : procList) {
            if (info.processName.equalsIgnoreCase(processName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns null when am is null, and both callers treat a null list as "not found".
     */
    public static List<ActivityManager.RunningAppProcessInfo> getRunningProcesses(ActivityManager am) {
        return am != null ? am.getRunningAppProcesses() : null;
    }

    /**
     * Prefers the first non-empty number across all phone rows and falls back to the first-row
     * lookup only when that is empty. The result can still be null or empty when both lookups find
     * nothing.
     */
    public static String getContactPhoneNumber(Activity activity, Uri contactData) {
        String phoneNumberFromContract = getContactPhone(activity, contactData);
        if (StringUtil.isEmpty(phoneNumberFromContract)) {
            phoneNumberFromContract = getPhoneNumberFromCursor(activity, contactData);
        }
        return phoneNumberFromContract;
    }

    /**
     * Time in milliseconds of the last click accepted by isFrequentClick. It starts at 0, so the
     * first call is accepted unless timeSpan exceeds the current epoch time.
     */
    private static long lastClickTime;

    /**
     * 判断是否为多次连续点击
     *
     * @param timeSpan
     * @return
     */
    public static synchronized boolean isFrequentClick(long timeSpan) {
        // Returns true when less than timeSpan ms have passed since the last accepted click.
        // Rejected calls do not move lastClickTime, so the window counts from the last accepted
        // click. Example with timeSpan 500: accepted at 1000, a call at 1300 returns true, and a
        // call at 1600 returns false and records 1600. Being static synchronized, it locks the
        // class, so concurrent callers see one timestamp.
        long currentTime = System.currentTimeMillis();
        if ((currentTime - lastClickTime) < timeSpan) {
            return true;
        } else {
            lastClickTime = currentTime;
        }
        return false;
    }

    /**
     * Uploads file to the image-upload endpoint with uploadPath.getPath() as the path argument. It
     * parses the reply as UploadIconBean1 and forwards imagePath and imageUrl; each event is
     * dropped when callback is null.
     */
    public static void uploadIcon(UploadPath uploadPath, File file, final DMUserInfoPage.UploadCallback callback) {
        //上传
        RequestManager.getInstance().uploadFile(BusinessApi.ImageUpload.imageUrl, uploadPath.getPath(), file, UploadIconBean1.class, new RequestListener<UploadIconBean1>() {
            @Override
            public void onSuccess(UploadIconBean1 dto) {
                if (callback != null) {
                    callback.onSuccess(dto.imagePath, dto.imageUrl);
                }
            }

            @Override
            public void onError(String errorCode, String message) {
                if (callback != null) {
                    // The listener's errorCode is a string and the callback takes an int, so it
                    // goes through Integer.valueOf, which needs a numeric string.
                    callback.onError(Integer.valueOf(errorCode), message);
                }
            }

            @Override
            public void onLoading() {
                if (callback != null) {
                    callback.onLoading();
                }

            }
        });
    }

    /**
     * @describe 上传文件资源
     * @param path     上传路径和参数
     * @param file     上传文件
     * @param callback 上传回调接口
     */
    public static void uploadFile2(String path, File file, final UploadCallback callback) {
        // Follows the same flow as uploadIcon but posts to the feedback-log endpoint, parses
        // UploadFileBean, and passes filePath and fileUrl into the callback's imagePath and
        // imageUrl parameters.
        RequestManager.getInstance().uploadFile(BusinessApi.FeedbackLog.url, path, file,  UploadFileBean.class, new RequestListener<UploadFileBean>() {
            @Override
            public void onSuccess(UploadFileBean dto) {
                if (callback != null) {
                    callback.onSuccess(dto.filePath, dto.fileUrl);
                }
            }

            @Override
            public void onError(String errorCode, String message) {
                if (callback != null) {
                    callback.onError(Integer.valueOf(errorCode), message);
                }
            }

            @Override
            public void onLoading() {
                if (callback != null) {
                    callback.onLoading();
                }

            }
        });
    }

    /**
     * Mirrors RequestListener's three events for callers of uploadFile2, with the error code
     * converted to an int.
     */
    public interface UploadCallback {
        void onSuccess(String imagePath, String imageUrl);

        void onError(int errorCode, String message);

        void onLoading();
    }

    /**
     * 根据手机的分辨率从dp的单位转成为px(像素)
     *
     * @param context  Context上下文
     * @param dpValue dp值
     */
    public static int dip2px(Context context, float dpValue) {
        // Multiplies by the display density and adds 0.5 before truncating, which rounds
        // non-negative results to the nearest pixel; for example, density 2.75 and 10 dp gives
        // 27.5 + 0.5 = 28.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Accepts any string that starts with "#" and has at least 7 characters, such as "#FFFFFF" or
     * "#80FFFFFF", and rejects "#FFF"; the characters after "#" are not inspected.
     */
    public static boolean isColorString(String colorStr) {
        if(StringUtil.isEmpty(colorStr)){
            return false;
        }
        return colorStr.startsWith("#") && colorStr.length() > 6;
    }


    /**
     * Writes bitmap as JPEG at the given quality, which Bitmap.compress takes in the range 0 to
     * 100. It replaces any existing content of file, and any IOException reaches the caller.
     */
    public static void saveBitmap(Bitmap bitmap, File file,int quality) throws Exception {

        // The stream is closed even if compress or flush throws.
        FileOutputStream fout = new FileOutputStream(file);
        try {

            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fout);

            fout.flush();
        } finally {

            fout.close();
        }


    }



    /**

     * 根据需要的宽和高以及图片实际的宽和高计算SampleSize

     *

     * @param options

     * @param reqWidth

     * @param reqHeight

     * @return

     */

    private static int calculateInSampleSize(BitmapFactory.Options options,

                                            int reqWidth, int reqHeight) {

        // Scales down only when both dimensions exceed the request, taking the larger rounded-up
        // ratio. For example, 4000x3000 requested at 1000x1000 gives ratios 4 and 3, so 4, while
        // 800x3000 keeps 1 because its width ratio is 1. BitmapFactory may round the value down to
        // a power of two.
        final int height = options.outHeight;

        final int width = options.outWidth;

        int inSampleSize = 1;

        int heightRatio = (int) Math.ceil((float) height / (float) reqHeight);

        int widthRatio = (int) Math.ceil((float) width / (float) reqWidth);

        if (heightRatio > 1 && widthRatio > 1) {

            inSampleSize = (heightRatio > widthRatio) ? heightRatio : widthRatio;

        }

        return inSampleSize;

    }

    /**

     * 根据需要的宽和高按SampleSize解码图片

     *

     * @param path

     * @param reqWidth

     * @param reqHeight

     * @return

     */

    public static Bitmap decodeSampledBitmap(String path, int reqWidth,

                                             int reqHeight) {

        final BitmapFactory.Options options = new BitmapFactory.Options();

        // The first pass only fills outWidth and outHeight without allocating pixels. After the
        // sample size is computed from them, the flag is cleared so the second decodeFile returns
        // the real bitmap, or null if the file cannot be decoded.
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(path, options);

        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        options.inJustDecodeBounds = false;

        return BitmapFactory.decodeFile(path, options);

    }

    /**
     *
     * 通过循环递减压缩图片的质量以达到控制图片的大小的目的
     *
     * @param image 被压缩的Bitmap对象
     *
     * @param maxSize 压缩后的最大值,以kb为单位
     *
     * @return 被压缩后的Bitmap及所用质量
     */
    public static PhotoBitmap compressBitmap(Bitmap image, int maxSize) {
        // Returns a new bitmap decoded from the last JPEG bytes, not image itself, with the
        // quality that produced those bytes in index. For example, maxSize 100 with sizes of 250,
        // 160 and 95 KB at quality 100, 90 and 80 gives index 80.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // Each pass lowers JPEG quality by 10 until the size in whole KB (integer division) is at
        // most maxSize or quality reaches 0; for example 100, 90, 80.
        while (baos.toByteArray().length / 1024 > maxSize && quality > 0) {
            baos.reset();
            // Quality stops at 0 if maxSize is never reached.
            quality -= 10;
            image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);
        PhotoBitmap photoBitmap = new PhotoBitmap();
        photoBitmap.bitmap = bitmap;
        photoBitmap.index = quality;
        return photoBitmap;
    }

}
