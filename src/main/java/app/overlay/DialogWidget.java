/*
 * Shows an end-of-stage overlay whose layout in render and key handling in handleFire are both
 * chosen by mode, which is set through setMode. Modes 0 and 1 also depend on findItemImage. When
 * the current world and stage have an item image, extra images are drawn and a second key opens an
 * ItemScene whose choice comes from chooseOption. Mode 0 confirms through confirmChoice, mode 1
 * restarts the level or advances Progress.level, mode 2 resets Progress.level, and mode 3 spends a
 * credit. The level, loss count, credits and progress are all read from shared static state.
 */
package app.overlay;

import app.Config;
import app.resource.GameResources;
import app.screen.Progress;
import app.screen.ChoiceScene;
import app.screen.ItemScene;
import app.stage.GameStage;
import com.engine.core.Engine;
import com.engine.core.GameUtil;
import com.game.screens.ScreenManager;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class DialogWidget extends Widget {
    /**
     * Selects one of four layouts and key handlers. Values outside 0 to 3 draw nothing and ignore
     * every key. It is 0 until setMode is called.
     */
    private int mode;

    /**
     * Written only by chooseOption and read when building an ItemScene. For a world/stage pair
     * that chooseOption does not map, the value from the last mapped pair (or 0) is kept.
     */
    private int choice;

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void render(Graphics g) {
        if (mode == 0) {
            Image tmpImg = GameResources.getPlayUiImage(26);
            // With a BOTTOM|LEFT anchor, y = centerY + height / 2 puts the bottom edge half a
            // height below center, so the panel is centered both ways. Modes 1 to 3 repeat this
            // placement.
            g.drawImage(tmpImg,
                    GameUtil.centerX - tmpImg.getWidth() / 2,
                    GameUtil.centerY + tmpImg.getHeight() / 2,
                    Graphics.BOTTOM | Graphics.LEFT);
            // A non-null item image switches to the taller layout: the header moves up 30 pixels
            // to make room, and the item and images 44 and 45 go at fixed coordinates.
            Image itemImage = findItemImage();
            if (itemImage != null) {
                tmpImg = GameResources.getPlayUiImage(20);
                // Anchor 36 is the same BOTTOM|LEFT combination written as a number.
                g.drawImage(tmpImg,
                        GameUtil.centerX - tmpImg.getWidth() / 2, GameUtil.centerY - 30,
                        36);

                // Anchor 33 is BOTTOM|HCENTER, so the item is centered on x 125 with its bottom at
                // y 162, and image 44 sits 20 pixels lower.
                g.drawImage(itemImage, 125, 162, 33);
                g.drawImage(GameResources.getPlayUiImage(44), 125, 182, 33);
                g.drawImage(GameResources.getPlayUiImage(45), 55, 215, 36);
                g.drawImage(GameResources.getPlayUiImage(25),
                        GameUtil.centerX + 25, 215,
                        Graphics.BOTTOM | Graphics.LEFT);
            } else {
                tmpImg = GameResources.getPlayUiImage(20);
                g.drawImage(tmpImg,
                        GameUtil.centerX - tmpImg.getWidth() / 2, GameUtil.centerY,
                        36);

                g.drawImage(GameResources.getPlayUiImage(25),
                        GameUtil.centerX + 25, 215,
                        Graphics.BOTTOM | Graphics.LEFT);
            }
        } else if (mode == 1) {
            // Mode 1 repeats the mode 0 layout with header 21 in place of 20, plus a right-hand
            // prompt chosen by the loss count.
            Image tmpImg = GameResources.getPlayUiImage(26);
            g.drawImage(tmpImg,
                    GameUtil.centerX - tmpImg.getWidth() / 2,
                    GameUtil.centerY + tmpImg.getHeight() / 2,
                    Graphics.BOTTOM | Graphics.LEFT);
            Image itemImage = findItemImage();
            if (itemImage != null) {
                tmpImg = GameResources.getPlayUiImage(21);
                g.drawImage(tmpImg,
                        GameUtil.centerX - tmpImg.getWidth() / 2, GameUtil.centerY - 30,
                        36);

                g.drawImage(itemImage, 125, 162, 33);
                g.drawImage(GameResources.getPlayUiImage(44), 125, 182, 33);
                g.drawImage(GameResources.getPlayUiImage(45), 55, 215, 36);
                // Image 23 shows below 3 losses and image 24 otherwise. handleFire branches
                // on the same loss count test.
                if (ScreenManager.playScreen.player.lossCount < 3) {
                    g.drawImage(GameResources
                            .getPlayUiImage(23), GameUtil.centerX + 30, 215,
                            36);
                } else {
                    g.drawImage(GameResources
                            .getPlayUiImage(24), GameUtil.centerX + 30, 215,
                            36);
                }
            } else {
                tmpImg = GameResources.getPlayUiImage(21);
                g.drawImage(tmpImg,
                        GameUtil.centerX - tmpImg.getWidth() / 2, GameUtil.centerY,
                        Graphics.BOTTOM | Graphics.LEFT);

                if (ScreenManager.playScreen.player.lossCount < 3) {
                    g.drawImage(GameResources
                            .getPlayUiImage(23), GameUtil.centerX + 30, 215,
                            36);
                } else {
                    g.drawImage(GameResources
                            .getPlayUiImage(24), GameUtil.centerX + 30, 215,
                            36);
                }
            }
        } else if (mode == 2) {
            // Mode 2 draws a fixed layout that reads no game state.
            g.drawImage(GameResources.getPlayUiImage(26),
                    GameUtil.centerX - GameResources.getPlayUiImage(26).getWidth() / 2,
                    GameUtil.centerY + GameResources.getPlayUiImage(26).getHeight() / 2, 36);
            g.drawImage(GameResources.getPlayUiImage(38),
                    GameUtil.centerX - GameResources.getPlayUiImage(38).getWidth() / 2,
                    GameUtil.centerY + GameResources.getPlayUiImage(38).getHeight() / 2, Graphics.BOTTOM | Graphics.LEFT);
            g.drawImage(GameResources
                    .getPlayUiImage(46), GameUtil.centerX + 30, 215, 36);
        } else if (mode == 3) {
            Image tmpImg = GameResources.getPlayUiImage(26);
            g.drawImage(tmpImg,
                    GameUtil.centerX - tmpImg.getWidth() / 2,
                    GameUtil.centerY + tmpImg.getHeight() / 2,
                    Graphics.BOTTOM | Graphics.LEFT);
            // Uses the same credits test as handleFire mode 3. Prompt 46 appears when a confirm
            // leads to state 10, and prompt 23 appears when a confirm spends a credit.
            if (Config.credits <= 0) {
                tmpImg = GameResources.getPlayUiImage(21);
                g.drawImage(tmpImg,
                        GameUtil.centerX - tmpImg.getWidth() / 2, GameUtil.centerY,
                        Graphics.BOTTOM | Graphics.LEFT);
                g.drawImage(GameResources
                        .getPlayUiImage(46), GameUtil.centerX + 30, 215, 36);
            } else {
                tmpImg = GameResources.getPlayUiImage(52);
                g.drawImage(tmpImg,
                        GameUtil.centerX - tmpImg.getWidth() / 2, GameUtil.centerY,
                        Graphics.BOTTOM | Graphics.LEFT);
                g.drawImage(GameResources
                        .getPlayUiImage(23), GameUtil.centerX + 30, 215, 36);
            }
        }
    }

    public void handleFire() {
        if (mode == 0) {
            // The item key is honoured only when findItemImage returns non-null, that is, on the
            // five world/stage pairs that have an item image.
            if (GameUtil.isPressed(0x10000)) {
                confirmChoice();
            } else if ((GameUtil.isPressed(0x8000)) &&
                    (findItemImage() != null)) {
                chooseOption();
                // A new ItemScene is built on every press, and this dialog stays in the widget
                // list beneath it.
                ItemScene itemScene = new ItemScene();
                itemScene.setChoice(choice);
                itemScene.show();
            }
        } else if (mode == 1) {
            if (GameUtil.isPressed(0x10000)) {
                // The restart path keeps Progress.level unchanged. With 3 or more losses the game
                // advances instead.
                if (ScreenManager.playScreen.player.lossCount < 3) {
                    GameStage playScreen = (GameStage) ScreenManager.playScreen;
                    // Effects and actors are cleared before restart, and the current level is set
                    // again on level. Lives are then reset to 3.
                    playScreen.effects.removeAllElements();
                    playScreen.actors.removeAllElements();
                    playScreen.level.setLevel(playScreen.level
                            .getLevel());
                    playScreen.player.lives = 3;
                    // restart runs while the overlay is still in the widget list, and the overlay
                    // is removed right after.
                    playScreen.restart();
                    removeFromScreen();
                } else {
                    // Progress.level is capped at 26: 25 becomes 26, and 26 stays 26.
                    if (Progress.level < 26) {
                        Progress.level += 1;
                    }
                    removeFromScreen();
                    Engine.changeState((byte) 10, (byte) 0);
                }
            } else if ((GameUtil.isPressed(0x8000)) &&
                    (findItemImage() != null)) {
                // As in mode 0, chooseOption runs before setChoice.
                chooseOption();
                ItemScene itemScene = new ItemScene();
                itemScene.setChoice(choice);
                itemScene.show();
            }
        } else if (mode == 2) {
            // Any of three keys confirms. All three are tested with isPressed.
            if ((GameUtil.isPressed(0x10000)) ||
                    (GameUtil.isPressed(32)) ||
                    (GameUtil.isPressed(16384))) {
                // Mode 2 resets Progress.level to 0 before leaving for state 4.
                Progress.level = 0;
                removeFromScreen();
                Engine.changeState((byte) 4, (byte) 0);
            }
        } else if (mode == 3) {
            if ((GameUtil.isPressed(0x10000)) ||
                    (GameUtil.isPressed(32)) ||
                    (GameUtil.isPressed(16384))) {
                // Credits are spent only when positive, so this path never takes them below 0.
                // With 1 credit, a confirm leaves 0 and goes to state 14, and the next mode 3
                // confirm goes to state 10.
                if (Config.credits > 0) {
                    Config.credits--;
                    removeFromScreen();
                    Engine.changeState((byte) 14, (byte) 0);
                } else {
                    removeFromScreen();
                    Engine.changeState((byte) 10, (byte) 0);
                }
            }
        }
    }

    /**
     * Maps the current level to an item image: (0,2) to 40, (0,5) to 39, (1,2) to 41, (1,5) to 42
     * and (2,2) to 43. Every other pair, including all of world 3 and stage 5 of world 2, falls
     * through to null. A null result hides the item images in render and disables the item key in
     * handleFire.
     */
    private Image findItemImage() {
        int world = ScreenManager.playScreen.level.world;
        int stage = ScreenManager.playScreen.level.stage;

        switch (world) {
            case 0:
                switch (stage) {
                    case 2: {
                        return (GameResources.getPlayUiImage(40));
                    }

                    case 5: {
                        return (GameResources.getPlayUiImage(39));
                    }
                }
                break;

            case 1:
                switch (stage) {
                    case 2: {
                        return (GameResources.getPlayUiImage(41));
                    }

                    case 5: {
                        return (GameResources.getPlayUiImage(42));
                    }
                }
                break;

            case 2:
                switch (stage) {
                    case 2: {
                        return (GameResources.getPlayUiImage(43));
                    }

                    case 5:
                        break;
                }
                break;

            case 3:
                switch (stage) {
                    case 2:
                        break;

                    case 5:
                        break;
                }
                break;
        }

        return (null);
    }

    /**
     * Must cover the same world/stage pairs as findItemImage, or choice is left stale. Mapping:
     * (0,2) to 0, (0,5) to 2, (1,2) to 3, (1,5) to 1, (2,2) to 4.
     */
    private void chooseOption() {
        // Reads world and stage at call time, so the choice matches the level that was current
        // when the item key was pressed.
        int world = ScreenManager.playScreen.level.world;
        int stage = ScreenManager.playScreen.level.stage;

        switch (world) {
            case 0:
                switch (stage) {
                    case 2: {
                        choice = 0;
                        break;
                    }

                    case 5: {
                        choice = 2;
                        break;
                    }
                }
                break;


            case 1:
                switch (stage) {
                    case 2: {
                        choice = 3;
                        break;
                    }

                    case 5: {
                        choice = 1;
                        break;
                    }
                }
                break;

            case 2:
                switch (stage) {
                    case 2: {
                        choice = 4;
                        break;
                    }
                }
                break;
        }
    }

    /**
     * Called by handleFire in mode 0. When Config.unlocked is false, it sets ChoiceScene.choice to
     * 0 and switches to state 18 with the overlay still registered. Otherwise it advances
     * Progress.level up to 26, removes the overlay and switches to state 10.
     */
    public void confirmChoice() {
        if (!Config.unlocked) {
            ChoiceScene.choice = 0;
            Engine.changeState((byte) 18, (byte) 0);
        } else {
            if (Progress.level < 26) {
                Progress.level += 1;
            }
            removeFromScreen();
            Engine.changeState((byte) 10, (byte) 0);
        }
    }
}
