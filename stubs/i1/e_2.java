// Stand-in for an ad service's request (e_2) and its builder (e_2.a_2); they carry nothing here.
package i1;

public final class e_2 {
    public e_2(a_2 builder) {
    }

    public static final class a_2 {
    }
}
