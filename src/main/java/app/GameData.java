package app;

import app.resource.GameResources;
import com.pub.Drawing;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Score and lives of one mini-game session. The HUD images and the score are static, so the win
 * screen can still read them after the session is replaced. Each second of play scores one point
 * for every life left.
 */
public class GameData {
    private static final int START_LIVES = 3;
    /**
     * Frames in a second of play (the engine runs at 20 frames a second).
     */
    private static final int SECOND = 20;

    /**
     * Play UI images 0 to 3: the score label 0, the lives label 1, the label 2 over the score
     * and the 11-column digit sheet 3, whose column 10 goes between a label and its number.
     */
    public static Image[] hudImages;
    /**
     * Size of the digit sheet, hudImages[3].
     */
    public static int sheetWidth;
    public static int sheetHeight;
    public static int score;
    /**
     * Last score of each mini-game.
     */
    public static int firstMiniGameScore;
    public static int secondMiniGameScore;
    public static int thirdMiniGameScore;

    /**
     * Lives start full only in a new GameData; GameStage.restart builds one each time.
     */
    public int lives = START_LIVES;
    public int bonus;
    /**
     * Items collected.
     */
    public int items;
    /**
     * Frames played.
     */
    private int time;

    public GameData() {
        // Every session reloads the static images and sheet size, so the last session built
        // decides what the win screen draws.
        hudImages = new Image[4];
        for (int i = 0; i < hudImages.length; i++) {
            hudImages[i] = GameResources.getPlayUiImage(i);
        }
        sheetWidth = hudImages[3].getWidth();
        sheetHeight = hudImages[3].getHeight();
    }

    public int getItemCount() {
        return items;
    }

    public void onHit() {
        lives--;
    }

    /**
     * One frame of play.
     */
    public void tick() {
        time++;
        // One point per life each 20 frames: with 3 lives, 60 frames of play add 9.
        if (time % SECOND == 0) {
            score += lives;
        }
    }

    /**
     * Adds the score of the won game to the points the player has earned.
     */
    public void recordResult(PlayerFigure player) {
        // Adds the static score on every call, so one call per won game keeps points right.
        Config.points += score;
    }

    /**
     * Lives and score in the top-left corner, each a label, column 10 of the digit sheet and the
     * number.
     */
    public void render(Graphics g) {
        drawCount(g, hudImages[1], 5, lives);
        // The score row starts one lives-label height below the lives row.
        drawCount(g, hudImages[0], 5 + hudImages[1].getHeight(), score);
    }

    private void drawCount(Graphics g, Image label, int y, int value) {
        // Eleven equal columns: a 132-pixel sheet gives 12-pixel digits, and column 10 starts at
        // source x 120.
        int digitWidth = sheetWidth / 11;
        g.drawImage(label, 5, y, Graphics.TOP | Graphics.LEFT);
        int x = 5 + label.getWidth();
        Drawing.drawRegion(g, hudImages[3], x, y, digitWidth * 10, 0, digitWidth, sheetHeight, 0);
        Drawing.drawNumber(g, hudImages[3], x + digitWidth, y, digitWidth, value);
    }
}
