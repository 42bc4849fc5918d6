/*
 * Provides one CacheKey per package name, derived from the installed version code, so cache
 * entries keyed with it change when the app version changes. Keys are created on first request and
 * kept in a concurrent map until clearCache empties it.
 */
package app.signature;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import app.cache.CacheKey;

public final class SignatureCache  {
  private SignatureCache() { };

  private static final ConcurrentHashMap<String, CacheKey>
      cache = new ConcurrentHashMap<>();

  public static CacheKey getSignature(Context context) {
    final String packageName = context.getPackageName();

    CacheKey toret = cache.get(packageName);
    if (toret == null) {
      toret = createSignature(context);

      // If two threads create a key at the same time, putIfAbsent keeps the first one stored and
      // the other caller returns that instance.
      final CacheKey alreadyCreated = cache.putIfAbsent(packageName, toret);

      if (alreadyCreated != null) {
        toret = alreadyCreated;
      }
    }

    return toret;
  }

  private static CacheKey createSignature(Context context) {
    PackageInfo pInfo = null;
    String ver = "";
    try {
      pInfo = context.getPackageManager().getPackageInfo(
          context.getPackageName(), 0);
    }  catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }

    // Use the version code when available, otherwise a random id.
    if (pInfo != null) {
      ver = String.valueOf(pInfo.versionCode);
    } else {
      // If the package info cannot be read, a random UUID is used, which makes this key unequal to
      // any other key created.
      ver = UUID.randomUUID().toString();
    }

    return new VersionKey(ver);
  }

  /**
   * Clear the cache of signatures.
   */
  public static void clearCache() {
    cache.clear();
  }

  /**
   * The key of one app version: equal versions give equal keys and the same digest bytes.
   */
  private static final class VersionKey implements CacheKey {
    private final String version;

    VersionKey(String version) {
      this.version = version;
    }

    @Override
    public boolean equals(Object o) {
      return o instanceof VersionKey && version.equals(((VersionKey) o).version);
    }

    @Override
    public int hashCode() {
      return version.hashCode();
    }

    @Override
    public void updateDigest(java.security.MessageDigest messageDigest)
        throws java.io.UnsupportedEncodingException {
      // The digest receives the UTF-8 bytes of the version text; for example, version code 20
      // contributes the two bytes of "20".
      messageDigest.update(version.getBytes("UTF-8"));
    }
  }
}
