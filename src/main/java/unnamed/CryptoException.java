package unnamed;

/**
 * Thrown by Crypto when data cannot be decrypted.
 */
public class CryptoException extends Exception {}
