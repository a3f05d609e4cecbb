/*
 * Offers a small modal dialog where the user picks one of three operator lists and, after
 * confirmation, passes the stored operator array to OperatorPicker.syncOperators with a fixed pair
 * of code strings for that list. The array is static, so setOperators must be called before the
 * accept button is used, and the last call on any OperadoresAction wins. The dialog's icon is
 * freed when its shell is disposed.
 */
package calravo.actions;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.window.ApplicationWindow;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import calravo.form.widgets.LabeledCombo;
import calravo.form.widgets.OperatorPicker;
import calravo.form.widgets.CalravoUtils;

public class OperadoresAction extends Action {
	ApplicationWindow window;
	/**
	 * Static and shared by every OperadoresAction; read only when the accept button is clicked.
	 */
	private static String[] operators;

	public OperadoresAction(ApplicationWindow window) {
		this.window = window;
		setText("Operadores");
	}

	public void setOperators(String[] operators) {
		OperadoresAction.operators = operators;
	}
	
	@Override
	public void run() {
		final Shell shell = new Shell(window.getShell().getDisplay(), SWT.APPLICATION_MODAL | SWT.CLOSE);
		shell.setSize(250, 135);
		CalravoUtils.centerShell(shell);
		shell.setText("Actualización de Operadores");
		final Image icon = new Image(window.getShell().getDisplay(), "src/img/logo_ventana_smdt_16px.gif");
		shell.setImage(icon);
		shell.addListener(SWT.Dispose, new Listener() {
			public void handleEvent(Event e) {
				icon.dispose();
			}
		});
		// The listener tests these texts in a different order than they appear here; only exact
		// text matters, including the "Ñ" in "COMPAÑIAS AEREAS".
		final String[] choices = {"FREIGHT FORWARDERS", "ALMACENISTAS", "COMPAÑIAS AEREAS"};
		final LabeledCombo combo = new LabeledCombo(shell, choices);
		combo.layout(10, 20, 60, 160);
		combo.setLabelText("Seleccione:");
				
		final Button accept = new Button(shell, SWT.NONE);
		accept.setSize(80, 25);
		accept.setLocation(42, 70);
		accept.setText("Aceptar");
		accept.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event e) {
				MessageBox messageBox = new MessageBox(window.getShell(), SWT.YES | SWT.NO | SWT.ICON_QUESTION);
				messageBox.setText("SDA");
				messageBox.setMessage("Se procederá a actualizar el listado de " + combo.getSelectedText() + ". ¿Desea continuar?");
				if(messageBox.open() == SWT.YES) {
					OperatorPicker.setParentShell(window.getShell());
					// For example, choosing "COMPAÑIAS AEREAS" calls syncOperators(operators, "2",
					// "caer").
					if(combo.getSelectedText().equals("FREIGHT FORWARDERS"))
						OperatorPicker.syncOperators(operators, "7", "ff");
					else if(combo.getSelectedText().equals("COMPAÑIAS AEREAS"))
						OperatorPicker.syncOperators(operators, "2", "caer");
					else if(combo.getSelectedText().equals("ALMACENISTAS"))
						OperatorPicker.syncOperators(operators, "9", "alm");
				}
				// The dialog closes whether the user answered yes or no.
				shell.close();
			}			
		});		
		
		Button close = new Button(shell, SWT.NONE);
		close.setSize(80, 25);
		close.setLocation(128, 70);
		// Cancel closes the dialog without any sync.
		close.setText("Cancelar");
		close.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event e) {
				shell.close();
			}			
		});		
		shell.open();		
	}	
}
