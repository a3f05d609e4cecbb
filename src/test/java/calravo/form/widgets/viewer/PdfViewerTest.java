package calravo.form.widgets.viewer;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.InetAddress;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import calravo.form.widgets.CalravoUtils;
import calravo.sms.client.ConnectionConfig;
import s2mc.standin.S2mcServer;

/**
 * The PDF button after a search by MFTO number: the file written holds the manifest's two BLs,
 * each with its totals row, volume included.
 */
public class PdfViewerTest {
	@Rule
	public TemporaryFolder store = new TemporaryFolder();

	private S2mcServer server;
	private Display display;
	private boolean done;

	@Before
	public void setUp() throws Exception {
		server = new S2mcServer(0, new File("stubs/data"), store.getRoot());
		ConnectionConfig config = new ConnectionConfig(CalravoUtils.getCurrentDirectory());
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
	public void manifestPdfHoldsBothBlsWithTheirVolumeTotals() throws Exception {
		File pdf = new File(CalravoUtils.getCurrentDirectory() + "/pdf/SNA-MFTO-1.0-250001234.pdf");
		pdf.delete();
		// The viewer ends with a message box; Enter dismisses it.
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
		// As DocumentSearchPanel.showPdf passes them, for MFTO 250001234 (server id 1001).
		new PdfViewer(new Shell(display), "1001", "MFTO", "1", "250001234", "MFTO", "1.0",
				new String[] { CalravoUtils.getCurrentDirectory(), null, null }, "1.0", "BL");
		done = true;

		PdfReader reader = new PdfReader(pdf.getPath());
		StringBuilder text = new StringBuilder();
		for (int page = 1; page <= reader.getNumberOfPages(); page++)
			text.append(new PdfTextExtractor(reader).getTextFromPage(page)).append('\n');
		String flat = text.toString().replaceAll("\\s+", " ");
		assertTrue(flat, flat.contains("NPSARI250601") && flat.contains("NPSARI250602"));
		// Each BL's totals row: bultos and items, weight, then volume with its unit.
		assertTrue(flat, flat.contains("Total 2 Bultos 1 Items 24500 KGM 66 MTQ"));
		assertTrue(flat, flat.contains("Total 40 Bultos 1 Items 3200 KGM 12 MTQ"));
	}
}
