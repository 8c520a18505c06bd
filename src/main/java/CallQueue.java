/*
 * Buffers page ids in a shared static Vector and drains it on a polling thread that wakes about
 * every 90 ms. enqueue creates the Vector on first use; each run cycle handles the ids present at
 * its start unless HG.blocked is set, then calls HG.onBlocked if blocked.
 */
import java.util.Vector;

/**
 * Thread that drains queued page ids and hands them to HG.
 */
public class CallQueue extends Thread {
    static Vector queue;
    static boolean active = false;
    static boolean idle = false;
    static int cycles = 0;

    public CallQueue() {
    }

    public static void enqueue(int pageId) {
        if (queue == null)
            queue = new Vector(1, 1);
        queue.addElement(new Integer(pageId));
    }

    public static void dispatch(int pageId) {
        // Negative ids are dropped without reaching HG.
        if (pageId >= 0)
            HG.handlePage(pageId);
    }

    public void run() {
        while (true) {
            try {
                cycles++;
                idle = false;
                active = true;
                // The size is read once, so ids enqueued mid-drain wait for the next cycle.
                int n = 0;
                if (queue != null)
                    n = queue.size();
                if (n > 0) {
                    if (!HG.blocked)
                        for (int i = 0; i < n; i++) {
                            // Always reads the head and removes it only after both HG calls
                            // return, so an id that throws stays queued.
                            int pageId = ((Integer) queue.elementAt(0)).intValue();
                            HG.beginPage(pageId);
                            HG.completePage(pageId);
                            queue.removeElementAt(0);
                        }
                }
                if (HG.blocked)
                    HG.onBlocked();

                idle = true;
                sleep(90);
            } catch (Exception e) {
                // A throwing id waits before its retry.
                try {
                    sleep(90);
                } catch (InterruptedException ie) {
                }
            }
        }
    }
}
