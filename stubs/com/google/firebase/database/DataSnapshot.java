// Stand-in for the Firebase Realtime Database client's DataSnapshot (see FirebaseDatabase.java):
// a String or Long for a leaf, a HashMap for a node, null when absent.
package com.google.firebase.database;

import java.util.Map;

public class DataSnapshot {
    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public DataSnapshot child(String path) {
        Object node = value;
        for (String key : FirebaseDatabase.keys(path)) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return new DataSnapshot(path, node);
    }

    public Object getValue() {
        return value;
    }
}
