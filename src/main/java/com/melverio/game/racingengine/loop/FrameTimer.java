package com.melverio.game.racingengine.loop;

import android.os.Handler;

import com.melverio.game.racingengine.base.time.TimeSpan;

/**
 * Time loop controls the loop of the game.
 * 
 */
public abstract class FrameTimer {
	/**
	 * nano time for the last recored nano time.
	 */
	private long lastNanoTime;

	/**
	 * elapsed time of the loop.
	 */
	private long elapsed;
	/**
	 * Elapsed value from the previous tick, kept so getDeltaTime can return the time between the
	 * last two ticks.
	 */
	private long lastElapsed;
	
	/**
	 * used to calculate FPS.
	 */
	private int frameCount;
	/**
	 * Frames counted in the last completed one-second window.
	 */
	private int lastFps;

	/**
	 * TimeSpan object of current elapsed time.
	 */
	private final TimeSpan totalTime = new TimeSpan();
	/**
	 * TimeSpan object of elapsed time between to frame.
	 */
	private final TimeSpan deltaTime = new TimeSpan();

	private long fpsWindowStart = 0;

	private boolean paused = true;
	private boolean stopped = false;
	private boolean started = false;

	protected Handler handler;
	
	/**
	 * Tick the loop. Calls onUpdate unless the loop is paused.
	 */
	public synchronized void tick() {
		// The first tick after construction or restart takes its start time from now, so time
		// spent before it is not counted.
		if (!started) {
			lastNanoTime = System.nanoTime();
			elapsed = 0;
			started = true;
		}
		// update elapsed time
		lastElapsed = elapsed;
		
		long now = System.nanoTime();
		elapsed += (now - lastNanoTime);
		lastNanoTime = now;

		// When more than one second of elapsed time has passed since the window began, the frame
		// count becomes the FPS and a new window starts.
		if (elapsed - fpsWindowStart > 1000000000L) {
			lastFps = frameCount;
			frameCount = 0;
			fpsWindowStart = elapsed;
		}
		frameCount++;

		// Time and FPS keep advancing while paused; only onUpdate is skipped.
		if(!paused){
			onUpdate();
		}
	}
	
	protected abstract void onUpdate();
	
	/**
	 * Pause the loop.
	 */
	public synchronized void pause(){
		paused = true;
	}

	/**
	 * Without resetting lastNanoTime, the whole paused time would be added to elapsed on the next
	 * tick.
	 */
	public synchronized void resume(){
		paused = false;
		//reset the last nano time, to avoid time jump.
		lastNanoTime = System.nanoTime();
	}
	/**
	 * Reset the loop so the next tick starts timing from zero.
	 */
	public synchronized boolean restart() {
		
		// Always returns false; the FPS window starts again with the time.
		started = false;
		fpsWindowStart = 0;
		frameCount = 0;
		return started;
	}

	/**
	 * Frames counted in the last completed one-second window.
	 */
	public int getFps() {
		return lastFps;
	}

	/**
	 * Return the total elapsed time of the loop.
	 */
	public TimeSpan getElapsedTime() {
		// eliminate the system time adjusting effect
		return elapsed < 0 ? totalTime.set(0) : totalTime.set(elapsed);
	}

	/**
	 * Return the elapsed frame time.
	 */
	public TimeSpan getDeltaTime() {
		// Delta is the nanoseconds added by the latest tick, for example 16,666,667 at 60 frames
		// per second; a negative value is clamped to 0.
		long delta = elapsed - lastElapsed;
		return delta < 0 ? deltaTime.set(0) : deltaTime
				.set(delta);// neutralize system/dalvik time slice
	}
}
