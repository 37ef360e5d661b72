/*
 * A small replacement for db4o's Db4oIOException (db4o is served by no registry reachable here):
 * the container's file could not be read or written.
 */
package com.db4o.ext;

public class Db4oIOException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public Db4oIOException(Throwable cause) {
        super(cause);
    }
}
