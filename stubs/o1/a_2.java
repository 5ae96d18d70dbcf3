// Stand-in for an ad service's interstitial: a(...) answers at once with a loaded ad, and b(activity),
// which shows it, draws nothing.
package o1;

import android.app.Activity;
import android.content.Context;

import i1.e_2;

public class a_2 {
    public static void a(Context context, String adUnitId, e_2 request, b_2 callback) {
        callback.a(new a_2());
    }

    public void b(Activity activity) {
    }
}
