package com.welrinia.gameobjects;

/**
 * A Background that drifts at its own scroll speed, whatever the sound level, and whose y can be
 * set when it comes back.
 */
public class Cloud extends Background {

	public Cloud(float x, float y, int width, int height, float scrollSpeed) {
		super(x, y, width, height, scrollSpeed);
	}

	public void update(float delta) {
		position.add(velocity.cpy().scl(delta));

		if (position.x + width < 0) {
			isScrolledLeft = true;
		}
	}

	public void setY(float y) {
		position.y = y;
	}

}
