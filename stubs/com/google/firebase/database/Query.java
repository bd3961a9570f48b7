// Stand-in for Firebase Realtime Database's Query: a path in the process-wide MemoryTree that can be listened to.
package com.google.firebase.database;

public class Query {
    final String path;

    Query(String path) {
        this.path = MemoryTree.normalize(path);
    }

    /** Calls back (on the main Looper) with the current value at once, then after every write that changes it. */
    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        MemoryTree.watch(new MemoryTree.Watcher(path, listener) {
            @Override
            protected void changed(Object oldValue, Object newValue) {
                DataSnapshot snapshot = new DataSnapshot(MemoryTree.keyOf(path), newValue);
                deliver(() -> listener.onDataChange(snapshot));
            }
        });
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        MemoryTree.unwatch(path, listener);
    }
}
