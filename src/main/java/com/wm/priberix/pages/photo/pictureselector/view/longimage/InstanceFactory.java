/*
 * Supplies new objects of T on demand; creation may fail with reflection errors.
 */
package com.wm.priberix.pages.photo.pictureselector.view.longimage;

public interface InstanceFactory<T> {

    T create() throws IllegalAccessException, InstantiationException;
}
