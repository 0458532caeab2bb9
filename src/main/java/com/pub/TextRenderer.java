/*
 * Loads text tables on demand into a static cache and draws strings in the game font, plain or
 * outlined. getString reads a table on its first request by splitting the whole UTF-8 resource on
 * newlines. The outlined drawText calls the plain one four times at one-pixel offsets in the
 * outline color, then once in place, so the main text lands on top.
 */
package com.pub;

import java.io.InputStream;
import java.util.Vector;
import javax.microedition.lcdui.Graphics;

/**
 * The game's text: table n is /text/n.txt in UTF-8, one string a line, read when first used.
 */
public class TextRenderer {
    /**
     * Eight tables, so a table number outside 0 to 7 throws.
     */
    private static final String[][] tables = new String[8][];

    public static String getString(int table, int index) {
        if (tables[table] == null) {
            tables[table] = readTable(table);
        }
        return tables[table][index];
    }

    private static String[] readTable(int table) {
        Vector lines = new Vector();
        try {
            InputStream in = TextRenderer.class.getResourceAsStream("/text/" + table + ".txt");
            java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
            for (int b; (b = in.read()) != -1; ) {
                bytes.write(b);
            }
            in.close();
            String text = new String(bytes.toByteArray(), "UTF-8");
            int start = 0;
            for (int end; (end = text.indexOf('\n', start)) != -1; start = end + 1) {
                lines.addElement(text.substring(start, end));
            }
            // Keeps a last line with no newline after it: for "a\nb" the loop adds "a" and this
            // adds "b".
            if (start < text.length()) {
                lines.addElement(text.substring(start));
            }
        } catch (java.io.IOException e) {
            // A read failure leaves an empty table, which getString caches and never retries.
            e.printStackTrace();
        }
        String[] result = new String[lines.size()];
        lines.copyInto(result);
        return result;
    }

    /**
     * Draws text in color over a one-pixel outline in outlineColor.
     */
    public static void drawText(int color, int outlineColor, Graphics g, String text, int x, int y, int anchor) {
        drawText(outlineColor, g, text, x - 1, y, anchor);
        drawText(outlineColor, g, text, x + 1, y, anchor);
        drawText(outlineColor, g, text, x, y - 1, anchor);
        drawText(outlineColor, g, text, x, y + 1, anchor);
        drawText(color, g, text, x, y, anchor);
    }

    /**
     * Anchors as for images: VCENTER centres the line on y, and 0 is the top-left corner.
     */
    public static void drawText(int color, Graphics g, String text, int x, int y, int anchor) {
        g.setFont(FontLoader.font);
        g.setColor(color);
        if ((anchor & Graphics.VCENTER) != 0) {
            // drawString takes no VCENTER, so the text is drawn from TOP half a font height up: a
            // 16-pixel font at y 100 starts at 92.
            anchor = anchor & ~Graphics.VCENTER | Graphics.TOP;
            y -= FontLoader.font.getHeight() / 2;
        }
        g.drawString(text, x, y, anchor == 0 ? Graphics.TOP | Graphics.LEFT : anchor);
    }
}
