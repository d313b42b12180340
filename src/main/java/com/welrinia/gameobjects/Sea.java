/*
 * A scrolling strip drawn with one texture. Its horizontal speed follows the sound level like the
 * other scrolling objects, and it also bobs vertically by 0.2 units per update around y 258..262.
 */
package com.welrinia.gameobjects;

import com.welrinia.helpers.AssetLoader;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;

public class Sea {
		
		boolean isScrolledLeft;
		
		Vector2 position;
		Vector2 dimension;
		Vector2 velocity;
		float verticalValue=0.2f;
		
		public Sea(float x, float y, float w, float h) {
			 isScrolledLeft=false;
			 position = new Vector2(x,y);
			 dimension = new Vector2(w, h);
			 velocity = new Vector2(-40 , 0);
		}
		
		
		public void update(float delta, double soundLevel) {
			
			if(soundLevel<6000)
				velocity.x = 0;
			if (soundLevel>6000 && soundLevel<22000)
			velocity.x = -70;
			if (soundLevel>19000)
			velocity.x = -90;
		
			position.add(velocity.cpy().scl(delta));
			if (position.x  + dimension.x < 0) {
				isScrolledLeft=true;
			}
			
			//movimento onda
			if(position.y<258)
			{
				verticalValue=0.2f;
			}
			if(position.y>262)
			{
				verticalValue=-0.2f;
			}
				
			
			// The bob reverses only after y leaves 258..262, so it overshoots slightly. Starting
			// at 260, it climbs by 0.2 on each update until it passes 262, then descends. The step
			// ignores delta, so its speed depends on the frame rate.
			position.add(0, verticalValue);
			
		}

		public void draw(SpriteBatch batcher) {
			batcher.draw(AssetLoader.sea, position.x, position.y, dimension.x , dimension.y );
			
			
			
		}
		public void reset(float newX) {
			position.x = newX;
			isScrolledLeft=false;	
			
		}
		
		public boolean isScrolledLeft() {
			return isScrolledLeft;
		}
		
		public float getTailX() {
			return position.x + dimension.x;
		}
		
		public float getX() {
			return position.x;
		}
}
