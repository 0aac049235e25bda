package unnamed;

/**
 * Thrown when the remote module cannot be loaded from Google Play services.
 */
public final class ModuleUnavailableException extends Exception {}
