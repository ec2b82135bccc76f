package com.welritro.actors.specialactors;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.welritro.actions.HideIn;
import com.welritro.actions.ShowIn;
import com.welritro.actors.RegionActor;

import java.util.ArrayList;

public class Secuencias extends Group {
	private String password; 
	private float tiempo;
 	private int indicePassword;
 	private ArrayList<RegionActor> arrRegions = new ArrayList<RegionActor> ();


 /**
  * @param time tiempo de transición de cada actor de la secuencia
  */
 public Secuencias (float time){
  	this.tiempo = time; 
  	onCreate();
 	}
 
 /** function to addTemporal sequence actor
  * @param regActor actor to addTemporal
  */
 public void addTemporal(RegionActor regActor){
 	arrRegions.add(regActor);
 	addActor(regActor);
	regActor.setVisible(false);
 	}


 /** method triggered when the instance of this class is created 
 */
 public void onCreate(){}
 
 /**
  * Method to play the sequence
  */
 public void start (){
 	reset();
 	mostrarSiguiente();
 	}
 
 /**
  * 
  * Method to reset password sequence.
  */
 public void reset(){
 	indicePassword = 0;
 	//por cada tempRegion
 	for(int i=0; i<arrRegions.size(); i++){
 		arrRegions.get(i).clearActions();
 		arrRegions.get(i).setColor(1, 1, 1, 0);
 		arrRegions.get(i).setVisible(false);
 		
 		}
 	}

 /**
  * Method to show next sequence actor
  */
 private void mostrarSiguiente(){
  if (indicePassword==password.length())
 		return;
 	final int index = Integer.parseInt(password.charAt(indicePassword)+"");
  	arrRegions.get(index).addAction(new SequenceAction(new ShowIn(tiempo/4), Actions.delay(tiempo/2),  new HideIn(tiempo/4){
  	  	  public void onStart(){
 	  	  	arrRegions.get(index).setVisible(true);
			indicePassword ++; 
  	  		}
  	  	  public void onFinish(){
  	  		arrRegions.get(index).setVisible(false);
   	  		mostrarSiguiente();
  	  	  	}
  	  	 	}
 		));
 	}
 
 /**
  * @param password string ej: "0123456" according the order of sum of tempRegion by addTemporal method. 0,1,2...
  */
 public void setPassword(String password) {
	this.password = password;
}

}
