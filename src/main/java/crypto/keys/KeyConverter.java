/*
 * Declares conversion from the app's private and public key data types to java.security keys; only
 * the public-key conversion may throw IOException.
 */
package crypto.keys;

import privatekey.PrivateKeyData;
import publickey.PublicKeyData;

import java.io.IOException;
import java.security.PrivateKey;
import java.security.PublicKey;

public interface KeyConverter {
  PrivateKey toPrivateKey(PrivateKeyData privateKey);

  PublicKey toPublicKey(PublicKeyData publicKey) throws IOException;
}
