package app.shop;

/**
 * A list of rows, each split into segmentCount cells that CellRenderer draws.
 */
public class Paginator {

    public static int itemSize;

    private int pageFocus;
    private int segmentCount;
    private int segmentSize;
    private int[] segmentWeights;
    private int[] cellValues;
    private CellRenderer renderer;
    private int originX;
    private int originY;
    private int totalSize;
    public int topIndex;
    private int visibleCount;
    public int selectedIndex;
    private int itemCount;
    private int scaleFactor;

    static {
        itemSize = 26;
    }

    public Paginator(int i, int j, int k, CellRenderer renderer) {
        pageFocus = -1;
        segmentCount = 0;
        segmentSize = 0;
        segmentWeights = null;
        cellValues = null;
        this.renderer = null;
        topIndex = 0;
        visibleCount = 1;
        selectedIndex = 0;
        itemCount = 0;
        scaleFactor = 10;
        this.renderer = renderer;
        setLayout(j, k);
        setPageFocus(i);
    }

    public void resetSelection() {
        topIndex = 0;
        selectedIndex = 0;
    }

    public void setPageFocus(int i) {
        pageFocus = i;
        resetSelection();
    }

    public void setLayout(int i, int j) {
        segmentCount = j;
        segmentSize = i;
        // Row-major: row r, cell c sits at r * segmentCount + c.
        cellValues = new int[i * j];
        segmentWeights = new int[j];
        topIndex = 0;
        for (int k = 0; k < segmentCount; k++) {
            // Integer division: 3 segments get 33% each, so together the cells cover 99% of
            // totalSize.
            segmentWeights[k] = 100 / segmentCount;
        }

        itemCount = i;
        scaleFactor = 10;
    }

    /**
     * Places the list: rows start at (x, y) and are width wide, and rows of them show at once.
     */
    public void setArea(int x, int y, int width, int rows) {
        originX = x;
        originY = y;
        totalSize = width;
        visibleCount = rows;
        keepSelectedVisible();
    }

    /**
     * Selects row i, clamped to the list, and scrolls it into view.
     */
    public void select(int i) {
        selectedIndex = Math.max(0, Math.min(i, itemCount - 1));
        keepSelectedVisible();
    }

    public int getItemCount() {
        return itemCount;
    }

    public void render() {
        int i = originX;
        int j = itemSize;
        if (visibleCount > 1) {
        }
        // the selected row is scaled by scaleFactor / 10
        int k = j * scaleFactor / 10;
        int l = originY;
        // Draws at most visibleCount rows, starting at topIndex.
        for (int i1 = topIndex; i1 < itemCount
                && i1 < visibleCount + topIndex; i1++) {
            int k1 = originX;
            for (int j1 = 0; j1 < segmentCount; j1++) {
                renderer
                        .drawCell(k1, l,
                                segmentWeights[j1]
                                        * totalSize / 100,
                                i1 != selectedIndex ? j : k, i1, j1,
                                selectedIndex == i1, pageFocus, cellValues
                                        [i1 * segmentCount + j1]);
                k1 += segmentWeights[j1] * totalSize / 100;
            }

            l += i1 != selectedIndex ? j : k;
        }

    }

    public void movePrevious(boolean flag) {
        selectedIndex = previousIndex(selectedIndex, itemCount, flag);
        keepSelectedVisible();
    }

    public void moveNext(boolean flag) {
        selectedIndex = nextIndex(selectedIndex, itemCount, flag);
        keepSelectedVisible();
    }

    public static int nextIndex(int i, int j, boolean flag) {
        // With flag set, moving past the end wraps to 0. Without it, the index clamps at j - 1, so
        // nextIndex(4, 5, true) is 0 and nextIndex(4, 5, false) is 4. When j is 0 and flag is
        // clear, the result is -1.
        if (++i >= j) {
            i = !flag ? j - 1 : 0;
        }
        return i;
    }

    public static int previousIndex(int i, int j, boolean flag) {
        if (--i < 0) {
            i = !flag ? 0 : j - 1;
        }
        return i;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    private void keepSelectedVisible() {
        if (selectedIndex >= topIndex + visibleCount) {
            // Scrolls just enough that selectedIndex lies in topIndex .. topIndex + visibleCount -
            // 1.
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
        return topIndex + visibleCount < itemCount;
    }
}
