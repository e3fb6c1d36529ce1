/*
 * Carries one camera mode's names and turns them to and from JSON. The constructor reads seven
 * keys and toString writes the same seven back, so a mode survives the round trip through text.
 * The other getters derive from those fields the component to launch, the store package and the
 * icon bitmap. Nothing changes a mode after construction.
 */
package com.meldaren.edgecameramodes.model;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One camera mode, read from a Controller.LIST_DEFAULT entry or from the JSON text that toString
 * gives, which is how the edge panel hands a mode to its provider.
 */
public class ModelCameraMode {
    private String mName;
    private String mActivityName;
    private String mComponentPackageName;
    private String mComponentClassName;
    private String mIconPackageName;
    private String mIconResourceName;
    private boolean mInstallable;

    /**
     * isInstallable comes both as a JSON boolean and as the string "true" or "false"; optBoolean
     * reads either.
     */
    public ModelCameraMode(Context context, JSONObject jsonObject) throws JSONException {
        // getString throws JSONException for a missing key, so all six name keys are required;
        // isInstallable may be absent and then reads as false.
        mName = jsonObject.getString("name");
        mActivityName = jsonObject.getString("activityName");
        mComponentPackageName = jsonObject.getString("componentPackageName");
        mComponentClassName = jsonObject.getString("componentClassName");
        mIconPackageName = jsonObject.getString("iconPackageName");
        mIconResourceName = jsonObject.getString("iconResourceName");
        mInstallable = jsonObject.optBoolean("isInstallable");
    }

    public String getName() {
        return mName;
    }

    public String getActivityName() {
        return mActivityName;
    }

    public boolean isInstallable() {
        return mInstallable;
    }

    public ComponentName getComponentName() {
        return new ComponentName(mComponentPackageName, mComponentClassName);
    }

    /**
     * The store package is activityName less its last dot-separated part.
     */
    public String getPackageInStore() {
        // Needs a dot in activityName; for
        // com.sec.android.app.camera.shootingmode.sports.SportsActivity this yields
        // com.sec.android.app.camera.shootingmode.sports.
        return mActivityName.substring(0, mActivityName.lastIndexOf('.'));
    }

    /**
     * Loads the drawable named by iconResourceName from the installed app iconPackageName. Returns
     * null when that app or that drawable is absent.
     */
    public Bitmap getBitmapIcon(Context context) {
        Resources resources;
        try {
            resources = context.getPackageManager().getResourcesForApplication(mIconPackageName);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        // With no default type or package, iconResourceName must be fully qualified, as
        // package:type/entry; 0 means no such resource.
        int id = resources.getIdentifier(mIconResourceName, null, null);
        if (id == 0)
            return null;
        Drawable drawable = resources.getDrawable(id, null);
        // Renders at the drawable's intrinsic size; setBounds has to come before draw, or the
        // drawable paints into empty bounds and the bitmap stays blank.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Override
    public String toString() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("name", mName);
            jsonObject.put("activityName", mActivityName);
            jsonObject.put("componentPackageName", mComponentPackageName);
            jsonObject.put("componentClassName", mComponentClassName);
            jsonObject.put("iconPackageName", mIconPackageName);
            jsonObject.put("iconResourceName", mIconResourceName);
            jsonObject.put("isInstallable", mInstallable);
        } catch (JSONException e) {
            // On a failed put the stack trace is printed, and the keys already set are still
            // returned.
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
