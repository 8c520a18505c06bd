import java.nio.file.*;

/**
 * Pages in a folder: page n is the file n.txt.
 */
public class PageStore {
	String dir;

	public PageStore(String d) {
		dir = d;
	}

	// Prints the page, or says there is none; never throws, so the queue goes on.
	public void loadPage(int pageId) {
		try {
			// Page n is read from dir/n.txt, so id -1 looks for -1.txt.
			System.out.print(Files.readString(Paths.get(dir, pageId + ".txt")));
		} catch (Exception e) {
			System.out.println("no page " + pageId);
		}
	}
}
