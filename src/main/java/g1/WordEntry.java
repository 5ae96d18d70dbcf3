package g1;

/**
 * A word of the puzzle and the line of cells it lies on.
 */
public class WordEntry {
    public final String text;
    public boolean found;
    public final Selection span;

    public WordEntry(String text, Selection span) {
        this.text = text;
        this.span = span;
    }
}
