/*
 * Builds a fresh list on each call: a no-filter entry, then colour-matrix filters for grey, sepia,
 * warm and cool tones. Each entry gets its label and preview drawable from resources.
 */
package com.wm.priberix.pages.photo.util;

import android.content.Context;
import android.graphics.ColorMatrix;

import com.wm.priberix.R;
import com.wm.priberix.pages.photo.cameraview.filter.GpuFilter;
import com.wm.priberix.pages.photo.model.LocalFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * The filters the capture page offers; the first entry applies none and starts checked.
 */
public class FilterRepository {

    public static List<LocalFilter> loadFilters(Context context) {
        List<LocalFilter> list = new ArrayList<>();
        list.add(new LocalFilter(true, true, null, context.getString(R.string.photo_filter_none), R.drawable.photo_filter_none));

        ColorMatrix mono = new ColorMatrix();
        mono.setSaturation(0f);
        list.add(new LocalFilter(false, false, new GpuFilter(mono), context.getString(R.string.photo_filter_mono), R.drawable.photo_filter_mono));

        ColorMatrix sepia = new ColorMatrix();
        sepia.setSaturation(0f);
        ColorMatrix tint = new ColorMatrix();
        tint.setScale(1f, 0.9f, 0.7f, 1f);
        // postConcat applies the tint after desaturation, so a pixel that turns grey 200 comes out
        // as RGB (200, 180, 140).
        sepia.postConcat(tint);
        list.add(new LocalFilter(false, false, new GpuFilter(sepia), context.getString(R.string.photo_filter_sepia), R.drawable.photo_filter_sepia));

        ColorMatrix warm = new ColorMatrix();
        // Red is raised and blue lowered: (100, 100, 100) becomes (110, 100, 85), and channels are
        // capped at 255.
        warm.setScale(1.1f, 1f, 0.85f, 1f);
        list.add(new LocalFilter(false, false, new GpuFilter(warm), context.getString(R.string.photo_filter_warm), R.drawable.photo_filter_warm));

        ColorMatrix cool = new ColorMatrix();
        cool.setScale(0.85f, 1f, 1.1f, 1f);
        list.add(new LocalFilter(false, false, new GpuFilter(cool), context.getString(R.string.photo_filter_cool), R.drawable.photo_filter_cool));

        for (int i = 0; i < list.size(); i++) {
            // Positions are numbered only after every entry is added, so they match list indexes 0
            // to 4.
            list.get(i).position = i;
        }
        return list;
    }
}
