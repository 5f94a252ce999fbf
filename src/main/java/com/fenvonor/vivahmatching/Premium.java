package com.fenvonor.vivahmatching;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The premium offer. Premium itself is granted in the app's database (user/<uid>/premiumtime);
 * this screen only asks the app team for it.
 */
public class Premium extends AppCompatActivity {
    /**
     * This screen only leads to the contact screen. Nothing here sets premiumtime.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_premium);
        Button ask = findViewById(R.id.ask);
        ask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Premium.this, contact.class));
            }
        });
    }
}
