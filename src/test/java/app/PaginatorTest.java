/*
 * Checks a paginated list that draws through a CellRenderer callback. The anonymous renderer
 * appends each drawn row as "row@y" to the shared Vector, and render empties it first, so each
 * call returns only that frame's rows. The test moves the selection forward and back past both
 * ends, then checks the selected index, the top visible row and the next/previous flags.
 */
package app;

import app.shop.CellRenderer;
import app.shop.Paginator;
import org.junit.Test;

import java.util.Vector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class PaginatorTest {

    private final Vector drawn = new Vector();

    /**
     * The rows the last render drew, top down, each as "row@y".
     */
    private String render(Paginator list) {
        drawn.removeAllElements();
        list.render();
        return drawn.toString();
    }

    @Test
    public void pagesThroughFiveRowsThreeAtATimeAndClampsAtTheEnds() {
        Paginator list = new Paginator(0, 5, 1, new CellRenderer() {
            public void drawCell(int x, int y, int width, int height, int row, int column,
                                 boolean selected, int pageFocus, int value) {
                drawn.addElement(row + "@" + y);
            }
        });
        // Rows start at y 40 and three are drawn per page, so with five rows the top index runs
        // from 0 to 2 (5 − 3).
        list.setArea(10, 40, 200, 3);
        int h = Paginator.itemHeight;
        // Row k of the page is drawn at 40 + k × itemHeight.
        assertEquals("[0@40, 1@" + (40 + h) + ", 2@" + (40 + 2 * h) + "]", render(list));
        assertFalse(list.hasPrevious());
        assertTrue(list.hasNext());

        list.moveNext(false);
        list.moveNext(false);
        list.moveNext(false);
        // Three steps from 0 select row 3, one past the first page, so the page scrolls by one:
        // row 1 is now drawn on top.
        assertEquals(3, list.getSelectedIndex());
        assertEquals("[1@40, 2@" + (40 + h) + ", 3@" + (40 + 2 * h) + "]", render(list));

        // Four more steps would pass the last row; with false the selection stops at 4 and the top
        // at 2.
        for (int i = 0; i < 4; i++) {
            list.moveNext(false);
        }
        assertEquals(4, list.getSelectedIndex());
        assertEquals(2, list.topIndex);
        assertFalse(list.hasNext());
        assertTrue(list.hasPrevious());

        for (int i = 0; i < 7; i++) {
            list.movePrevious(false);
        }
        assertEquals(0, list.getSelectedIndex());
        assertEquals(0, list.topIndex);

        // With true the step wraps from row 0 to row 4, and the page scrolls so row 4 is on its
        // bottom line.
        list.movePrevious(true);
        assertEquals(4, list.getSelectedIndex());
        assertEquals(2, list.topIndex);
        // A negative index is clamped to 0, and the page goes back to the top.
        list.select(-3);
        assertEquals(0, list.getSelectedIndex());
        assertEquals(0, list.topIndex);
    }
}
