/*
 * Creates new objects of a fixed class by calling its no-argument constructor through reflection,
 * returning a fresh instance on each create call.
 */
package com.wm.priberix.pages.photo.pictureselector.view.longimage;

import androidx.annotation.NonNull;

public class ClassInstanceFactory<T> implements InstanceFactory<T> {

    private Class<? extends T> type;

    public ClassInstanceFactory(@NonNull Class<? extends T> type) {
        this.type = type;
    }

    @Override
    public T create() throws IllegalAccessException, InstantiationException {
        return type.newInstance();
    }
}
