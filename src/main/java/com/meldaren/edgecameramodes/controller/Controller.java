/*
 * Launches camera shooting modes and keeps track of which modes sit in the left panel, the right
 * panel or the hidden list. getListDefault turns the embedded JSON catalogue into ModelCameraMode
 * objects. saveList stores the chosen layout as activity names under the "list" key of the default
 * shared preferences. getList and getListSettingForPanel read that key back and match each saved
 * name against a fresh default list. startIntentCamera starts a mode directly, or, for an
 * installable mode whose package is missing, opens its store page through openOnMarket, which
 * falls back to a web URL.
 */
package com.meldaren.edgecameramodes.controller;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v7.preference.PreferenceManager;

import com.meldaren.edgecameramodes.model.ModelCameraMode;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Controller {
    /**
     * Each market/web pair is used by openOnMarket, which appends the package name to the prefix.
     * Of these pairs, only MARKET_SAMSUNG_URL and WEB_SAMSUNG_URL are used in this class.
     */
    public static final String MARKET_AMAZON_URL = "amzn://apps/android?p=";
    public static final String WEB_AMAZON_URL = "http://www.amazon.com/gp/mas/dl/android?p=";
    public static final String MARKET_GOOGLE_URL = "market://details?id=";
    public static final String WEB_GOOGLE_URL = "http://play.google.com/store/apps/details?id=";
    public static final String MARKET_SAMSUNG_URL = "samsungapps://ProductDetail/";
    public static final String WEB_SAMSUNG_URL = "http://www.samsungapps.com/appquery/appDetail.as?appId=";


    /**
     * Built-in mode catalogue, parsed one entry at a time by the ModelCameraMode constructor.
     * Array order is kept in getListDefault and decides where unclaimed modes land in the hidden
     * list. activityName is the key that saved layouts are matched on, so editing it makes
     * previously stored settings stop matching that mode.
     */
    private static final String[] LIST_DEFAULT =
            {
                    "{\"isInstallable\":\"false\",\"componentPackageName\":\"com.sec.android.app.camera\",\"componentClassName\":\"com.sec.android.app.camera.Camera\",\"activityName\":\"com.sec.android.app.camera.shootingmode.auto\",\"iconPackageName\":\"com.sec.android.app.camera\",\"iconResourceName\":\"com.sec.android.app.camera:drawable\\/home_ic_auto_pressed\",\"name\":\"Auto\"}",
                    "{\"isInstallable\":\"false\",\"componentPackageName\":\"com.sec.android.app.camera\",\"componentClassName\":\"com.sec.android.app.camera.Camera\",\"activityName\":\"com.sec.android.app.camera.shootingmode.pro\",\"iconPackageName\":\"com.sec.android.app.camera\",\"iconResourceName\":\"com.sec.android.app.camera:drawable\\/home_ic_pro_pressed\",\"name\":\"Pro\"}",
                    "{\"isInstallable\":\"false\",\"componentPackageName\":\"com.sec.android.app.camera\",\"componentClassName\":\"com.sec.android.app.camera.Camera\",\"activityName\":\"com.sec.android.app.camera.shootingmode.motionpanorama\",\"iconPackageName\":\"com.sec.android.app.camera\",\"iconResourceName\":\"com.sec.android.app.camera:drawable\\/home_ic_panorama_pressed\",\"name\":\"Panorama\"}",
                    "{\"isInstallable\":\"false\",\"componentPackageName\":\"com.sec.android.app.camera\",\"componentClassName\":\"com.sec.android.app.camera.Camera\",\"activityName\":\"com.sec.android.app.camera.shootingmode.selectivefocus\",\"iconPackageName\":\"com.sec.android.app.camera\",\"iconResourceName\":\"com.sec.android.app.camera:drawable\\/home_ic_sf_pressed\",\"name\":\"Selective focus\"}",
                    "{\"isInstallable\":\"false\",\"componentPackageName\":\"com.sec.android.app.camera\",\"componentClassName\":\"com.sec.android.app.camera.Camera\",\"activityName\":\"com.sec.android.app.camera.shootingmode.slowmotion\",\"iconPackageName\":\"com.sec.android.app.camera\",\"iconResourceName\":\"com.sec.android.app.camera:drawable\\/home_ic_slow_video_pressed\",\"name\":\"Slow motion\"}",
                    "{\"isInstallable\":false,\"componentPackageName\":\"com.sec.android.app.camera\",\"componentClassName\":\"com.sec.android.app.camera.Camera\",\"activityName\":\"com.sec.android.app.camera.shootingmode.hypermotion\",\"iconPackageName\":\"com.sec.android.app.camera\",\"iconResourceName\":\"com.sec.android.app.camera:drawable\\/home_ic_hyper_pressed\",\"name\":\"Hyperlapse\"}",
                    "{\"isInstallable\":false,\"componentPackageName\":\"com.sec.android.app.camera\",\"componentClassName\":\"com.sec.android.app.camera.Camera\",\"activityName\":\"com.sec.android.app.camera.shootingmode.food\",\"iconPackageName\":\"com.sec.android.app.camera\",\"iconResourceName\":\"com.sec.android.app.camera:drawable\\/home_ic_food_pressed\",\"name\":\"Food\"}",
                    "{\"isInstallable\":\"false\",\"componentPackageName\":\"com.sec.android.app.camera\",\"componentClassName\":\"com.sec.android.app.camera.Camera\",\"activityName\":\"com.sec.android.app.camera.shootingmode.virtualshot\",\"iconPackageName\":\"com.sec.android.app.camera\",\"iconResourceName\":\"com.sec.android.app.camera:drawable\\/home_ic_interactive_shot_pressed\",\"name\":\"Virtual shot\"}",
                    "{\"isInstallable\":false,\"componentPackageName\":\"com.sec.android.app.camera\",\"componentClassName\":\"com.sec.android.app.camera.Camera\",\"activityName\":\"com.sec.android.app.camera.shootingmode.selfie\",\"iconPackageName\":\"com.sec.android.app.camera\",\"iconResourceName\":\"com.sec.android.app.camera:drawable\\/home_ic_selfie_pressed\",\"name\":\"Selfie\"}",
                    "{\"isInstallable\":false,\"componentPackageName\":\"com.sec.android.app.camera\",\"componentClassName\":\"com.sec.android.app.camera.Camera\",\"activityName\":\"com.sec.android.app.camera.shootingmode.motionwideselfie\",\"iconPackageName\":\"com.sec.android.app.camera\",\"iconResourceName\":\"com.sec.android.app.camera:drawable\\/home_ic_wide_selfie_pressed\",\"name\":\"Wide selfie\"}",
                    "{\"isInstallable\":\"false\",\"componentPackageName\":\"com.sec.android.app.camera\",\"componentClassName\":\"com.sec.android.app.camera.Camera\",\"activityName\":\"com.sec.android.app.camera.shootingmode.videocollage\",\"iconPackageName\":\"com.sec.android.app.camera\",\"iconResourceName\":\"com.sec.android.app.camera:drawable\\/home_ic_clip_movie_pressed\",\"name\":\"Video collage\"}",
                    "{\"isInstallable\":\"true\",\"componentPackageName\":\"com.sec.android.app.camera.plb\",\"componentClassName\":\"com.sec.android.app.camera.plb.Camera\",\"activityName\":\"com.sec.android.app.camera.plb.Camera\",\"iconPackageName\":\"com.sec.android.app.camera\",\"iconResourceName\":\"com.sec.android.app.camera:drawable\\/home_ic_live_pressed\",\"name\":\"Live Broadcast\"}",
                    "{\"isInstallable\":\"true\",\"componentPackageName\":\"com.sec.android.app.camera\",\"componentClassName\":\"com.sec.android.app.camera.Camera\",\"activityName\":\"com.sec.android.app.camera.shootingmode.sports.SportsActivity\",\"iconPackageName\":\"com.sec.android.app.camera\",\"iconResourceName\":\"com.sec.android.app.camera:drawable\\/home_ic_sports_pressed\",\"name\":\"Sports\"}",
                    "{\"isInstallable\":true,\"componentPackageName\":\"com.sec.android.app.camera\",\"componentClassName\":\"com.sec.android.app.camera.Camera\",\"activityName\":\"com.sec.android.app.camera.shootingmode.dual.DualActivity\",\"iconPackageName\":\"com.sec.android.app.camera\",\"iconResourceName\":\"com.sec.android.app.camera:drawable\\/home_ic_dual_camera_pressed\",\"name\":\"Dual camera\"}",
                    "{\"isInstallable\":true,\"componentPackageName\":\"com.sec.android.app.camera\",\"componentClassName\":\"com.sec.android.app.camera.Camera\",\"activityName\":\"com.sec.android.app.camera.shootingmode.rearcamselfie.RearCamSelfieActivity\",\"iconPackageName\":\"com.sec.android.app.camera\",\"iconResourceName\":\"com.sec.android.app.camera:drawable\\/home_ic_rearcam_selfie_pressed\",\"name\":\"Rear-cam selfie\"}",
                    "{\"isInstallable\":true,\"componentPackageName\":\"com.sec.android.app.camera\",\"componentClassName\":\"com.sec.android.app.camera.Camera\",\"activityName\":\"com.sec.android.app.camera.shootingmode.animatedgif.AnimatedGifActivity\",\"iconPackageName\":\"com.sec.android.app.camera\",\"iconResourceName\":\"com.sec.android.app.camera:drawable\\/home_ic_gif_pressed\",\"name\":\"Animated GIF\"}",
                    "{\"isInstallable\":true,\"componentPackageName\":\"com.sec.android.app.camera.shootingmode.panorama3d\",\"componentClassName\":\"com.sec.android.app.camera.shootingmode.panorama3d.ActivityStub\",\"activityName\":\"com.sec.android.app.camera.shootingmode.panorama3d.ActivityStub\",\"iconPackageName\":\"com.sec.android.app.camera\",\"iconResourceName\":\"com.sec.android.app.camera:drawable\\/home_ic_surround_shot_pressed\",\"name\":\"Surround shot\"}",
                    "{\"isInstallable\":true,\"componentPackageName\":\"com.sec.android.app.camera\",\"componentClassName\":\"com.sec.android.app.camera.Camera\",\"activityName\":\"com.sec.android.app.camera.shootingmode.beauty.BeautyActivity\",\"iconPackageName\":\"com.sec.android.app.camera\",\"iconResourceName\":\"com.sec.android.app.camera:drawable\\/home_ic_beauty_face_pressed\",\"name\":\"Beauty face\"}",
                    "{\"isInstallable\":true,\"componentPackageName\":\"com.sec.android.app.camera\",\"componentClassName\":\"com.sec.android.app.camera.Camera\",\"activityName\":\"com.sec.android.app.camera.shootingmode.shotandmore.ShotandmoreActivity\",\"iconPackageName\":\"com.sec.android.app.camera\",\"iconResourceName\":\"com.sec.android.app.camera:drawable\\/home_ic_shot_and_more_pressed\",\"name\":\"Shot & more\"}"
            };

    private static final String TAG = "Controller";

    /**
     * isPackageInstalled is only consulted for installable modes, because of the short-circuit &&.
     * Non-installable modes are always launched directly, even if the target package is absent.
     */
    public static void startIntentCamera(Context context, ModelCameraMode modelCameraMode) {
        if (modelCameraMode.isInstallable() && !isPackageInstalled(context, modelCameraMode.getPackageInStore())) {
            openOnSamsungMarket(context, modelCameraMode.getPackageInStore());
        } else {
            Intent intentCamera = new Intent();
            intentCamera.setAction(Intent.ACTION_MAIN);
            intentCamera.setComponent(modelCameraMode.getComponentName());
            // Most catalogue entries share the same component, so this extra is the only thing
            // that tells them apart. For example, Auto and Pro both target
            // com.sec.android.app.camera.Camera and differ only in activity_name.
            intentCamera.putExtra("activity_name", modelCameraMode.getActivityName());
            // NEW_TASK is needed when context is not an Activity. CLEAR_TASK only takes effect
            // together with NEW_TASK and clears the target's existing task first.
            intentCamera.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intentCamera.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intentCamera);
        }
    }


    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, and that
     * exception is the only signal used here. Flags 0 requests no extra package details.
     */
    public static boolean isPackageInstalled(Context context, String packagename) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packagename, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }

    /**
     * Parses LIST_DEFAULT in order and keeps only entries whose icon getBitmapIcon can load, so
     * modes without a loadable icon on this device are dropped. A malformed entry is logged and
     * skipped.
     */
    public static List<ModelCameraMode> getListDefault(Context context) {
        List<ModelCameraMode> listCamera = new ArrayList<>();
        for (int i = 0; i < LIST_DEFAULT.length; i++) {
            try {
                ModelCameraMode model = new ModelCameraMode(context, new JSONObject(LIST_DEFAULT[i]));
                if (model.getBitmapIcon(context) != null)
                    listCamera.add(model);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return listCamera;

    }

    /**
     * The market-scheme URI is tried first. If no app handles it, startActivity throws
     * ActivityNotFoundException and the same package is opened through the web URL instead. The
     * fallback call is outside any try, so a failure there reaches the caller.
     */
    private static void openOnMarket(String marketURL, String webURL, Context context, String packageName) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(marketURL + packageName));
            // setFlags replaces any existing flags, then addFlags adds CLEAR_TASK on top. The
            // activity therefore starts in a fresh task even from a non-Activity context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            // Example: with the web prefix and package "p", the URI becomes WEB_SAMSUNG_URL + "p",
            // since the prefix ends in "appId=".
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(webURL + packageName));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }

    }

    /**
     * packageName is appended straight after the product-detail path, for both the market URI and
     * the web fallback.
     */
    public static void openOnSamsungMarket(Context context, String packageName) {
        openOnMarket(MARKET_SAMSUNG_URL, WEB_SAMSUNG_URL, context, packageName);

    }

    /**
     * Targets a fixed activity in the camera package rather than a mode. If that activity is
     * absent, the ActivityNotFoundException is not caught here.
     */
    public static void openCameraSetting(Context context) {
        Intent intentSetting = new Intent();
        intentSetting.setAction(Intent.ACTION_VIEW);
        intentSetting.setComponent(new ComponentName("com.sec.android.app.camera", "com.sec.android.app.camera.SettingReceiverActivity"));
        intentSetting.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intentSetting);
    }

    /**
     * Works like getList, but only fills the left and right lists. Hide is never read, and
     * unclaimed modes are not collected anywhere. The lists are filled in place, so results only
     * reach the caller through the list objects it passed in. A null argument is replaced by a
     * local list the caller never sees.
     */
    public static void getListSettingForPanel(Context context, ArrayList<ModelCameraMode> listLeft, ArrayList<ModelCameraMode> listRight) {
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String listSetting = mSharedPreferences.getString("list", null);
        if (listLeft == null)
            listLeft = new ArrayList<>();
        if (listRight == null)
            listRight = new ArrayList<>();
        listLeft.clear();
        listRight.clear();
        // A fresh default list is built on every call. Removing each match from it ensures a mode
        // can be placed only once.
        List<ModelCameraMode> listDefault = getListDefault(context);

        if (listSetting != null && listSetting.length() > 0) {
            try {
                JSONObject jsonObject = new JSONObject(listSetting);
                // getJSONArray throws if the key is missing. Both lookups run before any loop, so
                // a missing "left" or "right" leaves both lists empty.
                JSONArray jsonArrayLeft = jsonObject.getJSONArray("left");
                JSONArray jsonArrayRight = jsonObject.getJSONArray("right");
                for (int i = 0; i < jsonArrayLeft.length(); i++) {
                    for (int j = 0; j < listDefault.size(); j++) {
                        // Matches follow the saved order, not catalogue order. Example: saved left
                        // ["…shootingmode.pro", "…shootingmode.auto"] yields Pro then Auto.
                        // Breaking right after remove(j) keeps j from skipping the element that
                        // shifts into its slot.
                        if (listDefault.get(j).getActivityName().equals(jsonArrayLeft.getString(i))) {
                            listLeft.add(listDefault.get(j));
                            listDefault.remove(j);
                            break;
                        }
                    }
                }
                // Right is matched after left has removed its modes, so a name saved in both
                // arrays ends up only in the left panel.
                for (int i = 0; i < jsonArrayRight.length(); i++) {
                    for (int j = 0; j < listDefault.size(); j++) {
                        if (listDefault.get(j).getActivityName().equals(jsonArrayRight.getString(i))) {
                            listRight.add(listDefault.get(j));
                            listDefault.remove(j);
                            break;
                        }
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * Writes one JSON object of the form {"Hide":[…],"left":[…],"right":[…]}, each array holding
     * activity names in list order. The keys, including the capital H in "Hide", must match what
     * getList and getListSettingForPanel read.
     */
    public static void saveList(Context context, ArrayList<ModelCameraMode> alHide, ArrayList<ModelCameraMode> alLeft, ArrayList<ModelCameraMode> alRight) {
        JSONArray hideArray = new JSONArray();
        for (int i = 0; i < alHide.size(); i++) {
            hideArray.put(alHide.get(i).getActivityName());
        }
        JSONArray leftArray = new JSONArray();
        for (int i = 0; i < alLeft.size(); i++) {
            leftArray.put(alLeft.get(i).getActivityName());
        }
        JSONArray rightArray = new JSONArray();
        for (int i = 0; i < alRight.size(); i++) {
            rightArray.put(alRight.get(i).getActivityName());
        }
        JSONObject saveObjectList = new JSONObject();
        try {
            // Each put sits in its own try, so a failure on one key does not stop the other keys
            // from being written.
            saveObjectList.put("Hide", hideArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            saveObjectList.put("left", leftArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            saveObjectList.put("right", rightArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor mEditor = mSharedPreferences.edit();
        // Replaces the whole stored layout. Only the keys written here exist afterwards, and
        // nothing is merged with the previous value.
        mEditor.putString("list", saveObjectList.toString());
        // commit writes synchronously before returning, so a getList call made straight afterwards
        // sees the new layout. The boolean result is ignored.
        mEditor.commit();

    }

    /**
     * Rebuilds all three lists from the saved "list" preference. Modes are claimed in the order
     * left, right, then Hide. Each default mode is removed once claimed, so a name saved in
     * several arrays lands only in the first. Every available mode not named anywhere is appended
     * to alHide in LIST_DEFAULT order, which means all of them when nothing is saved or parsing
     * fails.
     */
    public static void getList(Context context, ArrayList<ModelCameraMode> alHide, ArrayList<ModelCameraMode> alLeft, ArrayList<ModelCameraMode> alRight) {
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String listSetting = mSharedPreferences.getString("list", null);
        if (alHide == null)
            alHide = new ArrayList<>();
        if (alLeft == null)
            alLeft = new ArrayList<>();
        if (alRight == null)
            alRight = new ArrayList<>();
        alHide.clear();
        alLeft.clear();
        alRight.clear();
        List<ModelCameraMode> listDefault = getListDefault(context);

        if (listSetting != null && listSetting.length() > 0) {
            try {
                JSONObject jsonObject = new JSONObject(listSetting);
                // getList needs all three keys, "Hide", "left" and "right". If any is missing, the
                // exception is thrown before any mode is claimed, and the loop at the end moves
                // every available mode into alHide.
                JSONArray jsonArrayHide = jsonObject.getJSONArray("Hide");
                JSONArray jsonArrayLeft = jsonObject.getJSONArray("left");

                JSONArray jsonArrayRight = jsonObject.getJSONArray("right");
                for (int i = 0; i < jsonArrayLeft.length(); i++) {
                    for (int j = 0; j < listDefault.size(); j++) {
                        if (listDefault.get(j).getActivityName().equals(jsonArrayLeft.getString(i))) {
                            alLeft.add(listDefault.get(j));
                            listDefault.remove(j);
                            break;
                        }
                    }
                }
                for (int i = 0; i < jsonArrayRight.length(); i++) {
                    for (int j = 0; j < listDefault.size(); j++) {
                        if (listDefault.get(j).getActivityName().equals(jsonArrayRight.getString(i))) {
                            alRight.add(listDefault.get(j));
                            listDefault.remove(j);
                            break;
                        }
                    }
                }
                // Hide is matched last, so alHide holds the saved hidden modes in saved order
                // first, followed by the unclaimed modes.
                for (int i = 0; i < jsonArrayHide.length(); i++) {
                    for (int j = 0; j < listDefault.size(); j++) {
                        if (listDefault.get(j).getActivityName().equals(jsonArrayHide.getString(i))) {
                            alHide.add(listDefault.get(j));
                            listDefault.remove(j);
                            break;
                        }
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Catches every mode that no saved array named. This includes a mode whose icon only
        // became loadable after the layout was saved, so such a mode first appears as hidden.
        for (int i = 0; i < listDefault.size(); i++) {
            alHide.add(listDefault.get(i));
        }

    }


}
