/*
 * Loads the loading-screen textures and bitmap font into static fields only when an instance is
 * constructed, so they stay null until then and each new instance reloads them; this needs the
 * libGDX graphics context to exist.
 */
package com.welritro;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

public class Statics {
	
	
	public static  Texture FONDO_CARGA,
					 REG_NEGRO,
					 REG_VERDE, 
					 REG_ROJO, SELECTION,
					 BARRA, MARCO_BARRA;
	
			
	public static BitmapFont FNT_CARGA;

	
	public Statics() {		
        FONDO_CARGA = new Texture("static/fondo_carga.jpg"); 
        // Linear filtering smooths the background when it is scaled.
        FONDO_CARGA.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);        
        REG_NEGRO = new Texture("static/reg_negro.png");
	    REG_VERDE = new Texture("static/reg_verde.png"); 
	    REG_ROJO = new Texture("static/reg_rojo.png"); 
        SELECTION = new Texture("static/seleccion.png");
        MARCO_BARRA = new Texture("static/marco_barra.png");
        BARRA = new Texture("static/barra_carga.png");
		        		        
	    
		// Passing false leaves the font unflipped, matching libGDX's default y-up drawing.
		FNT_CARGA = new BitmapFont(Gdx.files.internal("fnt/codefont.fnt"), Gdx.files.internal("fnt/codefont.png"), false);
		
		
		
		
	}
	

}
