/*
 * Draws one start-screen picture under a tiled black overlay whose alpha is animated to fade the
 * picture in, hold it, and fade it out again. The constructor picks the picture by type, update
 * steps the alpha or the hold counter once per call, and paint draws the picture and then covers
 * it with the overlay. The section number comes from the owning TextSequenceScreen. That screen
 * also stops the updates once it is finished, and its skip flag is set here in section 3.
 */
package app.screen;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import app.stage.Screen;
import app.resource.GameResources;

class FadeSprite
{
    Image image;
    int imageX;
    int imageY;
    /**
     * Overlay opacity from 0 to 255. It starts opaque, so the picture begins hidden.
     */
    int alpha;
    boolean fadingIn;
    boolean finished;
    /**
     * Hold counter, advanced only between the end of the fade-in and the start of the fade-out.
     */
    byte delay;
    byte alphaStep;
    private int[] pixels;
    private Image overlay;
    private final TextSequenceScreen owner;
    
    public FadeSprite(TextSequenceScreen owner, int type) {
        super();
        this.owner = owner;
        image = null;
        imageX = 0;
        imageY = 0;
        alpha = 255;
        fadingIn = true;
        finished = false;
        delay = 0;
        alphaStep = 4;
        // 400 ints are one 20 by 20 overlay tile.
        pixels = new int[400];
        buildOverlay();
        switch(type) {
        case 0:
            image = app.resource.GameResources.getStartUiImage(3);
            // Type 0 is centred horizontally and vertically within the top 146 px. The other types
            // draw at 0,0.
            imageX = Screen.centerX - image.getWidth() / 2;
            imageY = (146 - image.getHeight()) / 2;
            break;
        case 1:
            image = app.resource.GameResources.getStartUiImage(4);
            break;
        case 3:
            image = app.resource.GameResources.getStartUiImage(4);
            break;
        case 2:
            image = app.resource.GameResources.getStartUiImage(5);
            break;
        case 4:
            image = app.resource.GameResources.getStartUiImage(7);
            break;
        case 5:
            image = app.resource.GameResources.getStartUiImage(8);
            break;
        }
    }

    public void update()
    {
        if(TextSequenceScreen.isFinished(owner))
        {
            return;
        } else
        {
            if(fadingIn)
            {
                // With alphaStep 4 the fade-in takes 64 updates: 255 - 4*64 = -1, which is then
                // clamped to 0.
                alpha -= alphaStep;
                if(alpha <= 0)
                {
                    fadingIn = false;
                    alpha = 0;
                    // In section 3 the picture is swapped while fully visible, and the owner's
                    // skip flag is set.
                    if(TextSequenceScreen.getSectionIndex(owner) == 3)
                    {
                        image = GameResources.getStartUiImage(6);
                        TextSequenceScreen.setSkipRequested(owner, true);
                    }
                }
            } else
            if(TextSequenceScreen.getSectionIndex(owner) != 5 && delay < 40 || TextSequenceScreen.getSectionIndex(owner) == 5 && delay < 80)
            {
                // Holds for 40 updates, or 80 in section 5. Returning here skips the overlay
                // rebuild because alpha has not changed.
                delay++;
                return;
            } else
            {
                // The fade-out also takes 64 updates (4*64 = 256, clamped to 255). On later calls
                // finished stays set and alpha stays at 255.
                alpha += alphaStep;
                if(alpha >= 255)
                {
                    alpha = 255;
                    finished = true;
                }
            }
            // The tile must be rebuilt after every alpha change, because paint only reuses it.
            buildOverlay();
        }
    }
    
    public void paint(Graphics g) {
        drawContent(g);
        // Tiles the 20 px overlay across the width. Rows start at -14, so eight rows end exactly
        // at y 146, and a taller picture gets more rows.
        for(int i = 0; i < Screen.width; i += 20)
        {
            for(int j = -14; j < Math.max(146, image.getHeight()); j += 20)
                g.drawImage(overlay, i, j, Graphics.LEFT | Graphics.TOP);
        }
    }

    private void drawContent(Graphics g)
    {
        g.drawImage(image, imageX, imageY, Graphics.LEFT | Graphics.TOP);
        // Section 4 adds start UI image 11, centred 20 px from the top.
        if(TextSequenceScreen.getSectionIndex(owner) == 4)
            g.drawImage(GameResources.getStartUiImage(11), Screen.centerX, 20, Graphics.HCENTER | Graphics.TOP);
    }
    
    private void buildOverlay()
    {
        for(int index = 0; index < pixels.length; index++)
            pixels[index] = 0 | alpha << 24;

        try
        {
            overlay = Image.createRGBImage(pixels, 20, 20, true);
        }
        catch(Exception exception)
        {
            // If creation fails, overlay keeps its previous tile.
            exception.printStackTrace();
        }
    }
}
