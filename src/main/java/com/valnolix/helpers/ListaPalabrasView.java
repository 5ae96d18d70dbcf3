/*
 * Shows the puzzle words not yet found in one styled text view, or a fixed name when help is off.
 * The constructor reads the orientation and help settings once from "miPrefer". setWords rebuilds
 * displayText from the word entries. updateText sizes the font from the view's height and, in
 * vertical mode with help, splits the text over two lines. onSizeChanged reruns it, because
 * updateText does nothing while the height is still zero.
 */
package com.valnolix.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;

import g1.WordEntry;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;

public class ListaPalabrasView extends AppCompatTextView {
    public String displayText;
    public boolean helpEnabled;
    public boolean vertical;

    public ListaPalabrasView(Context context, AttributeSet attrs) {
        super(context, attrs);

        SharedPreferences sharedPreferences = context.getSharedPreferences("miPrefer", 0);
        int orientation = sharedPreferences.getInt("orientacion", 1);
        this.helpEnabled = sharedPreferences.getBoolean("ayuda", true);
        this.displayText = "";

        // Orientation 1 means vertical. With help off, the panel shows the stored puzzle name
        // after a space, and setWords never replaces it.
        if (!this.helpEnabled) {
            this.displayText = " " + sharedPreferences.getString("nombre_sopa", "");
        }

        this.vertical = false;
        if (orientation == 1) {
            this.vertical = true;
        }

        // Only vertical mode with help gets two lines, which is the only case updateText splits.
        if (this.vertical && this.helpEnabled) {
            setLines(2);
            setMaxLines(2);
        } else {
            setLines(1);
            setMaxLines(1);
        }

        setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
        setBackgroundColor(Color.argb(255, 82, 97, 132));
        setTextColor(Color.argb(255, 255, 255, 255));
        setShadowLayer(1.0f, 1.0f, 1.0f, Color.DKGRAY);
    }

    public final void updateText() {
        int height = getHeight();
        // Before layout the height is 0; onSizeChanged calls this again once the view has a size.
        if (height <= 0) {
            return;
        }

        int textSize;
        if (this.vertical && this.helpEnabled) {
            // For example, a height of 90 px gives 90/18 + 90/3 = 5 + 30 = 35 px for each of two
            // lines, against 67 px for a single line.
            textSize = (height / 18) + (height / 3);
        } else {
            textSize = (height * 3) / 4;
        }
        // Raw pixels, matching the pixel height used above.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        String text = this.displayText;
        if (this.helpEnabled && this.vertical) {
            // Split the list into two lines at the first space from the middle on
            String line1 = this.displayText;
            String line2 = line1;
            int cut = line1.length() / 2;
            // Walks from the middle to the first space. For "CAT DOG BIRD" (length 12) it starts
            // at index 6 and stops at the space at index 7 with cut 6, so the lines are "CAT DOG"
            // and " BIRD". With no space after the middle, cut ends at the last index and
            // everything stays on the first line.
            for (int i = line1.length() / 2; i < line1.length() && line1.charAt(i) != ' '; i++) {
                cut = i;
            }
            int breakIndex = cut + 1;
            String breakText = this.displayText;
            if (breakIndex < breakText.length()) {
                line2 = breakText.substring(0, breakIndex);
                breakText = this.displayText.substring(breakIndex, breakText.length());
            } else {
                breakText = "";
            }
            if (line2 == null) {
                line2 = "";
            }
            if (breakText == null) {
                breakText = "";
            }
            text = line2 + "\n" + breakText;
        }

        setText(text);
    }

    public final void setWords(ArrayList words) {
        if (!this.helpEnabled) {
            updateText();
            return;
        }

        this.displayText = "";
        // Unfound words are joined by single spaces in list order. The word that takes the length
        // past 100 is kept whole and followed by "...", and the remaining words are dropped.
        for (int i = 0; i < words.size(); i++) {
            WordEntry word = (WordEntry) words.get(i);
            if (!word.found) {
                if (!this.displayText.isEmpty()) {
                    this.displayText += " ";
                }
                this.displayText += word.text;

                if (this.displayText.length() > 100) {
                    this.displayText += "...";
                    break;
                }
            }
        }

        String text = this.displayText;
        if (text == null) {
            return;
        }

        updateText();
    }

    @Override
    public final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        updateText();
    }
}
