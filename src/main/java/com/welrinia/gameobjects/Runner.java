/*
 * The player character. Its state, jumps and gravity are driven by a sound level, and callers
 * report ground contact through setGrounded. Each update picks a state and adds gravity of 540 per
 * second squared while airborne. It then caps the fall speed, moves the runner and carries the
 * three hitbox polygons along. draw chooses a sprite from the state. Jumps are gated by the jumped
 * flag, which only onRestart or setJumped clear, so a caller must clear it after landing before
 * another jump can start.
 */
package com.welrinia.gameobjects;

import com.welrinia.helpers.AssetLoader;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.math.Vector2;

import java.util.Random;

public class Runner {
	
	private int randomJump=1;
	
	private boolean walking=false;
	public enum RunnerState
	{
		IDLE,RUNNING,JUMPING,BIGJUMPING,FALLING, DEAD
	}
	
	public RunnerState currentState=RunnerState.IDLE;
	
	private Vector2 position, dimension;
	private Vector2 velocity, acceleration;
	private boolean alive=true;
	private float animTime=0,animTime2=0; //ANIMATION TIME
	private boolean grounded=false; //ONGROUND
	private boolean jumped=false;
	private Random r;
	
	/**
	 * The hitboxes are built relative to the sprite's top-left corner, with y growing downward,
	 * and update places them with setPosition. rect spans most of the height, rectSotto is a thin
	 * strip near the bottom, and rectGrav is a wider strip just below the bottom edge.
	 */
	private Polygon rect, rectSotto,rectGrav;
	
	public Runner(float x, float y, int width, int height)
	{
		dimension = new Vector2(width,height);
		position = new Vector2(x,y);
		velocity = new Vector2(0,0);	
		acceleration= new Vector2(0,540);
		r=new Random();
		// nextInt(6)+1 gives 1..6, one value for each jump sprite in drawJumping.
		randomJump=r.nextInt(6)+1;
		
		rect = new Polygon(new float[] { 19, 0, 29, 0,
										29, height - 8,
										19, height - 8});
	
		rectSotto = new Polygon(new float[] { 19, height-5, 29, height-5,
				29, height-1,
				19, height-1});
		
		rectGrav = new Polygon(new float[] { 14, height, 32, height,
				32, height+5,
				14, height+5});
		
		
	}
	
	public void update(float delta, double soundLevel)
	{
			
		Gdx.app.log("RunnerState",""+randomJump);
		
		// Once jumped is set, the sound level no longer switches between IDLE and RUNNING. A level
		// above 22000 still sets JUMPING on every frame, but Jump does nothing until jumped is
		// cleared. A level of exactly 6000 keeps the previous state.
		if(soundLevel<6000 && !jumped)
			currentState=RunnerState.IDLE;
		if (soundLevel>6000 && !jumped)
		currentState=RunnerState.RUNNING;
		if (soundLevel>22000)
		{
			this.Jump();
			currentState=RunnerState.JUMPING;
		}
		
		
		animTime += delta;
		animTime2 += delta;
		
		if(!grounded)
			velocity.add(acceleration.cpy().scl(delta));
		
		else
		{
			// While grounded, a living runner stands still and a dead one slides left at 50 units
			// per second.
			if (alive==true)
				velocity.set(0,0);	
			else
				velocity.set(-50,0);
			
		}
		
		
		// Caps the downward speed at 300. For example, from rest with delta 0.1, each frame adds
		// 54, so the sixth frame hits the cap.
		if(velocity.y>300)
			velocity.y=300;

	
		
		position.add(velocity.cpy().scl(delta));
		
		rect.setPosition(position.x,position.y);
		rectSotto.setPosition(position.x, position.y);
		rectGrav.setPosition(position.x, position.y);
	
	}
	
	public void impulse()
	{
		
		// impulse does not clear grounded, so while grounded the next update sets the velocity
		// back to zero.
		velocity.y=-200;
		velocity.x=-50;
		
	}
	
	
	public void Jump()
	{
		
		if(!jumped)
		{
			// A new jump sprite is chosen only when a jump actually starts.
			randomJump=r.nextInt(6)+1;
			velocity.y=-300;
			grounded=false;
			jumped=true;
		}
		
		
	}
	
	public void BigJump()
	{
		
		if(!jumped)
		{
			
			velocity.y=-400;
			grounded=false;
			jumped=true;
		}
		
		
	}
		
	
	public void die() {
		alive=false;
	}

	public void onRestart(float x, float y) {
		
		animTime = 0;
		animTime2=0;
		
		
		grounded = true;
		position.x = x;
		position.y = y;
		velocity.x = 0;
		velocity.y = 0;
		acceleration.y = 540;
		jumped=false;
		grounded=true;
		alive=true;
		currentState=RunnerState.IDLE;
		
		
	}
	
	
	public void draw(SpriteBatch batcher, float runTime)
	{
		// FALLING, IDLE, BIGJUMPING and DEAD all use the idle frame.
		switch (currentState)
		{
		
		case RUNNING:
		{
			
			batcher.draw(AssetLoader.walkAnimation.getKeyFrame(runTime),
					position.x, 1+position.y, dimension.x, dimension.y);
			break;
		}
		case JUMPING:
		{
			this.drawJumping(batcher);
			break;
		}
		
		default:
		{
			batcher.draw(AssetLoader.idle, position.x, position.y+1, dimension.x, dimension.y);
			break;
		}
		}
		
		
	}
	
	public void drawDebug(ShapeRenderer shapeRenderer)
	{
		shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
		shapeRenderer.setColor(0,0,1,1);
		shapeRenderer.polygon(rect.getTransformedVertices());
		shapeRenderer.setColor(1,0,0,1);
		shapeRenderer.polygon(rectSotto.getTransformedVertices());
		shapeRenderer.setColor(0,1,0,1);
		shapeRenderer.polygon(rectGrav.getTransformedVertices());
		shapeRenderer.end();
	}
	
	public void drawJumping(SpriteBatch batcher)
	{
		
		switch(randomJump)
		{
		
		case 1:
		{
			batcher.draw(AssetLoader.jump1, position.x, position.y+1, dimension.x, dimension.y);
			break;
		}	
		case 2:
		{
			batcher.draw(AssetLoader.jump2, position.x, position.y+1, dimension.x, dimension.y);
			break;
		}
		
		case 3:
		{
			batcher.draw(AssetLoader.jump3, position.x, position.y+1, dimension.x, dimension.y);
			break;
		}
		
		case 4:
		{
			batcher.draw(AssetLoader.jump4, position.x, position.y+1, dimension.x, dimension.y);
			break;
		}
		
		case 5:
		{
			batcher.draw(AssetLoader.jump5, position.x, position.y+1, dimension.x, dimension.y);
			break;
		}
		
		case 6:
		{
			batcher.draw(AssetLoader.jump6, position.x, position.y+1, dimension.x, dimension.y);
			break;
		}
		
		}
		
		
	}
	
	public void fall()
	{
		currentState=RunnerState.FALLING;
		animTime2=0.66666667f;
	}

	/** GETTER AND SETTER **/
	public float getX()
	{	
		return position.x;
	}
	
	public float getY()
	{	
		return position.y;
	}
	
	public void setY(float y)
	{
		position.y=y;
	}
	
	public float getWidth()
	{
		return dimension.x;
	}
	
	public float getHeight()
	{
		return dimension.y;
	}
	
	public boolean isGrounded()
	{
		return grounded;
	}
	
	public void setGrounded(boolean grounded)
	{
		// Grounding forces IDLE, but the next update may replace it based on the sound level.
		if(grounded)
			currentState=RunnerState.IDLE;
		
		this.grounded=grounded;
		
	}
	
	public Polygon getRect()
	{
		return rect;
	}
	
	public Polygon getRectSotto()
	{
		return rectSotto;
	}
	
	public Polygon getRectGrav()
	{
		return rectGrav;
	}
	
	public Vector2 getPosition()
	{
		return position;
	}

	public float getAnimTime() {
		return animTime;
	}
	
	public float getAnimTime2() {
		return animTime2;
	}
	
	public boolean isAlive()
	{
		return this.alive;
	}

	public boolean isJumped() {
		return jumped;
	}

	public void setJumped(boolean jumped) {
		this.jumped = jumped;
	}

	public RunnerState getCurrentState() {
		return currentState;
	}

	public void setWalking(boolean walking) {
		this.walking = walking;
	}
	

	
}
