/*
 * Reads image rows from the MediaStore on a new background thread and posts the resulting list
 * back to the main thread, newest first. Rows with zero size, with no path, or whose file is gone
 * are left out. Callers then group the items by passing each path to getImageFolder against one
 * shared folder list. sortFolders orders that list by the imageNum values the caller has filled
 * in, since getImageFolder does not count images.
 */
package com.wm.priberix.pages.photo.pictureselector.model;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Reads the device's images from the MediaStore, newest first, and groups them into folders.
 */
public class LocalMediaLoader {

    /** Media type of the picker: images (the only type the pages ask for). */
    public static final int TYPE_IMAGE = 1;

    public interface LoadCallback {
        void onLoaded(List<LocalMedia> mediaList);
    }

    private final Context context;
    private final int mediaType;
    /**
     * Bound to the main looper, so the callback runs on the UI thread no matter which thread
     * called loadAllMedia.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public LocalMediaLoader(Context context, int mediaType) {
        // Keeps the application context when one exists, so the background query does not hold on
        // to an Activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.mediaType = mediaType;
    }

    /**
     * Queries off the main thread and answers on it.
     */
    public void loadAllMedia(final LoadCallback callback) {
        // Each call starts its own thread and query, so overlapping calls each deliver their own
        // separate list.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<LocalMedia> list = queryImages();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onLoaded(list);
                    }
                });
            }
        }).start();
    }

    private List<LocalMedia> queryImages() {
        List<LocalMedia> list = new ArrayList<>();
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.MIME_TYPE,
                MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT, MediaStore.Images.Media.DATE_ADDED};
        Cursor cursor = null;
        try {
            // SIZE > 0 drops empty entries, and DATE_ADDED DESC gives newest first. The column
            // indexes 0–4 read below follow the projection order.
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                    MediaStore.Images.Media.SIZE + ">0", null, MediaStore.Images.Media.DATE_ADDED + " DESC");
            if (cursor == null) {
                return list;
            }
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Skipped rows make the list shorter than the cursor's row count.
                if (path == null || !new File(path).exists()) {
                    continue;
                }
                list.add(new LocalMedia(path, cursor.getString(1), cursor.getInt(2), cursor.getInt(3), cursor.getLong(4)));
            }
        } catch (Exception e) {
            // On a query error the callback still receives a non-null list holding the rows read
            // so far, which may be none.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * The folder of the image's parent directory, added to the list when it is new.
     */
    public LocalMediaFolder getImageFolder(String path, List<LocalMediaFolder> folders) {
        File folderFile = new File(path).getParentFile();
        // A path without a parent gets an empty folder path and name, so all such images share one
        // folder.
        String folderPath = folderFile != null ? folderFile.getAbsolutePath() : "";
        for (LocalMediaFolder folder : folders) {
            // This is a linear search by folder path, so every folder already in the list needs a
            // non-null path.
            if (folder.path.equals(folderPath)) {
                return folder;
            }
        }
        LocalMediaFolder newFolder = new LocalMediaFolder();
        newFolder.name = folderFile != null ? folderFile.getName() : "";
        newFolder.path = folderPath;
        // The cover is the first path seen for this folder; when paths are fed in the loader's
        // newest-first order, that is the folder's newest image.
        newFolder.firstImagePath = path;
        folders.add(newFolder);
        return newFolder;
    }

    /**
     * Largest folders first.
     */
    public void sortFolders(List<LocalMediaFolder> folders) {
        Collections.sort(folders, new Comparator<LocalMediaFolder>() {
            @Override
            public int compare(LocalMediaFolder a, LocalMediaFolder b) {
                // The arguments are swapped to sort in descending order. Collections.sort is
                // stable, so folders with equal counts keep their existing order.
                return Integer.compare(b.imageNum, a.imageNum);
            }
        });
    }
}
