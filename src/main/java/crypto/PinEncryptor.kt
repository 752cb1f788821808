// The lock PIN's stored form under the name PinActivity uses: the same class as security.PinCrypto
// (PinInputDialog's; AES/CBC of the PIN with the salt as IV, Base64).
package crypto

typealias PinEncryptor = security.PinCrypto
