/*
 * Mutable grid dimensions. The constructor and setSize take columns first, then rows, while
 * toString prints rows first. getTotalNbCells multiplies the two, so 3 columns by 2 rows gives 6.
 */
package com.ixtazo.twipe_sdk.modules.reader_v4.model;

public class GridSize
{
    private int rows, cols;

    public GridSize(int cols, int rows)
    {
        this.rows = rows;
        this.cols = cols;
    }

    @Override
    public String toString() {
        return "GridSize{" +
            "rows=" + rows +
            ", cols=" + cols +
            '}';
    }

    public int getNbCols()
    {
        return cols;
    }

    public int getNbRows()
    {
        return rows;
    }

    public int getTotalNbCells()
    {
        return rows * cols;
    }

    public void setSize(int nbCols, int nbRows)
    {
        this.cols = nbCols;
        this.rows = nbRows;
    }
}
