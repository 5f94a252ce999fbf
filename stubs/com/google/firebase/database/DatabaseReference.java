// Stand-in for the Firebase Realtime Database client's DatabaseReference (see FirebaseDatabase.java).
package com.google.firebase.database;

public class DatabaseReference extends Query {
    DatabaseReference(FirebaseDatabase db, String path) {
        super(db, path, null, null, null);
    }

    public DatabaseReference child(String child) {
        return new DatabaseReference(db, path.isEmpty() ? child : path + "/" + child);
    }

    /**
     * Returns nothing, where the real setValue returns a Task.
     */
    public void setValue(Object value) {
        db.write(path, value);
    }
}
