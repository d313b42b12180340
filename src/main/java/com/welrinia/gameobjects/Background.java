/*
 * Moves a rectangle sideways at a speed chosen each frame from a sound level. Once its right edge
 * passes x = 0 it sets isScrolledLeft, which lets a caller move it back with reset.
 */
package com.welrinia.gameobjects;

import com.badlogic.gdx.math.Vector2;

public class Background {

	protected Vector2 position;
	protected Vector2 velocity;

	protected int width, height;

	protected boolean isScrolledLeft;

	
	public Background(float x, float y, int width, int height, float scrollSpeed) {
		
		position = new Vector2(x, y);
		velocity = new Vector2(scrollSpeed, 0);
		this.width = width;
		this.height = height;
		isScrolledLeft = false;

	}
	
	/**
	 * The bands overlap. A level of 20000 first sets -70 and then -90, so the later check wins. A
	 * level of exactly 6000 matches no band and keeps the previous speed.
	 */
	public void update(float delta, double soundLevel) {
		if(soundLevel<6000)
			velocity.x = 0;
		if (soundLevel>6000 && soundLevel<22000)
		velocity.x = -70;
		if (soundLevel>19000)
		velocity.x = -90;
	
		position.add(velocity.cpy().scl(delta));
				
		if (position.x + width < 0) {
			isScrolledLeft = true;
			
		}

	}

	
	public void reset(float newX) {
		position.x = newX;
		isScrolledLeft = false;
	}

	public void onRestart(float x, float scrollSpeed) {
		position.x = x;
		velocity.x = scrollSpeed;
	}

	public float getX() {
		return position.x;
	}

	public float getY() {
		return position.y;
	}

	public float getXVel() {
		return velocity.x;
	}
	public void setXVel(float k) {
		velocity.x=k;
	}

	public boolean isScrolledLeft() {
		return isScrolledLeft;
	}

	public float getTailX() {
		return position.x + width;
	}

}
