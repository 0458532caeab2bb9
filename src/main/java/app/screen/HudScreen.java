/*
 * Builds and draws the play-screen HUD from FrameAnimation objects: labels, a row of three
 * buttons, hint icons on them and two-digit score and bonus counters. The constructor lays all of
 * these out from screen size and image sizes. update picks each button's frame from the game's
 * state and from one of two Config flag sets, chosen by whether the play stage is wide. render
 * draws everything and shows score and bonus as two digits. While a Config flash flag is set,
 * render blinks the matching counter for 16 renders and then clears the flag.
 */
package app.screen;

import app.PlayerFigure;
import app.Config;
import app.resource.GameResources;
import app.stage.GameStage;
import com.game.screens.ScreenManager;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class HudScreen {
   private PlayerFigure game;

   private int screenWidth;
   private int screenHeight;

   private FrameAnimation[] topLabels = null;
   private FrameAnimation levelLabel = null;
   private FrameAnimation bonusLabel = null;
   public FrameAnimation[] bottomLabels = null;
   private FrameAnimation leftButton = null;
   private FrameAnimation centerButton = null;
   private FrameAnimation rightButton = null;
   private FrameAnimation[] scoreDigits = null;
   private FrameAnimation[] hintIcons= null;

   /**
    * Identity table: each entry equals its index, so imageIds[n] is play UI image n.
    */
   private static int[] imageIds = new int[] { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18 };

   private int scoreFlashTicks = 0;
   private int bonusFlashTicks = 0;
   private int blinkPhase = 0;

   public HudScreen(PlayerFigure game, int width, int height) {
      this.game = game;
      this.screenWidth = width;
      this.screenHeight = height;
      initLayout();
   }

   private void initLayout() {
      topLabels = new FrameAnimation[2];
      topLabels[0] = new FrameAnimation(this, GameResources.getPlayUiImage(imageIds[0]), 5, 8, 0);
      topLabels[1] = new FrameAnimation(this, GameResources.getPlayUiImage(imageIds[0]), topLabels[0].getX(), topLabels[0].getY() + 18, 0);
      // levelLabel sits 8 pixels above topLabels[0], at (5, 0), and bonusLabel sits 18 below it;
      // the score digits are placed from these two.
      levelLabel = new FrameAnimation(this, GameResources.getPlayUiImage(imageIds[1]), topLabels[0].getX(), topLabels[0].getY() - 8, 0);
      bonusLabel = new FrameAnimation(this, GameResources.getPlayUiImage(imageIds[2]), levelLabel.getX(), levelLabel.getY() + 18, 0);
      bottomLabels = new FrameAnimation[2];
      bottomLabels[0] = new FrameAnimation(this, GameResources.getPlayUiImage(imageIds[4]), 0, screenHeight - GameResources.getPlayUiImage(imageIds[4]).getHeight(), 0);
      bottomLabels[1] = new FrameAnimation(this, GameResources.getPlayUiImage(imageIds[5]), screenWidth - GameResources.getPlayUiImage(imageIds[4]).getWidth(), screenHeight - GameResources.getPlayUiImage(imageIds[4]).getHeight(), 0);
      Image[] images = new Image[3];

      for(int i = 0; i < 3; ++i) {
         images[i] = GameResources.getPlayUiImage(imageIds[6 + i]);
      }
      // The buttons form a centred row of equal-width images. With screen 240 and button width 40,
      // left starts at (240-120)/2 = 60, centre at (240-40)/2 = 100 and right at (240+40)/2 = 140.
      leftButton = new FrameAnimation(this, images, (screenWidth - images[0].getWidth() * 3) / 2, screenHeight - images[0].getHeight(), 0);
      for(int i = 0; i < 3; ++i) {
         images[i] = GameResources.getPlayUiImage(imageIds[9 + i]);
      }
      centerButton = new FrameAnimation(this, images, (screenWidth - images[0].getWidth()) / 2, screenHeight - images[0].getHeight(), 0);
      // rightButton gets six frames, images 12-17, and update chooses among frames 0, 1, 3 and 4.
      Image[] rightImages = new Image[6];
      for(int i = 0; i < 6; ++i) {
         rightImages[i] = GameResources.getPlayUiImage(imageIds[12 + i]);
      }
      rightButton = new FrameAnimation(this, rightImages, (screenWidth + images[0].getWidth()) / 2, screenHeight - images[0].getHeight(), 0);
      hintIcons= new FrameAnimation[3];
      // Hint icons share image 17 and sit on each button's position; render draws a fixed frame of
      // each.
      hintIcons[0] = new FrameAnimation(this, GameResources.getPlayUiImage(imageIds[17]), leftButton.getX(), leftButton.getY(), 3);
      hintIcons[1] = new FrameAnimation(this, GameResources.getPlayUiImage(imageIds[17]), centerButton.getX(), centerButton.getY(), 3);
      hintIcons[2] = new FrameAnimation(this, GameResources.getPlayUiImage(imageIds[17]), rightButton.getX(), rightButton.getY(), 3);
      scoreDigits= new FrameAnimation[6];
      // Each counter row has a fixed glyph at +20 (cells 0 and 3), with tens and units at +40 and
      // +50, all from the strip in image 3.
      scoreDigits[0] = new FrameAnimation(this, GameResources.getPlayUiImage(imageIds[3]), levelLabel.getX() + 20, levelLabel.getY() + 3, 11);
      scoreDigits[1] = new FrameAnimation(this, GameResources.getPlayUiImage(imageIds[3]), levelLabel.getX() + 40, levelLabel.getY() + 3, 11);
      scoreDigits[2] = new FrameAnimation(this, GameResources.getPlayUiImage(imageIds[3]), levelLabel.getX() + 50, levelLabel.getY() + 3, 11);
      scoreDigits[3] = new FrameAnimation(this, GameResources.getPlayUiImage(imageIds[3]), bonusLabel.getX() + 20, bonusLabel.getY() + 3, 11);
      scoreDigits[4] = new FrameAnimation(this, GameResources.getPlayUiImage(imageIds[3]), bonusLabel.getX() + 40, bonusLabel.getY() + 3, 11);
      scoreDigits[5] = new FrameAnimation(this, GameResources.getPlayUiImage(imageIds[3]), bonusLabel.getX() + 50, bonusLabel.getY() + 3, 11);
   }

   public void update() {
      // Both branches set frames the same way and differ only in reading the A or B set of Config
      // enable flags.
      if(((GameStage)ScreenManager.playScreen).isWide()) {
         // Centre button uses frame 0 when active, and frame 2 when the game is paused, the button
         // is disabled or gameState is 4.
         if (!game.paused && Config.centerEnabledA && game.gameState != 4) {
            centerButton.setFrame(0);
         } else {
            centerButton.setFrame(2);
         }

         // Left button uses frame 1 in gameState 3 and frame 0 otherwise, or frame 2 when disabled
         // or in gameState 4.
         if (Config.leftEnabledA && game.gameState != 4) {
            if (game.gameState == 3) {
               leftButton.setFrame(1);
            }

            else {
               leftButton.setFrame(0);
            }
         } else {
            leftButton.setFrame(2);
         }

         // Right button uses frame 1 in gameState 1, frame 3 in gameState 2 and frame 0 otherwise,
         // or frame 4 when disabled or in gameState 4.
         if (Config.rightEnabledA && game.gameState != 4) {
            if (game.gameState == 1) {
               rightButton.setFrame(1);
            }

            else if (game.gameState == 2) {
               rightButton.setFrame(3);
            }

            else {
               rightButton.setFrame(0);
            }
         } else {
            rightButton.setFrame(4);
         }
      }
      else {
         if (!game.paused && Config.centerEnabledB && game.gameState != 4) {
            centerButton.setFrame(0);
         } else {
            centerButton.setFrame(2);
         }

         if (Config.leftEnabledB && game.gameState != 4) {
            if (game.gameState == 3) {
               leftButton.setFrame(1);
            }

            else {
               leftButton.setFrame(0);
            }
         } else {
            leftButton.setFrame(2);
         }

         if (Config.rightEnabledB && game.gameState != 4) {
            if (game.gameState == 1) {
               rightButton.setFrame(1);
            }

            else if (game.gameState == 2) {
               rightButton.setFrame(3);
            }

            else {
               rightButton.setFrame(0);
            }
         } else {
            rightButton.setFrame(4);
         }
      }
   }

   public void render(Graphics graphics) {
      topLabels[0].draw(graphics);
      topLabels[1].draw(graphics);
      levelLabel.draw(graphics);
      bonusLabel.draw(graphics);
      bottomLabels[0].draw(graphics);
      bottomLabels[1].draw(graphics);
      leftButton.draw(graphics);
      centerButton.draw(graphics);
      rightButton.draw(graphics);

      hintIcons[0].drawFrame(0, graphics);
      hintIcons[1].drawFrame(2, graphics);
      hintIcons[2].drawFrame(1, graphics);

      // Frame 10 lies outside the 0-9 range used for digits, so these two cells always show the
      // same glyph.
      scoreDigits[0].drawFrame(10, graphics);
      scoreDigits[3].drawFrame(10, graphics);

      if (Config.flashScore) {
         // The flash lasts while scoreFlashTicks is 0..15, i.e. 16 renders. After that the flag
         // is cleared and the steady digits return.
         this.drawBlinkingDigits(graphics, 1, Config.scoreValue + ScreenManager.playScreen.stats.score);
         ++this.scoreFlashTicks;
         if (this.scoreFlashTicks > 15) {
            this.scoreFlashTicks = 0;
            Config.flashScore = false;
         }
      }
      else {
         // Only two digits are shown: 37 draws 3 and 7, while a total of 100 or more asks for a
         // tens frame of 10 or above.
         scoreDigits[1].drawFrame((Config.scoreValue + ScreenManager.playScreen.stats.score) / 10, graphics);
         scoreDigits[2].drawFrame((Config.scoreValue + ScreenManager.playScreen.stats.score) % 10, graphics);
      }

      // Same 16-render flash as the score, but ending it also resets blinkPhase. Both flashes
      // share that phase, so while both run it advances twice per render.
      if (Config.flashBonus) {
         this.drawBlinkingDigits(graphics, 4, Config.bonusValue + ScreenManager.playScreen.stats.bonus);
         ++this.bonusFlashTicks;
         if (this.bonusFlashTicks > 15) {
            this.bonusFlashTicks = 0;
            this.blinkPhase = 0;
            Config.flashBonus = false;
         }
      }
      else {
         scoreDigits[4].drawFrame((Config.bonusValue + ScreenManager.playScreen.stats.bonus) / 10, graphics);
         scoreDigits[5].drawFrame((Config.bonusValue + ScreenManager.playScreen.stats.bonus) % 10, graphics);
      }
   }

   private void drawBlinkingDigits(Graphics graphics, int index, int value) {
      ++this.blinkPhase;
      // Digits appear only when blinkPhase % 6 is 4 or 5, which is 2 of every 6 calls; at phases
      // 1-3 and 0 nothing is drawn.
      if (this.blinkPhase % 6 > 3) {
         this.scoreDigits[index].drawFrame(value / 10, graphics);
         this.scoreDigits[index + 1].drawFrame(value % 10, graphics);
      }
      else if (this.blinkPhase % 6 > 0) {
         return;
      }
   }
}
