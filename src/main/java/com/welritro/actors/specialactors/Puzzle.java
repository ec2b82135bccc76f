package com.welritro.actors.specialactors;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.RotateByAction;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.welritro.actors.RegionActor;

import java.util.Random;

/** 
 * Actor que se subdivide en un nº de bloques y debemos rotarlos para formar una determinada figura.
 * Los bloques se orientarán a alguno de estos ángulos posibles {0,90,180,270}.
 * El puzzle se completará cuando la orientación de los bloques forme la secuencia de caracteres (E,N,O,S) de la password.
 *  call "isPuzzleComplete" onRotateBlock, para saber cuando el puzzle se ha completado
 * 
 * USO:
 * Para cada bloque se crea un Block con su fila y columna y se añade con addBlock(Block block).
 * cuidado al crear el Block para que la rotación la haga desde su centro.
 *  Con esto se colocarán hasta nrFilas*nrColumnas bloques
 */

public class Puzzle extends Group {
	/**
	 * Default time in seconds for one 90-degree turn of a block.
	 */
	public final static float DURATION = 0.5f;
	/**Duración del movimiento 	*/public float duration_; 
	int numFilas, numColumnas;
	/**defnimos las dimenciones de los bloques */
 	float blockWidth, blockHeight;
 	/**matriz donde añadimos los bloques */
 	Block arrBloques[][];
 	/**Establecer un padding entre los bloques*/
 	float paddingWidth, paddingHeight;
 	/**
 	 * Holds one letter per block in row-major order. It needs at least numFilas*numColumnas
 	 * characters before isPuzzleComplete is called.
 	 */
 	String password;
 	
 
/** Constructor de Puzzle 				I nº de filas, I nº de columnas, I posición X, I posición Y, R padding entre bloques 
 * @param rows
 * @param cols
 * @param x
 * @param y
 */
 public Puzzle(int rows, int cols, int x, int y, float paddingWidth , float paddingHeight) {
	 this (rows, cols, x, y, DURATION, paddingWidth , paddingHeight);
 	}  
 /** Constructor de Puzzle 				I nº de filas, I nº de columnas, I posición X, I posición Y 
 * @param rows
 * @param cols
 * @param x
 * @param y
 */
 public Puzzle(int rows, int cols, int x, int y) {
	 this (rows, cols, x, y, DURATION, 0 , 0);
	 
 	}  
 
 /** Constructor de Puzzle 				I nº de filas, I nº de columnas, I posición X, I posición Y, R duración de rotación
 * @param rows
 * @param cols
 * @param x
 * @param y
 * @param duration duración de rotación
 */
 public Puzzle(int rows, int cols, int x, int y, float duration) {
	 this (rows, cols, x, y, duration, 0 , 0);
 	}  
 
 /** Constructor de Puzzle 				 I nº de filas, I nº de columnas, I posición X, I posición Y, R duración de rotación, R padding entre bloques 
  * @param rows
  * @param cols
  * @param x
  * @param y
  */
 public Puzzle(int rows, int cols, int x, int y, float duration, float paddingWidth , float paddingHeigth) {
		numFilas=rows; 
		numColumnas=cols;
 	// Cells stay null until addBlock fills them, and isPuzzleComplete expects every cell to hold a
 	// block.
 	arrBloques = new Block[rows][cols];
 	setPosition(x,y);
 	this.paddingWidth=paddingWidth;
 	this.paddingHeight=paddingHeigth;
 	duration_ = duration;
 	// This hook runs inside the constructor, after the fields above are set but before any
 	// subclass field initializers.
 	toCreatePuzzle();
 	}  
 
 /**Se añade un Actor Block.   Block block RegionActor para cada bloque del puzzle que colocaremos,  se añade el Texture al contructor de Block
  * Con una variable fila y columna específica.
  * 
  * @param block
  */
 public void addBlock(Block block){
	 	// Layout uses the size of the most recently added block, so all blocks are assumed to
	 	// share one size.
	 	blockWidth = block.getWidth();
	 	blockHeight = block.getHeight();
	 	int fil = block.getFila();
	 	int col = block.getColumna();
	    arrBloques[fil][col]=block;
	 	addActor(block);
		// Row 0 goes at the top because the y axis grows upward. With 3 rows, height 64 and
		// padding 4, row 0 sits at y=136 and row 2 at y=0.
		block.setPosition(col*(blockWidth+paddingWidth), ((numFilas-fil-1)*(blockHeight+paddingHeight)));
 	}  
 	
		
 
 /**Método para comprobar si el Puzzle a sido completado, hay que pasar como parametro la password con el nº de caracteres correspondiente al nº de filas y columnas. (N, S, E, O)
  * @return Boolean
  * @procedure 		int rotacion = Math.round(block.getRotation())%360 (comprobamos la rotación de cada block, en este caso es un arrBloques[fila][columna])
  * @procedure 		char valor = getCode(rotacion) (comprobamos si la rotación equivale a una letra de password)
  * @procedure 		password.charAt(fila*numColumnas+columna) (comprobamos si passwod[Indics] == a la letra correspondientea la rotación del bloque)
  */
 public boolean isPuzzleComplete(){
	for (int fila=0; fila < numFilas; fila++){
		for (int columna=0; columna < numColumnas; columna++){
			// Rounding absorbs float drift left by the rotate action. For example, 449.99 becomes
			// 450, and 450%360 gives 90, which reads as 'N'.
			int rotacion = Math.round(arrBloques[fila][columna].getRotation());
			char valor = getCode(rotacion%360);
 			// The index walks the password row by row, and the check stops at the first mismatch.
 			if (password.charAt(fila*numColumnas+columna)!=valor){
 				return false;
   			}
 		}
 		}
	return true;
 	}
 
 
	/** Método para comporbar con que carácter se asocia a la rotación, Si no se cumple retorna ' ' 
	 * @param rotacion
	 * @return
	 */
	private char getCode(int rotacion){
		// Any angle other than exactly 0, 90, 180 or 270 maps to ' ', which matches none of the
		// letters N, S, E or O.
		char valor=' ';
	 	switch(rotacion){
			case(0): valor='E';break;
			case(90): valor='N';break;
			case(180): valor='O';break;
			case(270): valor='S';break;
 			}
		return valor;
		}
 	
 	
 public class Block extends RegionActor{
  	int fila=0, columna=0;
 	boolean inTransition;
  	/** Bloque para crear RegionActor  a partir de una textura				P Texture, I fila, I columna
 	 * @param texture
 	 */
 	public Block (Texture texture, int fila, int columna){
 		// nextInt(4)*90 yields 0, 90, 180 or 270, the only angles getCode recognizes.
 		this(new TextureRegion(texture), fila, columna, new Random().nextInt(4)*90); //Para generar una rotación aleatoria
 		}
 	
	/** Bloque para crear RegionActor  a partir de una textura Con Ángulo					P Texture,I fila, I columna, R angulo
 	 * @param texture
 	 */
 	public Block (Texture texture, int fila, int columna, float angulo){
 		this(new TextureRegion(texture), fila, columna, angulo);
 		}
 	
  	/** Bloque para crear RegionActor  a partir de una textura región de textura						P TextureRegion, I fila, I columna
 	 * @param region
 	 */
 	public Block (TextureRegion region, int fila, int columna){
 		this(region, fila, columna, new Random().nextInt(4)*90); //Para generar una rotación aleatoria
 		}
 	
  	/** Bloque para crear RegionActor  a partir de una textura región de textura a partir de un ángulo de rotación			P TextureRegion, I fila, I columna, R angulo de rotación
 	 * @param region
 	 */
 	public Block (TextureRegion region, final int fila, final int columna, float angulo){
 		super(region);
  		this.fila=fila;this.columna=columna;
  		setRotation(angulo);
		inTransition=false;
		addListener(new ClickListener(){
  		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
  			// Returning false ignores touches while a turn is running, so a block only moves in
  			// steps of 90.
  			if (inTransition) return false;
 	  			addAction(new RotateByAction(){
  	  			protected void begin(){
 	  				super.begin();
 	  				// Amount and duration are set when the action starts, so a change to duration_
 	  				// applies to the next turn.
 	  				setAmount(90);
 	  				setDuration(duration_);
	  	  			inTransition=true;
	  	  			}
				protected void end(){
	  	  			inTransition=false;

					// The flag is cleared first so this hook sees the block idle and can check
					// completion.
					onRotateBlock();
	  	  			}
  					});

  	  		return super.touchDown(event, x, y, pointer, button);
  			}  	      
  		});

  		}
  	public int getFila(){return fila;}
  	public int getColumna(){return columna;}
  	}
 	
 	
 public Block[][] getBlocks(){
	 return arrBloques;
 	}
 /** Evento llamado al terminar la rotación de un bloque
  */
 public void onRotateBlock(){}
 
 /** Evento al crear el puzzle			
  */
 public void toCreatePuzzle(){}

 /** Se introduce la password					p String code
  * @param pass en mayúsculas N, S, E, O tantos caracteres como filas*columnas habya.
  */
 public void setPassword(String pass){
	password = pass;
 	}
 
 
	}
