/*
 * Panel of selectable regions cloned from one template region. Each region added through addState
 * reports clicks to onTouch, and isCorrecto checks the regions' current indices against the digits
 * of the password. setMolde must run, normally inside toCreateMolde, before addState(x, y),
 * because the random index range comes from the template's region count.
 */
package com.welritro.actors.specialactors;

import com.badlogic.gdx.scenes.scene2d.Group;

import java.util.ArrayList;
import java.util.Random;

public abstract class PanelState extends Group {

    private RegionState molde;
    private ArrayList<RegionState> arrRegionState;
    private int numRegiones;
    private String password;

    public PanelState() {
        arrRegionState = new ArrayList<RegionState>();
        toCreateMolde();
    }

    public abstract void toCreateMolde();

    public abstract void onTouch();

    public void setMolde(RegionState state) {
        molde = state;
        numRegiones = molde.getRegiones().size();
    }

    public void addState(float x, float y) {
        addState(x, y, new Random().nextInt(numRegiones));
    }

    public void addState(float x, float y, int indice) {
        RegionState temp = new RegionState(molde) {
            @Override
            public void clickeado() {
                onTouch();
            }
        };
        temp.setValue(indice);
        arrRegionState.add(temp);
        temp.setPosition(x, y);
        addActor(temp);
    }

    public void setPassword(String pass) {
        password = pass;
    }

    public boolean isCorrecto() {

        for (int i = 0; i < arrRegionState.size(); i++) {
            int ind = arrRegionState.get(i).getIndiceActual();
            // Region i is matched against the i-th character read as one digit: with password
            // "203", region 0 must be at index 2, region 1 at 0 and region 2 at 3.
            int pass = Integer.parseInt(password.charAt(i) + "");

            if (ind != pass)
                return false;
        }
        return true;
    }
}
