package g1;

/**
 * One square of the board.
 */
public class Cell {
    public char letter;

    public Cell(char letter) {
        this.letter = letter;
    }
}
