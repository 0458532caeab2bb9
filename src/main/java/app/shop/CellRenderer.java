package app.shop;

/**
 * Draws one cell of a Paginator row.
 */
public interface CellRenderer {
    void drawCell(int x, int y, int width, int height, int row, int column, boolean selected,
                  int pageFocus, int value);
}
