/*
 * Hands a destination to an installed third-party map app for driving directions, or copies the
 * address to the clipboard. openMapNavigate checks PackageManager for each of the three map
 * package names and shows a dialog listing the apps it found plus a copy entry. It then sends the
 * chosen label to the matching open method. Each open method builds a view intent with an
 * app-specific URI. The Baidu path first converts the GCJ-02 input to BD-09 with GCJ02ToBD09,
 * while the other two pass the coordinates unchanged.
 */
package com.allavex.gmaplib;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 打开三方地图导航的工具类
 */
@SuppressWarnings("all")
public final class MapNaviUtils {
	public static final String DOWNLOAD_BAIDU_MAP = "http://map.baidu.com/zt/client/index/";
	public static final String DOWNLOAD_GAODE_MAP = "http://www.autonavi.com/";
	public static final String PN_GAODE_MAP = "com.autonavi.minimap";
	public static final String PN_BAIDU_MAP = "com.baidu.BaiduMap";
	public static final String PN_TENCENT_MAP = "com.tencent.map";
	
	/**
	 * 根据手机是否有安装app判断是否要打开
	 * @param packageName 包名
	 * @return 是否已安装
	 */
	private static boolean isInstallPackage(Context context, String packageName) {
		// The lookup throws NameNotFoundException when the package is absent, so reaching the
		// return means it is installed; the exception is swallowed and mapped to false.
		try {
			context.getPackageManager().getApplicationInfo(packageName, 8192);
			return true;
		} catch (PackageManager.NameNotFoundException e) {}
		return false;
	}
	
	/**
	 * 百度地图作为终点线路图
	 * @param context
	 * @param start_lat
	 * @param start_lon
	 * @param mName
	 */
	public static void openBaiDuNavi(Context context, double start_lat,
							  double start_lon, String mName) {
		// The incoming point is treated as GCJ-02 and converted, because this URI is given BD-09
		// coordinates in latitude,longitude order.
		LatLng gcj02 = new LatLng(start_lat, start_lon);
		LatLng bd09 = GCJ02ToBD09(gcj02);
		double dlat = bd09.latitude;
		double dlon = bd09.longitude;
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// Pinning the package means startActivity throws if that app is missing; openMapNavigate
		// only offers this entry after isInstallPackage found the package.
		intent.setPackage(PN_BAIDU_MAP);
		intent.setData(Uri.parse("baidumap://map/direction?mode=driving&"
			+ "&destination=latlng:" + dlat +"," + dlon +"|name:" + Uri.encode(mName)));
		context.startActivity(intent);
	}
	
	/**
	 * 高德地图线路图
	 * @param context
	 * @param dlat
	 * @param dlon
	 * @param dname
	 */
	public static void openGaoDeNavi(Context context, double dlat,
							  double dlon, String dname) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setPackage(PN_GAODE_MAP);
		intent.setData(Uri.parse("amapuri://route/plan?sourceApplication="
			+ "solvirio" + "&dlat=" + dlat + "&dlon=" + dlon + "&dname="
			+ Uri.encode(dname) + "&dev=0&t=0"));
		context.startActivity(intent);
	}
	
	/**
	 * 腾讯地图线路图
	 * @param context
	 * @param latitude
	 * @param longitude
	 * @param mName
	 */
	public static void openTencent(Context context, double latitude,
									 double longitude, String mName) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		// No package is pinned here; resolveActivity asks whether anything handles the qqmap URI,
		// and if nothing does, the store details page is tried instead, and nothing happens if
		// that cannot be resolved either.
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.setData(Uri.parse("qqmap://map/routeplan?type=drive&to=" + Uri.encode(mName) +
			"&tocoord=" + latitude + "," + longitude));
		if (intent.resolveActivity(context.getPackageManager()) != null) {
			context.startActivity(intent);
		} else {
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.tencent.map"));
			if(intent.resolveActivity(context.getPackageManager()) != null) {
				context.startActivity(intent);
			}
		}
	}
	
	/**
	 * bd09 经纬度转火星坐标 gcj02
	 * @param bd09
	 * @return gcj02
	 */
	public static LatLng BD09ToGCJ02(LatLng bd09) {
		// Removes the fixed offsets that GCJ02ToBD09 adds, then undoes the small radius and angle
		// nudges in polar form, with longitude as x and latitude as y.
		double x = bd09.longitude - 0.0065;
		double y = bd09.latitude - 0.006;
		// 52.35987755982988 = 3000 * PI / 180
		double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * 52.35987755982988);
		double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * 52.35987755982988);
		double temp_y = z * Math.sin(theta);
		double temp_x = z * Math.cos(theta);
		return new LatLng(temp_y, temp_x);
	}
	
	/**
	 * 火星坐标gcj02 转 百度坐标bd09
	 * @param gcj02
	 * @return bd09
	 */
	public static LatLng GCJ02ToBD09(LatLng gcj02) {
		// Converts to polar form, nudges the radius by a sine of latitude and the angle by a
		// cosine of longitude, then converts back and adds 0.006 to latitude and 0.0065 to
		// longitude; BD09ToGCJ02 reverses this approximately.
		double z = Math.sqrt(gcj02.longitude * gcj02.longitude + gcj02.latitude * gcj02.latitude) + 0.00002 * Math.sin(gcj02.latitude * 52.35987755982988);
		double theta = Math.atan2(gcj02.latitude, gcj02.longitude) + 0.000003 * Math.cos(gcj02.longitude * 52.35987755982988);
		double temp_y = z * Math.sin(theta) + 0.006;
		double temp_x = z * Math.cos(theta) + 0.0065;
		return new LatLng(temp_y, temp_x);
	}
	
	/**
	 * 导航到目的地
	 * @param endLatitude
	 * @param endLongitude
	 * @param desc
	 */
	public static void openMapNavigate(Context context, double endLatitude, double endLongitude, String desc) {
		// The capacity of 4 covers the three possible map apps plus the copy entry.
		List<String> mapTypes = new ArrayList<>(4);
		if (isInstallPackage(context, PN_GAODE_MAP)) mapTypes.add("高德地图");
		if (isInstallPackage(context, PN_BAIDU_MAP)) mapTypes.add("百度地图");
		if (isInstallPackage(context, PN_TENCENT_MAP)) mapTypes.add("腾讯地图");
		// The copy entry is always appended last, so the dialog is never empty.
		mapTypes.add("复制地址");
		
		new AlertDialog.Builder(context)
			.setTitle("导航到目的地")
			.setItems(mapTypes.toArray(new String[0]), (dialog, which) -> {
				// Example: with no map app installed the list is just the copy entry, size 1, so
				// no "opening" toast is shown for it.
				if (mapTypes.size() > 1) {
					Toast.makeText(context, "正在打开" + mapTypes.get(which), Toast.LENGTH_SHORT).show();
				}
				String type = mapTypes.get(which);
				// Dispatch is by label text, so the strings added above and these case labels must
				// match exactly.
				switch (type) {
					case "百度地图":
						openBaiDuNavi(context, endLatitude, endLongitude, desc);
						break;
					case "高德地图":
						openGaoDeNavi(context, endLatitude, endLongitude, desc);
						break;
					case "腾讯地图":
						openTencent(context, endLatitude, endLongitude, desc);
						break;
					case "复制地址":
						ClipboardManager clipboard = ContextCompat.getSystemService(context, ClipboardManager.class);
						// If no clipboard service is returned, nothing is copied and no toast
						// appears.
						if (clipboard != null) {
							clipboard.setPrimaryClip(ClipData.newPlainText("地址", desc));
							Toast.makeText(context, "已复制地址到粘贴板", Toast.LENGTH_SHORT).show();
						}
						break;
				}
			}).show();
	}
}
