/*
 * A drawable that keeps its child drawables in a shared constant state and draws at most one of
 * them, the selected child. selectDrawable picks a child by index from the state's array and
 * brings it up to the container's current bounds and state. After that, drawing, bounds changes,
 * alpha, color filter, opacity and state changes all go to that child. With nothing selected they
 * do nothing, and opacity reports transparent. setConstantState must be called before
 * selectDrawable, which reads the child count from the state.
 */
package drawable.compat;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A Drawable that holds children in its state and draws the selected one.
 */
abstract class DrawableContainer extends Drawable {
    private DrawableContainerState state;
    private Drawable current;
    /**
     * -1 means nothing is selected, so selecting -1 again returns false without touching current.
     */
    private int currentIndex = -1;

    void setConstantState(DrawableContainerState state) {
        this.state = state;
    }

    abstract DrawableContainerState newConstantState();

    /**
     * Shows the child at idx, or none when idx is out of range; true when the selection changed.
     */
    boolean selectDrawable(int idx) {
        if (idx == currentIndex) {
            return false;
        }
        currentIndex = idx;
        // For example, with three children, idx 3 or -2 selects nothing and the container draws
        // blank, but currentIndex still keeps the given index.
        current = idx >= 0 && idx < state.getChildCount() ? state.children[idx] : null;
        // The child gets the container's bounds and state now, because onBoundsChange and
        // onStateChange only reach the child that is selected when they fire.
        if (current != null) {
            current.setBounds(getBounds());
            current.setState(getState());
        }
        invalidateSelf();
        return true;
    }

    @Override
    public void draw(Canvas canvas) {
        if (current != null) {
            current.draw(canvas);
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        if (current != null) {
            current.setBounds(bounds);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        if (current != null) {
            current.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        if (current != null) {
            current.setColorFilter(colorFilter);
        }
    }

    @Override
    public int getOpacity() {
        return current == null ? PixelFormat.TRANSPARENT : current.getOpacity();
    }

    /** Hands the new state to the selected child; true when that changed it. */
    @Override
    protected boolean onStateChange(int[] stateSet) {
        return current != null && current.setState(stateSet);
    }

    @Override
    public ConstantState getConstantState() {
        return state;
    }

    abstract static class DrawableContainerState extends ConstantState {
        private Drawable[] children;
        private int childCount;

        /** Copies orig's children, or starts with room for ten. */
        DrawableContainerState(DrawableContainerState orig, DrawableContainer owner, Resources res) {
            // Cloning gives this state its own array, so adding a child here leaves orig's slots
            // untouched, though both hold the same Drawable objects.
            children = orig != null ? orig.children.clone() : new Drawable[10];
            childCount = orig != null ? orig.childCount : 0;
        }

        final int getCapacity() {
            return children.length;
        }

        final int getChildCount() {
            return childCount;
        }

        public void growArray(int oldSize, int newSize) {
            final Drawable[] newChildren = new Drawable[newSize];
            System.arraycopy(children, 0, newChildren, 0, oldSize);
            children = newChildren;
        }

        final int addChild(Drawable dr) {
            if (childCount >= children.length) {
                // Grows by ten slots each time the array is full: adding the 11th child turns 10
                // slots into 20.
                growArray(children.length, children.length + 10);
            }
            children[childCount] = dr;
            // Returns the index the child was stored at, which is the index selectDrawable takes.
            return childCount++;
        }

        abstract void mutateConstantState();

        @Override
        public int getChangingConfigurations() {
            return 0;
        }
    }
}
