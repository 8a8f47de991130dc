/*
 * Robolectric tests drive the app's screens in turn: the picture grid, the drag-and-snap puzzle,
 * and the level screen that writes the preferences the puzzle reads. Helpers build activities from
 * recorded intents, open a puzzle by clicking a grid cell, and fake drags with synthetic touch
 * events.
 */
package com.sollavex.jigsawpuzzles;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.*;
import android.widget.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class JigsawPuzzlesTest {

    private static View content(Class<? extends Activity> type, Intent intent) {
        // setup() runs the activity through create, start and resume, so its content view is
        // attached and laid out.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** Taps a grid cell on the main screen and returns the puzzle area it opens. */
    private static ViewGroup openPuzzle(int position) {
        AssetsActivity main = Robolectric.setupActivity(AssetsActivity.class);
        ((GridView) main.findViewById(R.id.grid)).performItemClick(null, position, position);
        // Robolectric only records the started intent, so the puzzle activity is built from it
        // here.
        return (ViewGroup) content(PuzzleActivity.class, shadowOf(main).getNextStartedActivity());
    }

    private static void drag(View piece, float toX, float toY) {
        // ACTION_DOWN at raw 0,0 sets the drag offset to the piece's own position, so moving to
        // raw x,y puts the piece at exactly toX,toY.
        float x = toX - piece.getX(), y = toY - piece.getY();
        piece.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        piece.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, y, 0));
        piece.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void gridShowsEachPictureAndTapOpensItsPuzzle() throws Exception {
        AssetsActivity main = Robolectric.setupActivity(AssetsActivity.class);
        // Checks that AssetsActivity is the launcher entry.
        assertEquals(AssetsActivity.class.getName(), main.getPackageManager()
                .getLaunchIntentForPackage(main.getPackageName()).getComponent().getClassName());
        String[] files = main.getAssets().list("img");
        GridView grid = main.findViewById(R.id.grid);
        assertEquals(files.length, grid.getAdapter().getCount());
        for (int i = 0; i < files.length; i++) {
            // getView is called directly with no view to recycle, and its bitmap is compared pixel
            // by pixel with a fresh decode.
            ImageView cell = (ImageView) grid.getAdapter().getView(i, null, grid);
            assertTrue(((BitmapDrawable) cell.getDrawable()).getBitmap()
                    .sameAs(BitmapFactory.decodeStream(main.getAssets().open("img/" + files[i]))));
        }
        grid.performItemClick(null, 2, 2);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(PuzzleActivity.class.getName(), intent.getComponent().getClassName());
        // Position 2 must hand the third listed file to the puzzle, so at least three pictures are
        // assumed.
        assertEquals(files[2], intent.getStringExtra("assetName"));
    }

    @Test
    public void piecesSnapOnlyNearTheirPlaceAndAMissingPictureShowsItsError() {
        ViewGroup area = openPuzzle(0);
        // With no saved level, the defaults of 4 rows and 3 columns give 12 pieces plus the guide.
        assertEquals(13, area.getChildCount());
        assertNotNull(((ImageView) area.getChildAt(0)).getDrawable());
        // Child 1 is the first piece cut, row 0 and column 0, whose home is 0,0.
        View first = area.getChildAt(1);
        int width = first.getWidth(), height = first.getHeight();
        // A drop a full width away is beyond the one-third threshold, so the piece stays where it
        // was dropped.
        drag(first, width, 0);
        assertEquals(width, first.getX(), 0);
        // A drop about 3.6 pixels from home snaps exactly to 0,0.
        drag(first, 3, 2);
        assertEquals(0, first.getX(), 0);
        assertEquals(0, first.getY(), 0);
        // The snapped piece is disabled, so this drag is ignored.
        drag(first, width, height);
        assertEquals(0, first.getX(), 0);
        // Each drag moves its piece to the end of the child list, so child 1 is always the next
        // unsnapped piece in cutting order, with its home at column i%3, row i/3.
        for (int i = 1; i < 12; i++) {
            assertNull(ShadowToast.getTextOfLatestToast());
            drag(area.getChildAt(1), i % 3 * width, i / 3 * height);
        }
        assertEquals(" PUZZLE SOLVED ", ShadowToast.getTextOfLatestToast());

        // The missing asset's IOException message, shown as the toast, names the file.
        content(PuzzleActivity.class, new Intent().putExtra("assetName", "missing.png"));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("missing.png"));
    }

    @Test
    public void levelAndBackgroundAreSavedOnlyWithOkAndUsedByThePuzzle() {
        AssetsActivity main = Robolectric.setupActivity(AssetsActivity.class);
        main.findViewById(R.id.btnLevels).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        SharedPreferences pref = main.getSharedPreferences("YourPref", Activity.MODE_PRIVATE);

        // Choosing a level and flipping the switch without OK must leave the preferences
        // untouched.
        View levels = content(GameLevelActivity.class, intent);
        levels.findViewById(R.id.btnLevel2).performClick();
        levels.findViewById(R.id.simpleswitch).performClick();
        assertEquals(" BACKGROUND IMAGE OFF ", ShadowToast.getTextOfLatestToast());
        assertTrue(pref.getAll().isEmpty());

        // A fresh level screen from the same intent starts from the defaults again.
        levels = content(GameLevelActivity.class, intent);
        levels.findViewById(R.id.btnLevel2).performClick();
        levels.findViewById(R.id.simpleswitch).performClick();
        levels.findViewById(R.id.btnSubmit).performClick();
        assertEquals(30, pref.getInt("sharprefgamepcs", 0));
        ViewGroup area = openPuzzle(1);
        // The stored level yields 30 pieces plus the guide.
        assertEquals(31, area.getChildCount());
        // With the background switched off, the guide view gets no image.
        assertNull(((ImageView) area.getChildAt(0)).getDrawable());

        levels.findViewById(R.id.btn_PrivacyPolicy).performClick();
        Intent policy = shadowOf((Activity) levels.getContext()).getNextStartedActivity();
        assertTrue(((TextView) content(PrivacyPolicyActivity.class, policy)).getText().toString().contains("level"));
    }
}
