/*
 * Checks Fond against a factory that counts what it makes. The tests cover the constructor limits,
 * how dejIhned creates instances up to the capacity, how an interrupt ends a dejPockam wait, and
 * which instances vracimInstanci takes back. JUnit builds a new test object for each test, so each
 * test starts from a fresh counter.
 */
package upce.repasts.service.patterns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class FondTest {

	/** Counts the instances it makes. */
	static class Counter implements IFactory<Object> {
		/**
		 * Counts every newInstance call, which lets a test tell a reused instance from a new one.
		 */
		int made;

		@Override
		public Object newInstance() {
			made++;
			return new Object();
		}
	}

	private final Counter counter = new Counter();

	@Test
	public void theCapacityAndTheStartAreCheckedAndDejIhnedStopsAtTheCapacity() {
		try {
			new Fond<Object>(counter, 1, 2);
			fail("started above the capacity");
		} catch (IllegalArgumentException e) {
		}
		try {
			new Fond<Object>(counter, 0, -1);
			fail("started below zero");
		} catch (IllegalArgumentException e) {
		}
		// Capacity 3 with 2 made up front: two dejIhned calls hand out those two, dejVolnou then
		// returns null, the third dejIhned makes one more (made 3), and a fourth is refused.
		Fond<Object> fond = new Fond<Object>(counter, 3, 2);
		assertEquals(2, counter.made);
		fond.dejIhned();
		fond.dejIhned();
		assertNull(fond.dejVolnou());
		fond.dejIhned();
		assertEquals(3, counter.made);
		try {
			fond.dejIhned();
			fail("gave past the capacity");
		} catch (IllegalStateException e) {
		}

		Fond<Object> unlimited = new Fond<Object>(counter);
		for (int i = 0; i < 5; i++) {
			unlimited.dejIhned();
		}
		// The one-argument Fond makes nothing up front and gives five more: 3 + 5 = 8.
		assertEquals(8, counter.made);
	}

	@Test
	public void anInterruptEndsTheWaitForAFreeInstanceAndKeepsTheFlag() throws InterruptedException {
		final Fond<Object> fond = new Fond<Object>(counter, 1);
		fond.dejIhned();
		final boolean[] interrupted = new boolean[1];
		Thread waiting = new Thread(() -> {
			try {
				fond.dejPockam();
			} catch (IllegalStateException e) {
				interrupted[0] = Thread.currentThread().isInterrupted();
			}
		});
		waiting.setDaemon(true);
		waiting.start();
		// The test interrupts only once the thread is blocked in dejPockam; the thread is a daemon
		// and the join waits at most 5 s, so a wait that never ends cannot hang the run.
		while (waiting.getState() != Thread.State.WAITING) {
			Thread.sleep(1);
		}
		waiting.interrupt();
		waiting.join(5000);
		assertFalse(waiting.isAlive());
		assertTrue(interrupted[0]);
	}

	@Test
	public void onlyAnInstanceGivenOutCanComeBackAndItIsGivenOutAgain() {
		Fond<Object> fond = new Fond<Object>(counter, 1);
		try {
			fond.vracimInstanci(new Object());
			fail("took back an instance it never gave out");
		} catch (IllegalArgumentException e) {
		}
		Object given = fond.dejIhned();
		fond.vracimInstanci(given);
		try {
			fond.vracimInstanci(given);
			fail("took back an instance twice");
		} catch (IllegalArgumentException e) {
		}
		assertSame(given, fond.dejIhned());
		assertEquals(1, counter.made);
	}
}
