/*
 * Uses reflection to copy cursor rows into objects and objects into ContentValues, driven by
 * @Column and @Embedded on the instance fields that fieldsOf finds. For reading, fromCursor builds
 * an object through its no-argument constructor, and fill sets each field from its column,
 * recursing into embedded objects under their embeddedColumn names. The list methods walk the
 * cursor and call fromCursor for each row they keep. For writing, toContentValues walks the same
 * fields through put, skipping readonly columns and any null that allowNull and isLinkedSet don't
 * permit. No state is kept between calls.
 */
package com.coloros.calendar.foundation.databasedaolib.orm;

import android.content.ContentValues;
import android.database.Cursor;

import com.coloros.calendar.foundation.databasedaolib.orm.annotations.Column;
import com.coloros.calendar.foundation.databasedaolib.orm.annotations.Embedded;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Maps provider rows to objects and objects to ContentValues through their {@link Column} and
 * {@link Embedded} fields, those of the superclasses included.
 */
public class MicroOrm {

    /**
     * Turns an object read from a row into another; a null result leaves the row out.
     */
    public interface ICursorCovert<T, S> {
        T covert(S s);
    }

    /**
     * Collects the class's own annotated instance fields, then each superclass's, up to but not
     * including Object, so subclass fields come first. It runs afresh on each fill and put call.
     */
    private static List<Field> fieldsOf(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())
                        && (field.isAnnotationPresent(Column.class) || field.isAnnotationPresent(Embedded.class))) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    /**
     * Walks up the same chain and returns the first field with that name, annotated or not;
     * returns null when no class below Object declares it.
     */
    private static Field findField(Class<?> clazz, String name) {
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        return null;
    }

    /**
     * A private no-argument constructor also works because of setAccessible. A class without one
     * fails with an IllegalArgumentException that wraps the reflection error.
     */
    private static <T> T newInstance(Class<T> clazz) {
        try {
            java.lang.reflect.Constructor<T> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("MicroOrm needs a no-argument constructor: " + clazz, e);
        }
    }

    /**
     * Picks the Cursor getter from the field's declared type. Booleans come from an int, so 0
     * reads false and 2 reads true, matching put writing 1 or 0. Any other type, such as a Date
     * field, throws.
     */
    private static Object readCell(Cursor cursor, int index, Class<?> type) {
        if (type == String.class) {
            return cursor.getString(index);
        } else if (type == long.class || type == Long.class) {
            return cursor.getLong(index);
        } else if (type == int.class || type == Integer.class) {
            return cursor.getInt(index);
        } else if (type == short.class || type == Short.class) {
            return cursor.getShort(index);
        } else if (type == double.class || type == Double.class) {
            return cursor.getDouble(index);
        } else if (type == float.class || type == Float.class) {
            return cursor.getFloat(index);
        } else if (type == boolean.class || type == Boolean.class) {
            return cursor.getInt(index) != 0;
        } else if (type == byte[].class) {
            return cursor.getBlob(index);
        }
        throw new IllegalArgumentException("MicroOrm can't read a column into " + type);
    }

    private static void fill(Object target, Cursor cursor, boolean embedded) throws IllegalAccessException {
        Class<?> clazz = target.getClass();
        for (Field field : fieldsOf(clazz)) {
            Embedded embeddedAnnotation = field.getAnnotation(Embedded.class);
            if (embeddedAnnotation != null) {
                Object child = newInstance(field.getType());
                // The child is filled with embedded=true, so its columns resolve through
                // embeddedColumn. It is created and set even when none of its columns are in the
                // cursor.
                fill(child, cursor, true);
                field.set(target, child);
                continue;
            }
            Column column = field.getAnnotation(Column.class);
            // Example: EventOrm's id reads _id on its own but event_id when embedded. A column
            // with no embeddedColumn uses value() in both cases.
            String name = embedded && !column.embeddedColumn().isEmpty() ? column.embeddedColumn() : column.value();
            int index = cursor.getColumnIndex(name);
            // A column the projection lacks leaves the field as the constructor set it, which is
            // what makes partial projections work.
            if (index < 0) {
                continue;
            }
            // The linked flag is set to true whenever the column is in the cursor, before the null
            // check, so it records that the column was read even when its cell is null.
            if (!column.linkedFieldName().isEmpty()) {
                Field linked = findField(clazz, column.linkedFieldName());
                if (linked != null) {
                    linked.set(target, true);
                }
            }
            if (cursor.isNull(index)) {
                // With the default treatNullAsDefault, a null cell keeps the field's current
                // value. Only treatNullAsDefault=false on a boxed type writes null; a primitive
                // keeps its value either way.
                if (!column.treatNullAsDefault() && !field.getType().isPrimitive()) {
                    field.set(target, null);
                }
                continue;
            }
            field.set(target, readCell(cursor, index, field.getType()));
        }
    }

    /**
     * The cursor's current row as a new object, or null when there is no cursor or no row there.
     */
    public <T> T fromCursor(Cursor cursor, Class<T> clazz) {
        // The cursor is not moved here, so the caller must place it on a row first.
        if (cursor == null || cursor.isBeforeFirst() || cursor.isAfterLast()) {
            return null;
        }
        T entity = newInstance(clazz);
        try {
            fill(entity, cursor, false);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return entity;
    }

    /**
     * Every row of the cursor, from the first; an empty list for a null cursor.
     */
    public <T> List<T> listFromCursor(Cursor cursor, Class<T> clazz) {
        List<T> list = new ArrayList<>();
        // moveToFirst rewinds, so any earlier position is lost. Afterwards the cursor sits past
        // the last row and is left open.
        if (cursor == null || !cursor.moveToFirst()) {
            return list;
        }
        do {
            list.add(fromCursor(cursor, clazz));
        } while (cursor.moveToNext());
        return list;
    }

    /**
     * Every row read as S and turned into T by the converter; rows it turns into null are left out.
     */
    public <T, S> List<T> listFromCursor(Cursor cursor, Class<S> clazz, ICursorCovert<T, S> covert) {
        List<T> list = new ArrayList<>();
        // The whole list of S is read before any conversion runs, so the converter sees rows only
        // after the cursor has been walked.
        for (S s : listFromCursor(cursor, clazz)) {
            T t = covert.covert(s);
            if (t != null) {
                list.add(t);
            }
        }
        return list;
    }

    /**
     * The rows, keeping only the first of those with the same value in the column.
     */
    public <T> List<T> listFromCursorGroupByFirst(Cursor cursor, Class<T> clazz, String columnName) {
        List<T> list = new ArrayList<>();
        if (cursor == null || !cursor.moveToFirst()) {
            return list;
        }
        int index = cursor.getColumnIndex(columnName);
        Set<String> seen = new HashSet<>();
        do {
            // HashSet.add returns false for a repeat, so for values a, b, a, null, null, rows 1, 2
            // and 4 are kept. A missing column keeps every row.
            if (index < 0 || seen.add(cursor.getString(index))) {
                list.add(fromCursor(cursor, clazz));
            }
        } while (cursor.moveToNext());
        return list;
    }

    public <T> ContentValues toContentValues(T entity) {
        // Same as passing putAllNulls false.
        return toContentValues(entity, false);
    }

    /**
     * The object's writable columns. A null field is left out unless its column allows null and,
     * when it has a linked flag, the flag is set; with putAllNulls every null that a column allows
     * is written.
     */
    public <T> ContentValues toContentValues(T entity, boolean putAllNulls) {
        ContentValues values = new ContentValues();
        try {
            put(values, entity, putAllNulls);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    private static void put(ContentValues values, Object entity, boolean putAllNulls) throws IllegalAccessException {
        Class<?> clazz = entity.getClass();
        for (Field field : fieldsOf(clazz)) {
            Embedded embedded = field.getAnnotation(Embedded.class);
            if (embedded != null) {
                Object child = field.get(entity);
                // An embedded child is flattened into the same ContentValues under its value()
                // names, not embeddedColumn. A child column that shares a parent's name replaces
                // the value put first.
                if (embedded.writeToDb() && child != null) {
                    put(values, child, putAllNulls);
                }
                continue;
            }
            Column column = field.getAnnotation(Column.class);
            // Readonly columns are skipped before the field is read.
            if (column.readonly()) {
                continue;
            }
            String name = column.value();
            Object value = field.get(entity);
            if (value == null) {
                // Primitive fields come back boxed from get and never reach this branch. Example:
                // with allowNull and linkedFieldName "x" where x is false, the null is left out
                // when putAllNulls is false and written as null when it is true.
                if (column.allowNull() && (putAllNulls || isLinkedSet(clazz, entity, column))) {
                    values.putNull(name);
                }
            } else if (value instanceof String) {
                values.put(name, (String) value);
            } else if (value instanceof Long) {
                values.put(name, (Long) value);
            } else if (value instanceof Integer) {
                values.put(name, (Integer) value);
            } else if (value instanceof Short) {
                values.put(name, (Short) value);
            } else if (value instanceof Double) {
                values.put(name, (Double) value);
            } else if (value instanceof Float) {
                values.put(name, (Float) value);
            } else if (value instanceof Boolean) {
                // Written as 1 or 0, which readCell turns back into a boolean.
                values.put(name, (Boolean) value ? 1 : 0);
            } else if (value instanceof byte[]) {
                values.put(name, (byte[]) value);
            } else {
                // Other types are stored as their toString text. readCell rejects such field
                // types, so these values are written but cannot be read back into the field.
                values.put(name, value.toString());
            }
        }
    }

    private static boolean isLinkedSet(Class<?> clazz, Object entity, Column column) throws IllegalAccessException {
        // With no linked field there is nothing to check, so a null in an allowNull column is
        // always written.
        if (column.linkedFieldName().isEmpty()) {
            return true;
        }
        Field linked = findField(clazz, column.linkedFieldName());
        // A missing linked field, a false one and a null Boolean all count as unset.
        return linked != null && Boolean.TRUE.equals(linked.get(entity));
    }
}
