package g1;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * A line of cells from a start cell to an end cell: the drag in progress, or a word's span. Each new
 * selection takes the next highlight colour; reset() starts the colours over for a new board.
 */
public class Selection {
    private static final int[] COLORS = {
            Color.argb(110, 255, 200, 0), Color.argb(110, 0, 190, 255), Color.argb(110, 120, 220, 60),
            Color.argb(110, 255, 110, 150), Color.argb(110, 170, 120, 255)};
    private static int nextColor = 0;

    public final WordSearchGrid grid;
    public final int rows;
    public final int columns;
    public final int color;
    // -1 until the touch sets the cell.
    public int startColumn = -1;
    public int startRow = -1;
    public int endColumn = -1;
    public int endRow = -1;
    // The letters from the start cell to the end cell, set by draw; empty off a straight line.
    public String text = "";

    // The last argument is 0 at every call and selects nothing here.
    public Selection(WordSearchGrid grid, int rows, int columns, int unused) {
        this.grid = grid;
        this.rows = rows;
        this.columns = columns;
        this.color = COLORS[nextColor++ % COLORS.length];
    }

    public static void reset() {
        nextColor = 0;
    }

    public final void draw(Canvas canvas, Paint paint) {
        this.text = "";
        int dc = this.endColumn - this.startColumn;
        int dr = this.endRow - this.startRow;
        // Only a row, a column or a diagonal reads as a word.
        if (this.startColumn < 0 || this.endColumn < 0 || (dc != 0 && dr != 0 && Math.abs(dc) != Math.abs(dr))) {
            return;
        }
        int steps = Math.max(Math.abs(dc), Math.abs(dr));
        for (int i = 0; i <= steps; i++) {
            this.text += this.grid.cells[this.startColumn + Integer.signum(dc) * i][this.startRow + Integer.signum(dr) * i].letter;
        }
        float cellWidth = canvas.getWidth() / (float) this.columns;
        float cellHeight = canvas.getHeight() / (float) this.rows;
        paint.setColor(this.color);
        paint.setStrokeWidth(Math.min(cellWidth, cellHeight) * 0.8f);
        canvas.drawLine((this.startColumn + 0.5f) * cellWidth, (this.startRow + 0.5f) * cellHeight,
                (this.endColumn + 0.5f) * cellWidth, (this.endRow + 0.5f) * cellHeight, paint);
    }
}
