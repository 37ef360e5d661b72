/*
 * A small replacement for db4o's Db4oEmbedded (db4o is served by no registry reachable here):
 * opens a file-backed object container (see FileObjectContainer).
 */
package com.db4o;

import com.db4o.config.EmbeddedConfiguration;

public class Db4oEmbedded {

    private Db4oEmbedded() {
    }

    /** A new configuration to open a container with. */
    public static EmbeddedConfiguration newConfiguration() {
        return new EmbeddedConfiguration() {
        };
    }

    /**
     * Opens the container kept in the given file, which is created on the first commit. The objects
     * stored there earlier are read back. Containers opened on the same file at the same time share
     * their objects.
     */
    public static EmbeddedObjectContainer openFile(EmbeddedConfiguration config, String databaseFileName) {
        return new FileObjectContainer(FileStore.open(databaseFileName));
    }
}
