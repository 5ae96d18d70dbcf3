// Stand-in for a support library's text view (ListaPalabrasView's superclass): a plain TextView.
package h;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class s_2 extends TextView {
    public s_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
