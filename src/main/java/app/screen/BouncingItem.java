package app.screen;

import app.resource.GameResources;
import com.engine.core.GameUtil;
import com.pub.AnimatedSprite;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class BouncingItem {
   AnimatedSprite smoke;
   Image image;
   int imageHeight;
   int x;
   int y;
   int groundY;
   int velocity;
   boolean bouncing;
   public boolean visible;
   private int frame;
   boolean landed;
   private final ItemListScreen owner;

   public BouncingItem(ItemListScreen owner, Image image, int index, int itemWidth) {
      this.owner = owner;
      this.smoke = null;
      this.image = null;
      this.imageHeight = 0;
      this.x = 0;
      this.y = 0;
      this.groundY = GameUtil.screenHeight - 10;
      this.velocity = 20;
      this.bouncing = false;
      this.visible = false;
      this.landed = false;
      this.image = image;
      this.imageHeight = image.getHeight();
      // The shift binds after the subtraction, so this centres one item width, and the next line
      // steps it over by index. Example: screen 240, item 40, index 2 gives 100, then 100 + 80 -
      // 10 = 170.
      this.x = GameUtil.screenWidth - itemWidth >> 1;
      this.x += index * itemWidth - 10;
      this.smoke = GameResources.getSmokeSprites();
      this.smoke.frames[0].setVisible(false);
      this.smoke.setAnchor(33);
   }

   public void paint(Graphics graphics) {
      // Smoke is drawn ahead of the visibility check and before the image, so the image is painted
      // over it.
      if(this.bouncing) {
         this.smoke.draw(graphics, this.x, this.groundY);
         if(this.smoke.getPlayer().isFinished()) {
            this.bouncing = false;
         }
      }

      if(!this.visible) {
         return;
      }

      graphics.drawImage(this.image, this.x, this.y, 36);
   }

   public void update() {
      if(!this.visible) {
         return;
      }

      // frame is tested before shakeOwner increments it, so the shake runs for exactly ten updates
      // after landing.
      if(this.landed && this.frame < 10) {
         this.shakeOwner();
      }

      this.applyVelocity();
      if(this.bounce()) {
         this.bouncing = true;
         this.smoke.restart();
      } else {
         this.smoke.animate();
      }

   }

   /**
    * Alternates +6 and -6 on the owner's scrollY each update. On the 10th update it is forced back
    * to 0, and the jitter stops.
    */
   private void shakeOwner() {
      ++this.frame;
      if(this.frame % 2 == 0) {
         ItemListScreen.addScrollY(this.owner, 6);
      } else {
         ItemListScreen.subtractScrollY(this.owner, 6);
      }

      if(this.frame == 10) {
         ItemListScreen.setScrollY(this.owner, 0);
      }

   }

   private void applyVelocity() {
       this.y += this.velocity;
   }

   /**
    * Returns true on each update where y is at or below groundY, until the item has landed.
    */
   private boolean bounce() {
      if(this.y >= this.groundY && !this.landed) {
         // Integer halving with a sign flip: from 20, successive hits give -10, 5, -2, 1, then 0.
         // Only at 0 does the item snap to groundY and count as landed.
         if(Math.abs(this.velocity) > 0) {
             this.velocity = 0 - this.velocity / 2;
            if(Math.abs(this.velocity) < 1) {
                this.velocity = 0;
                this.y = this.groundY;
                this.landed = true;
            }
         }

         return true;
      } else {
         return false;
      }
   }
}
