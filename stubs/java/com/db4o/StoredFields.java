/*
 * A small replacement for db4o's storage of plain objects (db4o is served by no registry reachable
 * here): the class name and field values of an object whose class is not Serializable, so that
 * FileStore can write it with Java serialization and rebuild it (no-argument constructor, then the
 * fields are set back).
 */
package com.db4o;

import java.io.InvalidClassException;
import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

final class StoredFields implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String className;
    /** Field values by "declaring class name.field name". */
    private final HashMap<String, Object> values = new HashMap<String, Object>();

    private StoredFields(String className) {
        this.className = className;
    }

    static StoredFields of(Object obj) {
        StoredFields stored = new StoredFields(obj.getClass().getName());
        for (Field field : persistentFields(obj.getClass())) {
            try {
                stored.values.put(key(field), field.get(obj));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return stored;
    }

    Object rebuild() throws InvalidClassException {
        try {
            Class<?> type = Class.forName(className, false, StoredFields.class.getClassLoader());
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            Object obj = constructor.newInstance();
            for (Field field : persistentFields(type)) {
                String key = key(field);
                if (values.containsKey(key)) {
                    field.set(obj, values.get(key));
                }
            }
            return obj;
        } catch (Exception e) {
            InvalidClassException invalid = new InvalidClassException(className, "cannot be rebuilt: " + e);
            invalid.initCause(e);
            throw invalid;
        }
    }

    /**
     * The instance fields that are kept: all but static and transient ones, up the class hierarchy
     * to the first platform class.
     */
    static List<Field> persistentFields(Class<?> type) {
        List<Field> fields = new ArrayList<Field>();
        for (Class<?> c = type; c != null && !FileStore.isPlatformClass(c); c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isSynthetic()) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static String key(Field field) {
        return field.getDeclaringClass().getName() + "." + field.getName();
    }
}
