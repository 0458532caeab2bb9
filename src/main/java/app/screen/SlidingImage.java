/*
 * Centres an image horizontally and, once visible, moves it down by speed each update until its
 * bottom edge reaches targetY.
 */
package app.screen;

import com.engine.core.GameUtil;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class SlidingImage {
   Image image;
   int height;
   int x;
   int y;
   public int targetY;
   int speed;
   public boolean visible;
   private final OwnerScreen owner;

   public SlidingImage(OwnerScreen owner, Image image, int index) {
      this.owner = owner;
      this.image = null;
      this.height = 0;
      this.x = 0;
      this.y = 0;
      this.targetY = 0;
      this.speed = 20;
      this.visible = false;
      this.image = image;
      this.height = image.getHeight();
      this.x = GameUtil.screenWidth - image.getWidth() >> 1;
      // Stacks the owner's n items as a vertically centred block with index 0 lowest. Example:
      // n=3, height 40 and screen 320 give 120 + 100 - index*40, so bottoms land at 220, 180 and
      // 140.
      this.targetY = OwnerScreen.getItems(owner).length * this.height + (GameUtil.screenHeight - OwnerScreen.getItems(owner).length * this.height >> 1) - index * this.height;
   }

   public void paint(Graphics g) {
      if(!this.visible) {
         return;
      }

       g.drawImage(this.image, this.x, this.y, 36);
   }

   public void update() {
      if(!this.visible) {
         return;
      }

      if(this.y != this.targetY) {
          this.y += this.speed;
         // Clamps any overshoot; an image starting below its target snaps up to it.
         if(this.y > this.targetY) {
            this.y = this.targetY;
         }
      }

   }
}
