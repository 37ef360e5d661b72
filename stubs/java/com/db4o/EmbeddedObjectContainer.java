/*
 * A small replacement for db4o's EmbeddedObjectContainer (db4o is served by no registry reachable
 * here): the container Db4oEmbedded.openFile returns.
 */
package com.db4o;

import com.db4o.ext.ExtObjectContainer;

public interface EmbeddedObjectContainer extends ExtObjectContainer {
}
