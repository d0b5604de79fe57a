// Stand-in for the Android support library's GridLayoutManager (not served by any registry here).
package android.support.v7.widget;

import android.content.Context;

public class GridLayoutManager extends RecyclerView.LayoutManager {
    public static final int VERTICAL = 1;

    /**
     * Ignores orientation and reverse, which the support class honours.
     */
    public GridLayoutManager(Context context, int spans, int orientation, boolean reverse) {
        super(spans);
    }
}
