package com.wm.priberix.pages.photo;

import com.wm.priberix.pages.photo.pictureselector.model.LocalMedia;
import com.wm.priberix.pages.photo.pictureselector.model.LocalMediaLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Photo selection shared by the publish page, the picker and the preview. The lists are single
 * instances that the pages keep and change in place:
 * mediaList is what the publish page shows, selectedMedias the picker/preview selection,
 * currentMedias the media of the folder open in the picker.
 */
public class PhotoSelectionManager {

    public final List<LocalMedia> mediaList = new ArrayList<>();
    public final List<LocalMedia> selectedMedias = new ArrayList<>();
    public final List<LocalMedia> currentMedias = new ArrayList<>();

    /** Columns of the publish page grid. */
    public int columnCount = 4;
    /** Columns of the picker grid. */
    public int spanCount = 4;
    /** Most photos one post takes (publish page and picker). */
    public int maxSelectCount = 9;
    public int maxSelectNum = 9;
    public int mediaType = LocalMediaLoader.TYPE_IMAGE;

    private static final PhotoSelectionManager instance = new PhotoSelectionManager();

    private PhotoSelectionManager() {
    }

    public static PhotoSelectionManager getInstance() {
        return instance;
    }

    /** Empties every list, for a new publish page. */
    public void reset() {
        mediaList.clear();
        selectedMedias.clear();
        currentMedias.clear();
    }

    /** Empties the publish page's photos. */
    public void clear() {
        mediaList.clear();
    }

    /** Copies the publish page's photos into the selection the picker and preview work on. */
    public void commit() {
        selectedMedias.clear();
        selectedMedias.addAll(mediaList);
    }

    /** Hands the picker/preview selection back to the publish page. */
    public void notifySelectionChanged() {
        List<LocalMedia> copy = new ArrayList<>(selectedMedias);
        mediaList.clear();
        mediaList.addAll(copy);
    }
}
