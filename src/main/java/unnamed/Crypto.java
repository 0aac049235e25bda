package unnamed;

/**
 * Decrypts the hidden class and method names. The builder of ClientContext hands one in.
 */
public interface Crypto {
  byte[] decrypt(byte[] key, String data) throws CryptoException;
}
