package calravo.docs.search;

import static calravo.bl.form.SwtDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;

import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Shell;
import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;

import calravo.form.widgets.CalravoUtils;
import calravo.sms.client.DocumentSender;
import calravo.sms.client.StandInServer;

/**
 * Anular on an accepted BL: the dialog writes the GA message into the mensajes queue and sends
 * the queue, after which the server shows the BL as annulled.
 */
public class AnnulDialogTest {
	@ClassRule
	public static final StandInServer SERVER = new StandInServer();

	private final String cwd = CalravoUtils.getCurrentDirectory();
	private final String[] connectionArgs = { cwd, null, null };

	@After
	public void tearDown() {
		display().dispose();
	}

	@Test
	public void annulmentWritesGaMessageAndSendsQueue() throws Exception {
		Shell window = new Shell(display());
		// As DocumentSearchPanel.annulDocument passes them for the accepted BL NPSARI250601 (id 1002).
		new AnnulDialog(window, "NPSARI250601", "1002", connectionArgs, "BL", "BL", "1.0");
		Shell dialog = window.getShells()[0];
		set(dialog, "Motivo de la anulaci\u00f3n:", "Error en la emision");
		assertEquals(Arrays.asList("La solicitud de anulaci\u00f3n del documento NPSARI250601 fue enviada al servidor"),
				press(get(dialog, Button.class, "Aceptar")));

		assertTrue(new File(cwd + "/xml/enviados/SNA-GA-2.0-NPSARI250601.xml").exists());
		assertEquals(0, new File(cwd + "/mensajes").list().length);
		DocumentSender ds = new DocumentSender();
		ds.parseArgs(connectionArgs);
		Vector rows = ds.listOutbox("1.0", "BL", "250001234", "MFTO");
		String state = null;
		for (Object row : rows)
			if (row instanceof Hashtable && "NPSARI250601".equals(((Hashtable) row).get("nroRef")))
				state = (String) ((Hashtable) row).get("codEstado");
		assertEquals("anu", state);
	}
}
