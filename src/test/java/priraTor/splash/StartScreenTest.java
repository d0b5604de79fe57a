/*
 * Tests of the start screen and its exit screen, run against a local HTTP server or with the
 * network switched off. serve() starts the server and points the static AdEligibility.APPS_URL at
 * it, so it must run before start(); stopServer() shuts the server after each test. grid() waits
 * on the adapter and lays the grid out so its item views can be read, and the tests then inspect
 * permissions, stored apps, toasts, started intents and dialogs through Robolectric shadows.
 */
package priraTor.splash;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import priraTor.AppTest;
import priraTor.HowToUseActivity;
import priraTor.MainActivity;
import priraTor.whatsApp_Fake.R;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class StartScreenTest extends AppTest {

    /**
     * Null in tests that never call serve(), which stopServer() checks.
     */
    private HttpServer server;

    /** Serves the apps server's data file (or the given answer) and its logos, as stubs/server does. */
    private void serve(String answer) throws Exception {
        // Port 0 lets the system choose a free port, read back on the next line.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        // With no answer the stub data file is served, its {base} placeholders replaced so the
        // logo addresses in it point at this server.
        String apps = answer != null ? answer : new String(Files.readAllBytes(Paths.get("stubs/server/apps.json"))).replace("{base}", base);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // Any path other than /apps is read as a file under stubs/server, so a request for
            // /x.png reads stubs/server/x.png.
            byte[] body = path.equals("/apps") ? apps.getBytes() : Files.readAllBytes(Paths.get("stubs/server" + path));
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // Static and not reset in this class, so the address stays set for later tests in the same
        // run.
        AdEligibility.APPS_URL = base + "/apps";
    }

    @After
    public void stopServer() {
        if (server != null)
            server.stop(0);
    }

    private void offline() {
        // A null active network is how the app is made to see no connection.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    private static GridView grid(Activity activity, int id, int count) throws Exception {
        GridView grid = activity.findViewById(id);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() >= count);
        // Without a layout pass the GridView has no child views and getChildAt returns null.
        grid.layout(0, 0, 480, 800);
        return grid;
    }

    private StartActivity start() {
        return Robolectric.buildActivity(StartActivity.class).setup().get();
    }

    @Test
    public void startShowsTheServersAppsInThreeColumnsAndStoresThem() throws Exception {
        serve(null);
        StartActivity activity = start();
        // The start screen must ask at least for storage reading and camera; other permissions in
        // the same request are allowed.
        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                .containsAll(Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)));
        GridView grid = grid(activity, R.id.recyclerView, 4);
        assertEquals(3, grid.getNumColumns());
        // The served data holds four entries: the second is named Sky Weather and the fourth, as
        // stored, Pocket Timer.
        assertEquals(4, grid.getAdapter().getCount());
        assertEquals("Sky Weather", ((TextView) grid.getChildAt(1).findViewById(R.id.txt_appname)).getText().toString());
        assertEquals("Pocket Timer", new AppStorage(activity).getApps().get(3).getAppName());
        ImageView logo = grid.getChildAt(0).findViewById(R.id.img_logo);
        waitFor(() -> logo.getDrawable() != null);
        // The first logo is fetched from this server and must decode at 48 pixels wide.
        assertEquals(48, ((BitmapDrawable) logo.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void offlineTheStoredAppsShowAndACardOnlyToasts() throws Exception {
        new AppStorage(context).addApp(new AppItem("Stored", "https://example.com/s", "a", "", "b"));
        offline();
        GridView grid = grid(start(), R.id.recyclerView, 1);
        assertEquals("Stored", ((TextView) grid.getChildAt(0).findViewById(R.id.txt_appname)).getText().toString());
        // Offline, the card tap is expected to give the no-connection toast.
        grid.getChildAt(0).findViewById(R.id.main_card).performClick();
        assertEquals("No Internet Conection Available", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCardOpensItsLink() throws Exception {
        serve(null);
        StartActivity activity = start();
        grid(activity, R.id.recyclerView, 4).getChildAt(2).findViewById(R.id.main_card).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The third card's link opens as an ACTION_VIEW intent.
        assertEquals("https://example.com/apps/quick-tasks", intent.getDataString());
    }

    @Test
    public void anEntryWithoutAllKeysStopsTheListAndKeepsWhatCameBefore() throws Exception {
        // The second entry lacks app_logo; the first must still be stored while the grid gets no
        // adapter at all.
        serve("{\"PrankStud\":[{\"s_id\":\"1\",\"app_name\":\"Full\",\"app_link\":\"l\",\"app_account\":\"a\",\"app_logo\":\"o\",\"app_banner\":\"b\"},"
                + "{\"s_id\":\"2\",\"app_name\":\"No logo\",\"app_link\":\"l\",\"app_account\":\"a\",\"app_banner\":\"b\"}]}");
        StartActivity activity = start();
        grid(activity, R.id.recyclerView, 1);
        assertEquals(1, new AppStorage(activity).getApps().size());
        assertNull(((GridView) activity.findViewById(R.id.recyclerView)).getAdapter());
    }

    @Test
    public void startAndHelpButtonsOpenTheirScreens() {
        // Offline so the buttons can be tested without a server.
        offline();
        StartActivity activity = start();
        // The start button leads to MainActivity and the creation button to the help screen.
        activity.findViewById(R.id.start).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.creation).performClick();
        assertEquals(HowToUseActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rateOpensTheStorePageAndPolicyThePolicyPage() {
        offline();
        StartActivity activity = start();
        activity.findViewById(R.id.rate).performClick();
        assertEquals("market://details?id=priraTor.whatsApp_Fake", shadowOf(activity).getNextStartedActivity().getDataString());
        // The rate button and the rateapps menu item open the same store address.
        shadowOf(activity).clickMenuItem(R.id.rateapps);
        assertEquals("market://details?id=priraTor.whatsApp_Fake", shadowOf(activity).getNextStartedActivity().getDataString());
        shadowOf(activity).clickMenuItem(R.id.policy);
        assertEquals("https://policy.example/", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void backOpensTheExitScreenWhereYesReturnsAndNoCloses() throws Exception {
        new AppStorage(context).addApp(new AppItem("Stored", "https://example.com/s", "a", "", "b"));
        offline();
        StartActivity activity = start();
        // Back is expected to start ExitActivity, which next() returns, showing the stored apps in
        // its own grid.
        activity.onBackPressed();
        ExitActivity exit = next(activity);
        assertEquals("Stored", ((TextView) grid(exit, R.id.exitRecycler, 1).getChildAt(0).findViewById(R.id.txt_appname)).getText().toString());
        exit.onBackPressed();
        // The negative button must finish the exit screen; a fresh ExitActivity is built to try
        // the positive one, since the first is already finishing.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(exit.isFinishing());
        exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        exit.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(exit.isFinishing());
    }
}
