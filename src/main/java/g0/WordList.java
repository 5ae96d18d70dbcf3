package g0;

import g1.Selection;
import g1.WordEntry;

import java.util.ArrayList;

/**
 * The words of a puzzle, in panel order; saved as two strings, the texts ("palabras") and for each
 * word its span and found flag ("lineas").
 */
public class WordList {
    public final ArrayList words = new ArrayList();

    public final boolean allFound() {
        for (int i = 0; i < this.words.size(); i++) {
            if (!((WordEntry) this.words.get(i)).found) {
                return false;
            }
        }
        return true;
    }

    // "startColumn,startRow,endColumn,endRow,found" per word, ";" between words: "0,0,4,0,1;2,3,2,6,0".
    public static String linesToString(WordList wordList) {
        String lineas = "";
        for (int i = 0; i < wordList.words.size(); i++) {
            WordEntry word = (WordEntry) wordList.words.get(i);
            Selection span = word.span;
            if (i != 0) {
                lineas += ";";
            }
            lineas += span.startColumn + "," + span.startRow + "," + span.endColumn + "," + span.endRow + "," + (word.found ? 1 : 0);
        }
        return lineas;
    }

    // The texts, "," between words: "PERRO,GATO".
    public static String wordsToString(WordList wordList) {
        String palabras = "";
        for (int i = 0; i < wordList.words.size(); i++) {
            if (i != 0) {
                palabras += ",";
            }
            palabras += ((WordEntry) wordList.words.get(i)).text;
        }
        return palabras;
    }
}
