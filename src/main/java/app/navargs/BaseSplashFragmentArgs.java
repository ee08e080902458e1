/*
 * Reads one boolean logout flag from the splash screen's Bundle, defaulting to false when the key
 * is absent. The flag is kept in a map that getLogout, equals, hashCode and toString read.
 */
package app.navargs;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public final class BaseSplashFragmentArgs implements NavArgs {
  public final HashMap arguments = new HashMap();

  public static BaseSplashFragmentArgs fromBundle(Bundle bundle) {
    BaseSplashFragmentArgs __result = new BaseSplashFragmentArgs();
    bundle.setClassLoader(BaseSplashFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("logout")) {
      boolean logout;
      logout = bundle.getBoolean("logout");
      __result.arguments.put("logout", logout);
    } else {
      __result.arguments.put("logout", false);
    }
    return __result;
  }

  public boolean getLogout() {
    // Unboxes the stored Boolean, so on an instance built with the constructor instead of
    // fromBundle, the missing key causes a NullPointerException.
    return (boolean) arguments.get("logout");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    BaseSplashFragmentArgs that = (BaseSplashFragmentArgs) object;
    if (arguments.containsKey("logout") != that.arguments.containsKey("logout")) {
      return false;
    }
    if (getLogout() != that.getLogout()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // With the starting value 1, this gives 31 * 1 + 1 = 32 when logout is true and 31 when false.
    result = 31 * result + (getLogout() ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "BaseSplashFragmentArgs{"
        + "logout=" + getLogout()
        + "}";
  }
}
