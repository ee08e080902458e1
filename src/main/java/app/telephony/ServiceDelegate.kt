/*
 * Holds one untyped target and implements several unrelated interfaces, with each method casting
 * target to the type it needs. Only the methods matching the constructor that was used can work.
 * The constructors store a WorkDatabase, a MeasurementHost after passing it to m_2.k, the
 * TelephonyManager taken from a Context, an x_2, or any object, and the no-argument constructor
 * leaves target null. The x_2 callbacks update that instance while holding its p, the encoder
 * methods fill a null target with a software encoder factory, and endCall reaches private
 * telephony methods by reflection.
 */
package app.telephony

import android.content.Context
import android.os.Bundle
import android.telephony.TelephonyManager
import androidx.work.impl.WorkDatabase
import boundary.BoundaryProxies
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.internal.m1_2
import com.google.android.gms.common.api.internal.x_2
import com.google.android.gms.common.internal.m_2
import java.lang.reflect.InvocationTargetException
import measurement.EventLogger
import measurement.MeasurementEnvironment
import measurement.MeasurementHost
import measurement.TaskScheduler
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface
import org.webrtc.SoftwareVideoEncoderFactory
import org.webrtc.VideoCodecInfo
import org.webrtc.VideoEncoder
import org.webrtc.VideoEncoderFactory
import settings.DefaultSettings
import timing.TimeSource
import webviewsupport.ProviderFactory

open class ServiceDelegate : QuestionNavigator, m1_2, MeasurementEnvironment, VideoEncoderFactory, ProviderFactory {

    @JvmField
    var target: Any? = null

    constructor(obj: Any?) {
        this.target = obj
    }

    /**
     * Leaves target null, which is the state in which createEncoder and getSupportedCodecs install
     * a SoftwareVideoEncoderFactory.
     */
    constructor()

    constructor(workDatabase: WorkDatabase) {
        this.target = workDatabase
    }

    constructor(measurementHost: MeasurementHost) {
        m_2.k(measurementHost)
        this.target = measurementHost
    }

    constructor(context: Context) {
        // endCall later reflects on this TelephonyManager, and the cast throws if getSystemService
        // returns null.
        this.target = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
    }

    constructor(socketInstance: x_2) {
        this.target = socketInstance
    }

    final override fun getTimeSource(): TimeSource {
        throw NullPointerException()
    }

    final override fun getSettings(): DefaultSettings {
        throw NullPointerException()
    }

    final override fun getContext(): Context {
        throw NullPointerException()
    }

    final override fun getLogger(): EventLogger {
        throw NullPointerException()
    }

    final override fun getSupportedFeatures(): Array<String> {
        // Works only when target is a WebViewProviderFactoryBoundaryInterface given to the Any?
        // constructor; otherwise the cast throws.
        return (this.target as WebViewProviderFactoryBoundaryInterface).supportedFeatures
    }

    final override fun getScheduler(): TaskScheduler {
        throw NullPointerException()
    }

    final override fun p(connectionResult: ConnectionResult?) {
        val socketInstance = this.target as x_2
        // p is held from before m is written until x_2.n returns, so both happen as one step.
        // finally releases p even if x_2.n throws.
        socketInstance.p.lock()
        try {
            socketInstance.m = connectionResult
            x_2.n(socketInstance)
        } finally {
            socketInstance.p.unlock()
        }
    }

    final override fun n(cause: Int, flag: Boolean) {
        val socketInstance = this.target as x_2
        socketInstance.p.lock()
        try {
            // Trace with n.N() true: the first call finds o false, sets it and calls only
            // h.b(cause). The second call finds o true, clears it and runs x_2.m. With n null or
            // N() not true, every call goes to x_2.m.
            if (socketInstance.o || socketInstance.n?.N() != true) {
                socketInstance.o = false
                x_2.m(socketInstance, cause, flag)
            } else {
                socketInstance.o = true
                socketInstance.h.b(cause)
            }
        } finally {
            socketInstance.p.unlock()
        }
    }

    final override fun h(bundle: Bundle?) {
        val socketInstance = this.target as x_2
        socketInstance.p.lock()
        try {
            // When l is null the incoming bundle, even null, is stored directly. Otherwise a
            // non-null bundle is merged into l and a null one leaves l unchanged.
            val bundle2 = socketInstance.l
            if (bundle2 == null) {
                socketInstance.l = bundle
            } else if (bundle != null) {
                bundle2.putAll(bundle)
            }
            // m is set to ConnectionResult.e whatever bundle arrived, before x_2.n runs under the
            // same hold.
            socketInstance.m = ConnectionResult.e
            x_2.n(socketInstance)
        } finally {
            socketInstance.p.unlock()
        }
    }

    // Ends the ongoing call through the hidden ITelephony interface, falling back to the multi-SIM variant.
    final override fun endCall(): Boolean {
        try {
            // Any exception here, such as a missing getITelephony or a failing endCall, moves to
            // the multi-SIM path. A null getITelephony result still returns true without calling
            // endCall.
            val telephonyInstance = invokeNoArgMethod(this.target as TelephonyManager, "getITelephony")
            if (telephonyInstance != null) {
                invokeNoArgMethod(telephonyInstance, "endCall")
            }
            return true
        } catch (e: Exception) {
            try {
                val msimTelephonyInstance = invokeNoArgMethod(this.target as TelephonyManager, "getITelephonyMSim")
                if (msimTelephonyInstance != null) {
                    // Argument 0 is tried first and 1 only when the result is exactly false. Any
                    // other result, including null, counts as done.
                    if (invokeEndCallWithArgs(msimTelephonyInstance, 0) == false) {
                        invokeEndCallWithArgs(msimTelephonyInstance, 1)
                    }
                    return true
                }
            } catch (e1: Exception) {
            }
            // Reached when both paths throw, or when getITelephonyMSim returns null.
            return false
        }
    }

    /**
     * Requires target to be the MeasurementHost constructor argument. Its scheduler goes to
     * MeasurementHost.requireInitialized before ensureReady is called.
     */
    open fun shutdown() {
        val measurementHost = target as MeasurementHost
        val scheduler = measurementHost.scheduler
        MeasurementHost.requireInitialized(scheduler)
        scheduler.ensureReady()
    }

    final override fun getWebkitToCompatConverter(): WebkitToCompatConverterBoundaryInterface {
        // Wraps the provider factory's converter object in a
        // WebkitToCompatConverterBoundaryInterface proxy through BoundaryProxies.castProxy.
        return BoundaryProxies.castProxy(
            WebkitToCompatConverterBoundaryInterface::class.java,
            (target as WebViewProviderFactoryBoundaryInterface).webkitToCompatConverter
        )
    }

    final override fun createEncoder(info: VideoCodecInfo?): VideoEncoder? {
        // The null check, fill and read share one lock on this, so concurrent first calls create a
        // single SoftwareVideoEncoderFactory. createEncoder itself then runs outside the lock.
        val videoEncoderFactory: VideoEncoderFactory = synchronized(this) {
            if (this.target == null) {
                this.target = SoftwareVideoEncoderFactory()
            }
            this.target as VideoEncoderFactory
        }
        return videoEncoderFactory.createEncoder(info)
    }

    final override fun getSupportedCodecs(): Array<VideoCodecInfo> {
        // This uses the same lazy fill as createEncoder, so whichever of the two runs first
        // installs the factory that both then use.
        val videoEncoderFactory: VideoEncoderFactory = synchronized(this) {
            if (this.target == null) {
                this.target = SoftwareVideoEncoderFactory()
            }
            this.target as VideoEncoderFactory
        }
        return videoEncoderFactory.supportedCodecs
    }

    companion object {
        @JvmStatic
        @Throws(IllegalAccessException::class, NoSuchMethodException::class, InvocationTargetException::class)
        fun invokeNoArgMethod(instance: Any, methodName: String): Any? {
            // getDeclaredMethod searches only methods declared by the runtime class, not inherited
            // ones, and setting it accessible allows a private method to be invoked.
            val method = instance.javaClass.getDeclaredMethod(methodName)
            method.isAccessible = true
            return method.invoke(instance)
        }

        @JvmStatic
        @Throws(IllegalAccessException::class, NoSuchMethodException::class, InvocationTargetException::class)
        fun invokeEndCallWithArgs(instance: Any, vararg arguments: Any): Any? {
            // The lookup uses each argument's runtime class as the parameter type, with Int
            // arguments looked up as primitive int.
            val types = arguments.map { if (it is Int) Int::class.javaPrimitiveType!! else it.javaClass }.toTypedArray()

            // For example, invokeEndCallWithArgs(x, 1) looks up endCall(int), so a method declared
            // with an Integer parameter would not be found and NoSuchMethodException propagates.
            val method = instance.javaClass.getDeclaredMethod("endCall", *types)
            method.isAccessible = true
            // The invoked method's result is returned as Any?, and endCall compares it against
            // false to decide whether to try the next argument.
            return method.invoke(instance, *arguments)
        }
    }
}
