/*
 * A small replacement for db4o's EmbeddedConfiguration (db4o is served by no registry reachable
 * here): the configuration Db4oEmbedded.openFile takes. The file-backed container needs no setting.
 */
package com.db4o.config;

public interface EmbeddedConfiguration {
}
