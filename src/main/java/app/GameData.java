package app;

import app.resource.GameResources;
import com.pub.Drawing;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Score and lives of one mini-game session. The HUD images and the score are static, so the win
 * screen can still read them after the session is replaced.
 */
public class GameData {
    private static final int START_LIVES = 3;

    /**
     * Play UI images 0 to 3: labels 0 to 2 and the 11-column digit sheet 3.
     */
    public static Image[] frames;
    /**
     * Size of the digit sheet, frames[3].
     */
    public static int sheetWidth;
    public static int sheetHeight;
    public static int score;
    /**
     * Last score of each mini-game: savedScoreA the first, lastScore the second, savedScoreB the
     * third.
     */
    public static int savedScoreA;
    public static int lastScore;
    public static int savedScoreB;

    public int lives = START_LIVES;
    public int bonus;
    /**
     * Items collected.
     */
    public int items;
    /**
     * Frames played.
     */
    public int time;
    /**
     * Score kept by recordResult.
     */
    public int result;

    public GameData() {
        frames = new Image[4];
        for (int i = 0; i < frames.length; i++) {
            frames[i] = GameResources.getPlayUiImage(i);
        }
        sheetWidth = frames[3].getWidth();
        sheetHeight = frames[3].getHeight();
    }

    public int getItemCount() {
        return items;
    }

    public void onHit() {
        lives--;
    }

    public void tick() {
        time++;
    }

    public void recordResult(Actor2 player) {
        result = score;
    }

    /**
     * Draws the running score in the top-left corner.
     */
    public void render(Graphics g) {
        Drawing.drawNumber(g, frames[3], 5, 5, sheetWidth / 11, score);
    }
}
