/*
 * A small replacement for db4o's ExtObjectContainer (db4o is served by no registry reachable here).
 */
package com.db4o.ext;

import com.db4o.ObjectContainer;

public interface ExtObjectContainer extends ObjectContainer {

    /** True once the container has been closed. */
    boolean isClosed();
}
