package calravo.sms.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.function.Consumer;

import javax.xml.bind.JAXBContext;

import org.eclipse.swt.widgets.Shell;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;

import calravo.bl.form.SwtDriver;
import calravo.catalog.CatalogUpdater;
import calravo.form.widgets.CalravoUtils;
import calravo.form.widgets.OperatorPicker;
import calravo.locacion.ComunaManager;
import galrivel.operadores.schema.DocumentoType.OperadoresType.OperadorType;

/**
 * The jobs that talk to the customs web service (login, the Actualizar updates, sending queued
 * BLs and finding them again), through the program's own client classes against the S2MC
 * stand-in; every file a job writes is put back after its test.
 */
public class WebServiceJobsTest {
	@ClassRule
	public static final StandInServer SERVER = new StandInServer();
	private static final String home = CalravoUtils.getCurrentDirectory();
	/** As the login builds them for DocumentSender.parseArgs and the actions: home in slot 0. */
	private static final String[] args = { home, null, null };
	private final Map<File, byte[]> kept = new LinkedHashMap<File, byte[]>();

	@AfterClass
	public static void disposeDisplay() {
		SwtDriver.display().dispose();
	}

	/** A test may log in as another account; each starts as calravo. */
	@Before
	public void logIn() throws Exception {
		SERVER.logIn();
	}

	@After
	public void putBack() throws IOException {
		List<Map.Entry<File, byte[]>> entries = new ArrayList<Map.Entry<File, byte[]>>(kept.entrySet());
		Collections.reverse(entries);
		for (Map.Entry<File, byte[]> e : entries)
			if (e.getValue() == null)
				e.getKey().delete();
			else
				Files.write(e.getKey().toPath(), e.getValue());
	}

	@Test
	public void loginAnswersByAccountAndWritesTheIssuer() throws Exception {
		File emisor = keep("conf/emisor.xml");
		emisor.delete();
		assertEquals(1, validate("calravo", "calravo123"));
		DocumentSender sp = new DocumentSender();
		sp.parseArgs(args);
		CalravoUtils.generateEmisorXml(sp.listRecent());
		galrivel.emisor.schema.Documento issuer = (galrivel.emisor.schema.Documento) JAXBContext
				.newInstance("galrivel.emisor.schema").createUnmarshaller().unmarshal(emisor);
		assertEquals("CALRAVO BOLIVIA S.A.", issuer.getNombre());
		assertEquals("NIT 1020304050 BO", issuer.getTipoId() + " " + issuer.getValorId() + " " + issuer.getCodPais());
		assertEquals("Av. Arce 2519, La Paz", issuer.getDireccion());

		assertEquals(0, validate("calravo", "otra"));
		assertEquals(3, validate("vencido", "vencido123"));
	}

	private int validate(String user, String password) throws Exception {
		new ConnectionConfig(home).setCredentials(user, password);
		DocumentSender sp = new DocumentSender();
		sp.parseArgs(args);
		return sp.getPendingCount();
	}

	@Test
	public void countriesUpdateRewritesTheCountryList() throws Exception {
		blank("src/locacion/properties/paises.properties");
		List<String> shown = update(CatalogUpdater::updateCountries);
		assertEquals("[Pa\u00edses actualizados exitosamente]", shown.toString());
		List<String> paises = Arrays.asList(CatalogUpdater.loadValues("paises.properties", ";", -1, -1, null));
		assertEquals(12, paises.size());
		assertTrue(paises.toString(), paises.contains("Bolivia#221-BO"));
	}

	/** A fetch that fails before reaching the server (here, its settings file is gone) says so. */
	@Test
	public void aCountriesUpdateThatCannotConnectShowsTheError() throws Exception {
		keep("conf/privados.xml").delete();
		assertEquals("[Error en respuesta del Servidor. Posiblemente usted no tiene servicio de red en este momento. Int\u00e9ntelo m\u00e1s tarde]",
				update(CatalogUpdater::updateCountries).toString());
	}

	/** A country the server has no locations for loses its stale file. */
	@Test
	public void locationsUpdateWritesTheCountryFileOrDropsAStaleOne() throws Exception {
		keep("src/locacion/properties/BO.properties");
		File stale = keep("src/locacion/properties/XX.properties");
		Files.write(stale.toPath(), "VIEJA#XXVJA;\n".getBytes(StandardCharsets.ISO_8859_1));

		assertEquals("[Locaciones actualizadas exitosamente]", updateLocations("BO").toString());
		assertEquals("[LA PAZ#BOLPB, SANTA CRUZ#BOSRZ, COCHABAMBA#BOCBB]",
				Arrays.toString(CatalogUpdater.loadValues("BO.properties", ";", -1, -1, null)));

		assertEquals("[No a sido posible realizar la acci\u00f3n. No hay registros para actualizar.]",
				updateLocations("XX").toString());
		assertFalse(stale.exists());
	}

	private List<String> updateLocations(String code) {
		CatalogUpdater.setCode(code);
		return update(CatalogUpdater::updateLocations);
	}

	/** An Actualizar entry as the menu runs it: the updater gets the window and the login's args. */
	private static List<String> update(Consumer<CatalogUpdater> job) {
		return run(parent -> {
			CatalogUpdater.setParent(parent);
			CatalogUpdater.setArgs(args);
			job.accept(new CatalogUpdater());
		});
	}

	@Test
	public void packageTypesUpdateRewritesTheTypeList() throws Exception {
		blank("src/maritimo/util/properties/tipo-bulto.properties");
		List<String> shown = update(CatalogUpdater::updateTransportTypes);
		assertEquals("[Tipos de Bultos actualizados exitosamente]", shown.toString());
		List<String> tipos = Arrays.asList(CalravoUtils.readPropertyTokens("tipo-bulto.properties"));
		assertEquals(18, tipos.size());
		assertTrue(tipos.toString(), tipos.contains("CONTENEDOR 40 PIES#74"));
	}

	@Test
	public void comunasUpdateRewritesTheComunaFile() throws Exception {
		keep("src/locacion/properties/comunas.xml").delete();
		List<String> shown = run(parent -> {
			ComunaManager.setParent(parent);
			ComunaManager.updateComunas(args);
		});
		assertEquals("[Comunas actualizadas exitosamente]", shown.toString());
		assertEquals("Vi\u00f1a del Mar", ComunaManager.getNameByCode("5109"));
		assertEquals("Punta Arenas", ComunaManager.getNameByCode("12101"));
	}

	/**
	 * "***" from the server leaves that field out of the operator; a kind the server has no
	 * operators for leaves the file as it was.
	 */
	@Test
	public void operatorsSyncWritesTheOperatorFile() throws Exception {
		File alm = keep("src/maritimo/util/properties/alm.xml");
		alm.delete();
		List<String> shown = run(parent -> {
			OperatorPicker.setParentShell(parent);
			OperatorPicker.syncOperators(args, "9", "alm");
		});
		assertEquals("[Operadores actualizados exitosamente]", shown.toString());
		byte[] written = Files.readAllBytes(alm.toPath());
		shown = run(parent -> {
			OperatorPicker.setParentShell(parent);
			OperatorPicker.syncOperators(args, "5", "alm");
		});
		assertEquals("[No existen registros para actualizar. Int\u00e9ntelo m\u00e1s tarde]", shown.toString());
		assertTrue(Arrays.equals(written, Files.readAllBytes(alm.toPath())));
		OperatorPicker picker = new OperatorPicker();
		assertEquals("DEPOSITO ANDINO LTDA.", picker.lookupName("79555111-5", "alm"));
		OperadorType arica = (OperadorType) picker.lookupOperator("ALMACENES PORTUARIOS ARICA S.A.", "alm");
		assertEquals("A-015 ARICA", arica.getCodigoAlmacen() + " " + arica.getCiudad());
		assertNull(((OperadorType) picker.lookupOperator("DEPOSITO ANDINO LTDA.", "alm")).getDireccion());
	}

	/**
	 * A new BL is accepted and found by its reference; one repeating an accepted reference is
	 * rejected and its error lines come back.
	 */
	@Test
	public void queuedBlsAreSentAndFoundByReference() throws Exception {
		String bl = new String(Files.readAllBytes(new File("stubs/data/documentos/bl-NPSARI250601.xml").toPath()),
				StandardCharsets.UTF_8);
		queue("bl-NPSARI259901.xml", bl.replace("NPSARI250601", "NPSARI259901"));
		queue("bl-NPSARI250601.xml", bl);
		DocumentSender ds = new DocumentSender();
		ds.parseArgs(args);
		Shell parent = new Shell(SwtDriver.display());
		try {
			assertEquals(1, ds.sendPending(parent));
		} finally {
			parent.dispose();
		}
		assertFalse(new File("mensajes/bl-NPSARI259901.xml").exists());
		assertTrue(new File("xml/enviados/bl-NPSARI259901.xml").exists());

		Vector found = ds.listByStatus("NPSARI259901", "BL", "1.0", "250001234");
		assertEquals(found.toString(), 2, found.size());
		assertEquals("acp", ((Hashtable) found.get(1)).get("codEstado"));

		Vector errors = ds.listWithExtras("NPSARI250601", "BL", "1.0", "250001234", "ING", "REC");
		assertEquals(errors.toString(), 2, errors.size());
		assertTrue(errors.toString(), errors.get(1).toString().startsWith("E:El N\u00b0 de referencia NPSARI250601 ya fue aceptado"));
	}

	private void queue(String name, String xml) throws IOException {
		for (String folder : new String[] { "mensajes", "xml", "xml/enviados" })
			if (!new File(folder).exists())
				keep(folder);
		keep("mensajes/" + name);
		keep("xml/enviados/" + name);
		new File("mensajes").mkdirs();
		Files.write(new File("mensajes", name).toPath(), xml.getBytes(StandardCharsets.UTF_8));
	}

	/** Keeps a file's content (or its absence) to put back after the test, newest first. */
	private File keep(String path) throws IOException {
		File f = new File(path);
		kept.put(f, f.exists() ? Files.readAllBytes(f.toPath()) : null);
		return f;
	}

	private void blank(String path) throws IOException {
		Files.write(keep(path).toPath(), new byte[0]);
	}

	/** Runs a job with a window of its own, answering the message boxes it opens; their messages. */
	private static List<String> run(Consumer<Shell> job) {
		Shell parent = new Shell(SwtDriver.display());
		try {
			return SwtDriver.answering(() -> job.accept(parent));
		} finally {
			parent.dispose();
		}
	}
}
