package unnamed;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Holds the queue QueuePutRunnable puts its items on.
 */
final class QueueHolder {
  final BlockingQueue<QueueItem> blockingQueue = new LinkedBlockingQueue<>();
}
