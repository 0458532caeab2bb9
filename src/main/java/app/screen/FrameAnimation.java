/*
 * Holds one or more images drawn at a fixed position, either whole through draw or as one cell of
 * a horizontal strip through drawFrame. setup fixes the position and takes the cell size from the
 * first image alone. setFrame chooses which image both draw calls use.
 */
package app.screen;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import com.pub.Drawing;

public class FrameAnimation {

	private final Object owner;

	public Image[] frames = null;
	int frameIndex = 0;
	int x;
	int y;
	int frameWidth;
	int frameHeight;

	public FrameAnimation(final Object owner,
			final Image image, final int x, final int y, final int frameCount) {
		super();
		this.owner = owner;
		frames = new Image[1];
		frames[0] = image;
		this.setup(x, y, frameCount);
	}

	public FrameAnimation(final Object owner,
			final Image[] images, final int x, final int y, final int frameCount) {
		super();
		this.owner = owner;
		// Copies the references into a new array, so later changes to the caller's array do not
		// reach frames.
		frames = new Image[images.length];
		for (int index = 0; index < images.length; index++) {
			frames[index] = images[index];
		}
		this.setup(x, y, frameCount);
	}

	public void setup(final int x, final int y, final int frameCount) {
        this.x = x;
        this.y = y;
        // A frameCount below 1 makes the whole image one cell. Otherwise a 120 px wide strip with
        // frameCount 4 gives 30 px cells.
        if (frameCount < 1) {
            frameWidth = frames[0].getWidth();
            frameHeight = frames[0].getHeight();
        } else {
            frameWidth = frames[0].getWidth() / frameCount;
            frameHeight = frames[0].getHeight();
        }
	}

	public void draw(final Graphics graphics) {
        graphics.drawImage(frames[frameIndex], x, y,
                0);
	}

	public void drawFrame(final int cell, final Graphics graphics) {
        // cell picks the cell column and is not range-checked.
        Drawing.drawRegion(graphics, frames[frameIndex], x, y,
                cell * frameWidth, 0, frameWidth, frameHeight,
                0);
	}

	public void setFrame(final int index) {
        // Out-of-range indexes are ignored and the current frame is kept.
        if (index < 0 || index >= frames.length) {
            return;
        }
        frameIndex = index;
	}

	public int getX() {
        return x;
	}

	public int getY() {
        return y;
	}
}
