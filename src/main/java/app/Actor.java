package app;

import sprites.ObjectFactory;

import javax.microedition.lcdui.Graphics;

/**
 * Something placed in a scene. posX and posY are scene coordinates; an actor is drawn relative to
 * the camera of the scene it belongs to. The base keeps the position and draws nothing.
 */
public class Actor {
    /**
     * Scene coordinates: screenX and screenY take off the camera at paint time, so moving the
     * camera never changes these.
     */
    public int posX;
    public int posY;
    protected boolean visible = true;
    /**
     * Scene whose camera this actor is drawn through. Null draws at posX, posY unchanged.
     */
    public ObjectFactory scene;

    public void setPosition(int x, int y) {
        posX = x;
        posY = y;
    }

    /**
     * The base never reads visible; each subclass's paint decides whether to honour it.
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void update() {
    }

    public void paint(Graphics g) {
    }

    /**
     * posX on screen: minus the scene camera's x.
     */
    protected int screenX() {
        return scene == null ? posX : posX - scene.getCameraX();
    }

    protected int screenY() {
        return scene == null ? posY : posY - scene.getCameraY();
    }
}
