/*
 * Confirms with the user, then passes the parent composite and the stored comuna array to
 * ComunaManager's static methods. The question box uses the window's shell, while ComunaManager
 * gets the composite from setParent, so both the constructor argument and setParent must be set
 * before run.
 */
package calravo.actions;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.window.ApplicationWindow;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.MessageBox;
import calravo.locacion.ComunaManager;

public class ComunasAction extends Action {
	ApplicationWindow window;
	private Composite parent;
	private String[] comunas;
	public ComunasAction(ApplicationWindow window) {
		this.window = window;
		setText("Comunas");
	}	

	public void setParent(Composite parent) {
		this.parent = parent;
	}

	public void setComunas(String[] comunas) {
		this.comunas = comunas;
	}

	@Override
	public void run() {
		askAndUpdate();
	}

	private void askAndUpdate() {
		MessageBox messageBox = new MessageBox(window.getShell(),
				SWT.YES | SWT.NO | SWT.ICON_QUESTION);
		messageBox.setText("CALRAVO");
		messageBox
				.setMessage("Se procederá a actualizar el listado de Comunas. ¿Está seguro de realizar esta acción?");
		// Only an explicit yes updates; choosing no or closing the box leaves everything
		// unchanged.
		if (messageBox.open() == SWT.YES) {
			ComunaManager.setParent(parent);
			ComunaManager.updateComunas(comunas);
		}
	}	
}
