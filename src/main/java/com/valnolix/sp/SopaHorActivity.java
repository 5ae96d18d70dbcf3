/*
 * Hosts one word-search game on a landscape screen: it builds the SopaView, hands it the word
 * panel and itself as PuzzleListener, and turns its completion callback into a timed dialog. The
 * order in onCreate matters: initGame creates the grid that setPanelpalabras reads, and
 * setActivity must be in place before the view reports completion. The game is written to the
 * "miGuardado" preferences on every pause and to the instance bundle when the activity is
 * recreated. A true "continuando" extra makes initGame resume from those preferences.
 */
package com.valnolix.sp;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.valnolix.helpers.ListaPalabrasView;
import com.wordsearch.world.R;

import h1.AdLoadHandler;
import h1.BaseActivity;
import h1.PuzzleListener;

import i1.e_2;

import o1.a_2;

public class SopaHorActivity extends BaseActivity implements PuzzleListener {
    public SopaView sopaView;

    /**
     * Closes the dialog it was given and does nothing else.
     */
    public static final class DismissListener implements View.OnClickListener {
        public final Dialog dialog;

        public DismissListener(Dialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public final void onClick(View view) {
            this.dialog.dismiss();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The title feature must be dropped before setContentView.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.sopa);
        ((HorizontalScrollView) findViewById(R.id.scroll)).setHorizontalScrollBarEnabled(false);
        // Without extras or the key, initGame builds a new game, or restores from the bundle when
        // one exists.
        boolean continuando = false;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            continuando = extras.getBoolean("continuando", false);
        }
        this.sopaView = findViewById(R.id.surfaceView1);
        this.sopaView.initGame(getBaseContext(), bundle, continuando);
        this.sopaView.setPanelpalabras((ListaPalabrasView) findViewById(R.id.txt_listaPalabras));
        this.sopaView.setActivity(this);
        ((ImageButton) findViewById(R.id.boton_pista)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                SopaHorActivity activity = SopaHorActivity.this;
                // revealHint returns true only once completion has already been reported, so a
                // hint pressed on a finished board ends the game.
                if (activity.sopaView.revealHint()) {
                    activity.endGame();
                }
            }
        });
        e_2.a_2 adBuilder = new e_2.a_2();
        a_2.a(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", new e_2(adBuilder), new AdLoadHandler(this));
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Saving on every pause keeps a game that can later be resumed with the "continuando"
        // extra.
        this.sopaView.saveProgress(getBaseContext());
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        // This bundle comes back to onCreate, where initGame rebuilds the grid and elapsed time
        // from it.
        this.sopaView.saveState(bundle);
        super.onSaveInstanceState(bundle);
    }

    @Override
    public final void showCompletionDialog(long segundos) {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialoglayout);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        // For example, 125 s gives 2 and 5, shown as "T = 02m:05s". Minutes of 100 or more simply
        // print more digits.
        long min = segundos / 60;
        long seg = segundos % 60;
        String segTimer = "";
        if (seg < 10) {
            segTimer = "0";
        }
        String segTimer2 = segTimer + seg + "s";
        String minTimer = "";
        if (min < 10) {
            minTimer = "0";
        }
        final String str = "T = " + (minTimer + min + "m") + ":" + segTimer2;
        TextView txtTiempo = dialog.getWindow().findViewById(R.id.txt_tiempo);
        txtTiempo.setText(str);
        ((Button) dialog.getWindow().findViewById(R.id.dismiss)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                dialog.dismiss();
                SopaHorActivity.this.endGame();
            }
        });
        ((Button) dialog.getWindow().findViewById(R.id.btn_revisar)).setOnClickListener(new DismissListener(dialog));
        dialog.show();
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            ((ListaPalabrasView) findViewById(R.id.txt_listaPalabras)).requestLayout();
        }
        super.onWindowFocusChanged(hasFocus);
    }
}
