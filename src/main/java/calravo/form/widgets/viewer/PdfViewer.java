package calravo.form.widgets.viewer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Hashtable;
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.program.Program;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.MessageBox;

import calravo.form.widgets.CalravoUtils;
import calravo.manifiesto.entrada.OperatorRecord;
import calravo.manifiesto.pdf.ManifiestoPdfBuilder;
import calravo.sms.client.DocumentSender;

/**
 * PDF of an accepted manifest and its BLs. The constructor does all the work: it fetches the
 * manifest XML, the ids of its BLs and each BL's XML, builds the PDF with ManifiestoPdfBuilder,
 * writes it to <cwd>/pdf/SNA-<docType>-<version>-<number>.pdf, opens it with the desktop's program
 * for PDFs and tells the user the file's path.
 */
public class PdfViewer {

	/**
	 * @param idServ       server id of the manifest
	 * @param docType      type of the manifest ("MFTO")
	 * @param idImagen     image id ("1"), not used
	 * @param mftoNumber   acceptance number of the manifest
	 * @param destType     type the BLs are listed under ("MFTO")
	 * @param destVersion  version of the manifest ("1.0")
	 * @param originVersion version of the BLs ("1.0")
	 * @param originType   type of the listed documents ("BL")
	 */
	public PdfViewer(Composite parent, String idServ, String docType, String idImagen,
			String mftoNumber, String destType, String destVersion, String[] connectionArgs,
			String originVersion, String originType) {
		try {
			DocumentSender ds = new DocumentSender();
			ds.parseArgs(connectionArgs);

			String manifiesto = ds.getStatus(idServ);
			if (manifiesto.equals("") || manifiesto.equals("error")) {
				showMessage(parent, SWT.ICON_ERROR, "No se pudo obtener el Manifiesto " + mftoNumber + " desde el Servidor");
				return;
			}

			// Rows after the "cabecera" marker hold the BL ids under "ID"; an "error" marker means
			// the list is incomplete.
			Vector bls = ds.listByGroup(originVersion, originType, mftoNumber, destType);
			if (bls.contains("error")) {
				showMessage(parent, SWT.ICON_ERROR, "No se pudo obtener los BL del Manifiesto " + mftoNumber + " desde el Servidor");
				return;
			}
			Vector<OperatorRecord> records = new Vector<OperatorRecord>();
			for (int i = 1; i < bls.size(); i++) {
				String id = (String) ((Hashtable) bls.get(i)).get("ID");
				String bl = ds.getStatus(id);
				if (bl.equals("") || bl.equals("error")) {
					showMessage(parent, SWT.ICON_ERROR, "No se pudo obtener el BL " + id + " desde el Servidor");
					return;
				}
				OperatorRecord record = new OperatorRecord();
				record.setCode(id);
				record.setArea(bl);
				records.add(record);
			}

			ByteArrayOutputStream pdf = new ManifiestoPdfBuilder().generatePdf("",
					CalravoUtils.getCurrentDirectory(), manifiesto, records, mftoNumber);
			if (pdf == null) {
				showMessage(parent, SWT.ICON_ERROR, "No se pudo generar el PDF del Manifiesto " + mftoNumber);
				return;
			}

			File dir = new File(CalravoUtils.getCurrentDirectory() + "/pdf");
			if (!dir.exists()) dir.mkdirs();
			File file = new File(dir, "SNA-" + docType + "-" + destVersion + "-" + mftoNumber + ".pdf");
			FileOutputStream out = new FileOutputStream(file);
			try {
				pdf.writeTo(out);
			} finally {
				out.close();
			}

			// Without a program registered for PDFs the file is only saved.
			Program program = Program.findProgram(".pdf");
			if (program != null)
				program.execute(file.getAbsolutePath());

			showMessage(parent, SWT.ICON_INFORMATION, "El PDF del Manifiesto " + mftoNumber + " fue guardado en:\n" + file.getAbsolutePath());
		} catch (Exception ex) {
			ex.printStackTrace();
			showMessage(parent, SWT.ICON_ERROR, "Error generando el PDF del Manifiesto " + mftoNumber);
		}
	}

	private void showMessage(Composite parent, int icon, String message) {
		MessageBox messageBox = new MessageBox(parent.getShell(), icon | SWT.YES);
		messageBox.setText("Ver PDF");
		messageBox.setMessage(message);
		messageBox.open();
	}
}
