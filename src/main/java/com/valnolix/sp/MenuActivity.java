/*
 * Launcher screen with a new-game and a continue button, both handled by onClick. New game copies
 * the spinners and check boxes into "miPrefer", while continue copies orientation, help and theme
 * name from "miGuardado" instead. Either way the orientation is written and committed before the
 * landscape (0) or portrait (1) puzzle activity starts. The "continuando" extra tells that
 * activity which button was used. onResume hides continue while "miGuardado" holds no board.
 */
package com.valnolix.sp;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;

import com.wordsearch.world.R;

/**
 * The launcher: writes the choices into "miPrefer" and starts a new game, or continues the game kept
 * in "miGuardado".
 */
public class MenuActivity extends Activity implements View.OnClickListener {

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.menu);
        findViewById(R.id.boton_nuevo).setOnClickListener(this);
        findViewById(R.id.boton_continuar).setOnClickListener(this);
    }

    @Override
    public final void onResume() {
        // Checked on each resume, not only at creation, so returning from a puzzle that was just
        // saved shows the button.
        super.onResume();
        // Every pause of a puzzle saves it, so continue appears once one has been played.
        boolean guardado = getSharedPreferences("miGuardado", 0).contains("casillero");
        findViewById(R.id.boton_continuar).setVisibility(guardado ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void onClick(View view) {
        SharedPreferences.Editor editor = getSharedPreferences("miPrefer", 0).edit();
        int orientacion;
        if (view.getId() == R.id.boton_nuevo) {
            Spinner tema = findViewById(R.id.spinner_tema);
            // "ancho x alto"
            String[] medida = ((String) ((Spinner) findViewById(R.id.spinner_medida)).getSelectedItem()).split(" x ");
            orientacion = ((CheckBox) findViewById(R.id.check_horizontal)).isChecked() ? 0 : 1;
            editor.putInt("tema_sopa", tema.getSelectedItemPosition());
            editor.putString("nombre_sopa", (String) tema.getSelectedItem());
            editor.putInt("ancho", Integer.parseInt(medida[0]));
            editor.putInt("alto", Integer.parseInt(medida[1]));
            editor.putBoolean("ayuda", ((CheckBox) findViewById(R.id.check_ayuda)).isChecked());
            editor.putBoolean("musica", ((CheckBox) findViewById(R.id.check_musica)).isChecked());
        } else {
            SharedPreferences saved = getSharedPreferences("miGuardado", 0);
            // Orientation defaults to portrait (1) when none was saved. This branch leaves ancho,
            // alto, tema_sopa and musica as the last new game wrote them.
            orientacion = saved.getInt("orientacionGuardada", 1);
            editor.putBoolean("ayuda", saved.getBoolean("con_ayudaGuardado", true));
            editor.putString("nombre_sopa", saved.getString("temaGuardado", ""));
        }
        editor.putInt("orientacion", orientacion);
        editor.commit();
        Intent intent = new Intent(this, orientacion == 0 ? SopaHorActivity.class : SopaVerActivity.class);
        intent.putExtra("continuando", view.getId() == R.id.boton_continuar);
        startActivity(intent);
    }
}
