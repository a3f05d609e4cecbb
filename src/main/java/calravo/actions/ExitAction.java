/*
 * Closes the ApplicationWindow given to its constructor without confirmation, exactly as
 * CloseWindowAction does.
 */
package calravo.actions;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.window.ApplicationWindow;

public class ExitAction extends Action {
	ApplicationWindow window;
	public ExitAction(ApplicationWindow window) {
		this.window = window;
		setText("Salir");
	}	
	@Override
	public void run() {
		window.close();
	}	
}
