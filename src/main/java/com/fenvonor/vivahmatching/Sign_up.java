/*
 * Signs the user in with a Google account and turns that into a Firebase sign-in. The button
 * starts Google's sign-in screen. onActivityResult takes the returned account and exchanges its ID
 * token for a Firebase credential. On success it opens Spalsh and closes this screen, and any
 * failure shows a toast.
 */
package com.fenvonor.vivahmatching;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;

public class Sign_up extends AppCompatActivity {
    /**
     * Tags the sign-in request so onActivityResult can tell its reply from others.
     */
    private static final int RC_SIGN_IN = 1;
    private GoogleSignInClient mGoogleSignInClient;
    FirebaseAuth fAuth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        fAuth = FirebaseAuth.getInstance();
        // The ID token requested here with the web client id is what the Firebase credential is
        // built from below.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build();
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);
        Button signin = findViewById(R.id.signin);
        signin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(mGoogleSignInClient.getSignInIntent(), RC_SIGN_IN);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SIGN_IN) {
            try {
                // getResult throws ApiException when the sign-in was cancelled or failed, which
                // skips the Firebase step and shows the status code.
                GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class);
                // The second argument is the access token, not needed for an ID-token credential.
                fAuth.signInWithCredential(GoogleAuthProvider.getCredential(account.getIdToken(), null))
                        .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                            @Override
                            public void onComplete(@NonNull Task<AuthResult> task) {
                                if (task.isSuccessful()) {
                                    // finish removes this screen from the back stack, so back does
                                    // not return to sign-in.
                                    startActivity(new Intent(Sign_up.this, Spalsh.class));
                                    finish();
                                } else {
                                    Toast.makeText(getApplicationContext(), "Sign in failed", Toast.LENGTH_LONG).show();
                                }
                            }
                        });
            } catch (ApiException e) {
                Toast.makeText(getApplicationContext(), "Sign in failed: " + e.getStatusCode(), Toast.LENGTH_LONG).show();
            }
        }
    }
}
