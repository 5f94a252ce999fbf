// Stand-in for Firebase Authentication's FirebaseUser (see FirebaseAuth.java).
package com.google.firebase.auth;

public class FirebaseUser {
    private final String uid;

    FirebaseUser(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }
}
