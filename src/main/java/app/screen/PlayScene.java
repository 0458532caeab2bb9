/*
 * Loading screen that spreads the loading of a level over several updates while a progress bar
 * shows how far it has got. The static mode, set before construction, chooses the step count and
 * which loader update runs. Each update runs one step and advances step, and render fills the bar
 * by step/totalSteps with an animation at its edge. At the end, the built screen is stored in
 * ScreenManager.playScreen and the engine moves to state 9.
 */
package app.screen;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import sprites.ObjectFactory;
import app.stage.GameScene;
import app.stage.PlayLevelOne;
import app.stage.PlayLevelTwo;
import app.stage.Screen;
import app.stage.GameStage;
import app.resource.GameResources;
import app.overlay.Widget;
import com.engine.core.Engine;
import com.engine.core.GameUtil;
import com.engine.image.ImagePack;
import com.game.screens.ScreenManager;
import com.pub.Animation;
import com.pub.TextRenderer;
import game.play.Level;

public class PlayScene extends Widget {

	private int world;
	private int stage;
	public int step;
	/**
	 * Read by the constructor and by update, so it must be set before the scene is built. A value
	 * outside 0 to 3 keeps totalSteps at 5, and update then does nothing.
	 */
	public static byte mode = 0;
	/**
	 * Divisor for the progress bar, so it must stay above 0.
	 */
	public int totalSteps = 5;

	private String loadingText;

	private Animation animation;

	public PlayScene() {
        switch (mode) {
        case 0:
            totalSteps = 8;
            break;
        case 1:
            totalSteps = 2;
            break;
        case 2:
            totalSteps = 2;
            break;
        case 3:
            totalSteps = 2;
            break;
        }
        // Splits the global level number into a world and a stage, with Level.STAGES_PER_WORLD
        // stages in each world.
        world = Progress.currentLevel / Level.STAGES_PER_WORLD;
        stage = Progress.currentLevel % Level.STAGES_PER_WORLD;
        loadResources();
        // A caption from text table 3, picked by GameUtil.random(10), is drawn under the bar for
        // the whole load.
        loadingText = TextRenderer.getString(3, GameUtil.random(10));
	}

	public void update() {
        switch (mode) {
        case 0:
            loadRideStep();
            if (animation != null) {
                animation.update();
            }
            break;
        case 1:
            loadFirstLevelStep();
            break;
        case 2:
            loadSecondLevelStep();
            break;
        case 3:
            loadThirdLevelStep();
            break;
        }
	}

	public void render(Graphics graphics) {
        super.render(graphics);

        // Images 48 and 47 come from the ui_play sheet, which loadResources loads in the
        // constructor before any render.
        Image barBackground = GameResources.getPlayUiImage(48);
        Image barFill = GameResources.getPlayUiImage(47);
        int x, y;
        x = (Screen.width - barBackground.getWidth()) >> 1;
        y = 200;
        graphics.drawImage(barBackground, x, y, Graphics.LEFT | Graphics.TOP);
        // The filled bar is barFill cropped to step/totalSteps of its width. It multiplies before
        // dividing so early steps are not truncated to zero: width 160 at step 3 of 8 draws 60 px.
        graphics.drawRegion(barFill, 0, 0, barFill.getWidth() * step / totalSteps,
                barFill.getHeight(), Sprite.TRANS_NONE, x, y,
                Graphics.LEFT | Graphics.TOP);

        if (animation != null) {
            // The animation follows the end of the filled part, 2 px above the bar, and is
            // anchored by its bottom centre.
            animation.getSprite().setPosition(x + barFill.getWidth() * step / totalSteps, y - 2);
            animation.getSprite().setAnchor(Graphics.HCENTER | Graphics.BOTTOM);
            animation.getSprite().paint(graphics);
        }

        TextRenderer.drawText(16777215, 408121, graphics, loadingText, Screen.width / 2, y + 45,
                Graphics.HCENTER | Graphics.BOTTOM);
	}

	private void loadResources() {
        app.resource.GameResources.playUiSheet = ImagePack.load("ui_play", -1);
        // Stage 6 reuses the ride sprites of stage 5.
        GameResources.loadRideSprites(world, stage == 6 ? 5 : stage);
        selectAnimation();
	}

	private void selectAnimation() {
        // Worlds 0, 2 and 3 each use one set of sprites. World 1 switches sets from stage 3 on.
        if (world == 0) {
            animation = GameResources.getRideASprites();
        } else if (world == 1 && stage <= 2) {
            animation = GameResources.getRideBSprites();
        } else if (world == 1 && stage >= 3) {
            animation = GameResources.getRideCSprites();
        } else if (world == 2) {
            animation = GameResources.getRideDSprites();
        } else if (world == 3) {
            animation = GameResources.getMini03Sprites();
        }
        // Each chosen animation is set to action 1 before the first update or render.
        animation.setAction(1);
	}

	private void loadRideStep() {
        switch (step) {
        case 0:
            // The steps must run in this order, because step 1 writes stageData into the GameStage
            // built here.
            ScreenManager.playScreen = new GameStage(world, stage);
            break;
        case 1:
            ScreenManager.playScreen.stageData =
                    ObjectFactory.create(world, stage);
            break;
        case 2:
        case 3:
        case 4:
        case 5:
        case 6:
        case 7:
            // Steps 2 to 7 load resource types 0 to 5 for this world and stage.
            GameResources.loadByType(world, stage, step
                    - 2);
            break;
        }
        step++;
        // The cast relies on step 0 having stored a GameStage. A boss stage loads its boss last.
        if (step >= totalSteps) {
            GameResources.loadBossFrames();
            ((GameStage)ScreenManager.playScreen).start();
            Engine.changeState((byte) 9, (byte) 0);
        }
	}

	/**
	 * Mode 1: step 0 loads stage data 0, and step 1 builds PlayLevelOne and leaves. With
	 * totalSteps 2, the bar is drawn half full between the two steps.
	 */
	private void loadFirstLevelStep() {
        switch (step) {
        case 0:
            GameResources.loadStage(0);
            break;
        case 1:
            ScreenManager.playScreen = new PlayLevelOne();
            Engine.changeState((byte) 9, (byte) 0);
            break;
        }
        step++;
	}

	/**
	 * Mode 2 follows the same two steps, with stage data 1 and a GameScene.
	 */
	private void loadSecondLevelStep() {
        switch (step) {
        case 0:
            GameResources.loadStage(1);
            break;
        case 1:
            ScreenManager.playScreen = new GameScene();
            Engine.changeState((byte) 9, (byte) 0);
            break;
        }
        step++;
	}

	/**
	 * Mode 3 follows the same two steps, with stage data 2 and a PlayLevelTwo.
	 */
	private void loadThirdLevelStep() {
        switch (step) {
        case 0:
            GameResources.loadStage(2);
            break;
        case 1:
            ScreenManager.playScreen = new PlayLevelTwo();
            Engine.changeState((byte) 9, (byte) 0);
            break;
        }
        step++;
	}
}
