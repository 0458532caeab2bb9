package app.actor.enemy;

import app.Actor;
import app.PlayerFigure;
import app.stage.GameScene;
import com.game.screens.ScreenManager;
import app.resource.GameResources;
import app.screen.FrameAnimation;

import javax.microedition.lcdui.Graphics;

/**
 * An enemy of the level. While placed it is one of the play screen's actors; activate() starts
 * it and isFinished() tells when it is done, so the level can put another in its place. Started,
 * it leaps up from where the level keeps it and falls back: thrown up at JUMP pixels a frame,
 * slowed by 1 a frame, it rises JUMP * (JUMP + 1) / 2 pixels, from below the view to past its top.
 * Touching the player on the way costs the second mini-game's session one life, once a leap.
 */
public class Enemy extends Actor {
    /**
     * Picture of the enemy, drawn centred on its position: image 4 of the second mini-game's pack.
     */
    public FrameAnimation sprite;
    private static final int JUMP = 26;
    private boolean active;
    /**
     * Height above the place the level keeps the enemy at, and the speed it rises at.
     */
    private int rise;
    private int speed;
    private boolean hit;

    public Enemy() {
        sprite = new FrameAnimation(this, GameResources.getMini02UiImage(4), 0, 0, 0);
    }

    /**
     * For the enemies of a level, which bring a figure of their own (game.play.Walker).
     */
    protected Enemy(FrameAnimation sprite) {
        this.sprite = sprite;
    }

    /**
     * Width of the enemy.
     */
    public int getWidth() {
        return sprite.frames[0].getWidth();
    }

    public void activate() {
        active = true;
        rise = 0;
        // rise grows by 26, 25, ... 1 to a peak of 351 on update 26, holds one frame, and is back
        // at 0 on update 53, which ends the leap.
        speed = JUMP;
        hit = false;
    }

    /**
     * The level sets posY each frame to the place it keeps the enemy at; the leap is drawn that
     * high above it.
     */
    public void update() {
        if (!active) {
            return;
        }
        rise += speed;
        speed--;
        // Never true on the first update: activate sets rise to 0 but speed to 26.
        if (rise <= 0) {
            reset();
            return;
        }
        // Only one rise above the level's place, because the level resets posY every frame; left
        // alone, posY would climb by the sum of all rises.
        posY -= rise;
        int width = getWidth();
        int height = sprite.frames[0].getHeight();
        PlayerFigure player = ScreenManager.playScreen.player;
        // hit allows one lost life a leap, however many frames the player stays inside the enemy.
        if (!hit && player.overlaps(posX - width / 2, posY - height / 2, width, height)) {
            hit = true;
            GameScene.session.onHit();
        }
    }

    public boolean isFinished() {
        return !active;
    }

    public void reset() {
        active = false;
        rise = 0;
    }

    public void paint(Graphics g) {
        if (visible) {
            g.drawImage(sprite.frames[0], screenX(), screenY(), Graphics.HCENTER | Graphics.VCENTER);
        }
    }
}
