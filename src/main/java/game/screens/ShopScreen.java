package game.screens;

import app.Config;
import app.overlay.Widget;
import app.resource.GameResources;
import app.screen.StorySequence;
import app.shop.CellRenderer;
import app.shop.Paginator;
import app.shop.ProductData;
import com.engine.core.Engine;
import com.engine.core.GameUtil;
import com.pub.TextRenderer;

import javax.microedition.lcdui.Graphics;

/**
 * State 12, reached from the rides (state 15): the products for sale on a Paginator, the one
 * selected described below them. Up and down pick, fire, 5 or the left soft key open its purchase
 * page (state 17), the back key returns to the rides.
 */
public class ShopScreen extends Widget implements CellRenderer {

    /**
     * Lines of text table 6 these screens draw: the shop, a bought product, the rides and the
     * catalog of more games.
     */
    static final int SHOP_TEXT = 20, BOUGHT_TEXT = 21, RIDES_TEXT = 22, CATALOG_TEXT = 23;

    /**
     * All products but 1: its purchase revives the hero of a level in play, so only play offers it.
     */
    private static final int[] offered = {0, 2, 3, 4, 5};
    /**
     * The row picked last, so a return from a purchase page finds it again.
     */
    private static int picked = 0;

    private final Paginator list;
    private Graphics graphics;

    public ShopScreen() {
        list = new Paginator(0, offered.length, 1, this);
        list.setArea(20, 52, 200, 4);
        // This goes back to the row from the last visit. picked is a row of offered, not a product
        // number.
        list.select(picked);
    }

    /**
     * Whether product n has been bought: for 0 the full game, 1 the hero, 2 to 5 the four pages.
     */
    public static boolean bought(int n) {
        switch (n) {
            case 0:
                return Config.unlocked;
            case 1:
                return Config.heroUnlocked;
            case 2:
                return Config.firstPageUnlocked;
            case 3:
                return Config.secondPageUnlocked;
            case 4:
                return Config.thirdPageUnlocked;
            // default also answers for any number other than 0 to 4, so 5 and anything out of
            // range read the fourth page.
            default:
                return Config.fourthPageUnlocked;
        }
    }

    public void update() {
        if (GameUtil.isPressed(4 | 1024)) {
            list.movePrevious(false);
        } else if (GameUtil.isPressed(256 | 2048)) {
            list.moveNext(false);
        } else if (GameUtil.isPressed(32 | 16384 | 32768)) {
            // The row is mapped to its product: row 1 is product 2, since product 1 is not
            // offered.
            PurchaseScreen.product = offered[list.getSelectedIndex()];
            Engine.changeState((byte) 17, (byte) 0);
        } else if (GameUtil.isPressed(65536)) {
            // Leaving this state keeps the shop pack for the purchase page, which releases it.
            GameResources.setShopUi(false);
            Engine.changeState((byte) 15, (byte) 0);
        }
        // The row is saved every update, including after a state change, so it survives the trip
        // to the purchase page and back.
        picked = list.getSelectedIndex();
    }

    public void render(Graphics g) {
        super.render(g);
        drawTitle(g, TextRenderer.getString(6, SHOP_TEXT));
        // drawCell gets no Graphics, so render keeps it here for the Paginator's callbacks.
        // drawCell works only during list.render.
        graphics = g;
        list.render();
        g.setColor(16777215);
        if (list.hasPrevious()) {
            // The up arrow shows when rows are hidden before the list and the down arrow when rows
            // are hidden after it.
            g.fillTriangle(120, 42, 114, 49, 126, 49);
        }
        if (list.hasNext()) {
            g.fillTriangle(120, 166, 114, 159, 126, 159);
        }
        // The description area is 200 wide and 98 high from y 176, below the down arrow at 159 to
        // 166.
        StorySequence.drawWrappedText(ProductData.descriptions[offered[list.getSelectedIndex()]], 20, 176,
                200, 98, 0, g, 16777215);
        drawSoftKeys(g, TextRenderer.getString(6, 1));
    }

    public void drawCell(int x, int y, int width, int height, int row, int column, boolean selected,
                         int pageFocus, int value) {
        Graphics g = graphics;
        // Image 10 goes behind the selected row and 9 behind the others. The text is centred
        // vertically, 8 in from each side.
        g.drawImage(GameResources.getShopUiImage(selected ? 10 : 9), x, y, Graphics.TOP | Graphics.LEFT);
        int middle = y + height / 2;
        TextRenderer.drawText(16777215, 8208152, g, ProductData.names[offered[row]], x + 8, middle,
                Graphics.LEFT | Graphics.VCENTER);
        // row is a row of offered, so it is mapped to a product before the bought check.
        if (bought(offered[row])) {
            TextRenderer.drawText(16776960, 8208152, g, TextRenderer.getString(6, BOUGHT_TEXT),
                    x + width - 8, middle, Graphics.RIGHT | Graphics.VCENTER);
        }
    }

    /**
     * The shop pack's title bar across the top, text centred on it.
     */
    static void drawTitle(Graphics g, String text) {
        // The bar is image 8 at the top-left corner, with its text centred at y 20.
        g.drawImage(GameResources.getShopUiImage(8), 0, 0, Graphics.TOP | Graphics.LEFT);
        TextRenderer.drawText(16777215, 8208152, g, text, GameUtil.centerX, 20,
                Graphics.HCENTER | Graphics.VCENTER);
    }

    /**
     * The left soft key's label (none when null) bottom left, "back" bottom right.
     */
    static void drawSoftKeys(Graphics g, String left) {
        // Pass null where fire does nothing, so no label offers it.
        if (left != null) {
            TextRenderer.drawText(16777215, 8208152, g, left, 0, GameUtil.screenHeight,
                    Graphics.BOTTOM | Graphics.LEFT);
        }
        // The back label is always drawn, flush with the bottom-right corner.
        TextRenderer.drawText(16777215, 8208152, g, TextRenderer.getString(6, 5), GameUtil.screenWidth,
                GameUtil.screenHeight, Graphics.BOTTOM | Graphics.RIGHT);
    }
}
