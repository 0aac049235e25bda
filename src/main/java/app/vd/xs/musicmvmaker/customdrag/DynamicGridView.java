package app.vd.xs.musicmvmaker.customdrag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import unnamed.ImageGridAdapter;
import unnamed.MiscViewUtils;

/**
 * A GridView whose items can be reordered by drag and drop. startEditMode marks the item to be
 * dragged (the editor calls it on a long-press); while in edit mode, moving the finger over
 * another cell swaps that item with the cell's in the adapter and reports the old and new
 * positions.
 */
public class DynamicGridView extends GridView {
    public interface OnDragListener {
        void onDragStarted(int position);

        void onDragPositionsChanged(int oldPosition, int newPosition);
    }

    private OnDragListener dragListener;
    private boolean editMode;
    private int draggedPosition = INVALID_POSITION;

    public DynamicGridView(Context context) {
        super(context);
    }

    public DynamicGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnDragListener(OnDragListener listener) {
        this.dragListener = listener;
    }

    public void startEditMode(int position) {
        this.editMode = true;
        this.draggedPosition = position;
        if (this.dragListener != null) {
            this.dragListener.onDragStarted(position);
        }
    }

    public void stopEditMode() {
        this.editMode = false;
        this.draggedPosition = INVALID_POSITION;
    }

    public boolean isEditMode() {
        return this.editMode;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (this.editMode && event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            int target = cellAt(event.getX(), event.getY());
            if (target != INVALID_POSITION && target != this.draggedPosition) {
                int oldPosition = this.draggedPosition;
                ImageGridAdapter adapter = (ImageGridAdapter) getAdapter();
                // Two moves make the swap that the editor's listener makes in its list: the
                // dragged item goes to the target, and the item that stood there, now one cell
                // nearer, goes back to where the drag began.
                MiscViewUtils.moveItem(adapter.getItems(), oldPosition, target);
                MiscViewUtils.moveItem(adapter.getItems(),
                        target + Integer.signum(oldPosition - target), oldPosition);
                adapter.notifyDataSetChanged();
                this.draggedPosition = target;
                if (this.dragListener != null) {
                    this.dragListener.onDragPositionsChanged(oldPosition, target);
                }
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    /** The position of the shown cell whose area, around its centre, holds the point. */
    private int cellAt(float x, float y) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float halfWidth = MiscViewUtils.getHalfWidth(child);
            float halfHeight = MiscViewUtils.getHalfHeight(child);
            if (Math.abs(x - (child.getLeft() + halfWidth)) <= halfWidth
                    && Math.abs(y - (child.getTop() + halfHeight)) <= halfHeight) {
                return getFirstVisiblePosition() + i;
            }
        }
        return INVALID_POSITION;
    }
}
