/*
 * Lists the image assets under the "img" folder, fills the grid with an ImageAdapter, and starts
 * PuzzleActivity with the tapped asset's file name. The layout's button opens the level settings
 * screen instead. If listing the assets throws, only a toast appears, and the grid gets neither an
 * adapter nor a click listener.
 */
package com.sollavex.jigsawpuzzles;

import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import java.io.IOException;

public class AssetsActivity extends AppCompatActivity  {
    static final int REQUEST_PERMISSION_READ_EXTERNAL_STORAGE = 3;
    static final int REQUEST_IMAGE_GALLERY = 4;
    String mCurrentPhotoPath;

    private static final int REQUEST_PERMISSION_WRITE_EXTERNAL_STORAGE = 2;

    private static final int REQUEST_IMAGE_CAPTURE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.assets_main);

        final AssetManager assets = getAssets();
        try {
            // The returned names are bare file names relative to "img", without the folder prefix.
            final String[] files = assets.list("img");
            final GridView grid = findViewById(R.id.grid);
            grid.setAdapter(new ImageAdapter(this));

            grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(getApplicationContext(), PuzzleActivity.class);
                    // The modulo wraps any grid position past the end of the list back into the
                    // array; with 5 files, position 7 picks files[2].
                    String filename = files[position % files.length];
                    // PuzzleActivity receives only the file name under the key "assetName", not a
                    // full asset path.
                    intent.putExtra("assetName", filename);
                    startActivity(intent);
                }
            });

        } catch (IOException e) {
            Toast.makeText(this, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /** The layout's button opens the level screen. */
    public void openLevels(View view) {
        startActivity(new Intent(this, GameLevelActivity.class));
    }
}
