package com.melverio.game.racingengine.loop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class FrameTimerTest {

	static class CountingTimer extends FrameTimer {
		int updates;

		@Override
		protected void onUpdate() {
			updates++;
		}
	}

	@Test
	public void updatesOnlyWhileResumedAndKeepsTime() throws InterruptedException {
		CountingTimer timer = new CountingTimer();
		// A new timer is paused, so the tick runs no update.
		timer.tick();
		assertEquals("a new loop is paused", 0, timer.updates);

		timer.resume();
		// The elapsed time at resume is counted, so the sum can equal the final elapsed time.
		long sum = timer.getElapsedTime().getNanoseconds();
		for (int i = 0; i < 3; i++) {
			// The sleep makes each delta above 0.
			Thread.sleep(2);
			timer.tick();
			sum += timer.getDeltaTime().getNanoseconds();
			assertTrue(timer.getDeltaTime().getSeconds() > 0);
		}
		assertEquals(3, timer.updates);
		// Elapsed time is the running sum of the deltas.
		assertEquals(sum, timer.getElapsedTime().getNanoseconds());

		timer.pause();
		long before = timer.getElapsedTime().getNanoseconds();
		Thread.sleep(2);
		timer.tick();
		assertEquals("paused skips onUpdate", 3, timer.updates);
		// Pausing skips updates but not time.
		assertTrue("time goes on", timer.getElapsedTime().getNanoseconds() > before);

		before = timer.getElapsedTime().getNanoseconds();
		timer.restart();
		timer.tick();
		// A quarter of the old value leaves room for the tick's own time after the restart.
		assertTrue("time starts from zero", timer.getElapsedTime().getNanoseconds() < before / 4);
	}

	@Test
	public void fpsCountsTheTicksOfTheLastFullSecondAlsoAfterRestart() throws InterruptedException {
		CountingTimer timer = new CountingTimer();
		// The tick that ends the second is not one of its frames, hence the minus one.
		assertEquals(ticksOfFirstSecond(timer, 5) - 1, timer.getFps());
		// ticks in a window that the restart cuts short must not count in the next one
		for (int i = 0; i < 5; i++) {
			timer.tick();
		}
		timer.restart();
		// With 12 ms sleeps the count differs from the 5 ms window, so leftover ticks would show.
		assertEquals(ticksOfFirstSecond(timer, 12) - 1, timer.getFps());
	}

	/**
	 * Ticks every sleep milliseconds until the tick that ends the first second and returns the
	 * count: the ticks before it are that second's frames.
	 */
	private static int ticksOfFirstSecond(FrameTimer timer, long sleep) throws InterruptedException {
		int ticks = 0;
		do {
			Thread.sleep(sleep);
			timer.tick();
			ticks++;
		} while (timer.getElapsedTime().getNanoseconds() <= 1000000000L);
		return ticks;
	}
}
