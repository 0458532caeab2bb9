/*
 * Plays the opening story as a phase machine over the start-screen images. update advances the
 * sprites and text panel of the current phase and counts phaseTicks. It moves to the next phase
 * once a tick threshold is passed and, in some phases, a sprite has also arrived; phaseTicks goes
 * back to 0 on each change. render draws what the current phase shows and reveals story lines from
 * text table 4 one at a time as phaseTicks passes set values. After phase 9, the default branch
 * runs for 11 more updates and then switches the engine to state 14.
 */
package app.screen;

import javax.microedition.lcdui.Graphics;

import app.resource.GameResources;
import app.overlay.Widget;
import com.engine.core.Engine;
import com.engine.core.GameUtil;
import com.pub.Effect;
import com.pub.TextRenderer;

public class StorySequence extends Widget {

	/**
	 * 0 to 9 are the story phases. 10 and above fall to the default branch of both switches.
	 */
	private int phase = 0;
	private int phaseTicks = 0;
	/**
	 * Direction codes given to each MovingSprite. The getters at the end expose them within the
	 * package.
	 */
	private static int directionRight = 0;
	private static int directionLeft = 1;
	private static int directionUp = 2;
	private static int directionNone = 3;

	private MovingSprite[] sprites = null;
	private Effect[] textBlocks = null;

	public StorySequence() {
        super();
        // Thirteen sprites are built from start UI images 0 to 12. The constructor sets the
        // starting places of sprites 0 to 6.
        sprites = new MovingSprite[13];
        for (int i = 0; i < sprites.length; i++) {
            sprites[i] = new MovingSprite(this, GameResources.getStartUiImage(i));
        }
        // Sprite 0 starts 10 px to the left and moves right until x reaches 0.
        sprites[0].x = -10;
        sprites[0].direction = directionRight;
        sprites[0].targetX = 0;
        // Sprite 1 starts 10 px right of centre and moves left to the centre, with its bottom edge
        // at sprite 0's height.
        sprites[1].x = GameUtil.centerX + 10;
        sprites[1].y = sprites[0].height - sprites[1].height;
        sprites[1].direction = directionLeft;
        sprites[1].targetX = GameUtil.centerX;
        // Right-aligned, starting 10 px below its resting y. baseX records that resting
        // x.
        sprites[2].y = GameUtil.screenHeight - sprites[2].height + 10;
        sprites[2].x = GameUtil.screenWidth - sprites[2].width;
        sprites[2].baseX = (GameUtil.screenWidth - sprites[2].width);
        sprites[2].direction = directionUp;
        sprites[2].targetY = GameUtil.screenHeight - sprites[2].height;
        // Sprite 3 starts a third of its width beyond the right edge and moves left until its
        // centre is near x 120. baseY keeps its resting y.
        sprites[3].x = GameUtil.screenWidth + sprites[3].width / 3;
        sprites[3].targetX = -sprites[3].width / 2 + 120;
        sprites[3].y = GameUtil.screenHeight / 4 - 18;
        sprites[3].baseY = (GameUtil.screenHeight / 4 - 18);
        sprites[3].direction = directionLeft;
        // Sprites 4 and 5 rest bottom-aligned, starting 1 px low and moving up into place.
        sprites[4].y = GameUtil.screenHeight - sprites[4].height + 1;
        sprites[4].direction = directionUp;
        sprites[4].targetY = GameUtil.screenHeight - sprites[4].height;
        sprites[5].y = GameUtil.screenHeight - sprites[5].height + 1;
        sprites[5].direction = directionUp;
        sprites[5].targetY = GameUtil.screenHeight - sprites[5].height;
        sprites[6].y = 0;
        sprites[6].targetY = 0;
        // Sprite 6 stays at y 0 and is drawn under sprite 3 in the closing phases.
        sprites[6].direction = directionNone;
        // The panels behind the story text of phase 2 (lines at y 175 to 223) and of phases 4 and
        // 5 (lines at y 50 to 114).
        textBlocks = new Effect[] { new Effect(10, 170, 220, 72), new Effect(10, 44, 220, 88) };
	}

	public void update() {
        super.update();
        switch(phase) {
        // Phase 10 and above: after 11 updates the scene leaves for state 14.
        default:
            sprites[6].update();
            phaseTicks++;
            if(phaseTicks > 10)
            {
                phaseTicks = 0;
                Engine.changeState((byte) 14, (byte)0);
            }
            break;
        case 0: 
            sprites[0].update();
            phaseTicks++;
            // Both the tick minimum and the arrival must hold, so a slow sprite makes the phase
            // run past 40 ticks.
            if(phaseTicks > 40 && MovingSprite.hasArrived(sprites[0]))
            {
                phaseTicks = 0;
                // Sprite 1 is given alpha 0 before phase 1 starts updating it.
                sprites[1].alpha = 0;
                phase = 1;
            }
            break;
        case 1: 
            sprites[1].update();
            phaseTicks++;
            if(phaseTicks > 40 && MovingSprite.hasArrived(sprites[1]))
            {
                phaseTicks = 0;
                phase = 2;
            }
            break;
        case 2: 
            sprites[1].update();
            textBlocks[0].update();
            phaseTicks++;
            // Phase 2 lasts 121 updates, which leaves time for the four lines revealed at ticks
            // 16, 36, 56 and 76.
            if(phaseTicks > 120)
            {
                phaseTicks = 0;
                // Sprite 0's fade fields are reset before phase 3 updates it again.
                sprites[0].fadingOut = false;
                sprites[0].alpha = 0;
                phase = 3;
            }
            break;
        case 3: 
            sprites[0].update();
            sprites[2].update();
            phaseTicks++;
            if(phaseTicks > 30 && MovingSprite.hasArrived(sprites[2]))
            {
                phaseTicks = 0;
                sprites[1].fadingOut = false;
                sprites[1].alpha = 0;
                phase = 4;
            }
            break;
        case 4: 
            textBlocks[1].update();
            sprites[1].update();
            sprites[2].update();
            // Set on every update of phase 4 and never cleared, so sprite 2 stays in oscillating
            // mode from here on.
            sprites[2].oscillating = true;
            phaseTicks++;
            if(phaseTicks > 120)
            {
                phaseTicks = 0;
                phase = 5;
            }
            break;
        case 5: 
            textBlocks[1].update();
            sprites[2].update();
            phaseTicks++;
            // Sprite 3 stays still for the first 20 ticks of phase 5 and then starts moving left.
            if(phaseTicks > 20)
                sprites[3].update();
            if(phaseTicks > 80)
            {
                phaseTicks = 0;
                phase = 6;
            }
            break;
        case 6: 
            sprites[3].update();
            sprites[4].update();
            phaseTicks++;
            if(phaseTicks > 120 && MovingSprite.hasArrived(sprites[4]))
            {
                phaseTicks = 0;
                // Sprite 3 oscillates through phases 7 and 8, and the end of phase 8 turns this
                // off again.
                sprites[3].oscillating = true;
                sprites[4].fadingOut = false;
                sprites[4].alpha = 0;
                phase = 7;
            }
            break;
        case 7: 
            sprites[3].update();
            sprites[4].update();
            sprites[5].update();
            phaseTicks++;
            if(phaseTicks > 120 && MovingSprite.hasArrived(sprites[5]))
            {
                phaseTicks = 0;
                phase = 8;
            }
            break;
        case 8: 
            sprites[3].update();
            sprites[6].update();
            phaseTicks++;
            if(phaseTicks > 40)
            {
                phaseTicks = 0;
                sprites[3].oscillating = false;
                phase = 9;
            }
            break;
        case 9: 
            sprites[3].update();
            sprites[6].update();
            phaseTicks++;
            if(phaseTicks > 60)
            {
                phaseTicks = 0;
                // Sprite 6's fade fields are reset for the default phase, which keeps updating it.
                sprites[6].fadingOut = false;
                sprites[6].alpha = 0;
                phase = 10;
            }
            break;
        }
	}

	public void render(Graphics graphics) {
        super.render(graphics);
        switch(phase) {
        default:
            // From phase 10 on, only sprite 6 is drawn.
            sprites[6].draw(graphics);
            break;
        case 1: 
            sprites[0].draw(graphics);
            sprites[1].draw(graphics);
            break;
        case 0: 
            sprites[0].draw(graphics);
            break;
        case 2: 
            sprites[0].draw(graphics);
            sprites[1].draw(graphics);
            textBlocks[0].paint(graphics);
            // Each line appears once phaseTicks passes its threshold and then stays, 16 px below
            // the one before it. Width 200 and height 16 give one line of at most 16 characters
            // per call.
            if(phaseTicks > 15)
                drawWrappedText(TextRenderer.getString(4, 0), 20, 175, 200, 16, 0, graphics, 16777215);
            if(phaseTicks > 35)
                drawWrappedText(TextRenderer.getString(4, 1), 20, 191, 200, 16, 0, graphics, 16777215);
            if(phaseTicks > 55)
                drawWrappedText(TextRenderer.getString(4, 2), 20, 207, 200, 16, 0, graphics, 16777215);
            if(phaseTicks > 75)
                drawWrappedText(TextRenderer.getString(4, 3), 20, 223, 200, 16, 0, graphics, 16777215);
            break;
        case 3: 
            sprites[0].draw(graphics);
            sprites[1].draw(graphics);
            sprites[2].draw(graphics);
            break;
        case 4: 
            textBlocks[1].paint(graphics);
            sprites[1].draw(graphics);
            sprites[2].draw(graphics);
            if(phaseTicks > 2)
                drawWrappedText(TextRenderer.getString(4, 4), 20, 50, 200, 105, 0, graphics, 16777215);
            if(phaseTicks > 20)
                drawWrappedText(TextRenderer.getString(4, 5), 20, 66, 200, 105, 0, graphics, 16777215);
            if(phaseTicks > 40)
                drawWrappedText(TextRenderer.getString(4, 6), 20, 98, 200, 105, 0, graphics, 16777215);
            break;
        case 5: 
            textBlocks[1].paint(graphics);
            sprites[2].draw(graphics);
            if(phaseTicks > 2)
                drawWrappedText(TextRenderer.getString(4, 7), 20, 50, 200, 105, 0, graphics, 16777215);
            if(phaseTicks > 25)
                drawWrappedText(TextRenderer.getString(4, 8), 20, 66, 200, 105, 0, graphics, 16777215);
            if(phaseTicks > 40)
                drawWrappedText(TextRenderer.getString(4, 9), 20, 98, 200, 105, 0, graphics, 16777215);
            if(phaseTicks > 55)
                drawWrappedText(TextRenderer.getString(4, 10), 20, 114, 200, 105, 0, graphics, 16777215);
            sprites[3].draw(graphics);
            break;
        case 6: 
            sprites[3].draw(graphics);
            sprites[4].draw(graphics);
            if(phaseTicks > 2)
                drawWrappedText(TextRenderer.getString(4, 11), 20, 96, 250, 105, 0, graphics, 16777215);
            if(phaseTicks > 14)
                drawWrappedText(TextRenderer.getString(4, 12), 20, 112, 250, 105, 0, graphics, 16777215);
            if(phaseTicks > 26)
                drawWrappedText(TextRenderer.getString(4, 13), 20, 128, 300, 105, 0, graphics, 16777215);
            if(phaseTicks > 38)
                drawWrappedText(TextRenderer.getString(4, 14), 20, 144, 250, 105, 0, graphics, 16777215);
            if(phaseTicks > 50)
                drawWrappedText(TextRenderer.getString(4, 15), 20, 160, 250, 105, 0, graphics, 16777215);
            break;
        case 7: 
            sprites[3].draw(graphics);
            sprites[4].draw(graphics);
            sprites[5].draw(graphics);
            if(phaseTicks > 2)
                drawWrappedText(TextRenderer.getString(4, 16), 20, 96, 250, 105, 0, graphics, 16777215);
            if(phaseTicks > 14)
                drawWrappedText(TextRenderer.getString(4, 17), 20, 112, 250, 105, 0, graphics, 16777215);
            if(phaseTicks > 26)
                drawWrappedText(TextRenderer.getString(4, 18), 20, 128, 250, 105, 0, graphics, 16777215);
            if(phaseTicks > 38)
                drawWrappedText(TextRenderer.getString(4, 19), 20, 144, 250, 105, 0, graphics, 16777215);
            if(phaseTicks > 50)
                drawWrappedText(TextRenderer.getString(4, 20), 20, 160, 250, 105, 0, graphics, 16777215);
            break;
        case 8: 
            sprites[6].draw(graphics);
            sprites[3].draw(graphics);
            break;
        case 9: 
            sprites[6].draw(graphics);
            // render also advances phaseTicks in this phase, so when update and render each run
            // once per frame the count grows by two per frame.
            phaseTicks++;
            // Counts 3 to 7 of every 8 fill sprite 6's area with white and draw sprite 3 on top.
            // Counts 0 to 2 show sprite 6 alone, which makes the flashing.
            if(phaseTicks % 8 > 4)
            {
                graphics.setColor(16777215);
                graphics.fillRect(0, 0, sprites[6].width, sprites[6].height);
                sprites[3].draw(graphics);
            } else
            if(phaseTicks % 8 > 2)
            {
                graphics.setColor(16777215);
                graphics.fillRect(0, 0, sprites[6].width, sprites[6].height);
                sprites[3].draw(graphics);
            } else
            if(phaseTicks % 8 > 0)
                return;
            break;
        }
    }

    /**
     * Display a long string with many lines. 
     * @param text string content
     * @param page index of the page of lines to draw
     */
    public static boolean drawWrappedText(String text, int posX, int posY, int width, int height, int page, Graphics g, int fontColor)
    {
        // Fixed-cell wrap at 12x14 px per character. A page holds lineCount*charsPerLine
        // characters, and page picks which one. Width 200 and height 105 give 16 characters on 7
        // lines.
        int CHAR_WIDTH = 12;
        int CHAR_HEIGHT = 14;
        int lineCount = height / CHAR_HEIGHT;
        int charsPerLine = width / CHAR_WIDTH;
        String[] strLines = new String[lineCount];
        // Equivalent to page*charsPerLine*lineCount > text.length(). It returns false only when
        // the page starts past the end. A page starting exactly at the end draws one empty line.
        if((page + 1) * charsPerLine * lineCount - text.length() > charsPerLine * lineCount)
            return false;
        // Worked: a 20-character string with width 200 and height 105 on page 0 draws characters 0
        // to 15 on the first line. The second line's end, 32, reaches the text end, so it draws
        // characters 16 to 19 and returns.
        for(int index = 0; index < lineCount; index++)
            if(index * charsPerLine + charsPerLine + page * lineCount * charsPerLine >= text.length())
            {
                strLines[index] = text.substring(index * charsPerLine + page * lineCount * charsPerLine, text.length());
                TextRenderer.drawText(fontColor, g, strLines[index], posX, posY + index * CHAR_HEIGHT, 0);
                // Returning here stops at the last line of text, so the remaining entries of
                // strLines stay null.
                return true;
            } else
            {
                strLines[index] = text.substring(index * charsPerLine + page * lineCount * charsPerLine, index * charsPerLine + charsPerLine + page * lineCount * charsPerLine);
                TextRenderer.drawText(fontColor, g, strLines[index], posX, posY + index * CHAR_HEIGHT, 0);
            }

        return true;
    }

    public static boolean drawOutlinedWrappedText(String text, int posX, int posY, int width, int height, int page, Graphics g, int fontColor, int outlineColor)
    {
        // Same wrap as drawWrappedText but with 16 px rows, so height 105 gives 6 lines. It draws
        // with the outlined TextRenderer.drawText.
        int CHAR_WIDTH = 12;
        int CHAR_HEIGHT = 16;
        int lineCount = height / CHAR_HEIGHT;
        int charsPerLine = width / CHAR_WIDTH;
        String[] strLines = new String[lineCount];
        if((page + 1) * charsPerLine * lineCount - text.length() > charsPerLine * lineCount)
            return false;
        // The loop stops at the line that holds the last character, as in drawWrappedText.
        for(int index = 0; index < lineCount; index++)
            if(index * charsPerLine + charsPerLine + page * lineCount * charsPerLine >= text.length())
            {
                strLines[index] = text.substring(index * charsPerLine + page * lineCount * charsPerLine, text.length());
                TextRenderer.drawText(fontColor, outlineColor, g, strLines[index], posX, posY + index * CHAR_HEIGHT, 0);
                return true;
            } else
            {
                strLines[index] = text.substring(index * charsPerLine + page * lineCount * charsPerLine, index * charsPerLine + charsPerLine + page * lineCount * charsPerLine);
                TextRenderer.drawText(fontColor, outlineColor, g, strLines[index], posX, posY + index * CHAR_HEIGHT, 0);
            }

        return true;
    }

	/**
	 * Package-level getters let other classes read the direction codes without repeating their
	 * values.
	 */
	static int getDirectionRight() {
		return directionRight;
	}

	static int getDirectionLeft() {
		return directionLeft;
	}

	static int getDirectionUp() {
		return directionUp;
	}

	static int getDirectionNone() {
		return directionNone;
	}
}
