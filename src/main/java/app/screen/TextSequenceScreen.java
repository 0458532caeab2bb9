/*
 * Plays a six-part story: each FadeSprite section is updated and painted in turn, with its text
 * drawn below by a fixed-width wrapper. Glitch and rain overlays are added on sections 3 and 4.
 * After the last section finishes, it keeps animating for 80 more updates and then switches the
 * engine to state 16; a key press jumps there at once. Package-level static accessors expose
 * progress and set the skip flag that enables the glitch on section 3.
 */
package app.screen;

import app.effect.GlitchEffect;
import app.effect.RainEffect;
import app.overlay.Widget;
import app.stage.Screen;
import com.engine.core.Engine;
import com.engine.core.GameUtil;
import com.pub.TextRenderer;

import javax.microedition.lcdui.Graphics;

public class TextSequenceScreen extends Widget {
    private FadeSprite[] sections;
    GlitchEffect glitchEffect = new GlitchEffect();
    RainEffect rainEffect = new RainEffect();
    private int sectionIndex;
    private boolean finished = false;
    int finishedTicks = 0;
    private boolean skipRequested = false;

    public TextSequenceScreen() {
        this.sections = new FadeSprite[6];

        for(int i = 0; i < this.sections.length; ++i) {
            this.sections[i] = new FadeSprite(this, i);
        }

        this.glitchEffect.setSize(Screen.width, Screen.height);
        this.rainEffect.setSize(Screen.width, Screen.height);
    }

    public void update() {
        // Each update advances at most one section. After the last one finishes, it keeps being
        // updated while finishedTicks counts to 80.
        if(!this.finished) {
            this.sections[this.sectionIndex].update();
            if(this.sections[this.sectionIndex].finished) {
                if(this.sectionIndex == this.sections.length - 1) {
                    this.finished = true;
                } else {
                    ++this.sectionIndex;
                }
            }
        } else {
            ++this.finishedTicks;
            this.sections[this.sectionIndex].update();
            if(this.finishedTicks >= 80) {
                Engine.changeState((byte)16, (byte)0);
            }
        }

        // Checked after the sequence logic, so the key skips to state 16 on any update.
        if(GameUtil.isPressed(65536)) {
            Engine.changeState((byte)16, (byte)0);
        }
    }

    public void render(Graphics g) {
        super.render(g);
        this.sections[this.sectionIndex].paint(g);
        int textTop = 146;
        // The glitch effect shows on section 3 only after a skip request, and always on section 4.
        if(this.sectionIndex == 3 && this.skipRequested || this.sectionIndex == 4) {
            this.glitchEffect.draw(g, 0, 0);
        }

        if(this.sectionIndex == 4) {
            this.rainEffect.draw(g, 0, 0);
        }

        if(this.sectionIndex == 5) {
            // The last section's text waits until its fade-in has ended and alpha is above 85, and
            // it sits 40 pixels higher than the other sections' text.
            if(!this.sections[this.sectionIndex].fadingIn && this.sections[this.sectionIndex].alpha > 85) {
                drawWrappedText(" " + TextRenderer.getString(4, 21 + this.sectionIndex), 20, textTop - 15, 200, 100, 0, g, 16777215);
            }
        } else {
            drawWrappedText(" " + TextRenderer.getString(4, 21 + this.sectionIndex), 20, textTop + 25, 200, 100, 0, g, 16777215);
        }

        drawWrappedText(TextRenderer.getString(6, 3), GameUtil.screenWidth - 24, GameUtil.screenHeight - 16, 24, 16, 0, g, 16777215);
    }

    public static boolean drawWrappedText(String text, int x, int y, int width, int height, int page, Graphics graphics, int color) {
        int lineHeight = 14;
        int maxLines = height / lineHeight;
        int charWidth = 12;
        int charsPerLine = width / charWidth;
        // Layout uses 14-pixel lines and 12-pixel characters. The 200x100 story box holds 16
        // characters by 7 lines, 112 per page, while the 24x16 footer box holds 2 characters on 1
        // line.
        int pageEnd = (page + 1) * charsPerLine * maxLines;
        // the requested page starts beyond the end of the text
        if (pageEnd - text.length() > charsPerLine * maxLines) {
            return false;
        }
        String[] linesBuffer = new String[maxLines];
        for (int i = 0; i < maxLines; i++) {
            // Calculate the start index for the current line
            int startIdx = i * charsPerLine + page * maxLines * charsPerLine;
            // Check if this is the last partial line
            if (startIdx + charsPerLine >= text.length()) {
                // Last line: take remaining characters
                linesBuffer[i] = text.substring(startIdx, text.length());
                // A 40-character text at 16 per line draws 0-16, 16-32, then 32-40 here and
                // returns. Text beyond the page's last line is not drawn, and true is still
                // returned.
                TextRenderer.drawText(color, graphics, linesBuffer[i], x, y + i * lineHeight, 0);
                return true;
            } else {
                // Full line: take charsPerLine characters
                linesBuffer[i] = text.substring(startIdx, i * charsPerLine + charsPerLine + page * maxLines * charsPerLine);
                TextRenderer.drawText(color, graphics, linesBuffer[i], x, y + i * lineHeight, 0);
            }
        }
        return true;
    }
   /**
    * Package-level accessors to the private progress and skip state; setSkipRequested returns the
    * value it stored.
    */
   static boolean isFinished(TextSequenceScreen screen) {
      return screen.finished;
   }

   static int getSectionIndex(TextSequenceScreen screen) {
      return screen.sectionIndex;
   }

   static boolean setSkipRequested(TextSequenceScreen screen, boolean skipRequested) {
      screen.skipRequested = skipRequested;
      return skipRequested;
   }
}
