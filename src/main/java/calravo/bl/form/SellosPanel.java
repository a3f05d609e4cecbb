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
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

import calravo.form.widgets.CalravoUtils;
import calravo.form.widgets.LabeledText;
import calravo.form.widgets.SelloTypePanel;

/**
 * Seals of the containers (Sellos), inside the Contenedores group. Column 0 holds the container
 * number (column 1 of the container table), so every item sharing a container shares its rows.
 */
public class SellosPanel {

	private Composite parent;
	private Group group;
	private Table sellosTable;
	private LabeledText containerNumberField;
	private LabeledText numeroField;
	private LabeledText codigoField;
	private Label codigoLabel;
	private LabeledText emisorField;
	private TableItem selectedRow;
	private Image icon;
	private Font font;
	private Color rowBackground;
	private Font smallFont;

	public SellosPanel(Composite parent, Image icon, Font font, Color itemColor, Color containerColor) {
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
		return sellosTable;
	}

	private void buildLayout() {
		// Hidden until a row is added or loaded, as the Items IMO group.
		group = new Group(parent, SWT.NONE);
		group.setText("Sellos");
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

		sellosTable = new Table(group, SWT.BORDER | SWT.CHECK);
		sellosTable.setBounds(10, 40, 360, 70);
		sellosTable.setHeaderVisible(true);
		sellosTable.setLinesVisible(true);
		sellosTable.setFont(smallFont);
		TableColumn containerColumn = new TableColumn(sellosTable, SWT.LEFT);
		containerColumn.setText("C");
		containerColumn.setWidth(35);
		TableColumn numeroColumn = new TableColumn(sellosTable, SWT.LEFT);
		numeroColumn.setText("N\u00famero");
		numeroColumn.setWidth(120);
		TableColumn codigoColumn = new TableColumn(sellosTable, SWT.LEFT);
		codigoColumn.setText("C\u00f3digo");
		codigoColumn.setWidth(70);
		TableColumn emisorColumn = new TableColumn(sellosTable, SWT.LEFT);
		emisorColumn.setText("Emisor");
		emisorColumn.setWidth(110);
	}

	/**
	 * "agr" adds a row for containerNumber; any other action modifies the single checked row.
	 */
	public void openDialog(String containerNumber, final String action) {
		final Shell shell = new Shell(parent.getDisplay(), SWT.APPLICATION_MODAL | SWT.CLOSE);
		shell.setSize(320, 205);
		CalravoUtils.centerShell(shell);
		shell.setImage(icon);

		Button acceptButton = new Button(shell, SWT.NONE);
		acceptButton.setSize(80, 25);
		acceptButton.setLocation(77, 140);
		acceptButton.setText("Aceptar");
		acceptButton.setFont(smallFont);
		acceptButton.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event event) {
				saveRow(shell, action);
			}
		});

		Button cancelButton = new Button(shell, SWT.NONE);
		cancelButton.setSize(80, 25);
		cancelButton.setLocation(163, 140);
		cancelButton.setText("Cancelar");
		cancelButton.setFont(smallFont);
		cancelButton.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event event) {
				shell.close();
			}
		});

		if (action.equals("agr")) {
			shell.setText("Agregar Sello");
			createInputFields(shell, containerNumber);
			shell.open();
			return;
		}
		shell.setText("Modificar Sello");
		int checked = 0;
		for (int i = 0; i < sellosTable.getItemCount(); i++) {
			if (sellosTable.getItem(i).getChecked()) {
				checked++;
				selectedRow = sellosTable.getItem(i);
			}
		}
		if (checked == 1) {
			createInputFields(shell, selectedRow.getText(0));
			numeroField.setText(selectedRow.getText(1));
			codigoField.setText(selectedRow.getText(2));
			emisorField.setText(selectedRow.getText(3));
			shell.open();
		} else {
			MessageBox warning = new MessageBox(shell, SWT.ICON_WARNING | SWT.YES);
			warning.setText("Sellos");
			warning.setMessage(checked == 0 ? "Debe seleccionar un Sello" : "Debe seleccionar s\u00f3lo un Sello");
			warning.open();
			shell.dispose();
		}
	}

	private void createInputFields(final Composite shell, String containerNumber) {
		containerNumberField = new LabeledText(shell);
		containerNumberField.layout(10, 20, 80, 210);
		containerNumberField.setLabelText("N\u00b0 Cont.");
		containerNumberField.setText(containerNumber);
		containerNumberField.setEditable(false);

		numeroField = new LabeledText(shell);
		numeroField.layout(10, 45, 80, 210);
		numeroField.setLabelText("N\u00famero");
		numeroField.getTextField().setTextLimit(35);

		// The code is picked from tipo-sello.properties, as ItemsPanel picks a tipo bulto.
		codigoField = new LabeledText(shell);
		codigoField.layout(10, 70, 80, 40);
		codigoField.setLabelText("C\u00f3digo");
		codigoField.getTextField().setTextLimit(10);

		Button searchButton = new Button(shell, SWT.NONE);
		searchButton.setSize(40, 20);
		searchButton.setLocation(133, 67);
		searchButton.setText("Buscar");
		searchButton.setFont(smallFont);
		searchButton.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event event) {
				if (!codigoField.getText().trim().equals(""))
					openTipoSelloDialog(shell, CalravoUtils.findPropertyIndex(codigoField.getText(), "tipo-sello.properties", "#"));
				else
					openTipoSelloDialog(shell, 0);
			}
		});

		codigoLabel = new Label(shell, SWT.NONE);
		codigoLabel.setBounds(180, 70, 130, 20);
		codigoLabel.setFont(smallFont);

		emisorField = new LabeledText(shell);
		emisorField.layout(10, 95, 80, 210);
		emisorField.setLabelText("Emisor");
		emisorField.getTextField().setTextLimit(255);
	}

	private void openTipoSelloDialog(Composite dialogParent, int index) {
		final Shell shell = new Shell(dialogParent.getDisplay(), SWT.APPLICATION_MODAL | SWT.CLOSE);
		shell.setSize(250, 155);
		shell.setText("Tipo de Sello");
		CalravoUtils.centerShell(shell);
		shell.setImage(icon);
		final SelloTypePanel selloPanel = new SelloTypePanel(shell);
		selloPanel.selectIndex(index);
		Button accept = new Button(shell, SWT.NONE);
		accept.setSize(80, 25);
		accept.setLocation(40, 90);
		accept.setText("Aceptar");
		accept.setFont(smallFont);
		accept.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event event) {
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

	private void saveRow(Shell shell, String action) {
		if (numeroField.getText().trim().equals("")) {
			MessageBox error = new MessageBox(shell, SWT.ICON_WARNING | SWT.YES);
			error.setText("Sellos");
			error.setMessage("- Debe ingresar N\u00famero \n");
			error.open();
			return;
		}
		if (action.equals("agr")) {
			addRow(containerNumberField.getText(), numeroField.getText(), codigoField.getText(), emisorField.getText());
		} else {
			MessageBox confirm = new MessageBox(shell, SWT.ICON_QUESTION | SWT.YES | SWT.NO);
			confirm.setText("Modificar");
			confirm.setMessage("\u00bfEst\u00e1 seguro de Modificar el Sello?");
			if (confirm.open() != SWT.YES) {
				return;
			}
			selectedRow.setText(1, numeroField.getText());
			selectedRow.setText(2, codigoField.getText());
			selectedRow.setText(3, emisorField.getText());
		}
		shell.close();
	}

	private void addRow(String containerNumber, String numero, String codigo, String emisor) {
		TableItem row = new TableItem(sellosTable, SWT.NONE);
		row.setText(0, containerNumber);
		row.setText(1, numero);
		row.setText(2, codigo);
		row.setText(3, emisor);
		row.setBackground(0, rowBackground);
		row.setFont(0, font);
		group.setVisible(true);
	}

	private void deleteCheckedRows() {
		int checked = 0;
		// Backwards, because disposing a row shifts the rows after it.
		for (int i = sellosTable.getItemCount() - 1; i >= 0; i--) {
			TableItem row = sellosTable.getItem(i);
			if (row.getChecked()) {
				checked++;
				MessageBox confirm = new MessageBox(parent.getShell(), SWT.ICON_QUESTION | SWT.YES | SWT.NO);
				confirm.setText("Eliminar");
				confirm.setMessage("\u00bfEst\u00e1 seguro de Eliminar el Sello (N\u00famero: " + row.getText(1) + ")?");
				if (confirm.open() == SWT.YES) {
					row.dispose();
				}
			}
		}
		if (checked == 0) {
			MessageBox warning = new MessageBox(parent.getShell(), SWT.ICON_WARNING | SWT.YES);
			warning.setText("Eliminar");
			warning.setMessage("Debe seleccionar un Sello");
			warning.open();
		}
	}

	/**
	 * Loads the Sellos items of one contenedor. A container shared by several items appears once
	 * per item in the document, so its rows are loaded only the first time.
	 */
	public void loadFromContainer(ContainerItem contenedor, String containerNumber) {
		for (int i = 0; i < sellosTable.getItemCount(); i++) {
			if (sellosTable.getItem(i).getText(0).equals(containerNumber)) {
				return;
			}
		}
		if (contenedor.existContainer("Sellos")) {
			Enumeration<ContainerItem> items = contenedor.getContainer("Sellos").getItems();
			while (items.hasMoreElements()) {
				Properties properties = items.nextElement().getAttributes();
				addRow(containerNumber, properties.getProperty("numero", ""), properties.getProperty("codigo", ""), properties.getProperty("emisor", ""));
			}
		}
	}

	/**
	 * Returns the Sellos of one container, or null when it has none. Blank code or emisor are
	 * left unset.
	 */
	public ContenedorType.SellosType buildSellosType(String containerNumber) {
		bl.schema.ObjectFactory factory = new bl.schema.ObjectFactory();
		try {
			ContenedorType.SellosType sellos = factory.createDocumentoTypeItemsTypeItemTypeContenedoresTypeContenedorTypeSellosType();
			for (int i = 0; i < sellosTable.getItemCount(); i++) {
				TableItem row = sellosTable.getItem(i);
				if (containerNumber.equals(row.getText(0))) {
					ContenedorType.SellosType.SelloType sello = factory.createDocumentoTypeItemsTypeItemTypeContenedoresTypeContenedorTypeSellosTypeSelloType();
					sello.setNumero(row.getText(1).trim());
					if (!row.getText(2).trim().equals("")) {
						sello.setCodigo(row.getText(2).trim());
					}
					if (!row.getText(3).trim().equals("")) {
						sello.setEmisor(row.getText(3).trim());
					}
					sellos.getSello().add(sello);
				}
			}
			if (sellos.getSello().size() > 0) {
				return sellos;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
