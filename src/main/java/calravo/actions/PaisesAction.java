/*
 * Confirms with the user and, on yes, passes the parent composite and stored items to
 * CatalogUpdater's static setters, then runs updateCountries on a new instance. The question box
 * is parented to the window's shell while the updater gets the composite from setParent, so both
 * must be set before run.
 */
package calravo.actions;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.window.ApplicationWindow;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.MessageBox;
import calravo.catalog.CatalogUpdater;

public class PaisesAction extends Action {
	ApplicationWindow window;
	private Composite parent;
	private String[] items;

	public PaisesAction(ApplicationWindow window) {
		this.window = window;
		setText("Paises");
	}	

	public void setParent(Composite parent) {
		this.parent = parent;
	}

	public void setItems(String[] items) {
		this.items = items;
	}
	
	@Override
	public void run() {
		confirmUpdate();
	}

	private void confirmUpdate() {
		MessageBox messageBox = new MessageBox(window.getShell(),
				SWT.YES | SWT.NO | SWT.ICON_QUESTION);
		messageBox.setText("CALRAVO");
		messageBox
				.setMessage("Se procederá a actualizar el listado de Países. ¿Está seguro de realizar esta acción?");
		if (messageBox.open() == SWT.YES) {
			// The setters run before construction because the updater is built with no arguments,
			// leaving them as this code's only way to hand it parent and items.
			CatalogUpdater.setParent(parent);
			CatalogUpdater.setArgs(items);
			CatalogUpdater catalogUpdater = new CatalogUpdater();
			catalogUpdater.updateCountries();				
		}
	}	
}
