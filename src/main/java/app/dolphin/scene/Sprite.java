/*
 * Base sprite holding position, size and mode, with an edge-inclusive hit test and empty setup
 * hooks for subclasses.
 */
package app.dolphin.scene;

public class Sprite {
    public int posX;
    public int posY;
    public int width;
    public int height;
    public int mode;

    public boolean containsPoint(int x, int y) {
        return x >= posX && x <= posX + width && y >= posY && y <= posY + height;
    }

    public void setupUp() {

    }

    public void setupDown() {

    }
}
