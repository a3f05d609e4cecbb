package calravo.app.menu.actions;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.window.ApplicationWindow;

import calravo.docs.search.MainWindow;

/**
 * Menu action Archivo > Nuevo > BL: opens a new window with an empty BL form (mode 1).
 */
public class NewDocumentAction extends Action {
	ApplicationWindow window;

	public NewDocumentAction(ApplicationWindow window) {
		this.window = window;
		setText("BL");
	}

	@Override
	public void run() {
		// launch blocks until the new window closes.
		MainWindow.setAppType("bl");
		MainWindow.launch(new String[] { "1" });
	}
}
