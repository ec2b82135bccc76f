package com.welritro.actors.specialactors;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.RotateByAction;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;
import com.welritro.actors.RegionActor;

/** Mediante RegionActor podemos aplicar texturas a nuestro actor y lo rotamos hasta unos ángulos de rotación determinados.
 * La rotación se determina por un valor ángulo y su duración.
 * Tambien lleva un umbral. 
 * La rotación tendra que sobrepasar una distancia mínima para ser ejecutada. Esto evitará que pueda haber acciones por movimientos involuntarios del usuario. 
 */
public class RotatingButton extends RegionActor{
	private boolean isRotating;
	/**
	 * angle is the turn per drag and duration is in seconds. resistance is the minimum vertical
	 * drag, in local units, before a turn starts.
	 */
	private float angle=90, duration=0.3f, resistance=0.75f, radio;
	
	
	public RotatingButton(float x, float y,  float width, float height, float radio){
		super(x,y,width,height);
		setUp(width,radio);
	}
	
	public RotatingButton(TextureRegion textRegion, float x, float y,  float radio){
		super(textRegion,x,y);        
		setUp(getWidth(),radio);
	}
	

	public RotatingButton(TextureRegion textRegion, float x, float y, float width, float height, float radio){
		super(textRegion,x,y,width,height);        
		setUp(width,radio);
	}
	

	public RotatingButton(Texture texture, float x, float y, float radio){
		this(new TextureRegion(texture), x, y, radio);
	}
	
	
	public RotatingButton(float x, float y,  float width, float radio){
		this(x, y, width, width, radio);
	}
	

	public RotatingButton(Texture texture, float x, float y, float width, float radio){
		this(texture,x,y,width, width, radio);
	}
	
	public RotatingButton(Texture texture, float x, float y, float width, float height, float radio){
		this(new TextureRegion(texture),x,y,width, height, radio);
	}

	public RotatingButton(TextureRegion textRegion, float x, float y, float width, float radio){
		this(textRegion, x,y,width, width, radio);        
	}
	


	private void setUp(float width,  float radio) {
		this.radio=radio;
		isRotating=false;
		// This places the pivot radio units left of the actor's horizontal center, so the actor
		// swings along a circle. With width 40 and radio 100, originX is 20-100 = -80.
		setOriginX(-(radio - width/2));
		
		addListener(new DragListener(){
			float startY;
  			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
				// startY is only reset here, so within one drag a new turn can start as soon as
				// the previous one ends.
				startY = y;
				onTouchDown();
 	  			return super.touchDown(event, x, y, pointer, button);
  			}  	      
  			
 	  		public void drag(InputEvent event, float x , final float y, int pointer){
 	  			if (!isRotating){
 	  				float difMov = y - startY;
  	  				// Drags inside the open range (-resistance, resistance) are ignored, while
  	  				// exactly plus or minus resistance triggers a turn.
  	  				if (!(difMov > -resistance && difMov < resistance)){
 	  					// The flag is set right away so further drag events do not queue more
 	  					// turns.
 	  					isRotating=true;
 	  					addAction(new RotateByAction(){
  	  			      		protected void begin(){
  	  			      			super.begin();
  	  			      			// An upward drag turns by +angle and a downward drag by -angle.
  	  			      			// angle and duration are read when the action starts, not when it
  	  			      			// is queued.
  	  			      			float turningAngle = (difMov>0)? angle:-angle;
 	  				      			setAmount(turningAngle);
  	  				      		setDuration(duration);
   	  				      		onStartMove(turningAngle);
 	  			      			}
 	  			      		protected void end(){
   	  			      			// The flag is cleared before the hook so onFinishMove sees the
   	  			      			// button idle.
   	  			      			isRotating=false;
  	  							onFinishMove();
 	  			      			}
 	  			      		}); 
  	  				}
 	  				}
 	  			}  	      
 	  		});
 		}

	/** Establecemos el ángulo al que rotará el actor
	 * @param angle
	 */
	public void setAngle(float angle) {this.angle = angle;}


	/** Establecemos la duración para que se ejecute la rotación				
	 * @param duration
	 */
	public void setDuration(float duration) {this.duration = duration;}

	/** Establecemos el umbral, distancia mínima a recorrer para que se ejecute la rotación, para evitar movimientos involuntarios del usuario.
	 * @param resistance
	 */
	public void setResistance(float resistance) {this.resistance = resistance;}

	
	/**
	 * This uses the current width, while setUp uses the width passed to the constructor.
	 */
	public void setRadio(float radio){this.radio = radio; setOriginX(-(radio - getWidth()/2));}
	
	/** Establecemos a la vez el angle y la duración en un solo paso.		
	 * @param angle
	 * @param duration
	 */
	public void setValues(float angle, float duration) {setValues(angle,duration, resistance); }
	
	/** Establecemos a la vez el angle, la duración  y la resistencia en un solo paso.	
	 * @param angle
	 * @param duration
	 * @param resistance
	 */
	public void setValues(float angle, float duration, float resistance) {this.angle = angle; this.duration = duration; this.resistance = resistance; }
	
	public float getAngle() {return angle;}

	public float getDuration() {return duration;}
	
	public float getRadio(){return radio;}

	/** Obtenemos el umbral para que se ejecute la rotación.				
	 * @return distancia mínimo
	 */
	public float getResistance() {return resistance;}	

	/** Comprobamos si el actor está rotando.			
	 * @return boolean
	 */
	public boolean isRotating() {return isRotating; }
	
	/** Evento al pulsar	
	 */
	public void onTouchDown() {}
 	
 
 
 
 /** Valor de angulo relativo de la imagen, cada vez que rotemos obtendremos el valor relativo del total de rotaciones para poder asociarlo a la 
 parte del moviemiento de la imagen. 
 * @return relativeAngle
 */
public int getRelativeAngle() {
	// Maps any rotation into 0..359, so -90 gives 270 and 450 gives 90.
	int relativeAngle= Math.round(getRotation())%360;
	if (relativeAngle < 0) relativeAngle += 360;
	return relativeAngle;
}
 
 


	/** Evento al iniciar el movimiento			
	 * @param turningAngle Ángulo al cuál se rota
	 */
 	public void onStartMove(float turningAngle){}
 
 	/** Evento al finalizar movimiento	
 	 */
 	public void onFinishMove(){}
 
}
