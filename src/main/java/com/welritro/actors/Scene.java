/*
 * A navigable scene: a group with a background image, links to its right, left and back scenes,
 * and lifecycle hooks that subclasses override. The nested AccessTo actor is a clickable area that
 * switches the level to a child scene. When that area is added to a scene, the area sets the
 * child's back scene to that scene.
 */
package com.welritro.actors;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.welritro.Statics;
import com.welritro.screens.ScreenLevel;

public class Scene extends Group {
	
	private Scene rightScene_;
	private Scene leftScene_;
	private Scene backScene_;
	
	protected ScreenLevel level_;
	private RegionActor actFondo;
	private int indexTransition;
	
	public Scene(ScreenLevel level, Texture fondo) {
		this.level_ = level;
		actFondo = new RegionActor(fondo, 127, 157, 750, 420);
		this.addActor(actFondo);
		
		// Called from the constructor, so a subclass override runs before that subclass's field
		// initializers and constructor body.
		onCreateScene();
	}

	
	public Scene getRightScene() {
		return rightScene_;
	}
	
	
	public Scene getLeftScene() {
		return leftScene_;
	}
	
	
	public Scene getBackScene() {
		return backScene_;
	}
	

	public int getIndex() {
		return indexTransition;
	}
	

	public void setRigthScene(Scene scene) {
		rightScene_ = scene;
	}

	
	public void setLeftScene(Scene scene) {
		leftScene_ = scene;
	}
	
	
	public void setBackScene(Scene scene) {
		backScene_ = scene;
	}
	

	public void setIndex(int index) {
		indexTransition = index;
	}
	
	
	public void onCreateScene() { }
	
	public void linkToScenes() { }
	
	public void onEnterScene() { }
	
	public void onExitScene() { }
	
	
	/**
	 * Inner class, so each instance needs an enclosing Scene and uses that scene's level to change
	 * scenes.
	 */
	public class AccessTo extends RegionActor {
		private Scene scnHija;
		
		public AccessTo(Scene escenaHija, float x, float y, float size) {
			this(escenaHija, x, y, size, size, false);
		}
		
		public AccessTo(Scene escenaHija, float x, float y, float width, float height) {
			this(escenaHija, x, y, width, height, false);
		}
		
		public AccessTo(Scene escenaHija, float x, float y, float size, boolean isShowed) {
			this(escenaHija, x, y, size, size, isShowed);
		}
		

		public AccessTo(Scene escenaHija, float x, float y, float width, float height, boolean isShowed) {
			super(Statics.REG_NEGRO, x, y, width, height);
			
			scnHija = escenaHija;
			// With isShowed false the area is fully transparent, but scene2d hit testing ignores
			// alpha, so it still receives touches.
			setColor(1, 1, 1, isShowed ? 0.5f : 0);
			
			addListener(new ClickListener() {
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
					level_.setActualScene(scnHija);
					
					return super.touchDown(event, x, y, pointer, button);
				}
			});
		}
		
		
		protected void setParent(Group parent) {
			super.setParent(parent);
			
			// The area must be added directly to a Scene, or this cast throws; on removal the
			// parent is null, which clears the child's back scene.
			scnHija.setBackScene((Scene)parent);
		}
	}	
	
	

	/**
	 * Gives code inside inner or anonymous classes a plain way to reach the enclosing scene.
	 */
	public Scene myScene() {
		return this;
	}

}
