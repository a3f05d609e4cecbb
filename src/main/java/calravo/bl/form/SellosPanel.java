/*
 * Edits the seals of each container: Número, Código and Emisor columns, with only Número required,
 * and the number shown when confirming a delete. Its dialog adds a Buscar button that opens a
 * seal-type chooser. That chooser writes the chosen value into the code field and its key into a
 * label beside it. buildSellosType turns one container's rows into the schema's Sellos type,
 * leaving blank optional values unset.
 */
package calravo.bl.form;

import bl.schema.DocumentoType.ItemsType.ItemType.ContenedoresType.ContenedorType;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TableItem;

import calravo.form.widgets.CalravoUtils;
import calravo.form.widgets.LabeledText;
import calravo.form.widgets.SelloTypePanel;

/**
 * Seals of the containers (Sellos), inside the Contenedores group.
 */
public class SellosPanel extends ContainerRowsPanel {

	/**
	 * Replaced each time a dialog is built. The chooser's Aceptar writes into whichever code field
	 * and label were created last.
	 */
	private LabeledText codigoField;
	private Label codigoLabel;

	public SellosPanel(Composite parent, Image icon, Font font, Color itemColor, Color containerColor) {
		// "Sellos" titles the group and names the list element, and "Sello" names one row.
		// numberColumn 1 shows the seal number on delete, one field is required, and the dialog is
		// 205 pixels tall.
		super(parent, icon, font, containerColor, "Sellos", "Sello", 1, 1, 205);
		addColumn("N\u00famero", 120, "numero");
		addColumn("C\u00f3digo", 70, "codigo");
		addColumn("Emisor", 110, "emisor");
	}

	protected LabeledText[] createFields(final Composite shell) {
		// Número accepts up to 35 characters.
		LabeledText numeroField = createField(shell, 45, 210, "N\u00famero", 35);

		// The code is picked from tipo-sello.properties, as ItemsPanel picks a tipo bulto.
		codigoField = createField(shell, 70, 40, "C\u00f3digo", 10);

		// Sits just right of the 40-pixel code field that starts at x 10.
		Button searchButton = new Button(shell, SWT.NONE);
		searchButton.setSize(40, 20);
		searchButton.setLocation(133, 67);
		searchButton.setText("Buscar");
		searchButton.setFont(smallFont);
		searchButton.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event event) {
				// A typed code is looked up with CalravoUtils.findPropertyIndex in
				// tipo-sello.properties using "#". The resulting index preselects the chooser; a
				// blank code starts it at index 0.
				if (!codigoField.getText().trim().equals(""))
					openTipoSelloDialog(shell, CalravoUtils.findPropertyIndex(codigoField.getText(), "tipo-sello.properties", "#"));
				else
					openTipoSelloDialog(shell, 0);
			}
		});

		// Stays empty until a type is chosen, including when a row is opened for modification.
		codigoLabel = new Label(shell, SWT.NONE);
		codigoLabel.setBounds(180, 70, 130, 20);
		codigoLabel.setFont(smallFont);

		// This order must match the columns (Número, Código, Emisor), since saveRow stores field i
		// in column i+1.
		return new LabeledText[] { numeroField, codigoField, createField(shell, 95, 210, "Emisor", 255) };
	}

	private void openTipoSelloDialog(Composite dialogParent, int index) {
		final Shell shell = new Shell(dialogParent.getDisplay(), SWT.APPLICATION_MODAL | SWT.CLOSE);
		shell.setSize(250, 155);
		shell.setText("Tipo de Sello");
		CalravoUtils.centerShell(shell);
		shell.setImage(icon);
		final SelloTypePanel selloPanel = new SelloTypePanel(shell);
		// Preselects the entry whose index was computed from the current code.
		selloPanel.selectIndex(index);
		Button accept = new Button(shell, SWT.NONE);
		accept.setSize(80, 25);
		accept.setLocation(40, 90);
		accept.setText("Aceptar");
		accept.setFont(smallFont);
		accept.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event event) {
				// Only the value goes into the code field and so into the table. The key is shown
				// in the label in parentheses.
				codigoField.setText(selloPanel.getSelectedValue());
				codigoLabel.setText("(" + selloPanel.getSelectedKey() + ")");
				shell.close();
			}
		});

		Button cancel = new Button(shell, SWT.NONE);
		cancel.setSize(80, 25);
		cancel.setLocation(125, 90);
		cancel.setText("Cerrar");
		cancel.setFont(smallFont);
		cancel.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event event) {
				shell.close();
			}
		});
		shell.open();
	}

	/**
	 * Returns the Sellos of one container, or null when it has none. Blank code or emisor are
	 * left unset.
	 */
	public ContenedorType.SellosType buildSellosType(String containerNumber) {
		bl.schema.ObjectFactory factory = new bl.schema.ObjectFactory();
		try {
			ContenedorType.SellosType sellos = factory.createDocumentoTypeItemsTypeItemTypeContenedoresTypeContenedorTypeSellosType();
			for (TableItem row : rowsOf(containerNumber)) {
				ContenedorType.SellosType.SelloType sello = factory.createDocumentoTypeItemsTypeItemTypeContenedoresTypeContenedorTypeSellosTypeSelloType();
				// Columns 1 to 3 hold número, código and emisor, in the order of the addColumn
				// calls.
				sello.setNumero(row.getText(1).trim());
				if (!row.getText(2).trim().equals("")) {
					sello.setCodigo(row.getText(2).trim());
				}
				if (!row.getText(3).trim().equals("")) {
					sello.setEmisor(row.getText(3).trim());
				}
				sellos.getSello().add(sello);
			}
			// A container without seal rows gives null, as does any exception while building.
			if (sellos.getSello().size() > 0) {
				return sellos;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
