/*
 * Stand-in for the phone's camera app, com.sec.android.app.camera, which can't be had here. It
 * installs that package in Robolectric's package manager with resources that hold exactly the
 * drawables its caller names, each a plain solid placeholder bitmap.
 */
package com.sec.android.app.camera;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import org.robolectric.shadows.ShadowPackageManager;

import java.util.Arrays;
import java.util.List;

public class CameraApp extends Resources {
    public static final String PACKAGE = "com.sec.android.app.camera";

    private final List<String> mDrawables;

    private CameraApp(Resources base, List<String> drawables) {
        super(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration());
        mDrawables = drawables;
    }

    public static void install(Context context, String... drawables) {
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = PACKAGE;
        shadowOf(context.getPackageManager()).installPackage(packageInfo);
        ShadowPackageManager.resources.put(PACKAGE, new CameraApp(context.getResources(), Arrays.asList(drawables)));
    }

    /**
     * Takes the full name "com.sec.android.app.camera:drawable/entry"; ids count from 1, and 0
     * means no such drawable.
     */
    @Override
    public int getIdentifier(String name, String defType, String defPackage) {
        // defType and defPackage are ignored here, unlike Android's Resources, which uses them to
        // complete a partial name.
        return mDrawables.indexOf(name.replace(PACKAGE + ":drawable/", "")) + 1;
    }

    /**
     * Each drawable is one solid colour of its own.
     */
    @Override
    public Drawable getDrawable(int id, Theme theme) {
        // Any id, even 0, gives a bitmap here, whereas Android's Resources throws
        // NotFoundException.
        Bitmap bitmap = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.HSVToColor(new float[]{360f * id / (mDrawables.size() + 1), 0.7f, 0.8f}));
        return new BitmapDrawable(this, bitmap);
    }
}
