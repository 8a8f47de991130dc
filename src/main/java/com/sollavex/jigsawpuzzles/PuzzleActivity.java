/*
 * Runs one jigsaw game. onCreate decodes the picture named by the "assetName" extra from
 * assets/img, then posts cutPieces so it runs once the area has been laid out. cutPieces reads
 * rows, columns and the background choice from the "YourPref" preferences. It adds a guide image
 * and rows*cols piece views at random spots, each tagged with its home corner. onTouch, shared by
 * all pieces, drags them, snaps them home and counts piecesLeft down to the solved toast.
 */
package com.sollavex.jigsawpuzzles;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.IOException;

public class PuzzleActivity extends AppCompatActivity implements View.OnTouchListener {
    FrameLayout area;
    Bitmap picture;
    /**
     * Pieces not yet snapped home; it is set in cutPieces and only decremented in onTouch.
     */
    int piecesLeft;
    /**
     * Offset from the finger's screen position to the piece's top-left corner, fixed at
     * ACTION_DOWN so the piece keeps its grip point instead of jumping to the finger.
     */
    float dx, dy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        area = new FrameLayout(this);
        setContentView(area);
        try {
            picture = BitmapFactory.decodeStream(getAssets().open("img/" + getIntent().getStringExtra("assetName")));
        } catch (IOException e) {
            Toast.makeText(this, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            // Returning before the post means cutPieces never runs without a picture, and the area
            // stays empty.
            return;
        }
        // Once the area has its size.
        area.post(new Runnable() {
            @Override
            public void run() {
                cutPieces();
            }
        });
    }

    /** Scales the picture to the area, cuts it into rows x cols pieces and scatters them. */
    void cutPieces() {
        SharedPreferences pref = getSharedPreferences("YourPref", MODE_PRIVATE);
        int rows = pref.getInt("sharprefgamerows", 4);
        int cols = pref.getInt("sharprefgamecols", 3);
        // The smaller ratio fits the whole picture inside the area while keeping its aspect; a
        // 1000x800 picture in a 500x600 area gives min(0.5, 0.75) = 0.5, so it is drawn at
        // 500x400.
        float scale = Math.min((float) area.getWidth() / picture.getWidth(), (float) area.getHeight() / picture.getHeight());
        int pieceWidth = (int) (picture.getWidth() * scale) / cols;
        int pieceHeight = (int) (picture.getHeight() * scale) / rows;
        // Piece sizes are rounded down, and the bitmap is scaled to exact multiples of them. With
        // 500x400, 3 columns and 4 rows, pieces are 166x100 and the bitmap is 498x400.
        Bitmap scaled = Bitmap.createScaledBitmap(picture, pieceWidth * cols, pieceHeight * rows, true);

        // The whole picture shows faintly behind the pieces as a guide; "noimg" leaves the area plain.
        ImageView guide = new ImageView(this);
        if (pref.getString("sharprefgamebg", "yesimg").equals("yesimg")) {
            guide.setImageBitmap(scaled);
            guide.setAlpha(0.3f);
        }
        // Added first, the guide is always child 0 and sits at 0,0 under every piece, even when it
        // has no image.
        area.addView(guide, scaled.getWidth(), scaled.getHeight());

        piecesLeft = rows * cols;
        for (int row = 0; row < rows; row++) {
            for (int col = 0; col < cols; col++) {
                ImageView piece = new ImageView(this);
                piece.setImageBitmap(Bitmap.createBitmap(scaled, col * pieceWidth, row * pieceHeight, pieceWidth, pieceHeight));
                area.addView(piece, pieceWidth, pieceHeight);
                // The random factor stays below 1, so each piece starts fully inside the area.
                piece.setX((float) Math.random() * (area.getWidth() - pieceWidth));
                piece.setY((float) Math.random() * (area.getHeight() - pieceHeight));
                // The home corner in area coordinates equals the slice's offset in scaled, because
                // the guide is drawn at the area's origin.
                piece.setTag(new PointF(col * pieceWidth, row * pieceHeight));
                piece.setOnTouchListener(this);
            }
        }
    }

    /** Drags a piece; dropped near its place, it snaps there and is disabled, so it stays fixed. */
    @Override
    public boolean onTouch(View piece, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dx = piece.getX() - event.getRawX();
                dy = piece.getY() - event.getRawY();
                // This draws the dragged piece above the others and also moves it to the end of
                // the area's child list.
                piece.bringToFront();
                break;
            case MotionEvent.ACTION_MOVE:
                piece.setX(event.getRawX() + dx);
                piece.setY(event.getRawY() + dy);
                break;
            case MotionEvent.ACTION_UP:
                PointF place = (PointF) piece.getTag();
                // A drop snaps when it lies within a third of the piece width of home; for
                // 166-pixel pieces that is about 55 pixels.
                if (Math.hypot(piece.getX() - place.x, piece.getY() - place.y) < piece.getWidth() / 3f) {
                    piece.setX(place.x);
                    piece.setY(place.y);
                    // Touch listeners are not called on a disabled view, so a snapped piece can't
                    // be moved or counted twice.
                    piece.setEnabled(false);
                    if (--piecesLeft == 0) {
                        Toast.makeText(this, " PUZZLE SOLVED ", Toast.LENGTH_LONG).show();
                    }
                }
        }
        // Consuming every event keeps the following MOVE and UP events coming to this piece.
        return true;
    }
}
