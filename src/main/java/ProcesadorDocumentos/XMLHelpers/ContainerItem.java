package ProcesadorDocumentos.XMLHelpers;

import java.util.Properties;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Item de un contenedor. Sus atributos son los elementos hijos que sólo tienen texto
 * (<code>&lt;nombre&gt;FEM&lt;/nombre&gt;</code>); sus contenedores son los elementos hijos
 * que agrupan otros elementos.
 */
public class ContainerItem {

	private Element element;

	ContainerItem(Element element) {
		this.element = element;
	}

	/**
	 * Copia de los atributos del item, nombre -> valor. Un atributo vacío queda como "";
	 * uno ausente no es clave.
	 */
	public Properties getAttributes() {
		Properties attributes = new Properties();
		for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (isAttribute(n))
				attributes.put(n.getNodeName(), n.getTextContent());
		}
		return attributes;
	}

	/**
	 * Valor del atributo, o null si no existe.
	 */
	public String getAttribute(String name) {
		Element child = child(name);
		if (child == null || !isAttribute(child))
			return null;
		return child.getTextContent();
	}

	/**
	 * Valor del atributo como Long, o null si no existe o está vacío.
	 */
	public Long getLongAttribute(String name) {
		String value = getAttribute(name);
		if (value == null || value.trim().equals(""))
			return null;
		return Long.valueOf(value.trim());
	}

	public boolean existContainer(String name) {
		return child(name) != null;
	}

	/**
	 * Contenedor anidado, o null si no existe.
	 */
	public AttrContainer getContainer(String name) {
		Element child = child(name);
		if (child == null)
			return null;
		return new AttrContainer(child);
	}

	private Element child(String name) {
		for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() == Node.ELEMENT_NODE && n.getNodeName().equals(name))
				return (Element) n;
		}
		return null;
	}

	private static boolean isAttribute(Node n) {
		if (n.getNodeType() != Node.ELEMENT_NODE)
			return false;
		for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling()) {
			if (c.getNodeType() == Node.ELEMENT_NODE)
				return false;
		}
		return true;
	}
}
