/*
 * start() creates the headless application only while Gdx.app is unset, so once per JVM. It
 * replaces the GL, graphics, input and net mocks on every call, though, so each call brings a new
 * screen size and empty mock records.
 */
package com.welrinia;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.graphics.GL20;

import org.mockito.stubbing.Answer;

import java.nio.IntBuffer;

/**
 * libGDX's headless backend with what it lacks for the game: a mocked GL20 that reports shaders
 * compiled and linked, a screen of a given size, and an input that keeps its processor.
 */
public class HeadlessGame {

	public static InputProcessor inputProcessor;

	public static void start(int width, int height) {
		if (Gdx.app == null) {
			HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
			// Preferences saved during tests go to this folder.
			config.preferencesDirectory = ".prefs-test/";
			new HeadlessApplication(new ApplicationAdapter() {
			}, config);
			// Logging is silenced for every test in the JVM.
			Gdx.app.setLogLevel(Application.LOG_NONE);
		}
		GL20 gl = mock(GL20.class);
		// A mock returns 0 by default; nonzero handles let shader and program creation go on.
		when(gl.glCreateShader(any(int.class))).thenReturn(1);
		when(gl.glCreateProgram()).thenReturn(1);
		Answer<Void> compiledAndLinked = invocation -> {
			// Argument 1 is the queried parameter and argument 2 the result buffer; only compile
			// and link status get 1 written, and other queries leave the buffer as it was.
			int pname = invocation.getArgument(1);
			if (pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS) {
				((IntBuffer) invocation.getArgument(2)).put(0, 1);
			}
			return null;
		};
		doAnswer(compiledAndLinked).when(gl).glGetShaderiv(any(int.class), any(int.class), any(IntBuffer.class));
		doAnswer(compiledAndLinked).when(gl).glGetProgramiv(any(int.class), any(int.class), any(IntBuffer.class));
		// Both fields get the same mock, so code reading either sees it.
		Gdx.gl = Gdx.gl20 = gl;

		Graphics graphics = mock(Graphics.class);
		when(graphics.getWidth()).thenReturn(width);
		when(graphics.getHeight()).thenReturn(height);
		when(graphics.getGL20()).thenReturn(gl);
		// A fixed step of 1/60 second stands for 60 frames a second.
		when(graphics.getDeltaTime()).thenReturn(1 / 60f);
		Gdx.graphics = graphics;

		Input input = mock(Input.class);
		// The processor is kept in a static field so tests can send touches and keys to it; each
		// new call overwrites the last.
		doAnswer(invocation -> inputProcessor = invocation.getArgument(0)).when(input).setInputProcessor(any());
		Gdx.input = input;
		// A mock Net lets tests verify the URIs passed to openURI.
		Gdx.net = mock(Net.class);
	}

}
