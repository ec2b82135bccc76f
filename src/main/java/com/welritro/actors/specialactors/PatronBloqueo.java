/*
 * Pattern lock on a grid of Patron nodes. Pressing a node starts a stroke, moving over nodes not
 * yet taken appends their positions to pass and draws a rotated Conector bar from the previous
 * node, and releasing calls alComprobar before reset clears the stroke. patronIni_ and patronDest_
 * track the last two nodes of the stroke, tempConector holds the drawn bars so reset can remove
 * them, and isPass compares the collected string. alCrear runs at the end of the constructor,
 * where a subclass can add nodes through addPatron.
 */
package com.welritro.actors.specialactors;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.welritro.actions.ShowIn;
import com.welritro.actors.RegionActor;

import java.util.ArrayList;

public class PatronBloqueo extends Group {


    int numFilas, numColumnas;
    Patron[][] malla;
    String pass;
    boolean isActivo;
    Patron patronIni_, patronDest_;
    Texture texture;
    boolean enMovimiento;

    ArrayList<Conector> tempConector;

    public PatronBloqueo(int filas, int columnas, Texture texture) {
        numFilas = filas;
        numColumnas = columnas;
        malla = new Patron[filas][columnas];
        pass = "";
        isActivo = false;
        this.texture = texture;
        tempConector = new ArrayList<Conector>();
        alCrear();
    }

    public void alCrear() {
    }

    public void alComprobar() {
    }

    public void addPatron(Patron patron) {
        malla[patron.fila][patron.columna] = patron;
        addActor(patron);
    }

    /**
     * Clears the stroke and every node's taken flag so the next press starts fresh; because this
     * runs right after alComprobar, pass can only be checked inside alComprobar.
     */
    private void reset() {
        pass = "";
        isActivo = false;
        patronIni_ = null;
        patronDest_ = null;
        for (Conector x : tempConector)
            x.remove();
        for (int i = 0; i < numFilas; i++)
            for (int j = 0; j < numColumnas; j++)
                malla[i][j].tomado = false;
        tempConector.clear();
    }

    public boolean isPass(String passw) {
        return pass.equals(passw);
    }

    /**
     * The bar starts at the centre of the previous node, 5 units lower so the 10-unit-high bar is
     * centred. It is as long as the distance between the nodes and rotates about its left middle
     * (origin 0, 5) to point at the new node.
     */
    public void conection() {
        float dist = patronIni_.distanciaCon(patronDest_);
        float angle = patronIni_.angleCon(patronDest_);
        float x = patronIni_.getX() + patronIni_.getWidth() / 2, y = patronIni_.getY() + patronIni_.getHeight() / 2 - 5;
        Conector con = new Conector(x, y, dist, 10);
        con.setOrigin(0, 5);
        con.setRotation(angle);
        con.addAction(new ShowIn(0.25f));
        tempConector.add(con);
        addActor(con);
    }

    public class Conector extends RegionActor {

        public Conector(float x, float y, float width, float height) {
            super(texture, x, y, width, height);
        }
    }

    public class Patron extends RegionActor {

        int fila, columna;
        boolean tomado;

        public Patron(float x, float y, float size, int fila, int colum) {
            super(x, y, size);
            this.fila = fila;
            this.columna = colum;
            tomado = false;
            addListener(new ClickListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    isActivo = true;
                    tomado = true;
                    patronIni_ = Patron.this;
                    patronDest_ = Patron.this;
                    pass += getPosition();
                    System.out.println("xD");
                    return super.touchDown(event, x, y, pointer, button);
                }

                @Override
                public void enter(InputEvent event, float x, float y, int pointer, Actor fromActor) {
                    super.enter(event, x, y, pointer, fromActor);
                    if (isActivo) {
                        System.out.println("IASUFS");
                        if (!tomado) {
                            System.out.println("algo");
                            pass += getPosition();
                            // The previous destination becomes the start, so each bar joins two
                            // consecutive nodes of the stroke.
                            patronIni_ = patronDest_;
                            patronDest_ = Patron.this;
                            patronDest_.tomado = true;
                            conection();
                        }
                    }
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    super.touchUp(event, x, y, pointer, button);
                    alComprobar();
                    reset();
                }
            });
        }

        /**
         * Row-major index: with 3 columns, row 1 column 2 gives 1 * 3 + 2 = 5.
         */
        public int getPosition() {
            return fila * numColumnas + columna;
        }

        /**
         * Measured between lower-left corners, which equals the centre distance when both nodes
         * share a size.
         */
        public float distanciaCon(Patron pat) {
            float distX = getX() - pat.getX();
            float distY = getY() - pat.getY();
            return (float) Math.sqrt(distX * distX + distY * distY);
        }

        public float angleCon(Patron pat) {
            return calcularAnguloCentral(pat.getX(), pat.getY());
        }

        /**
         * Returns degrees counterclockwise from +x for the vector from patronIni_ to (x, y),
         * taking atan of |dy|/|dx| and mapping it to the right quadrant. For example, dx -3 and dy
         * 3 give 45, then 135; dx 0 and dy 5 give atan of infinity = 90.
         */
        public float calcularAnguloCentral(float x, float y) {
            float dx = x - patronIni_.getX(), dy = y - patronIni_.getY();
            float anguloPrimerCuadrante = (float) ((Math.atan(Math.abs(dy) / Math.abs(dx)) * 180) / (Math.PI));

            if (dx >= 0 && dy >= 0) {
                return anguloPrimerCuadrante;
            } else if (dx < 0 && dy > 0) {
                return 180 - anguloPrimerCuadrante;
            } else if (dx <= 0 && dy <= 0) {
                return 180 + anguloPrimerCuadrante;
            } else {
                return 360 - anguloPrimerCuadrante;
            }
        }
    }
}
