/*
 * Keeps the selection and scroll position of a vertical list whose rows are split into equal-width
 * columns, and draws it through CellRenderer callbacks. setLayout sizes the per-cell values and
 * column weights, and setArea places the list and sets how many rows show. Each move or select
 * updates selectedIndex, then calls keepSelectedVisible so that topIndex keeps the selected row
 * inside the visible window.
 */
package app.shop;

public class Paginator {

    /**
     * Row height in pixels, shared by every instance.
     */
    public static int itemHeight;

    private int pageFocus;
    private int segmentCount;
    private int rowCount;
    private int[] segmentWeights;
    private int[] cellValues;
    private CellRenderer renderer;
    private int originX;
    private int originY;
    private int rowWidth;
    public int topIndex;
    private int visibleCount;
    public int selectedIndex;
    private int itemCount;
    private int scaleFactor;

    static {
        itemHeight = 26;
    }

    /**
     * Fields are reset, then setLayout sizes the arrays and setPageFocus resets the selection.
     * visibleCount stays 1 until setArea is called.
     */
    public Paginator(int focus, int rows, int columns, CellRenderer renderer) {
        pageFocus = -1;
        segmentCount = 0;
        rowCount = 0;
        segmentWeights = null;
        cellValues = null;
        this.renderer = null;
        topIndex = 0;
        visibleCount = 1;
        selectedIndex = 0;
        itemCount = 0;
        scaleFactor = 10;
        this.renderer = renderer;
        setLayout(rows, columns);
        setPageFocus(focus);
    }

    public void resetSelection() {
        topIndex = 0;
        selectedIndex = 0;
    }

    public void setPageFocus(int focus) {
        pageFocus = focus;
        resetSelection();
    }

    public void setLayout(int rows, int columns) {
        segmentCount = columns;
        rowCount = rows;
        cellValues = new int[rows * columns];
        segmentWeights = new int[columns];
        topIndex = 0;
        for (int column = 0; column < segmentCount; column++) {
            // Integer division: 3 segments get 33% each, so together the cells cover 99% of
            // rowWidth.
            segmentWeights[column] = 100 / segmentCount;
        }

        // The item count equals the row count given here.
        itemCount = rows;
        scaleFactor = 10;
    }

    /**
     * Places the list: rows start at (x, y) and are width wide, and rows of them show at once.
     */
    public void setArea(int x, int y, int width, int rows) {
        originX = x;
        originY = y;
        rowWidth = width;
        visibleCount = rows;
        keepSelectedVisible();
    }

    /**
     * Selects row index, clamped to the list, and scrolls it into view.
     */
    public void select(int index) {
        // With no items, min gives -1 and max lifts the index to 0.
        selectedIndex = Math.max(0, Math.min(index, itemCount - 1));
        keepSelectedVisible();
    }

    public int getItemCount() {
        return itemCount;
    }

    public void render() {
        int rowHeight = itemHeight;
        if (visibleCount > 1) {
        }
        // the selected row is scaled by scaleFactor / 10
        int selectedRowHeight = rowHeight * scaleFactor / 10;
        int y = originY;
        // Rows are drawn from topIndex until the list ends or visibleCount rows are done. Each
        // cell is weight * rowWidth / 100 wide, so with rowWidth 176 and two columns each cell is
        // 88 px. x advances by the same amount, so the cells touch.
        for (int row = topIndex; row < itemCount
                && row < visibleCount + topIndex; row++) {
            int x = originX;
            for (int column = 0; column < segmentCount; column++) {
                renderer
                        .drawCell(x, y,
                                segmentWeights[column]
                                        * rowWidth / 100,
                                row != selectedIndex ? rowHeight : selectedRowHeight, row, column,
                                selectedIndex == row, pageFocus, cellValues
                                        [row * segmentCount + column]);
                x += segmentWeights[column] * rowWidth / 100;
            }

            // The next row starts below this row's actual height, so a scaled selected row pushes
            // the rows after it down.
            y += row != selectedIndex ? rowHeight : selectedRowHeight;
        }

    }

    public void movePrevious(boolean wrap) {
        selectedIndex = previousIndex(selectedIndex, itemCount, wrap);
        keepSelectedVisible();
    }

    public void moveNext(boolean wrap) {
        selectedIndex = nextIndex(selectedIndex, itemCount, wrap);
        keepSelectedVisible();
    }

    public static int nextIndex(int index, int count, boolean wrap) {
        // With wrap set, moving past the end wraps to 0. Without it, the index clamps at count - 1,
        // so nextIndex(4, 5, true) is 0 and nextIndex(4, 5, false) is 4. When count is 0 and wrap
        // is clear, the result is -1.
        if (++index >= count) {
            index = !wrap ? count - 1 : 0;
        }
        return index;
    }

    /**
     * Mirror of nextIndex: previousIndex(0, 5, true) is 4 and previousIndex(0, 5, false) is 0.
     * With count 0 and wrap set, the result is -1.
     */
    public static int previousIndex(int index, int count, boolean wrap) {
        if (--index < 0) {
            index = !wrap ? 0 : count - 1;
        }
        return index;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    private void keepSelectedVisible() {
        // Scrolls only as far as needed. With visibleCount 4 and topIndex 0, selecting 5 sets
        // topIndex to 2, so rows 2..5 show; selecting 1 after that sets topIndex to 1.
        if (selectedIndex >= topIndex + visibleCount) {
            topIndex = selectedIndex - visibleCount + 1;
        }
        if (selectedIndex < topIndex) {
            topIndex = selectedIndex;
        }
    }

    public boolean hasPrevious() {
        return topIndex > 0;
    }

    public boolean hasNext() {
        // True while rows remain below the window: topIndex 2, visibleCount 4 and 7 items give 6 <
        // 7.
        return topIndex + visibleCount < itemCount;
    }
}
