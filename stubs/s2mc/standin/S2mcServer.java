/*
 * Stand-in for the customs document web service (S2MC), written from the program's calls in
 * calravo.sms.client.SoapDocumentClient (Apache SOAP 2.3.1 RPC/encoded). It listens on loopback at
 * http://<host>:<port>/S2mcWS/S2mcServiceInt.jws and answers the 27 operations of namespace
 * urn:aduana:Documentos: a String reply (xsd:string) or zlib-deflated bytes (SOAP-ENC:base64) holding
 * either a flat list "a#b#c;" or <Documento tipo="REGISTROS"><Registros><registro>key elements...
 * Accounts and catalogs are read from the data folder (stubs/data) on each request; documents are kept
 * by DocumentStore. An unknown operation, bad credentials or an account that is not current get a SOAP
 * fault, except validaUser, which answers "true", "op_no_vigente" or "false".
 *
 * Start: java -cp ... s2mc.standin.S2mcServer [port]   (default 8085; -Ds2mc.data=stubs/data,
 * -Ds2mc.store=target/s2mc-store, both relative to the working directory, the repository root).
 */
package s2mc.standin;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.Deflater;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * Each POST to the context path goes from handle to call, which reads the first Body child as the
 * operation and maps its child elements by local name to text, with xsi:nil turning a value into
 * null. operation then looks up the account from user/pwd (or login/clave) and either builds the
 * reply itself from the data files or hands it to the shared DocumentStore. A String result is
 * escaped into an xsd:string return. Bytes are deflated, then Base64-encoded. Any Fault or other
 * exception becomes a SOAP fault envelope with HTTP status 500. The server is already listening
 * when the constructor returns, so stop ends it.
 */
public class S2mcServer implements HttpHandler {

	public static final String PATH = "/S2mcWS/S2mcServiceInt.jws";
	static final String NS = "urn:aduana:Documentos";
	static final String SOAP_ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

	private final HttpServer server;
	private final File dataDir;
	private final DocumentStore store;

	/**
	 * Starts listening on the loopback address at the given port (0 picks a free one, see getPort).
	 * dataDir holds the accounts, catalogs and seed documents; storeDir receives the documents sent
	 * (created if missing; documents already there are processed again, in order, at start).
	 */
	public S2mcServer(int port, File dataDir, File storeDir) throws Exception {
		this.dataDir = dataDir;
		this.store = new DocumentStore(dataDir, storeDir, new File("src/main/xsd"));
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext(PATH, this);
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8085;
		S2mcServer s = new S2mcServer(port, new File(System.getProperty("s2mc.data", "stubs/data")),
				new File(System.getProperty("s2mc.store", "target/s2mc-store")));
		System.out.println("S2MC stand-in: http://" + s.server.getAddress().getHostString() + ":" + s.getPort() + PATH);
	}

	public void handle(HttpExchange ex) throws IOException {
		String reply;
		int status = 200;
		try {
			if (!ex.getRequestMethod().equals("POST"))
				throw new Fault("SOAP-ENV:Client", "Solo se acepta POST");
			reply = call(ex.getRequestBody());
		} catch (Fault f) {
			status = 500;
			reply = envelope("<SOAP-ENV:Fault><faultcode>" + f.code + "</faultcode><faultstring>" + esc(f.getMessage())
					+ "</faultstring></SOAP-ENV:Fault>");
		} catch (Exception e) {
			status = 500;
			reply = envelope("<SOAP-ENV:Fault><faultcode>SOAP-ENV:Server</faultcode><faultstring>" + esc(String.valueOf(e))
					+ "</faultstring></SOAP-ENV:Fault>");
		}
		byte[] body = reply.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		ex.sendResponseHeaders(status, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	/** Parses the RPC envelope, runs the operation and returns the reply envelope. */
	private String call(InputStream in) throws Exception {
		DocumentBuilderFactory f = DocumentBuilderFactory.newDefaultInstance();
		f.setNamespaceAware(true);
		Element env = f.newDocumentBuilder().parse(in).getDocumentElement();
		Element body = child(env, "Body");
		Element op = body == null ? null : firstElement(body);
		if (op == null || !SOAP_ENV.equals(env.getNamespaceURI()))
			throw new Fault("SOAP-ENV:Client", "Mensaje SOAP inválido");
		Map<String, String> p = new LinkedHashMap<String, String>();
		for (Node n = op.getFirstChild(); n != null; n = n.getNextSibling())
			if (n.getNodeType() == Node.ELEMENT_NODE) {
				Element e = (Element) n;
				boolean nil = "true".equals(e.getAttributeNS(XSI, "nil")) || "1".equals(e.getAttributeNS(XSI, "nil"));
				p.put(e.getLocalName(), nil ? null : e.getTextContent());
			}
		String name = op.getLocalName();
		if (!NS.equals(op.getNamespaceURI()))
			throw new Fault("SOAP-ENV:Client", "Operación desconocida: {" + op.getNamespaceURI() + "}" + name);
		Object result = operation(name, p);
		String ret;
		if (result instanceof String)
			ret = "<" + name + "Return xsi:type=\"xsd:string\">" + esc((String) result) + "</" + name + "Return>";
		else
			ret = "<" + name + "Return xsi:type=\"SOAP-ENC:base64\">" + Base64.getEncoder().encodeToString(deflate((byte[]) result))
					+ "</" + name + "Return>";
		return envelope("<ns1:" + name + "Response xmlns:ns1=\"" + NS
				+ "\" SOAP-ENV:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\">" + ret + "</ns1:" + name + "Response>");
	}

	/** Runs one operation: a String, or the bytes to deflate (encoded as the client decodes them). */
	private Object operation(String name, Map<String, String> p) throws Exception {
		String user = p.containsKey("user") ? p.get("user") : p.get("login");
		String pwd = p.containsKey("pwd") ? p.get("pwd") : p.get("clave");
		String[] cuenta = null;
		for (String[] c : rows("cuentas.txt"))
			if (c[0].equals(user) && c[1].equals(pwd))
				cuenta = c;
		if (name.equals("validaUser"))
			return cuenta == null ? "false" : cuenta[2].equals("vigente") ? "true" : "op_no_vigente";
		if (cuenta == null)
			throw new Fault("SOAP-ENV:Client", "Usuario o clave inválidos");
		if (!cuenta[2].equals("vigente"))
			throw new Fault("SOAP-ENV:Client", "Cuenta no vigente: " + user);
		List<Map<String, String>> regs = new ArrayList<Map<String, String>>();
		StringBuilder flat = new StringBuilder();
		switch (name) {
		case "getInfoEmisor":
			regs.add(row("nombre", cuenta[3], "nacionalidad", cuenta[4], "tpId", cuenta[5], "valorId", cuenta[6],
					"direccion", cuenta[7], "cdPais", cuenta[8]));
			return registros(regs);
		case "getVersionS2MC":
			for (String[] r : rows("versiones.txt"))
				if (r[0].equals(p.get("codSoft")) && r[1].equals(p.get("estado")))
					regs.add(row("nivel", r[2], "modificaciones", r[3], "correcciones", r[4], "estado", r[1]));
			return registros(regs);
		case "getPaises":
			for (String[] r : rows("paises.txt"))
				flat.append(r[0]).append('#').append(r[1]).append('#').append(r[2]).append(';');
			return bytes(flat.toString());
		case "getONU":
			for (String[] r : rows("locaciones.txt"))
				if (r[2].equals(p.get("cdPais")))
					flat.append(r[0]).append('#').append(r[1]).append('#').append(r[2]).append(';');
			return bytes(flat.toString());
		case "getSitios":
			for (String[] r : rows("sitios.txt"))
				flat.append(r[0]).append('#').append(r[1]).append(';');
			return bytes(flat.toString());
		case "getBultos":
			// the table the Oracle stand-in serves: cod_bulto;tp_bulto
			for (String[] r : rows("tipos-bulto.txt"))
				flat.append(r[1]).append('#').append(r[0]).append(';');
			return bytes(flat.toString());
		case "getComunas":
			for (String[] r : rows("comunas.txt"))
				regs.add(row("nombre", r[0], "codigo", r[1], "region", r[2]));
			return registros(regs);
		case "getOperadores":
			for (String[] r : rows("operadores.txt"))
				if (r[0].equals(p.get("tpOp")))
					regs.add(row("rut", r[1], "nombre", r[2], "direccion", r[3], "ciudad", r[4], "codigoALM", r[5]));
			return registros(regs);
		case "enviaDocumento":
			return store.receive(user, p.get("numeroReferencia"), p.get("xml"));
		case "getXMLDocumento":
			return store.getXmlDocumento(user, p.get("Id"));
		case "getDocStatus":
			return store.getStatus(user, p.get("nroRef"), p.get("nroEnc"));
		case "getXMLDocAprobado":
			return bytes(store.approvedXml(p.get("idServ")));
		case "getXMLDocAprobadoxNroRef":
			return bytes(store.approvedXmlByRef(user, p.get("tpDoc"), p.get("version"), p.get("nroRef"), p.get("nroEnc")));
		case "getXMLDocRechazado":
			return bytes(store.rejectedXml(user, p.get("nroRef"), p.get("tpDoc"), p.get("versionTpDoc"), p.get("nroEnc")));
		case "getDocDetalleLogS2mc":
			for (String texto : store.log(user, p.get("nroRef"), p.get("tpDoc"), p.get("versionTpDoc"), p.get("nroEnc"),
					p.get("tpOp"), p.get("tpEstado")))
				regs.add(row("texto", texto));
			return registros(regs);
		case "getDocsTramxFecha":
			return registros(store.transit(user, p.get("tpDoc"), p.get("version"), p.get("fcDesde"), p.get("fcHasta"), null, null,
					null, null, true));
		case "getDocsTramxNave":
			return registros(store.transit(user, p.get("tpDoc"), p.get("version"), p.get("fcDesde"), p.get("fcHasta"),
					p.get("nmNave"), null, null, null, true));
		case "getDocsTramxEstado":
			return registros(store.transit(user, p.get("tpDoc"), p.get("version"), p.get("fcDesde"), p.get("fcHasta"), null,
					p.get("tpEstado"), null, null, true));
		case "getDocTramxNro":
			return registros(store.transit(user, p.get("tpDoc"), p.get("version"), null, null, null, null, p.get("nroRef"),
					p.get("nroEnc"), false));
		case "getDocTramHistorico":
			return registros(store.transit(user, p.get("tpDoc"), p.get("version"), null, null, null, null, p.get("nroRef"),
					p.get("nroEnc"), true));
		case "getDocsTramxMF":
			return registros(store.transitByMf(user, p.get("tpDocOrigen"), p.get("versionDocOrigen"), p.get("nrDocDestino"),
					p.get("tpDocDestino")));
		case "getBLxMFTO":
			return registros(store.blByMf(p.get("tpDocOrigen"), p.get("versionDocOrigen"), p.get("nrDocDestino")));
		case "getDocsRefxEstado":
			return registros(store.references(p.get("tpDoc"), p.get("version"), p.get("fcDesde"), p.get("fcHasta"), null,
					null, p.get("tpEstado"), null, null));
		case "getDocsRefxNave":
			return registros(store.references(p.get("tpDoc"), p.get("version"), p.get("fcDesde"), p.get("fcHasta"),
					p.get("nmNave"), null, null, null, null));
		case "getDocsRefxPD":
			return registros(store.references(p.get("tpDoc"), p.get("version"), p.get("fcDesde"), p.get("fcHasta"), null,
					p.get("cdPd"), null, null, null));
		case "getDocRefxNro":
			return registros(store.references(p.get("tpDoc"), p.get("version"), null, null, null, null, null, p.get("nroRef"),
					p.get("nroEnc")));
		default:
			throw new Fault("SOAP-ENV:Client", "Operación desconocida: " + name);
		}
	}

	/** Lines of a data file split on ';' (blank lines and lines starting with '#' skipped). */
	private List<String[]> rows(String file) throws IOException {
		List<String[]> rows = new ArrayList<String[]>();
		for (String line : Files.readAllLines(new File(dataDir, file).toPath(), StandardCharsets.UTF_8))
			if (line.trim().length() > 0 && !line.startsWith("#"))
				rows.add(line.split(";", -1));
		return rows;
	}

	static Map<String, String> row(String... kv) {
		Map<String, String> m = new LinkedHashMap<String, String>();
		for (int i = 0; i < kv.length; i += 2)
			m.put(kv[i], kv[i + 1]);
		return m;
	}

	/** The Registros reply: every item carries every key of its row, as child elements. */
	static byte[] registros(List<Map<String, String>> regs) {
		StringBuilder sb = new StringBuilder("<Documento tipo=\"REGISTROS\" version=\"1.0\"><Registros>");
		for (Map<String, String> r : regs) {
			sb.append("<registro>");
			for (Map.Entry<String, String> e : r.entrySet())
				sb.append('<').append(e.getKey()).append('>').append(esc(e.getValue())).append("</").append(e.getKey()).append('>');
			sb.append("</registro>");
		}
		return bytes(sb.append("</Registros></Documento>").toString());
	}

	/** The client turns the inflated bytes into text with its default charset (new String(bytes)). */
	static byte[] bytes(String s) {
		return s.getBytes(Charset.defaultCharset());
	}

	static byte[] deflate(byte[] data) {
		Deflater d = new Deflater();
		d.setInput(data);
		d.finish();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		while (!d.finished())
			out.write(buf, 0, d.deflate(buf));
		d.end();
		return out.toByteArray();
	}

	private static String envelope(String content) {
		return "<?xml version='1.0' encoding='UTF-8'?>\n<SOAP-ENV:Envelope xmlns:SOAP-ENV=\"" + SOAP_ENV + "\" xmlns:xsi=\"" + XSI
				+ "\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:SOAP-ENC=\"http://schemas.xmlsoap.org/soap/encoding/\">"
				+ "<SOAP-ENV:Body>" + content + "</SOAP-ENV:Body></SOAP-ENV:Envelope>";
	}

	static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static Element child(Element e, String localName) {
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
			if (n.getNodeType() == Node.ELEMENT_NODE && localName.equals(n.getLocalName()))
				return (Element) n;
		return null;
	}

	private static Element firstElement(Element e) {
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
			if (n.getNodeType() == Node.ELEMENT_NODE)
				return (Element) n;
		return null;
	}

	/** A SOAP fault with its fault code. */
	static class Fault extends Exception {
		final String code;

		Fault(String code, String message) {
			super(message);
			this.code = code;
		}
	}
}
