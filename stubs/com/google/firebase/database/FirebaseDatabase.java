// Stand-in for the Firebase Realtime Database client (the app's server cannot be had here): a small
// working in-memory database, seeded from seed.json beside this file, with listeners and key-range
// queries. Leaves are String or Long, nodes are HashMaps; date/today is the machine's current date.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Scanner;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;
    private final HashMap<String, Object> root = new HashMap<>();
    private final List<Query> listeners = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    private FirebaseDatabase() {
        try (InputStream in = FirebaseDatabase.class.getResourceAsStream("seed.json")) {
            root.putAll(toMap(new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next())));
        } catch (Exception e) {
            throw new IllegalStateException("seed.json: " + e.getMessage(), e);
        }
        HashMap<String, Object> date = new HashMap<>();
        date.put("today", new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(new Date()));
        root.put("date", date);
    }

    /**
     * Needs no initialized FirebaseApp, unlike Firebase, whose getInstance throws
     * IllegalStateException until the default app exists.
     */
    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    private static HashMap<String, Object> toMap(JSONObject json) throws Exception {
        HashMap<String, Object> map = new HashMap<>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = json.get(key);
            map.put(key, value instanceof JSONObject ? toMap((JSONObject) value) : leaf(value));
        }
        return map;
    }

    private static Object leaf(Object value) {
        // Every number becomes a long, so 2.5 is stored as 2, whereas Firebase keeps fractional
        // numbers as Double.
        return value instanceof Number ? (Object) ((Number) value).longValue() : value;
    }

    static String[] keys(String path) {
        return path.isEmpty() ? new String[0] : path.split("/");
    }

    synchronized Object read(String path) {
        Object node = root;
        for (String key : keys(path)) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(key);
        }
        return copy(node);
    }

    @SuppressWarnings("unchecked")
    synchronized void write(String path, Object value) {
        String[] keys = keys(path);
        Map<String, Object> node = root;
        for (int i = 0; i < keys.length - 1; i++) {
            Object next = node.get(keys[i]);
            if (!(next instanceof Map)) {
                next = new HashMap<String, Object>();
                node.put(keys[i], next);
            }
            node = (Map<String, Object>) next;
        }
        if (value == null) {
            node.remove(keys[keys.length - 1]);
        } else {
            node.put(keys[keys.length - 1], leaf(value));
        }
        for (Query query : new ArrayList<>(listeners)) {
            if (path.startsWith(query.path) || query.path.startsWith(path)) {
                deliver(query, query.listener);
            }
        }
    }

    /**
     * No path here ever calls onCancelled, which Firebase calls when a read is refused, for
     * example by security rules.
     */
    synchronized void listen(Query query, ValueEventListener listener, boolean keep) {
        if (keep) {
            query = query.with(listener);
            listeners.add(query);
        }
        deliver(query, listener);
    }

    synchronized void unlisten(String path, ValueEventListener listener) {
        listeners.removeIf(query -> query.path.equals(path) && query.listener == listener);
    }

    /** A kept listener that is removed before its callback runs gets no callback. */
    private void deliver(Query query, ValueEventListener listener) {
        main.post(() -> {
            if (query.listener == null || listeners.contains(query)) {
                listener.onDataChange(new DataSnapshot(query.key(), query.filter(read(query.path))));
            }
        });
    }

    private static Object copy(Object node) {
        if (!(node instanceof Map)) {
            return node;
        }
        HashMap<String, Object> map = new HashMap<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) node).entrySet()) {
            map.put((String) entry.getKey(), copy(entry.getValue()));
        }
        return map;
    }
}
