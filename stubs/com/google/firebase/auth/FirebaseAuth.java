// Stand-in for Firebase Authentication (a sign-in service that cannot be had here): a Google id
// token signs in a user whose uid is derived from that token; nothing is checked with a server.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class FirebaseAuth {
    private static FirebaseAuth instance;
    private FirebaseUser user;

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return user;
    }

    public String getUid() {
        return user == null ? null : user.getUid();
    }

    public void signOut() {
        user = null;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        user = new FirebaseUser(UUID.nameUUIDFromBytes(credential.idToken.getBytes(StandardCharsets.UTF_8)).toString());
        // The task is already complete when returned; the real sign-in finishes later.
        return Tasks.forResult(new AuthResult() {
        });
    }
}
