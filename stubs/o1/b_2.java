// Stand-in for an ad service's interstitial load callback.
package o1;

public abstract class b_2 {
    public abstract void a(a_2 ad);
}
