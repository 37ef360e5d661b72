/*
 * A small replacement for db4o's query by example (db4o is served by no registry reachable here):
 * a stored object matches a template of its class when it agrees on every field of the template
 * that is set, i.e. not null, not zero, not false and not an empty array or collection. Set fields
 * are compared with equals; arrays and collections must contain the template's set elements; an
 * object of the app's own classes without an equals of its own is compared by example in turn.
 */
package com.db4o;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

final class QueryByExample {

    private QueryByExample() {
    }

    static boolean matches(Object template, Object candidate) {
        if (candidate == null || !template.getClass().isInstance(candidate)) {
            return false;
        }
        for (Field field : StoredFields.persistentFields(template.getClass())) {
            try {
                Object expected = field.get(template);
                if (!isSet(expected)) {
                    continue;
                }
                if (!valueMatches(expected, field.get(candidate))) {
                    return false;
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return true;
    }

    private static boolean isSet(Object value) {
        if (value == null || Boolean.FALSE.equals(value)) {
            return false;
        }
        if (value instanceof Number && !(value instanceof java.math.BigDecimal)
                && !(value instanceof java.math.BigInteger)) {
            return ((Number) value).doubleValue() != 0;
        }
        if (value instanceof Character) {
            return ((Character) value).charValue() != 0;
        }
        if (value instanceof Map) {
            return !((Map<?, ?>) value).isEmpty();
        }
        if (value instanceof Collection || value.getClass().isArray()) {
            return !setElements(value).isEmpty();
        }
        return true;
    }

    private static boolean valueMatches(Object expected, Object actual) {
        if (actual == null) {
            return false;
        }
        if (expected.equals(actual)) {
            return true;
        }
        if (expected instanceof Collection || expected.getClass().isArray()) {
            if (!(actual instanceof Collection || actual.getClass().isArray())) {
                return false;
            }
            List<Object> actualElements = elements(actual);
            for (Object element : setElements(expected)) {
                boolean found = false;
                for (Object candidate : actualElements) {
                    if (candidate != null && valueMatches(element, candidate)) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    return false;
                }
            }
            return true;
        }
        if (!FileStore.isPlatformClass(expected.getClass()) && !hasOwnEquals(expected.getClass())) {
            return matches(expected, actual);
        }
        return false;
    }

    private static List<Object> elements(Object arrayOrCollection) {
        List<Object> elements = new ArrayList<Object>();
        if (arrayOrCollection instanceof Collection) {
            elements.addAll((Collection<?>) arrayOrCollection);
        } else {
            for (int i = 0; i < Array.getLength(arrayOrCollection); i++) {
                elements.add(Array.get(arrayOrCollection, i));
            }
        }
        return elements;
    }

    private static List<Object> setElements(Object arrayOrCollection) {
        List<Object> set = new ArrayList<Object>();
        for (Object element : elements(arrayOrCollection)) {
            if (isSet(element)) {
                set.add(element);
            }
        }
        return set;
    }

    private static boolean hasOwnEquals(Class<?> type) {
        try {
            return type.getMethod("equals", Object.class).getDeclaringClass() != Object.class;
        } catch (NoSuchMethodException e) {
            return false;
        }
    }
}
