/*
 * Moves a sprite left by a fixed step on each update. Once it has fully left the screen on the
 * left, it reappears at a random spot with a random size and speed. The constructor must call init
 * before define, because define writes into the vectors that init creates. A type outside 1..3
 * leaves size and speed unchanged.
 */
package com.welrinia.gameobjects;

import com.welrinia.helpers.AssetLoader;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;

import java.util.Random;

public class Bird {
	
	
	
	Vector2 velocity;
	Vector2 position,dimension;
	Random r;
	
	
		public  void init()
		{
			
			velocity = new Vector2(-6,0);
			position=new Vector2(0,50);
			dimension=new Vector2(0,0);
			r=new Random();
		}
		
		public void define(int type)
		{
			switch (type)
			{
			
			case 1:
			{
				dimension.set(4, 5);
				velocity.set(-3,0);
				break;
			}
			case 2:
			{
				dimension.set(7, 8);
				velocity.set(-4,0);
				break;
			}
			case 3:
			{
				dimension.set(9, 10);
				velocity.set(-6,0);
				break;
			}
			
			
			}
			
			
		}
		
		public Bird(int type)
		{
			this.init();
			this.define(type);
		}
		

		public void update(float delta) {
			
			// The step ignores delta, so speed is per frame: type 3 moves 6 units on each call.
			position.x+=velocity.x;
			if(position.x<0-dimension.x)
			{
				this.resetRandom();
			}
				
			

		}

		

	
		public void Draw(SpriteBatch batcher,float runTime) {
			
			batcher.draw(AssetLoader.birdAnimation.getKeyFrame(runTime),
					position.x, position.y, dimension.x, dimension.y);
		}
		
			
			
		public void DrawDebug(ShapeRenderer shape) {
		}
		
		
		public void resetRandom() 
		{
			// nextInt(581)+220 gives x in 220..800, and nextInt(211)+10 gives y in 10..220.
			int randx=r.nextInt(801-220)+220;
			int randy=r.nextInt(221-10)+10;
			int randType=r.nextInt(3)+1;
			position.x=randx;
			position.y=randy;
			this.define(randType);
		}

		

	

}
