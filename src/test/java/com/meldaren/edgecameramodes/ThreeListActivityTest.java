/*
 * Tests the main screen's three areas, a left list, a right list and a hidden grid, each held by a
 * LinearLayoutAbsListView pane. The static helpers install the camera app with six icons and
 * commit a saved layout under the preference key list; EdgePanelTest reuses them. drop replays the
 * end of a drag by handing a PassObject straight to the target's drag listener, idling the main
 * looper before and after. Tests cover launch wiring, default and saved layouts, drops, taps with
 * store fallbacks, the menu, and the status bar colour for each model.
 */
package com.meldaren.edgecameramodes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.view.DragEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.meldaren.edgecameramodes.model.ModelCameraMode;
import com.sec.android.app.camera.CameraApp;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import edgepanelhost.EdgePanelHost;

@RunWith(RobolectricTestRunner.class)
public class ThreeListActivityTest {
    /**
     * These are the modes' activityName values, the strings that saved layouts store and that the
     * tap extra carries.
     */
    static final String AUTO = "com.sec.android.app.camera.shootingmode.auto";
    static final String PANORAMA = "com.sec.android.app.camera.shootingmode.motionpanorama";
    static final String SPORTS = "com.sec.android.app.camera.shootingmode.sports.SportsActivity";

    private Application app;

    /** Installs the camera app with six of the icons: Auto, Pro, Panorama, Live Broadcast, Sports, Dual camera. */
    static Application installCamera() {
        Application app = RuntimeEnvironment.getApplication();
        CameraApp.install(app, "home_ic_auto_pressed", "home_ic_pro_pressed", "home_ic_panorama_pressed",
                "home_ic_live_pressed", "home_ic_sports_pressed", "home_ic_dual_camera_pressed");
        return app;
    }

    static void saveLayout(Application app, String json) {
        // commit writes synchronously, so the layout is in place before the next activity reads
        // it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("list", json).commit();
    }

    @Before
    public void setUp() {
        app = installCamera();
    }

    private ThreeListActivity start() {
        // setup() drives the activity from create through resume and makes it visible.
        return Robolectric.buildActivity(ThreeListActivity.class).setup().get();
    }

    private static List<String> names(ThreeListActivity activity, int viewId) {
        List<String> names = new ArrayList<>();
        // getList is the adapter's backing list, so the names follow the order the adapter holds.
        for (ModelCameraMode mode : ((ThreeListActivity.ItemBaseAdapter) ((AbsListView) activity.findViewById(viewId)).getAdapter()).getList()) {
            names.add(mode.getName());
        }
        return names;
    }

    /** Drops the row at position of the list or grid viewId on target, as the long press's drag would. */
    private static void drop(ThreeListActivity activity, int viewId, int position, View target) {
        // Idling first lets the lists lay out, since getChildAt returns only views that already
        // exist on screen.
        shadowOf(Looper.getMainLooper()).idle();
        AbsListView source = activity.findViewById(viewId);
        // PassObject is an inner class, so it needs the activity; it carries the dragged row view,
        // its mode, and the source list the drop takes it from.
        ThreeListActivity.PassObject pass = activity.new PassObject(source.getChildAt(position),
                (ModelCameraMode) source.getItemAtPosition(position),
                ((ThreeListActivity.ItemBaseAdapter) source.getAdapter()).getList());
        // View has no getter for its drag listener, so reflection reads the one the activity set
        // from the view's private listener info.
        View.OnDragListener listener = ReflectionHelpers.getField(ReflectionHelpers.getField(target, "mListenerInfo"), "mOnDragListener");
        // The local state is the PassObject; the coordinates are zero and the result is true.
        listener.onDrag(target, DragEvent.obtain(DragEvent.ACTION_DROP, 0, 0, 0, 0, 0, pass, null, null, null, null, true));
        // Idle again, so the adapter changes the drop posted are applied before the caller checks
        // them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void launcherIntentStartsTheThreeAreas() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(ThreeListActivity.class.getName(), launcher.getComponent().getClassName());
        ThreeListActivity activity = Robolectric.buildActivity(ThreeListActivity.class, launcher).setup().get();

        // Each pane must hold its own list or grid, or a drop on the pane would reach the wrong
        // adapter.
        assertEquals(activity.findViewById(R.id.listview1), ((LinearLayoutAbsListView) activity.findViewById(R.id.pane1)).absListView);
        assertEquals(activity.findViewById(R.id.listview2), ((LinearLayoutAbsListView) activity.findViewById(R.id.pane2)).absListView);
        assertEquals(activity.findViewById(R.id.gridview3), ((LinearLayoutAbsListView) activity.findViewById(R.id.pane3)).absListView);
    }

    @Test
    public void nothingSavedPutsEveryModeWithAnIconInTheGrid() {
        ThreeListActivity activity = start();

        assertEquals(Arrays.asList("Auto", "Pro", "Panorama", "Live Broadcast", "Sports", "Dual camera"), names(activity, R.id.gridview3));
        assertEquals(0, names(activity, R.id.listview1).size());
        assertEquals(0, names(activity, R.id.listview2).size());
        // All six cells are laid out, not only present in the adapter.
        assertEquals(6, ((AbsListView) activity.findViewById(R.id.gridview3)).getChildCount());
    }

    @Test
    public void withoutTheCameraAppNoModeShows() {
        // With the camera package removed, none of its icons load, so no mode qualifies and the
        // grid is empty.
        shadowOf(app.getPackageManager()).deletePackage(CameraApp.PACKAGE);
        assertEquals(0, names(start(), R.id.gridview3).size());
    }

    @Test
    public void savedLayoutIsRestoredAndUnknownNamesIgnored() {
        // The hidden Panorama comes first in the grid and the unknown gone.mode is skipped. The
        // modes named nowhere, Pro, Live Broadcast and Dual camera, are appended after Panorama.
        saveLayout(app, "{\"Hide\":[\"" + PANORAMA + "\"],\"left\":[\"" + SPORTS + "\",\"gone.mode\"],\"right\":[\"" + AUTO + "\"]}");
        ThreeListActivity activity = start();

        assertEquals(Arrays.asList("Sports"), names(activity, R.id.listview1));
        assertEquals(Arrays.asList("Auto"), names(activity, R.id.listview2));
        assertEquals(Arrays.asList("Panorama", "Pro", "Live Broadcast", "Dual camera"), names(activity, R.id.gridview3));
    }

    @Test
    public void dropOnAnAreaMovesTheModeToItsEndAndSaves() throws Exception {
        ThreeListActivity activity = start();
        // Grid position 2 is Panorama; after it leaves, position 0 is Auto, so the right list ends
        // Panorama, Auto.
        drop(activity, R.id.gridview3, 2, activity.findViewById(R.id.pane2));
        drop(activity, R.id.gridview3, 0, activity.findViewById(R.id.pane2));

        assertEquals(Arrays.asList("Panorama", "Auto"), names(activity, R.id.listview2));
        assertEquals(2, ((AbsListView) activity.findViewById(R.id.listview2)).getChildCount());
        JSONObject saved = new JSONObject(PreferenceManager.getDefaultSharedPreferences(app).getString("list", null));
        assertEquals("[\"" + PANORAMA + "\",\"" + AUTO + "\"]", saved.getJSONArray("right").toString().replace("\\/", "/"));
        // Six modes less the two moved right leaves four hidden.
        assertEquals(4, saved.getJSONArray("Hide").length());

        // The grid takes drops itself too.
        drop(activity, R.id.listview2, 0, activity.findViewById(R.id.gridview3));
        assertEquals(Arrays.asList("Auto"), names(activity, R.id.listview2));
        assertEquals(Arrays.asList("Pro", "Live Broadcast", "Sports", "Dual camera", "Panorama"), names(activity, R.id.gridview3));
    }

    @Test
    public void dropOnARowInsertsAtThatRow() {
        saveLayout(app, "{\"Hide\":[],\"left\":[\"" + AUTO + "\",\"com.sec.android.app.camera.shootingmode.pro\",\"" + PANORAMA + "\"],\"right\":[]}");
        ThreeListActivity activity = start();
        AbsListView left = activity.findViewById(R.id.listview1);

        // Auto, row 0, is dropped on row 2: once Auto is removed the list is Pro, Panorama, and
        // inserting at index 2 puts Auto last.
        drop(activity, R.id.listview1, 0, left.getChildAt(2));
        assertEquals(Arrays.asList("Pro", "Panorama", "Auto"), names(activity, R.id.listview1));

        // A row dropped on itself leaves the order unchanged.
        drop(activity, R.id.listview1, 1, left.getChildAt(1));
        assertEquals(Arrays.asList("Pro", "Panorama", "Auto"), names(activity, R.id.listview1));

        // The unsaved modes fill the grid as Live Broadcast, Sports, Dual camera; grid row 0
        // dropped on left row 1 lands at index 1.
        drop(activity, R.id.gridview3, 0, left.getChildAt(1));
        assertEquals(Arrays.asList("Pro", "Live Broadcast", "Panorama", "Auto"), names(activity, R.id.listview1));
        assertEquals(Arrays.asList("Sports", "Dual camera"), names(activity, R.id.gridview3));
    }

    @Test
    public void tapStartsTheModeOrItsStorePage() {
        ThreeListActivity activity = start();
        AbsListView grid = activity.findViewById(R.id.gridview3);
        // Grid cell 0 is Auto.
        grid.performItemClick(grid.getChildAt(0), 0, 0);

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, started.getAction());
        assertEquals("com.sec.android.app.camera/com.sec.android.app.camera.Camera", started.getComponent().flattenToString());
        assertEquals(AUTO, started.getStringExtra("activity_name"));
        // The mode opens as a new task, clearing any earlier one.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, started.getFlags());

        // Sports ("true" as a string) and Dual camera (a JSON boolean) are installable, Auto is not.
        assertEquals(View.GONE, grid.getChildAt(0).findViewById(R.id.imgdownload).getVisibility());
        assertEquals(View.VISIBLE, grid.getChildAt(4).findViewById(R.id.imgdownload).getVisibility());
        assertEquals(View.VISIBLE, grid.getChildAt(5).findViewById(R.id.imgdownload).getVisibility());
        // Sports is installable but its store package is not installed, so the tap opens the store
        // link built from getPackageInStore.
        grid.performItemClick(grid.getChildAt(4), 4, 4);
        assertEquals(Uri.parse("samsungapps://ProductDetail/com.sec.android.app.camera.shootingmode.sports"),
                shadowOf(app).getNextStartedActivity().getData());

        // No app takes the store link: the web page opens.
        shadowOf(app).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.samsungapps.com/appquery/appDetail.as?appId=com.sec.android.app.camera.shootingmode.sports"));
        // checkActivities(true) makes an unresolved start throw, so the store link fails;
        // registering a browser for the web page lets that fallback start.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
        grid.performItemClick(grid.getChildAt(4), 4, 4);
        assertEquals(web.getData(), shadowOf(app).getNextStartedActivity().getData());

        // Once the store package is installed, the badge goes.
        PackageInfo sports = new PackageInfo();
        sports.packageName = "com.sec.android.app.camera.shootingmode.sports";
        shadowOf(app.getPackageManager()).installPackage(sports);
        // getView binds the cell again, this time seeing the installed package.
        assertEquals(View.GONE, grid.getAdapter().getView(4, null, grid).findViewById(R.id.imgdownload).getVisibility());
    }

    @Test
    public void menuOpensHelpAndSettingsWhoseChoiceThePanelReads() throws Exception {
        ThreeListActivity activity = start();
        RoboMenu menu = new RoboMenu(activity);
        // Called directly on a RoboMenu so the inflated titles can be read.
        activity.onCreateOptionsMenu(menu);
        assertEquals("Help", menu.findItem(R.id.helpMenu).getTitle().toString());
        assertEquals("Settings", menu.findItem(R.id.settingMenu).getTitle().toString());
        shadowOf(activity).clickMenuItem(R.id.helpMenu);
        Intent help = shadowOf(app).getNextStartedActivity();
        assertEquals(Infomation.class.getName(), help.getComponent().getClassName());
        Infomation infomation = Robolectric.buildActivity(Infomation.class, help).setup().get();
        // The first child of Help's content view is a TextView whose text is the help string.
        assertEquals(app.getString(R.string.help_text),
                ((TextView) ((ViewGroup) infomation.findViewById(android.R.id.content)).getChildAt(0)).getText().toString());

        shadowOf(activity).clickMenuItem(R.id.settingMenu);
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), settings.getComponent().getClassName());
        SettingActivity settingActivity = Robolectric.buildActivity(SettingActivity.class, settings).setup().get();
        @SuppressWarnings("deprecation")
        ListPreference style = (ListPreference) settingActivity.findPreference(app.getString(R.string.key_preference_bg));
        // Nothing is stored yet, so the list shows the default style "0".
        assertEquals("0", style.getValue());
        // ListPreference.setValue persists the value, so the next panel built reads style 2 and
        // gets its #222222 background.
        style.setValue("2");

        View panel = EdgePanelHost.show(app, 1);
        assertEquals(Color.parseColor("#222222"), ((ColorDrawable) panel.findViewById(R.id.rootview).getBackground()).getColor());
    }

    @Test
    public void statusBarIsBlueOnlyOnG928AndG925() {
        // Both the main activity and SettingActivity get 0xFF51B0D3 for SM-G928F and SM-G925T, and
        // a transparent bar for any other model.
        ShadowBuild.setModel("SM-G928F");
        assertEquals(0xFF51B0D3, start().getWindow().getStatusBarColor());
        ShadowBuild.setModel("SM-G925T");
        assertEquals(0xFF51B0D3, Robolectric.buildActivity(SettingActivity.class).setup().get().getWindow().getStatusBarColor());
        ShadowBuild.setModel("Pixel 9");
        assertEquals(Color.TRANSPARENT, start().getWindow().getStatusBarColor());
        assertEquals(Color.TRANSPARENT, Robolectric.buildActivity(SettingActivity.class).setup().get().getWindow().getStatusBarColor());
    }
}
