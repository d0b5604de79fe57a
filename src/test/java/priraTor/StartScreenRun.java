/*
 * Resolves the launcher activity from the package manager instead of naming a class, starts it and
 * polls until the grid has entries. It then prints the app names and the id names of clickable
 * image views, and draws the whole window into a bitmap; the native graphics mode is what lets
 * that drawing produce real pixels.
 */
package priraTor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import priraTor.whatsApp_Fake.R;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: opens the launcher activity, waits for the app list from the apps
 * server, prints what the start screen shows and saves a picture of it as target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreenRun {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Returns null when the manifest declares no launcher activity, which would make the next
        // line throw.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> main = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(main, launch).setup().get();
        android.widget.AbsListView grid = activity.findViewById(R.id.recyclerView);
        // At most 100 rounds of 100 ms, about 10 s in all; each sleep gives the background fetch
        // time and idle then runs what it posted, and the loop ends as soon as the adapter reports
        // items.
        for (int i = 0; i < 100 && (grid.getAdapter() == null || grid.getAdapter().getCount() == 0); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A further second and idle so work posted after the list arrives also lands before
        // drawing.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Start screen: " + activity.getClass().getName());
        ListAdapter apps = grid.getAdapter();
        // Assumes each adapter position has a laid-out child at the same index.
        for (int i = 0; apps != null && i < apps.getCount(); i++)
            System.out.println("  app: " + ((TextView) grid.getChildAt(i).findViewById(R.id.txt_appname)).getText());
        printButtons(activity.getWindow().getDecorView());
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // Resolved against the working directory; FileOutputStream throws if the target folder
        // does not exist.
        File file = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture of the screen: " + file.getAbsolutePath());
    }

    /**
     * Depth-first walk that prints the id name of each clickable ImageView that has an id.
     */
    private static void printButtons(View view) {
        if (view instanceof ImageView && view.isClickable() && view.getId() != View.NO_ID)
            System.out.println("  button: " + view.getResources().getResourceEntryName(view.getId()));
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                printButtons(((ViewGroup) view).getChildAt(i));
    }
}
