/*
 * Sliding-tile puzzle on a rows-by-columns grid. A subclass places tiles through addPiece during
 * construction, empty cells are then filled with placeholder pieces, and each tile gets a drag
 * listener that slides it one cell into a neighbouring empty cell. actualOrder mirrors the grid by
 * piece index, with 0 marking an empty cell. After each finished slide it is compared with the
 * order given to setFinalOrder, and a full match calls onOrderedPieces; isAnyPieceMoving keeps a
 * second slide from starting while one is animating.
 */
package com.welritro.actors.specialactors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;
import com.welritro.StageScreen;
import com.welritro.actions.MoveTo;

public abstract class DraggablePuzzle extends Group{
    /**
     * Piece index per cell, indexed [row][column]; 0 is reserved for empty cells, so real tiles
     * need non-zero indices.
     */
    private int[][] actualOrder;
    private int[][] desiredOrder;
    private int rows;
    private int columns;
    private Piece[][] pieces;
    /**
     * Sized from the first piece added, it supplies the cell size for every grid position, so
     * every piece is laid out as if it had that size.
     */
    private Actor voidActor;
    float factorX,factorY;
    private float ySpacing;
    private float xSpacing;
    float minDistanceX;
    float minDistanceY;
    private boolean isAnyPieceMoving;

    public DraggablePuzzle(int rows,int colums,float x, float y)
    {
        this(rows,colums,x,y,0,0);
    }

    public DraggablePuzzle(int rows, int colums, float x, float y, float xSpacing, float ySpacing)
    {
        this.rows = rows;
        this.columns = colums;
        pieces = new Piece[rows][colums];
        actualOrder = new int[rows][colums];
        voidActor = null;
        this.setPosition(x,y);
        // Scale from screen pixels to stage units: a raw input coordinate multiplied by these
        // factors gives a stage coordinate.
        factorX = StageScreen.SCR_WIDTH / Gdx.graphics.getWidth();
        factorY = StageScreen.SCR_HEIGHT / Gdx.graphics.getHeight();
        this.ySpacing = ySpacing;
        this.xSpacing = xSpacing;
        addPieces();
        // Runs after addPieces, so only cells the subclass left unset get placeholders;
        // placeholders are not added as actors and only hold the position a tile slides to.
        initializeEmptyPieces();
        isAnyPieceMoving = false;
    }

    private void initializeEmptyPieces() {
        for (int j = 0; j < rows; j++)
            for (int i = 0; i < columns; i++)
            {
                if (pieces[j][i] == null) {
                    pieces[j][i] = new Piece(new Actor(),i,j,0);
                    pieces[j][i].setPosition(i * (voidActor.getWidth()+xSpacing), j * (voidActor.getHeight()+ySpacing));
                    actualOrder[j][i] = 0;
                }
            }
    }

    public abstract void addPieces();
    public abstract void onOrderedPieces();

    public void addPiece(Piece piece)
    {
        addActor(piece);
        if (voidActor == null)
        {
            voidActor = new Actor();
            voidActor.setSize(piece.getWidth(),piece.getHeight());
            minDistanceX = piece.getWidth()/4;
            minDistanceY = piece.getHeight()/4;
        }
        actualOrder[piece.row][piece.column] = piece.index;
        // Cell origin is index times (cell size plus spacing): width 100, xSpacing 10 and column 2
        // give x = 2 * 110 = 220. Row 0 is at the bottom and rows grow upward in y.
        piece.setPosition(piece.column * (voidActor.getWidth()+xSpacing), piece.row * (voidActor.getHeight()+ySpacing));
        piece.addListener(new DragListener() {
            float xInitial,yInitial;
            @Override
            public void dragStart(InputEvent event, float x, float y, int pointer) {
                xInitial = Gdx.input.getX()*factorX;
                // Input y grows downward, so it is flipped to measure from the bottom of the stage
                // like actor coordinates.
                yInitial = StageScreen.SCR_HEIGHT - Gdx.input.getY() * factorY;
            }

            @Override
            public void dragStop(InputEvent event, float x, float y, int pointer) {
                if (!isAnyPieceMoving) {
                    float deltaY,deltaX;
                    deltaX = Gdx.input.getX() * factorX - xInitial;
                    deltaY = StageScreen.SCR_HEIGHT - Gdx.input.getY() * factorY - yInitial;
                    // A drag shorter than a quarter of the piece size on both axes counts as no
                    // move.
                    if (Math.abs(deltaX) < minDistanceX && Math.abs(deltaY) < minDistanceY)
                        return;

                    int columInMatrix = piece.column;
                    int rowInMatrix = piece.row;
                    int nextColumn = columInMatrix;
                    int nextRow = rowInMatrix;
                    // Only the dominant axis changes the target. When |deltaX| equals |deltaY|,
                    // neither branch runs, the target stays the tile's own non-empty cell, and
                    // nothing moves; at an edge the clamp also keeps the tile in place.
                    if (Math.abs(deltaX) > Math.abs(deltaY))
                    {
                        if (deltaX > 0)
                            nextColumn = Math.min(columns-1,columInMatrix+1);
                        else nextColumn = Math.max(0,columInMatrix-1);
                    }
                    if (Math.abs(deltaY) > Math.abs(deltaX))
                    {
                        if (deltaY > 0)
                            nextRow = Math.min(rows-1,rowInMatrix+1);
                        else nextRow = Math.max(0,rowInMatrix-1);
                    }
                    // A slide happens only into an empty cell (index 0).
                    if (actualOrder[nextRow][nextColumn] == 0)
                    {
                        isAnyPieceMoving = true;
                        final int targetRow = nextRow;
                        final int targetColumn = nextColumn;
                        piece.addAction(new MoveTo(pieces[targetRow][targetColumn].getX(),pieces[targetRow][targetColumn].getY(),0.3f){
                            @Override
                            public void onFinish(){
                                // Grid bookkeeping waits for the 0.3 s animation to end, then the
                                // vacated cell gets a fresh placeholder at its cell origin and the
                                // lock is released before the order check.
                                piece.setCoordinates(targetRow,targetColumn);
                                pieces[targetRow][targetColumn] = piece;
                                actualOrder[targetRow][targetColumn] = piece.index;
                                pieces[rowInMatrix][columInMatrix] = new Piece(new Actor(),columInMatrix,rowInMatrix,0);
                                pieces[rowInMatrix][columInMatrix].setPosition(columInMatrix * (voidActor.getWidth()+xSpacing), rowInMatrix * (voidActor.getHeight()+ySpacing));
                                actualOrder[rowInMatrix][columInMatrix] = 0;
                                isAnyPieceMoving = false;
                                verifyOrder();
                            }
                        });
                    }
                }
            }
        });
        piece.setSize(piece.getWidth(),piece.getHeight());
        pieces[piece.row][piece.column] = piece;
    }

    private void verifyOrder() {
        for (int j = 0; j < rows; j++)
            for (int i = 0; i < columns; i++)
            {
                // Stops at the first mismatch; desiredOrder must already be set through
                // setFinalOrder when the first slide finishes.
                if (actualOrder[j][i] != desiredOrder[j][i])
                    return;
            }
        onOrderedPieces();
    }

    public void setFinalOrder(int[][] order)
    {
        desiredOrder = order;
    }

    public class Piece extends Group {

        public int column,row;
        public int index;

        public Piece(Actor actor,int row, int column, int index) {
            this.index = index;
            addActor(actor);
            setCoordinates(row,column);
            setSize(actor.getWidth(),actor.getHeight());
        }

        void setCoordinates(int row,int column){
            this.column = column;
            this.row = row;
        }
    }
}
