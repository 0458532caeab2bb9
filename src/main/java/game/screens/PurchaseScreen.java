package game.screens;

import app.overlay.Widget;
import app.resource.GameResources;
import app.screen.StorySequence;
import app.shop.ProductData;
import com.engine.core.Engine;
import com.engine.core.GameUtil;
import com.game.screens.ScreenManager;
import com.pub.TextRenderer;

import javax.microedition.lcdui.Graphics;

/**
 * State 17: the purchase page of the product the shop picked, which serves as the confirmation:
 * fire, 5 or the left soft key send its message (ScreenManager.handler.dispatch, state 13, which
 * comes back here), the back key returns to the shop (state 12). A product bought already only
 * says so.
 */
public class PurchaseScreen extends Widget {

    /**
     * This is static so the shop can set it before the state change. It indexes ProductData.names
     * and descriptions.
     */
    public static int product = 0;

    public void update() {
        // Back is checked first and wins over fire.
        if (GameUtil.isPressed(65536)) {
            Engine.changeState((byte) 12, (byte) 0);
        } else if (GameUtil.isPressed(32 | 16384 | 32768) && !ShopScreen.bought(product)) {
            ScreenManager.handler.dispatch(product);
        }
    }

    public void render(Graphics g) {
        super.render(g);
        ShopScreen.drawTitle(g, ProductData.names[product]);
        g.drawImage(GameResources.getShopUiImage(14), 10, 56, Graphics.TOP | Graphics.LEFT);
        // The description is wrapped into a box 196 wide and 140 high at (22, 68), over image 14.
        StorySequence.drawWrappedText(ProductData.descriptions[product], 22, 68, 196, 140, 0, g, 16777215);
        boolean bought = ShopScreen.bought(product);
        if (bought) {
            TextRenderer.drawText(16776960, 8208152, g, TextRenderer.getString(6, ShopScreen.BOUGHT_TEXT),
                    GameUtil.centerX, 256, Graphics.HCENTER | Graphics.VCENTER);
        }
        // Once the product is bought there is no left label, as fire does nothing then.
        ShopScreen.drawSoftKeys(g, bought ? null : TextRenderer.getString(6, 1));
    }
}
