/*
 * Animates one image in a story sequence. Each update fades an overlay, optionally shakes the
 * image, steps it by speed in the owner's chosen direction, then clamps it at the target and
 * latches arrived. draw paints the image and then a colour-0 rectangle at the current alpha over
 * it, so alpha sets how much of the image shows. Owner code reads arrival through hasArrived.
 */
package app.screen;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class MovingSprite {
    Image image;
    int x;
    int y;
    public int targetX;
    public int targetY;
    public int direction;
    double speed;
    int width;
    int height;
    int alpha;
    boolean fadingOut;
    private boolean arrived;
    private int shakeCounter;
    boolean oscillating;
    int baseX;
    int baseY;
    private final StorySequence owner;

    public MovingSprite(StorySequence owner, Image image){
        super();
        this.owner = owner;
        this.image = null;
        this.x = 0;
        this.y = 0;
        this.targetX = 0;
        this.targetY = 0;
        this.direction = 0;
        this.speed = 1;
        this.width = 0;
        this.height = 0;
        this.alpha = 255;
        this.fadingOut = true;
        this.arrived = false;
        this.oscillating = false;
        this.baseX = 0;
        this.baseY = 0;
        this.image = image;
        width = this.image.getWidth();
        height = this.image.getHeight();
    }

    public void draw(Graphics g){
        g.drawImage(image, x, y, Graphics.TOP|Graphics.LEFT);
        com.pub.Drawing.fillAlphaRect(g, x, y, width, height, 0, alpha);
    }

    public void update(){
        // Alpha moves 3 per update, so a full fade from 255 takes 85 updates. It also snaps to its
        // end value as soon as x or y equals its target.
        if (this.fadingOut){
            this.alpha -= 3;
            if (this.alpha < 0 || this.x == this.targetX || this.y == this.targetY){
                this.alpha = 0;
            }
        }
        else {
            this.alpha += 3;
            if (this.alpha > 255 || this.x == this.targetX || this.y == this.targetY){
                this.alpha = 255;
            }
        }
        if (oscillating){
            oscillate();
        }
        move();
        // Clamping comes after the move, so the last step lands exactly on the target. With no
        // direction, the sprite jumps to targetY at once and counts as arrived. Nothing in this
        // class clears arrived after it is set.
        if (direction == StorySequence.getDirectionRight()){
            if (x > targetX) {
                x = targetX;
                arrived = true;
            }
        }
        else if (direction == StorySequence.getDirectionLeft()){
            if (x< targetX) {
                x = targetX;
                arrived = true;
            }
        }
        else if (direction == StorySequence.getDirectionUp()){
            if (y < targetY) {
                y = targetY;
                arrived = true;
            }
        }
        else if (direction == StorySequence.getDirectionNone()){
            y = targetY;
            arrived = true;
        }
    }

    // Shakes the sprite for ten frames, then restores its base position
    private void oscillate(){
        // The shake runs across the line of travel: x moves for upward motion and y for leftward
        // motion, and other directions do not shake. Offsets alternate -2 and +2, and every tenth
        // call restores the base position, so the cycle repeats while oscillating stays set.
        if (direction == StorySequence.getDirectionUp()){
            shakeCounter++;
            if(shakeCounter % 2 == 0){
                x += 2;
            }
            else {
                x -= 2;
            }
            if (shakeCounter == 10){
                shakeCounter = 0;
                x = baseX;
            }
        }
        else if (direction == StorySequence.getDirectionLeft()){
            shakeCounter++;
            if (shakeCounter % 2 == 0){
                y += 2;
            }
            else {
                y -= 2;
            }
            if (shakeCounter == 10){
                shakeCounter = 0;
                y = baseY;
            }
        }
    }

    private void move(){
        if (direction == StorySequence.getDirectionRight()){
            // speed is a double, and each sum is truncated to int.
            x = (int)(x+speed);
        }
        else if (direction ==  StorySequence.getDirectionLeft()){
            x = (int)(x-speed);
        }
        else if (direction == StorySequence.getDirectionUp()){
            y = (int)(y-speed);
        }
        else if (direction == StorySequence.getDirectionNone()){
        }
    }

    static boolean hasArrived(MovingSprite sprite) {
        return sprite.arrived;
    }
}
