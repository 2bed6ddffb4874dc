package org.litepal.crud;

/**
 * Stand-in for LitePal's LitePalSupport (org.litepal, not served): the base of the app's stored
 * entities. save() inserts a new row (or rewrites the entity's row once it has one), delete()
 * removes it and makes the entity unsaved again, update(id) writes the fields into row id. The
 * row id also goes into the entity's own "id" field when it declares one.
 */
public class LitePalSupport {
    /** Id of the entity's row; 0 while it is not saved. */
    long baseObjId;

    public boolean save() {
        try {
            if (baseObjId > 0 && LitePalStore.updateRow(this, baseObjId) > 0) {
                return true;
            }
            long id = LitePalStore.insert(this);
            if (id <= 0) {
                return false;
            }
            baseObjId = id;
            LitePalStore.setIdField(this, id);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    public int delete() {
        if (baseObjId <= 0) {
            return 0;
        }
        int rows = LitePalStore.delete(getClass(), baseObjId);
        baseObjId = 0;
        return rows;
    }

    public int update(long id) {
        return LitePalStore.updateRow(this, id);
    }
}
