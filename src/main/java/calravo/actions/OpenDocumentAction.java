/*
 * Lets the user pick a file under contenedor/backup in the current directory, wraps it in
 * documentWrapper and launches MainWindow only for a document of type "BL" with version "1.0". Any
 * other type or version, and any exception while reading or checking, shows an error box instead.
 * setParent must be called before run, since every dialog here is parented to its shell.
 */
package calravo.actions;

import ProcesadorDocumentos.XMLHelpers.documentWrapper;

import java.io.File;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.window.ApplicationWindow;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.MessageBox;
import calravo.docs.search.MainWindow;
import calravo.form.widgets.CalravoUtils;

public class OpenDocumentAction extends Action {
	ApplicationWindow window;
	private Composite parent;

	public OpenDocumentAction(ApplicationWindow window) {
		this.window = window;
		setText("Abrir");
	}

	public void setParent(Composite parent) {
		this.parent = parent;
	}
	
	@Override
	public void run() {
		FileDialog dialog = new FileDialog(parent.getShell());
		dialog.setText("Abrir");
		File dir = new File(CalravoUtils.getCurrentDirectory()+"/contenedor/backup");
		// Creates the backup folder when absent, so the dialog's filter path names a folder that
		// exists.
		if(!dir.exists()) dir.mkdirs();		
		
		dialog.setFilterPath(CalravoUtils.getCurrentDirectory()+"/contenedor/backup");
		String path = dialog.open();		
		
		// FileDialog.open returns null on cancel; a blank path is ignored too.
		if(path != null && !path.trim().equals("")) {
			documentWrapper wrapper;
			try {
				wrapper = new documentWrapper(new File(path));
				// The type is checked before the version, so a "BL" file with version "2.0" gets
				// the version error, while a file of another type gets the type error whatever its
				// version.
				if(wrapper.getDocType().equals("BL")) {
					if(wrapper.getVersion().equals("1.0")) {
						if(wrapper.getDocType().equals("BL")) {
							MainWindow.setAppType("bl");
						}
						MainWindow.launch(new String[] { "2", path });
					} else {
						MessageBox messageBox = new MessageBox(parent.getShell(), SWT.ICON_ERROR | SWT.YES);
						messageBox.setText("CALRAVO");
						messageBox.setMessage("El Documento que intenta abrir tiene una Versión inválida");
						messageBox.open();
					}
				} else {
					MessageBox messageBox = new MessageBox(parent.getShell(), SWT.ICON_ERROR | SWT.YES);
					messageBox.setText("CALRAVO");
					messageBox.setMessage("El Documento que intenta abrir tiene un Tipo inválido");
					messageBox.open();
				}
			} catch (Exception e) {
				e.printStackTrace();
				MessageBox messageBox = new MessageBox(parent.getShell(), SWT.ICON_ERROR | SWT.YES);
				messageBox.setText("CALRAVO");
				messageBox.setMessage("El Documento que intenta abrir está mal formado");
				messageBox.open();
			}
			
		}		
	}
}
