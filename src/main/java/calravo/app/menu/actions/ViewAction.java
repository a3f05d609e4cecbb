package calravo.app.menu.actions;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.window.ApplicationWindow;
import org.eclipse.swt.widgets.Composite;

import calravo.docs.search.MainWindow;

/**
 * Menu action Ver > Tramitados > BL: opens the window that searches the processed BLs (mode 3).
 */
public class ViewAction extends Action {
	ApplicationWindow window;
	private Composite parent;

	public ViewAction(ApplicationWindow window) {
		this.window = window;
		setText("BL");
	}

	public void setParent(Composite parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		// launch blocks until the new window closes.
		MainWindow.setAppType("bl");
		MainWindow.launch(new String[] { "3" });
	}
}
