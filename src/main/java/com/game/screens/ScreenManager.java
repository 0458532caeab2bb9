/*
 * Drives the screens of the game from the numeric Engine.state. update and paint forward each tick
 * to the current screen widget or to playScreen in state 9; paint also covers state 0 by painting
 * mainMenu and state 13 by flushing the handler. Around a state switch, leaveState releases the
 * outgoing state's UI resources and clears its screen, enterState loads the incoming state's
 * resources and builds a new screen, and playStateMusic picks and starts that state's track. All
 * of these switch on Engine.state, so leaveState does its work only while Engine.state still holds
 * the outgoing state, and enterState and playStateMusic only once it holds the new one. The
 * instance methods are listener callbacks that either change state or pass text on to the shared
 * handler.
 */
package com.game.screens;

import com.engine.core.Engine;
import com.pub.FontLoader;
import com.service.client.model.Event;

import app.Config;
import app.Persistence;
import game.Profile;
import game.play.Level;
import app.resource.GameResources;
import game.play.PlayScreen;
import app.screen.CreditsScreen;
import game.screens.CatalogScreen;
import game.screens.ExitScreen;
import app.screen.HelpScreen;
import app.screen.ItemListScreen;
import app.screen.TiledMenuScreen;
import game.screens.PurchaseScreen;
import game.screens.RecordsScreen;
import app.screen.ChoiceScene;
import game.screens.ShopScreen;
import game.screens.SplashScreen;
import game.screens.StageSelectScreen;
import app.screen.CutsceneScreen;
import game.screens.UpgradeScreen;
import app.overlay.Widget;

import ui.events.EventHandler;
import ui.events.EventListener;
import ui.menu.MainMenu;

import javax.microedition.lcdui.Graphics;

public class ScreenManager implements EventListener {

    /**
     * Painted in state 0 only; update does nothing in that state.
     */
    public static MainMenu mainMenu = new MainMenu();
    /**
     * Widget of the current state for every state except 0, 1, 9 and 13. enterState assigns a new
     * one and leaveState sets it back to null for most states; of all the uses in update and
     * paint, only paint in state 2 checks it for null first.
     */
    public static Widget screen;
    public static final int[] slots = { -1, -1, -1, -1 };
    /**
     * Read only by leaveState when leaving state 9. A value of 0 destroys all game resources and
     * records the hero type, 1 to 3 unload stage 0 to 2, and any other value releases nothing
     * before playScreen is dropped.
     */
    public static byte subState = 0;
    /**
     * Music track chosen by playStateMusic; -1 means none.
     */
    public static int track = -1;
    public static int frameCount = 0;

    /**
     * Shared by the static and instance code alike. It is built around a new ScreenManager, and
     * the dialog, banner, alert, title, label, tip and caption callbacks forward to it.
     */
    public static final EventHandler handler = new EventHandler(new ScreenManager());

    /**
     * Takes the place of screen in state 9. leaveState sets it to null on every exit from state 9
     * except one to state 13, and the overlay methods and onMenuChoice dereference it.
     */
    public static PlayScreen playScreen;

    /**
     * Runs one tick of the current state. State 1 steps the boot sequence and state 9 updates
     * playScreen. States 0 and 13, like unknown values, do nothing, and every other state updates
     * screen.
     */
    public static void update() {
        switch (Engine.state) {
            case 0:
                break;
            case 1:
                advanceBoot();
                break;
            case 15:
            case 16:
            case 17:
            case 18:
            case 4:
                screen.update();
                break;
            case 5:
                screen.update();
                break;
            case 6:
                screen.update();
                break;
            case 3:
                screen.update();
                break;
            case 2:
                screen.update();
                break;
            case 7:
                screen.update();
                break;
            case 8:
                screen.update();
                break;
            case 9:
                playScreen.update();
                break;
            case 10:
                screen.update();
                break;
            case 11:
                screen.update();
                break;
            case 12:
                screen.update();
                break;
            case 14:
                screen.update();
                break;
            default:
                break;
        }
    }

    /**
     * Draws the current state: state 0 paints mainMenu, state 9 paints playScreen, state 13
     * flushes the handler instead of drawing, and state 1 draws nothing. Every other known state
     * renders screen.
     */
    public static void paint(Graphics g) {
        switch (Engine.state) {
            case 0:
                mainMenu.paint(g);
                break;

            case 5:
            case 15:
            case 16:
            case 17:
            case 18:
                screen.render(g);
                break;
            case 6:
                screen.render(g);
                break;
            case 2:
                if (screen != null) {
                    screen.render(g);
                }
                break;
            case 3:
                screen.render(g);
                break;
            case 7:
                screen.render(g);
                break;
            case 8:
                screen.render(g);
                break;
            case 9:
                playScreen.paint(g);
                break;
            case 10:
                screen.render(g);
                break;
            case 11:
                screen.render(g);
                break;
            case 12:
                screen.render(g);
                break;
            case 4:
                screen.render(g);
                break;
            case 13:
                handler.flush();
                break;
            case 14:
                screen.render(g);
                break;
        }
    }

    /**
     * Undoes the current state's setup before the switch to nextState, which is consulted only
     * when leaving state 9. Leaving states 0, 1, 2, 13 and 14 releases nothing and keeps screen,
     * and leaving 15 unloads the ride assets but also keeps screen.
     */
    public static void leaveState(byte nextState) {
        switch (Engine.state) {
            case 0:
                break;
            case 1:
                break;
            case 3:
                GameResources.setCoverUi(false);
                screen = null;
                break;
            case 2:
                break;
            case 4:
                GameResources.setSmokeUi(false);
                screen = null;
                break;
            case 5:
            case 6:
            case 7:
            case 8:
                screen = null;
                break;
            case 9:

                // With nextState 13 the play screen and its loaded level or mini-game assets are
                // kept. Every other nextState releases them and drops playScreen.
                if (nextState == 13) {
                    break;
                }
                switch (subState) {
                    case 0:
                        GameResources.destroyGameResources();
                        // The hero type is copied to Profile only when playScreen and its player
                        // both exist; otherwise Profile.heroType keeps its previous value.
                        if (playScreen != null && playScreen.player != null) {
                            byte heroType = playScreen.player.heroType;
                            // Types 3 and 4 are saved as 0, so leaving with type 4 stores 0 while
                            // type 2 is stored as 2.
                            if (heroType == 4
                                    || heroType == 3) {
                                heroType = 0;
                            }
                            Profile.heroType = heroType;
                        }
                        break;
                    case 1:
                        // subStates 1 to 3 unload only stage 0, 1 or 2 and skip both the full
                        // teardown and the hero save; for example subState 2 unloads stage 1.
                        GameResources.unloadStage(0);
                        break;
                    case 2:
                        GameResources.unloadStage(1);
                        break;
                    case 3:
                        GameResources.unloadStage(2);
                        break;
                }
                // Dropped on every exit except one to state 13, so update and paint in state 9
                // need a new playScreen assigned before they run again.
                playScreen = null;
                break;
            case 10:
                GameResources.setWorldUi(false);
                GameResources.destroyGameResources();
                screen = null;
                break;
            case 11:
                screen = null;
                break;
            case 12:
                screen = null;
                break;
            case 13:
                break;
            case 14:
                break;
            case 15:
                GameResources.unloadRideAll();
                break;
            case 16:
            case 17:
                GameResources.setShopUi(false);
                screen = null;
                break;
            case 18:
                GameResources.setFeeUi(false);
                screen = null;
                break;
        }
    }

    /**
     * Sets up Engine.state after a switch. It turns on the UI resource group the state uses, if
     * any, and assigns screen a newly built widget, so nothing from an earlier screen of the same
     * state carries over. States 0, 9, 11 and 13 build nothing, and state 1 only turns the cover
     * UI on.
     */
    public static void enterState() {
        switch (Engine.state) {
            case 0:
                break;
            case 1:
                GameResources.setCoverUi(true);
                break;
            case 3:
                screen = new CutsceneScreen();
                break;
            case 2:
                GameResources.setSmokeUi(true);
                screen = new SplashScreen();
                break;
            case 4:
                GameResources.setSmokeUi(true);
                screen = new ItemListScreen();
                break;
            case 5:
                screen = new TiledMenuScreen();
                break;
            case 6:
                screen = new HelpScreen();
                break;
            case 7:
                screen = new CreditsScreen();
                break;
            case 8:
                screen = new ExitScreen();
                break;
            case 10:
                GameResources.setWorldUi(true);
                screen = new StageSelectScreen();
                break;
            case 11:
                break;
            case 12:
                GameResources.setShopUi(true);
                screen = new ShopScreen();
                break;
            case 13:
                break;
            case 14:
                screen = new RecordsScreen();
                break;
            case 15:
                GameResources.loadRideAll();
                screen = new UpgradeScreen();
                break;
            case 16:
                screen = new CatalogScreen();
                break;
            case 17:
                GameResources.setShopUi(true);
                screen = new PurchaseScreen();
                break;
            case 18:
                GameResources.setFeeUi(true);
                screen = new ChoiceScene();
                break;
        }
    }

    /**
     * Initialises SpriteCache, then loads the font from the first entry of its pool. Any exception
     * is printed and swallowed, so initGame goes on even when the font fails to load.
     */
    public static void loadFont() {
        try {
            com.pub.SpriteCache.init();
            FontLoader.load(com.pub.SpriteCache.pool
                    .get(0));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ignored outside state 9, the only state in which playScreen is updated and painted;
     * hideOverlay below follows the same rule.
     */
    public static void showOverlay() {
        if (Engine.state == 9) {
            playScreen.setOverlay(true);
        }
    }

    public static void hideOverlay() {
        if (Engine.state == 9) {
            playScreen.setOverlay(false);
        }
    }

    public static void clearState() {
        switch (Engine.state) {
            case 0:
                break;
            case 1:
                break;
            case 3:
                break;
            case 2:
                break;
            case 4:
                break;
            case 5:
            case 6:
            case 7:
            case 8:
                break;
            case 9:
                break;
            case 10:
                break;
            case 11:
                break;
            case 12:
                break;
            case 13:
                break;
            case 14:
                break;
            case 15:
                break;
            case 16:

            case 17:
                break;
        }

    }

    /**
     * Sets track from Engine.state, then stops the music and starts track unless it is -1, as it
     * is for state 8. States without a case here (0, 1, 2, 11, 13 and 14) leave track as the
     * previous call set it, so that tune is started again.
     */
    public static void playStateMusic() {
        switch (Engine.state) {
            case 3:
                track = 0;
                break;
            case 4:
                track = 0;
                break;
            case 5:
            case 15:
            case 16:
            case 17:
            case 18:
                track = 0;
                break;
            case 6:
                track = 0;
                break;
            case 7:
                track = 0;
                break;
            case 8:
                track = -1;
                break;
            case 9:
                // in play the track depends on the world, a group of seven stages
                switch (StageSelectScreen.stage / Level.STAGES_PER_WORLD) {
                    case 0:
                        track = 0;
                        if (StageSelectScreen.stage == 0) {
                            track = 2;
                        }
                        if (StageSelectScreen.stage == 1) {
                            track = 1;
                        }
                        if (StageSelectScreen.stage == 3) {
                            track = 3;
                        }
                        if (StageSelectScreen.stage == 6) {
                            track = 1;
                        }
                        break;
                    case 1:
                        track = 1;
                        if (StageSelectScreen.stage == 13) {
                            track = 2;
                        }
                        break;
                    case 2:
                        track = 2;
                        if (StageSelectScreen.stage == 20) {
                            track = 3;
                        }
                        break;
                    case 3:
                        track = 3;
                        break;
                    default:
                        break;
                }
                break;
            case 10:
                track = 0;
                break;
            case 12:
                track = 0;
                break;
            default:
                break;
        }
        Engine.stopMusic();

        if (track != -1) {
            Engine.playMusic(track);
        }
    }

    /**
     * Called on each update tick in state 1. Step 0 initialises resources, step 1 switches to
     * state 2 with sub-state 0, and later steps do nothing. bootStep rises on every call, so the
     * two steps run on separate ticks.
     */
    public static void advanceBoot() {
        switch (Engine.bootStep) {
            case 0:
                Engine.initResources();
                break;
            case 1:
                Engine.changeState((byte) 2, (byte) 0);
                break;
            default:
                break;
        }

        Engine.bootStep++;
    }

    /**
     * loadFont is the call that initialises SpriteCache, and it comes before
     * SpriteCache.loadDefaults here. The switch to state 0 comes last, after drawing, the font and
     * the default sprites are set up.
     */
    public static void initGame() {
        com.pub.Drawing.init();
        loadFont();

        com.pub.SpriteCache.loadDefaults();

        Engine.changeState((byte) 0, (byte) 0);

    }

    /**
     * Writes on Engine.graphics rather than on a Graphics passed in, with the text's bottom-left
     * corner at (2, 318). drawFooter puts the bottom-right corner at (238, 318), so the two share
     * a baseline at opposite sides.
     */
    public void drawTitle(String label, int color) {
        Engine.graphics.setColor(color);
        Engine.graphics.drawString(label, 2, 318, Graphics.LEFT
                | Graphics.BOTTOM);
    }

    public void drawFooter(String label, int color) {
        Engine.graphics.setColor(color);
        Engine.graphics.drawString(label, 238, 318, Graphics.RIGHT
                | Graphics.BOTTOM);
    }

    public void onFocus(boolean state) {
    }

    /**
     * Cancel always leads to state 4, through onSelect.
     */
    public void onCancel() {
        onSelect((byte) 4);
    }

    /**
     * Goes back to Engine.previousState through a normal state change with sub-state 0.
     */
    public void onRepeat() {
        onSelect(Engine.previousState);
    }

    public void onEvent(Event event) {

    }

    public void onReset() {

    }

    /**
     * With state true the choice is applied: each of choices 0 to 5 updates Config and saves it at
     * once, and choice 1 also activates the player. With state false only choice 1 acts,
     * activating the player without unlocking anything. Choices outside 0 to 5 change nothing
     * before the state switch below.
     */
    public void onMenuChoice(boolean state, int choice) {
        if (state == true) {
            if (choice == 0) {
                // Choice 0 sets credits to exactly 2, clears livesLost and moves the selected
                // stage to 3.
                Config.credits = 2;
                Config.livesLost = 0;
                Config.unlocked = true;
                StageSelectScreen.stage = 3;
                Persistence.save();
            }
            if (choice == 1) {
                Config.heroUnlocked = true;
                playScreen.player.activate();
                Persistence.save();
            }
            if (choice == 2) {
                // Choices 2 and 5 add to the credits already held, so 3 credits become 8.
                Config.credits += 5;
                Config.firstPageUnlocked = true;
                Persistence.save();
            }
            if (choice == 3) {
                Config.secondPageUnlocked = true;
                Persistence.save();
            }
            if (choice == 4) {
                Config.thirdPageUnlocked = true;
                Persistence.save();
            }
            if (choice == 5) {
                Config.credits += 5;
                Config.fourthPageUnlocked = true;
                Persistence.save();
            }
        } else {
            if (choice == 1) {
                playScreen.player.activate();
            }
        }
        // Every choice but 0, unknown values included, goes back to play (state 9), or to the
        // page it was bought on when there is no play (the shop). Choice 0 sets the result
        // entry mode and returns to the previous state when true, otherwise to state 4.
        if (choice != 0) {
            Engine.changeState(playScreen != null ? (byte) 9 : Engine.previousState, (byte) 0);
        } else {
            ChoiceScene.choice = 1;
            Engine.changeState((state) ? Engine.previousState
                    : (byte) 4, (byte) 0);
        }

    }

    public void onKeyPressed(int key) {
        handler.setLevel(key);
    }

    /**
     * onCancel and onRepeat switch state through here, always with sub-state 0, while onMenuChoice
     * calls Engine.changeState directly.
     */
    public void onSelect(byte newState) {
        Engine.changeState(newState, (byte) 0);
    }

    /**
     * Dialogs use the handler's notice display; onNotice, by contrast, does nothing.
     */
    public void onDialog(int key, String text) {
        handler.showNotice(key, text);
    }

    public void onNotice(int key, int type, String text) {

    }

    public void onBanner(int key, int type, String text) {
        handler.showBanner(key, type, text);

    }

    public void onAlert(int key, String text) {
        handler.showAlert(key, text);
    }

    public void onMessage(String text) {
        handler.showTitle(text);
    }

    public void onLabel(int key, String text) {
        handler.showLabel(key, text);

    }

    public void onTip(int key, String text) {
        handler.showTip(key, text);

    }

    public void onCaption(int key, String text) {
        handler.showCaption(key, text);
    }

    public void onClose() {

    }

    public void onLayout(int key, int nextTimeLeft, int begin, int end,
                         int year, int r, boolean repeatLastTwice, int idx, int number) {

    }
}
