/*
 * Board of columns × rows Cells indexed [column][row], with its words in wordList and the spans to
 * highlight in foundSelections. Both public constructors start from the private one, which
 * allocates an all-null array. One fills it from a theme's words plus random letters, and the
 * other rebuilds a saved board from its three strings. addWord gives each word a Selection span,
 * which takes the next shared highlight colour. revealWord needs wordPanel set first, and drawGrid
 * and drawLetters split the canvas evenly into cells, with drawLetters reading every cell.
 */
package g1;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.valnolix.helpers.ListaPalabrasView;

import g0.WordList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

/**
 * The board: letters indexed [column][row], the words hidden in it and the highlights of the found
 * ones.
 */
public class WordSearchGrid {
    public final int columns;
    public final int rows;
    public final Cell[][] cells;
    public final WordList wordList = new WordList();
    public final ArrayList foundSelections = new ArrayList();
    public boolean soundEnabled;
    public ListaPalabrasView wordPanel;

    /**
     * A new puzzle: the theme's words (the string-array named tema) in straight lines, crossing only
     * on a shared letter, the other cells random; a word that finds no place is left out.
     */
    public WordSearchGrid(Context context, int columns, int rows, String tema, String nombreWiki) {
        this(columns, rows);
        Resources res = context.getResources();
        ArrayList temas = new ArrayList();
        // getIdentifier finds the array by its name; a name with no such array gives 0, and
        // getStringArray then throws Resources.NotFoundException.
        Collections.addAll(temas, res.getStringArray(res.getIdentifier(tema, "array", context.getPackageName())));
        Random random = new Random();
        // The shuffle sets which words are tried first, and so which are left out on a crowded
        // board and the order of wordList.
        Collections.shuffle(temas, random);
        for (int i = 0; i < temas.size(); i++) {
            String text = (String) temas.get(i);
            for (int tries = 0; tries < 200; tries++) {
                // dc and dr each range over -1..1; the eight pairs other than (0,0) are the rows,
                // columns and diagonals in both directions, and (0,0) is rejected below.
                int dc = random.nextInt(3) - 1;
                int dr = random.nextInt(3) - 1;
                int col = random.nextInt(columns);
                int row = random.nextInt(rows);
                if ((dc != 0 || dr != 0) && fits(text, col, row, dc, dr)) {
                    for (int k = 0; k < text.length(); k++) {
                        this.cells[col + dc * k][row + dr * k] = new Cell(text.charAt(k));
                    }
                    // The end cell is the start plus length − 1 steps: "GATO" from (2,5) with dc 1
                    // and dr −1 ends at (5,2).
                    addWord(text, col, row, col + dc * (text.length() - 1), row + dr * (text.length() - 1));
                    break;
                }
            }
        }
        // Runs after all words are placed, so random letters go only where no word letter was
        // written.
        for (int c = 0; c < columns; c++) {
            for (int r = 0; r < rows; r++) {
                if (this.cells[c][r] == null) {
                    this.cells[c][r] = new Cell((char) ('A' + random.nextInt(26)));
                }
            }
        }
    }

    /**
     * The board that saveProgress or saveState wrote: casillero row by row, the words from
     * WordList's two strings, found words highlighted again.
     */
    public WordSearchGrid(int columns, int rows, String casillero, String lineas, String palabras) {
        this(columns, rows);
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < columns; c++) {
                // Row by row: cell (c, r) is character r × columns + c, so in a 3-column board
                // cell (2,1) is character 5; casillero needs at least columns × rows characters.
                this.cells[c][r] = new Cell(casillero.charAt(r * columns + c));
            }
        }
        String[] texts = palabras.split(",");
        // Words and spans pair by index, so lineas needs at least as many ";"-separated entries as
        // palabras has words.
        String[] spans = lineas.split(";");
        for (int i = 0; i < texts.length; i++) {
            String[] n = spans[i].split(",");
            WordEntry word = addWord(texts[i], Integer.parseInt(n[0]), Integer.parseInt(n[1]), Integer.parseInt(n[2]), Integer.parseInt(n[3]));
            // Only "1" marks a word found; its span joins foundSelections in word order.
            if (n[4].equals("1")) {
                word.found = true;
                this.foundSelections.add(word.span);
            }
        }
    }

    private WordSearchGrid(int columns, int rows) {
        this.columns = columns;
        this.rows = rows;
        this.cells = new Cell[columns][rows];
    }

    private boolean fits(String text, int col, int row, int dc, int dr) {
        for (int k = 0; k < text.length(); k++) {
            int c = col + dc * k;
            int r = row + dr * k;
            // A cell already holding the same letter counts as free, so a new word may pass
            // through an earlier one at that letter.
            if (c < 0 || r < 0 || c >= this.columns || r >= this.rows || (this.cells[c][r] != null && this.cells[c][r].letter != text.charAt(k))) {
                return false;
            }
        }
        return true;
    }

    private WordEntry addWord(String text, int startColumn, int startRow, int endColumn, int endRow) {
        Selection span = new Selection(this, this.rows, this.columns, 0);
        span.startColumn = startColumn;
        span.startRow = startRow;
        span.endColumn = endColumn;
        span.endRow = endRow;
        WordEntry word = new WordEntry(text, span);
        this.wordList.words.add(word);
        return word;
    }

    /**
     * Marks the word at its span, highlights it and refreshes the panel.
     */
    public final void revealWord(WordEntry word, boolean found) {
        word.found = found;
        this.foundSelections.add(word.span);
        this.wordPanel.setWords(this.wordList.words);
    }

    // Thin lines between the cells.
    public final void drawGrid(Canvas canvas, Paint paint) {
        float cellWidth = canvas.getWidth() / (float) this.columns;
        float cellHeight = canvas.getHeight() / (float) this.rows;
        paint.setColor(Color.LTGRAY);
        // Starting at 1 draws only the columns − 1 inner lines and none on the border.
        for (int c = 1; c < this.columns; c++) {
            canvas.drawLine(c * cellWidth, 0, c * cellWidth, canvas.getHeight(), paint);
        }
        for (int r = 1; r < this.rows; r++) {
            canvas.drawLine(0, r * cellHeight, canvas.getWidth(), r * cellHeight, paint);
        }
        paint.setColor(Color.BLACK);
    }

    // Each letter centred in its cell, sized to it; the paint is centre-aligned.
    public final void drawLetters(Canvas canvas, Paint paint) {
        float cellWidth = canvas.getWidth() / (float) this.columns;
        float cellHeight = canvas.getHeight() / (float) this.rows;
        paint.setTextSize(Math.min(cellWidth, cellHeight) * 0.6f);
        // ascent is negative and descent positive, so half their negated sum shifts the baseline
        // down enough to centre the glyphs on the cell's middle.
        float baseline = -(paint.ascent() + paint.descent()) / 2;
        for (int c = 0; c < this.columns; c++) {
            for (int r = 0; r < this.rows; r++) {
                canvas.drawText(String.valueOf(this.cells[c][r].letter), (c + 0.5f) * cellWidth, (r + 0.5f) * cellHeight + baseline, paint);
            }
        }
    }
}
