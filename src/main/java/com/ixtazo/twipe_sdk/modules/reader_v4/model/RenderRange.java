/*
 * Describes one page split into a columns-by-rows grid, plus the inclusive block of row and column
 * indices that should be rendered. update overwrites all of this in place and reports whether
 * anything differed. Each cell's normalized size is 1 over the column or row count.
 */
package com.ixtazo.twipe_sdk.modules.reader_v4.model;

public class RenderRange
{
    private int pageIndex, leftRenderColumnIndex, rightRenderColumnIndex, topRenderRowIndex, bottomRenderRowIndex;
    private GridSize gridSize;

    public RenderRange(int pageIndex)
    {
        // Starts with a 0 by 0 grid and every bound at 0.
        this(pageIndex, 0, 0, 0, 0, 0, 0);
    }

    public RenderRange(
        int pageIndex,
        int nbCols, int nbRows,
        int leftRenderColumnIndex, int topRenderRowIndex,
        int rightRenderColumnIndex, int bottomRenderRowIndex)
    {
        this.pageIndex = pageIndex;
        this.gridSize = new GridSize(nbCols, nbRows);
        this.leftRenderColumnIndex = leftRenderColumnIndex;
        this.rightRenderColumnIndex = rightRenderColumnIndex;
        this.topRenderRowIndex = topRenderRowIndex;
        this.bottomRenderRowIndex = bottomRenderRowIndex;
    }

    public RenderRange(RenderRange other)
    {
        this.pageIndex = other.pageIndex;
        // Uses a new GridSize so that calling update on the copy does not resize the original's
        // grid.
        this.gridSize = new GridSize(other.gridSize.getNbCols(), other.gridSize.getNbRows());
        this.leftRenderColumnIndex = other.leftRenderColumnIndex;
        this.rightRenderColumnIndex = other.rightRenderColumnIndex;
        this.topRenderRowIndex = other.topRenderRowIndex;
        this.bottomRenderRowIndex = other.bottomRenderRowIndex;
    }

    @Override
    public String toString() {
        return "RenderRange{" +
                "page=" + pageIndex +
                ", gridSize=" + gridSize +
                ", left=" + leftRenderColumnIndex +
                ", right=" + rightRenderColumnIndex +
                ", top=" + topRenderRowIndex +
                ", bottom=" + bottomRenderRowIndex +
                '}';
    }

    /**
     * Updates this RenderRange with new data and returns if a change was made.
     * @param nbCols The desired number of columns.
     * @param nbRows The desired number of rows.
     * @param leftRenderColumnIndex The leftmost column index of the render range.
     * @param topRenderRowIndex The topmost row index of the render range.
     * @param rightRenderColumnIndex The rightmost column index of the render range.
     * @param bottomRenderRowIndex The bottommost row index of the render range.
     * @return True if any change has been made, otherwise False.
     */
    public boolean update(
        int nbCols, int nbRows,
        int leftRenderColumnIndex, int topRenderRowIndex,
        int rightRenderColumnIndex, int bottomRenderRowIndex)
    {
        // Must be computed before the assignments below; comparing afterwards would always give
        // false.
        boolean changed = nbCols != gridSize.getNbCols() || nbRows != gridSize.getNbRows() ||
            leftRenderColumnIndex != this.leftRenderColumnIndex ||
            rightRenderColumnIndex != this.rightRenderColumnIndex ||
            topRenderRowIndex != this.topRenderRowIndex ||
            bottomRenderRowIndex != this.bottomRenderRowIndex;

        // Values are written even when nothing changed, so callers can rely on the arguments being
        // stored either way.
        gridSize.setSize(nbCols, nbRows);
        this.leftRenderColumnIndex = leftRenderColumnIndex;
        this.topRenderRowIndex = topRenderRowIndex;
        this.rightRenderColumnIndex = rightRenderColumnIndex;
        this.bottomRenderRowIndex = bottomRenderRowIndex;

        return changed;
    }

    public int getTotalNbCells()
    {
        return gridSize.getTotalNbCells();
    }

    public float getNormalizedCellWidth()
    {
        // Uses float division: 4 columns gives 0.25, and 0 columns gives Infinity instead of
        // throwing.
        return 1f / gridSize.getNbCols();
    }

    public float getNormalizedCellHeight()
    {
        return 1f / gridSize.getNbRows();
    }

    public boolean containsCell(int cellRowIndex, int cellColumnIndex)
    {
        // Takes the row first and treats both ends as inclusive. With rows 1 to 2 and column 0,
        // cell (2, 0) is contained but (3, 0) is not.
        return cellRowIndex >= topRenderRowIndex && cellRowIndex <= bottomRenderRowIndex &&
            cellColumnIndex >= leftRenderColumnIndex && cellColumnIndex <= rightRenderColumnIndex;
    }

    public int getBottomRenderRowIndex()
    {
        return bottomRenderRowIndex;
    }

    public int getLeftRenderColumnIndex()
    {
        return leftRenderColumnIndex;
    }

    public int getPageIndex()
    {
        return pageIndex;
    }

    public int getRightRenderColumnIndex()
    {
        return rightRenderColumnIndex;
    }

    public int getTopRenderRowIndex()
    {
        return topRenderRowIndex;
    }

    public int getTotalNbCellsToRender()
    {
        // Counts are inclusive on both ends. Rows 1 to 2 and columns 0 to 3 give 2 × 4 = 8 cells.
        // The result comes from the bounds alone, not the grid size.
        return (bottomRenderRowIndex-topRenderRowIndex+1)*(rightRenderColumnIndex-leftRenderColumnIndex+1);
    }
}
