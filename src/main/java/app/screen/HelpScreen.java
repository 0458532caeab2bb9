/*
 * Paints a background and three text labels, one just below the screen middle and two in the
 * bottom corners. Each update checks two keys: one clears saved data and calls the screen
 * handler's listener, and the other switches the engine to state 4.
 */
package app.screen;

import app.Persistence;
import app.overlay.Widget;
import com.engine.core.Engine;
import com.engine.core.GameUtil;
import com.game.screens.ScreenManager;
import com.pub.Drawing;
import com.pub.TextRenderer;

import javax.microedition.lcdui.Graphics;

public class HelpScreen extends Widget {
   public static void drawLabels(Graphics graphics) {
      graphics.setColor(16777215);
      graphics.drawString(TextRenderer.getString(6, 0), GameUtil.centerX, GameUtil.centerY + 2, 17);
      graphics.drawString(TextRenderer.getString(6, 1), 4, GameUtil.screenHeight - 4, 36);
      graphics.drawString(TextRenderer.getString(6, 2), GameUtil.screenWidth - 4, GameUtil.screenHeight - 4, 40);
   }

   public static void handleInput() {
      // The else-if lets only the first matching key act in an update.
      if(GameUtil.isPressed(32768)) {
         Persistence.clear();
         ScreenManager.handler.listener.onRepeat();
      }
      else if(GameUtil.isPressed(65536)) {
         Engine.changeState((byte)4, (byte)0);
      }
   }

   public void update() {
      super.update();
      handleInput();
   }

   public void render(Graphics graphics) {
      super.render(graphics);
      this.paintBackground(graphics);
      drawLabels(graphics);
   }

   public void paintBackground(Graphics graphics) {
      Drawing.fillBackground(graphics, 0);
   }
}
