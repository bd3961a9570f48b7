// Stand-in for the Firebase Realtime Database service: ONE in-memory tree per process, shared by the new
// (com.google.firebase.database) and the legacy (com.firebase.client) clients; nodes are found by path, hosts are ignored.
// Stored values are String/Long/Double/Boolean leaves and key-ordered maps, replaced (never changed in place) on write.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;

public final class MemoryTree {
    /** Told the old and new value at its path, once when added (old = null) and after each write that changes it. */
    public abstract static class Watcher {
        final String path;
        final Object owner;
        volatile boolean active = true;

        protected Watcher(String path, Object owner) {
            this.path = normalize(path);
            this.owner = owner;
        }

        protected abstract void changed(Object oldValue, Object newValue);

        /** Runs the callback later on the main Looper, unless the watcher was removed meanwhile. */
        protected final void deliver(Runnable callback) {
            new Handler(Looper.getMainLooper()).post(() -> { if (active) callback.run(); });
        }
    }

    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static final List<Watcher> watchers = new ArrayList<>();
    private static Object root;
    private static long lastPushTime, pushCount;

    private MemoryTree() {}

    /** Empties the tree and drops every listener (for tests). */
    public static synchronized void reset() {
        for (Watcher w : watchers) w.active = false;
        watchers.clear();
        root = null;
    }

    public static String normalize(String path) {
        StringBuilder sb = new StringBuilder();
        for (String s : path.split("/")) {
            if (s.isEmpty()) continue;
            if (sb.length() > 0) sb.append('/');
            sb.append(s);
        }
        return sb.toString();
    }

    public static String childPath(String parent, String child) {
        String c = normalize(child);
        return parent.isEmpty() ? c : c.isEmpty() ? parent : parent + "/" + c;
    }

    /** Last segment of the path, null for the root. */
    public static String keyOf(String path) {
        return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    /** Copy of the value at the path (maps as LinkedHashMaps), or null. */
    public static synchronized Object get(String path) {
        return toPlain(at(root, path));
    }

    /** Stored value found by walking the path below a stored node. */
    public static Object at(Object node, String path) {
        for (String s : segments(path)) node = node instanceof Map ? ((Map<?, ?>) node).get(s) : null;
        return node;
    }

    /** Children of a stored node in key order (empty for a leaf or null). */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> children(Object node) {
        return node instanceof Map ? (Map<String, Object>) node : new TreeMap<>();
    }

    public static void set(String path, Object value) {
        Object stored = toStored(value);
        List<Runnable> calls = new ArrayList<>();
        synchronized (MemoryTree.class) {
            String p = normalize(path);
            Object oldRoot = root;
            root = with(root, segments(p), 0, stored);
            for (Watcher w : watchers) {
                if (!within(p, w.path) && !within(w.path, p)) continue;
                Object before = at(oldRoot, w.path), after = at(root, w.path);
                if (!Objects.equals(before, after)) calls.add(() -> w.changed(before, after));
            }
        }
        // Watchers run on the writing thread before set returns. Firebase's Android client raises
        // events later on the main thread, which happens here only where a watcher uses deliver.
        for (Runnable r : calls) r.run();
    }

    public static void watch(Watcher watcher) {
        Object current;
        synchronized (MemoryTree.class) {
            watchers.add(watcher);
            current = at(root, watcher.path);
        }
        // This first call runs at once on the caller's thread, whereas Firebase delivers the
        // initial value asynchronously on the main thread.
        watcher.changed(null, current);
    }

    public static synchronized void unwatch(String path, Object owner) {
        String p = normalize(path);
        for (int i = watchers.size() - 1; i >= 0; i--) {
            Watcher w = watchers.get(i);
            if (w.owner == owner && w.path.equals(p)) {
                w.active = false;
                watchers.remove(i);
            }
        }
    }

    /** A new child key, later keys sorting after earlier ones (time, then a counter). */
    public static synchronized String pushKey() {
        lastPushTime = Math.max(lastPushTime, System.currentTimeMillis());
        // The last 12 characters come from a counter, so keys here are predictable, unlike
        // Firebase push IDs, whose tail is random.
        return encode(lastPushTime, 8) + encode(++pushCount, 12);
    }

    private static String encode(long n, int length) {
        char[] c = new char[length];
        for (int i = length - 1; i >= 0; i--, n >>>= 6) c[i] = PUSH_CHARS.charAt((int) (n & 63));
        return new String(c);
    }

    private static String[] segments(String path) {
        String p = normalize(path);
        return p.isEmpty() ? new String[0] : p.split("/");
    }

    private static boolean within(String parent, String path) {
        return parent.isEmpty() || path.equals(parent) || path.startsWith(parent + "/");
    }

    private static Object with(Object node, String[] segs, int i, Object value) {
        if (i == segs.length) return value;
        Map<String, Object> copy = newMap();
        copy.putAll(children(node));
        Object child = with(copy.get(segs[i]), segs, i + 1, value);
        if (child == null) copy.remove(segs[i]);
        else copy.put(segs[i], child);
        return copy.isEmpty() ? null : copy;
    }

    /** Map ordered like Firebase: integer keys first (numerically), then the rest as strings. */
    private static Map<String, Object> newMap() {
        return new TreeMap<>((a, b) -> {
            Long x = asInt(a), y = asInt(b);
            if (x != null && y != null) return x.compareTo(y);
            if (x != null) return -1;
            if (y != null) return 1;
            return a.compareTo(b);
        });
    }

    private static Long asInt(String s) {
        if (!s.matches("-?(0|[1-9]\\d{0,9})")) return null;
        long v = Long.parseLong(s);
        return v >= Integer.MIN_VALUE && v <= Integer.MAX_VALUE ? v : null;
    }

    // ---- conversions ----

    /** Converts a value given to setValue into the stored form: leaves, ordered maps, POJOs via public fields and getters. */
    public static Object toStored(Object v) {
        if (v == null || v instanceof String || v instanceof Boolean) return v;
        if (v instanceof Double || v instanceof Float) return ((Number) v).doubleValue();
        if (v instanceof Number) return ((Number) v).longValue();
        // Characters are stored as strings here; Firebase rejects Character values with an
        // exception.
        if (v instanceof Character || v instanceof Enum) return v.toString();
        Map<String, Object> m = newMap();
        if (v instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) put(m, String.valueOf(e.getKey()), e.getValue());
        } else if (v instanceof Collection) {
            int i = 0;
            for (Object o : (Collection<?>) v) put(m, String.valueOf(i++), o);
        } else {
            Set<String> seen = new HashSet<>();
            try {
                for (Method mt : v.getClass().getMethods()) {
                    String n = mt.getName(), prop = null;
                    if (Modifier.isStatic(mt.getModifiers()) || mt.getParameterCount() > 0
                            || mt.getDeclaringClass() == Object.class) continue;
                    if (n.startsWith("get") && n.length() > 3 && mt.getReturnType() != void.class) prop = n.substring(3);
                    else if (n.startsWith("is") && n.length() > 2 && (mt.getReturnType() == boolean.class
                            || mt.getReturnType() == Boolean.class)) prop = n.substring(2);
                    if (prop == null) continue;
                    prop = Character.toLowerCase(prop.charAt(0)) + prop.substring(1);
                    if (seen.add(prop.toLowerCase())) put(m, prop, mt.invoke(v));
                }
                for (Field f : v.getClass().getFields()) {
                    int mod = f.getModifiers();
                    if (Modifier.isStatic(mod) || Modifier.isTransient(mod)) continue;
                    if (seen.add(f.getName().toLowerCase())) put(m, f.getName(), f.get(v));
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("Can't store " + v.getClass().getName(), e);
            }
        }
        return m.isEmpty() ? null : m;
    }

    private static void put(Map<String, Object> m, String key, Object value) {
        Object s = toStored(value);
        if (s != null) m.put(key, s);
    }

    /** Copy of a stored value for callers: maps become LinkedHashMaps in key order. */
    public static Object toPlain(Object stored) {
        if (!(stored instanceof Map)) return stored;
        Map<String, Object> m = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : children(stored).entrySet()) m.put(e.getKey(), toPlain(e.getValue()));
        return m;
    }

    /** Maps a stored value onto the type: String, numbers, Boolean, Map, List, or a POJO (no-arg ctor; setters or public fields). */
    @SuppressWarnings("unchecked")
    public static <T> T toObject(Object stored, Class<T> type) {
        return (T) convert(stored, type);
    }

    private static Object convert(Object v, Class<?> t) {
        if (v == null) return null;
        if (t == Object.class || (Map.class.isAssignableFrom(t) && v instanceof Map)) return toPlain(v);
        if (t.isInstance(v)) return v;
        if (v instanceof Number) {
            Number n = (Number) v;
            // Numbers outside the int range wrap silently here, while Firebase's mapper throws for
            // values beyond 32 bits.
            if (t == int.class || t == Integer.class) return n.intValue();
            if (t == long.class || t == Long.class) return n.longValue();
            if (t == double.class || t == Double.class) return n.doubleValue();
            if (t == float.class || t == Float.class) return n.floatValue();
        }
        if (t == boolean.class && v instanceof Boolean) return v;
        if (v instanceof Map && (t == List.class || t == Collection.class))
            return new ArrayList<>(((Map<?, ?>) toPlain(v)).values());
        if (v instanceof Map && !t.isPrimitive() && !t.isInterface() && t != String.class) return toBean(children(v), t);
        throw new IllegalArgumentException("Can't convert " + v.getClass().getSimpleName() + " to " + t.getSimpleName());
    }

    private static Object toBean(Map<String, Object> m, Class<?> t) {
        try {
            Constructor<?> c = t.getDeclaredConstructor();
            c.setAccessible(true);
            Object bean = c.newInstance();
            for (Map.Entry<String, Object> e : m.entrySet()) {
                Method setter = null;
                for (Method mt : t.getMethods())
                    if (mt.getParameterCount() == 1 && !Modifier.isStatic(mt.getModifiers())
                            && mt.getName().equalsIgnoreCase("set" + e.getKey())) setter = mt;
                if (setter != null) {
                    Object val = convert(e.getValue(), setter.getParameterTypes()[0]);
                    if (val != null || !setter.getParameterTypes()[0].isPrimitive()) setter.invoke(bean, val);
                    continue;
                }
                for (Field f : t.getFields()) {
                    if (Modifier.isStatic(f.getModifiers()) || !f.getName().equalsIgnoreCase(e.getKey())) continue;
                    Object val = convert(e.getValue(), f.getType());
                    if (val != null || !f.getType().isPrimitive()) f.set(bean, val);
                    break;
                }
            }
            return bean;
        } catch (ReflectiveOperationException ex) {
            throw new IllegalArgumentException("Can't map to " + t.getName() + " (needs a no-arg constructor)", ex);
        }
    }
}
