// Stand-in for Firebase Realtime Database's DataSnapshot: an unchanging value read from the MemoryTree.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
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

    public boolean exists() {
        return value != null;
    }

    /** String, Long, Double, Boolean, a Map (copy) or null. */
    public Object getValue() {
        // Array-like children stay a Map in this stub; Firebase returns such data as a List.
        return MemoryTree.toPlain(value);
    }

    public <T> T getValue(Class<T> valueType) {
        return MemoryTree.toObject(value, valueType);
    }

    public DataSnapshot child(String path) {
        String p = MemoryTree.normalize(path);
        return new DataSnapshot(MemoryTree.keyOf(p), MemoryTree.at(value, p));
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> list = new ArrayList<>();
        for (Map.Entry<String, Object> e : MemoryTree.children(value).entrySet())
            list.add(new DataSnapshot(e.getKey(), e.getValue()));
        return list;
    }

    @Override
    public String toString() {
        return "DataSnapshot { key = " + key + ", value = " + getValue() + " }";
    }
}
