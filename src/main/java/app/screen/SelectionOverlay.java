/*
 * Shows one of two shop images inside a frame at the screen centre and closes itself when any of
 * four keys is pressed.
 */
package app.screen;

import app.stage.Screen;
import app.resource.GameResources;
import app.overlay.Widget;
import com.engine.core.GameUtil;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class SelectionOverlay extends Widget{
	
	private Image frame = GameResources.getShopUiImage(2);
	private Image firstImage = GameResources.getShopUiImage(3);
	private Image secondImage = GameResources.getShopUiImage(4);
	private Image shownImage;


    public SelectionOverlay(int imageIndex){
        super();

        // 0 selects the first image; any other value selects the second.
        if(imageIndex==0) shownImage = firstImage;
        else shownImage = secondImage;
        
    }


    public void render(Graphics g) {


        // Anchor 3 is HCENTER|VCENTER, so the frame and the image share their centre.
        g.drawImage(frame, Screen.centerX, Screen.centerY, 3);
        g.drawImage(shownImage, Screen.centerX, Screen.centerY, 3);


    }


    public void handleFire() {
        if( GameUtil.isPressed(65536) ||  GameUtil.isPressed(32768)
                || GameUtil.isPressed(32) || GameUtil.isPressed(16384)){
            removeFromScreen();
        }
    }

}
