/*
 * Groups an array of Sprite shapes with a count and two SwipeTracker objects; getShapes throws
 * Kotlin's uninitialized-property exception while mShapes is null.
 */
package app.dolphin.scene;

import kotlin.UninitializedPropertyAccessException;

public final class ShapeSet {

    public Sprite[] mShapes;
    public int shapeCount;

    public SwipeTracker firstTracker = new SwipeTracker();
    public SwipeTracker secondTracker = new SwipeTracker();

    public final Sprite[] getShapes() {
        if (mShapes == null) {
            throw new UninitializedPropertyAccessException("mShapes");
        }
        return mShapes;
    }
}
