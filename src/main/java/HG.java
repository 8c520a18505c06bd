import java.io.*;

/**
 * Main class: reads page ids from standard input and shows the pages.
 */
public class HG {
	static volatile boolean blocked = false;
	static PageStore store;
	static DelayedPageLoad load;

	public static void beginPage(int id) {
		System.out.println("-- page " + id);
	}

	public static void completePage(int id) {
		store.loadPage(id);
	}

	// Shows the page at once on its own thread; the queue waits until it is done.
	public static void handlePage(int id) {
		beginPage(id);
		load = new DelayedPageLoad(store, id);
		// Set before the thread starts, so a check right after this call already sees the page
		// pending.
		blocked = true;
		new Thread(load).start();
	}

	public static void onBlocked() {
		if (load.state == 101)
			blocked = false;
	}

	public static void main(String[] args) throws Exception {
		// args[0] is the page folder; starting with no argument throws here.
		store = new PageStore(args[0]);
		new CallQueue().start();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String s;
		while ((s = in.readLine()) != null) {
			try {
				if (s.startsWith("!"))
					CallQueue.dispatch(Integer.parseInt(s.substring(1)));
				else
					CallQueue.enqueue(Integer.parseInt(s));
			} catch (NumberFormatException e) {
				System.out.println("'" + s + "' is no page id");
			}
		}
		// Exit only after any pending page is done and the queue is empty; the queue may still be
		// null.
		while (blocked || CallQueue.queue != null && !CallQueue.queue.isEmpty())
			Thread.sleep(50);
		System.exit(0);
	}
}
