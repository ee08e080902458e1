/*
 * Base TurboModuleManagerDelegate that declares every override final, so subclasses cannot replace
 * any of them. Its switches for synchronous void methods, legacy module interop and routing
 * TurboModules through legacy interop all return false.
 */
package app.galnolin;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.internal.turbomodule.core.TurboModuleManagerDelegate;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseGalnoLinDelegate extends TurboModuleManagerDelegate {
    
    @Override
    public final List<String> getEagerInitModuleNames() {
        new ArrayList<>();
        throw null;
    }
    
    @Override
    public final NativeModule getLegacyModule(String name) {
        // unstable_shouldEnableLegacyModuleInterop is final and returns false, so this branch is
        // never taken and the method returns null for any name.
        if (unstable_shouldEnableLegacyModuleInterop()) {
            throw null;
        }
        return null;
    }
    
    @Override
    public final TurboModule getModule(String name) {
        throw null;
    }
    
    @Override
    public final boolean unstable_enableSyncVoidMethods() {
        return false;
    }
    
    @Override
    public final boolean unstable_isLegacyModuleRegistered(String moduleName) {
        throw null;
    }
    
    @Override
    public final boolean unstable_isModuleRegistered(String moduleName) {
        throw null;
    }
    
    @Override
    public final boolean unstable_shouldEnableLegacyModuleInterop() {
        return false;
    }
    
    @Override
    public final boolean unstable_shouldRouteTurboModulesThroughLegacyModuleInterop() {
        return false;
    }
    
}
