/*
 * Robolectric tests of the puzzle screen in SopaVerActivity and SopaView: a new portrait board,
 * drags, hints, the completion dialog, the ad, ending the game, the name-only panel and
 * recreation. Every game starts through MenuActivityTest.newGame, so each view reads the
 * preferences the launcher wrote. Touches land on cell centres computed from the view's size, and
 * drag calls onDraw between events because Selection.draw is what fills a selection's text.
 * Several tests set found directly on a WordEntry, which changes neither foundSelections nor the
 * panel.
 */
package com.valnolix.sp;

import static com.valnolix.sp.MenuActivityTest.newGame;
import static g1.WordSearchGridTest.casillero;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.widget.TextView;

import com.wordsearch.world.R;

import g0.WordList;
import g1.Selection;
import g1.SoundPlayer;
import g1.WordEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SopaActivityTest {

    static SopaVerActivity portrait(boolean ayuda, boolean musica) {
        // Theme position 0, size position 1, portrait.
        return (SopaVerActivity) newGame(0, 1, false, ayuda, musica).get();
    }

    static WordEntry word(SopaView view, int i) {
        return (WordEntry) view.grid.wordList.words.get(i);
    }

    static List<String> panelWords(SopaView view) {
        // Splitting the trimmed text on whitespace gives the panel's words, so tests check a word
        // by list membership.
        return Arrays.asList(view.wordPanel.getText().toString().trim().split("\\s+"));
    }

    static void touch(SopaView view, int action, int column, int row) {
        // Centre of the column: with an 800-pixel-wide view and 8 columns, column 2 gives (2 +
        // 0.5) × 800 / 8 = 250.
        float x = (column + 0.5f) * view.getWidth() / view.columns;
        float y = (row + 0.5f) * view.getHeight() / view.rows;
        view.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    // A drag from one cell to another; the test draws where the surface would after each redraw.
    static void drag(SopaView view, int startColumn, int startRow, int endColumn, int endRow) {
        // The view must already have a non-zero size from layout, or createBitmap throws.
        Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
        touch(view, MotionEvent.ACTION_DOWN, startColumn, startRow);
        touch(view, MotionEvent.ACTION_MOVE, endColumn, endRow);
        // This draw after the move reads the dragged letters into the selection's text before the
        // release is handled.
        view.onDraw(canvas);
        touch(view, MotionEvent.ACTION_UP, endColumn, endRow);
        // The second draw paints the state left after the release.
        view.onDraw(canvas);
    }

    static void drag(SopaView view, Selection span) {
        drag(view, span.startColumn, span.startRow, span.endColumn, span.endRow);
    }

    // The portrait puzzle has the theme's words in an ancho x alto board, listed on two lines.
    @Test
    public void newPortraitGame() {
        SopaView view = portrait(true, false).sopaView;
        // Size position 1 gives 8 columns and 10 rows here, the swap of the landscape test.
        assertEquals(8, view.columns);
        assertEquals(10, view.rows);
        ArrayList words = view.grid.wordList.words;
        assertTrue(words.size() > 0);
        List<String> animales = Arrays.asList(view.getResources().getStringArray(R.array.animales));
        for (int i = 0; i < words.size(); i++) {
            assertTrue(animales.contains(word(view, i).text));
            assertTrue(panelWords(view).contains(word(view, i).text));
        }
        assertEquals(2, view.wordPanel.getMaxLines());
        assertTrue(view.wordPanel.getText().toString().contains("\n"));

        // A surface that is not ready yet gives no canvas, and a real holder refuses to post null.
        SurfaceHolder notReady = new ShadowSurfaceView.FakeSurfaceHolder() {
            @Override
            public void unlockCanvasAndPost(Canvas canvas) {
                if (canvas == null) {
                    throw new IllegalArgumentException();
                }
            }
        };
        // Each callback registered on the view's holder gets the not-ready holder; the test passes
        // only if none of them posts a null canvas.
        for (SurfaceHolder.Callback callback : ((ShadowSurfaceView) Shadow.extract(view)).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(notReady);
            callback.surfaceChanged(notReady, 0, view.getWidth(), view.getHeight());
        }
    }

    // A drag finds a word forwards or backwards, keeps it highlighted, drops it from the panel
    // and plays the sound; a drag over no word changes nothing.
    @Test
    public void dragFindsWords() {
        SopaView view = portrait(true, true).sopaView;
        // Clears sounds played while the game started, so only this test's drags count.
        shadowOf(SoundPlayer.soundPool).clearPlayed();
        String before = view.wordPanel.getText().toString();
        // The test takes this two-cell drag as covering no word, so nothing may be found,
        // highlighted or played.
        drag(view, 0, 0, 1, 0);
        assertFalse(shadowOf(SoundPlayer.soundPool).wasResourcePlayed(R.raw.encontrada));
        assertEquals(0, view.grid.foundSelections.size());
        assertEquals(before, view.wordPanel.getText().toString());

        WordEntry first = word(view, 0);
        WordEntry second = word(view, 1);
        drag(view, first.span);
        // Dragged from end to start, so the selection reads the word backwards.
        drag(view, second.span.endColumn, second.span.endRow, second.span.startColumn, second.span.startRow);
        assertTrue(first.found);
        assertTrue(second.found);
        assertFalse(word(view, 2).found);
        assertEquals(2, view.grid.foundSelections.size());
        assertFalse(panelWords(view).contains(first.text));
        assertFalse(panelWords(view).contains(second.text));
        assertTrue(panelWords(view).contains(word(view, 2).text));
        assertTrue(shadowOf(SoundPlayer.soundPool).wasResourcePlayed(R.raw.encontrada));
    }

    // The hint reveals the first unfound word.
    @Test
    public void hintRevealsFirstUnfoundWord() {
        SopaVerActivity activity = portrait(true, false);
        SopaView view = activity.sopaView;
        // Set directly, so word 0 is found but neither highlighted nor dropped from the panel; the
        // hint must still skip it.
        word(view, 0).found = true;
        activity.findViewById(R.id.boton_pista).performClick();
        assertTrue(word(view, 1).found);
        // One hint reveals one word only, so word 2 stays unfound.
        assertFalse(word(view, 2).found);
        assertTrue(view.grid.foundSelections.contains(word(view, 1).span));
        assertFalse(panelWords(view).contains(word(view, 1).text));
    }

    // The last word found by a drag brings the dialog with the time; "revisar" closes it,
    // and a hint afterwards ends the game.
    @Test
    public void completionByDrag() {
        SopaVerActivity activity = portrait(true, false);
        SopaView view = activity.sopaView;
        int last = view.grid.wordList.words.size() - 1;
        for (int i = 0; i < last; i++) {
            word(view, i).found = true;
        }
        // 125000 ms is 125 s, which is 2 minutes 5 seconds and shows as "T = 02m:05s".
        view.elapsedOffset = 125000;
        drag(view, word(view, last).span);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("T = 02m:05s", ((TextView) dialog.findViewById(R.id.txt_tiempo)).getText().toString());
        assertEquals(view.getResources().getString(R.string.panel_completo), view.wordPanel.getText().toString().trim());

        dialog.findViewById(R.id.btn_revisar).performClick();
        assertFalse(dialog.isShowing());
        // revisar only closes the dialog; the hint with nothing left to find is what finishes the
        // activity.
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.boton_pista).performClick();
        assertTrue(activity.isFinishing());
    }

    // The ad loaded at start is kept; completion by hint, then the dialog's other
    // button ends the game through it.
    @Test
    public void completionByHintEndsGameThroughAd() {
        SopaVerActivity activity = portrait(true, false);
        // Non-null shows the interstitial loaded during start reached the activity.
        assertNotNull(activity.interstitial);
        SopaView view = activity.sopaView;
        // One hint per word, each revealing the next unfound one, so the last click completes the
        // board.
        for (int i = 0; i < view.grid.wordList.words.size(); i++) {
            activity.findViewById(R.id.boton_pista).performClick();
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // No offset and no waiting, so the time stays under ten seconds.
        assertTrue(((TextView) dialog.findViewById(R.id.txt_tiempo)).getText().toString().matches("T = 00m:0\\ds"));
        dialog.findViewById(R.id.dismiss).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }

    // With help off the panel shows the puzzle's name.
    @Test
    public void helpOffShowsName() {
        SopaView view = portrait(false, false).sopaView;
        // With help off the panel holds a space and the theme name the launcher stored for
        // position 0, and a hint leaves it unchanged.
        assertEquals(" Animales", view.wordPanel.getText().toString());
        word(view, 0).found = true;
        view.revealHint();
        assertEquals(" Animales", view.wordPanel.getText().toString());
    }

    // A recreated activity has the same board and found words.
    @Test
    public void recreationKeepsBoard() {
        ActivityController<? extends Activity> controller = newGame(0, 0, false, true, false);
        SopaView view = ((SopaVerActivity) controller.get()).sopaView;
        view.revealHint();
        // recreate destroys the activity and builds a new one, which must rebuild the board from
        // the saved state.
        controller.recreate();
        SopaView recreated = ((SopaVerActivity) controller.get()).sopaView;
        assertTrue(recreated != view);
        assertEquals(casillero(view.grid), casillero(recreated.grid));
        assertEquals(WordList.linesToString(view.grid.wordList), WordList.linesToString(recreated.grid.wordList));
        assertEquals(WordList.wordsToString(view.grid.wordList), WordList.wordsToString(recreated.grid.wordList));
        // Only the span revealed by the hint is highlighted again.
        assertEquals(1, recreated.grid.foundSelections.size());
    }
}
