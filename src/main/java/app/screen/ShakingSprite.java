/*
 * Moves one image in a straight line toward a target, clamps it there, and can add a short
 * vertical bob or a slide off the right edge. The owning CutsceneScreen sets the targets and
 * flags. Each update either moves and clamps or, while paused, slides right, and then runs one bob
 * tick if shaking is on. setShakeTick lets the owner reset the private bob counter so that a new
 * bob starts.
 */
package app.screen;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import com.engine.core.GameUtil;

class ShakingSprite
{
    Image image;
    int width;
    int height;
    int x;
    int y;
    int targetX;
    int targetY;
    /**
     * Compared with the four direction codes below. Any other value never moves and never arrives.
     */
    int direction;
    int directionRight;
    int directionLeft;
    int directionDown;
    int directionUp;
    boolean shaking;
    /**
     * Pixels moved per bob tick. shakeRange is the largest distance from targetY that a bob may
     * reach before y is snapped back.
     */
    int shakeStep;
    int shakeRange;
    int speed;
    boolean arrived;
    boolean paused;
    private int shakeTick;
    /**
     * Length of one bob in ticks. Once shakeTick reaches it, the bob stays over until the counter
     * is reset.
     */
    private int shakeDuration;
    private final CutsceneScreen owner;
    
    public ShakingSprite(CutsceneScreen owner, Image image, int direction)
    {
    	super();
    	this.owner = owner;
        this.image = null;
        width = 0;
        height = 0;
        x = 0;
        y = 0;
        targetX = 0;
        targetY = 0;
        this.direction = -1;
        directionRight = 0;
        directionLeft = 1;
        directionDown = 2;
        directionUp = 3;
        shaking = false;
        shakeStep = 1;
        shakeRange = 5;
        speed = 1;
        arrived = false;
        paused = false;
        shakeTick = 0;
        shakeDuration = 10;
        this.image = image;
        width = this.image.getWidth();
        height = this.image.getHeight();
        this.direction = direction;
    }
    
    public void paint(Graphics g)
    {
        g.drawImage(image, x, y, Graphics.TOP | Graphics.LEFT);
    }

    public void update()
    {
        // Moves first, then clamps to the target on the moving axis and sets arrived. Horizontal
        // movers also keep y at or below targetY.
        if(!paused)
        {
            move();
            if(direction == directionRight)
            {
                if(x > targetX)
                {
                    x = targetX;
                    arrived = true;
                }
                // Keeps a horizontal mover from rising above targetY.
                if(y < targetY)
                    y = targetY;
            } else
            if(direction == directionLeft)
            {
                if(x < targetX)
                {
                    x = targetX;
                    arrived = true;
                }
                if(y < targetY)
                    y = targetY;
            } else
            if(direction == directionDown)
            {
                if(y > targetY)
                {
                    y = targetY;
                    arrived = true;
                }
            } else
            if(direction == directionUp && y < targetY)
            {
                // An upward mover arrives once it passes above targetY, and it is snapped back to
                // it.
                y = targetY;
                arrived = true;
            }
        } else
        {
            // A paused sprite moves 10 px right per update until x is past the screen width.
            slideRight();
        }
        if(shaking)
            shake();
    }

    private void shake()
    {
        if(shakeTick == shakeDuration)
        {
            return;
        } else
        {
            shakeTick++;
            // Worked with duration 10 and step 1: ticks 1 to 4 raise y by 4, ticks 5 to 9 lower it
            // by 5, and tick 10 does nothing, so y ends 1 px below where the bob began. In each
            // half, y is snapped to targetY if it strays more than shakeRange from it.
            if(shakeTick < shakeDuration / 2)
            {
                y -= shakeStep;
                if(targetY - y > shakeRange)
                    y = targetY;
            } else
            if(shakeTick < shakeDuration)
            {
                y += shakeStep;
                if(y - targetY > shakeRange)
                    y = targetY;
            }
        }
    }
    
    private void move()
    {
        if(direction == directionRight)
        {
            x += speed;
        } else
        if(direction == directionLeft)
        {
            x -= speed;
        } else
        if(direction == directionDown)
        {
            y += speed;
        } else
        if(direction == directionUp)
            y -= speed;
    }

    private void slideRight()
    {
        if(x > GameUtil.screenWidth)
            return;
        x += 10;
    }

    /**
     * Sets the private bob counter from outside; 0 starts a new bob. Returns the value set.
     */
    static int setShakeTick(ShakingSprite sprite, int tick)
    {
        sprite.shakeTick = tick;
        return tick;
    }
}
