/*
 * Keeps the rows of one per-container list in a check table inside a group that stays hidden until
 * the first row arrives. A subclass constructor calls super, then addColumn once per item
 * attribute. Its createFields must return the dialog fields in that same column order, because
 * field i is stored in column i+1 and column 0 holds the container number. openDialog builds a
 * fresh dialog each time and sets the shared containerNumberField, fields and selectedRow, which
 * saveRow reads when Aceptar is pressed. Rows come either from the dialog or from
 * loadFromContainer, and subclasses read them back per container through rowsOf.
 */
package calravo.bl.form;

import ProcesadorDocumentos.XMLHelpers.ContainerItem;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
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
 * Rows of one list of the containers (CntIMO, Sellos), inside the Contenedores group. Column 0
 * holds the container number (column 1 of the container table), so every item sharing a container
 * shares its rows; each further column is one attribute of the list's items.
 */
abstract class ContainerRowsPanel {

	private Composite parent;
	private Group group;
	private Table table;
	private LabeledText containerNumberField;
	/**
	 * Fields of the dialog opened last, replaced by each createInputFields call. saveRow reads
	 * these, so only the most recent dialog's values are saved.
	 */
	private LabeledText[] fields;
	/**
	 * Row that a modify dialog overwrites. It is set while counting checked rows, so with several
	 * checked it is the last one, but a dialog then never opens.
	 */
	private TableItem selectedRow;
	protected Image icon;
	private Font font;
	private Color rowBackground;
	protected Font smallFont;
	private String title;
	private String rowName;
	private int numberColumn;
	private int requiredFields;
	private int dialogHeight;
	/**
	 * Item attribute names in column order: index i names column i+1. loadFromContainer reads the
	 * document through this list.
	 */
	private List<String> attributes = new ArrayList<String>();

	/**
	 * title names the group, the warnings and the list in the document; rowName one row in the
	 * dialogs. numberColumn is shown when confirming a delete; the first requiredFields fields
	 * must not be blank.
	 */
	ContainerRowsPanel(Composite parent, Image icon, Font font, Color containerColor, String title, String rowName, int numberColumn, int requiredFields, int dialogHeight) {
		this.parent = parent;
		this.icon = icon;
		this.font = font;
		this.rowBackground = containerColor;
		this.title = title;
		this.rowName = rowName;
		this.numberColumn = numberColumn;
		this.requiredFields = requiredFields;
		this.dialogHeight = dialogHeight;
		// Created before buildLayout because the links and the table use it. The group's dispose
		// listener releases it.
		this.smallFont = new Font(parent.getDisplay(), "Tahoma", 8, SWT.NORMAL);
		// Runs before the subclass's addColumn calls, so the table and column 0 already exist when
		// they add theirs.
		buildLayout();
	}

	public void setPanelBounds(int x, int y, int width, int height) {
		group.setBounds(new Rectangle(x, y, width, height));
	}

	public Table getTable() {
		return table;
	}

	private void buildLayout() {
		// Hidden until a row is added or loaded, as the Items IMO group.
		group = new Group(parent, SWT.NONE);
		group.setText(title);
		group.setFont(font);
		group.setVisible(false);
		group.addListener(SWT.Dispose, new Listener() {
			public void handleEvent(Event event) {
				smallFont.dispose();
			}
		});

		Link modifyLink = new Link(group, SWT.NONE);
		modifyLink.setSize(50, 20);
		modifyLink.setLocation(10, 20);
		modifyLink.setText("<a>Modificar</a>");
		modifyLink.setFont(smallFont);
		modifyLink.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event event) {
				// No container number is passed, because the modify path takes it from column 0 of
				// the checked row.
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

		// SWT.CHECK gives each row a check box. Modificar and Eliminar act on checked rows, not on
		// the selected one.
		table = new Table(group, SWT.BORDER | SWT.CHECK);
		table.setBounds(10, 40, 360, 70);
		table.setHeaderVisible(true);
		table.setLinesVisible(true);
		table.setFont(smallFont);
		// Created first so it is column 0. Every column added later starts at index 1.
		TableColumn containerColumn = new TableColumn(table, SWT.LEFT);
		containerColumn.setText("C");
		containerColumn.setWidth(35);
	}

	/**
	 * Adds the column of the item attribute named attribute, after those added before.
	 */
	protected void addColumn(String text, int width, String attribute) {
		TableColumn column = new TableColumn(table, SWT.LEFT);
		column.setText(text);
		column.setWidth(width);
		attributes.add(attribute);
	}

	/**
	 * "agr" adds a row for containerNumber; any other action modifies the single checked row.
	 */
	public void openDialog(String containerNumber, final String action) {
		final Shell shell = new Shell(parent.getDisplay(), SWT.APPLICATION_MODAL | SWT.CLOSE);
		shell.setSize(320, dialogHeight);
		CalravoUtils.centerShell(shell);
		shell.setImage(icon);

		Button acceptButton = new Button(shell, SWT.NONE);
		acceptButton.setSize(80, 25);
		acceptButton.setLocation(77, dialogHeight - 65);
		acceptButton.setText("Aceptar");
		acceptButton.setFont(smallFont);
		acceptButton.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event event) {
				saveRow(shell, action);
			}
		});

		Button cancelButton = new Button(shell, SWT.NONE);
		cancelButton.setSize(80, 25);
		cancelButton.setLocation(163, dialogHeight - 65);
		cancelButton.setText("Cancelar");
		cancelButton.setFont(smallFont);
		cancelButton.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event event) {
				shell.close();
			}
		});

		// Adding a row needs no checked row, and the number passed in is shown read-only.
		if (action.equals("agr")) {
			shell.setText("Agregar " + rowName);
			createInputFields(shell, containerNumber);
			shell.open();
			return;
		}
		shell.setText("Modificar " + rowName);
		int checked = 0;
		for (int i = 0; i < table.getItemCount(); i++) {
			if (table.getItem(i).getChecked()) {
				checked++;
				selectedRow = table.getItem(i);
			}
		}
		// Exactly one checked row is required. With zero or several, the dialog shell only serves
		// as parent of the warning and is disposed without being opened.
		if (checked == 1) {
			createInputFields(shell, selectedRow.getText(0));
			for (int i = 0; i < fields.length; i++) {
				// Column i+1 fills field i. For Sellos, column 3 (Emisor) fills fields[2].
				fields[i].setText(selectedRow.getText(i + 1));
			}
			shell.open();
		} else {
			MessageBox warning = new MessageBox(shell, SWT.ICON_WARNING | SWT.YES);
			warning.setText(title);
			warning.setMessage(checked == 0 ? "Debe seleccionar un " + rowName : "Debe seleccionar s\u00f3lo un " + rowName);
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
		// containerNumberField is created first, so the subclass fields are laid out below it at
		// the y values they choose.
		fields = createFields(shell);
	}

	/**
	 * Creates the dialog fields below the container number, one per column after column 0, in
	 * column order.
	 */
	protected abstract LabeledText[] createFields(Composite shell);

	protected LabeledText createField(Composite shell, int y, int width, String label, int textLimit) {
		LabeledText field = new LabeledText(shell);
		field.layout(10, y, 80, width);
		field.setLabelText(label);
		field.getTextField().setTextLimit(textLimit);
		return field;
	}

	private void saveRow(Shell shell, String action) {
		String errorMessage = "";
		// One slot more than the fields, for the container number. With Sellos' three fields,
		// texts has 4 entries, matching the 4 columns.
		String[] texts = new String[fields.length + 1];
		texts[0] = containerNumberField.getText();
		for (int i = 0; i < fields.length; i++) {
			texts[i + 1] = fields[i].getText();
			// Only the first requiredFields fields are checked. With Sellos (1), only Número must
			// be filled; with CntIMO (2), both must be. Every missing field adds one line to a
			// single message.
			if (i < requiredFields && texts[i + 1].trim().equals("")) {
				errorMessage += "- Debe ingresar " + fields[i].getLabel().getText() + " \n";
			}
		}
		if (!errorMessage.equals("")) {
			MessageBox error = new MessageBox(shell, SWT.ICON_WARNING | SWT.YES);
			error.setText(title);
			error.setMessage(errorMessage);
			error.open();
			// The dialog stays open so the user can correct the entries.
			return;
		}
		if (action.equals("agr")) {
			addRow(texts);
		} else {
			MessageBox confirm = new MessageBox(shell, SWT.ICON_QUESTION | SWT.YES | SWT.NO);
			confirm.setText("Modificar");
			confirm.setMessage("\u00bfEst\u00e1 seguro de Modificar el " + rowName + "?");
			// Answering No keeps the dialog open with the edits intact.
			if (confirm.open() != SWT.YES) {
				return;
			}
			// Overwrites every column from index 0, including the unchanged container number.
			selectedRow.setText(texts);
		}
		// Reached only after a row was added or overwritten.
		shell.close();
	}

	private void addRow(String[] texts) {
		TableItem row = new TableItem(table, SWT.NONE);
		row.setText(texts);
		// Only column 0 gets the container colour and font.
		row.setBackground(0, rowBackground);
		row.setFont(0, font);
		group.setVisible(true);
	}

	private void deleteCheckedRows() {
		int checked = 0;
		// Backwards, because disposing a row shifts the rows after it.
		for (int i = table.getItemCount() - 1; i >= 0; i--) {
			TableItem row = table.getItem(i);
			if (row.getChecked()) {
				checked++;
				MessageBox confirm = new MessageBox(parent.getShell(), SWT.ICON_QUESTION | SWT.YES | SWT.NO);
				confirm.setText("Eliminar");
				// numberColumn picks the identifying text. For Sellos (1) it is the seal number;
				// for CntIMO (2) the IMO number.
				confirm.setMessage("\u00bfEst\u00e1 seguro de Eliminar el " + rowName + " (N\u00famero: " + row.getText(numberColumn) + ")?");
				if (confirm.open() == SWT.YES) {
					row.dispose();
				}
			}
		}
		// Warns only when nothing was checked, even if every confirmation was answered No.
		if (checked == 0) {
			MessageBox warning = new MessageBox(parent.getShell(), SWT.ICON_WARNING | SWT.YES);
			warning.setText("Eliminar");
			warning.setMessage("Debe seleccionar un " + rowName);
			warning.open();
		}
	}

	/**
	 * Loads the items of the title list of one contenedor. A container shared by several items
	 * appears once per item in the document, so its rows are loaded only the first time.
	 */
	public void loadFromContainer(ContainerItem contenedor, String containerNumber) {
		// Example: a container listed under two items reaches here twice. The second call finds
		// its rows already present and adds nothing.
		if (!rowsOf(containerNumber).isEmpty()) {
			return;
		}
		// title doubles as the element name of the nested list, so "Sellos" reads the Sellos
		// element of the contenedor.
		if (contenedor.existContainer(title)) {
			Enumeration<ContainerItem> items = contenedor.getContainer(title).getItems();
			while (items.hasMoreElements()) {
				Properties properties = items.nextElement().getAttributes();
				String[] texts = new String[attributes.size() + 1];
				texts[0] = containerNumber;
				for (int i = 0; i < attributes.size(); i++) {
					// A missing attribute becomes "", so every row has one text per column.
					texts[i + 1] = properties.getProperty(attributes.get(i), "");
				}
				addRow(texts);
			}
		}
	}

	protected List<TableItem> rowsOf(String containerNumber) {
		List<TableItem> rows = new ArrayList<TableItem>();
		for (TableItem row : table.getItems()) {
			// An exact text match on column 0. containerNumber must be non-null because equals is
			// called on it.
			if (containerNumber.equals(row.getText(0))) {
				rows.add(row);
			}
		}
		return rows;
	}
}
