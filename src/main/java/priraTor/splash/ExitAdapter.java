package priraTor.splash;

import java.util.ArrayList;

/**
 * The exit screen's list: the same app cards as the start screen's grid.
 */
public class ExitAdapter extends AppListAdapter {

    /**
     * Only narrows the owner to ExitActivity. The cards themselves come from AppListAdapter.
     */
    public ExitAdapter(ExitActivity exitActivity, ArrayList<AppItem> apps) {
        super(exitActivity, apps);
    }
}
