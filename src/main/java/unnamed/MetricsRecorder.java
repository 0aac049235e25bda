package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps every timing it is given, as {type, event, micros}.
 */
public final class MetricsRecorder {
  public final List<long[]> records = new ArrayList<>();

  public synchronized void record(int type, int event, long micros) {
    records.add(new long[] {type, event, micros});
  }
}
