/*
 * Shows a paged text panel for one of four items, chosen with the left and right keys, along with
 * buttons that act on the chosen item. The constructor loads the UI images and turns the shop UI
 * on. Each frame, update runs handleFire, which moves the selection, scrolls pages and, on fire,
 * calls activateItem. render draws the frame, the item marker, the current page through
 * drawPageText and the two buttons. updateEnabled recomputes the shared enabled flag on each
 * selection change, from the play stage's mode and checkpoint and from Config's read and unlocked
 * flags; removeFromScreen turns the shop UI off again.
 */
package app.screen;

import app.PlayerFigure;
import app.Config;
import app.resource.GameResources;
import app.overlay.Widget;
import app.stage.GameStage;
import app.stage.Screen;
import com.engine.core.GameUtil;
import com.game.screens.ScreenManager;
import com.pub.Sprite;
import com.pub.TextRenderer;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class TextPageScreen extends Widget {

    /**
     * icons holds five shop UI images: index 0 is drawn as the centered frame and index 1 as the
     * selection marker. buttons holds the enabled, disabled and right-hand button images in slots
     * 1, 2 and 0.
     */
    private Image[] icons = null, buttons = null;
    /**
     * selected is kept in 0 to itemCount - 1 by prevItem and nextItem, but setSelected does not
     * range-check it; it picks the text entry read from TextRenderer group 5 and the marker
     * position.
     */
    private int selected = 0, itemCount = 4;

    /**
     * Assigned only by setOverlayShown(true), so render can draw it only after that call.
     */
    private Sprite overlay = null;
     private boolean overlayShown = false;
    /**
     * Unlike prevItem and nextItem, this leaves scrollLine unchanged.
     */
    public void setSelected(int index) {
        this.selected = index;
        updateEnabled();
    }

  /**
   * Turning the overlay on fetches the guide panel sprite and starts its animation; turning it off
   * only clears the flag and keeps the sprite.
   */
  public  void setOverlayShown(boolean shown) {
        this.overlayShown = shown;
        if(overlayShown){
            overlay = GameResources.getGuidePanelSprite();
            overlay.getAnimation().setActive(true);
        }
    }

    /**
     * Read from the play screen when the instance is created, before the constructor body runs;
     * handleFire uses it to set the player's state when autoAdvance is on.
     */
    private PlayerFigure controller = ScreenManager.playScreen.actor;

    // Initializes images and stuff
    public TextPageScreen() {
        super();

        // Paired with setShopUi(false) in removeFromScreen; the images below are read after the
        // shop UI is turned on.
        GameResources.setShopUi(true);
        icons = new Image[5];
        buttons = new Image[3];

        for (int i = 0; i < icons.length; i++) {
            icons[i] = GameResources.getShopUiImage(i);

        }

        buttons[0] = GameResources.getButtonUiImage(1);
        buttons[1] = GameResources.getButtonUiImage(2);
        buttons[2] = GameResources.getButtonUiImage(7);

        // Runs with selected still 0. setSelected runs it again for the item it shows.
        updateEnabled();

    }
    /**
     * scrollLine is the index of the shown page, not of a line: each step moves linesPerPage *
     * charsPerLine = 60 chars.
     */
    private int scrollLine = 0;
    /**
     * 15 chars per line and 4 lines per page match drawWrappedText's layout of the 185 x 64 box
     * below: 185 / 12 = 15 chars and 64 / 16 = 4 lines.
     */
    private int charsPerLine = 15;
    private int lineCount = 0;
    private int linesPerPage = 4;
    private int pageCount = 0;
     /**
      * When true, fire also sets the controller to state 3 and hides the overlay; ImageScreen sets
      * it on the first page it opens.
      */
     public boolean autoAdvance = false;
    private void drawPageText(Graphics g) {

        // Ceiling division: 40 chars give 40 / 15 + 1 = 3 lines, then 1 page.
        if (TextRenderer.getString(5, selected).length()
                % charsPerLine != 0) {
            lineCount = TextRenderer.getString(5, selected).length()
                    / charsPerLine + 1;

        } else {
            lineCount = TextRenderer.getString(5, selected).length()
                    / charsPerLine;
        }

        // Same ceiling division per page: 3 lines give 3 / 4 + 1 = 1 page, while 8 lines give
        // exactly 2.
        if (lineCount % linesPerPage != 0) {
            pageCount = lineCount / linesPerPage + 1;

        } else {
            pageCount = lineCount / linesPerPage;
        }

        // Page scrollLine covers chars scrollLine * 60 up to (scrollLine + 1) * 60, cut to the
        // text length. The slice already starts at the page, so drawWrappedText gets page 0.
        int pos = scrollLine * linesPerPage * charsPerLine;
        int posMax = (scrollLine + 1) * linesPerPage * charsPerLine;

        if (posMax > TextRenderer.getString(5, selected).length()) {
            posMax = TextRenderer.getString(5, selected).length();
        }

        drawWrappedText(TextRenderer.getString(5, selected).substring(pos,
                posMax), 28, 174,
                185, 64, 0, g, 0xffffff,
                0x063a39);

        // In reward mode a fixed red line from text group 6 is drawn near the bottom sixth of the
        // screen, e.g. at y = 480 * 5 / 6 - 5 = 395 for a 480 px screen.
        if (((GameStage) ScreenManager.playScreen).isRewardMode()) {
            StorySequence.drawWrappedText(TextRenderer.getString(6, 18),
                    50, (GameUtil.screenHeight * 5) / 6 - 5, 200, 100,
                    0, g, 0xff0000);
        }

    }

    public  void handleFire() {
        // Fire on a disabled item returns at once, so no other key is handled in that frame
        // either.
        if (GameUtil.isPressed(32768)) {

            if (!enabled)
                return;

            // Clearing overlayShown here, before the check below, lets the same frame's left,
            // right and 65536 keys act.
            if (autoAdvance) {
                controller.setState((byte) 3);
                overlayShown = false;
            }
        }

        // While the overlay shows, the item cannot change and key 65536 does not close the screen;
        // scrolling and fire still work.
        if (!overlayShown) {
            if (GameUtil.isPressed(16)
                    || GameUtil.isPressed(4096)) {
                prevItem();

            } else if (GameUtil.isPressed(64)
                    || GameUtil.isPressed(8192)) {
                nextItem();

            }

            if (GameUtil.isPressed(65536)) {

                removeFromScreen();

            }

        }

        // Up keys win over down keys and both win over fire, so only one of scrolling and
        // activation runs per frame.
        if (GameUtil.isPressed(4) || GameUtil.isPressed(1024)) {
            scrollUp();
        } else if (GameUtil.isPressed(256) || GameUtil.isPressed(2048)) {
            scrollDown();
        } else if (GameUtil.isPressed(32768)) {

            activateItem();

        }

    }

    private void prevItem() {

        // Adding itemCount - 1 instead of subtracting 1 keeps the value non-negative: from 0 it
        // gives (0 + 3) % 4 = 3.
        selected = (selected + itemCount - 1) % itemCount;
        // enabled is refreshed for the new item and the text restarts at page 0, since the old
        // page may lie past the new item's text.
        updateEnabled();
        scrollLine = 0;
    }

    private void nextItem() {
        selected = (selected + 1) % itemCount;
        updateEnabled();
        scrollLine = 0;
    }

    /**
     * In reward mode, the first activation of an item marks it read and shows SelectionOverlay(0);
     * items 0 and 3 also add 5 points, and any later activation shows SelectionOverlay(1).
     * Otherwise an item not yet unlocked sends requests 2 to 5 for items 0 to 3 to the screen
     * handler, and an unlocked item shows SelectionOverlay(1).
     */
    public void activateItem() {
     if(((GameStage) ScreenManager.playScreen).isRewardMode()){

      switch (selected) {
        case 0 :
        if (!Config.firstPageRead) {
            Config.points += 5;
            Config.firstPageRead = true;
            SelectionOverlay selectionOverlay = new SelectionOverlay(0);
            selectionOverlay.show();
        } else {
            SelectionOverlay selectionOverlay = new SelectionOverlay(1);
            selectionOverlay.show();
        }

     break;
         case 1 :
        if (!Config.secondPageRead) {

            Config.secondPageRead = true;
            SelectionOverlay selectionOverlay = new SelectionOverlay(0);
            selectionOverlay.show();

        } else {
            SelectionOverlay selectionOverlay = new SelectionOverlay(1);
            selectionOverlay.show();
        }

            break;
             case 2 :
        if (!Config.thirdPageRead) {

            Config.thirdPageRead = true;
            SelectionOverlay selectionOverlay = new SelectionOverlay(0);
            selectionOverlay.show();

        } else {
            SelectionOverlay selectionOverlay = new SelectionOverlay(1);
            selectionOverlay.show();
        }

                 break;
                  case 3 :
                 // Item 3 does nothing when there is no play screen, in both modes.
                 if (ScreenManager.playScreen != null) {

                    if (!Config.fourthPageRead) {
                        Config.points += 5;

                        Config.fourthPageRead = true;
                         SelectionOverlay selectionOverlay = new SelectionOverlay(0);
            selectionOverlay.show();
                            } else {
            SelectionOverlay selectionOverlay = new SelectionOverlay(1);
            selectionOverlay.show();
        }


           break;

     }

      }
     } else{
       switch(selected){
           case 0:
        if(!Config.firstPageUnlocked) {
             ScreenManager.handler.request(2);
        } else{
            SelectionOverlay f = new SelectionOverlay(1);
            f.show();

        }

           break;
             case 1:
        if(!Config.secondPageUnlocked) {
         ScreenManager.handler.request(3);
        } else{
            SelectionOverlay f = new SelectionOverlay(1);
            f.show();

        }



          break;
            case 2:
         if(!Config.thirdPageUnlocked) {
         ScreenManager.handler.request(4);
        } else {
            SelectionOverlay f = new SelectionOverlay(1);
            f.show();

        }

           break;
                  case 3 :
                 if (ScreenManager.playScreen != null) {

                    if (!Config.fourthPageUnlocked) {

                     ScreenManager.handler.request(5);
       } else {
            SelectionOverlay f = new SelectionOverlay(1);
            f.show();

        }

     }


     }
     }

    }

     /**
      * enabled starts true and only updateEnabled changes it; the final switch there can only set
      * it to true, so a false from the checkpoint rules holds unless the item is read or unlocked.
      */
     private boolean enabled = true;
    private void scrollUp() {
        scrollLine--;

        if (scrollLine < 0) {
            scrollLine = 0;

        }
    }

    private void scrollDown() {
        scrollLine++;

        // Clamp at the last page of the selected item's text, which need not have been drawn yet.
        if (scrollLine * linesPerPage * charsPerLine >= TextRenderer.getString(5, selected).length()) {
            scrollLine--;
        }
    }

    public void update() {
        // Base update runs first, then input is read once per frame.
        super.update();
        handleFire();
    }

    public void render(Graphics g) {
        super.render(g);

        g.drawImage(icons[0], GameUtil.centerX,
                    GameUtil.centerY, Graphics.HCENTER
                    | Graphics.VCENTER);
        // The marker moves 52 px per item from x = 10, e.g. 10 + 3 * 52 = 166 for item 3.
        g.drawImage(icons[1], 10 + selected * 52, GameUtil.centerY
                - 13, Graphics.LEFT
                | Graphics.BOTTOM);

        drawPageText(g);
        // The left button shows the enabled or disabled image, inset by one eighth of centerX: for
        // centerX 120 it sits at 120 - 105 = 15, and the right button mirrors it at 225.
        g.drawImage(enabled ? buttons[1] : buttons[2],
                   GameUtil.centerX - 7 * GameUtil.centerX / 8, 15 * GameUtil.centerY / 8,
                   Graphics.LEFT | Graphics.BOTTOM);
        
                   g.drawImage(buttons[0],
                   GameUtil.centerX + 7 * GameUtil.centerX / 8, 15 * GameUtil.centerY / 8,
                   Graphics.RIGHT | Graphics.BOTTOM);


        if (overlayShown) {

            overlay.draw( g,
            (overlay.getAnimation().getWidth() - 10),
        (Screen.height - (overlay.getAnimation()).getHeight() * 2));
            // Advanced after drawing, so the overlay animation steps once per rendered frame.
            overlay.advance();
        }

    }

    /**
     * Does nothing without a play screen. In mode 0, checkpoint 0 disables every item; checkpoint
     * 1 allows only item 0, and only when pageOneEnabled; checkpoint 2 always allows item 0, and
     * item 2 when pageThreeEnabled; checkpoint 3 allows every item but 1, which needs
     * pageTwoEnabled. Other modes and checkpoints keep the previous value. The switch below then
     * enables items 0 to 2 once they are read (reward mode) or unlocked, with no such override for
     * item 3.
     */
    private void updateEnabled() {
     
        
     if (ScreenManager.playScreen != null) {
       GameStage stage = (GameStage) ScreenManager.playScreen;

            if (stage.mode == 0 && stage.player.checkpoint == 0)
                enabled = false;

            if (stage.mode == 0 && stage.player.checkpoint == 1) {
                if (selected != 0) {
                    enabled = false;
                } else {
                    if (PlayerFigure.pageOneEnabled)
                        enabled = true;
                      else {
                        enabled = false;
                    }
                }
            }

            if (stage.mode == 0 && stage.player.checkpoint == 2) {
                switch (selected) {
                    case 0:
                        enabled = true;
                        break;

                    case 1:
                        enabled = false;
                        break;

                    case 2:
                        if (PlayerFigure.pageThreeEnabled) {
                            enabled = true;
                        } else {
                            enabled = false;
                        }
                        break;

                    case 3:
                        enabled = false;
                        break;

                }

            }

            if (stage.mode == 0 && stage.player.checkpoint == 3) {
                if (selected == 1) {
                    if (PlayerFigure.pageTwoEnabled) {
                        enabled = true;
                    } else {
                        enabled = false;
                    }
                } else {
                    enabled = true;
                }
            }

        switch (selected) {
            case 0:
                if (((GameStage) ScreenManager.playScreen).isRewardMode()) {
                    if (Config.firstPageRead) {
                        enabled = true;
                    }
                } else
                    if (Config.firstPageUnlocked) {
                    enabled = true;
                }

                break;

            case 1:
                if (((GameStage) ScreenManager.playScreen).isRewardMode()) {
                    if (Config.secondPageRead) {
                        enabled = true;
                    }
                } else
                    if (Config.secondPageUnlocked) {
                    enabled = true;
                }

                break;

            case 2:
                if (((GameStage) ScreenManager.playScreen).isRewardMode()) {
                    if (Config.thirdPageRead) {
                        enabled = true;
                    }
                } else
                    if (Config.thirdPageUnlocked) {
                    enabled = true;
                }
                break;

        }
        }
    }

    public void removeFromScreen() {
        super.removeFromScreen();

        // Undoes the constructor's setShopUi(true) after the base removal.
        GameResources.setShopUi(false);
    }

        /**
         * Draws up to h / lineheight lines of w / charwidth chars each. Returns false when the
         * page starts past the text, that is when page * chars * lines > length.
         */
        private static boolean drawWrappedText(String str, int x, int y,
            int w, int h, int page, Graphics g, int color, int outlineColor) {

        int charwidth, lineheight;

        // Fixed 12 x 16 px cell; chars and lines are floored, so w = 185 leaves 5 px unused.
        charwidth = 12;
        lineheight = 16;

        int lines, chars;
        chars = w / charwidth;
        lines = h / lineheight;

        String[] text = new String[lines];

        // set while drawing a highlighted run, from "[" up to "]" or "条"
        boolean highlighting = false;
        if ((page + 1) * chars * lines - str.length() > chars * lines) {
            return false;
        }

        for (int i = 0; i < lines; i++) {

            // A line that ends before the text does is drawn with the highlight rules. The line
            // that reaches the end, even exactly, takes the else branch, which draws only 5s in
            // red, ignores [ ] runs and returns after it.
            if (i * chars + chars + page * lines * chars < str.length()) {

                text[i] = str.substring(i * chars + page * lines * chars, i
                        * chars + chars + page * lines * chars);

                // Each char is drawn alone at x + j * 12, so every character takes one cell
                // whatever its width.
                for (int j = 0; j < text[i].length(); j++) {
                    String c = text[i].charAt(j) + "";
                    // A "5" is drawn red and also opens a highlighted run. highlighting carries
                    // across lines, so a run can wrap. Highlighted chars are shifted 2 px right.
                    if (c.equals("5")) {
                        TextRenderer.drawText(0xff3333, outlineColor, g, c,
                                x + j * charwidth + 2, y + i * lineheight, 0);
                        highlighting = true;
                    }
                    if (highlighting) {
                        TextRenderer.drawText(0xff3333, outlineColor, g, c, x + j
                                * charwidth + 2, y + i * lineheight, 0);
                        if (c.equals("]") || c.equals("条")) {
                            highlighting = false;
                        }
                    } else if (c.equals("[")) {
                        highlighting = true;
                        TextRenderer.drawText(0xff3333, outlineColor, g, c, x + j
                                * charwidth + 2, y + i * lineheight, 0);
                    } else {
                        TextRenderer.drawText(color, outlineColor, g, c, x + j * charwidth,
                                y + i * lineheight, 0);
                    }
                }
            } else {
                text[i] = str.substring(i * chars + page * lines * chars, str
                        .length());
                for (int j = 0; j < text[i].length(); j++) {
                    String c = text[i].charAt(j) + "";
                    if (c.equals("5"))
                        TextRenderer.drawText(0xff3333, outlineColor, g, c, x + j
                                * charwidth + 2, y + i * lineheight, 0);
                    else
                        TextRenderer.drawText(color, outlineColor, g, c, x + j * charwidth,
                                y + i * lineheight, 0);
                }
                return true;
            }

        }

        return true;
    }
}
