/*
 * Only where, order, limit; LitePal's query also has select, offset, count.
 */
package org.litepal;

import org.litepal.crud.LitePalStore;

import java.util.List;

/**
 * Stand-in for LitePal's fluent query (org.litepal, not served): where/order/limit, then find.
 */
public class FluentQuery {
    String[] conditions;
    String orderBy;
    int limit = -1;

    public FluentQuery where(String... conditions) {
        this.conditions = conditions;
        return this;
    }

    public FluentQuery order(String column) {
        this.orderBy = column;
        return this;
    }

    public FluentQuery limit(int value) {
        this.limit = value;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return LitePalStore.find(modelClass, conditions, orderBy, limit);
    }
}
