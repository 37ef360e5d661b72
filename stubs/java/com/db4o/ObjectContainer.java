/*
 * A small replacement for db4o's ObjectContainer (db4o is served by no registry reachable here):
 * the members the app's providers call. The working container is FileObjectContainer.
 */
package com.db4o;

import com.db4o.ext.ExtObjectContainer;

public interface ObjectContainer {

    /** Stores a new object, or updates it in place when this very instance is already stored. */
    void store(Object obj);

    /** Removes this very instance from the container; an instance that is not stored is ignored. */
    void delete(Object obj);

    /** Writes the container's objects to its file. */
    void commit();

    /** Commits and closes the container; returns true when this was the last open container on its file. */
    boolean close();

    /** Every stored object that is an instance of the given class. */
    <TargetType> ObjectSet<TargetType> query(Class<TargetType> clazz);

    /**
     * Query by example: every stored object of the template's class whose fields equal the
     * template's non-null, non-zero, non-false fields. Declared with the template's type so that
     * for-each loops over a typed template compile.
     */
    <T> ObjectSet<T> queryByExample(T template);

    /** The extended interface of this container. */
    ExtObjectContainer ext();
}
