/**
 * Runnable that loads a page on its target, then marks itself done after a short pause.
 */
public class DelayedPageLoad implements Runnable {
	PageStore target;
	int pageId = -1;
	// 0 before the load, 100 after it, 101 once the pause is over
	int state = 0;

	public DelayedPageLoad(PageStore t, int p) {
		target = t;
		pageId = p;
	}

	public void run() {
		// state stays 0 if loadPage throws; an interrupted pause still ends at 101.
		target.loadPage(pageId);
		state = 100;
		try {
			Thread.sleep(100);
		} catch (Exception e) {

		}
		state = 101;
	}
}
