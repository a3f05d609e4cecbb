/*
 * Offers a small modal dialog where the user picks one of three operator lists and, after
 * confirmation, passes the stored item array to OperatorPicker.syncOperators with a fixed pair of
 * code strings for that list. The item array is static, so setItems must be called before the
 * accept button is used, and the last call on any MftoAction wins. The icon and font are freed
 * together when the shell is disposed.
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

public class MftoAction extends Action {
	ApplicationWindow window;
	/**
	 * Static and shared by every MftoAction; read by the accept listener at click time.
	 */
	private static String[] items;

	public MftoAction(ApplicationWindow window) {
		this.window = window;
		setText("MFTO");
	}
	
	public void setItems(String[] items) {
		MftoAction.items = items;
	}	
	
	@Override
	public void run() {
		final Shell shell = new Shell(window.getShell().getDisplay(), SWT.APPLICATION_MODAL | SWT.CLOSE);
		shell.setSize(250, 135);
		CalravoUtils.centerShell(shell);
		shell.setText("Actualización de Operadores");
		final Image image = new Image(window.getShell().getDisplay(), "src/img/logo_ventana_smdt_16px.gif");
		shell.setImage(image);
		// These texts must match the strings compared in the accept listener exactly, or that
		// choice will confirm and then sync nothing.
		final String[] choices = {"EMISOR", "AGENCIA", "OPERADOR TERMINAL"};
		final LabeledCombo combo = new LabeledCombo(shell, choices);
		combo.layout(10, 20, 60, 160);
		combo.setLabelText("Seleccione:");
				
		final Button accept = new Button(shell, SWT.NONE);
		accept.setSize(80, 25);
		accept.setLocation(42, 70);
		accept.setText("Aceptar");
		final Font font = new Font(shell.getDisplay(), "Tahoma", 8, SWT.NORMAL);
		accept.setFont(font);
		// The close button below reuses this font, so it is freed with the shell rather than with
		// either button.
		shell.addListener(SWT.Dispose, new Listener() {
			public void handleEvent(Event e) {
				image.dispose();
				font.dispose();
			}
		});
		accept.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event e) {
				MessageBox messageBox = new MessageBox(window.getShell(), SWT.YES | SWT.NO | SWT.ICON_QUESTION);
				messageBox.setText("CALRAVO");
				messageBox.setMessage("Se procederá a actualizar el listado de " + combo.getSelectedText() + ". ¿Desea continuar?");
				if(messageBox.open() == SWT.YES) {
					OperatorPicker.setParentShell(window.getShell());
					// For example, choosing "OPERADOR TERMINAL" calls syncOperators(items, "-2",
					// "op-term").
					if(combo.getSelectedText().equals("EMISOR"))
						OperatorPicker.syncOperators(items, "1", "emi-mfto");
					else if(combo.getSelectedText().equals("AGENCIA"))
						OperatorPicker.syncOperators(items, "1", "agn");
					else if(combo.getSelectedText().equals("OPERADOR TERMINAL"))
						OperatorPicker.syncOperators(items, "-2", "op-term");
				}
				// The dialog closes whether the user answered yes or no.
				shell.close();
			}			
		});		
		
		Button close = new Button(shell, SWT.NONE);
		close.setSize(80, 25);
		close.setLocation(128, 70);
		close.setText("Cerrar");
		close.setFont(font);
		close.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event e) {
				shell.close();
			}			
		});		
		shell.open();		
	}	
}
