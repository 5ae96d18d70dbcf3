package h1;

/**
 * What SopaView reports to the activity that hosts it.
 */
public interface PuzzleListener {
    void showCompletionDialog(long segundos);
}
