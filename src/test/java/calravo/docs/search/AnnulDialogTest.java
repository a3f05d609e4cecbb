package calravo.docs.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.InetAddress;
import java.util.Hashtable;
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import calravo.form.widgets.CalravoUtils;
import calravo.sms.client.ConnectionConfig;
import calravo.sms.client.DocumentSender;
import s2mc.standin.S2mcServer;

/**
 * Anular on an accepted BL: the dialog writes the GA message into the mensajes queue and sends
 * the queue, after which the server shows the BL as annulled.
 */
public class AnnulDialogTest {
	@Rule
	public TemporaryFolder store = new TemporaryFolder();

	private final String cwd = CalravoUtils.getCurrentDirectory();
	private final String[] connectionArgs = { cwd, null, null };
	private S2mcServer server;
	private Display display;
	private boolean done;

	@Before
	public void setUp() throws Exception {
		server = new S2mcServer(0, new File("stubs/data"), store.getRoot());
		ConnectionConfig config = new ConnectionConfig(cwd);
		config.setProtocol("http");
		config.setServer(InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getPort());
		config.setCredentials("calravo", "calravo123");
		display = Display.getDefault();
	}

	@After
	public void tearDown() {
		display.dispose();
		server.stop();
	}

	@Test
	public void annulmentWritesGaMessageAndSendsQueue() throws Exception {
		Shell window = new Shell(display);
		// As DocumentSearchPanel.annulDocument passes them for the accepted BL NPSARI250601 (id 1002).
		new AnnulDialog(window, "NPSARI250601", "1002", connectionArgs, "BL", "BL", "1.0");
		Shell dialog = window.getShells()[0];
		Button accept = null;
		for (Control control : dialog.getChildren()) {
			if (control instanceof Text)
				((Text) control).setText("Error en la emision");
			if (control instanceof Button && ((Button) control).getText().equals("Aceptar"))
				accept = (Button) control;
		}
		// The outcome is told in a message box; Enter dismisses it.
		display.timerExec(500, new Runnable() {
			public void run() {
				if (done)
					return;
				for (int type : new int[] { SWT.KeyDown, SWT.KeyUp }) {
					Event key = new Event();
					key.type = type;
					key.character = '\r';
					key.keyCode = SWT.CR;
					display.post(key);
				}
				display.timerExec(500, this);
			}
		});
		accept.notifyListeners(SWT.Selection, new Event());
		done = true;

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
