// Stands in for the TimerX library (timerx, JitPack, not served): a Handler-driven countdown timer and stopwatch that tick every second with a time format ("HH:MM:SS", "MM:SS") that can change at given times.
package timerx

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import java.util.concurrent.TimeUnit

fun buildTimer(block: TimerBuilder.() -> Unit): Timer = TimerBuilder().apply(block).let { Timer(it) }

fun buildStopwatch(block: StopwatchBuilder.() -> Unit): Stopwatch = StopwatchBuilder().apply(block).let { Stopwatch(it) }

open class StopwatchBuilder internal constructor() {
    internal var format = "MM:SS"
    internal var tick: ((Long, CharSequence) -> Unit)? = null
    internal val formats = ArrayList<Pair<Long, String>>()
    internal val actions = ArrayList<Pair<Long, () -> Unit>>()

    fun startFormat(format: String) { this.format = format }
    fun onTick(listener: (millis: Long, time: CharSequence) -> Unit) { tick = listener }
    fun changeFormatWhen(time: Long, unit: TimeUnit, format: String) { formats += unit.toMillis(time) to format }
    fun actionWhen(time: Long, unit: TimeUnit, action: () -> Unit) { actions += unit.toMillis(time) to action }
}

class TimerBuilder internal constructor() : StopwatchBuilder() {
    internal var startMillis = -1L
    internal var finish: (() -> Unit)? = null

    fun startTime(time: Long, unit: TimeUnit) { startMillis = unit.toMillis(time) }
    fun onFinish(action: () -> Unit) { finish = action }
}

/** Counts down from the start time to 0, then calls onFinish. */
class Timer internal constructor(b: TimerBuilder) : Clock(b, true, b.startMillis.also { require(it >= 0) { "Start time is not provided" } }, b.finish) {
    val remainingTimeInMillis get() = millis
    fun remainingTimeIn(unit: TimeUnit) = unit.convert(millis, TimeUnit.MILLISECONDS)
}

/** Counts up from 0. */
class Stopwatch internal constructor(b: StopwatchBuilder) : Clock(b, false, 0L, null) {
    val currentTimeInMillis get() = millis
    fun currentTimeIn(unit: TimeUnit) = unit.convert(millis, TimeUnit.MILLISECONDS)
}

abstract class Clock internal constructor(
    private val b: StopwatchBuilder, private val down: Boolean, private val startMillis: Long, private val finish: (() -> Unit)?,
) {
    private val handler = Handler(Looper.getMainLooper())
    private var base = startMillis
    private var since = -1L
    private val fired = HashSet<Int>()

    internal val millis: Long
        get() = if (since < 0) base else (SystemClock.elapsedRealtime() - since).let { if (down) maxOf(0L, base - it) else base + it }

    private fun reached(at: Long, t: Long) = if (down) t <= at else t >= at

    private val loop = object : Runnable {
        override fun run() {
            val t = millis
            b.actions.forEachIndexed { i, (at, action) -> if (reached(at, t) && fired.add(i)) action() }
            val format = b.formats.filter { reached(it.first, t) }.let { f -> if (down) f.minByOrNull { it.first } else f.maxByOrNull { it.first } }?.second ?: b.format
            b.tick?.invoke(t, format(format, t))
            if (down && t == 0L) { since = -1; base = 0; finish?.invoke() } else handler.postDelayed(this, if (down) minOf(1000L, t) else 1000L)
        }
    }

    fun start() {
        if (since >= 0) return
        since = SystemClock.elapsedRealtime()
        handler.post(loop)
    }

    fun stop() {
        if (since < 0) return
        base = millis
        since = -1
        handler.removeCallbacks(loop)
    }

    fun reset() {
        stop()
        base = startMillis
        fired.clear()
    }

    private companion object {
        /** "HH:MM:SS" style: the largest unit in the format takes all of the time above it ("MM:SS" of 1 h is "60:00"). */
        fun format(format: String, millis: Long): String {
            var s = millis / 1000
            val h = if ("HH" in format) s / 3600 else 0
            s -= h * 3600
            val m = if ("MM" in format) s / 60 else 0
            s -= m * 60
            return format.replace("HH", "%02d".format(h)).replace("MM", "%02d".format(m)).replace("SS", "%02d".format(s))
        }
    }
}
