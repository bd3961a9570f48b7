// Stand-in for the legacy Firebase client's Firebase reference: the URL's path names a node of the same process-wide
// MemoryTree the new database client uses (the host is ignored), so both clients see each other's writes.
package com.firebase.client;

import android.content.Context;

import com.google.firebase.database.MemoryTree;

import java.util.Map;

public class Firebase {
    private final String path;

    public Firebase(String url) {
        int scheme = url.indexOf("://");
        String rest = scheme < 0 ? url : url.substring(scheme + 3);
        int slash = rest.indexOf('/');
        this.path = slash < 0 ? "" : MemoryTree.normalize(rest.substring(slash + 1));
    }

    private Firebase(String path, boolean normalized) {
        this.path = path;
    }

    /**
     * Does nothing in this stub; the legacy client needs it called before any reference is used.
     */
    public static void setAndroidContext(Context context) {}

    public Firebase child(String pathString) {
        return new Firebase(MemoryTree.childPath(path, pathString), true);
    }

    public void setValue(Object value) {
        MemoryTree.set(path, value);
    }

    /** onChildAdded for the children already there, then added/changed/removed after each write (on the main Looper). */
    public ChildEventListener addChildEventListener(final ChildEventListener listener) {
        MemoryTree.watch(new MemoryTree.Watcher(path, listener) {
            @Override
            protected void changed(Object oldValue, Object newValue) {
                Map<String, Object> before = MemoryTree.children(oldValue), after = MemoryTree.children(newValue);
                deliver(() -> {
                    for (Map.Entry<String, Object> e : before.entrySet())
                        if (!after.containsKey(e.getKey())) listener.onChildRemoved(new DataSnapshot(e.getKey(), e.getValue()));
                    String previous = null;
                    for (Map.Entry<String, Object> e : after.entrySet()) {
                        Object old = before.get(e.getKey());
                        DataSnapshot snapshot = new DataSnapshot(e.getKey(), e.getValue());
                        if (old == null) listener.onChildAdded(snapshot, previous);
                        else if (!old.equals(e.getValue())) listener.onChildChanged(snapshot, previous);
                        previous = e.getKey();
                    }
                });
            }
        });
        return listener;
    }

    public void removeEventListener(ChildEventListener listener) {
        MemoryTree.unwatch(path, listener);
    }
}
