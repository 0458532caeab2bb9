/*
 * Shows the end-of-level panel. render draws a background, a header, a bonus row and a score row
 * built from digit-sheet glyphs, and one item icon per collected item, all offset from posX/posY.
 * The scores and the item count are read once, when the panel is created. handleFire waits for one
 * key, removes the panel, then either moves a staged game to its next stage or counts the level as
 * finished and switches engine state.
 */
package app.screen;

import app.Config;
import app.stage.Screen;
import app.stage.GameStage;
import app.resource.GameResources;
import app.overlay.Widget;
import com.engine.core.Engine;
import com.engine.core.GameUtil;
import com.game.screens.ScreenManager;
import com.pub.Drawing;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ResultScreen extends Widget{

    /**
     * getWidth and getHeight report these fixed sizes, two thirds of the screen by 100 px, not the
     * size of the panel image.
     */
    private int panelWidth = Screen.width*2/3;
    private int panelHeight = 100;
    int levelScore;
    int bonusScore = Config.bonusScore;
    int itemCount = ScreenManager.playScreen.stats.getItemCount();
	public Image panelImage;
	public Image headerImage;
	public Image subtitleImage;
	public Image digitSheet;
	public Image bulletImage;
	public Image footerImage;
	  

    public ResultScreen(){
        super();
        this.levelScore = Config.levelScore;
        this.panelImage = GameResources.getPlayUiImage(26);
        this.headerImage= GameResources.getPlayUiImage(20);
        this.subtitleImage= GameResources.getPlayUiImage(2);
        this.digitSheet= GameResources.getPlayUiImage(3);
        this.bulletImage= GameResources.getPlayUiImage(1);
        this.footerImage = GameResources.getPlayUiImage(25);


        this.visible = false;
        this.centered = true;



    }

    public void render(Graphics g) {
        super.render(g);

        g.drawImage(panelImage,posX,posY,0|0x14);
        // Every later element is placed relative to this header's left edge: posX plus half the
        // panel width minus half the header width.
        g.drawImage(headerImage,posX+panelImage.getWidth()/2-headerImage.getWidth()/2,posY+10,0|0x14);
        g.drawImage(bulletImage,posX+panelImage.getWidth()/2-headerImage.getWidth()/2+13,posY+headerImage.getHeight()+15,0|0x14 );
        // Digit sheet: each glyph is 13 px wide, glyph 10 is the separator
        Drawing.drawRegion(g, digitSheet, posX + panelImage.getWidth()/2- headerImage.getWidth()/2+40,
                posY + headerImage.getHeight()+18, 10 * 13, 0, 15, 15, Graphics.TOP|Graphics.LEFT);
        // Two digits of bonusScore, 11 px apart; e.g. 47 gives glyphs 4 and 7, read from source x
        // 52 and 91.
        Drawing.drawRegion(g,digitSheet,posX+panelImage.getWidth()/2-headerImage.getWidth()/2+60,posY+headerImage.getHeight()+18,bonusScore/10*13, 0, 12, 14, Graphics.TOP|Graphics.LEFT);
        Drawing.drawRegion(g,digitSheet,posX+panelImage.getWidth()/2-headerImage.getWidth()/2+71,posY+headerImage.getHeight()+18,bonusScore%10*13, 0, 12, 14, Graphics.TOP|Graphics.LEFT);

        g.drawImage(subtitleImage,posX+panelImage.getWidth()/2-headerImage.getWidth()/2+13,posY+headerImage.getHeight()+subtitleImage.getHeight()+19,0|0x14)	;

        Drawing.drawRegion(g,digitSheet,posX+panelImage.getWidth()/2-headerImage.getWidth()/2+40,posY+headerImage.getHeight()+subtitleImage.getHeight()+22,10*13,0,15,15,Graphics.TOP|Graphics.LEFT);

        // Scores above 99 use three digits, e.g. 253 gives 2, 5, 3. Smaller scores are zero-padded
        // to two digits, so 7 shows as 07.
        if(levelScore> 99){
            Drawing.drawRegion(g,digitSheet,posX+panelImage.getWidth()/2-headerImage.getWidth()/2+60,posY+headerImage.getHeight()+subtitleImage.getHeight()+22,levelScore/100*13, 0, 12, 14, Graphics.TOP|Graphics.LEFT);
            Drawing.drawRegion(g,digitSheet,posX+panelImage.getWidth()/2-headerImage.getWidth()/2+71,posY+headerImage.getHeight()+subtitleImage.getHeight()+22,levelScore%100/10*13, 0, 12, 14, Graphics.TOP|Graphics.LEFT);
            Drawing.drawRegion(g,digitSheet,posX+panelImage.getWidth()/2-headerImage.getWidth()/2+82,posY+headerImage.getHeight()+subtitleImage.getHeight()+22,levelScore%100%10*13, 0, 12, 14, Graphics.TOP|Graphics.LEFT);
        }
        else{
            Drawing.drawRegion(g,digitSheet,posX+panelImage.getWidth()/2-headerImage.getWidth()/2+60,posY+headerImage.getHeight()+subtitleImage.getHeight()+22,levelScore/10*13, 0, 12, 14, Graphics.TOP|Graphics.LEFT);
            Drawing.drawRegion(g,digitSheet,posX+panelImage.getWidth()/2-headerImage.getWidth()/2+71,posY+headerImage.getHeight()+subtitleImage.getHeight()+22,levelScore%10*13, 0, 12, 14, Graphics.TOP|Graphics.LEFT);
        }

        for (int i = 0; i < itemCount; i++){
            // A fresh sprite is built for each collected item on every render, placed 31 px apart
            // in the row below the score.
            com.pub.AnimatedSprite itemSprite = GameResources.levelShareFrames[15].createSprite();
            itemSprite .setFrame(0);
            itemSprite .setPosition(posX+panelImage.getWidth()/2-headerImage.getWidth()/2 + i * 31-3,posY+headerImage.getHeight()+subtitleImage.getHeight()*2+6);
            itemSprite .draw(g);
        }

        g.drawImage(footerImage, posX+panelImage.getWidth()/2-headerImage.getWidth()/2+65, posY+headerImage.getHeight()+subtitleImage.getHeight()*2+48,0|0x14);

    }

    public int getWidth(){
        return panelWidth;
    }

    public int getHeight(){
        return panelHeight;
    }

    public void handleFire() {

        if(GameUtil.isPressed(65536)){
            removeFromScreen();

            // Removes itself first. With a next stage it advances and returns without touching
            // Progress.levelsFinished; otherwise it counts and changes state.
            if(ScreenManager.playScreen.isStageMode() ) {
            	// The cast is only reached when isStageMode reports true.
            	if( ((GameStage)ScreenManager.playScreen).hasNextStage()){
            		((GameStage)ScreenManager.playScreen).nextStage();
            		return;
            	}

            }
            Progress.levelsFinished++;
            Engine.changeState((byte) 10, (byte) 0);
        }
    }
}
