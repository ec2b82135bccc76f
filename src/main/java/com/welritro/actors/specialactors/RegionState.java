package com.welritro.actors.specialactors;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.welritro.actors.RegionActor;

import java.util.ArrayList;

/**
 * Con esta clase creamos un RegionActor con la posibilidad de cambiar su Textura poniendo diferentes TextureRegion en la lista arrRegiones.
 * El uso de esta clase es visual ya que no representa nada. Sí se utiliza una lógica, puede devolver un SetRegion añadido o quitado 
 * o la posición de la lista.
 * Sólo hay que definir eventos a gusto.
 * RegionState reg = new RegionState(Texture, x, y)
 * reg.addRegion(Texture) //que almacenará como TextureRegion
 * reg.addRegion(TextureRegion) //directamente de TextureRegion 
 * 
 */
public class RegionState extends RegionActor{
	private int indiceActual=0;
	private ArrayList<TextureRegion> arrRegiones = new ArrayList<TextureRegion>();
	
	/** Constructor de RegionState a partir de otro RegionState  */
	public RegionState (RegionState regstate){
		super(regstate.getRegion());
 		for(int i=0; i<regstate.getRegiones().size(); i++){
			arrRegiones.add(regstate.getRegiones().get(i));
		}
		
	  	addListener(new ClickListener() {
	  		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
 	  			indiceActual = (indiceActual<(arrRegiones.size()-1))? indiceActual+1 : 0;
	  			setRegion(arrRegiones.get(indiceActual));//* cambiamos la textura
  	  			clickeado();
  	  			return super.touchDown(event, x, y, pointer, button);
	 			}
  		});
 		}
	
	/** Constructor de RegionState  					P Texture, R posición X, R posición Y  
	 * @param texture textura inicial
	 * @param x
	 * @param y
	 */
	public RegionState (Texture texture, float x, float y){
		this(new TextureRegion(texture), x, y);
		}
			
	/** Constructor de RegionState  a partir de RegionTexture 			P TextureRegion, R posición X, R posición Y  
	 * @param textRegion región inicial
	 * @param x
	 * @param y
	 */
	public RegionState (TextureRegion textRegion, float x, float y){
		super(textRegion);
 		
 		arrRegiones.add(textRegion);
		setPosition(x,y);
		
	  	addListener(new ClickListener() {
	  		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
  				indiceActual = (indiceActual<(arrRegiones.size()-1))? indiceActual+1 : 0;
 	  			setRegion(arrRegiones.get(indiceActual));//* cambiamos la textura
 	  			clickeado();
 	  			return super.touchDown(event, x, y, pointer, button);
	 			}
 	  		});
 		}
	/**Establecemos un valor a la imagen */
	public void setValue(int valor){
		indiceActual = valor;
		setRegion(arrRegiones.get(valor));
	}
	
	/**Añadir región sin rellenar para poder hacer más cambios*/
	public void addRegion(){
		arrRegiones.add(null);
	}
	
	/** Añadir toda una textura como estado 						P Texture
	 * @param texture 
	 */
	public void addRegion(Texture texture){
		addRegion(new TextureRegion(texture));
	}
	
	/** Añadir región 						P TextureRegion 
	 * @param textureRegion
	 */
	public void addRegion(TextureRegion textureRegion){
		arrRegiones.add(textureRegion);
	}
	
	public int getIndiceActual(){
		return indiceActual;
		}
	
	public ArrayList<TextureRegion> getRegiones(){
		return arrRegiones;
		}
	
	/** Evento en el click del ClickListener, para manejar en la clase RegionState a pintar o despintar. */
	public void clickeado(){}
}
