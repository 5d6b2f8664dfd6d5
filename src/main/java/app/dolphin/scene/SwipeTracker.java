/*
 * Follows one touch pointer's movement, counting updates that move it more than two pixels and
 * recording the last vertical step.
 */
package app.dolphin.scene;

public final class SwipeTracker {
    public int pointerId = 444444;
    public int streak;
    public int delta;
    public boolean moved;
    public int lastX;
    public int lastY;
    public int moveCount;
    public Sprite mShape;

    public final Sprite getShape() {
        return mShape;
    }

    public final void setShape(Sprite shape) {
        mShape = shape;
    }

    /**
     * Only a move over 2 px on an axis updates lastX or lastY, so slow drift adds up until it
     * passes the threshold: lastY 100 with currentY 104 gives delta 4, then 102 gives delta 0 and
     * lastY stays 104. moveCount rises at most once per call.
     */
    public final void update(int currentX, int currentY) {
        if (currentX < lastX) {
            if (lastX - currentX > 2) {
                lastX = currentX;
                moved = true;
            }
        } else if (currentX > lastX && currentX - lastX > 2) {
            lastX = currentX;
            moved = true;
        }
        if (currentY < lastY) {
            if (lastY - currentY > 2) {
                delta = -(lastY - currentY);
                lastY = currentY;
                moved = true;
            } else {
                delta = 0;
            }
        } else if (currentY > lastY) {
            if (currentY - lastY > 2) {
                delta = currentY - lastY;
                lastY = currentY;
                moved = true;
            } else {
                delta = 0;
            }
        } else {
            delta = 0;
        }
        if (moved) {
            moveCount++;
            moved = false;
        }
    }

    /**
     * lastX and lastY are left as they are, so the caller must seed them before the next update().
     */
    public final void reset() {
        pointerId = 444444;
        streak = 0;
        moveCount = 0;
        delta = 0;
        moved = false;
    }
}
