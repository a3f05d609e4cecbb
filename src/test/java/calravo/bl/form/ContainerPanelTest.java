/*
 * Builds a BL with four items: item 1 has no container, and items 2 to 4 each carry one container
 * with a seal, the first two also with an IMO entry. The BL is shown in an ItemsPanel, and its
 * Contenedores, CntIMO and Sellos tables are read through SwtDriver. attached joins each IMO or
 * seal row to its container by the shared number and reports the container's sigla, so the
 * assertions check which container a row follows, not only how many rows remain. Each deletion
 * checks a row and presses the group's Eliminar link, with any box answered affirmatively.
 */
package calravo.bl.form;

import static calravo.bl.form.SwtDriver.*;
import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.junit.After;
import org.junit.Test;

import ProcesadorDocumentos.XMLHelpers.documentWrapper;

/**
 * CntIMO and Sellos rows are keyed by container number: deleting a container, or an item with
 * its containers, drops exactly that container's rows and keeps the others on their containers
 * through the renumbering.
 */
public class ContainerPanelTest {

	@After
	public void tearDown() {
		display().dispose();
	}

	/**
	 * contenedor is either "" or a whole Contenedores block built by contenedor.
	 */
	private static String item(int n, String tipoBulto, String contenedor) {
		return "<item><numero-item>" + n + "</numero-item><marcas>S/M</marcas><carga-peligrosa>N</carga-peligrosa>"
				+ "<cantidad>1</cantidad><tipo-bulto>" + tipoBulto + "</tipo-bulto><descripcion>CARGA</descripcion>"
				+ "<peso-bruto>100</peso-bruto><unidad-peso>KGM</unidad-peso>" + contenedor + "</item>";
	}

	/**
	 * Every container gets the same number and check digit, so only the sigla tells them apart;
	 * imo is either "" or a CntIMO block.
	 */
	private static String contenedor(String sigla, String imo, String sello) {
		return "<Contenedores><contenedor><sigla>" + sigla + "</sigla><numero>123456</numero><digito>1</digito>"
				+ "<peso>100</peso><nombre-operador>NAVIERA</nombre-operador>" + imo
				+ "<Sellos><sello><numero>" + sello + "</numero><codigo>SH</codigo></sello></Sellos></contenedor></Contenedores>";
	}

	/** Each CntIMO/Sellos row as "sigla of its container:value". */
	private static List<String> attached(Table containers, Table rows, int column) {
		// Column 1 of a container row and column 0 of an IMO or seal row hold the container
		// number, and column 2 of a container row holds its sigla. A row with no matching
		// container is left out of the result.
		List<String> result = new ArrayList<String>();
		for (TableItem row : rows.getItems())
			for (TableItem container : containers.getItems())
				if (container.getText(1).equals(row.getText(0))) {
					result.add(container.getText(2) + ":" + row.getText(column));
					break;
				}
		return result;
	}

	@Test
	public void deletingAContainerOrItemDropsOnlyItsImoAndSealRows() throws Exception {
		// Item 1 carries no container, so item numbers and container numbers differ.
		String imo = "<CntIMO><cntimo><clase-imo>3</clase-imo><numero-imo>1203</numero-imo></cntimo></CntIMO>";
		documentWrapper wrapper = new documentWrapper("<Documento tipo='BL' version='1.0'>"
				+ "<total-item>4</total-item><total-bultos>4</total-bultos><total-peso>400</total-peso><unidad-peso>KGM</unidad-peso>"
				+ "<Items>" + item(1, "10", "") + item(2, "73", contenedor("AAAU", imo, "S-A"))
				+ item(3, "73", contenedor("BBBU", imo, "S-B")) + item(4, "73", contenedor("CCCU", "", "S-C"))
				+ "</Items></Documento>");
		Shell shell = new Shell(display());
		shell.setLayout(new FillLayout());
		ItemsPanel items = new ItemsPanel(shell, new bl.schema.ObjectFactory().createDocumento(), 2, wrapper,
				new Image(display(), "src/img/logo_ventana_smdt_16px.gif"), new Font(display(), "Tahoma", 7, SWT.BOLD));
		items.setBounds(0, 0, 810, 770);
		shell.setSize(830, 800);
		shell.open();
		Group itemsGroup = get(shell, Group.class, "Items");
		Group contenedores = get(itemsGroup, Group.class, "Contenedores");
		Table containers = table(contenedores);
		Table cntImo = table(get(contenedores, Group.class, "CntIMO"));
		Table sellos = table(get(contenedores, Group.class, "Sellos"));
		// Before any deletion, each seal sits on its own container.
		assertEquals("[AAAU:S-A, BBBU:S-B, CCCU:S-C]", attached(containers, sellos, 1).toString());

		// Container 1 (AAAU, item 2) goes; BBBU and CCCU become 1 and 2.
		containers.getItem(0).setChecked(true);
		press(get(contenedores, Link.class, "Eliminar"));
		// AAAU's IMO row is gone, and BBBU's row still follows BBBU although BBBU's number went
		// from 2 to 1. CCCU never had an IMO row.
		assertEquals("[BBBU:1203]", attached(containers, cntImo, 2).toString());
		assertEquals(1, cntImo.getItemCount());
		assertEquals("[BBBU:S-B, CCCU:S-C]", attached(containers, sellos, 1).toString());
		assertEquals(2, sellos.getItemCount());

		// Item 3 goes with its container BBBU; CCCU (item 4, now 3) becomes container 1.
		table(itemsGroup).getItem(2).setChecked(true);
		// Row index 2 of the items table is item 3, whose only container is BBBU, so that
		// container's IMO and seal rows go with it.
		press(get(itemsGroup, Link.class, "Eliminar"));
		assertEquals(0, cntImo.getItemCount());
		assertEquals("[CCCU:S-C]", attached(containers, sellos, 1).toString());
		assertEquals(1, sellos.getItemCount());
	}
}
