/*
 * Shows the support address and opens a mail app addressed to it with a fixed subject.
 */
package com.fenvonor.vivahmatching;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class contact extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);
        TextView email = findViewById(R.id.email);
        email.setText(Utils.EMAIL);
        Button send = findViewById(R.id.send);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_SENDTO with a mailto URI offers only apps that handle email.
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + Utils.EMAIL));
                intent.putExtra(Intent.EXTRA_SUBJECT, "Vivah Matching");
                // resolveActivity returns null when no app can take the intent; starting it anyway
                // would throw ActivityNotFoundException, so a toast is shown instead.
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                } else {
                    Toast.makeText(getApplicationContext(), "No mail app found", Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
