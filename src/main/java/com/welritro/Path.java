/*
 * Holds asset folder prefixes relative to the internal assets root, built by joining strings so
 * each level folder sits under the shared levels folder.
 */
package com.welritro;

public class Path {
	
	
	public static final String BITMAPFONTS= "fnt/";
	public static final String GFX_MAINMENU= "gfx/mainmenu/";
	public static final String GFX_LEVELS= "gfx/levels/";
	public static final String GFX_LVL_1= GFX_LEVELS + "level1/";
	public static final String GFX_LVL_2= GFX_LEVELS + "level2/";
	public static final String GFX_LVL_3= GFX_LEVELS + "level3/";
	public static final String GFX_LVL_4= GFX_LEVELS + "level4/";
	public static final String GFX_LVL_5= GFX_LEVELS + "level5/";

	
	public static final String STATIC = "static/"; 
	
	/**
	 * Music and sounds both resolve to the same sfx/ folder.
	 */
	public static final String MUSICS = "sfx/"; 	
	public static final String SOUNDS = "sfx/"; 
	public static final String EFFECTS = "effect/"; 
	
	
	/**
	 * Builds the same string as the GFX_LVL_ constants for any level number, e.g. 3 gives
	 * gfx/levels/level3/.
	 */
	public static String getGfxLevelPath(int numLevel) {
		return GFX_LEVELS + "level" + numLevel + "/";
	}

}
