package calravo.bl.form;

import ProcesadorDocumentos.XMLHelpers.ContainerItem;

import bl.schema.DocumentoType.ItemsType.ItemType.ContenedoresType.ContenedorType;

import java.util.Enumeration;
import java.util.Properties;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

import calravo.form.widgets.CalravoUtils;
import calravo.form.widgets.LabeledText;

/**
 * IMO classes of the containers (CntIMO), inside the Contenedores group. Column 0 holds the
 * container number (column 1 of the container table), so every item sharing a container shares
 * its rows.
 */
public class CntImoPanel {

	private Composite parent;
	private Group group;
	private Table cntImoTable;
	private LabeledText containerNumberField;
	private LabeledText classField;
	private LabeledText numberField;
	private TableItem selectedRow;
	private Image icon;
	private Font font;
	private Color rowBackground;
	private Font smallFont;

	public CntImoPanel(Composite parent, Image icon, Font font, Color itemColor, Color containerColor) {
		this.parent = parent;
		this.icon = icon;
		this.font = font;
		this.rowBackground = containerColor;
		this.smallFont = new Font(parent.getDisplay(), "Tahoma", 8, SWT.NORMAL);
		buildLayout();
	}

	public void setPanelBounds(int x, int y, int width, int height) {
		group.setBounds(new Rectangle(x, y, width, height));
	}

	public Table getTable() {
		return cntImoTable;
	}

	private void buildLayout() {
		// Hidden until a row is added or loaded, as the Items IMO group.
		group = new Group(parent, SWT.NONE);
		group.setText("CntIMO");
		group.setFont(font);
		group.setVisible(false);

		Link modifyLink = new Link(group, SWT.NONE);
		modifyLink.setSize(50, 20);
		modifyLink.setLocation(10, 20);
		modifyLink.setText("<a>Modificar</a>");
		modifyLink.setFont(smallFont);
		modifyLink.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event event) {
				openDialog("", "mod");
			}
		});

		Link deleteLink = new Link(group, SWT.NONE);
		deleteLink.setSize(50, 20);
		deleteLink.setLocation(60, 20);
		deleteLink.setText("<a>Eliminar</a>");
		deleteLink.setFont(smallFont);
		deleteLink.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event event) {
				deleteCheckedRows();
			}
		});

		cntImoTable = new Table(group, SWT.BORDER | SWT.CHECK);
		cntImoTable.setBounds(10, 40, 360, 70);
		cntImoTable.setHeaderVisible(true);
		cntImoTable.setLinesVisible(true);
		cntImoTable.setFont(smallFont);
		TableColumn containerColumn = new TableColumn(cntImoTable, SWT.LEFT);
		containerColumn.setText("C");
		containerColumn.setWidth(35);
		TableColumn classColumn = new TableColumn(cntImoTable, SWT.LEFT);
		classColumn.setText("Clase IMO");
		classColumn.setWidth(150);
		TableColumn numberColumn = new TableColumn(cntImoTable, SWT.LEFT);
		numberColumn.setText("N\u00famero IMO");
		numberColumn.setWidth(150);
	}

	/**
	 * "agr" adds a row for containerNumber; any other action modifies the single checked row.
	 */
	public void openDialog(String containerNumber, final String action) {
		final Shell shell = new Shell(parent.getDisplay(), SWT.APPLICATION_MODAL | SWT.CLOSE);
		shell.setSize(320, 180);
		CalravoUtils.centerShell(shell);
		shell.setImage(icon);

		Button acceptButton = new Button(shell, SWT.NONE);
		acceptButton.setSize(80, 25);
		acceptButton.setLocation(77, 115);
		acceptButton.setText("Aceptar");
		acceptButton.setFont(smallFont);
		acceptButton.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event event) {
				saveRow(shell, action);
			}
		});

		Button cancelButton = new Button(shell, SWT.NONE);
		cancelButton.setSize(80, 25);
		cancelButton.setLocation(163, 115);
		cancelButton.setText("Cancelar");
		cancelButton.setFont(smallFont);
		cancelButton.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event event) {
				shell.close();
			}
		});

		if (action.equals("agr")) {
			shell.setText("Agregar CntIMO");
			createInputFields(shell, containerNumber);
			shell.open();
			return;
		}
		shell.setText("Modificar CntIMO");
		int checked = 0;
		for (int i = 0; i < cntImoTable.getItemCount(); i++) {
			if (cntImoTable.getItem(i).getChecked()) {
				checked++;
				selectedRow = cntImoTable.getItem(i);
			}
		}
		if (checked == 1) {
			createInputFields(shell, selectedRow.getText(0));
			classField.setText(selectedRow.getText(1));
			numberField.setText(selectedRow.getText(2));
			shell.open();
		} else {
			MessageBox warning = new MessageBox(shell, SWT.ICON_WARNING | SWT.YES);
			warning.setText("CntIMO");
			warning.setMessage(checked == 0 ? "Debe seleccionar un CntIMO" : "Debe seleccionar s\u00f3lo un CntIMO");
			warning.open();
			shell.dispose();
		}
	}

	private void createInputFields(Composite shell, String containerNumber) {
		containerNumberField = new LabeledText(shell);
		containerNumberField.layout(10, 20, 80, 210);
		containerNumberField.setLabelText("N\u00b0 Cont.");
		containerNumberField.setText(containerNumber);
		containerNumberField.setEditable(false);

		classField = new LabeledText(shell);
		classField.layout(10, 45, 80, 210);
		classField.setLabelText("Clase");
		classField.getTextField().setTextLimit(4);

		numberField = new LabeledText(shell);
		numberField.layout(10, 70, 80, 210);
		numberField.setLabelText("N\u00famero");
		numberField.getTextField().setTextLimit(8);
	}

	private void saveRow(Shell shell, String action) {
		String errorMessage = "";
		if (classField.getText().trim().equals("")) {
			errorMessage += "- Debe ingresar Clase \n";
		}
		if (numberField.getText().trim().equals("")) {
			errorMessage += "- Debe ingresar N\u00famero \n";
		}
		if (!errorMessage.equals("")) {
			MessageBox error = new MessageBox(shell, SWT.ICON_WARNING | SWT.YES);
			error.setText("CntIMO");
			error.setMessage(errorMessage);
			error.open();
			return;
		}
		if (action.equals("agr")) {
			addRow(containerNumberField.getText(), classField.getText(), numberField.getText());
		} else {
			MessageBox confirm = new MessageBox(shell, SWT.ICON_QUESTION | SWT.YES | SWT.NO);
			confirm.setText("Modificar");
			confirm.setMessage("\u00bfEst\u00e1 seguro de Modificar el CntIMO?");
			if (confirm.open() != SWT.YES) {
				return;
			}
			selectedRow.setText(1, classField.getText());
			selectedRow.setText(2, numberField.getText());
		}
		shell.close();
	}

	private void addRow(String containerNumber, String clase, String numero) {
		TableItem row = new TableItem(cntImoTable, SWT.NONE);
		row.setText(0, containerNumber);
		row.setText(1, clase);
		row.setText(2, numero);
		row.setBackground(0, rowBackground);
		row.setFont(0, font);
		group.setVisible(true);
	}

	private void deleteCheckedRows() {
		int checked = 0;
		// Backwards, because disposing a row shifts the rows after it.
		for (int i = cntImoTable.getItemCount() - 1; i >= 0; i--) {
			TableItem row = cntImoTable.getItem(i);
			if (row.getChecked()) {
				checked++;
				MessageBox confirm = new MessageBox(parent.getShell(), SWT.ICON_QUESTION | SWT.YES | SWT.NO);
				confirm.setText("Eliminar");
				confirm.setMessage("\u00bfEst\u00e1 seguro de Eliminar el CntIMO (N\u00famero: " + row.getText(2) + ")?");
				if (confirm.open() == SWT.YES) {
					row.dispose();
				}
			}
		}
		if (checked == 0) {
			MessageBox warning = new MessageBox(parent.getShell(), SWT.ICON_WARNING | SWT.YES);
			warning.setText("Eliminar");
			warning.setMessage("Debe seleccionar un CntIMO");
			warning.open();
		}
	}

	/**
	 * Loads the CntIMO items of one contenedor. A container shared by several items appears once
	 * per item in the document, so its rows are loaded only the first time.
	 */
	public void loadFromContainer(ContainerItem contenedor, String containerNumber) {
		for (int i = 0; i < cntImoTable.getItemCount(); i++) {
			if (cntImoTable.getItem(i).getText(0).equals(containerNumber)) {
				return;
			}
		}
		if (contenedor.existContainer("CntIMO")) {
			Enumeration<ContainerItem> items = contenedor.getContainer("CntIMO").getItems();
			while (items.hasMoreElements()) {
				Properties properties = items.nextElement().getAttributes();
				addRow(containerNumber, properties.getProperty("clase-imo", ""), properties.getProperty("numero-imo", ""));
			}
		}
	}

	/**
	 * Returns the CntIMO of one container, or null when it has none.
	 */
	public ContenedorType.CntIMOType buildCntImoType(String containerNumber) {
		bl.schema.ObjectFactory factory = new bl.schema.ObjectFactory();
		try {
			ContenedorType.CntIMOType cntImo = factory.createDocumentoTypeItemsTypeItemTypeContenedoresTypeContenedorTypeCntIMOType();
			for (int i = 0; i < cntImoTable.getItemCount(); i++) {
				TableItem row = cntImoTable.getItem(i);
				if (containerNumber.equals(row.getText(0))) {
					ContenedorType.CntIMOType.CntimoType imo = factory.createDocumentoTypeItemsTypeItemTypeContenedoresTypeContenedorTypeCntIMOTypeCntimoType();
					imo.setClaseImo(row.getText(1).trim());
					imo.setNumeroImo(row.getText(2).trim());
					cntImo.getCntimo().add(imo);
				}
			}
			if (cntImo.getCntimo().size() > 0) {
				return cntImo;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
