// Stand-in for Firebase Realtime Database's DatabaseReference: reads and writes a path of the process-wide MemoryTree.
package com.google.firebase.database;

public class DatabaseReference extends Query {
    DatabaseReference(String path) {
        super(path);
    }

    /** Child reference; the path may hold several segments ("a/b"). */
    public DatabaseReference child(String pathString) {
        return new DatabaseReference(MemoryTree.childPath(path, pathString));
    }

    /** Child with a new key that sorts after every key pushed before. */
    public DatabaseReference push() {
        return child(MemoryTree.pushKey());
    }

    /** Replaces the value here (null removes it); POJOs are stored as maps of their public fields and getters. */
    public void setValue(Object value) {
        MemoryTree.set(path, value);
    }

    public String getKey() {
        return MemoryTree.keyOf(path);
    }
}
