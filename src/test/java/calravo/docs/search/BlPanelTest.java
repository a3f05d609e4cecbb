/*
 * Drives the BL form through its SWT widgets while the server rule runs, then checks the messages
 * shown and the files written under the working directory. Most tests build the form in their own
 * shell, fill it section by section through the dialogs that the Agregar buttons and links open,
 * and press Guardar or Enviar. The reopen part registers a timer callback before
 * MainWindow.launch, because the reads must happen while the launched window is up. The asserts
 * after launch depend on that callback having run and closed the window. After each test, tearDown
 * resets the main window mode and disposes the display.
 */
package calravo.docs.search;

import static calravo.bl.form.SwtDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;

import calravo.form.widgets.CalravoUtils;
import calravo.sms.client.StandInServer;

/**
 * The BL form as a user fills it: Guardar writes contenedor/backup/SNA-BL-1.0-<ref>.xml, which
 * Archivo › Abrir reopens (mode 2) with every row; Enviar queues the same file into mensajes/ and
 * sends it to the server; Referencias finds a processed document on the server and adds it to the
 * form's references.
 */
public class BlPanelTest {
	/**
	 * One server serves every test in the class, and privados.xml gets its bytes back once the
	 * last test ends.
	 */
	@ClassRule
	public static final StandInServer SERVER = new StandInServer();

	/**
	 * Every saved, queued or sent file checked below is found under this directory.
	 */
	private static final String DIR = CalravoUtils.getCurrentDirectory();

	@BeforeClass
	public static void emisor() {
		// conf/emisor.xml is written at login from the server's company data.
		Hashtable<String, String> company = new Hashtable<String, String>();
		company.put("cdPais", "BO");
		company.put("nacionalidad", "BO");
		company.put("tpId", "NIT");
		company.put("valorId", "1020304050");
		company.put("nombre", "EMISOR SRL");
		// The empty Hashtable takes the first slot, so the company data is the second element of
		// the vector that generateEmisorXml gets.
		CalravoUtils.generateEmisorXml(new Vector<Object>(Arrays.asList(new Hashtable<String, String>(), company)));
	}

	/**
	 * This runs after every test, including the ones that never launch MainWindow.
	 */
	@After
	public void tearDown() throws Exception {
		resetMainWindowMode();
		display().dispose();
	}

	/**
	 * The form starts from an empty Documento and gets only the working directory as its path
	 * argument. The shell is opened so that the helpers can reach its widgets, and it is returned
	 * for them to search.
	 */
	private Shell openForm() throws Exception {
		Shell shell = new Shell(display());
		shell.setLayout(new FillLayout());
		shell.setSize(852, 910);
		new BlPanel(shell, new bl.schema.ObjectFactory().createDocumento(), 0, new String[] { DIR }, null, "", false);
		shell.open();
		return shell;
	}

	/** Header, participants and dates: the sections that need no dialog. */
	private void fillUpToDates(Shell form, String reference) {
		set(form, "N\u00b0 Referencia", reference);
		set(form, "Tipo Servicio", "FCL/FCL");
		set(tab(form, "Emisor BL"), "Nombre", "NAVIERA SA");
		set(tab(form, "Embarcador"), "Nombre", "EMBARCADOR LTDA");
		set(tab(form, "Consignatario"), "Nombre", "CONSIGNATARIO SA");
		set(form, "Emisi\u00f3n", "02-01-2020");
		set(form, "Emb.", "03-01-2020 10:00");
	}

	/** One location and one item (checked): with fillUpToDates, all that Guardar needs. */
	private Group addLocationAndItem(Shell form, String tipoBulto, String cargaCnt) {
		// Each set below calls newestShell again, so no other shell may open while the location
		// dialog is being filled.
		Group locaciones = get(form, Group.class, "Locaciones");
		click(get(locaciones, Button.class, "Agregar"));
		set(newestShell(), "Tipo", "PE");
		set(newestShell(), "C\u00f3digo (ONU)", "CLVAP");
		set(newestShell(), "Locaci\u00f3n", "VALPARAISO");
		accept("Aceptar");
		Group items = get(form, Group.class, "Items");
		fillItem(items, tipoBulto, cargaCnt, "1500");
		accept("Aceptar");
		// The table holds only the row the dialog just added, so index 0 is that item.
		table(items).getItem(0).setChecked(true);
		return items;
	}

	/** Agregar in Items, with the dialog filled and the volume left empty. */
	private static void fillItem(Group items, String tipoBulto, String cargaCnt, String peso) {
		// In Items, Agregar is a Link and not a Button, so it is looked up by that class.
		click(get(items, Link.class, "Agregar"));
		Shell dialog = newestShell();
		set(dialog, "Marcas", "S/M");
		set(dialog, "C. Peligrosa", "N");
		type(dialog, "N\u00b0 Bultos", "1");
		set(dialog, "Tipo Bulto", tipoBulto);
		set(dialog, "Descripci\u00f3n", "CARGA GENERAL");
		type(dialog, "Peso", peso);
		// The weight unit combo has no label of its own. It is reached as the Combo after the Text
		// that follows the Peso label.
		setField(next(next(get(dialog, Label.class, "Peso"), Text.class), Combo.class), "KGM");
		set(dialog, "Carga Cnt", cargaCnt);
	}

	/**
	 * The title is read before the click because it is needed for the failure message once the
	 * dialog is gone. A dialog that refuses its input stays open, and the assert then names it.
	 */
	private static void accept(String button) {
		Shell dialog = newestShell();
		String title = dialog.getText();
		click(get(dialog, Button.class, button));
		assertTrue(title + " stays open", dialog.isDisposed());
	}

	@Test
	public void filledBlIsSavedReopenedFromBackupAndQueued() throws Exception {
		Shell form = openForm();
		fillUpToDates(form, "BLT-001");
		// The comuna comes from the Comuna dialog.
		Button comunaButton = get(tab(form, "Embarcador"), Button.class, "Comuna");
		click(comunaButton);
		accept("Aceptar");
		// The Text right after the Comuna button holds what the dialog chose, and it is kept to
		// compare with the reopened form.
		String comuna = next(comunaButton, Text.class).getText();
		assertFalse("comuna refused", comuna.equals(""));

		// The reference dialog is closed with its own Agregar button rather than Aceptar.
		click(get(get(form, Group.class, "Referencias"), Button.class, "Agregar"));
		set(newestShell(), "Tp. Referencia", "REF");
		set(newestShell(), "Tp. Documento", "MFTO");
		set(newestShell(), "N\u00famero", "4455");
		set(newestShell(), "Fc. Emisi\u00f3n", "01-01-2020");
		accept("Agregar");

		Group items = addLocationAndItem(form, "73", "S");

		click(get(items, Link.class, "+ Agregar Contenedor"));
		set(newestShell(), "Sigla", "ABCU");
		set(newestShell(), "N\u00famero", "123456");
		set(newestShell(), "   -", "7");
		set(newestShell(), "Tipo Cont.", "22G1");
		type(newestShell(), "Peso", "1500");
		set(newestShell(), "Nm. Operador", "NAVIERA SA");
		set(newestShell(), "Status", "LLENO");
		accept("Aceptar");
		Group contenedores = get(items, Group.class, "Contenedores");
		// The container row is checked before the CntIMO and Sello links are used on it.
		table(contenedores).getItem(0).setChecked(true);
		click(get(contenedores, Link.class, "+ Agregar CntIMO"));
		set(newestShell(), "Clase", "3");
		set(newestShell(), "N\u00famero", "1203");
		accept("Aceptar");
		click(get(contenedores, Link.class, "+ Agregar Sello"));
		// Buscar opens a second shell on top of this dialog, so the dialog is kept in a variable.
		// Once that shell is accepted, Emisor is set on this dialog.
		Shell selloDialog = newestShell();
		set(selloDialog, "N\u00famero", "SL-778");
		click(get(selloDialog, Button.class, "Buscar"));
		// Choosing EMBARCADOR here is saved as SH, as the sello row asserted at the end shows.
		setField(next(get(newestShell(), Label.class, "Seleccione el Tipo de Sello:"),
				Combo.class), "EMBARCADOR");
		accept("Aceptar");
		set(selloDialog, "Emisor", "EMBARCADOR LTDA");
		accept("Aceptar");

		click(get(items, Link.class, "+ Agregar Veh\u00edculo"));
		set(newestShell(), "Chassis", "JT123");
		set(newestShell(), "Marca", "TOYOTA");
		accept("Aceptar");

		// press returns the messages shown after the click, and exactly one success message is
		// expected.
		assertEquals(Arrays.asList("El documento SNA-BL-1.0-BLT-001.xml fue guardado en contenedor/backup"),
				press(get(form, Button.class, "Guardar")));
		File saved = new File(DIR + "/contenedor/backup/SNA-BL-1.0-BLT-001.xml");
		assertTrue(saved.exists());
		// Enviar queues the document and sends the queue; what was sent moves to xml/enviados.
		new File(DIR + "/mensajes").mkdirs();
		for (File old : new File(DIR + "/mensajes").listFiles())
			old.delete();
		File sent = new File(DIR + "/xml/enviados/SNA-BL-1.0-BLT-001.xml");
		sent.delete();
		assertEquals(Arrays.asList("El documento SNA-BL-1.0-BLT-001.xml fue enviado al servidor"),
				press(get(form, Button.class, "Enviar")));
		assertTrue(sent.exists());
		assertFalse(new File(DIR + "/mensajes/SNA-BL-1.0-BLT-001.xml").exists());
		form.dispose();

		// Archivo › Abrir: MainWindow.openBl builds the form in mode 2 from the file.
		final String[][] rows = new String[7][];
		final String[] reopened = new String[2];
		// The callback fires once launch is running its window. It reads every value into the
		// final arrays. Its finally closes the window even when a lookup throws, so launch still
		// returns and the asserts report what was read.
		display().timerExec(1000, new Runnable() {
			public void run() {
				Shell window = null;
				// The last shell carrying a MainWindow as its data is taken.
				for (Shell shell : display().getShells())
					if (shell.getData() instanceof MainWindow)
						window = shell;
				try {
					reopened[0] = next(get(window, Label.class, "N\u00b0 Referencia"), Text.class).getText();
					reopened[1] = next(get(tab(window, "Embarcador"), Button.class, "Comuna"), Text.class).getText();
					Group items = get(window, Group.class, "Items");
					Group contenedores = get(items, Group.class, "Contenedores");
					rows[0] = row(table(get(window, Group.class, "Locaciones")));
					rows[1] = row(table(get(window, Group.class, "Referencias")));
					rows[2] = row(table(items));
					rows[3] = row(table(contenedores));
					rows[4] = row(table(get(contenedores, Group.class, "CntIMO")));
					rows[5] = row(table(get(contenedores, Group.class, "Sellos")));
					rows[6] = row(table(get(items, Group.class, "Vehiculos")));
				} finally {
					closeWindow(window);
				}
			}
		});
		MainWindow.setAppType("bl");
		// The first argument selects the open-from-file mode, and the second is the backup just
		// saved.
		MainWindow.launch(new String[] { "2", saved.getPath() });

		assertEquals("BLT-001", reopened[0]);
		assertEquals(comuna, reopened[1]);
		assertEquals("[PE, CLVAP, VALPARAISO]", Arrays.toString(rows[0]));
		// Only the first four reference columns are compared.
		assertEquals("[REF, MFTO, 4455, 01-01-2020]", Arrays.toString(Arrays.copyOf(rows[1], 4)));
		assertEquals("[1, S/M, N, 1, 73, CARGA GENERAL, 1500]", Arrays.toString(Arrays.copyOf(rows[2], 7)));
		// The empty entries are container columns that the dialog left blank.
		assertEquals("[1, 1, ABCU, 123456, 7, 22G1, , 1500, , NAVIERA SA, LLENO]", Arrays.toString(rows[3]));
		assertEquals("[1, 3, 1203]", Arrays.toString(rows[4]));
		assertEquals("[1, SL-778, SH, EMBARCADOR LTDA]", Arrays.toString(rows[5]));
		assertEquals("[1, , , JT123, TOYOTA, ]", Arrays.toString(rows[6]));
	}

	@Test
	public void aFailingSectionStopsTheSaveAndWritesNothing() throws Exception {
		Shell form = openForm();
		fillUpToDates(form, "BLT-002");
		// Locaciones is left empty; Referencias and Items would fail too, but are not reached.
		assertEquals(Arrays.asList("Debe ingresar Locaciones"), press(get(form, Button.class, "Guardar")));
		// Validation fails before anything is written, so no backup file exists.
		assertFalse(new File(DIR + "/contenedor/backup/SNA-BL-1.0-BLT-002.xml").exists());
	}

	/** With the volume left empty, the item's weight must still fit 12 integer digits. */
	@Test
	public void anItemWithoutVolumeHasItsWeightChecked() throws Exception {
		// 1234567890123 has 13 integer digits, one more than the 12 the message allows.
		Group items = get(openForm(), Group.class, "Items");
		fillItem(items, "73", "N", "1234567890123");
		assertEquals(Arrays.asList("El formato del Peso es inv\u00e1lido. Debe tener, a lo m\u00e1s, 12 d\u00edgitos en la parte entera y 3 decimales"),
				press(get(newestShell(), Button.class, "Aceptar")));
		// The dialog refused the item, so the table stays empty.
		assertEquals(0, table(items).getItemCount());
	}

	/** A one-letter UN code in the location dialog still opens the port search and its ports. */
	@Test
	public void aOneLetterCodeOpensThePortSearch() throws Exception {
		click(get(get(openForm(), Group.class, "Locaciones"), Button.class, "Agregar"));
		set(newestShell(), "C\u00f3digo (ONU)", "C");
		// Even the one-letter code C leads through Búsqueda de Puerto to the Puerto Nacional
		// window.
		click(get(newestShell(), Button.class, "Buscar"));
		assertEquals("B\u00fasqueda de Puerto", newestShell().getText());
		click(get(newestShell(), Button.class, "Aceptar"));
		assertEquals("Puerto Nacional", newestShell().getText());
	}

	/**
	 * Referencias finds the manifest on the server by its number and adds it as the REF row, with
	 * the date alone, so Guardar takes it as it is.
	 */
	@Test
	public void referenciasFindsTheManifestAndAddsItAsReference() throws Exception {
		Shell form = openForm();
		fillUpToDates(form, "BLT-003");
		addLocationAndItem(form, "21", "N");
		click(get(form, Button.class, "Referencias"));
		Shell window = newestShell();
		Button buscar = get(window, Button.class, "Buscar");
		click(buscar);
		Shell dialog = newestShell();
		Button specific = get(dialog, Button.class, "B\u00fasqueda espec\u00edfica");
		// The radio is selected before the click, so its listener runs with the specific search
		// chosen.
		specific.setSelection(true);
		click(specific);
		setField(next(get(dialog, Label.class, "Ingrese N\u00b0 Referencia / Aceptaci\u00f3n:"), Text.class), "250001234");
		click(get(dialog, Button.class, "Aceptar"));
		// The results table sits in the same parent as Buscar.
		Table found = table(buscar.getParent());
		assertEquals("[1, 250001234, MFTO, ACEPTADO (I), 02-06-2025 10:05, PACIFIC STAR, CLARI, NAVIERA PACIFICO S.A., , 1001]",
				Arrays.toString(row(found)));

		// In SWT, select changes the selection without sending an event, so the Selection event is
		// sent by hand.
		found.select(0);
		found.notifyListeners(SWT.Selection, new Event());
		// press returns the confirmation question, and the flow then reaches the reference type
		// dialog.
		assertEquals(Arrays.asList("\u00bfEst\u00e1 seguro de Agregar la Referencia al BL?"),
				press(get(window, Button.class, "Agregar Ref")));
		set(newestShell(), "Tp. Referencia:", "REF");
		accept("Aceptar");
		assertTrue(window.isDisposed());
		// The server listed 02-06-2025 10:05, but the reference keeps only the date.
		assertEquals("[REF, MFTO, 250001234, 02-06-2025, 96543210-8, RUT, CL, NAVIERA PACIFICO S.A.]",
				Arrays.toString(row(table(get(form, Group.class, "Referencias")))));
		assertEquals(Arrays.asList("El documento SNA-BL-1.0-BLT-003.xml fue guardado en contenedor/backup"),
				press(get(form, Button.class, "Guardar")));
		// The file is decoded as ISO-8859-1. In the pattern, (?s) lets .* cross lines, and \s*
		// allows any whitespace between the two elements.
		String saved = new String(Files.readAllBytes(Paths.get(DIR, "contenedor/backup/SNA-BL-1.0-BLT-003.xml")), "ISO-8859-1");
		assertTrue(saved, saved.matches("(?s).*<numero>250001234</numero>\\s*<fecha>02-06-2025</fecha>.*"));
	}

	/**
	 * Fails unless the table has exactly one row, then returns that row's text for every column.
	 */
	private static String[] row(Table table) {
		assertEquals(1, table.getItemCount());
		TableItem item = table.getItem(0);
		String[] texts = new String[table.getColumnCount()];
		for (int i = 0; i < texts.length; i++)
			texts[i] = item.getText(i);
		return texts;
	}
}
