/*
 * Queues and fetches game assets on top of libGDX's AssetManager, giving textures and bitmap fonts
 * linear min and mag filtering unless a texture filter is passed explicitly. Loading is only
 * queued here; an asset becomes available once update calls have finished it, as ScreenLoader does
 * each frame.
 */
package com.welritro;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.BitmapFontLoader;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

public class Manager extends AssetManager{

	
	/**
	 * Texture and BitmapFont are matched by exact class and loaded with linear filtering both
	 * ways; any other type, such as Sound or Music, is queued with default loader parameters.
	 */
	public <T> void loadAsset (String fileName, Class<T> type) {
					
			if (type == Texture.class) {
				TextureLoader.TextureParameter txtrParam = new TextureLoader.TextureParameter(); 
				txtrParam.minFilter =  Texture.TextureFilter.Linear;		
				txtrParam.magFilter =  Texture.TextureFilter.Linear;		
				load(fileName, Texture.class, txtrParam);
				
			}else if (type ==  BitmapFont.class) {
				BitmapFontLoader.BitmapFontParameter bmfontParam = new BitmapFontLoader.BitmapFontParameter(); 
				bmfontParam.minFilter =  Texture.TextureFilter.Linear;		
				bmfontParam.magFilter =  Texture.TextureFilter.Linear;		
				load(fileName, BitmapFont.class, bmfontParam);
				
			}else {
				load(fileName, type);
			}		
	}
	
	
	
	public void loadTextureAsset (String fileName, Texture.TextureFilter filter) {
		TextureLoader.TextureParameter txtrParam = new TextureLoader.TextureParameter(); 
		txtrParam.minFilter =  filter;		
		txtrParam.magFilter =  filter;		
		load(fileName, Texture.class, txtrParam);
	}
		
	public void loadFontAsset(String fileName) {
		BitmapFontLoader.BitmapFontParameter bmfontParam = new BitmapFontLoader.BitmapFontParameter(); 
		bmfontParam.minFilter =  Texture.TextureFilter.Linear;		
		bmfontParam.magFilter =  Texture.TextureFilter.Linear;		
		load(fileName, BitmapFont.class, bmfontParam);
	}
	
	
	
	
	/**
	 * AssetManager.get throws if the file was never queued or has not finished loading.
	 */
	public <T> T getAsset(String fileName, Class<T> type) {
		return get(fileName, type);
	}
	
	public BitmapFont getFontAsset(String name) {
		return getAsset(name, BitmapFont.class);
	}
	
	public Texture getTextureAsset(String name) {
		return getAsset(name, Texture.class);
	}
	
	
}
