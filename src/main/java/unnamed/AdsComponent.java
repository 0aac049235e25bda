package unnamed;

/**
 * Marks a class as a component of the ads library.
 */
public @interface AdsComponent {}
