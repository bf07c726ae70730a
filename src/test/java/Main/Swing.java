/*
 * Finds components by walking the Swing tree depth first and runs work on the event thread. A
 * daemon thread, started when the class loads, closes every showing JOptionPane dialog and records
 * its message, and messages hands those records to a test and clears them, so a test can assert on
 * what was shown.
 */
package Main;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Test helpers: finds components as a user sees them, and answers the modal message dialogs so
 * that no test waits on one.
 */
public class Swing {

	/**
	 * The root comes before its children, so indexes in the list follow the layout's component
	 * order.
	 */
	public static <T extends Component> List<T> find(Component root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		if (type.isInstance(root)) {
			found.add(type.cast(root));
		}
		if (root instanceof Container) {
			for (Component child : ((Container) root).getComponents()) {
				found.addAll(find(child, type));
			}
		}
		return found;
	}

	public static <T extends Component> T first(Component root, Class<T> type) {
		return find(root, type).get(0);
	}

	/**
	 * Returns the first button whose text matches exactly; if none matches, it throws
	 * AssertionError.
	 */
	public static AbstractButton button(Component root, String text) {
		for (AbstractButton b : find(root, AbstractButton.class)) {
			if (text.equals(b.getText())) {
				return b;
			}
		}
		throw new AssertionError("No button " + text);
	}

	/** Waits until a dialog of the type is showing. */
	public static <T extends Window> T waitFor(Class<T> type) throws InterruptedException {
		// 200 polls 50 ms apart give up after about ten seconds.
		for (int i = 0; i < 200; i++) {
			for (Window w : Window.getWindows()) {
				if (type.isInstance(w) && w.isShowing()) {
					return type.cast(w);
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError("No dialog " + type.getName());
	}

	private static final List<String> MESSAGES = new ArrayList<String>();

	static {
		Thread closer = new Thread() {
			public void run() {
				while (true) {
					for (Window w : Window.getWindows()) {
						if (w instanceof JDialog && w.isShowing()
								&& !find(w, JOptionPane.class).isEmpty()) {
							final JDialog dialog = (JDialog) w;
							synchronized (MESSAGES) {
								MESSAGES.add(String.valueOf(
										first(dialog, JOptionPane.class).getMessage()));
							}
							try {
								// Disposing on the event thread and waiting for it keeps the next
								// poll from seeing and recording the same dialog again.
								SwingUtilities.invokeAndWait(new Runnable() {
									public void run() {
										dialog.dispose();
									}
								});
							} catch (Exception e) {
								throw new RuntimeException(e);
							}
						}
					}
					try {
						Thread.sleep(20);
					} catch (InterruptedException e) {
						return;
					}
				}
			}
		};
		// A daemon thread does not keep the JVM alive after the tests.
		closer.setDaemon(true);
		closer.start();
	}

	/** The messages shown and closed since the last call. */
	public static List<String> messages() {
		synchronized (MESSAGES) {
			List<String> shown = new ArrayList<String>(MESSAGES);
			MESSAGES.clear();
			return shown;
		}
	}

	/**
	 * Blocks until the event thread has run r, so later checks see its effects.
	 */
	public static void onEdt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}
}
