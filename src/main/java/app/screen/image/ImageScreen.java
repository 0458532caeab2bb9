/*
 * Shows one image from the guide UI sheet after a guide backdrop animation has played, then can
 * show a guide panel and hand off to another screen. The constructor picks the image by its index
 * argument and starts both sprite animations. render calls drawContent, which advances the
 * backdrop each frame until it finishes, and only then draws the image and, for each of the
 * showDialog, showInfo and showMenu flags set by the setters, the panel. update only runs
 * handleFire, which acts on the first matching flag and key, opens the next screen and removes
 * this one.
 */
package app.screen.image;

import app.PlayerFigure;
import app.resource.GameResources;
import app.screen.TiledMenuScreen;
import app.screen.TextPageScreen;
import app.overlay.Widget;
import app.stage.Screen;
import com.engine.core.GameUtil;
import com.pub.Sprite;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ImageScreen extends Widget {

    public void setShowMenu(
            boolean showMenu) {
        this.showMenu = showMenu;
    }


    /**
     * Set only by setIndex; the image itself comes from the constructor's argument.
     */
    private int index = 0;
    private Image image;
    private Sprite backdrop = null;
    private Sprite panel = null;

    private boolean showDialog = false;


    public void setShowDialog(
            boolean showDialog){
        this.showDialog = showDialog;
    }

    public void setShowInfo(
            boolean showInfo) {

        this.showInfo = showInfo;
    }
    
     private boolean showInfo = false;
     private boolean showMenu = false;

    public ImageScreen(int index) {
        this.backdrop = GameResources.getGuideBackdropSprite();
        this.panel = GameResources.getGuidePanelSprite();
        panel.getAnimation().setActive(true);
       backdrop.getAnimation().setActive(true);
       this.image =  GameResources.guideUiSheet.getImage(index);
      


    }

    public void update() {
        handleFire();
    }

    protected void drawContent(Graphics graphics) {

        // Centered horizontally, with >> 1 halving the free width, and starting half its height
        // above the top edge.
        this.backdrop.draw(graphics, (Screen.width - this.backdrop.getAnimation().getWidth()) >> 1, 0 - this.backdrop.getAnimation().getHeight() / 2);

        // Until the backdrop finishes, only it is drawn and advanced; the image and panels appear
        // afterwards.
        if (this.backdrop.getAnimation().isFinished()) {
            graphics.drawImage(this.image,
                    (Screen.width - this.image.getWidth()) >> 1, 98, Graphics.TOP | Graphics.LEFT);


            if (showDialog) {

                // Dialog and info share this bottom-right position; the menu panel is drawn at the
                // left edge instead.
                this.panel.draw(graphics, Screen.width - this.panel.getAnimation().getWidth(),
                        Screen.height - (this.panel.getAnimation()).getHeight() * 2);

                this.panel.advance();
            }

            if (showInfo) {

                this.panel.draw(graphics, Screen.width - this.panel.getAnimation().getWidth(),
                        Screen.height - (this.panel.getAnimation()).getHeight() * 2);

                this.panel.advance();
            }
            
            if (showMenu) {

                this.panel.draw(graphics, 0,
                        Screen.height - (this.panel.getAnimation()).getHeight() * 2);

                this.panel.advance();
            }


        } else {

            this.backdrop.advance();
        }

    }

    public void render(Graphics g) {

        drawContent(g);
    }

    // ImageIndex
    public void setIndex(int index) {
            this.index = index;
    }

    public void handleFire() {

        // Checks run in order dialog, menu, info, close; each branch returns after removing this
        // screen, so one frame opens at most one screen.
        if (showDialog
                && GameUtil.isPressed(65536)) {
            // Set before the new screen is built, since its setSelected call runs updateEnabled,
            // which reads this flag at checkpoint 1.
            PlayerFigure.pageOneEnabled = true;
            TextPageScreen pageScreen = new TextPageScreen();

            pageScreen.setSelected(0);
            pageScreen.setOverlayShown(true);
            pageScreen.autoAdvance = true;
            pageScreen.show();

            removeFromScreen();

            return;
        }
if (showMenu
                && GameUtil.isPressed(32768)) {
          
            
           (new TiledMenuScreen()).show();

            removeFromScreen();

            return;
        }
        if (showInfo
                && GameUtil.isPressed(65536)) {

            // Set before setSelected(1), so that updateEnabled sees it at checkpoint 3.
            PlayerFigure.pageTwoEnabled = true;

            TextPageScreen pageScreen = new TextPageScreen();

            pageScreen.setSelected(1);
            pageScreen.show();

            removeFromScreen();

            return;
        }


        // Plain closing needs the backdrop finished and no panel shown; keys 16384 and 32 both
        // close.
        if ((backdrop.getAnimation().isFinished())
                &&(!showInfo)&&(!showMenu)
                &&(!showDialog)
                && (GameUtil.isPressed(16384) || GameUtil.isPressed(32))) {
            removeFromScreen();

        }

    }

    public int getWidth() {
        return image.getWidth();
    }

    public int getHeight() {
        return image.getHeight();
    }
}
