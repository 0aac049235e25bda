/*
 * Runs ReflectiveMethodLoader.loadMethod on the executor the loader submits it to.
 */
package unnamed;

final class MethodLoadRunnable implements Runnable {
  private ReflectiveMethodLoader loader;

  MethodLoadRunnable(ReflectiveMethodLoader loader) {
    this.loader = loader;
  }

  @Override
  public final void run() {
    loader.loadMethod();
  }
}
