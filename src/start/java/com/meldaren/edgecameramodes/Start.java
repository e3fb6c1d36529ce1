/*
 * Runs the whole app once under Robolectric and reports what it shows. It installs the camera app
 * with a set of icons, saves a layout, starts the launcher activity, prints the three areas,
 * writes a screenshot and prints the edge panel rows. The order matters: the layout must be saved
 * before the activity is built, since the activity reads it when created.
 */
package com.meldaren.edgecameramodes;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.TextView;

import com.meldaren.edgecameramodes.controller.Controller;
import com.meldaren.edgecameramodes.model.ModelCameraMode;
import com.sec.android.app.camera.CameraApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.ArrayList;

import edgepanelhost.EdgePanelHost;

/**
 * Runs the app in Robolectric, its host here: `mvn -B -q test -Dtest=Start`. The stand-in camera
 * app lacks the Animated GIF and Shot & more icons, so those modes drop out as on a phone without
 * them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CameraApp.install(app, "home_ic_auto_pressed", "home_ic_pro_pressed", "home_ic_panorama_pressed",
                "home_ic_sf_pressed", "home_ic_slow_video_pressed", "home_ic_hyper_pressed", "home_ic_food_pressed",
                "home_ic_interactive_shot_pressed", "home_ic_selfie_pressed", "home_ic_wide_selfie_pressed",
                "home_ic_clip_movie_pressed", "home_ic_live_pressed", "home_ic_sports_pressed",
                "home_ic_dual_camera_pressed", "home_ic_rearcam_selfie_pressed", "home_ic_surround_shot_pressed",
                "home_ic_beauty_face_pressed");

        // A layout as the app saves it after a few drags: three modes left, two right.
        ArrayList<ModelCameraMode> hide = new ArrayList<>(), left = new ArrayList<>(), right = new ArrayList<>();
        // With nothing saved yet, every mode with an icon lands in hide, so hide is the starting
        // pool for the layout below.
        Controller.getList(app, hide, left, right);
        // Indices 0 to 2 go left and 11 to 12 go right, so hide needs at least 13 entries; addAll
        // copies from the subList views before removeAll changes hide underneath them.
        left.addAll(hide.subList(0, 3));
        right.addAll(hide.subList(11, 13));
        // removeAll matches by equals, which ModelCameraMode does not override, so this works
        // because left and right hold the very objects taken from hide.
        hide.removeAll(left);
        hide.removeAll(right);
        Controller.saveList(app, hide, left, right);

        // Resolving the launch intent exercises the manifest's launcher entry instead of naming
        // the activity class.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
        print("Left list", ((AbsListView) activity.findViewById(R.id.listview1)).getAdapter());
        print("Right list", ((AbsListView) activity.findViewById(R.id.listview2)).getAdapter());
        print("Hidden grid", ((AbsListView) activity.findViewById(R.id.gridview3)).getAdapter());

        View window = activity.getWindow().getDecorView();
        // setup() has laid the window out, so the decor view has its real size; NATIVE graphics
        // mode makes draw paint real pixels.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Wrote target/main-screen.png");

        // Each row pairs the left list's mode at that position with the right list's mode, with a
        // hidden half when one side is shorter.
        Adapter rows = ((AbsListView) EdgePanelHost.show(app, 1).findViewById(R.id.widgetlist)).getAdapter();
        System.out.println("Edge panel rows (left | right):");
        for (int i = 0; i < rows.getCount(); i++) {
            View row = rows.getView(i, null, null);
            System.out.println("  " + cell(row, R.id.layoutContainerItemLeft, R.id.txtItemTitleLeft)
                    + " | " + cell(row, R.id.layoutContainerItemRight, R.id.txtItemTitleRight));
        }
    }

    /**
     * Joins the names with a comma between them; an empty area prints just its label and colon.
     */
    private static void print(String area, Adapter adapter) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.append(i == 0 ? "" : ", ").append(((ModelCameraMode) adapter.getItem(i)).getName());
        }
        System.out.println(area + ": " + names);
    }

    /**
     * Gives "-" for a half the adapter hid, such as the right half of a row past the end of the
     * right list.
     */
    private static String cell(View row, int container, int title) {
        return row.findViewById(container).getVisibility() == View.VISIBLE
                ? ((TextView) row.findViewById(title)).getText().toString() : "-";
    }
}
