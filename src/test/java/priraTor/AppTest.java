package priraTor;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared steps of the tests: the app's stores emptied before each test, activities started the way
 * the app starts them, results handed back, and pictures picked as the host's picker would.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTest {

    /**
     * Reassigned before every test.
     */
    protected Context context;

    @Before
    public void emptyStores() {
        context = RuntimeEnvironment.getApplication();
        // Both tables are emptied before each test, so position 0 in a list is always the test's
        // own conversation.
        ConversationDatabase.getInstance(context).getWritableDatabase().delete("conversations_v2", null, null);
        MessageDatabase.getInstance(context).getWritableDatabase().delete("messages_v2", null, null);
    }

    protected static void idle() {
        // Runs posted main-thread work such as dialog clicks and delivered results, which
        // Robolectric's paused looper holds until idled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for five seconds at most. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 100 tries of 50 ms each is five seconds. On timeout it returns quietly, so callers must
        // assert the condition themselves.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
    }

    /** The intent as the host hands it over: written to a parcel and read back, a copy. */
    protected static Intent parcel(Intent intent) {
        Parcel parcel = Parcel.obtain();
        // Going through a Parcel makes every extra really parcelable or serializable, and the
        // receiver gets a copy rather than the sender's objects.
        intent.writeToParcel(parcel, 0);
        // Rewind to the start first, or createFromParcel would read from the end of the written
        // data.
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    /** Sets up the activity that `from` started last. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from) throws Exception {
        // If `from` started nothing, getNextStartedActivity is null and this throws.
        Intent intent = parcel(shadowOf(from).getNextStartedActivity());
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup drives the new activity through create, start and resume.
        return (T) Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Hands the finished child's result back to the parent that started it for a result. */
    protected static void giveBack(Activity parent, Activity child) {
        // The child's own intent identifies which startActivityForResult call this answers. The
        // result intent is parcelled so the parent gets a copy.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), parcel(shadowOf(child).getResultIntent()));
        idle();
    }

    /** Answers the activity's last ACTION_PICK with a width x height picture from the Pictures provider. */
    protected static void pick(Activity activity, int requestCode, int width, int height) throws Exception {
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // Skips activities started for results that aren't pickers. If no ACTION_PICK is found,
        // started becomes null and this throws.
        while (!Intent.ACTION_PICK.equals(started.intent.getAction()))
            started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, started.intent.getAction());
        assertEquals(requestCode, started.requestCode);
        File file = png(width, height);
        // Registers the provider under the authority "pictures", so the URI below resolves to it.
        Robolectric.setupContentProvider(Pictures.class, "pictures");
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://pictures" + file.getPath())));
        idle();
    }

    /** A width x height PNG file. */
    protected static File png(int width, int height) throws Exception {
        File file = File.createTempFile("picture", ".png");
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The pixels are all transparent; tests use only the picture's dimensions. PNG is
            // lossless, so the quality of 100 has no effect.
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The bitmap that the image view with this id shows. */
    protected static Bitmap bitmap(Activity activity, int id) {
        return bitmap(activity.getWindow().getDecorView(), id);
    }

    protected static Bitmap bitmap(View root, int id) {
        // Throws ClassCastException if the view shows anything other than a BitmapDrawable.
        return ((BitmapDrawable) ((ImageView) root.findViewById(id)).getDrawable()).getBitmap();
    }

    /** The first view under root that shows this text or description. */
    protected static View withText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // Matches text or content description, case-insensitively, as a substring. get(0) throws
        // if nothing matched.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT | View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return found.get(0);
    }

    /** The host's picture provider: serves the file named by the URI's path, upright. */
    public static class Pictures extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // One row holding a single 0, so an orientation read from it means upright. A
            // projection of more than one column makes addRow throw.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{0});
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            // The URI's path is the file's path, as built in pick.
            return ParcelFileDescriptor.open(new File(uri.getPath()), ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public String getType(Uri uri) {
            // Every URI reports PNG.
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The remaining operations do nothing; the provider only serves reads.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
