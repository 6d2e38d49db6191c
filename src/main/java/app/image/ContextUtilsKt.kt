/*
 * Context extensions that read device and app details (network type, carrier code, device ID, MAC
 * address, screen size and density, version code), plus clipboard and toast helpers. The file also
 * holds the shared config whose loggable flag gates logging in the image helpers. Java callers
 * reach these as static methods of ContextUtilsKt.
 */
@file:JvmName("ContextUtilsKt")

package app.image

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Point
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.R
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.WindowManager
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import app.storage.prefs.LibCommonConfig
import java.net.NetworkInterface
import java.net.SocketException
import java.util.Enumeration

/**
 * A mutable top-level var: assigning a new config changes what isLogEnabled reports for every
 * later call.
 */
var libCommonConfigBean = LibCommonConfig()

fun isLogEnabled() = libCommonConfigBean.loggable

/**
 * The non-null assertion throws if the platform returns no service for T.
 */
inline fun <reified T : Any> Context.getSystemServiceNonNull(): T = getSystemService(T::class.java)!!

inline val Context.networkType: String
    get() {
        val connectivityManager = getSystemServiceNonNull<ConnectivityManager>()
        val networkInfo = connectivityManager.activeNetworkInfo
        // Yields "wifi" for an active Wi-Fi network and "mobile" for any other connected or
        // connecting network. It yields the literal string "null" when there is none or when the
        // lookup throws.
        if (networkInfo?.type == ConnectivityManager.TYPE_WIFI) {
            return "wifi"
        }
        return try {
            val connectManager = getSystemServiceNonNull<ConnectivityManager>()
            val mobileNetwork = connectManager.activeNetworkInfo
            if (mobileNetwork?.isConnectedOrConnecting == true) "mobile" else "null"
        } catch (e: Exception) {
            "null"
        }
    }

val Context.carrierCode: String
    get() {
        val telephonyManager = getSystemServiceNonNull<TelephonyManager>()
        // An empty SIM operator gives "unknown". Each listed operator string maps to one of three
        // codes, and any other value maps to "0"; for example "46001" gives "70123".
        if (TextUtils.isEmpty(telephonyManager.simOperator)) return "unknown"
        val tm = getSystemServiceNonNull<TelephonyManager>()
        return when (tm.simOperator) {
            "46000", "46002", "46004", "46007" -> {
                "70120"
            }
            "46001", "46006", "46009" -> {
                "70123"
            }
            "46003", "46005", "46011" -> {
                "70121"
            }
            else -> {
                "0"
            }
        }
    }

fun FragmentActivity.copyToClipboard(content: String) {
    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    // The content is stored as plain text under the fixed description label "Label".
    val clipData = ClipData.newPlainText("Label", content)
    clipboard.setPrimaryClip(clipData)
}

@get:SuppressLint("MissingPermission", "HardwareIds")
inline val Context.deviceID :String get(){
    return try {
        var deviceId = ""
        // The ID is read only below Android Q; on Q and above, or when the call throws, the result
        // is an empty string.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            val telephonyManager: TelephonyManager = getSystemServiceNonNull()
            deviceId = telephonyManager.deviceId
        }
        deviceId
    } catch (e: java.lang.Exception) {
        "";
    }
}

@get:SuppressLint("MissingPermission", "HardwareIds")
inline val Context.macAddress :String get(){
    return try {
        // Below M the address comes from the Wi-Fi connection info. Otherwise every interface is
        // scanned and only the address of the one named wlan0 is kept, so the result is empty when
        // there is no such interface.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            val wifi: WifiManager = getSystemServiceNonNull()
            wifi.connectionInfo.macAddress
        } else {
            var macAddress = ""
            try {
                val nilist: Enumeration<NetworkInterface> = NetworkInterface.getNetworkInterfaces()
                while (nilist.hasMoreElements()) {
                    val ni: NetworkInterface = nilist.nextElement()
                    val macBytes: ByteArray? = ni.getHardwareAddress()
                    if (macBytes == null || macBytes.isEmpty()) {
                        continue
                    }
                    val res1 = StringBuilder()
                    for (b in macBytes) {
                        // Each byte becomes two uppercase hex digits plus a colon, and the
                        // trailing colon is then dropped. For example, bytes 0x0A and 0xFF give
                        // "0A:FF".
                        res1.append(String.format("%02X:", b))
                    }
                    if (res1.isNotEmpty()) {
                        res1.deleteCharAt(res1.length - 1)
                    }
                    val mac = res1.toString()
                    if (ni.getName() == "wlan0") {
                        macAddress = mac
                    }
                }
            } catch (ex: SocketException) {
                ex.printStackTrace()
            }
            macAddress
        }
    } catch (e: Exception) {
        ""
    }
}

val Context.appPackageName: String
    get() {
        return packageName
    }

/**
 * 获取屏幕像素密度
 */
inline val Context.screenDensity: Int
    get() {
        val windowManager = getSystemServiceNonNull<WindowManager>()
        val localDisplayMetrics = DisplayMetrics()
        // Gives densityDpi of the default display, not a scale factor.
        windowManager.defaultDisplay.getMetrics(localDisplayMetrics)
        return localDisplayMetrics.densityDpi
    }


inline val Context.screenHeight: Int
    get() {
        val windowMgr: WindowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val outPoint = Point()
        // On R and above this is the current window's bounds. Below R it is the display's real
        // size, including system decorations.
        if (SDK_INT >= R) {
            return windowMgr.currentWindowMetrics.bounds.height()
        } else {
            windowMgr.defaultDisplay.getRealSize(outPoint)
            return outPoint.y
        }
    }

inline val Context.screenWidth: Int
    get() {
        val windowMgr: WindowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val outPoint = Point()
        // Follows the same API split as screenHeight, using the width instead.
        if (SDK_INT >= R) {
            return windowMgr.currentWindowMetrics.bounds.width();
        } else {
            windowMgr.defaultDisplay.getRealSize(outPoint)
            return outPoint.x
        }
    }

@Throws(PackageManager.NameNotFoundException::class)
inline fun Context.versionCode(): String {
    val packageInfo = packageManager.getPackageInfo(packageName, 0)
    // From P on, the long version code is used; earlier releases fall back to the int field. A
    // missing package throws NameNotFoundException.
    return if (SDK_INT >= Build.VERSION_CODES.P) {
        packageInfo.longVersionCode.toString()
    } else {
        packageInfo.versionCode.toString()
    }
}

inline fun Context.showToast(resId: Int) {
    // Both toast helpers use the short duration.
    Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
}

inline fun Context.showToastText(msg: String) {
    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
}
