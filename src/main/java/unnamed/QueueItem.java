package unnamed;

/**
 * An item put on QueueHolder's queue.
 */
final class QueueItem {}
