package ProcesadorDocumentos.XMLHelpers;

import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Contenedor de items: un elemento XML (por ejemplo <code>&lt;Fechas&gt;</code>) cuyos
 * elementos hijos son los items, en el orden del documento.
 */
public class AttrContainer {

	private Vector<ContainerItem> items = new Vector<ContainerItem>();

	AttrContainer(Element element) {
		for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() == Node.ELEMENT_NODE)
				items.add(new ContainerItem((Element) n));
		}
	}

	/**
	 * Una enumeración nueva de los items (ContainerItem) en cada llamada.
	 */
	public Enumeration<ContainerItem> getItems() {
		return items.elements();
	}

	public ContainerItem getItem(int index) {
		return items.get(index);
	}

	public int size() {
		return items.size();
	}
}
