/*
 * Robolectric tests of board generation, saving and restoring, and reading a Selection. casillero
 * writes the letters row by row in the order the restoring constructor reads them, and read draws
 * a Selection onto a 90 × 90 bitmap because draw is what fills its text. A generated board is
 * checked by reading each word back along its span. A restored one is checked by comparing its
 * letters, word strings, spans and found flags.
 */
package g1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import g0.WordList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class WordSearchGridTest {
    private final Context context = RuntimeEnvironment.getApplication();

    public static String casillero(WordSearchGrid grid) {
        String casillero = "";
        // Row outer, column inner: character r × columns + c is cell (c, r).
        for (int r = 0; r < grid.rows; r++) {
            for (int c = 0; c < grid.columns; c++) {
                casillero += grid.cells[c][r].letter;
            }
        }
        return casillero;
    }

    static String read(WordSearchGrid grid, int startColumn, int startRow, int endColumn, int endRow) {
        Selection selection = new Selection(grid, grid.rows, grid.columns, 0);
        selection.startColumn = startColumn;
        selection.startRow = startRow;
        selection.endColumn = endColumn;
        selection.endRow = endRow;
        // The bitmap size only scales the drawn line; the letters read depend on the cells alone.
        selection.draw(new Canvas(Bitmap.createBitmap(90, 90, Bitmap.Config.ARGB_8888)), new Paint());
        return selection.text;
    }

    @Test
    public void everyThemeHasItsWordsAlongTheirSpans() {
        // Each name must be a string-array resource, or the generating constructor throws.
        for (String tema : new String[] {"animales", "paises", "personajes", "ciudades", "marcas", "idiomas", "ingles", "extra"}) {
            WordSearchGrid grid = new WordSearchGrid(context, 8, 10, tema, "");
            // At least five of each theme's words must find a place on an 8 × 10 board; the theme
            // name labels a failure.
            assertTrue(tema, grid.wordList.words.size() >= 5);
            for (int i = 0; i < grid.wordList.words.size(); i++) {
                WordEntry word = (WordEntry) grid.wordList.words.get(i);
                Selection span = word.span;
                // Reading along the span must give the word itself, so the placed letters and the
                // stored span agree.
                assertEquals(tema, word.text, read(grid, span.startColumn, span.startRow, span.endColumn, span.endRow));
                assertTrue(Arrays.asList(context.getResources().getStringArray(context.getResources().getIdentifier(tema, "array", context.getPackageName()))).contains(word.text));
            }
        }
    }

    @Test
    public void savedBoardComesBackWithFoundWords() {
        WordSearchGrid grid = new WordSearchGrid(context, 10, 10, "paises", "");
        ((WordEntry) grid.wordList.words.get(1)).found = true;
        ((WordEntry) grid.wordList.words.get(3)).found = true;
        WordSearchGrid restored = new WordSearchGrid(10, 10, casillero(grid), WordList.linesToString(grid.wordList), WordList.wordsToString(grid.wordList));
        assertEquals(casillero(grid), casillero(restored));
        assertEquals(grid.wordList.words.size(), restored.wordList.words.size());
        for (int i = 0; i < grid.wordList.words.size(); i++) {
            WordEntry word = (WordEntry) grid.wordList.words.get(i);
            WordEntry back = (WordEntry) restored.wordList.words.get(i);
            assertEquals(word.text, back.text);
            assertEquals(word.found, back.found);
            assertEquals(Arrays.asList(word.span.startColumn, word.span.startRow, word.span.endColumn, word.span.endRow),
                    Arrays.asList(back.span.startColumn, back.span.startRow, back.span.endColumn, back.span.endRow));
        }
        // Found spans come back in word order, word 1 then word 3.
        assertEquals(Arrays.asList(((WordEntry) restored.wordList.words.get(1)).span, ((WordEntry) restored.wordList.words.get(3)).span), restored.foundSelections);
    }

    // Rows, columns and both diagonals read either way; any other line reads nothing.
    @Test
    public void selectionReadsStraightLinesOnly() {
        // Rows read ABC, DEF and GHI; the one word, ABC, lies along row 0 and is not found.
        WordSearchGrid grid = new WordSearchGrid(3, 3, "ABCDEFGHI", "0,0,2,0,0", "ABC");
        assertEquals("ABC", read(grid, 0, 0, 2, 0));
        assertEquals("CBA", read(grid, 2, 0, 0, 0));
        assertEquals("BEH", read(grid, 1, 0, 1, 2));
        assertEquals("HEB", read(grid, 1, 2, 1, 0));
        assertEquals("AEI", read(grid, 0, 0, 2, 2));
        assertEquals("GEC", read(grid, 0, 2, 2, 0));
        // Start equals end: dc and dr are 0, steps is 0 and one letter is read.
        assertEquals("E", read(grid, 1, 1, 1, 1));
        // dc is 1 and dr is 2, neither zero and unequal in size, so draw returns with text left
        // empty.
        assertEquals("", read(grid, 0, 0, 1, 2));
    }
}
