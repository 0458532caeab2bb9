/*
 * Shows one hint picture, start UI image 12, and leaves on a key press.
 */
package app.screen;

import javax.microedition.lcdui.Graphics;

import app.resource.GameResources;
import app.overlay.Widget;
import com.engine.core.Engine;
import com.engine.core.GameUtil;

public class HintScene extends Widget
{
    private int page;

    public HintScene()
    {
        page = 0;
    }

    public void update()
    {
    	// One press of key 32 raises page to 1 and, in the same update, switches to state 14, so a
    	// single press ends the hint.
    	if (GameUtil.isPressed(32)) {
	        if(page < 1)
	            page++;
	        if(page >= 1)
                Engine.changeState((byte) 14, (byte) 0);
    	}
    }

    public void render(Graphics g)
    {
        super.render(g);
        switch(page)
        {
        case 0: 
            g.drawImage(GameResources.getStartUiImage(12), 
                       0, 0,
                       Graphics.LEFT | Graphics.TOP);
            break;
        }
    }
}
