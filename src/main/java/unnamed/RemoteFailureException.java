package unnamed;

/**
 * Thrown when a uri cannot be resolved. AdShieldClientImpl turns it into a null result.
 */
public final class RemoteFailureException extends Exception {}
