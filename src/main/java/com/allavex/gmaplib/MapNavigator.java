/*
 * Offers navigation to a destination in whichever of three map apps are installed, plus an entry
 * that copies the destination text. showMapChooser probes the packages, builds a label list that
 * ends with the copy entry, and shows it in a dialog. The index the user picks comes back through
 * onMapChosen, which switches on the label to one of the open methods. Each open method builds a
 * scheme URI from the coordinates and the encoded subject and starts an ACTION_VIEW activity. Only
 * openBaiduMap first shifts the coordinates with correctCoordinates.
 */
package com.allavex.gmaplib;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

import resource.ResourceUtils;

public final class MapNavigator {

    /**
     * Mutates and returns the same Location: reset() wipes every field, then only latitude and
     * longitude are set again. It turns the point into a radius and an angle, nudges each by a
     * small sine or cosine term, and rebuilds it with fixed offsets. For example, (0, 0) gives z =
     * 0 and theta = 0.000003, so the result is latitude 0.006 and longitude 0.0065.
     */
    public static Location correctCoordinates(Location location) {
        double x_pi = 3.14159265358979324 * 3000.0 / 180.0;
        double x = location.getLongitude();
        double y = location.getLatitude();
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * x_pi);
        location.reset();
        location.setLatitude(z * Math.sin(theta) + 0.006);
        location.setLongitude(z * Math.cos(theta) + 0.0065);
        return location;
    }

    /**
     * An unknown package makes the lookup throw NameNotFoundException, which becomes false. Any
     * other exception propagates to the caller.
     */
    public static boolean isPackageInstalled(@NonNull Context context, @NonNull String packageName) {
        try {
            PackageManager pm = context.getPackageManager();
            pm.getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Maps the dialog index back to its label, so the list must be the same one, in the same
     * order, that fed the dialog. A label outside the four cases does nothing.
     */
    public static void onMapChosen(List<String> list, Context context, double lat, double lng, String subject, DialogInterface dialog, int which) {
        // When only the copy entry is present the size is 1, so no opening toast is shown.
        if (list.size() > 1) {
            Toast.makeText(context, "正在打开" + list.get(which), Toast.LENGTH_SHORT).show();
        }
        switch (list.get(which)) {
            case "高德地图":
                openAmap(context, lat, lng, subject);
                break;
            case "百度地图":
                openBaiduMap(context, lat, lng, subject);
                break;
            case "腾讯地图":
                openTencentMap(context, lat, lng, subject);
                break;
            case "复制地址":
                // If no clipboard service comes back, nothing is copied and no confirmation
                // appears.
                ClipboardManager cm = ResourceUtils.getSystemService(context, ClipboardManager.class);
                if (cm != null) {
                    ClipData data = ClipData.newPlainText("地址", subject);
                    cm.setPrimaryClip(data);
                    Toast.makeText(context, "已复制地址到粘贴板", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Targets the package directly and does not check that it resolves. Callers rely on
     * showMapChooser having listed it only when installed; if the app is missing, startActivity
     * throws ActivityNotFoundException.
     */
    public static void openBaiduMap(Context context, double lat, double lng, String subject) {
        // A Location with no provider serves only as a holder for the two values passed to
        // correctCoordinates.
        Location location = new Location((String) null);
        location.setLatitude(lat);
        location.setLongitude(lng);
        // 纠偏 Gcj02 火星坐标系
        location = correctCoordinates(location);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setPackage("com.baidu.BaiduMap");
        // The destination uses the converted latitude and longitude. The subject is URI-encoded so
        // that spaces or separators in it cannot break the query.
        intent.setData(Uri.parse("baidumap://map/direction?" + "mode=driving&&destination=latlng:" + location.getLatitude() + "," + location.getLongitude() + "|name:" + Uri.encode(subject)));
        context.startActivity(intent);
    }

    /**
     * Unlike openBaiduMap, this puts the coordinates into the query unconverted. The package is
     * fixed, so only that app can receive the intent.
     */
    public static void openAmap(Context context, double lat, double lng, String subject) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setPackage("com.autonavi.minimap");
        intent.setData(Uri.parse("amapuri://route/plan?" + "sourceApplication=" + "sampleapp" +
                "&dlat=" + lat
                + "&dlon=" + lng
                + "&dname=" + Uri.encode(subject)
                + "&dev=" + 0
                + "&t=" + 0));
        context.startActivity(intent);
    }


    /**
     * The list order fixes the dialog indices: detected apps come first in a fixed order, then the
     * copy entry. The copy entry is always added, so the list never has fewer than one item.
     */
    public static void showMapChooser(@NonNull Context context, double lat, double lng, String subject) {
        final List<String> list = new ArrayList<>(4);
        if (isPackageInstalled(context, "com.autonavi.minimap"))
            list.add("高德地图");
        if (isPackageInstalled(context, "com.baidu.BaiduMap"))
            list.add("百度地图");
        if (isPackageInstalled(context, "com.tencent.map"))
            list.add("腾讯地图");
        list.add("复制地址");
        new AlertDialog.Builder(context)
                .setTitle("导航到目的地")
                .setItems(list.toArray(new String[0]), (dialog, which) ->
                        onMapChosen(list, context, lat, lng, subject, dialog, which))
                .show();
    }

    /**
     * Sends an implicit intent with no package, so any app that handles the scheme may open it.
     */
    public static void openTencentMap(Context context, double lat, double lng, String subject) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(Uri.parse("qqmap://map/routeplan?type=drive&to=" + Uri.encode(subject) + "&tocoord=" + lat + "," + lng));

        //判断一下当前是否有地图APP能打开，否则跳应用市场
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            // This is reached only after resolveActivity finds a handler. When neither the route
            // URI nor the store page resolves, the method returns without any feedback.
            context.startActivity(intent);
        } else {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.tencent.map"));
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            }
        }
    }

}
