package unnamed;

final class QueuePutRunnable implements Runnable {
  private QueueHolder queueHolder;
  private QueueItem queueItem;

  QueuePutRunnable(QueueHolder queueHolder, QueueItem queueItem) {
    this.queueHolder = queueHolder;
    this.queueItem = queueItem;
  }

  @Override
  public final void run() {
    try {
      // put blocks until the queue has room. If the thread is interrupted while waiting, the item
      // is not queued.
      queueHolder.blockingQueue.put(queueItem);
    } catch (InterruptedException interruptedException) {
    }
  }
}
