/*
 * A small replacement for db4o's DatabaseClosedException (db4o is served by no registry reachable
 * here): thrown when a closed container is used.
 */
package com.db4o.ext;

public class DatabaseClosedException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public DatabaseClosedException() {
        super("The object container is closed");
    }
}
