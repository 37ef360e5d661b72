/*
 * A small replacement for db4o's ObjectSet (db4o is served by no registry reachable here):
 * the result of a query, a list snapshot of the stored instances, taken when the query ran.
 */
package com.db4o;

import java.util.List;

public interface ObjectSet<Item> extends List<Item> {
}
