package h1;

import o1.a_2;
import o1.b_2;

/**
 * Hands the loaded interstitial to the activity that asked for it.
 */
public class AdLoadHandler extends b_2 {
    public final BaseActivity activity;

    public AdLoadHandler(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(a_2 ad) {
        this.activity.interstitial = ad;
    }
}
