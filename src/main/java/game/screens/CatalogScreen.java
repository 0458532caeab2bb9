package game.screens;

import app.overlay.Widget;
import app.resource.GameResources;
import app.shop.ProductData;
import com.engine.core.Engine;
import com.engine.core.GameUtil;
import com.game.screens.ScreenManager;
import com.pub.TextRenderer;

import javax.microedition.lcdui.Graphics;

/**
 * State 16: the catalog of more games (ProductData.gameNames and productInfo), over the shop pack.
 * The home menu's "more games" and the ending (TextSequenceScreen) lead here. Up and down pick a
 * game, fire, 5 or the left soft key hand its page to the phone's browser, the back key returns
 * home (state 4).
 */
public class CatalogScreen extends Widget {

    private int selected = 0;

    public CatalogScreen() {
        // ScreenManager releases the shop pack on leaving this state but does not load it here.
        GameResources.setShopUi(true);
        // the ending, which leads here, draws from the start pack
        if (GameResources.startUiSheet != null) {
            GameResources.setStartUi(false);
        }
    }

    public void update() {
        // The else-if chain acts on at most one key per update.
        int count = ProductData.gameNames.length;
        if (GameUtil.isPressed(4 | 1024)) {
            // The selection is clamped at both ends with no wrap: with three games it stays
            // between 0 and 2.
            selected = Math.max(selected - 1, 0);
        } else if (GameUtil.isPressed(256 | 2048)) {
            selected = Math.min(selected + 1, count - 1);
        } else if (GameUtil.isPressed(32 | 16384 | 32768)) {
            ScreenManager.handler.openMoreGames();
        } else if (GameUtil.isPressed(65536)) {
            Engine.changeState((byte) 4, (byte) 0);
        }
    }

    public void render(Graphics g) {
        super.render(g);
        ShopScreen.drawTitle(g, TextRenderer.getString(6, ShopScreen.CATALOG_TEXT));
        for (int i = 0; i < ProductData.gameNames.length; i++) {
            // Rows are 86 apart from y 48. Row 2 starts at 220, with its name at 224 and its first
            // info line at 244.
            int y = 48 + i * 86;
            // Image 13 goes behind the selected row and 12 behind the others.
            g.drawImage(GameResources.getShopUiImage(i == selected ? 13 : 12), 10, y, Graphics.TOP | Graphics.LEFT);
            TextRenderer.drawText(16776960, 8208152, g, ProductData.gameNames[i][0], 20, y + 4, 0);
            // Info lines are 17 apart, so a fifth line would start at 92, past the next row's top.
            for (int line = 0; line < ProductData.productInfo[i].length; line++) {
                TextRenderer.drawText(16777215, g, ProductData.productInfo[i][line], 28, y + 24 + line * 17, 0);
            }
        }
        ShopScreen.drawSoftKeys(g, TextRenderer.getString(6, 1));
    }
}
