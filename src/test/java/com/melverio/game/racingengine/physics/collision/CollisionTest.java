/*
 * Tests the collider with bodies that log each callback into one shared list, so every test
 * compares the exact pairs and the order of hit and miss calls. The owner is tested both against
 * the listed bodies and against the minX and maxX bounds, where a null second body stands for the
 * bounds. The return value of resolveCollisions is checked only for the owner's swept box.
 */
package com.melverio.game.racingengine.physics.collision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import com.melverio.game.racingengine.math.Matrix4;
import com.melverio.game.racingengine.math.Vector3;

public class CollisionTest {

	/** Records each callback as "name:first-second" ("-" for none). */
	static class Car extends Body {
		final String name;
		final List<String> seen;

		Car(String name, List<String> seen, float x, float y) {
			super(10, 10, 10, 10);
			this.name = name;
			this.seen = seen;
			moveTo(x, y);
		}

		/**
		 * Both boxes go to the same point; tests that need them apart move one box directly.
		 */
		void moveTo(float x, float y) {
			box.moveTo(new Vector3(x, y, 0));
			sweptBox.moveTo(new Vector3(x, y, 0));
		}

		@Override
		public void onCollision(Body body1, Body body2) {
			seen.add("hit " + name + ":" + label(body1) + "-" + label(body2));
		}

		@Override
		public void onNoCollision(Body body1, Body body2) {
			seen.add("miss " + name + ":" + label(body1) + "-" + label(body2));
		}

		/**
		 * Null is the bounds, logged as "-".
		 */
		static String label(Body body) {
			return body == null ? "-" : ((Car) body).name;
		}
	}

	private final List<String> seen = new ArrayList<String>();

	/**
	 * The owner is bounded between x -100 and 100.
	 */
	private Collider collider(Car owner) {
		Collider collider = new Collider();
		collider.owner = owner;
		collider.minX = -100;
		collider.maxX = 100;
		return collider;
	}

	@Test
	public void overlappingBodiesCollideAndApartTheyDont() {
		Car car = new Car("car", seen, 0, 0);
		Car rock = new Car("rock", seen, 6, 4);
		Collider collider = collider(car);
		collider.add(rock);

		// The result is false even though the bodies hit; in ownerAgainstTheBounds it is true only
		// when the swept box meets the bounds.
		assertFalse(collider.resolveCollisions());
		assertEquals(List.of("hit car:car-rock"), seen);

		seen.clear();
		rock.moveTo(30, 0);
		collider.resolveCollisions();
		// Bodies that are apart log nothing at all, unlike the bounds check, which logs a miss.
		assertEquals(List.of(), seen);
	}

	@Test
	public void rotatedBoxIsTestedByItsRealCorners() {
		Box diamond = new Box(2, 2);
		Box square = new Box(2, 2);
		square.moveTo(new Vector3(1.9f, 1.9f, 0));

		// Drawing with the identity matrix places the corners unturned, so the corner near 1.9,
		// 1.9 overlaps.
		diamond.draw(new Matrix4());
		assertTrue(Collisions.intersects(diamond, square));

		// turned by 45 degrees: the corner that overlapped is cut off
		Matrix4 turn = new Matrix4();
		// Column-major values 0, 1, 4 and 5 hold cos, sin, -sin and cos, which is a turn of 45
		// degrees about z; sin and cos are equal there, so c serves for both.
		float c = (float) Math.cos(Math.PI / 4);
		turn.values[0] = c;
		turn.values[1] = c;
		turn.values[4] = -c;
		turn.values[5] = c;
		diamond.draw(turn);
		assertFalse(Collisions.intersects(diamond, square));
		// Both argument orders are checked, so the test holds only if intersects gives the same
		// answer either way.
		assertFalse(Collisions.intersects(square, diamond));
	}

	@Test
	public void ownerAgainstTheBounds() {
		Car car = new Car("car", seen, 0, 0);
		Collider collider = collider(car);

		// Only the swept box moves, to 101, past maxX 100, so the log shows a hit with a null body
		// and the result is true.
		car.sweptBox.moveTo(new Vector3(101, 0, 0));
		assertTrue("swept centre outside", collider.resolveCollisions());
		assertEquals(List.of("hit car:car--"), seen);

		// the box straddles maxX, the swept box does not: no collision, and the tests go on
		seen.clear();
		car.box.moveTo(new Vector3(98, 0, 0));
		car.sweptBox.moveTo(new Vector3(90, 0, 0));
		assertFalse(collider.resolveCollisions());
		assertEquals(List.of("miss car:car--"), seen);

		// both straddle it
		seen.clear();
		car.sweptBox.moveTo(new Vector3(97, 0, 0));
		assertTrue(collider.resolveCollisions());
		// The miss is logged before the hit, and the expected list fixes that order.
		assertEquals(List.of("miss car:car--", "hit car:car--"), seen);
	}

	@Test
	public void eachPairOfListedBodiesIsTestedOnce() {
		Collider collider = collider(new Car("car", seen, -50, 0));
		collider.add(new Car("a", seen, 50, 0));
		collider.add(new Car("b", seen, 52, 0));
		collider.add(new Car("c", seen, 54, 0));

		collider.resolveCollisions();
		// Each unordered pair is tested once, in the order the bodies were added, with the
		// callback on the earlier body; the owner at -50 overlaps none of them.
		assertEquals(List.of("hit a:a-b", "hit a:a-c", "hit b:b-c"), seen);
	}

	@Test
	public void collidesWithAnySkipsOnlyTheBodyItself() {
		Car car = new Car("car", seen, 0, 0);
		Collider collider = collider(car);
		Car first = new Car("first", seen, 5, 0);
		Car second = new Car("second", seen, 60, 0);
		collider.add(first);
		collider.add(second);

		assertTrue("the owner overlaps the first added body", collider.collidesWithAny(car));

		// after remove and add, two listed bodies share an index
		collider.remove(first);
		Car third = new Car("third", seen, 62, 0);
		collider.add(third);
		// Second at 60 and third at 62 overlap.
		assertTrue(collider.collidesWithAny(second));

		collider.remove(second);
		assertFalse("a body is not tested against itself", collider.collidesWithAny(third));
	}

	@Test
	public void cloneCopiesTheBody() {
		Car car = new Car("car", seen, 0, 0);
		Body copy = car.clone();
		assertNotNull(copy);
		// The copy shares the same box object.
		assertSame(car.box, copy.box);
	}
}
