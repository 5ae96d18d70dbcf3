package h1;

import android.app.Activity;
import android.os.Bundle;

import g1.SoundPlayer;

import o1.a_2;

/**
 * Superclass of the puzzle activities: loads the sounds and ends the game through the interstitial.
 */
public class BaseActivity extends Activity {
    public a_2 interstitial;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        SoundPlayer.load(getApplicationContext());
    }

    public final void endGame() {
        if (this.interstitial != null) {
            // Shows the ad.
            this.interstitial.b(this);
        }
        finish();
    }
}
