package calravo.form.widgets.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Vector;

import org.eclipse.swt.widgets.Shell;
import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import calravo.bl.form.SwtDriver;
import calravo.form.widgets.CalravoUtils;
import calravo.manifiesto.entrada.OperatorRecord;
import calravo.manifiesto.pdf.ManifiestoPdfBuilder;
import calravo.sms.client.StandInServer;

/**
 * The PDF button after a search by MFTO number: the file written holds the manifest's two BLs,
 * each with its totals row, volume included.
 */
public class PdfViewerTest {
	@ClassRule
	public static final StandInServer SERVER = new StandInServer();

	@After
	public void tearDown() {
		SwtDriver.display().dispose();
	}

	@Test
	public void manifestPdfHoldsBothBlsWithTheirVolumeTotals() throws Exception {
		File pdf = new File(CalravoUtils.getCurrentDirectory() + "/pdf/SNA-MFTO-1.0-250001234.pdf");
		pdf.delete();
		// As DocumentSearchPanel.showPdf passes them, for MFTO 250001234 (server id 1001); the
		// viewer ends with a message box.
		List<String> shown = SwtDriver.answering(() -> new PdfViewer(new Shell(SwtDriver.display()), "1001", "MFTO", "1",
				"250001234", "MFTO", "1.0", new String[] { CalravoUtils.getCurrentDirectory(), null, null }, "1.0", "BL"));
		assertEquals("[El PDF del Manifiesto 250001234 fue guardado en:\n" + pdf.getAbsolutePath() + "]", shown.toString());

		String flat = text(new PdfReader(pdf.getPath()));
		assertTrue(flat, flat.contains("NPSARI250601") && flat.contains("NPSARI250602"));
		// Each BL's totals row: bultos and items, weight, then volume with its unit.
		assertTrue(flat, flat.contains("Total 2 Bultos 1 Items 24500 KGM 66 MTQ"));
		assertTrue(flat, flat.contains("Total 40 Bultos 1 Items 3200 KGM 12 MTQ"));
	}

	/** Marcas is optional: a BL item without it keeps its own row and the other BLs in the PDF. */
	@Test
	public void anItemWithoutMarksKeepsTheManifestTable() throws Exception {
		Vector<OperatorRecord> records = new Vector<OperatorRecord>();
		for (String ref : new String[] { "250601", "250602" }) {
			OperatorRecord record = new OperatorRecord();
			record.setArea(read("bl-NPSARI" + ref + ".xml").replace("<marcas>NTX/1-40</marcas>", ""));
			records.add(record);
		}
		byte[] pdf = new ManifiestoPdfBuilder().generatePdf("", CalravoUtils.getCurrentDirectory(),
				read("mfto-250001234.xml"), records, "250001234").toByteArray();

		String flat = text(new PdfReader(pdf));
		assertTrue(flat, flat.contains("NPSARI250601") && flat.contains("NPSARI250602"));
		assertTrue(flat, flat.contains("Total 40 Bultos 1 Items 3200 KGM 12 MTQ"));
	}

	private static String read(String name) throws Exception {
		return new String(Files.readAllBytes(Paths.get("stubs/data/documentos", name)), StandardCharsets.UTF_8);
	}

	private static String text(PdfReader reader) throws Exception {
		StringBuilder text = new StringBuilder();
		for (int page = 1; page <= reader.getNumberOfPages(); page++)
			text.append(new PdfTextExtractor(reader).getTextFromPage(page)).append('\n');
		return text.toString().replaceAll("\\s+", " ");
	}
}
