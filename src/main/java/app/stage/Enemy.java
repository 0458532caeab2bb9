package app.stage;

import app.actor.Bullet;
import app.resource.GameResources;

/**
 * Enemy of the first mini-game. It keeps its place in the scene, so it falls down the view as the
 * view climbs. It leaves the scene when it hits the player or once it is below the view, and then
 * lowers the level's count of live enemies.
 */
public class Enemy extends Bullet {
    private final PlayLevelOne screen;

    public Enemy(PlayLevelOne screen) {
        super(GameResources.getMini01EnemySprite());
        this.screen = screen;
    }

    public void update() {
        super.update();
        // The hit is tested before the below-view check, so an enemy touching the player as it
        // leaves still counts.
        if (screen.player.overlaps(posX - getWidth() / 2, posY - getHeight(), getWidth(), getHeight())) {
            screen.onBulletHit(this);
            // Only one of the two branches runs, so the live count drops once for the update that
            // removes the enemy.
            leave();
        } else if (posY - getHeight() > scene.getCameraY() + Screen.screenHeight) {
            leave();
        }
    }

    private void leave() {
        scene.removeSprite(this);
        PlayLevelOne.decreaseLiveCount(screen);
    }
}
