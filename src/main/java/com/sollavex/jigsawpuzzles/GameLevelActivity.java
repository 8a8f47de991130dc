/*
 * Loads the saved puzzle settings (level, piece count, rows, columns, background flag) from the
 * "YourPref" shared preferences into pending fields. The level buttons and the switch change only
 * those pending fields. The OK button writes all five back and closes the screen, so leaving any
 * other way discards the choices. Because the pending fields start as copies of the stored values,
 * pressing OK without touching anything rewrites the same settings.
 */
package com.sollavex.jigsawpuzzles;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.Switch;
import android.widget.Toast;

public class GameLevelActivity extends AppCompatActivity {

    /**
     * Values as read from storage; after the copy at onCreate, only the your* fields change.
     */
    Integer gamelevel;
    String gamebg;
    Integer gamepcs;
    Integer gamerows;
    Integer gamecols;

    /**
     * Pending choices that are persisted only by the OK button; these defaults match the getInt
     * and getString defaults used when reading.
     */
    Integer yourLevel = 1;
    Integer yourPcs = 12;
    Integer yourRows = 4;
    Integer yourCols = 3;
    String yourBg = "yesimg";

    SharedPreferences pref;
    ImageButton okButton ;
    Button privPolicy ;
    Button level1 ;
    Button level2 ;
    Button level3 ;
    Button level4 ;
    Button level5 ;
    Button level6 ;
    Button level7 ;
    Button level8 ;
    Button level9 ;
    Switch sw;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_level);
        okButton = findViewById(R.id.btnSubmit);
        Button privPolicy = findViewById(R.id.btn_PrivacyPolicy);
        Button level1 = findViewById(R.id.btnLevel1); /* 12 pieces */
        Button level2 = findViewById(R.id.btnLevel2); /* 30 pieces */
        Button level3 = findViewById(R.id.btnLevel3); /* 56 pieces */
        Button level4 = findViewById(R.id.btnLevel4); /* 90 pieces */
        Button level5 = findViewById(R.id.btnLevel5); /* 132 pieces */
        Button level6 = findViewById(R.id.btnLevel6); /* 182 pieces */
        Button level7 = findViewById(R.id.btnLevel7); /* 240 pieces */
        Button level8 = findViewById(R.id.btnLevel8); /* 306 pieces */
        Button level9 = findViewById(R.id.btnLevel9); /* 380 pieces */
        Switch sw = findViewById(R.id.simpleswitch);

        // The file name and the keys below must match those written by the OK button.
        pref = getSharedPreferences( "YourPref", MODE_PRIVATE);
        // On first run no keys exist, so the defaults give level 1 with 12 pieces in 4 rows by 3
        // columns and the background on.
        gamelevel=pref.getInt("sharprefgamelevel",1);
        gamepcs=pref.getInt("sharprefgamepcs",12);
        gamerows=pref.getInt("sharprefgamerows",4);
        gamecols=pref.getInt("sharprefgamecols",3);
        gamebg=pref.getString("sharprefgamebg", "yesimg");

        // Seeding the pending values from storage keeps the current level if the user presses OK
        // without picking one.
        yourLevel=gamelevel;
        yourPcs=gamepcs;
        yourRows=gamerows;
        yourCols=gamecols;
        yourBg=gamebg;

        privPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent privPolicyActIntent = new Intent(getApplicationContext(), PrivacyPolicyActivity.class);
                startActivity(privPolicyActIntent);
            }
        });

        // Each level n sets rows to 2n+2 and columns to 2n+1, with pieces as their product; level
        // 1 gives 4 × 3 = 12. The piece count is stored separately, so it must be kept equal to
        // rows × columns by hand.
        level1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                yourLevel = 1 ;
                yourPcs=12;
                yourRows=4;
                yourCols=3;
            }
        });

        level2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                yourLevel = 2 ;
                yourPcs=30;
                yourRows=6;
                yourCols=5;
            }
        });

        level3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 8 rows × 7 columns = 56 pieces.
                yourLevel = 3 ;
                yourPcs=56;
                yourRows=8;
                yourCols=7;
            }
        });

        level4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                yourLevel = 4 ;
                yourPcs=90;
                yourRows=10;
                yourCols=9;
            }
        });

        level5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                yourLevel = 5 ;
                yourPcs=132;
                yourRows=12;
                yourCols=11;
            }
        });

        level6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                yourLevel = 6 ;
                yourPcs=182;
                yourRows=14;
                yourCols=13;
            }
        });

        level7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                yourLevel = 7 ;
                yourPcs=240;
                yourRows=16;
                yourCols=15;
            }
        });
        
        level8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                yourLevel = 8 ;
                yourPcs=306;
                yourRows=18;
                yourCols=17;
            }
        });

        level9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The largest grid: 20 rows × 19 columns = 380 pieces.
                yourLevel = 9 ;
                yourPcs=380;
                yourRows=20;
                yourCols=19;
            }
        });

        // A checked switch means the background image is off ("noimg"), and unchecked means on
        // ("yesimg"). The value takes effect only when OK is pressed.
        sw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    yourBg = "noimg";
                    Toast.makeText(GameLevelActivity.this, " BACKGROUND IMAGE OFF ",
                            Toast.LENGTH_LONG).show();
                } else {
                    yourBg = "yesimg";
                    Toast.makeText(GameLevelActivity.this, " BACKGROUND IMAGE ON ",
                            Toast.LENGTH_LONG).show();
                }
            }
        });


        // Persists every pending field at once, so a level change and a background change are
        // saved together.
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same file name and keys as the read in onCreate, so the next visit reloads these
                // values.
                pref = getSharedPreferences( "YourPref", MODE_PRIVATE);

                SharedPreferences.Editor editor = pref.edit();
                editor.putInt("sharprefgamelevel", yourLevel);
                editor.putInt("sharprefgamepcs", yourPcs);
                editor.putInt("sharprefgamerows", yourRows);
                editor.putInt("sharprefgamecols", yourCols);
                editor.putString("sharprefgamebg", yourBg);
                // commit writes synchronously before the screen closes, so a screen resumed right
                // after finish reads the new values.
                editor.commit();
                // Closes this screen and returns to the one that started it, such as the asset
                // grid.
                finish();

            }
        });
    }
}
