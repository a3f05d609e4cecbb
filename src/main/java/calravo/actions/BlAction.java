/*
 * Offers a small modal dialog where the user picks one of three operator lists and, after a yes/no
 * confirmation, passes the stored item array to OperatorPicker.syncOperators with a fixed pair of
 * code strings chosen for that list. The item array lives in a static field, so setItems must be
 * called before the accept button is used, and the last call on any BlAction wins. The dialog's
 * icon and font are freed when its shell is disposed.
 */
package calravo.actions;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.window.ApplicationWindow;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import calravo.form.widgets.LabeledCombo;
import calravo.form.widgets.OperatorPicker;
import calravo.form.widgets.CalravoUtils;

public class BlAction extends Action {
	ApplicationWindow window;
	/**
	 * Static, so it is shared by every BlAction; it is written by setItems and read by the accept
	 * listener only at click time.
	 */
	private static String[] items;

	public BlAction(ApplicationWindow window) {
		this.window = window;
		setText("BL");
	}

	public void setItems(String[] items) {
		BlAction.items = items;
	}
	
	@Override
	public void run() {
		final Shell shell = new Shell(window.getShell().getDisplay(), SWT.APPLICATION_MODAL | SWT.CLOSE);
		shell.setSize(250, 135);
		CalravoUtils.centerShell(shell);
		shell.setText("Actualización de Operadores");
		final Image icon = new Image(window.getShell().getDisplay(), "src/img/logo_ventana_smdt_16px.gif");
		shell.setImage(icon);
		final Font buttonFont = new Font(shell.getDisplay(), "Tahoma", 8, SWT.NORMAL);
		// Image and Font hold operating system resources that SWT does not free on its own, so
		// tying their disposal to the shell ends their life with the dialog.
		shell.addListener(SWT.Dispose, new Listener() {
			public void handleEvent(Event e) {
				buttonFont.dispose();
				icon.dispose();
			}
		});
		// These texts must match the strings compared in the accept listener exactly; a choice
		// renamed only here would confirm and then sync nothing.
		final String[] choices = {"EMISOR / EMISOR BL", "ALMACENISTA", "REPRESENTANTE"};
		final LabeledCombo combo = new LabeledCombo(shell, choices);
		combo.layout(10, 20, 60, 160);
		combo.setLabelText("Seleccione:");
				
		Button accept = new Button(shell, SWT.NONE);
		accept.setSize(80, 25);
		accept.setLocation(42, 70);
		accept.setText("Aceptar");
		accept.setFont(buttonFont);
		accept.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event e) {
				// The confirmation box is parented to the main window, not to this dialog.
				MessageBox messageBox = new MessageBox(window.getShell(), SWT.YES | SWT.NO | SWT.ICON_QUESTION);
				messageBox.setText("CALRAVO");
				messageBox.setMessage("Se procederá a actualizar el listado de " + combo.getSelectedText() + ". ¿Desea continuar?");
				if(messageBox.open() == SWT.YES) {
					// The parent shell is set before each sync call.
					OperatorPicker.setParentShell(window.getShell());
					// Each branch passes the static items plus two fixed code strings; for
					// example, choosing "ALMACENISTA" calls syncOperators(items, "9", "alm").
					if(combo.getSelectedText().equals("EMISOR / EMISOR BL"))
						OperatorPicker.syncOperators(items, "-3", "emi-bl");
					else if(combo.getSelectedText().equals("ALMACENISTA"))
						OperatorPicker.syncOperators(items, "9", "alm");
					else if(combo.getSelectedText().equals("REPRESENTANTE"))
						OperatorPicker.syncOperators(items, "-3", "rep");
				}
				// The dialog closes whether the user answered yes or no.
				shell.close();
			}			
		});		
		
		Button close = new Button(shell, SWT.NONE);
		close.setSize(80, 25);
		close.setLocation(128, 70);
		close.setText("Cerrar");
		close.setFont(buttonFont);
		close.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event e) {
				shell.close();
			}			
		});		
		shell.open();		
	}	
}
