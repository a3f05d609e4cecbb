/*
 * Part of the stand-in for the customs document web service (see S2mcServer), written from the
 * program's calls: the documents of the server. It starts from the seed documents listed in
 * <data>/documentos.txt, then processes, in order, the documents already in the store folder (one
 * file per document received: <store>/<usuario>/<n>.xml). enviaDocumento writes the document there
 * and processes it:
 *   BL / MFTO  checked against src/main/xsd/bl.xsd / mfto.xsd (the stamps id-sender and
 *              user-host-origen that DocumentSender adds are left out of the check) and against these
 *              rules: numero-referencia present; tipo-accion I for a reference not yet accepted for
 *              that user, M or A for one that is. Accepted: I gets a server id, the acceptance date and
 *              the MFTO number of its REF/MFTO reference; M / A replace the accepted document
 *              (state mod / acl). Rejected: state rec, server id 0, error lines "E:..." (and "W:...").
 *   GA / MFTOA annul (state anu) the accepted BL / MFTO of that user whose server id is named in
 *              id-documento-servidor.
 * States (codEstado) as the search windows show them: acp, mod, rec, cmp, acl, anu.
 */
package s2mc.standin;

import java.io.File;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXParseException;

class DocumentStore {

	static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	static final DateTimeFormatter SHOWN = DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm");
	static final List<String> ACCEPTED = Arrays.asList("acp", "mod", "cmp", "acl", "cmpfp");

	/** One document of the server. */
	static class Doc {
		long id;
		String usuario, tipo, version, nroRef, nroRefOrig, tipoAccion, codEstado, nave, nroEnc, pto, issuer,
				tpOperacion, fcEfectiva = "", xml;
		LocalDateTime fecha, aceptacion;
		List<String> log = new ArrayList<String>();
	}

	private final List<Doc> docs = new ArrayList<Doc>();
	private final File storeDir;
	private final File xsdDir;
	private final Map<String, Schema> schemas = new HashMap<String, Schema>();
	private long nextId = 1;
	private int nextFile = 1;

	DocumentStore(File dataDir, File storeDir, File xsdDir) throws Exception {
		this.storeDir = storeDir;
		this.xsdDir = xsdDir;
		for (String line : Files.readAllLines(new File(dataDir, "documentos.txt").toPath(), StandardCharsets.UTF_8)) {
			if (line.trim().length() == 0 || line.startsWith("#"))
				continue;
			// archivo;usuario;idServ;codEstado;recepcion;aceptacion;fcEfectiva;nroAceptacion
			String[] f = line.split(";", -1);
			Element root = parse(new InputSource(new File(dataDir, f[0]).toURI().toString()));
			Doc d = read(root, serialize(root));
			d.usuario = f[1];
			d.id = Long.parseLong(f[2]);
			d.codEstado = f[3];
			d.fecha = LocalDateTime.parse(f[4], STAMP);
			d.aceptacion = LocalDateTime.parse(f[5], STAMP);
			d.fcEfectiva = f[6];
			if (f[7].length() > 0)
				d.nroRef = d.nroEnc = f[7];
			docs.add(d);
			nextId = Math.max(nextId, d.id + 1);
		}
		storeDir.mkdirs();
		List<File> received = new ArrayList<File>();
		for (File userDir : storeDir.listFiles(File::isDirectory))
			received.addAll(Arrays.asList(userDir.listFiles((dir, name) -> name.matches("\\d+\\.xml"))));
		received.sort((a, b) -> Integer.compare(number(a), number(b)));
		for (File f : received) {
			process(f.getParentFile().getName(), "", new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8),
					LocalDateTime.ofInstant(Instant.ofEpochMilli(f.lastModified()), ZoneId.systemDefault()));
			nextFile = number(f) + 1;
		}
	}

	private static int number(File f) {
		return Integer.parseInt(f.getName().substring(0, f.getName().indexOf('.')));
	}

	/** enviaDocumento: keeps the document for the user, processes it; "codEstado;idServ". */
	synchronized String receive(String usuario, String numeroReferencia, String xml) throws Exception {
		File dir = new File(storeDir, usuario);
		dir.mkdirs();
		Files.write(new File(dir, String.format("%06d.xml", nextFile++)).toPath(), xml.getBytes(StandardCharsets.UTF_8));
		Doc d = process(usuario, numeroReferencia, xml, LocalDateTime.now().withNano(0));
		return d.codEstado + ";" + d.id;
	}

	private Doc process(String usuario, String numeroReferencia, String xml, LocalDateTime now) throws Exception {
		Element root;
		try {
			root = parse(new InputSource(new StringReader(xml)));
		} catch (Exception e) {
			Doc d = new Doc();
			d.tipo = "BL";
			d.version = "1.0";
			d.nroRef = d.nroRefOrig = numeroReferencia == null ? "" : numeroReferencia;
			d.tipoAccion = "I";
			d.nave = d.nroEnc = d.pto = d.issuer = d.tpOperacion = "";
			d.xml = xml;
			return reject(d, usuario, now, List.of("E:Documento mal formado: " + e.getMessage()));
		}
		Doc d = read(root, xml);
		if (d.tipo.equals("GA") || d.tipo.equals("MFTOA")) {
			String tipo = d.tipo.equals("GA") ? "BL" : "MFTO";
			String id = text(root, "id-documento-servidor").trim();
			for (Doc a : docs)
				if (a.usuario.equals(usuario) && a.tipo.equals(tipo) && String.valueOf(a.id).equals(id)
						&& ACCEPTED.contains(a.codEstado)) {
					a.codEstado = "anu";
					a.fecha = now;
					return a;
				}
			d.codEstado = "rec";
			return d;
		}
		List<String> errors = new ArrayList<String>();
		if (d.tipo.equals("BL") || d.tipo.equals("MFTO"))
			validate(d.tipo, root, errors);
		else
			errors.add("E:Tipo de documento no soportado: " + d.tipo);
		if (d.nroRef.length() == 0)
			errors.add("E:Falta el N° de referencia (numero-referencia)");
		Doc accepted = null;
		for (Doc a : docs)
			if (a.usuario.equals(usuario) && a.tipo.equals(d.tipo) && ACCEPTED.contains(a.codEstado)
					&& (a.nroRef.equals(d.nroRef) || a.nroRefOrig.equals(d.nroRef)))
				accepted = a;
		if (d.tipoAccion.equals("I")) {
			if (accepted != null)
				errors.add("E:El N° de referencia " + d.nroRef + " ya fue aceptado (id " + accepted.id + ")");
		} else if (d.tipoAccion.equals("M") || d.tipoAccion.equals("A")) {
			if (accepted == null)
				errors.add("E:No existe un " + d.tipo + " aceptado con N° de referencia " + d.nroRef);
		} else
			errors.add("E:tipo-accion debe ser I, M o A: " + d.tipoAccion);
		if (d.tipo.equals("BL") && d.nroEnc.length() == 0)
			errors.add("W:El BL no tiene referencia REF a un MFTO");
		boolean ok = true;
		for (String e : errors)
			ok &= !e.startsWith("E");
		if (!ok)
			return reject(d, usuario, now, errors);
		if (d.tipoAccion.equals("I")) {
			d.usuario = usuario;
			d.id = nextId++;
			d.codEstado = "acp";
			d.fecha = d.aceptacion = now;
			docs.add(d);
			return d;
		}
		accepted.xml = d.xml;
		accepted.tipoAccion = d.tipoAccion;
		accepted.codEstado = d.tipoAccion.equals("M") ? "mod" : "acl";
		accepted.nave = d.nave;
		accepted.pto = d.pto;
		accepted.issuer = d.issuer;
		accepted.tpOperacion = d.tpOperacion;
		if (d.tipo.equals("BL"))
			accepted.nroEnc = d.nroEnc;
		accepted.fecha = now;
		return accepted;
	}

	private Doc reject(Doc d, String usuario, LocalDateTime now, List<String> errors) {
		d.usuario = usuario;
		d.id = 0;
		d.codEstado = "rec";
		d.fecha = now;
		d.log = errors;
		docs.add(d);
		return d;
	}

	/** The fields the lists show, taken from the document. */
	private static Doc read(Element root, String xml) {
		Doc d = new Doc();
		d.xml = xml;
		d.tipo = root.getAttribute("tipo").trim();
		d.version = root.getAttribute("version").trim();
		d.tipoAccion = text(root, "tipo-accion").trim();
		d.nroRef = d.nroRefOrig = text(root, "numero-referencia").trim();
		d.nave = text(item(root, "OpTransporte", null, null), "nombre-nave");
		d.pto = text(item(root, "Locaciones", "nombre", "PD"), "codigo");
		d.issuer = text(item(root, "Participaciones", "nombre", d.tipo.equals("BL") ? "ALM" : "EMI"), "nombres");
		d.tpOperacion = text(root, "tipo-manifiesto");
		d.nroEnc = d.tipo.equals("MFTO") ? d.nroRef : "";
		for (Element r = item(root, "Referencias", null, null); r != null; r = next(r))
			if (text(r, "tipo-referencia").equals("REF") && text(r, "tipo-documento").equals("MFTO"))
				d.nroEnc = text(r, "numero").trim();
		return d;
	}

	private void validate(String tipo, Element root, List<String> errors) throws Exception {
		Schema schema = schemas.get(tipo);
		if (schema == null) {
			schema = SchemaFactory.newDefaultInstance().newSchema(new File(xsdDir, tipo.toLowerCase() + ".xsd"));
			schemas.put(tipo, schema);
		}
		Element copy = (Element) root.cloneNode(true);
		for (String stamp : new String[] { "id-sender", "user-host-origen" })
			for (Node n = copy.getFirstChild(); n != null; n = n.getNextSibling())
				if (stamp.equals(n.getNodeName())) {
					copy.removeChild(n);
					break;
				}
		Validator v = schema.newValidator();
		v.setErrorHandler(new ErrorHandler() {
			public void warning(SAXParseException e) {
			}

			public void error(SAXParseException e) {
				errors.add("E:" + e.getMessage());
			}

			public void fatalError(SAXParseException e) {
				errors.add("E:" + e.getMessage());
			}
		});
		v.validate(new DOMSource(copy));
	}

	// ---- queries ----

	/** getDocStatus: 2 accepted, 3 conformed, 1 rejected, 4 annulled, 0 unknown. */
	synchronized String getStatus(String usuario, String nroRef, String nroEnc) {
		String status = "0";
		for (Doc d : docs)
			if (d.usuario.equals(usuario) && d.nroRef.equals(nroRef) && any(nroEnc, d.nroEnc)) {
				String s = estado(d);
				if (status.equals("0") || status.equals("1") || s.equals("2") || s.equals("3"))
					status = s;
			}
		return status;
	}

	private static String estado(Doc d) {
		return d.codEstado.equals("rec") ? "1" : d.codEstado.equals("anu") ? "4"
				: d.codEstado.equals("acp") || d.codEstado.equals("mod") ? "2" : "3";
	}

	synchronized String approvedXml(String idServ) {
		for (Doc d : docs)
			if (d.id != 0 && String.valueOf(d.id).equals(idServ))
				return d.xml;
		return "";
	}

	synchronized String approvedXmlByRef(String usuario, String tpDoc, String version, String nroRef, String nroEnc) {
		String xml = "";
		for (Doc d : docs)
			if (d.usuario.equals(usuario) && same(tpDoc, version, d) && ACCEPTED.contains(d.codEstado)
					&& d.nroRef.equals(nroRef) && any(nroEnc, d.nroEnc))
				xml = d.xml;
		return xml;
	}

	/** getXMLDocumento: the document by server id, or a Documento carrying a Mensaje. */
	synchronized String getXmlDocumento(String usuario, String id) {
		for (Doc d : docs)
			if (d.id != 0 && d.usuario.equals(usuario) && String.valueOf(d.id).equals(id))
				return d.xml;
		return "<Documento tipo=\"ERROR\" version=\"1.0\"><Mensaje>No existe el documento " + S2mcServer.esc(String.valueOf(id))
				+ "</Mensaje></Documento>";
	}

	/** getXMLDocRechazado: the last rejected document with that reference ("" if none). */
	synchronized String rejectedXml(String usuario, String nroRef, String tpDoc, String version, String nroEnc) {
		Doc last = lastRejected(usuario, nroRef, tpDoc, version, nroEnc, null);
		return last == null ? "" : last.xml;
	}

	/** getDocDetalleLogS2mc: the error lines of the last such document (tpOp ING = I, MOD = M or A). */
	synchronized List<String> log(String usuario, String nroRef, String tpDoc, String version, String nroEnc, String tpOp,
			String tpEstado) {
		if (tpEstado != null && !tpEstado.equalsIgnoreCase("REC"))
			return new ArrayList<String>();
		Doc last = lastRejected(usuario, nroRef, tpDoc, version, nroEnc, tpOp);
		return last == null ? new ArrayList<String>() : last.log;
	}

	private Doc lastRejected(String usuario, String nroRef, String tpDoc, String version, String nroEnc, String tpOp) {
		Doc last = null;
		for (Doc d : docs)
			if (d.usuario.equals(usuario) && d.codEstado.equals("rec") && same(tpDoc, version, d) && d.nroRef.equals(nroRef)
					&& any(nroEnc, d.nroEnc)
					&& (tpOp == null || tpOp.equalsIgnoreCase("ING") == d.tipoAccion.equals("I")))
				last = d;
		return last;
	}

	/**
	 * The transit lists (getDocsTramx*, getDocTram*) of the user's documents; a null or empty
	 * parameter does not filter. situacion is left out for getDocTramxNro.
	 */
	synchronized List<Map<String, String>> transit(String usuario, String tpDoc, String version, String desde, String hasta,
			String nave, String tpEstado, String nroRef, String nroEnc, boolean situacion) {
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		LocalDate from = date(desde), to = date(hasta);
		for (Doc d : docs)
			if (d.usuario.equals(usuario) && same(tpDoc, version, d) && within(d.fecha, from, to) && ship(nave, d)
					&& state(tpEstado, d) && (empty(nroRef) || d.nroRef.equals(nroRef.trim())) && any(nroEnc, d.nroEnc)) {
				Map<String, String> r = transitRow(d);
				if (!situacion)
					r.remove("situacion");
				rows.add(r);
			}
		return rows;
	}

	/** getDocsTramxMF: the user's documents of that MFTO, with the MFTO's data. */
	synchronized List<Map<String, String>> transitByMf(String usuario, String tpDoc, String version, String nroMf, String tpMf) {
		Doc mf = null;
		for (Doc d : docs)
			if (d.tipo.equalsIgnoreCase(tpMf) && d.nroRef.equals(nroMf) && ACCEPTED.contains(d.codEstado))
				mf = d;
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (Doc d : docs)
			if (d.usuario.equals(usuario) && same(tpDoc, version, d) && d.nroEnc.equals(nroMf)) {
				Map<String, String> r = transitRow(d);
				r.put("fcAceptacionMF", mf == null ? "" : mf.aceptacion.format(SHOWN));
				r.put("tpOperacion", mf == null ? "" : mf.tpOperacion);
				r.put("idServMF", mf == null ? "0" : String.valueOf(mf.id));
				r.put("estadoMF", mf == null ? "" : mf.codEstado);
				rows.add(r);
			}
		return rows;
	}

	/** getBLxMFTO: the server ids of the accepted documents of that MFTO, whoever sent them. */
	synchronized List<Map<String, String>> blByMf(String tpDoc, String version, String nroMf) {
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (Doc d : docs)
			if (same(tpDoc, version, d) && d.nroEnc.equals(nroMf) && ACCEPTED.contains(d.codEstado))
				rows.add(S2mcServer.row("id-documento", String.valueOf(d.id)));
		return rows;
	}

	/**
	 * The reference lists (getDocsRefx*, getDocRefxNro): accepted documents of any user, by acceptance
	 * date; tpEstado ACP (acp, mod), CMP (cmp, acl) or ALL.
	 */
	synchronized List<Map<String, String>> references(String tpDoc, String version, String desde, String hasta, String nave,
			String pto, String tpEstado, String nroRef, String nroEnc) {
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		LocalDate from = date(desde), to = date(hasta);
		for (Doc d : docs)
			if (ACCEPTED.contains(d.codEstado) && same(tpDoc, version, d) && within(d.aceptacion, from, to) && ship(nave, d)
					&& (empty(pto) || d.pto.equalsIgnoreCase(pto.trim()))
					&& (empty(tpEstado) || tpEstado.equalsIgnoreCase("ALL") || state(tpEstado, d))
					&& (empty(nroRef) || d.nroRef.equals(nroRef.trim())) && any(nroEnc, d.nroEnc))
				rows.add(S2mcServer.row("nroRef", d.nroRef, "tpDoc", d.tipo, "estado", estado(d), "fecha",
						d.aceptacion.format(SHOWN), "idServ", String.valueOf(d.id), "version", d.version, "usuario", d.issuer,
						"tipoAccion", d.tipoAccion, "codEstado", d.codEstado, "nave", d.nave, "idImagen", "1", "docRef",
						d.tipo.equals("BL") ? d.nroEnc : "", "ptoDesembarque", d.pto));
		return rows;
	}

	private static Map<String, String> transitRow(Doc d) {
		return S2mcServer.row("nroRef", d.nroRef, "estado", estado(d), "idServ", String.valueOf(d.id), "fecha",
				d.fecha.format(STAMP), "nroRefOrig", d.nroRefOrig, "fcAceptacion",
				d.aceptacion == null ? "" : d.aceptacion.format(SHOWN), "version", d.version, "nmNave", d.nave, "tipoAccion",
				d.tipoAccion, "situacion", "N", "idImagen", "1", "codEstado", d.codEstado, "fcEfectiva", d.fcEfectiva, "nroEnc",
				d.nroEnc, "fcCanje", "");
	}

	// ---- filters ----

	private static boolean empty(String s) {
		return s == null || s.trim().length() == 0;
	}

	/** An MFTO number filter: null, empty or "---" match any. */
	private static boolean any(String wanted, String value) {
		return empty(wanted) || wanted.trim().equals("---") || wanted.trim().equals(value);
	}

	private static boolean same(String tpDoc, String version, Doc d) {
		return (empty(tpDoc) || d.tipo.equalsIgnoreCase(tpDoc.trim())) && (empty(version) || d.version.equals(version.trim()));
	}

	private static boolean ship(String nave, Doc d) {
		return empty(nave) || d.nave.toUpperCase().contains(nave.trim().toUpperCase());
	}

	/** tpEstado ACP, REC, CMP, ANU (T or empty: all). */
	private static boolean state(String tpEstado, Doc d) {
		if (empty(tpEstado) || tpEstado.equalsIgnoreCase("T"))
			return true;
		switch (tpEstado.trim().toUpperCase()) {
		case "ACP":
			return d.codEstado.equals("acp") || d.codEstado.equals("mod");
		case "CMP":
			return d.codEstado.equals("cmp") || d.codEstado.equals("acl") || d.codEstado.equals("cmpfp");
		default:
			return d.codEstado.equalsIgnoreCase(tpEstado.trim());
		}
	}

	private static boolean within(LocalDateTime when, LocalDate from, LocalDate to) {
		if (from == null && to == null)
			return true;
		if (when == null)
			return false;
		LocalDate day = when.toLocalDate();
		return (from == null || !day.isBefore(from)) && (to == null || !day.isAfter(to));
	}

	/** A date parameter: dd-MM-yyyy or yyyy-MM-dd, possibly followed by a time. */
	private static LocalDate date(String s) {
		if (empty(s))
			return null;
		String day = s.trim().substring(0, Math.min(10, s.trim().length()));
		try {
			return LocalDate.parse(day, DateTimeFormatter.ofPattern(day.indexOf('-') == 2 ? "dd-MM-yyyy" : "yyyy-MM-dd"));
		} catch (Exception e) {
			throw new IllegalArgumentException("Fecha inválida: " + s);
		}
	}

	// ---- XML ----

	private static Element parse(InputSource in) throws Exception {
		DocumentBuilderFactory f = DocumentBuilderFactory.newDefaultInstance();
		f.setNamespaceAware(true);
		return f.newDocumentBuilder().parse(in).getDocumentElement();
	}

	private static String serialize(Element root) throws Exception {
		Transformer t = TransformerFactory.newDefaultInstance().newTransformer();
		t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
		StringWriter out = new StringWriter();
		t.transform(new DOMSource(root), new StreamResult(out));
		return out.toString();
	}

	private static Element child(Element e, String name) {
		if (e != null)
			for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
				if (n.getNodeType() == Node.ELEMENT_NODE && n.getNodeName().equals(name))
					return (Element) n;
		return null;
	}

	private static Element next(Element e) {
		for (Node n = e.getNextSibling(); n != null; n = n.getNextSibling())
			if (n.getNodeType() == Node.ELEMENT_NODE)
				return (Element) n;
		return null;
	}

	/** The text of a child element, "" if absent. */
	private static String text(Element e, String name) {
		Element c = child(e, name);
		return c == null ? "" : c.getTextContent();
	}

	/** The first item of a container, or the first whose field has that value. */
	private static Element item(Element root, String container, String field, String value) {
		Element c = child(root, container);
		for (Node n = c == null ? null : c.getFirstChild(); n != null; n = n.getNextSibling())
			if (n.getNodeType() == Node.ELEMENT_NODE && (field == null || text((Element) n, field).equals(value)))
				return (Element) n;
		return null;
	}
}
