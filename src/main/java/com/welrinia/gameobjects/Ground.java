/*
 * A scrolling platform of one to eight 25-unit tiles, with a speed that follows the sound level
 * like the other scrolling objects. Its Polygon hitbox is rebuilt from the position by update and
 * onRestart. When it leaves the left edge it sets isScrolledLeft, and reset then gives it a new
 * tile count and one of three heights: 240, 220 or 200.
 */
package com.welrinia.gameobjects;

import com.welrinia.helpers.AssetLoader;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.math.Vector2;

import java.util.Random;

public class Ground {
	
	int randTileNum=4;
	
	boolean isScrolledLeft;
	
	Random r;
	private Polygon rect;

	
	 Color color;
	
	Vector2 position;
	Vector2 dimension;
	Vector2 velocity;
	
	public 	Ground(float x, float y, float w, float h, Color color) {
		 isScrolledLeft=false;
		 r=new Random();
		 // nextInt(8)+1 gives 1..8 tiles, so the width runs from 25 to 200; three tiles give 75.
		 randTileNum=r.nextInt(8)+1;
		 this.color = color;
		 position = new Vector2(x,y);
		 dimension = new Vector2(randTileNum*25, h);
		 velocity = new Vector2(-70 , 0);
		 // The hitbox corners are stored in world coordinates and are two units narrower than the
		 // drawn width. They are rebuilt from the position instead of being moved with
		 // setPosition.
		 rect = new Polygon(new float[] {position.x,position.y, position.x +dimension.x-2, position.y,
				 position.x+dimension.x-2,position.y+ dimension.y,position.x,
				 position.y + dimension.y});
	
	}
	
	
	public void update(float delta, double soundLevel) {
		 // The vertices are rebuilt before the move, so the hitbox trails the drawn position by
		 // one frame's step.
		 rect.setVertices(new float[] { position.x,position.y, position.x +dimension.x-2, position.y,
				 position.x+dimension.x-2,position.y+ dimension.y,position.x,
				 position.y + dimension.y});
		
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
		
	}

	
	public void reset(float newX) {
		position.x = newX;
		isScrolledLeft=false;	
		randTileNum=r.nextInt(8)+1;
		dimension.x=randTileNum*25;
		int randYNum=r.nextInt(3)+1;
		switch (randYNum)
		
		{
		
		case 1:
			position.y=240;
			break;
		case 2:
			position.y=220;
			break;
		case 3:
			position.y=200;
			break;
			
		}
		
	}

	public boolean isScrolledLeft() {
		return isScrolledLeft;
	}
	
	public void draw(SpriteBatch batcher, ShapeRenderer shapeRenderer) {
			
		// Example with three tiles at x = 100: the left side tile is drawn at 100 and a centre
		// tile at 125. The mirrored side is drawn at 175 with width -25, which covers 150..175.
		if(randTileNum>1)
		{
			for (int i=1;i<=randTileNum;i++)
			{
				if(i==1)
				{
				batcher.draw(AssetLoader.tileSide,position.x,position.y-4, 25, 83);	
				}
				if(i!=1 && i!=randTileNum)
					batcher.draw(AssetLoader.tileCenter,position.x+i*25-25,position.y-4, 25, 83);
				// right edge: side tile mirrored by the negative width
				if(i==randTileNum)
					batcher.draw(AssetLoader.tileSide, position.x+dimension.x, position.y-4, -25, 83);
			}
		}
		else //PRENDI TILEONE
		{
			batcher.draw(AssetLoader.tileOne, position.x, position.y-4, 25, 83);	
		}
		
		
		
		}
	
	public void drawDebug(ShapeRenderer shapeRenderer)
	{
		shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
		shapeRenderer.setColor(0,0,1,1);
		shapeRenderer.polygon(rect.getTransformedVertices());
		shapeRenderer.end();
	}
	
	public void onRestart(float x, float y) {
		isScrolledLeft=false;
		randTileNum=r.nextInt(8)+1;
		dimension.x=randTileNum*25;
		position.x = x;
		position.y = y;
		// Unlike reset, onRestart does not pick a random height; the caller supplies y.
		rect.setVertices(new float[] { position.x,position.y, position.x +dimension.x-2, position.y,
				 position.x+dimension.x-2,position.y+ dimension.y,position.x,
				 position.y + dimension.y});
		
	}

	
	public Polygon getRect()
	{
		return rect;
	}

	public float getY() {
		return position.y;
	}

	public float getX() {
		return position.x;
	}

	public float getTailX() {
		return position.x + dimension.x;
	}
}
