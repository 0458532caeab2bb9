package com.engine.core;

import app.Persistence;
import app.screen.Settings;
import com.game.screens.ScreenManager;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

/**
 * The game canvas and its loop. Each frame reads the keys into GameUtil's masks, runs
 * ScreenManager.update and paints through ScreenManager.paint.
 */
public class Engine extends GameCanvas implements Runnable {
    public static byte state;
    public static byte previousState;
    public static int bootStep;
    public static Graphics graphics;
    public static MIDlet midlet;

    private static final int FRAME_MILLIS = 50;
    private static Player player;
    /**
     * Key callbacks OR presses in here; frame() moves it to GameUtil.pressedKeys and zeroes it, so
     * each press is seen in exactly one frame, even if released before that frame.
     */
    private static int latchedKeys;
    /**
     * Volatile because stop() may run on another thread than the loop that reads it.
     */
    private static volatile boolean running;

    public Engine(MIDlet midlet) {
        // false keeps key events coming to keyPressed and keyReleased.
        super(false);
        Engine.midlet = midlet;
        setFullScreenMode(true);
    }

    public void start() {
        running = true;
        new Thread(this).start();
    }

    /**
     * Ends the loop and keeps what the game saves between runs.
     */
    public static void stop() {
        running = false;
        Persistence.save();
    }

    /**
     * Leaves the game, as the phone does when it closes the MIDlet.
     */
    public static void quit() {
        // stop() runs first, so the save happens before the MIDlet is destroyed.
        stop();
        midlet.notifyDestroyed();
    }

    /**
     * Boots into state 0, shows one frame of it, then hands over to the boot steps of state 1.
     */
    public void run() {
        graphics = getGraphics();
        bootStep = 0;
        ScreenManager.initGame();
        frame();
        changeState((byte) 1, (byte) 0);
        while (running) {
            long start = System.currentTimeMillis();
            frame();
            // Frames aim at 50 ms, 20 a second; a frame that ran over still sleeps 1 ms rather
            // than none.
            long rest = FRAME_MILLIS - (System.currentTimeMillis() - start);
            try {
                Thread.sleep(rest > 0 ? rest : 1);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private void frame() {
        // Copy and reset share the lock with keyPressed, so no press falls between them.
        synchronized (Engine.class) {
            GameUtil.pressedKeys = latchedKeys;
            latchedKeys = 0;
        }
        ScreenManager.update();
        // Counted after update and before paint, so paint sees a count one higher than update did.
        ScreenManager.frameCount++;
        ScreenManager.paint(graphics);
        flushGraphics();
    }

    protected void keyPressed(int keyCode) {
        int mask = keyMask(keyCode);
        synchronized (Engine.class) {
            latchedKeys |= mask;
            GameUtil.heldKeys |= mask;
            // Set to the raw code even for keys whose mask is 0.
            GameUtil.pendingAction = keyCode;
        }
    }

    protected void keyReleased(int keyCode) {
        synchronized (Engine.class) {
            // latchedKeys is left alone, so a quick press and release still reaches the next
            // frame.
            GameUtil.heldKeys &= ~keyMask(keyCode);
        }
    }

    /**
     * Digits 2, 8, 4, 6, 5 and the soft keys have masks of their own; the rest go by game action.
     */
    private int keyMask(int keyCode) {
        // Each mask is a single bit, so several keys combine in one int.
        switch (keyCode) {
            case KEY_NUM2:
                return 1024;
            case KEY_NUM8:
                return 2048;
            case KEY_NUM4:
                return 4096;
            case KEY_NUM6:
                return 8192;
            case KEY_NUM5:
                return 16384;
            // -6 and -7 are the soft keys.
            case -6:
                return 32768;
            case -7:
                return 65536;
        }
        try {
            switch (getGameAction(keyCode)) {
                case UP:
                    return 4;
                case DOWN:
                    return 256;
                case LEFT:
                    return 16;
                case RIGHT:
                    return 64;
                case FIRE:
                    return 32;
            }
        } catch (IllegalArgumentException e) {
            // not a key the device maps
        }
        // 0 matches no isPressed or isHeld test.
        return 0;
    }

    /**
     * Leaves the current state (which releases what it loaded), enters the new one and picks its
     * music.
     */
    public static void changeState(byte newState, byte arg) {
        // leaveState runs while state still holds the old state.
        ScreenManager.leaveState(newState);
        previousState = state;
        state = newState;
        ScreenManager.enterState();
        ScreenManager.playStateMusic();
    }

    /**
     * Boot step 0: the saved game is read back before any menu shows.
     */
    public static void initResources() {
        Persistence.load();
    }

    /**
     * A big-endian signed 16-bit value.
     */
    public static int readShort(byte[] data, int pos) {
        // Bytes 0xFF 0xFE give -2; bytes 0x01 0x00 give 256.
        return (short) (((data[pos] & 0xff) << 8) | (data[pos + 1] & 0xff));
    }

    /**
     * Loops track 0..3 from /music; nothing plays while sound is off or the handset has no player
     * for it.
     */
    public static void playMusic(int track) {
        if (!Settings.soundOn) {
            return;
        }
        try {
            player = Manager.createPlayer(Engine.class.getResourceAsStream("/music/" + track + ".mid"), "audio/midi");
            if (player != null) {
                // -1 loops until the player is stopped or closed.
                player.setLoopCount(-1);
                player.start();
            }
        } catch (Exception e) {
            // Any failure leaves no player, so pauseSound, resumeSound and stopMusic then do
            // nothing.
            player = null;
        }
    }

    public static void stopMusic() {
        if (player != null) {
            player.close();
            player = null;
        }
    }

    public static void pauseSound() {
        try {
            if (player != null) {
                player.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void resumeSound() {
        try {
            if (player != null) {
                player.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
