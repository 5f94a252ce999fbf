// Stand-in for the Firebase Realtime Database client's Query (see FirebaseDatabase.java): the
// children whose keys lie from startAt to endAt, in key order.
package com.google.firebase.database;

import java.util.HashMap;
import java.util.Map;

public class Query {
    final FirebaseDatabase db;
    final String path;
    final String start, end;
    final ValueEventListener listener;

    Query(FirebaseDatabase db, String path, String start, String end, ValueEventListener listener) {
        this.db = db;
        this.path = path;
        this.start = start;
        this.end = end;
        this.listener = listener;
    }

    public Query orderByKey() {
        return this;
    }

    public Query startAt(String key) {
        return new Query(db, path, key, end, null);
    }

    public Query endAt(String key) {
        return new Query(db, path, start, key, null);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        db.listen(this, listener, true);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        db.listen(this, listener, false);
    }

    public void removeEventListener(ValueEventListener listener) {
        db.unlisten(path, listener);
    }

    Query with(ValueEventListener listener) {
        return new Query(db, path, start, end, listener);
    }

    String key() {
        String[] keys = FirebaseDatabase.keys(path);
        return keys.length == 0 ? null : keys[keys.length - 1];
    }

    Object filter(Object value) {
        if ((start == null && end == null) || !(value instanceof Map)) {
            return value;
        }
        HashMap<String, Object> range = new HashMap<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
            String key = (String) entry.getKey();
            // Keys compare as plain strings, so "10" sorts before "9"; Firebase's key order puts
            // keys that parse as integers first, in numeric order.
            if ((start == null || key.compareTo(start) >= 0) && (end == null || key.compareTo(end) <= 0)) {
                range.put(key, entry.getValue());
            }
        }
        return range.isEmpty() ? null : range;
    }
}
