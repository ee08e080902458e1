/*
 * Plugs Hermes into the React Native bridge as its JavaScript executor factory and adds start and
 * stop hooks for the Hermes sampling profiler.
 */
package app.hermes;

import com.facebook.hermes.instrumentation.HermesSamplingProfiler;
import com.facebook.hermes.reactexecutor.HermesExecutor;
import com.facebook.react.bridge.JavaScriptExecutor;
import com.facebook.react.bridge.JavaScriptExecutorFactory;

public final class HermesExecutorFactory implements JavaScriptExecutorFactory {
    @Override  // com.facebook.react.bridge.JavaScriptExecutorFactory
    public JavaScriptExecutor create() {
        // Builds a fresh executor on every call; nothing is cached between calls.
        return new HermesExecutor(true, "");
    }

    @Override  // com.facebook.react.bridge.JavaScriptExecutorFactory
    public void startSamplingProfiler() {
        HermesSamplingProfiler.enable();
    }

    @Override  // com.facebook.react.bridge.JavaScriptExecutorFactory
    public void stopSamplingProfiler(String outputFilePath) {
        // Dumps the trace before disabling, so the collected samples are written out first.
        HermesSamplingProfiler.dumpSampledTraceToFile(outputFilePath);
        HermesSamplingProfiler.disable();
    }

    @Override  // com.facebook.react.bridge.JavaScriptExecutorFactory
    public String toString() {
        return "JSIExecutor+HermesRuntime";
    }
}
