package ui.events;

import app.screen.ItemListScreen;
import app.screen.StorySequence;
import app.shop.ProductData;
import app.shop.SmsSender;
import com.game.screens.ScreenManager;
import com.engine.core.Engine;
import com.engine.core.GameUtil;
import com.pub.TextRenderer;

import javax.microedition.lcdui.Graphics;

/**
 * Buys products (ProductData) by text message and shows the messages of the game service. A
 * purchase runs in state 13, where ScreenManager paints by calling flush: request(n) first shows
 * product n for the player to confirm, dispatch(n) sends its message at once (the caller's page was
 * the confirmation). When SmsSender has answered and the player has read the outcome, the listener
 * gets onMenuChoice(paid, n), which applies a paid product and leaves state 13.
 */
public class EventHandler {

    public final EventListener listener;

    /**
     * request runs idle -> asking -> sending -> answered -> idle. dispatch skips asking, and
     * cancelling from asking returns to idle.
     */
    private static final int idle = 0, asking = 1, sending = 2, answered = 3;
    private int phase = idle;
    private int product;
    /**
     * False in the frame a request comes in, so the key that made it does not also confirm it.
     */
    private boolean keysTaken;

    private int level;
    private String title;
    private String notice;

    public EventHandler(EventListener listener) {
        this.listener = listener;
    }

    /**
     * Product 1 revives the hero of the level in play (ScreenManager.onMenuChoice activates it),
     * so outside play it is not sold and both calls ignore it.
     */
    private static boolean forSale(int n) {
        return n != 1 || ScreenManager.playScreen != null;
    }

    public void request(int n) {
        if (!forSale(n)) {
            return;
        }
        product = n;
        phase = asking;
        // The first frame in state 13 then only marks the keys taken.
        keysTaken = false;
        Engine.changeState((byte) 13, (byte) 0);
    }

    public void dispatch(int n) {
        if (!forSale(n)) {
            return;
        }
        product = n;
        // The phase is already sending before state 13 first paints, so no confirmation page is
        // shown.
        send();
        Engine.changeState((byte) 13, (byte) 0);
    }

    private void send() {
        phase = sending;
        SmsSender.send(ProductData.smsAddresses[product], ProductData.smsPayloads[product]);
    }

    /**
     * Paints the purchase under way and takes its keys: fire, 5 or the left soft key confirm or
     * close, the right soft key cancels the request.
     */
    public void flush() {
        Graphics g = Engine.graphics;
        g.setColor(0);
        g.fillRect(0, 0, GameUtil.screenWidth, GameUtil.screenHeight);
        // Read once a frame; the asking and answered phases both use it.
        boolean ok = GameUtil.isPressed(32) || GameUtil.isPressed(16384) || GameUtil.isPressed(32768);
        TextRenderer.drawText(16777215, 8208152, g, ProductData.names[product], GameUtil.centerX, 40,
                Graphics.HCENTER | Graphics.VCENTER);
        if (phase == asking) {
            StorySequence.drawWrappedText(ProductData.descriptions[product], 24, 80, 192, 140, 0, g, 16777215);
            listener.drawTitle(TextRenderer.getString(6, 1), 16777215);
            listener.drawFooter(TextRenderer.getString(6, 2), 16777215);
            if (!keysTaken) {
                keysTaken = true;
            } else if (ok) {
                send();
            } else if (GameUtil.isPressed(65536)) {
                // A cancel reaches the listener as an unpaid outcome, the same as a failed
                // purchase.
                phase = idle;
                listener.onMenuChoice(false, product);
            }
        } else if (phase == sending) {
            TextRenderer.drawText(16777215, g, ProductData.sendingStatus[product], GameUtil.centerX,
                    GameUtil.centerY, Graphics.HCENTER | Graphics.BASELINE);
            // -1 means no answer yet. Any other answer ends the wait, but only 1 counts as paid.
            if (SmsSender.sendStatus != -1) {
                phase = answered;
            }
        } else if (phase == answered) {
            boolean paid = SmsSender.sendStatus == 1;
            StorySequence.drawWrappedText(paid ? ProductData.successMessages[product]
                    : ProductData.failureMessages[product], 24, 140, 192, 56, 0, g, 16777215);
            listener.drawTitle(TextRenderer.getString(6, 1), 16777215);
            if (ok) {
                phase = idle;
                listener.onMenuChoice(paid, product);
            }
        }
    }

    /**
     * Draws over the home menu the last title and notice the service sent.
     */
    public void drawOverlay(Graphics g) {
        if (title != null) {
            TextRenderer.drawText(16777215, 8208152, g, title, GameUtil.centerX, 4,
                    Graphics.HCENTER | Graphics.TOP);
        }
        if (notice != null) {
            TextRenderer.drawText(16777215, 8208152, g, notice, GameUtil.centerX, 24,
                    Graphics.HCENTER | Graphics.TOP);
        }
    }

    /**
     * Hands the promotion page to the phone, then shows the catalog of more games (state 16).
     */
    public void showMoreGames() {
        // The visit is counted even when the phone cannot open the page.
        ItemListScreen.visitCount++;
        openMoreGames();
        Engine.changeState((byte) 16, (byte) 0);
    }

    /**
     * Hands the promotion page of more games to the phone's browser.
     */
    public void openMoreGames() {
        try {
            // platformRequest can throw when the phone cannot handle the link. It is caught so the
            // state change still happens.
            Engine.midlet.platformRequest(ItemListScreen.promoUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The last key the service reported; nothing reads it yet.
     */
    public void setLevel(int key) {
        level = key;
    }

    public void showTitle(String text) {
        title = text;
    }

    public void showAlert(int key, String text) {
        // Every show call except showTitle overwrites the one notice, whatever its key or type:
        // the last one wins.
        notice = text;
    }

    public void showBanner(int key, int type, String text) {
        notice = text;
    }

    public void showCaption(int key, String text) {
        notice = text;
    }

    public void showLabel(int key, String text) {
        notice = text;
    }

    public void showNotice(int key, String text) {
        notice = text;
    }

    public void showTip(int key, String text) {
        notice = text;
    }
}
