/*
 * Holds one menu icon that drops straight down while active. Each update adds speed to currentY
 * until it clamps at targetY. draw paints the icon only while active, with its bottom edge at
 * currentY, centred horizontally on the screen.
 */
package app.screen;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class FallingItem {
    Image icon;
    int iconHeight;
    int iconLeft;
    int currentY;
    public int targetY;
    int speed;
    public boolean active;
    private final ItemListScreen owner;
    public FallingItem(ItemListScreen owner, Image icon, int index){
        super();
        this.owner = owner;
        this.icon = null;
        this.iconHeight = 0;
        this.iconLeft = 0;
        this.currentY = 0;
        this.targetY = 0;
        this.speed = 20;
        this.active = false;
        this.icon = icon;
        iconHeight = this.icon.getHeight();
        iconLeft = ((com.engine.core.GameUtil.screenWidth-this.icon.getWidth()) >> 1);
        // Rows stack upward from the middle of the bar; e.g. screenHeight 320, bar 40, icon 30 and
        // index 2 give 320-20-60+10 = 250.
        targetY = com.engine.core.GameUtil.screenHeight - ItemListScreen.getBarHeight(owner)/2 - index*iconHeight+10;
    }

    public void draw(Graphics g){
        if (!active) return;
        g.drawImage(icon, iconLeft, currentY, 0 | 0x24);
    }

    public void update(){
        if (!active) return;
        if(this.currentY != this.targetY ){
            this.currentY += this.speed;
            if (this.currentY > this.targetY){
                this.currentY = this.targetY;
            }
        }


    }
}
