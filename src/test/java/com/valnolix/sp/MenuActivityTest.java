/*
 * Robolectric tests that drive the launcher through its views and then follow the intent it starts
 * into the real puzzle activity. menu builds a set-up MenuActivity, and build starts whatever
 * class an intent names. started takes the launcher's next started intent, and newGame sets the
 * spinners and check boxes by position before pressing new. SopaActivityTest builds its games with
 * newGame too. The continue test depends on a paused puzzle filling "miGuardado" before a second
 * launcher is created.
 */
package com.valnolix.sp;

import static g1.WordSearchGridTest.casillero;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;

import com.wordsearch.world.R;

import g0.WordList;
import g1.WordEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

    static MenuActivity menu() {
        return Robolectric.buildActivity(MenuActivity.class).setup().get();
    }

    // Builds and starts the activity that an intent names.
    static ActivityController<? extends Activity> build(Intent intent) {
        try {
            // The class comes from the intent's component name; setup() takes the activity through
            // create, start and resume so its views are ready.
            return Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static ActivityController<? extends Activity> started(Activity launcher) {
        // getNextStartedActivity consumes that intent, so each call yields the next one the
        // launcher started.
        return build(shadowOf(launcher).getNextStartedActivity());
    }

    // New game from the launcher: theme and size by their positions in the spinners.
    static ActivityController<? extends Activity> newGame(int tema, int medida, boolean horizontal, boolean ayuda, boolean musica) {
        MenuActivity menu = menu();
        ((Spinner) menu.findViewById(R.id.spinner_tema)).setSelection(tema);
        ((Spinner) menu.findViewById(R.id.spinner_medida)).setSelection(medida);
        ((CheckBox) menu.findViewById(R.id.check_horizontal)).setChecked(horizontal);
        ((CheckBox) menu.findViewById(R.id.check_ayuda)).setChecked(ayuda);
        ((CheckBox) menu.findViewById(R.id.check_musica)).setChecked(musica);
        // The click only commits preferences and records the intent; the game itself is started by
        // started below.
        menu.findViewById(R.id.boton_nuevo).performClick();
        return started(menu);
    }

    // The manifest's launcher opens, with continue hidden before any game was saved.
    @Test
    public void launcherOpens() {
        Context context = RuntimeEnvironment.getApplication();
        // The intent comes from the manifest's launcher entry, so this checks that MenuActivity is
        // the class it names.
        Activity menu = build(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())).get();
        assertEquals(MenuActivity.class, menu.getClass());
        assertEquals(View.GONE, menu.findViewById(R.id.boton_continuar).getVisibility());
    }

    // Horizontal with a theme chosen opens the landscape puzzle of that theme, width and
    // height swapped, the panel on one line.
    @Test
    public void newHorizontalGame() {
        // Theme position 3, size position 1, horizontal, help on, music off; the asserts below
        // take position 3 to be the ciudades array.
        Activity activity = newGame(3, 1, true, true, false).get();
        assertEquals(SopaHorActivity.class, activity.getClass());
        SopaView view = ((SopaHorActivity) activity).sopaView;
        // The same size position gives 8 columns by 10 rows in portrait, so landscape swaps them.
        assertEquals(10, view.columns);
        assertEquals(8, view.rows);
        ArrayList words = view.grid.wordList.words;
        assertTrue(words.size() > 0);
        String[] ciudades = activity.getResources().getStringArray(R.array.ciudades);
        for (int i = 0; i < words.size(); i++) {
            assertTrue(Arrays.asList(ciudades).contains(((WordEntry) words.get(i)).text));
        }
        assertEquals(1, view.wordPanel.getMaxLines());
        assertFalse(view.wordPanel.getText().toString().contains("\n"));
    }

    // A paused game continues from the launcher with the same board, found word, time and
    // orientation.
    @Test
    public void continuesSavedGame() {
        ActivityController<? extends Activity> game = newGame(0, 0, true, true, false);
        SopaView view = ((SopaHorActivity) game.get()).sopaView;
        view.elapsedOffset = 125000;
        // The hint marks the first word found, which the restored board must keep.
        view.revealHint();
        // Pausing writes the game to "miGuardado"; without it the new launcher would keep continue
        // hidden.
        game.pause();
        String letters = casillero(view.grid);

        MenuActivity menu = menu();
        assertEquals(View.VISIBLE, menu.findViewById(R.id.boton_continuar).getVisibility());
        menu.findViewById(R.id.boton_continuar).performClick();
        // The saved orientation 0 sends continue to the landscape activity.
        Activity activity = started(menu).get();
        assertEquals(SopaHorActivity.class, activity.getClass());
        SopaView restored = ((SopaHorActivity) activity).sopaView;
        assertEquals(letters, casillero(restored.grid));
        assertEquals(WordList.wordsToString(view.grid.wordList), WordList.wordsToString(restored.grid.wordList));
        assertEquals(WordList.linesToString(view.grid.wordList), WordList.linesToString(restored.grid.wordList));
        assertTrue(((WordEntry) restored.grid.wordList.words.get(0)).found);
        assertEquals(125000, restored.elapsedOffset);
    }
}
