package unnamed;

import android.view.View;

import java.util.List;

public class MiscViewUtils {
  public static void moveItem(List list, int fromIndex, int toIndex) {
    // The remove happens first, so toIndex counts positions in the list that is one element
    // shorter.
    list.add(toIndex, list.remove(fromIndex));
  }

  public static float getHalfWidth(View view) {
    // Integer division truncates before the conversion to float: a width of 5 gives 2.0, not 2.5.
    return Math.abs((view.getRight() - view.getLeft()) / 2);
  }

  public static float getHalfHeight(View view) {
    return Math.abs((view.getBottom() - view.getTop()) / 2);
  }
}
