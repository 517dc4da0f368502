// Stand-in for the Firebase Realtime Database's DataSnapshot (firebase-database, which no registry
// here serves): a key and a copy of the value found there, or null.
package com.google.firebase.database;

import java.lang.reflect.Field;
import java.util.Map;

public class DataSnapshot {

    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public Object getValue() {
        return value;
    }

    /** Fills the class's public fields from the children of the same names. */
    public <T> T getValue(Class<T> valueType) {
        if (value == null || valueType.isInstance(value)) {
            return valueType.cast(value);
        }
        if (!(value instanceof Map)) {
            throw new DatabaseException("Can't convert " + value.getClass().getName() + " to " + valueType.getName());
        }
        try {
            T objeto = valueType.newInstance();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                Field campo;
                try {
                    campo = valueType.getField(String.valueOf(e.getKey()));
                } catch (NoSuchFieldException semCampo) {
                    continue;
                }
                Object v = e.getValue();
                Class<?> tipo = campo.getType();
                if (tipo == int.class || tipo == Integer.class) {
                    v = ((Number) v).intValue();
                } else if (tipo == String.class) {
                    v = String.valueOf(v);
                }
                campo.set(objeto, v);
            }
            return objeto;
        } catch (ReflectiveOperationException | ClassCastException e) {
            throw new DatabaseException(e.toString());
        }
    }
}
