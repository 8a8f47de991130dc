/*
 * Shows a fixed privacy notice as a single padded TextView, which becomes the whole content view;
 * this activity reads and stores nothing.
 */
package com.sollavex.jigsawpuzzles;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

public class PrivacyPolicyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setPadding(32, 32, 32, 32);
        text.setText("Privacy policy\n\nThis app stores only the chosen puzzle level and the background "
                + "image setting, on this device. It collects, shares and sends nothing else.");
        setContentView(text);
    }
}
