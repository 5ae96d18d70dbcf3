/*
 * Hosts one word-search game on a portrait screen, sharing layout and flow with the landscape
 * host. onCreate builds the SopaView, attaches the word panel and then this activity as
 * PuzzleListener, in that order, because setPanelpalabras reads the grid that initGame has just
 * created. Progress goes to the "miGuardado" preferences on each pause and to the instance bundle
 * on recreation. The "continuando" extra chooses resuming from the preferences over a new or
 * bundled game. Completion arrives through showCompletionDialog, which shows the total time and
 * either ends the game or returns to the board.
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

public class SopaVerActivity extends BaseActivity implements PuzzleListener {
    public SopaView sopaView;

    /**
     * A click listener whose only effect is dismissing the held dialog.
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
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.sopa);
        ((HorizontalScrollView) findViewById(R.id.scroll)).setHorizontalScrollBarEnabled(false);
        // Stays false when the intent carries no extras, so a new game or the bundle is used.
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
                SopaVerActivity activity = SopaVerActivity.this;
                // true means the board was already finished and reported, so the press ends the
                // game instead of revealing a hint.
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
        // Written on every pause so the game can be resumed later through the "continuando" extra.
        this.sopaView.saveProgress(getBaseContext());
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        // The bundle returns to onCreate on recreation, where initGame restores grid and seconds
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
        // For example, 754 s splits into 12 and 34, giving "T = 12m:34s". A single digit gets a
        // leading zero, as in 65 s giving "T = 01m:05s".
        long minutes = segundos / 60;
        long segundos2 = segundos % 60;
        String contSegundos = "";
        if (segundos2 < 10) {
            contSegundos = "0";
        }
        String tiempo = contSegundos + segundos2 + "s";
        String contMin = "";
        if (minutes < 10) {
            contMin = "0";
        }
        final String mensaje = "T = " + (contMin + minutes + "m") + ":" + tiempo;
        ((TextView) dialog.getWindow().findViewById(R.id.txt_tiempo)).setText(mensaje);
        ((Button) dialog.getWindow().findViewById(R.id.dismiss)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                dialog.dismiss();
                SopaVerActivity.this.endGame();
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
