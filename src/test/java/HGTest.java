/*
 * Tests HG's page display through CallQueue by sending System.out into a buffer and polling shared
 * static state. start writes pages 1 and 2 to a temp folder and starts one CallQueue for all
 * tests; each test sets HG.store, queues or dispatches ids, waits with until, then checks output
 * order.
 */
import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.*;
import java.util.function.BooleanSupplier;
import org.junit.*;

public class HGTest {
	static ByteArrayOutputStream out = new ByteArrayOutputStream();
	static String dir;

	@BeforeClass
	public static void start() throws Exception {
		Path d = Files.createTempDirectory("pages");
		Files.writeString(d.resolve("1.txt"), "page one\n");
		Files.writeString(d.resolve("2.txt"), "page two\n");
		dir = d.toString();
		System.setOut(new PrintStream(out, true));
		new CallQueue().start();
	}

	/**
	 * Gives up silently after 200 tries of 50 ms, about ten seconds, leaving the failure to the
	 * following assertion.
	 */
	static void until(BooleanSupplier done) throws Exception {
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++)
			Thread.sleep(50);
	}

	static boolean drained() {
		return !HG.blocked && CallQueue.queue.isEmpty();
	}

	/**
	 * Each search starts at the previous match, so parts must appear in order.
	 */
	static boolean inOrder(String... parts) {
		int at = 0;
		for (String p : parts)
			if ((at = out.toString().indexOf(p, at)) < 0)
				return false;
		return true;
	}

	@Test
	public void queuedIdsShowInTurnAndAThrowingIdIsRetried() throws Exception {
		// A null store makes showing page 2 throw, so id 2 must stay at the queue head.
		HG.store = null;
		CallQueue.enqueue(2);
		int c = CallQueue.cycles;
		Thread.sleep(400);
		assertEquals(2, CallQueue.queue.get(0));
		assertTrue(CallQueue.cycles - c < 10);
		CallQueue.enqueue(3);
		CallQueue.enqueue(1);
		out.reset();
		HG.store = new PageStore(dir);
		until(HGTest::drained);
		assertTrue(out.toString(), inOrder("page two", "-- page 3", "no page 3", "-- page 1", "page one"));
	}

	@Test
	public void dispatchShowsAtOnceAndTheQueueWaits() throws Exception {
		HG.store = new PageStore(dir);
		out.reset();
		// An id of -1 must print nothing and leave HG.blocked false.
		CallQueue.dispatch(-1);
		assertFalse(HG.blocked);
		assertEquals("", out.toString());
		CallQueue.dispatch(2);
		assertTrue(HG.blocked);
		assertTrue(inOrder("-- page 2"));
		CallQueue.enqueue(1);
		until(HGTest::drained);
		assertTrue(out.toString(), inOrder("page two", "-- page 1", "page one"));
	}
}
