package sprites;

import com.engine.core.GameUtil;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Sprite that moves left, or up when vertical, by speed on one of every frameDelay + 1 updates,
 * and respawns at random once it has fully left the view.
 */
public class MovingSprite
{
    private final ObjectFactory scene; //scene reference
    byte type; //sprite type
    int width;	//width
    int height;	//height
    int x; //x position
    int y; //y position
    int speed;
    boolean vertical; //is moving vertically
    int frameCounter;
    byte frameDelay;  //frames to wait between moves
    Image image; //sprite image
    int minY; //min y when respawning
    int maxY; //max y when respawning

    //constructor
    public MovingSprite(ObjectFactory scene, Image img, int width, int height, byte type)
    {
        image = null;
        // Starts at -500,-500, far outside a view at offset 0, so paint skips it until update
        // respawns it.
        x = -500;
        y = -500;
        vertical = false;
        frameCounter = 0;
        frameDelay = 0;

        this.scene = scene;
        this.image = img;
        this.width = width;
        this.height = height;
        this.type = type;
    }

    //update movement with screen offset
    public void update(int offsetX, int offsetY)
    {
        if(this.image == null) return; //we are nonexistent, return

        // With frameDelay n the sprite moves on one call in n + 1. A delay of 0 moves it on every
        // call.
        if(frameCounter < frameDelay) //skip frames to slow down movement
        {
            frameCounter++;
            return;
        }

        if(vertical)
            y -= speed;
        else
            x -= speed;

        frameCounter = 0;  //reset counter

        //if off screen, respawn at random
        if(vertical)
        {
            // Respawn waits until the sprite is fully above the view, then happens on only a small
            // random share of moves, which staggers reappearances.
            if(y <= offsetY - height && GameUtil.random(0, 200) <= 1)
            {
                // Multiplying before dividing keeps precision. Example: width 40, random 500 gives
                // offsetX - 20 + 40 = offsetX + 20. The range is offsetX - width/2 to offsetX +
                // 3*width/2.
                x = offsetX - width/2 + 2 * width * GameUtil.random(0, 1000) / 1000;
                y = 450;
            }
        }
        else
        {
            if(x <= offsetX - width && GameUtil.random(0, 200) <= 1)
            {
                x = offsetX + GameUtil.screenWidth;
                // Example: minY 100, maxY 300, random 250 gives 100 + 200*250/1000 = 150.
                y = minY + (maxY - minY ) * GameUtil.random(0, 1000) / 1000;
            }
        }
    }

    //paint
    public void paint(Graphics g, int offsetX, int offsetY)
    {
        if(image == null) return;  //we are nonexistent, return
        if(x <= offsetX - width || y <= offsetY - height) return; //we are not on screen, return
        g.drawImage(image, x - offsetX, y - offsetY, 0);
    }

    //setters
    public void setSpeed(int speed) { this.speed = speed; }
    public void setRange(int min, int max) { minY = min; maxY = max; }
    public void setVertical(boolean vertical) { this.vertical = vertical; }
    public void setFrameDelay(byte frameDelay) { this.frameDelay = frameDelay; }

    //getters
    public byte getType() { return type; }
}
