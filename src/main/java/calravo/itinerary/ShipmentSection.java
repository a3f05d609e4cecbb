/*
 * Builds an SWT group holding three non-editable labelled text fields and, for the modes tested in
 * buildControls, copies date values from the document wrapper's "Fechas" container into them. The
 * constructor stores its arguments before calling buildControls, so parent, mode, dw and font must
 * be set by then. setBounds can only be called after construction, because group is created inside
 * buildControls.
 */
package calravo.itinerary;

import ProcesadorDocumentos.XMLHelpers.ContainerItem;
import ProcesadorDocumentos.XMLHelpers.documentWrapper;

import java.util.Enumeration;
import java.util.Properties;

import mfto.schema.Documento;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;

import calravo.form.widgets.LabeledText;

/**
 * Panel for the manifest's "Fechas" group: departure (FZARPE), arrival (FARRIBO) and acceptance
 * (FECACEPTA) dates, shown read-only. Modes 2, 4, 5 and 7 fill them from the wrapper.
 */
public class ShipmentSection
{
	private Composite parent;
	private int mode;
	private documentWrapper dw;
	private Font font;
	private Group group;
	private LabeledText zarpeField;
	private LabeledText arriboField;
	private LabeledText aceptacionField;

	public ShipmentSection(Composite p, Documento doc, int mode, documentWrapper dw, Image icon, Font font)
	{
		super();
		this.parent = p;
		this.mode = mode;
		this.dw = dw;
		this.font = font;
		buildControls();
	}

	public void setBounds(int x, int y, int width, int height) {
		group.setBounds(new Rectangle(x, y, width, height));
	}

	private void buildControls() {
		group = new Group(parent, SWT.NULL);
		group.setText("Fechas");
		group.setFont(font);

		zarpeField = new LabeledText(group);
		zarpeField.layout(10, 20, 60, 110);
		zarpeField.setLabelText("Zarpe");
		zarpeField.setEditable(false);

		arriboField = new LabeledText(group);
		arriboField.layout(200, 20, 60, 110);
		arriboField.setLabelText("Arribo");
		arriboField.setEditable(false);

		aceptacionField = new LabeledText(group);
		aceptacionField.layout(10, 45, 60, 110);
		aceptacionField.setLabelText("Aceptaci\u00f3n");
		aceptacionField.setEditable(false);

		// In any other mode the three fields are left empty.
		if (mode == 2 || mode == 4 || mode == 5 || mode == 7)
			loadFromDocument();
	}

	/**
	 * Carga las fechas desde el wrapper
	 */
	private void loadFromDocument() {
		try {
			// Without a "Fechas" container nothing is read and the fields stay blank.
			if (dw.existContainer("Fechas")) {
				Enumeration e1 = dw.getContainer("Fechas").getItems();
				while (e1.hasMoreElements()) {
					Properties p = ((ContainerItem) e1.nextElement()).getAttributes();
					// Items are matched on their "nombre" attribute, and unknown names are
					// skipped. If two items share a name, the later item's "valor" wins. An item
					// with no "nombre" makes this call throw NullPointerException; the catch
					// prints it, and the items after it are not read.
					if (p.get("nombre").equals("FZARPE"))
						zarpeField.setText((String) p.get("valor"));
					else if (p.get("nombre").equals("FARRIBO"))
						arriboField.setText((String) p.get("valor"));
					else if (p.get("nombre").equals("FECACEPTA"))
						aceptacionField.setText((String) p.get("valor"));
				}
			}
		} catch (Exception ex) {
			// Any failure is only printed, and the fields keep what was set before it.
			ex.printStackTrace();
		}
	}
}
