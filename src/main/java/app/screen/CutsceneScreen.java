/*
 * Plays an intro in which five ShakingSprite panels slide in over a solid background. A five-step
 * state machine decides which sprites are updated and painted. The last step also restarts shakes
 * on three panels in a repeating 150-update cycle. Once sprite 4's x passes the right screen edge,
 * a blinking prompt appears, and any pending action saves through Persistence and switches the
 * engine to state 4.
 */
package app.screen;

import app.Persistence;
import app.overlay.Widget;
import app.resource.GameResources;
import com.engine.core.Engine;
import com.engine.core.GameUtil;
import com.pub.TextRenderer;

import javax.microedition.lcdui.Graphics;

public class CutsceneScreen extends Widget {
    private int state = 0;
    private int stateTicks = 0;
    private int phase = 0;
    private int sequenceTicks = 0;

    private int blinkCounter;
   /**
    * Slots 0-3 take cover images 0-3. Slot 4 takes menu image 2 and is built after the loop, which
    * is why the loop stops one short.
    */
   private ShakingSprite[] sprites = new ShakingSprite[5];
   private int[] spriteDirections = new int[] { 2, 0, 1, 3, 0 };

   public CutsceneScreen() {
      for(int i = 0; i < this.sprites.length - 1; ++i) {
         this.sprites[i] = new ShakingSprite(this, GameResources.getCoverUiImage(i), this.spriteDirections[i]);
      }

      this.sprites[4] = new ShakingSprite(this, GameResources.getMenuUiImage(2), this.spriteDirections[4]);
      // Sprite 0 drops from above to the top, and 1 and 2 come in from the left and right along
      // the bottom. Sprite 3 rises from below the screen to the top. Sprite 4 enters from the left
      // with its bottom 5 pixels below the screen edge.
      this.sprites[0].y = -this.sprites[0].height;
      this.sprites[0].targetY = 0;
      this.sprites[0].speed = 10;
      this.sprites[1].x = -this.sprites[1].width;
      this.sprites[1].targetX = 0;
      this.sprites[1].y = GameUtil.screenHeight - this.sprites[1].height;
      this.sprites[1].targetY = GameUtil.screenHeight - this.sprites[1].height;
      this.sprites[1].speed = 14;
      this.sprites[1].shakeRange = 3;
      this.sprites[2].x = GameUtil.screenWidth + this.sprites[1].width / 2;
      this.sprites[2].targetX = GameUtil.screenWidth - this.sprites[2].width;
      this.sprites[2].y = GameUtil.screenHeight - this.sprites[2].height;
      this.sprites[2].targetY = GameUtil.screenHeight - this.sprites[2].height;
      this.sprites[2].speed = 14;
      this.sprites[2].shakeRange = 3;
      this.sprites[3].y = GameUtil.screenHeight;
      this.sprites[3].targetY = 0;
      this.sprites[3].speed = 20;
      this.sprites[3].shakeRange = 3;
      this.sprites[4].x = -this.sprites[4].width;
      this.sprites[4].targetX = 0;
      this.sprites[4].y = GameUtil.screenHeight - this.sprites[4].height + 5;
      this.sprites[4].speed = 20;
      this.sprites[4].shakeRange = 4;
   }

   private void drawSprites(Graphics graphics) {
      // Sprites painted later appear on top, so 1 covers 2, and 4 is drawn over everything in the
      // last state.
      switch(this.state) {
      case 0:
         this.sprites[0].paint(graphics);
         break;
      case 1:
         this.sprites[0].paint(graphics);
         this.sprites[2].paint(graphics);
         this.sprites[1].paint(graphics);
         break;
      case 2:
         this.sprites[0].paint(graphics);
         this.sprites[2].paint(graphics);
         this.sprites[1].paint(graphics);
         break;
      case 3:
         this.sprites[0].paint(graphics);
         this.sprites[3].paint(graphics);
         this.sprites[2].paint(graphics);
         this.sprites[1].paint(graphics);
         break;
      case 4:
         this.sprites[0].paint(graphics);
         this.sprites[3].paint(graphics);
         this.sprites[2].paint(graphics);
         this.sprites[1].paint(graphics);
         this.sprites[4].paint(graphics);
      }

   }

   private void updateState() {
      switch(this.state) {
      case 0:
         this.sprites[0].update();
         if (this.sprites[0].arrived) {
            ++this.state;
            this.stateTicks = 0;
         }
         break;
      case 1:
         this.sprites[0].update();
         this.sprites[2].update();
         this.sprites[1].update();
         ++this.stateTicks;
         // The counter rises before the test, so > 20 keeps state 1 for 21 updates. State 2 lasts
         // 5 updates and state 3 lasts 21 the same way.
         if (this.stateTicks > 20) {
            ++this.state;
            this.stateTicks = 0;
         }
         break;
      case 2:
         this.sprites[0].update();
         this.sprites[2].update();
         this.sprites[1].update();
         ++this.stateTicks;
         if (this.stateTicks > 4) {
            ++this.state;
            this.stateTicks = 0;
         }
         break;
      case 3:
         this.sprites[0].update();
         this.sprites[3].update();
         this.sprites[2].update();
         this.sprites[1].update();
         ++this.stateTicks;
         if (this.stateTicks > 20) {
            ++this.state;
            this.stateTicks = 0;
         }
         break;
      case 4:
         this.sprites[0].update();
         this.sprites[3].update();
         this.sprites[2].update();
         this.sprites[1].update();
         this.sprites[4].update();
         ++this.stateTicks;
         // stateTicks restarts after sprite 4 is paused, so once it has arrived the pause is set
         // again every 41 updates.
         if (this.sprites[4].arrived && this.stateTicks > 40) {
            this.sprites[4].paused = true;
            this.stateTicks = 0;
         }

         // Once sprite 3 has arrived: after 60 updates sprite 3 shakes, after 60 more sprite 1,
         // after 30 more sprite 2, then the cycle starts again.
         if (this.sprites[3].arrived) {
            ++this.sequenceTicks;
            switch(this.phase) {
            case 0:
               if (this.sequenceTicks == 60) {
                  ShakingSprite.setShakeTick(this.sprites[3], 0);
                  this.sequenceTicks = 0;
                  this.phase = 1;
               }
               break;
            case 1:
               if (this.sequenceTicks == 60) {
                  ShakingSprite.setShakeTick(this.sprites[1], 0);
                  this.sequenceTicks = 0;
                  this.phase = 2;
               }
               break;
            case 2:
               if (this.sequenceTicks == 30) {
                  ShakingSprite.setShakeTick(this.sprites[2], 0);
                  this.sequenceTicks = 0;
                  this.phase = 0;
               }
               break;
            default:

            }
         }
      }
   }

   public void update() {
      super.update();
      this.updateState();
      this.handleFire();
   }

   public void handleFire() {
      if(this.sprites[4].x > GameUtil.screenWidth) {
         // blinkCounter cycles 0..19, and render shows the prompt while it is below 10: 10 updates
         // on, then 10 off.
         this.blinkCounter = (this.blinkCounter + 1) % 20;
         if(GameUtil.pendingAction != 0) {
            // pendingAction is cleared before the state change so this method does not act on the
            // same value again.
            GameUtil.pendingAction = 0;
            Engine.changeState((byte)4, (byte)0);
            Persistence.save();
         }
      }
   }


   public void render(Graphics graphics) {
      super.render(graphics);
      this.paintBackground(graphics);
      this.drawSprites(graphics);
      if(this.sprites[4].x > GameUtil.screenWidth && this.blinkCounter < 10) {
         TextRenderer.drawText(16777215, 0, graphics, TextRenderer.getString(6, 12), GameUtil.centerX, GameUtil.screenHeight - 20, 33);
      }

   }

   private void paintBackground(Graphics graphics) {
      graphics.setColor(1951228);
      graphics.fillRect(0, 0, GameUtil.screenWidth, GameUtil.screenHeight);
   }

}
