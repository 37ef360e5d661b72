/*
 * A small replacement for db4o's object container (db4o is served by no registry reachable here):
 * the objects live in memory while the container is open and are written to its file on commit and
 * close (see FileStore). Queries return snapshots holding the stored instances themselves.
 */
package com.db4o;

import com.db4o.ext.DatabaseClosedException;

import java.util.ArrayList;

class FileObjectContainer implements EmbeddedObjectContainer {

    private final FileStore store;
    private boolean closed = false;

    FileObjectContainer(FileStore store) {
        this.store = store;
    }

    public void store(Object obj) {
        checkOpen();
        synchronized (store) {
            if (indexOf(obj) < 0) {
                store.objects.add(obj);
            }
        }
    }

    public void delete(Object obj) {
        checkOpen();
        synchronized (store) {
            int index = indexOf(obj);
            if (index >= 0) {
                store.objects.remove(index);
            }
        }
    }

    public void commit() {
        checkOpen();
        store.write();
    }

    public boolean close() {
        if (closed) {
            return false;
        }
        store.write();
        closed = true;
        return FileStore.release(store);
    }

    public <TargetType> ObjectSet<TargetType> query(Class<TargetType> clazz) {
        checkOpen();
        ObjectSetList<TargetType> result = new ObjectSetList<TargetType>();
        synchronized (store) {
            for (Object stored : store.objects) {
                if (clazz.isInstance(stored)) {
                    result.add(clazz.cast(stored));
                }
            }
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    public <T> ObjectSet<T> queryByExample(T template) {
        checkOpen();
        ObjectSetList<T> result = new ObjectSetList<T>();
        synchronized (store) {
            for (Object stored : store.objects) {
                if (template == null || QueryByExample.matches(template, stored)) {
                    result.add((T) stored);
                }
            }
        }
        return result;
    }

    public FileObjectContainer ext() {
        return this;
    }

    public boolean isClosed() {
        return closed;
    }

    private void checkOpen() {
        if (closed) {
            throw new DatabaseClosedException();
        }
    }

    /** Stored objects are told apart by identity, not by equals. */
    private int indexOf(Object obj) {
        for (int i = 0; i < store.objects.size(); i++) {
            if (store.objects.get(i) == obj) {
                return i;
            }
        }
        return -1;
    }

    /** A query result: a list filled once, when the query ran. */
    private static class ObjectSetList<T> extends ArrayList<T> implements ObjectSet<T> {
        private static final long serialVersionUID = 1L;
    }
}
