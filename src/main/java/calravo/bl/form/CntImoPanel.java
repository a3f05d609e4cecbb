/*
 * Edits the IMO classes of each container as rows of a two-column table under the Contenedores
 * group, and turns one container's rows into the schema's CntIMO type for saving. Both columns
 * must be filled in the dialog.
 */
package calravo.bl.form;

import bl.schema.DocumentoType.ItemsType.ItemType.ContenedoresType.ContenedorType;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.TableItem;

import calravo.form.widgets.LabeledText;

/**
 * IMO classes of the containers (CntIMO), inside the Contenedores group.
 */
public class CntImoPanel extends ContainerRowsPanel {

	public CntImoPanel(Composite parent, Image icon, Font font, Color itemColor, Color containerColor) {
		// Group and list are titled CntIMO. Deleting asks about column 2, the IMO number. Both
		// fields are required, and the dialog is 180 pixels tall.
		super(parent, icon, font, containerColor, "CntIMO", "CntIMO", 2, 2, 180);
		addColumn("Clase IMO", 150, "clase-imo");
		addColumn("N\u00famero IMO", 150, "numero-imo");
	}

	protected LabeledText[] createFields(Composite shell) {
		// Field order matches the columns added above: Clase (up to 4 characters) fills column 1,
		// Número (up to 8) fills column 2.
		return new LabeledText[] { createField(shell, 45, 210, "Clase", 4), createField(shell, 70, 210, "N\u00famero", 8) };
	}

	/**
	 * Returns the CntIMO of one container, or null when it has none.
	 */
	public ContenedorType.CntIMOType buildCntImoType(String containerNumber) {
		bl.schema.ObjectFactory factory = new bl.schema.ObjectFactory();
		try {
			ContenedorType.CntIMOType cntImo = factory.createDocumentoTypeItemsTypeItemTypeContenedoresTypeContenedorTypeCntIMOType();
			for (TableItem row : rowsOf(containerNumber)) {
				ContenedorType.CntIMOType.CntimoType imo = factory.createDocumentoTypeItemsTypeItemTypeContenedoresTypeContenedorTypeCntIMOTypeCntimoType();
				imo.setClaseImo(row.getText(1).trim());
				imo.setNumeroImo(row.getText(2).trim());
				cntImo.getCntimo().add(imo);
			}
			// An empty list gives null rather than an empty CntIMO, as does any exception.
			if (cntImo.getCntimo().size() > 0) {
				return cntImo;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
