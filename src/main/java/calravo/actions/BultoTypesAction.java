/*
 * Asks for confirmation and, on yes, hands the parent composite and the stored type array to
 * CatalogUpdater's static setters, then calls updateTransportTypes on a new instance. setParent
 * must be called before run, because the question box is built from the parent's shell.
 */
package calravo.actions;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.window.ApplicationWindow;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.MessageBox;
import calravo.catalog.CatalogUpdater;

public class BultoTypesAction extends Action {
	ApplicationWindow window;
	private Composite parent;
	private String[] types;

	public BultoTypesAction(ApplicationWindow window) {
		this.window = window;
		setText("Tipos de Bulto");
	}

	public void setParent(Composite parent) {
		this.parent = parent;
	}

	public void setTypes(String[] types) {
		this.types = types;
	}

	@Override
	public void run() {
		MessageBox messageBox = new MessageBox(parent.getShell(),
				SWT.YES | SWT.NO | SWT.ICON_QUESTION);
		messageBox.setText("CALRAVO");
		messageBox.setMessage("Se procederá a actualizar los Tipos de Bulto. ¿Está seguro de realizar esta acción?");

		if (messageBox.open() == SWT.YES) {
			// The static setters come first because the updater is constructed with no arguments,
			// so they are this code's only way to give it parent and types.
			CatalogUpdater.setParent(parent);
			CatalogUpdater.setArgs(types);
			CatalogUpdater catalogUpdater = new CatalogUpdater();
			catalogUpdater.updateTransportTypes();
		}
	}
}
