/*
 * Draws a word-search board on a SurfaceView and turns finger drags into word guesses. initGame
 * must run first: it builds the WordSearchGrid from new settings, the instance bundle or the saved
 * preferences. setPanelpalabras and setActivity then attach the word panel and the listener used
 * on completion. A drag moves the current Selection. On release, a match read forward or backward
 * marks the word found, keeps that Selection and starts a fresh one. Once all words are found, the
 * solved flag makes the next draw report completion, with completionPending preventing repeats.
 * Elapsed time is the time since startTime plus elapsedOffset.
 */
package com.valnolix.sp;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.valnolix.helpers.ListaPalabrasView;
import com.wordsearch.world.R;

import g0.WordList;

import g1.Selection;
import g1.WordEntry;
import g1.SoundPlayer;
import g1.WordSearchGrid;

import h1.PuzzleListener;

import java.util.ArrayList;
import java.util.Iterator;

public class SopaView extends SurfaceView {
    /**
     * The drag in progress. It is replaced by a new object after each match, because the matched
     * one stays in grid.foundSelections.
     */
    public Selection selection;
    public WordSearchGrid grid;
    public boolean solved;
    public int rows;
    public int columns;
    public final Paint textPaint;
    /**
     * When true, the next draw leaves out the drag in progress; onDraw resets it after each draw.
     */
    public boolean hideSelection;
    /**
     * Milliseconds played in earlier sessions, added to the time measured since startTime.
     */
    public long elapsedOffset;
    public ListaPalabrasView wordPanel;
    public PuzzleListener listener;
    /**
     * True until completion has been reported, so the completion dialog is shown at most once per
     * view.
     */
    public boolean completionPending;
    /**
     * Wall-clock milliseconds when initGame ran.
     */
    public long startTime;
    public final Paint linePaint;

    public void setPanelpalabras(ListaPalabrasView listaPalabrasView) {
        // Needs the grid from initGame. It also links the panel into the grid, so a match in
        // onTouchEvent refreshes it through grid.wordPanel, and it fills the panel right away.
        this.wordPanel = listaPalabrasView;
        WordSearchGrid grid = this.grid;
        grid.wordPanel = listaPalabrasView;
        listaPalabrasView.setWords(grid.wordList.words);
    }

    public SopaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.elapsedOffset = 0;
        this.solved = false;
        this.completionPending = true;
        this.hideSelection = false;

        Selection.reset();
        this.textPaint = new Paint();
        this.textPaint.setAntiAlias(true);
        this.textPaint.setDither(true);
        this.textPaint.setColor(Color.BLACK);
        this.textPaint.setTextAlign(Paint.Align.CENTER);

        this.linePaint = new Paint();
        this.linePaint.setAntiAlias(true);
        this.linePaint.setDither(true);
        this.linePaint.setStyle(Paint.Style.STROKE);
        this.linePaint.setStrokeCap(Paint.Cap.ROUND);

        Typeface typeface = Typeface.create(Typeface.MONOSPACE, Typeface.BOLD);
        this.textPaint.setTypeface(typeface);

        // Draws once when the surface appears or changes size, so the board shows before any
        // touch. Errors while drawing are swallowed, and the canvas is posted only if it was
        // locked.
        getHolder().addCallback(new SurfaceHolder.Callback() {
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                Canvas canvas = null;
                try {
                    canvas = holder.lockCanvas();
                    if (canvas != null) {
                        SopaView.this.onDraw(canvas);
                    }
                } catch (Exception ignored) {
                } finally {
                    if (canvas != null) {
                        holder.unlockCanvasAndPost(canvas);
                    }
                }
            }

            public void surfaceCreated(SurfaceHolder holder) {
                Canvas canvas = null;
                try {
                    canvas = holder.lockCanvas();
                    if (canvas != null) {
                        SopaView.this.onDraw(canvas);
                    }
                } catch (Exception ignored) {
                } finally {
                    if (canvas != null) {
                        holder.unlockCanvasAndPost(canvas);
                    }
                }
            }

            public void surfaceDestroyed(SurfaceHolder holder) {
            }
        });
    }

    public final int rowAt(float yPos) {
        // Maps a y position to a row clamped to 0..rows-1. For example, height 600 with 10 rows
        // turns y 275 into floor(4.58) = 4, and a finger dragged above or below the view lands on
        // the first or last row.
        int row = (int) Math.max(0.0d, Math.min((double) (this.rows - 1), Math.floor((yPos / ((double) getHeight())) * ((double) this.rows))));
        return row;
    }

    public final int columnAt(float xPos) {
        // Same mapping across the width, for columns.
        int col = (int) Math.max(0.0d, Math.min((double) (this.columns - 1), Math.floor((xPos / ((double) getWidth())) * ((double) this.columns))));
        return col;
    }

    public final void redraw() {
        Canvas canvas = null;
        try {
            // If the surface is not ready, lockCanvas returns null; onDraw then throws on the null
            // canvas, the exception is dropped and nothing is posted.
            canvas = getHolder().lockCanvas();
            // Holding the holder's lock keeps draws from different callers from running at the
            // same time.
            synchronized (getHolder()) {
                onDraw(canvas);
            }
        } catch (Exception ignored) {
        } finally {
            if (canvas != null) {
                getHolder().unlockCanvasAndPost(canvas);
            }
        }
    }

    public final void initGame(Context context, Bundle savedInstance, boolean continuar) {
        SharedPreferences prefs = context.getSharedPreferences("miPrefer", 0);
        // Resume: size, seconds and grid text come from "miGuardado" as written by saveProgress,
        // and the instance bundle is not used.
        if (continuar) {
            SharedPreferences saved = context.getSharedPreferences("miGuardado", 0);
            this.columns = saved.getInt("anchoGuardado", 10);
            this.rows = saved.getInt("altoGuardado", 10);
            // Seconds become milliseconds; a missing value yields -1000.
            this.elapsedOffset = saved.getInt("segundos", -1) * 1000L;
            this.grid = new WordSearchGrid(this.columns, this.rows, saved.getString("casillero", ""), saved.getString("lineas", ""), saved.getString("palabras", ""));
        } else {
            this.columns = prefs.getInt("ancho", 10);
            this.rows = prefs.getInt("alto", 10);
            // Orientation 0 swaps the stored sizes. With ancho 12 and alto 8 this gives 12 rows
            // and 8 columns, instead of 8 rows and 12 columns.
            if (prefs.getInt("orientacion", 1) == 0) {
                this.rows = prefs.getInt("ancho", 10);
                this.columns = prefs.getInt("alto", 10);
            }
            if (savedInstance == null) {
                String tema;
                // The theme index picks the word list name; 0 and any unlisted value fall back to
                // "animales".
                switch (prefs.getInt("tema_sopa", 0)) {
                    case 1:
                        tema = "paises";
                        break;
                    case 2:
                        tema = "personajes";
                        break;
                    case 3:
                        tema = "ciudades";
                        break;
                    case 4:
                        tema = "marcas";
                        break;
                    case 5:
                        tema = "idiomas";
                        break;
                    case 6:
                        tema = "ingles";
                        break;
                    case 7:
                        tema = "extra";
                        break;
                    default:
                        tema = "animales";
                        break;
                }
                this.grid = new WordSearchGrid(context, this.columns, this.rows, tema, prefs.getString("nombre_wiki", ""));
            } else {
                // Recreated activity: the grid is rebuilt from the strings saveState wrote, with
                // the size read from the settings above.
                this.elapsedOffset = savedInstance.getInt("segundos", -1) * 1000L;
                this.grid = new WordSearchGrid(this.columns, this.rows, savedInstance.getString("casillero"), savedInstance.getString("lineas"), savedInstance.getString("palabras"));
            }
        }
        // Set after all branches, since each one builds a fresh grid.
        this.grid.soundEnabled = prefs.getBoolean("musica", false);
        // Time from before this point is carried only by elapsedOffset.
        this.startTime = System.currentTimeMillis();
        // Created last because it needs the grid and its size.
        this.selection = new Selection(this.grid, this.rows, this.columns, 0);
    }

    public void setActivity(PuzzleListener activity) {
        this.listener = activity;
    }

    public final void saveProgress(Context c) {
        // Whole seconds played, capped at 50000. For example, 90 s now plus an offset of 30000 ms
        // stores 120.
        int seconds = (int) Math.min((System.currentTimeMillis() - this.startTime + this.elapsedOffset) / 1000L, 50000L);
        SharedPreferences.Editor editor = c.getSharedPreferences("miGuardado", 0).edit();
        // The file is emptied before the new values are written, so no key from an earlier save
        // survives.
        editor.clear();
        editor.apply();
        String casillero = "";
        // Letters are stored row by row. cells is indexed [column][row], so a 2x2 board with top
        // row AB and bottom row CD gives "ABCD".
        for (int i = 0; i < this.rows; i++) {
            for (int j = 0; j < this.columns; j++) {
                casillero = casillero + this.grid.cells[j][i].letter;
            }
        }
        editor.putString("casillero", casillero);
        editor.putInt("segundos", seconds);
        editor.putInt("altoGuardado", this.rows);
        editor.putInt("anchoGuardado", this.columns);
        SharedPreferences prefs = c.getSharedPreferences("miPrefer", 0);
        // Stores the current name, orientation and help settings next to the game.
        editor.putString("temaGuardado", prefs.getString("nombre_sopa", ""));
        editor.putInt("orientacionGuardada", prefs.getInt("orientacion", 1));
        editor.putBoolean("con_ayudaGuardado", prefs.getBoolean("ayuda", true));
        editor.putString("lineas", WordList.linesToString(this.grid.wordList));
        editor.putString("palabras", WordList.wordsToString(this.grid.wordList));
        editor.commit();
    }

    public final void saveState(Bundle outState) {
        // Writes the same grid, lines, words and capped seconds as saveProgress, but into the
        // instance bundle that initGame reads back on recreation.
        String casillero = "";
        for (int i = 0; i < this.rows; i++) {
            for (int j = 0; j < this.columns; j++) {
                casillero = casillero + this.grid.cells[j][i].letter;
            }
        }
        outState.putString("casillero", casillero);
        outState.putString("lineas", WordList.linesToString(this.grid.wordList));
        outState.putString("palabras", WordList.wordsToString(this.grid.wordList));
        int seconds = (int) Math.min((System.currentTimeMillis() - this.startTime + this.elapsedOffset) / 1000L, 50000L);
        outState.putInt("segundos", seconds);
    }

    public final boolean revealHint() {
        // Reveals only the first unfound word in list order; when none is left, nothing is
        // revealed.
        ArrayList palabras = this.grid.wordList.words;
        int i = 0;
        while (true) {
            if (i >= palabras.size()) {
                break;
            }
            WordEntry word = (WordEntry) palabras.get(i);
            if (!word.found) {
                this.grid.revealWord(word, true);
                break;
            }
            i++;
        }
        // Redraws without the drag in progress, then allows it again for later draws.
        this.hideSelection = true;
        redraw();
        this.hideSelection = false;
        if (this.grid.wordList.allFound()) {
            // Measured as startTime to now plus elapsedOffset, without the 50000 cap used when
            // saving.
            long tiempo = (System.currentTimeMillis() - this.startTime) / 1000;
            long tiempoTotalSegundos = (this.elapsedOffset / 1000) + tiempo;
            // Only true once the completion has already been reported
            if (!this.completionPending) {
                return true;
            }
            // First completion: report it, block a repeat, and show the completion text on the
            // panel when help is on. Returning false tells the caller not to end the game yet.
            this.listener.showCompletionDialog(tiempoTotalSegundos);
            this.completionPending = false;
            ListaPalabrasView listaPalabras = this.wordPanel;
            String panelCompleto = getResources().getString(R.string.panel_completo);
            if (listaPalabras.helpEnabled) {
                listaPalabras.displayText = panelCompleto;
                if (panelCompleto == null) {
                    return false;
                }
            }
            listaPalabras.updateText();
        }
        return false;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Reads the grid once; before initGame it is null and only the white background is drawn.
        WordSearchGrid localgrid = this.grid;
        canvas.drawColor(Color.WHITE);
        if (localgrid == null) {
            return;
        }
        boolean isWin = this.solved;
        Paint linePaint = this.linePaint;
        Paint textPaint = this.textPaint;
        // Drawing order is grid, found lines, then the drag unless hidden. Letters are drawn after
        // both branches, so they sit on top of the lines.
        if (!isWin) {
            this.grid.drawGrid(canvas, textPaint);
            Iterator it = this.grid.foundSelections.iterator();
            while (it.hasNext()) {
                ((Selection) it.next()).draw(canvas, linePaint);
            }
            if (!this.hideSelection) {
                this.selection.draw(canvas, linePaint);
            }
        } else {
            long tiempo = (System.currentTimeMillis() - this.startTime) / 1000;
            long tiempoTotalSegundos = (this.elapsedOffset / 1000) + tiempo;
            // solved is set in onTouchEvent. The first draw after that reports the time; later
            // draws only refresh the panel.
            if (this.completionPending) {
                this.listener.showCompletionDialog(tiempoTotalSegundos);
            }
            this.completionPending = false;
            ListaPalabrasView listaPalabras = this.wordPanel;
            String panelCompleto = getResources().getString(R.string.panel_completo);
            if (listaPalabras.helpEnabled) {
                listaPalabras.displayText = panelCompleto;
                if (panelCompleto != null) {
                    listaPalabras.updateText();
                }
            } else {
                listaPalabras.updateText();
            }
            // A solved board shows only the found lines, never the drag.
            this.grid.drawGrid(canvas, textPaint);
            Iterator iterator = this.grid.foundSelections.iterator();
            while (iterator.hasNext()) {
                ((Selection) iterator.next()).draw(canvas, linePaint);
            }
        }
        this.grid.drawLetters(canvas, textPaint);
        this.hideSelection = false;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Down sets the start cell, move the end cell and redraws, up matches the selection.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // A down event sets only the start; the end comes from the first move.
            int fila = rowAt(event.getY());
            int col = columnAt(event.getX());
            this.selection.startColumn = col;
            this.selection.startRow = fila;
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            int fila = rowAt(event.getY());
            int col = columnAt(event.getX());
            this.selection.endColumn = col;
            this.selection.endRow = fila;
            redraw();
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            WordSearchGrid grid = this.grid;
            Selection selection = this.selection;
            ArrayList palabras = grid.wordList.words;
            boolean foundWord = false;

            // Every unfound entry matching the text is marked, so one drag can mark duplicates. An
            // entry already found is not counted again.
            for (int i = 0; i < palabras.size(); i++) {
                WordEntry word = (WordEntry) palabras.get(i);

                // The selection may run in either direction
                if (word.text.equalsIgnoreCase(selection.text) ||
                        word.text.equalsIgnoreCase(new StringBuilder(selection.text).reverse().toString())) {

                    if (!word.found) {
                        word.found = true;
                        word.span.startColumn = selection.startColumn;
                        word.span.endColumn = selection.endColumn;
                        word.span.startRow = selection.startRow;
                        word.span.endRow = selection.endRow;
                        foundWord = true;
                    }
                }
            }

            if (foundWord) {
                // The matched Selection object is kept for drawing, which is why a new one is made
                // below before the next drag can change it.
                grid.foundSelections.add(selection);
                grid.wordPanel.setWords(palabras);

                if (grid.soundEnabled) {
                    try {
                        // Playback volume is the music stream's current fraction of max, e.g.
                        // 7 of 15 gives about 0.47.
                        float currentVol = SoundPlayer.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                        float maxVol = SoundPlayer.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

                        float volume = currentVol / maxVol;

                        // Plays the sound stored at index 5; any exception is ignored and the game
                        // goes on.
                        Integer soundId = SoundPlayer.soundIds.get(5);

                        SoundPlayer.soundPool.play(soundId, volume, volume, 1, 0, 1.0f);

                    } catch (Exception e) {

                    }
                }
            }

            if (foundWord) {
                this.selection = new Selection(this.grid, this.rows, this.columns, 0);
            }

            // Completion is not reported here; setting solved lets the redraw below do it.
            if (this.grid.wordList.allFound()) {
                this.solved = true;
            }

            // The finished drag is hidden in this redraw; after a match it is already drawn from
            // foundSelections.
            this.hideSelection = true;
            redraw();
        }
        // Returning true for every event keeps the move and up events of the gesture coming to
        // this view.
        return true;
    }
}
