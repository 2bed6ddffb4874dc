/*
 * Stores recent place picks as AddrHistory rows through LitePal. saveHistory treats rows with the
 * same snippet as one entry, bumping its modifiedDate instead of inserting, and trims the table to
 * MAX_COUNT rows only after a real insert. getHistories returns the rows newest first.
 * touchHistory refreshes one row's timestamp so that row sorts to the top on the next read.
 */
package com.wm.priberix.pages.home.storeaddr.cache;

import android.content.ContentValues;
import android.database.Cursor;

import com.priberix.framework.utils.StringUtil;
import com.wm.priberix.pages.home.storeaddr.bean.AddrHistory;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.litepal.LitePal;

/**
 * 取地址历史记录，最多8个
 *
 */
public class AddrHistoryCache {

    private static final int MAX_COUNT = 8;

    public static void deleteHistory(AddrHistory history) {
        LitePal.delete(AddrHistory.class, history.getId());
    }

    /**
     * Sorts by modifiedDate, newest first. The comparator maps the long difference to -1, 0 or 1
     * rather than casting it, since a cast could overflow an int. Any failure is printed, and
     * whatever was loaded is returned, which may be null.
     */
    public static List<AddrHistory> getHistories() {
        List<AddrHistory> addrHistories = null;
        try {
            addrHistories = LitePal.findAll(AddrHistory.class);
            if (addrHistories != null && addrHistories.size() > 1) {
                Collections.sort(addrHistories, new Comparator<AddrHistory>() {
                    @Override
                    public int compare(AddrHistory lhs, AddrHistory rhs) {
                        long diff = lhs.getModifiedDate() - rhs.getModifiedDate();
                        return diff == 0 ? 0 : (diff > 0 ? -1 : 1);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return addrHistories;
    }

    public static void clearHistories() {
        LitePal.deleteAll(AddrHistory.class);
    }

    public static void saveHistory(String title, String latitude, double address, double longitude, String cityname,
            String snippet, String poiId, String placeId) {
        try {
            // Rows are matched by snippet alone; title and coordinates are not compared, so a
            // different place with the same snippet counts as already saved.
            String sql = "select modifiedDate from " + AddrHistory.class
                    .getSimpleName().toLowerCase()
                    + " where snippet='" + StringUtil.sqliteEscape(snippet) + "'";
            Cursor cursor = LitePal.findBySQL(sql);
            boolean exists = false;
            if (cursor != null) {
                exists = cursor.moveToFirst(); // data is exist
                cursor.close();
            }
            if (exists) {
                // update
                ContentValues values = new ContentValues();
                values.put("modifiedDate", System.currentTimeMillis());
                // Updates every row with that snippet, which moves the entry to the top of
                // getHistories without changing its other fields.
                LitePal.updateAll(AddrHistory.class, values, "   snippet='" + StringUtil.sqliteEscape(snippet)
                        + "'");
            } else {
                // of course not exists, create.
                AddrHistory history = new AddrHistory(title, latitude, address, longitude, cityname, snippet,
                        poiId, placeId);
                history.save();
                trimHistories(); // remove odds
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void touchHistory(AddrHistory history) {
        ContentValues values = new ContentValues();
        values.put("modifiedDate", System.currentTimeMillis());
        LitePal.update(AddrHistory.class, values, history.getId());
    }

    /**
     * remove histories more then MAX_COUNT records
     */
    private static void trimHistories() {
        String sql = "select modifiedDate from " + AddrHistory.class.getSimpleName().toLowerCase()
                + " order by modifiedDate DESC";
        Cursor cursor = LitePal.findBySQL(sql);
        if (cursor == null) return;
        if (cursor.getCount() > MAX_COUNT) {
            // With rows ordered newest first, position MAX_COUNT is the ninth newest row. For
            // example, with 10 rows, deleting everything at or before its modifiedDate leaves the
            // 8 newest, or fewer if several rows share that timestamp.
            cursor.moveToPosition(MAX_COUNT);
            long threshold = cursor.getLong(0);
            try {
                cursor.close();
            } catch (Exception e) {
            }
            if (threshold > 0) {
                LitePal.deleteAll(AddrHistory.class, "modifiedDate<=?", String.valueOf(threshold));
            }
        } else {
            try {
                cursor.close();
            } catch (Exception e) {
            }
        }
    }

}
