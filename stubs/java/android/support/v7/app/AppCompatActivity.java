// Stand-in for the Android support library's AppCompatActivity (not served by any registry here).
package android.support.v7.app;

import android.app.Activity;
import android.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class AppCompatActivity extends Activity {
    private ActionBar actionBar;

    @Override
    public void setContentView(int layoutResID) {
        // Unlike the support library, this stacks a framework Toolbar above the inflated layout
        // and makes it the action bar.
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Toolbar toolbar = new Toolbar(this);
        TypedValue tv = new TypedValue();
        int height = getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)
                ? TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics())
                : (int) (56 * getResources().getDisplayMetrics().density);
        root.addView(toolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        root.addView(LayoutInflater.from(this).inflate(layoutResID, root, false),
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        super.setContentView(root);
        setActionBar(toolbar);
        actionBar = null;
    }

    public ActionBar getSupportActionBar() {
        if (actionBar == null && getActionBar() != null) {
            actionBar = new ActionBar(getActionBar());
        }
        return actionBar;
    }

    public FragmentManager getSupportFragmentManager() {
        return getFragmentManager();
    }
}
