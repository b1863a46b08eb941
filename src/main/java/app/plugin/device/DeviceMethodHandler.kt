/*
 * Groups several small behaviours behind one class, chosen by interface or by caseId. It is a
 * Function whose result depends on caseId, a surface provider that backs camera surface requests
 * with a detached SurfaceTexture, a view predicate that matches focused views, and a
 * method-channel handler. The handler routes three method names and answers any other with
 * notImplemented. A location request checks permission and enabled providers, then starts one
 * request per GPS or network provider, and every request shares one flag and one result handler.
 */
package app.plugin.device

import camera.SurfaceProvider
import camera.SurfaceRequest

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.SurfaceTexture
import android.location.LocationManager
import android.os.Build
import android.os.CancellationSignal
import android.os.Looper
import android.view.Surface
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebStorage
import android.webkit.WebView

import java.util.concurrent.atomic.AtomicBoolean

import common.AppState
import common.ExecutorFactory
import common.PermissionUtils

import channel.MethodCall
import channel.MethodCallHandler
import channel.MethodResult

import reply.ChannelResult

import java.util.function.Function
import app.location.LocationConsumer
import app.location.ResultHandler
import app.location.SingleLocationListener
import kotlin.jvm.internal.DefaultConstructorMarker
import surface.ReleaseCallback
import values.ResultValues
import views.ViewPredicate

class DeviceMethodHandler : Function<Any?, Any?>, SurfaceProvider, MethodCallHandler, ViewPredicate {
    // Selects which behaviour apply() uses
    val caseId: Int

    constructor(caseId: Int) {
        this.caseId = caseId
    }

    /**
     * This constructor always sets caseId to 4, so apply returns ResultValues.DONE.
     */
    constructor(marker: DefaultConstructorMarker?) {
        this.caseId = 4
    }

    override fun apply(input: Any?): Any? {
        // Case 0 returns the input unchanged, and case 4 returns DONE. Any other case returns
        // null, but a non-null input that is not a List throws at the cast first.
        when (caseId) {
            0 -> {}
            4 -> {
                input as Void?
                return ResultValues.DONE
            }
            else -> {
                input as List<*>?
                return null
            }
        }
        return input
    }

    override fun onSurfaceRequested(request: SurfaceRequest) {
        // The texture is sized to the requested resolution and detached from any GL context. The
        // surface and texture are then handed to the request together with a ReleaseCallback that
        // holds both.
        val texture = SurfaceTexture(0)
        texture.setDefaultBufferSize(request.resolution.width, request.resolution.height)
        texture.detachFromGLContext()
        val surface = Surface(texture)
        request.provideSurface(surface, ExecutorFactory.defaultExecutor(), ReleaseCallback(surface, 0, texture))
    }

    override fun matches(view: View): Boolean {
        return view.hasFocus()
    }

    override fun onMethodCall(
        methodCall: MethodCall,
        methodResult: MethodResult,
    ) {
        // The result is cast to ChannelResult on every path, including the notImplemented reply.
        when (methodCall.method) {
            "getCurrentLocation" -> getCurrentLocation(methodResult as ChannelResult)
            "clearWebViewCache" -> clearWebViewCache(methodResult as ChannelResult)
            "initMessengerMethodChannel" -> initMessengerMethodChannel(methodResult as ChannelResult)
            else -> (methodResult as ChannelResult).notImplemented()
        }
    }

    /**
     * Replies true and does nothing else.
     */
    private fun initMessengerMethodChannel(result: ChannelResult) {
        result.success(true)
    }

    /**
     * 清空 webview 缓存
     */
    private fun clearWebViewCache(result: ChannelResult) {
        // A current activity is required, and the call throws if none is set. A temporary WebView
        // is created only so its clear methods can be called.
        val activity = AppState.current!!
        val webView = WebView(activity)
        webView.clearCache(true)
        webView.clearHistory()
        webView.clearFormData()
        // Cookies are removed without a completion callback and then flushed. success(true) is
        // sent at once and does not wait for the removal to finish.
        CookieManager.getInstance().run {
            removeAllCookies(null)
            flush()
        }
        WebStorage.getInstance().deleteAllData()
        result.success(true)
    }

    private fun getCurrentLocation(result: ChannelResult) {
        val context: Context = AppState.current!!
        // The handler wraps the result for the provider listeners, while the error paths below
        // reply on the result directly.
        val handler = ResultHandler(result, 0)
        // Either fine or coarse permission is enough.
        if (PermissionUtils.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED &&
            PermissionUtils.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED
        ) {
            result.error("PERMISSION_DENIED", "Location permission not granted", null)
            return
        }
        val lm = context.getSystemService("location") as LocationManager
        // Only GPS and network providers are kept, so for enabled providers [passive, gps] the
        // list is [gps].
        val providers = lm.getProviders(true).filterTo(ArrayList<String>()) {
            it == LocationManager.GPS_PROVIDER || it == LocationManager.NETWORK_PROVIDER
        }
        if (providers.isEmpty()) {
            result.error("LOCATION_DISABLED", "No GPS or network location provider is enabled", null)
            return
        }
        // One flag, together with the filtered provider list, is passed to every listener started
        // below, so the parallel requests share this state.
        val alreadyConsumed = AtomicBoolean(false)
        // On API 30 and higher, replies come through the main executor; on lower versions,
        // requestSingleUpdate delivers them on the main looper.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // API 30 或更高：使用定位提供程序调用 getCurrentLocation()
            providers.forEach { provider ->
                lm.getCurrentLocation(
                    provider,
                    CancellationSignal(),
                    PermissionUtils.getMainExecutor(context),
                    LocationConsumer(provider, providers, alreadyConsumed, handler),
                )
            }
        } else {
            // API < 30：使用单个更新方法
            providers.forEach { provider ->
                lm.requestSingleUpdate(
                    provider,
                    SingleLocationListener(lm, provider, providers, alreadyConsumed, handler),
                    Looper.getMainLooper(),
                )
            }
        }
    }
}
