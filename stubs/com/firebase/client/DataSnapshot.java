// Stand-in for the legacy Firebase client's DataSnapshot: a child's key and value read from the MemoryTree.
package com.firebase.client;

import com.google.firebase.database.MemoryTree;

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

    /** Map.class gives the value as a map; String.class a string; other classes are filled like POJOs. */
    public <T> T getValue(Class<T> valueType) {
        return MemoryTree.toObject(value, valueType);
    }

    @Override
    public String toString() {
        return "DataSnapshot { key = " + key + ", value = " + MemoryTree.toPlain(value) + " }";
    }
}
