/*
 * Runs the main menu: a diagonally scrolling checkerboard behind an intro in which two bouncing
 * pieces, then six menu icons, then a top-left image drop in turn. After the intro the player
 * cycles a highlighted row and activates it. update drives everything: it calls advanceScroll
 * every frame, then either updateAll, whose checkProgress stage counter releases each piece, or
 * the key handling once the static menuReady flag is set. render paints the background, the moving
 * pieces or the settled layout, the bar and the arrows. menuReady and selectedIndex are static, so
 * a later instance starts settled, with the last selection.
 */
package app.screen;

import app.resource.GameResources;
import app.overlay.Widget;
import com.engine.core.Engine;
import com.engine.core.GameUtil;
import com.game.screens.ScreenManager;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ItemListScreen extends Widget {

    /**
     * Maps each menu row to the action that activateSelected performs; as listed, row i runs
     * action i.
     */
    private int[] itemOrder = {0,1,2,3,4,5};
    private static int[] itemImageIds = {9,7,6,5,24,3};
    private static int[] highlightImageIds = {16,14,13,12,29,10};
    /**
     * Both bouncing pieces use image 19, the same image drawn twice along the bottom once the menu
     * is ready.
     */
    private int[] bouncingImageIds = {19,19};
    private BouncingItem[] items = new BouncingItem[bouncingImageIds.length];
    private FallingItem[] fallingItems = new FallingItem[itemImageIds.length];
    private FallingItem lastItem = null;
    /**
     * Horizontal gap between the two bouncing pieces, two thirds of an icon width; a 60 px icon
     * gives 40.
     */
    int itemSpacing = 2 * GameResources.getMenuUiImage(itemImageIds[0]).getWidth()/3;
    private int stage = 0;
    private int spawnDistance = 80;
    private static boolean menuReady = false;

    private com.pub.AnimatedSprite leftArrow;
    private com.pub.AnimatedSprite rightArrow;

    /**
     * Field initializers run before the constructor body, so barHeight is set before initItems
     * builds FallingItems that read it through getBarHeight.
     */
    private int barHeight = GameResources.getMenuUiImage(21).getHeight();
    private int barY = GameUtil.screenHeight - barHeight;
    private int barX = 0;

    private int tileIndex = 17;
    private Image tileImage = GameResources.getMenuUiImage(tileIndex);
    private int tileHeight = tileImage.getHeight();
    private int tileWidth = tileImage.getWidth();
    /**
     * Loop bounds for drawTiledBackground, which runs each pass from -(n-1) to n-1.
     */
    private int tilesAcross = GameUtil.screenHeight / tileHeight;
    private int tilesDown = GameUtil.screenHeight / tileWidth;
    private int screenWidth = GameUtil.screenWidth;
    private int scrollX = 0;
    private int scrollY = 0;
    private int scrollBase = 0;
    Image topBorderImage = GameResources.getMenuUiImage(20);
    Image currentTile = null;
    private int scrollStart = 0;
    /**
     * Starts on the last row, which drawItems places highest on screen.
     */
    private static int selectedIndex = itemImageIds.length-1;
    public static String promoUrl = "http://g.10086.cn/gamecms/go/jpgd?cpId=YOUR_CP_ID&contentID=YOUR_CONTENT_ID";
    public static int visitCount = 0 ;

    public ItemListScreen(){
        // initButtons must run before layoutButtons, which positions the arrow sprites that
        // initButtons creates.
        initItems();
        initButtons();
        layoutButtons();
    }

    private void initItems() {
        for (int i = 0; i < items.length; i++){
            items[i] = new BouncingItem(this, GameResources.getMenuUiImage(bouncingImageIds[i]), i , itemSpacing);
        }
        for (int i = 0; i < fallingItems.length; i++){
            fallingItems[i] = new FallingItem(this, GameResources.getMenuUiImage(itemImageIds[i]), i);
        }
        // lastItem is bottom-anchored at y 0, so it starts just above the screen. It drops until
        // its bottom edge is one icon height down, resting fully visible at the top-left corner,
        // where drawItems later paints image 2.
        lastItem = new FallingItem(this, GameResources.getMenuUiImage(2), fallingItems.length);
        lastItem.iconLeft = 0;
        lastItem.currentY = 0;
        lastItem.targetY = lastItem.iconHeight;
        // Only the first bouncing piece starts visible; checkProgress reveals the second.
        items[0].visible = true;
    }

    // Starts each item's drop once the previous one has fallen past spawnDistance
    private void checkProgress() {
        // Stage 1 waits for the second piece to land on groundY rather than to pass a distance.
        // Stage 8 ends the intro by setting menuReady, after which update stops calling updateAll,
        // so this method is no longer reached.
        switch(stage){
            case 0:
                if (items[0].y > spawnDistance){
                    stage = 1;
                    items[1].visible = true;
                }
                break;
            case 1:
                if(items[1].y >= items[1].groundY){
                    stage = 2;
                    fallingItems[0].active = true;
                }
                break;
            case 2:
                if(fallingItems[0].currentY > spawnDistance) {
                    stage = 3;
                    fallingItems[1].active = true;
                }
                break;
            case 3:
                if(fallingItems[1].currentY > spawnDistance){
                    stage = 4;
                    fallingItems[2].active = true;
                }
                break;
            case 4:
                if(fallingItems[2].currentY > spawnDistance){
                    stage = 5;
                    fallingItems[3].active = true;
                }
                break;
            case 5:
                if(fallingItems[3].currentY > spawnDistance){
                    stage = 6;
                    fallingItems[4].active = true;
                }
                break;
            case 6:
                if(fallingItems[4].currentY > spawnDistance){
                    stage = 7;
                    fallingItems[5].active = true;
                }
                break;
            case 7:
                if(fallingItems[5].currentY > spawnDistance){
                    stage = 8;
                    lastItem.active = true;
                }
                break;
            case 8:
                if(lastItem.currentY >= lastItem.targetY){
                    menuReady = true;
                }
                break;
        }
    }

    private void initButtons(){
        leftArrow = GameResources.levelShareFrames[15].createSprite();
        rightArrow = GameResources.levelShareFrames[15].createSprite();
        leftArrow.setFrameRange(0, 11);
        leftArrow.setFrame(0);
        rightArrow.setFrameRange(0, 11);
        rightArrow.setFrame(11);
        leftArrow.setLooping(true);
        rightArrow.setLooping(true);
        // menuReady can already be true here because it is static and keeps its value from an
        // earlier instance.
        if(menuReady){
            layoutButtons();
        }
    }

    public void render(Graphics g){
        super.render(g);
        drawTiledBackground(g);
        drawItems(g);
        drawBar(g);
        if (menuReady){
            leftArrow.draw(g);
            rightArrow.draw(g);
        }
        ScreenManager.handler.drawOverlay(g);
    }

    private void drawBar(Graphics g){
        // Anchor 0x14 is TOP|LEFT, so the bar image runs from barY down to the bottom edge.
        g.drawImage(GameResources.getMenuUiImage(21), barX, barY, 0x14);
    }

    private void drawTiledBackground(Graphics g) {
        for (int j = 0; j < screenWidth/topBorderImage.getWidth(); j++){
        g.drawImage(topBorderImage, j * topBorderImage.getWidth(),0 ,0);
        }
        // The first pass paints grid cells at (2col, 2row) tile positions and the second pass at
        // (2col+1, 2row+1). tileParity picks tile 17 or 18; e.g. col 0, row 0 gives 1^1 = 0 and
        // col 1, row 0 gives 0^1 = 1. scrollX is subtracted from x and added to y, so the pattern
        // drifts left and down together.
        for (int col = -tilesAcross+1; col < tilesAcross; col++) {
            for (int row = -tilesDown+1; row < tilesDown; row++) {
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
        // Wraps after two tile widths, e.g. 32 frames for 16 px tiles. That shift moves each pass
        // by one whole loop step with unchanged parity, so with square tiles the reset does not
        // show.
        if(scrollX - scrollStart >= 2*tileWidth){
            scrollX = 0;
            scrollStart = scrollX;
        }
    }

    private void drawItems(Graphics g){
        // FallingItem.draw skips inactive icons, so pieces that have not yet been released stay
        // hidden.
        if(!menuReady){
            for(int i = 0; i < items.length; i++){
                items[i].paint(g);
            }
            for (int i = 0; i < fallingItems.length; i++){
                fallingItems[i].draw(g);
            }
        }
        if(!menuReady){
            lastItem.draw(g);
        }
        if(menuReady){
            for(int i = 0; i < items.length; i++){
                // Settled copies of the two bouncing pieces, itemSpacing apart around the centre.
                // Anchor 36 is BOTTOM|LEFT, so their bottoms sit 10 px above the screen edge.
                g.drawImage(GameResources.getMenuUiImage(19), ((GameUtil.screenWidth-itemSpacing) >> 1) + i*itemSpacing-10, GameUtil.screenHeight-10, 36);
            }
            g.drawImage(GameResources.getMenuUiImage(2), 0, GameResources.getMenuUiImage(2).getHeight(), 36);
            for (int i = 0; i < highlightImageIds.length; i++){
                if (selectedIndex == i){
                    // Rows use the same y formula as FallingItem.targetY, so the settled menu
                    // lines up where the icons stopped when normal and highlight images share a
                    // height. Both branches take the row height from the highlight image, which
                    // keeps the rows aligned whichever image is shown.
                    g.drawImage(GameResources.getMenuUiImage(highlightImageIds[i]), (GameUtil.screenWidth-GameResources.getMenuUiImage(highlightImageIds[i]).getWidth()) >> 1, GameUtil.screenHeight-barHeight/2-i*GameResources.getMenuUiImage(highlightImageIds[i]).getHeight()+10, 36);
                }
                else{
                    g.drawImage(GameResources.getMenuUiImage(itemImageIds[i]), (GameUtil.screenWidth-GameResources.getMenuUiImage(itemImageIds[i]).getWidth()) >> 1, GameUtil.screenHeight-barHeight/2-i*GameResources.getMenuUiImage(highlightImageIds[i]).getHeight()+10, 36);
                }
            }
            layoutButtons();
        }
    }

    private void updateAll(){
        checkProgress();
        for(int i = 0; i < items.length; i++){
            items[i].update();
        }
        for(int i = 0; i < fallingItems.length; i++){
            fallingItems[i].update();
        }
        lastItem.update();
    }

    public void update(){
        advanceScroll();
        if(!menuReady){
            updateAll();
        }
        if (menuReady){
            // The else-if chain acts on at most one of next, previous and activate per frame.
            if (GameUtil.isPressed(4)
                    || GameUtil.isPressed(1024)) {
                selectNext();
            }
            else if (GameUtil.isPressed(256)
                    || GameUtil.isPressed(2048)) {
                selectPrevious();
            }
            else if (GameUtil.isPressed(32) || GameUtil.isPressed(16384)){
                activateSelected();
            }
            // The left arrow plays its frames forward from 0 and the right one backward from 11,
            // so they mirror each other.
            leftArrow.animate();
            rightArrow.animateReverse();
        }
    }

    private void selectNext(){
        // Wraps from the last row to 0; higher indexes sit higher on screen.
        selectedIndex = (selectedIndex + 1) % itemImageIds.length;
        layoutButtons();
    }

    private void selectPrevious(){
        // Adding the length first keeps the operand non-negative, so 0 goes to (0+6-1)%6 = 5
        // instead of -1.
        selectedIndex = (selectedIndex + itemImageIds.length -1) % itemImageIds.length;
        layoutButtons();
    }

    private void layoutButtons(){
        leftArrow.setAnchor(36);
        // Both arrows take the selected row's y from the drawItems formula, 30 px beyond the left
        // and right edges of that row's normal icon.
        leftArrow.setPosition(((GameUtil.screenWidth-GameResources.getMenuUiImage(itemImageIds[selectedIndex]).getWidth()) >> 1) - 30, GameUtil.screenHeight-barHeight/2-selectedIndex*GameResources.getMenuUiImage(highlightImageIds[selectedIndex]).getHeight()+10);
        rightArrow.setAnchor(40);
        rightArrow.setPosition(((GameUtil.screenWidth-GameResources.getMenuUiImage(itemImageIds[selectedIndex]).getWidth()) >> 1) + GameResources.getMenuUiImage(itemImageIds[selectedIndex]).getWidth() + 30, GameUtil.screenHeight-barHeight/2-selectedIndex*GameResources.getMenuUiImage(highlightImageIds[selectedIndex]).getHeight()+10);

    }

    private void activateSelected(){
        // Each itemOrder value leads to one action: value 1 opens the handler's more-games screen,
        // and the others switch Engine to a distinct state.
        if(itemOrder[selectedIndex] == 5){
            Engine.changeState((byte)10, (byte)0);
        }
        else if(itemOrder[selectedIndex] == 4){
            Engine.changeState((byte) 15, (byte) 0);
        }
        else if
                (itemOrder[selectedIndex] == 3){
            Engine.changeState((byte) 7, (byte) 0);
        }
        else if(itemOrder[selectedIndex] == 2){
            Engine.changeState((byte) 5, (byte) 0);
        }
        else if
                (itemOrder[selectedIndex] == 1){
            ScreenManager.handler.showMoreGames();

        }
        else if(itemOrder[selectedIndex] == 0){
            Engine.changeState((byte) 8, (byte) 0);
        }
    }

    /**
     * Static accessors that take the screen explicitly; the scroll ones return the new scrollY.
     */
    static int getBarHeight(ItemListScreen screen) {
        return screen.barHeight;
    }

    static int addScrollY(ItemListScreen screen, int amount) {
        return screen.scrollY += amount;
    }

    static int subtractScrollY(ItemListScreen screen, int amount) {
        return screen.scrollY -= amount;
    }

    static int setScrollY(ItemListScreen screen, int value) {
        screen.scrollY = value;
        return value;
    }
}
