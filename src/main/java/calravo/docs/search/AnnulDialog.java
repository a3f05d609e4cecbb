package calravo.docs.search;

import java.io.File;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

import calravo.form.widgets.CalravoUtils;
import calravo.sms.client.DocumentSender;

/**
 * Modal dialog of the Anular button of the search windows. It asks for the reason, writes the
 * annulment message (GA for system "BL", MFTOA for "MFTO") into the mensajes queue and sends the
 * queue to the server. The constructor opens the dialog and returns; the buttons do the work.
 */
public class AnnulDialog {
	private Composite parent;
	private String documentNumber;
	private String idServ;
	private String[] connectionArgs;
	private String system;
	private Shell shell;
	private Text reasonField;

	public AnnulDialog(Composite parent, String documentNumber, String idServ,
			String[] connectionArgs, String system, String docType, String version) {
		this.parent = parent;
		this.documentNumber = documentNumber;
		this.idServ = idServ;
		this.connectionArgs = connectionArgs;
		this.system = system;

		shell = new Shell(parent.getShell(), SWT.APPLICATION_MODAL | SWT.CLOSE);
		shell.setSize(360, 210);
		CalravoUtils.centerShell(shell);
		shell.setText("Anular :: SNA-" + docType + "-" + version + "-" + documentNumber + ".xml");
		final Image image = new Image(parent.getDisplay(), "src/img/logo_ventana_smdt_16px.gif");
		shell.setImage(image);

		Label label = new Label(shell, SWT.NONE);
		label.setBounds(10, 10, 330, 15);
		label.setText("Motivo de la anulaci\u00f3n:");
		final Font font = new Font(parent.getDisplay(), "Tahoma", 8, SWT.NORMAL);
		label.setFont(font);

		reasonField = new Text(shell, SWT.BORDER | SWT.MULTI | SWT.WRAP | SWT.V_SCROLL);
		reasonField.setBounds(10, 30, 330, 100);
		reasonField.setTextLimit(255);

		Button accept = new Button(shell, SWT.NONE);
		accept.setSize(80, 25);
		accept.setLocation(90, 140);
		accept.setText("Aceptar");
		accept.setFont(font);
		accept.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event e) {
				annul();
			}
		});

		Button cancel = new Button(shell, SWT.NONE);
		cancel.setSize(80, 25);
		cancel.setLocation(180, 140);
		cancel.setText("Cancelar");
		cancel.setFont(font);
		cancel.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event e) {
				shell.close();
			}
		});

		shell.addListener(SWT.Dispose, new Listener() {
			public void handleEvent(Event e) {
				image.dispose();
				font.dispose();
			}
		});

		shell.open();
	}

	/**
	 * Writes the message, closes the dialog, sends the queue and reports the result of
	 * DocumentSender.sendPending (1 sent; 0 nothing sent; otherwise the validaUser code).
	 */
	private void annul() {
		// The helpers write the reason as element text, so the XML markup characters are escaped.
		String reason = reasonField.getText().trim().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
		// The helpers write into <cwd>/mensajes and fail when the folder does not exist yet.
		new File(CalravoUtils.getCurrentDirectory() + "/mensajes").mkdirs();
		if (system.equals("MFTO"))
			CalravoUtils.writeMftoaCalravo(documentNumber, idServ, reason);
		else
			CalravoUtils.writeGaCalravo(documentNumber, idServ, reason);
		shell.close();

		String message;
		int icon = SWT.ICON_ERROR;
		try {
			DocumentSender ds = new DocumentSender();
			ds.parseArgs(connectionArgs);
			int result = ds.sendPending(parent);
			switch (result) {
			case 1:
				message = "La solicitud de anulaci\u00f3n del documento " + documentNumber + " fue enviada al servidor";
				icon = SWT.ICON_INFORMATION;
				break;
			case 0:
				message = "No se pudo enviar la solicitud de anulaci\u00f3n. Int\u00e9ntelo nuevamente";
				break;
			case 3:
				message = "Cuenta No Vigente. No se pudo enviar la solicitud de anulaci\u00f3n";
				break;
			default:
				message = "Error en respuesta del Servidor. No se pudo enviar la solicitud de anulaci\u00f3n";
				break;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			message = "Error en respuesta del Servidor. No se pudo enviar la solicitud de anulaci\u00f3n";
		}
		MessageBox messageBox = new MessageBox(parent.getShell(), icon | SWT.YES);
		messageBox.setText("Anular");
		messageBox.setMessage(message);
		messageBox.open();
	}
}
