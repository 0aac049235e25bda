package unnamed;

/**
 * The ad context that request data is made with.
 */
public final class ContextHolder {}
