/*
 * Runs a sound-settings menu over the same scrolling checkerboard background as the main menu.
 * Each update advances the scroll and checks keys. One key leaves the menu, either by removing
 * this widget when Engine.state is 9 or by switching state. Two other key groups flip
 * Settings.soundOn and apply it through Engine at once. render paints the background, then the
 * option label, two bobbing pointers, the current on or off text and a corner label.
 */
package app.screen;

import app.resource.GameResources;
import app.overlay.Widget;
import com.engine.core.Engine;
import com.engine.core.GameUtil;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class TiledMenuScreen extends Widget {

    private int tileIndex = 17;
    private Image tileImage = GameResources.getMenuUiImage(tileIndex);
    private int tileHeight;
    private int tileWidth;
    private int tilesAcross;
    private int tilesDown;
    private int screenWidth;
    private int scrollX ;
    private int scrollY ;
    private int scrollBase ;

    private int optionSpacing = 80;

    Image topBorderImage = GameResources.getMenuUiImage(20);
    Image currentTile = null;

    private int scrollStart = 0;
    /**
     * Static and advanced on each drawMenu call, so all instances share its bobbing phase.
     */
    private static int frameCounter ;

    private boolean animating = false ;

    private int cursorHeight;
    private int cursorWidth;

    private final int firstOption = 0;
    private final int secondOption = 1;
    private final int thirdOption = 2;
    private int selectedIndex = firstOption;

    boolean leftPressed = false;
    boolean rightPressed = false;

    public TiledMenuScreen(){
        super();
        tileHeight = tileImage.getHeight();
        tileWidth = tileImage.getWidth();
        // Loop bounds for drawBackground, which runs each pass from -(n-1) to n-1.
        tilesAcross = GameUtil.screenHeight / tileHeight;
        tilesDown = GameUtil.screenHeight / tileWidth;
        this.screenWidth = GameUtil.screenWidth;
        scrollX = 0 ;
        scrollY = 0;
        scrollBase = 0 ;
        cursorHeight = GameResources.getMenuUiImage(32).getHeight();
        cursorWidth = GameResources.getMenuUiImage(32).getWidth();
    }



    private void drawBackground(Graphics g) {
        for (int j = 0; j < screenWidth/topBorderImage.getWidth(); j++){
        g.drawImage(topBorderImage, j * topBorderImage.getWidth(),0 ,0);
        }
        // Checkerboard of the two alternating tile images, drawn in two offset passes
        for (int col = -tilesAcross+1; col < tilesAcross; col++) {
            for (int row = -tilesDown+1; row < tilesDown; row++) {
                // Parity alternates between tiles 17 and 18, e.g. col 0, row 0 gives 0 and col 1,
                // row 0 gives 1. scrollX shifts x left and y down by the same amount.
                int tileParity = ((col+1)&1)^((row+1)&1);
                currentTile = GameResources.getMenuUiImage(tileIndex+tileParity);
                g.drawImage(currentTile, 2*col * tileWidth - scrollX + scrollBase, 2*row *
                        tileHeight + scrollX + scrollY, Graphics.TOP | Graphics.LEFT);
            }
        }
        for (int col = -tilesAcross+1; col < tilesAcross; col++) {
            for (int row = -tilesDown+1; row < tilesDown; row++) {
                int tileParity = ((col+1)&1)^((row+1)&1);
                currentTile = GameResources.getMenuUiImage(tileIndex+tileParity);
                g.drawImage(currentTile, (2*col+1) * tileWidth - scrollX + scrollBase, (2*row+1) *
                        tileHeight + scrollX + scrollY, Graphics.TOP | Graphics.LEFT);
            }
        }
    }

    private void advanceScroll(){
        ++scrollX;
        // Two tile widths of scroll shift each pass by a whole loop step with unchanged parity, so
        // wrapping to 0 keeps the pattern continuous for square tiles.
        if(scrollX - scrollStart >= 2*tileWidth){
            scrollX = 0;
            scrollStart = scrollX;
        }
    }

    private void drawMenu(Graphics g) {
    	// With optionSpacing 80, the label sits 80 px above the centre row, and the pointers and
    	// sound text sit 40 px above it. selectedIndex picks every fourth string, starting from 7.
    	com.pub.TextRenderer.drawText(16770048, 8192000, g, com.pub.TextRenderer.getString(6,7+selectedIndex*4),GameUtil.screenWidth/2,GameUtil.screenHeight/2-optionSpacing+selectedIndex*optionSpacing, Graphics.VCENTER|Graphics.HCENTER);
        
        frameCounter++;

        // frameCounter%5 moves the pointers 0 to 4 px outward, the left one leftward and the right
        // one rightward, then snaps them back every fifth frame.
        g.drawImage(GameResources.getMenuUiImage(1), GameUtil.centerX/2-frameCounter%5 , GameUtil.screenHeight/2-optionSpacing/2+selectedIndex*optionSpacing, 3);
        g.drawImage(GameResources.getMenuUiImage(0), GameUtil.centerX+GameUtil.centerX/2 +frameCounter%5 , GameUtil.screenHeight/2-optionSpacing/2+selectedIndex*optionSpacing, 3);
        if(Settings.soundOn){
        	com.pub.TextRenderer.drawText(16777215, 8208152, g, com.pub.TextRenderer.getString(6,8),GameUtil.screenWidth/2,GameUtil.screenHeight/2-optionSpacing/2, Graphics.VCENTER|Graphics.HCENTER);
        }else{
        	com.pub.TextRenderer.drawText(16777215, 8208152, g, com.pub.TextRenderer.getString(6,9),GameUtil.screenWidth/2,GameUtil.screenHeight/2-optionSpacing/2, Graphics.VCENTER|Graphics.HCENTER);
        }

        // Anchored BOTTOM|RIGHT at the screen corner.
        com.pub.TextRenderer.drawText(16777215, 8208152, g, com.pub.TextRenderer.getString(6,5),GameUtil.screenWidth,GameUtil.screenHeight,Graphics.BOTTOM|Graphics.RIGHT);
    }

    private void applySoundSetting() {

          // Turning sound on restarts music track 0; turning it off stops music and pauses sounds.
          if(Settings.soundOn){
            Engine.playMusic(0);
            Engine.resumeSound();
          }
          else{
            Engine.stopMusic();
            Engine.pauseSound();
          }
    }

    public void update( ) {

        super.update();

        advanceScroll();

        handleFire();

    }

    public void tick() {
        // Scrolls the background without reading keys.
        advanceScroll();
    }


    public void handleFire() {

        if(GameUtil.isPressed(65536)){
            if(Engine.state==9) {
                removeFromScreen();
            }
            else{
                Engine.changeState((byte)4,(byte)0);
            }

            // Returning here keeps a back press from also toggling sound in the same frame.
            return;
        }

        // Both key groups end up flipping soundOn; they differ only in which state their if tests
        // first.
        if(GameUtil.isPressed(8256)){
            if(Settings.soundOn){
                Settings.soundOn = false;
                applySoundSetting();
            }
            else{
                Settings.soundOn = true;
                applySoundSetting();

            }

        }else if(GameUtil.isPressed(4112)){
            if(!Settings.soundOn){
                Settings.soundOn = true;
                applySoundSetting();
            }
            else{
                Settings.soundOn = false;
                applySoundSetting();
            }

        }

    }




    public void render(Graphics g) {


        super.render(g);
        drawBackground(g);

        drawMenu(g);
    }
}
