/*
 * Feeds a GridView with one thumbnail per file under the assets folder "img". The constructor
 * lists the file names once, and getView opens and decodes the matching asset every time a cell is
 * requested.
 */
package com.sollavex.jigsawpuzzles;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.IOException;

/** One thumbnail per picture in assets folder "img", in the order AssetManager.list gives. */
public class ImageAdapter extends BaseAdapter {
    private final Context mContext;
    private final String[] files;

    public ImageAdapter(Context c) throws IOException {
        mContext = c;
        // An IOException from listing propagates out of the constructor, so no adapter is built.
        files = c.getAssets().list("img");
    }

    public int getCount() {
        return files.length;
    }

    public Object getItem(int position) {
        return files[position];
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so every call builds a new view and decodes the file again.
        ImageView imageView = new ImageView(mContext);
        // Each cell fills its column and is 300 pixels tall; CENTER_CROP fills that box and crops
        // whichever side overflows.
        imageView.setLayoutParams(new GridView.LayoutParams(GridView.LayoutParams.MATCH_PARENT, 300));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        try {
            imageView.setImageBitmap(BitmapFactory.decodeStream(mContext.getAssets().open("img/" + files[position])));
        } catch (IOException e) {
            // The cell stays empty.
        }
        return imageView;
    }
}
