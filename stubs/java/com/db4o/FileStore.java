/*
 * A small replacement for db4o's database file (db4o is served by no registry reachable here):
 * the stored objects of one file, written with Java serialization. An object of a class that is not
 * Serializable is written field by field (see StoredFields) and rebuilt through its no-argument
 * constructor; platform objects that are not Serializable (views, bitmaps, contexts) are not kept
 * and come back null.
 */
package com.db4o;

import com.db4o.ext.Db4oIOException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

final class FileStore {

    /** The files open in this process, by path, with the containers open on each. */
    private static final Map<String, FileStore> OPEN = new HashMap<String, FileStore>();

    private final File file;
    private final String key;
    private int sessions = 0;
    final ArrayList<Object> objects;

    private FileStore(File file, String key, ArrayList<Object> objects) {
        this.file = file;
        this.key = key;
        this.objects = objects;
    }

    static FileStore open(String path) {
        File file = new File(path);
        String key = file.getAbsolutePath();
        synchronized (OPEN) {
            FileStore store = OPEN.get(key);
            if (store == null) {
                store = new FileStore(file, key, read(file));
                OPEN.put(key, store);
            }
            store.sessions++;
            return store;
        }
    }

    /** Called when a container on this file closes; true when it was the last one. */
    static boolean release(FileStore store) {
        synchronized (OPEN) {
            store.sessions--;
            if (store.sessions <= 0) {
                OPEN.remove(store.key);
                return true;
            }
            return false;
        }
    }

    /** Writes every stored object to the file, through a temporary file that then replaces it. */
    synchronized void write() {
        File tmp = new File(file.getPath() + ".tmp");
        try {
            ObjectOutputStream out = new StoreOutputStream(new FileOutputStream(tmp));
            try {
                out.writeObject(new ArrayList<Object>(objects));
            } finally {
                out.close();
            }
            if (!tmp.renameTo(file)) {
                throw new IOException("Could not replace " + file);
            }
        } catch (IOException e) {
            tmp.delete();
            throw new Db4oIOException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static ArrayList<Object> read(File file) {
        if (!file.exists() || file.length() == 0) {
            return new ArrayList<Object>();
        }
        try {
            ObjectInputStream in = new StoreInputStream(new FileInputStream(file));
            try {
                return (ArrayList<Object>) in.readObject();
            } finally {
                in.close();
            }
        } catch (IOException e) {
            throw new Db4oIOException(e);
        } catch (ClassNotFoundException e) {
            throw new Db4oIOException(e);
        }
    }

    static boolean isPlatformClass(Class<?> type) {
        String name = type.getName();
        return name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android.")
                || name.startsWith("androidx.") || name.startsWith("dalvik.") || name.startsWith("com.android.")
                || name.startsWith("sun.") || name.startsWith("jdk.");
    }

    /** Writes objects of classes that are not Serializable as their fields. */
    private static class StoreOutputStream extends ObjectOutputStream {

        StoreOutputStream(OutputStream out) throws IOException {
            super(out);
            enableReplaceObject(true);
        }

        @Override
        protected Object replaceObject(Object obj) throws IOException {
            if (obj == null || obj instanceof Serializable) {
                return obj;
            }
            if (isPlatformClass(obj.getClass())) {
                return null;
            }
            return StoredFields.of(obj);
        }
    }

    /** Rebuilds the objects written as their fields, loading classes with the app's class loader. */
    private static class StoreInputStream extends ObjectInputStream {

        StoreInputStream(InputStream in) throws IOException {
            super(in);
            enableResolveObject(true);
        }

        @Override
        protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
            try {
                return Class.forName(desc.getName(), false, FileStore.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                return super.resolveClass(desc);
            }
        }

        @Override
        protected Object resolveObject(Object obj) throws IOException {
            if (obj instanceof StoredFields) {
                return ((StoredFields) obj).rebuild();
            }
            return obj;
        }
    }
}
