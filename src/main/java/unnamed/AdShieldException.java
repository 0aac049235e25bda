/*
 * Thrown by AdShieldWrapper when the client returns no resolved URI.
 */
package unnamed;

@AdsComponent
public final class AdShieldException extends Exception {}
