// Stand-in for the Android support library's DefaultItemAnimator (not served by any registry here).
package android.support.v7.widget;

/**
 * Runs no animations, unlike the support class.
 */
public class DefaultItemAnimator extends RecyclerView.ItemAnimator {
}
