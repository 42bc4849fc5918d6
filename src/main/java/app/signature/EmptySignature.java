package app.signature;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

import app.cache.CacheKey;

/**
 * A simple {@link CacheKey} that does not actually add anything to the digest.
 */
public final class EmptySignature implements CacheKey {

  /**
   * Singleton instance of the class.
   */
  private static final EmptySignature instance = new EmptySignature();

  private EmptySignature() { }

  /**
   * The class holds no state, so one shared instance serves every caller.
   */
  public static EmptySignature getInstance() {
    return instance;
  }

  /**
   * Writes nothing, so this key adds no bytes to the digest.
   */
  @Override
  public void updateDigest(MessageDigest messageDigest) throws
      UnsupportedEncodingException { }
}
