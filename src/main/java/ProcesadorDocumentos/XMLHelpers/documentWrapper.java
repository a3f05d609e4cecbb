package ProcesadorDocumentos.XMLHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * Documento XML en memoria (DOM), con la forma
 * <code>&lt;Documento tipo=".." version=".."&gt;</code>. Los atributos del documento son los
 * elementos hijos de la raíz que sólo tienen texto; los contenedores son los elementos hijos
 * que agrupan items (ver AttrContainer y ContainerItem).
 */
public class documentWrapper {

	private static final String DECLARACION = "<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>";

	private Document document;

	/**
	 * Lee el documento desde un archivo; falla si no existe o está mal formado.
	 */
	public documentWrapper(File file) throws Exception {
		// Parsed as bytes, so the encoding declared in the file is honoured.
		document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
		removeBlanks(document.getDocumentElement());
	}

	/**
	 * Lee el documento desde el texto XML (no desde una ruta); falla si está mal formado.
	 */
	public documentWrapper(String xmlText) throws Exception {
		document = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new InputSource(new StringReader(xmlText)));
		removeBlanks(document.getDocumentElement());
	}

	/**
	 * Atributo XML "tipo" de la raíz, sin recortar; "" si no está.
	 */
	public String getDocType() {
		return document.getDocumentElement().getAttribute("tipo");
	}

	public String getVersion() {
		return document.getDocumentElement().getAttribute("version");
	}

	public boolean existAttribute(String name) {
		return getAttribute(name) != null;
	}

	/**
	 * Texto del atributo del documento, o null si no existe.
	 */
	public String getAttribute(String name) {
		return new ContainerItem(document.getDocumentElement()).getAttribute(name);
	}

	/**
	 * Crea o reemplaza el atributo. Uno nuevo queda después de los demás atributos, antes del
	 * primer contenedor.
	 */
	public void setAttribute(String name, String value) {
		Element root = document.getDocumentElement();
		Node before = null;
		for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() != Node.ELEMENT_NODE)
				continue;
			if (n.getNodeName().equals(name)) {
				n.setTextContent(value);
				return;
			}
			if (before == null && ((Element) n).getElementsByTagName("*").getLength() > 0)
				before = n;
		}
		Element attribute = document.createElement(name);
		attribute.setTextContent(value);
		root.insertBefore(attribute, before);
	}

	/**
	 * Atributo como Long, o null si no existe o está vacío.
	 */
	public Long getLongAttribute(String name) {
		return new ContainerItem(document.getDocumentElement()).getLongAttribute(name);
	}

	public void setLongAttribute(String name, Long value) {
		setAttribute(name, value.toString());
	}

	public boolean existContainer(String name) {
		return new ContainerItem(document.getDocumentElement()).existContainer(name);
	}

	/**
	 * Contenedor bajo la raíz, o null si no existe.
	 */
	public AttrContainer getContainer(String name) {
		return new ContainerItem(document.getDocumentElement()).getContainer(name);
	}

	/**
	 * El documento completo, con declaración y un elemento por línea.
	 */
	public String toXML() throws Exception {
		StringWriter out = new StringWriter();
		write(out);
		return out.toString();
	}

	/**
	 * Los datos del documento: el elemento raíz, sin declaración.
	 */
	public String toXMLOnlyData() throws Exception {
		StringWriter out = new StringWriter();
		transformer().transform(new DOMSource(document.getDocumentElement()), new StreamResult(out));
		return out.toString();
	}

	/**
	 * Reemplaza los datos de este documento por una copia de los de otro.
	 */
	public void setXMLOnlyData(documentWrapper other) {
		Node data = document.importNode(other.document.getDocumentElement(), true);
		document.replaceChild(data, document.getDocumentElement());
	}

	/**
	 * Nothing in the program depends on versioning, so there is nothing to switch on.
	 */
	public void activateVersionning() {
	}

	/**
	 * Escribe el documento completo en el archivo (ISO-8859-1), reemplazándolo.
	 */
	public void saveToFile(File file) throws Exception {
		Writer out = new OutputStreamWriter(new FileOutputStream(file), "ISO-8859-1");
		try {
			write(out);
		} finally {
			out.close();
		}
	}

	private void write(Writer out) throws Exception {
		out.write(DECLARACION + "\n");
		transformer().transform(new DOMSource(document), new StreamResult(out));
	}

	private static Transformer transformer() throws Exception {
		Transformer t = TransformerFactory.newInstance().newTransformer();
		t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
		t.setOutputProperty(OutputKeys.ENCODING, "ISO-8859-1");
		t.setOutputProperty(OutputKeys.INDENT, "yes");
		t.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "4");
		return t;
	}

	/**
	 * Quita el texto en blanco entre elementos, para que la salida quede con un elemento por
	 * línea también después de setAttribute.
	 */
	private static void removeBlanks(Element element) {
		if (element.getElementsByTagName("*").getLength() == 0)
			return;
		Node n = element.getFirstChild();
		while (n != null) {
			Node next = n.getNextSibling();
			if (n.getNodeType() == Node.TEXT_NODE && n.getNodeValue().trim().equals(""))
				element.removeChild(n);
			else if (n.getNodeType() == Node.ELEMENT_NODE)
				removeBlanks((Element) n);
			n = next;
		}
	}
}
