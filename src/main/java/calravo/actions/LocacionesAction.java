/*
 * Opens a modal dialog holding a PaisSelector so the user picks a country, then on confirmation
 * sends the selector's name value as the code to CatalogUpdater and runs updateLocations. The
 * shell and selector are kept in fields because the accept listener reads them later through
 * applyUpdate. setParent must be called before run, since the dialog's display comes from parent.
 * The icon and font are freed when the shell is disposed.
 */
package calravo.actions;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.window.ApplicationWindow;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import calravo.catalog.CatalogUpdater;
import calravo.locacion.PaisSelector;
import calravo.form.widgets.CalravoUtils;

public class LocacionesAction extends Action {
	ApplicationWindow window;
	private Composite parent;
	private String[] items;
	/**
	 * Rebuilt on every run, so applyUpdate always reads the selection from the most recent dialog.
	 */
	private PaisSelector selector;
	private Shell shell;

	public LocacionesAction(ApplicationWindow window) {
		this.window = window;
		setText("Locaciones");
	}

	public void setParent(Composite parent) {
		this.parent = parent;
	}

	public void setItems(String[] items) {
		this.items = items;
	}

	@Override
	public void run() {
		shell = new Shell(parent.getDisplay(), SWT.APPLICATION_MODAL | SWT.CLOSE);
		shell.setSize(300, 155);
		shell.setText("Actualizar Locaciones");
		CalravoUtils.centerShell(shell);
		final Image icon = new Image(parent.getDisplay(),
				"src/img/logo_ventana_smdt_16px.gif");
		shell.setImage(icon);
		final Font font = new Font(parent.getDisplay(), "Tahoma", 8, SWT.NORMAL);
		shell.addListener(SWT.Dispose, new Listener() {
			@Override
			public void handleEvent(Event event) {
				icon.dispose();
				font.dispose();
			}
		});
		selector = new PaisSelector(shell, "a actualizar");

		Button accept = new Button(shell, SWT.NONE);
		accept.setSize(80, 25);
		accept.setLocation(65, 90);
		accept.setText("Aceptar");
		accept.setFont(font);
		accept.addListener(SWT.Selection, new Listener() {
			@Override
			public void handleEvent(Event event) {
				applyUpdate();
			}
		});

		Button close = new Button(shell, SWT.NONE);
		close.setSize(80, 25);
		close.setLocation(150, 90);
		close.setText("Cerrar");
		close.setFont(font);
		close.addListener(SWT.Selection, new Listener() {
			@Override
			public void handleEvent(Event event) {
				shell.close();
			}
		});

		shell.open();
	}

	/**
	 * The question shows getSelectedKey, but the code sent to the updater comes from
	 * getSelectedName; keep both calls in step if the selector changes.
	 */
	private void applyUpdate() {
		MessageBox messageBox = new MessageBox(shell, SWT.YES | SWT.NO
				| SWT.ICON_QUESTION);
		messageBox.setText("CALRAVO");
		messageBox
				.setMessage("Se procederá a actualizar las Locaciones de "
						+ selector.getSelectedKey()
						+ ". ¿Está seguro de realizar esta acción?");
		// On no, the dialog stays open so the user can pick another country.
		if (messageBox.open() == SWT.YES) {

			String code = selector.getSelectedName();
			// Only a non-null, non-empty code starts the update; the else branch tells empty apart
			// from null so each gets its own error message.
			if (code != null && !code.equals("")) {
				CatalogUpdater.setParent(parent);
				CatalogUpdater.setCode(code);
				CatalogUpdater.setArgs(items);
				// The dialog is closed before the updater is created, so it is gone by the time
				// updateLocations runs.
				shell.close();
				CatalogUpdater catalogUpdater = new CatalogUpdater();
				catalogUpdater.updateLocations();
			} else {
				if ("".equals(code)) {
					MessageBox mBox = new MessageBox(shell, SWT.ICON_ERROR
							| SWT.YES);
					mBox.setText("CALRAVO");
					mBox.setMessage("Error en proceso de actualización. Inténtelo nuevamente");
					mBox.open();
				} else if (code == null) {
					MessageBox mBox = new MessageBox(shell, SWT.ICON_ERROR
							| SWT.YES);
					mBox.setText("CALRAVO");
					mBox.setMessage("Error en proceso de actualización. Archivo dañado");
					mBox.open();
				}
				// Both error cases close the dialog after the message, so a retry means opening it
				// again.
				shell.close();
			}
		}
	}
}
