/*
 * Draws a credits screen: a scrolling two-tone tile backdrop under a row of band images, then a
 * title, ten lines of credit text from a scroll cursor, a filled dot at the right edge and a
 * footer label. update advances the scroll and reads keys, while tick only advances the scroll.
 * One key leaves the screen. Two others move the cursor one line per update while held, clamped to
 * 0..maxCursor.
 */
package app.screen;

import app.overlay.Widget;
import app.resource.GameResources;
import com.engine.core.Engine;
import com.engine.core.GameUtil;
import com.pub.TextRenderer;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class CreditsScreen extends Widget {

    private int tileIndex = 17;
   private Image tileImage = GameResources.getMenuUiImage(this.tileIndex);
   private int tileHeight;
   private int tileWidth;
   private int rowsVisible;
   private int colsVisible;
   private int screenWidth;
   private int scrollOffset;
   private int offsetY;
   private int offsetX;
   Image bandImage;
   private int scrollWrap;
   private int cursor;
   private static int maxCursor;

   public CreditsScreen() {
      this.tileHeight = this.tileImage.getHeight();
      this.tileWidth = this.tileImage.getWidth();
      this.rowsVisible = GameUtil.screenHeight / this.tileHeight;
      this.colsVisible = GameUtil.screenHeight / this.tileWidth;
      this.screenWidth = GameUtil.screenWidth;
      this.scrollOffset = 0;
      this.offsetY = 0;
      this.offsetX = 0;
      this.bandImage = null;
      this.scrollWrap = 0;
      this.cursor = 0;
   }

   private void drawBackground(Graphics graphics) {
      int column;
      int row;
      // bandImage doubles as scratch for every image drawn here. Only whole bands are drawn:
      // screenWidth / band width rounds down, so a partial band at the right edge is left out.
      for(this.bandImage = GameResources.getMenuUiImage(20), column = 0; column < this.screenWidth / this.bandImage.getWidth(); ++column) {
         graphics.drawImage(this.bandImage, column * this.bandImage.getWidth(), 0, 0);
      }

      // Two passes place tiles at even/even and odd/odd cell positions. Loops start at -n+1 so
      // tiles left of and above the origin can scroll into view as x shifts left and y shifts
      // down.
      for(column = -this.rowsVisible + 1; column < this.rowsVisible; ++column) {
         for(row = -this.colsVisible + 1; row < this.colsVisible; ++row) {
            // Parity picks image tileIndex or tileIndex+1: (0,0) gives 1^1 = 0, image 17, and
            // (1,0) gives 0^1 = 1, image 18.
            int variant = (column + 1 & 1) ^ (row + 1 & 1);
            this.bandImage = GameResources.getMenuUiImage(this.tileIndex + variant);
            graphics.drawImage(this.bandImage, 2 * column * this.tileWidth - this.scrollOffset + this.offsetX, 2 * row * this.tileHeight + this.scrollOffset + this.offsetY, 20);
         }
      }

      for(column = -this.rowsVisible + 1; column < this.rowsVisible; ++column) {
         for(row = -this.colsVisible + 1; row < this.colsVisible; ++row) {
            int variant = (column + 1 & 1) ^ (row + 1 & 1);
            this.bandImage = GameResources.getMenuUiImage(this.tileIndex + variant);
            graphics.drawImage(this.bandImage, (2 * column + 1) * this.tileWidth - this.scrollOffset + this.offsetX, (2 * row + 1) * this.tileHeight + this.scrollOffset + this.offsetY, 20);
         }
      }

   }

   private void advanceScroll() {
      ++this.scrollOffset;
      // scrollWrap is always 0 here, so the scroll resets every 2*tileWidth updates, for example
      // every 32 updates with 16-pixel tiles.
      if(this.scrollOffset - this.scrollWrap >= 2 * this.tileWidth) {
         this.scrollOffset = 0;
         this.scrollWrap = this.scrollOffset;
      }

   }

   private void drawCredits(Graphics g) {
      TextRenderer.drawText(16777215, 8208152, g, TextRenderer.getString(6, 10), GameUtil.screenWidth / 2, 13 * GameUtil.centerY / 80, 3);
      g.setColor(7555602);
      // The dot moves 7 pixels per cursor step, from centerY/2 at 0 to centerY/2 + 196 at
      // maxCursor 28.
      g.fillArc(GameUtil.screenWidth - 8, GameUtil.centerY / 2 + 7 * this.cursor, 8, 8, 0, 360);

      // Reads strings cursor through cursor+9 of group 2, 20 pixels apart, so maxCursor 28 reaches
      // string 37.
      for(int line = 0; line < 10; ++line) {
         TextRenderer.drawText(16777215, 8208152, g, TextRenderer.getString(2, this.cursor + line), GameUtil.centerX / 8, GameUtil.centerY / 2 + 20 * line, 20);
      }

      TextRenderer.drawText(16777215, 8208152, g, TextRenderer.getString(6, 5), GameUtil.screenWidth, GameUtil.screenHeight, 40);
   }

   public void handleFire() {
      // One else-if chain: the first matching key wins, so only one action happens per update.
      if(GameUtil.isPressed(65536)) {
         if(Engine.state == 9) {
             removeFromScreen();
         } else {
          Engine.changeState((byte)4, (byte)0);
         }

      } else if(GameUtil.isHeld(1028)) {
         --this.cursor;
         if(this.cursor < 0) {
            this.cursor = 0;
         }

      } else if(GameUtil.isHeld(2304)) {
         ++this.cursor;
         if(this.cursor > maxCursor) {
            this.cursor = maxCursor;
         }

      }
   }

   public void update() {
      super.update();
      this.advanceScroll();
      this.handleFire();
   }

   public void tick() {
      this.advanceScroll();
   }

   public void render(Graphics graphics) {
      super.render(graphics);
      this.drawBackground(graphics);
      this.drawCredits(graphics);
   }

   static {
      maxCursor = 2 * 7 + 14;
   }
}
