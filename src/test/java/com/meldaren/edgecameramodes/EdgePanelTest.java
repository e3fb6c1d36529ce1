/*
 * Checks the edge panel as EdgePanelHost builds and drives it: broadcasts reach the provider, the
 * panel and its rows take their colours from the stored style, and taps start the camera. Every
 * test begins from the layout setUp saves, so the panel list has two rows. Helpers from
 * ThreeListActivityTest install the camera app and write the saved layout. Each show call builds a
 * new panel, so a test changes preferences first and shows after.
 */
package com.meldaren.edgecameramodes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetHostView;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.meldaren.edgecameramodes.controller.Utils;
import com.samsung.android.sdk.look.cocktailbar.SlookCocktailManager;
import com.samsung.android.sdk.look.cocktailbar.SlookCocktailProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import edgepanelhost.EdgePanelHost;

@RunWith(RobolectricTestRunner.class)
public class EdgePanelTest {
    private Application app;

    @Before
    public void setUp() {
        // The camera app with its six icons must be installed before any panel is shown, since the
        // modes come from it.
        app = ThreeListActivityTest.installCamera();
        // Left: Auto, Sports; right: Live Broadcast.
        ThreeListActivityTest.saveLayout(app, "{\"Hide\":[],\"left\":[\"" + ThreeListActivityTest.AUTO + "\",\""
                + ThreeListActivityTest.SPORTS + "\"],\"right\":[\"com.sec.android.app.camera.plb.Camera\"]}");
    }

    /**
     * Inflates a new row on each call, with no recycled view, so each check sees only the row
     * bound for that position.
     */
    private static View cell(Adapter rows, int position, int viewId) {
        return rows.getView(position, null, null).findViewById(viewId);
    }

    private static int textColor(View root, int viewId) {
        return ((TextView) root.findViewById(viewId)).getCurrentTextColor();
    }

    @Test
    public void updateGivesEachIdThePanelView() {
        // Both ids in one update broadcast must each get a panel view.
        EdgePanelHost.send(app, new Intent(SlookCocktailProvider.ACTION_COCKTAIL_UPDATE)
                .putExtra(SlookCocktailProvider.EXTRA_COCKTAIL_IDS, new int[]{3, 8}));
        assertNotNull(SlookCocktailManager.getInstance(app).getCocktail(3));
        assertNotNull(SlookCocktailManager.getInstance(app).getCocktail(8));
    }

    @Test
    public void panelAndRowsFollowTheStoredStyle() throws Exception {
        // Index i of styles pairs with backgrounds[i] and texts[i]; "x", at index 3, has no pair
        // and is checked against the defaults instead.
        String[] styles = {"0", "1", "2", "x"};
        int[] backgrounds = {Color.TRANSPARENT, Color.parseColor("#FAFAFA"), Color.parseColor("#222222")};
        int[] texts = {Color.WHITE, Color.parseColor("#454545"), Color.WHITE};
        // "x" is no number: the panel keeps its layout's colours, a new factory its first style, 0.
        View plainPanel = new RemoteViews(app.getPackageName(), R.layout.panel_layout).apply(app, new AppWidgetHostView(app));
        for (int i = 0; i < styles.length; i++) {
            PreferenceManager.getDefaultSharedPreferences(app).edit()
                    .putString(app.getString(R.string.key_preference_bg), styles[i]).commit();
            // A new panel for each style, so each one reads the preference just committed.
            View panel = EdgePanelHost.show(app, 1);
            View row = ((AbsListView) panel.findViewById(R.id.widgetlist)).getAdapter().getView(0, null, null);
            ColorDrawable background = (ColorDrawable) panel.findViewById(R.id.rootview).getBackground();
            // A missing background counts as 0, and Color.TRANSPARENT is 0 too, so styles "0" and
            // "x" both accept either a transparent colour or no drawable.
            assertEquals(styles[i], i < 3 ? backgrounds[i] : 0, background == null ? 0 : background.getColor());
            for (int id : new int[]{R.id.emptylist, R.id.btnSettings}) {
                assertEquals(styles[i], i < 3 ? texts[i] : textColor(plainPanel, id), textColor(panel, id));
            }
            // The Settings label stands on the panel's own background, not on a button fill.
            Drawable button = panel.findViewById(R.id.btnSettings).getBackground();
            // Passes when there is no drawable, or a colour with alpha 0.
            assertTrue(styles[i], button == null || button instanceof ColorDrawable && Color.alpha(((ColorDrawable) button).getColor()) == 0);
            for (int id : new int[]{R.id.txtItemTitleLeft, R.id.txtItemTitleRight}) {
                // Row titles for "x" expect white, which is texts[0], the colour of the first
                // style.
                assertEquals(styles[i], i < 3 ? texts[i] : Color.WHITE, textColor(row, id));
            }
        }
    }

    @Test
    public void panelListShowsTheLeftAndRightModesSideBySide() throws Exception {
        View panel = EdgePanelHost.show(app, 1);
        AbsListView list = panel.findViewById(R.id.widgetlist);
        // The empty view is wired to the list, and the last step below relies on that.
        assertEquals(panel.findViewById(R.id.emptylist), list.getEmptyView());
        // The row click template is read from the list's tag; its action is the one that row taps
        // carry.
        PendingIntent template = (PendingIntent) list.getTag();
        assertEquals("settingedgepanel.COCKTAIL_LIST_ADAPTER_ITEM_CLICK", shadowOf(template).getSavedIntent().getAction());

        Adapter rows = list.getAdapter();
        // Left holds two modes and right holds one, so there are two rows, with Auto and Live
        // Broadcast sharing the first.
        assertEquals(2, rows.getCount());
        assertEquals("Auto", ((TextView) cell(rows, 0, R.id.txtItemTitleLeft)).getText().toString());
        assertTrue(((ImageView) cell(rows, 0, R.id.imgvItemIconLeft)).getDrawable() instanceof BitmapDrawable);
        // Auto is not installable, so its download badge stays invisible; Live Broadcast and
        // Sports show theirs.
        assertEquals(View.INVISIBLE, cell(rows, 0, R.id.imgdownloadleft).getVisibility());
        assertEquals("Live Broadcast", ((TextView) cell(rows, 0, R.id.txtItemTitleRight)).getText().toString());
        assertEquals(View.VISIBLE, cell(rows, 0, R.id.imgdownloadright).getVisibility());
        assertEquals("Sports", ((TextView) cell(rows, 1, R.id.txtItemTitleLeft)).getText().toString());
        assertEquals(View.VISIBLE, cell(rows, 1, R.id.imgdownloadleft).getVisibility());
        // The right list runs out after one mode, so the right half of row 1 is hidden.
        assertEquals(View.INVISIBLE, cell(rows, 1, R.id.layoutContainerItemRight).getVisibility());

        // With the saved layout removed, the panel gets no rows and shows its empty view.
        PreferenceManager.getDefaultSharedPreferences(app).edit().remove("list").commit();
        panel = EdgePanelHost.show(app, 1);
        assertEquals(0, ((AbsListView) panel.findViewById(R.id.widgetlist)).getAdapter().getCount());
        assertEquals(View.VISIBLE, panel.findViewById(R.id.emptylist).getVisibility());
    }

    @Test
    public void tapOnARowStartsThatMode() throws Exception {
        AbsListView list = EdgePanelHost.show(app, 1).findViewById(R.id.widgetlist);
        // Clicks the left half of row 0, which holds Auto; idle then runs whatever the click
        // posted to the main looper.
        list.getChildAt(0).findViewById(R.id.layoutContainerItemLeft).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(app).getNextStartedActivity();
        // The camera's Camera activity is started, with the mode's activityName passed as
        // activity_name.
        assertEquals("com.sec.android.app.camera/com.sec.android.app.camera.Camera", started.getComponent().flattenToString());
        assertEquals(ThreeListActivityTest.AUTO, started.getStringExtra("activity_name"));
    }

    @Test
    public void settingsButtonOpensTheCameraSettings() throws Exception {
        EdgePanelHost.show(app, 1).findViewById(R.id.btnSettings).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("com.sec.android.app.camera/com.sec.android.app.camera.SettingReceiverActivity",
                shadowOf(app).getNextStartedActivity().getComponent().flattenToString());
    }

    @Test
    public void visibilityAndPanelBroadcasts() {
        // An update sent first logs no notify call from SlookCocktailManager.
        EdgePanelHost.send(app, new Intent("com.meldaren.quicksettingforedgepanel.action.UPDATE_EDGE_PANEL"));
        assertTrue(ShadowLog.getLogsForTag("SlookCocktailManager").isEmpty());

        EdgePanelHost.send(app, new Intent(SlookCocktailProvider.ACTION_COCKTAIL_VISIBILITY_CHANGED)
                .putExtra(SlookCocktailProvider.EXTRA_COCKTAIL_ID, 4).putExtra(SlookCocktailProvider.EXTRA_COCKTAIL_VISIBILITY, 0));
        // Visibility 0 sets no view for id 4 and leaves the volume type preference at -1.
        assertNull(SlookCocktailManager.getInstance(app).getCocktail(4));
        assertEquals(-1, Utils.readSharedPreference(app, "volumeedgepanel.KEY_VOLUME_TYPE"));

        EdgePanelHost.send(app, new Intent(SlookCocktailProvider.ACTION_COCKTAIL_VISIBILITY_CHANGED)
                .putExtra(SlookCocktailProvider.EXTRA_COCKTAIL_ID, 4).putExtra(SlookCocktailProvider.EXTRA_COCKTAIL_VISIBILITY, 1));
        // Visibility 1 stores 3 as the volume type, sets the panel for id 4 and notifies the
        // list's data once.
        assertEquals(3, Utils.readSharedPreference(app, "volumeedgepanel.KEY_VOLUME_TYPE"));
        assertNotNull(SlookCocktailManager.getInstance(app).getCocktail(4));
        String notified = "notifyCocktailViewDataChanged cocktailId: 4 viewId: " + R.id.widgetlist;
        assertEquals(notified, ShadowLog.getLogsForTag("SlookCocktailManager").get(0).msg);

        EdgePanelHost.send(app, new Intent("com.meldaren.quicksettingforedgepanel.action.UPDATE_EDGE_PANEL"));
        // Now the same update broadcast notifies, adding a second, identical log entry.
        assertEquals(2, ShadowLog.getLogsForTag("SlookCocktailManager").size());
        assertEquals(notified, ShadowLog.getLogsForTag("SlookCocktailManager").get(1).msg);

        EdgePanelHost.send(app, new Intent("settingedgepanel.INTENT_ACTION_VOLUME_CHANGE")
                .putExtra("settingedgepanel.EXTRA_FLAG_VOLUME", 2).putExtra("settingedgepanel.EXTRA_INDEX_VOLUME", 7));
        // The volume change is logged under tag Hazard with its index and flag, and it starts no
        // activity.
        assertEquals("Hazard value: 7 flag: 2", ShadowLog.getLogsForTag("Hazard").get(0).msg);
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
