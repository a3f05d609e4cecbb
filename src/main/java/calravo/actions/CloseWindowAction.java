/*
 * Menu action that closes the ApplicationWindow given to its constructor, without asking for
 * confirmation.
 */
package calravo.actions;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.window.ApplicationWindow;

public class CloseWindowAction extends Action {
	ApplicationWindow window;
	public CloseWindowAction(ApplicationWindow window) {
		this.window = window;
		setText("Cerrar");
	}	
	@Override
	public void run() {
		window.close();
	}	
}
