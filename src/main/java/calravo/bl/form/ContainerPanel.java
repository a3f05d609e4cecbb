/*
 * Shows the container rows of a document's items in a checkable eleven-column table and lets the
 * user add, modify and delete them through a modal dialog, while two sub-panels (CntIMO and
 * Sellos) hold rows keyed by the same container number. Rows come from the document wrapper at
 * construction in modes 2, 4, 5 and 7, or from the add dialog opened through openAddDialog. Each
 * distinct container key gets one container number, and every item row with that key reuses it.
 * The dialog's input widgets live in instance fields that showContainerDialog replaces on each
 * call, so validation and row-writing methods read whichever dialog was built last. Deleting
 * closes the gap a vanished container number leaves, and buildContenedoresType turns one item's
 * rows back into schema objects, recording validation results in two static flags shared by every
 * instance.
 */
package calravo.bl.form;

import ProcesadorDocumentos.XMLHelpers.ContainerItem;
import ProcesadorDocumentos.XMLHelpers.documentWrapper;

import bl.schema.Documento;
import bl.schema.DocumentoType.ItemsType.ItemType.ContenedoresType;
import bl.schema.DocumentoType.ItemsType.ItemType.ContenedoresType.ContenedorType;
import bl.schema.ObjectFactory;

import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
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

import calravo.form.widgets.LabeledCombo;
import calravo.form.widgets.LabeledText;
import calravo.form.widgets.CalravoUtils;

public class ContainerPanel {

	private Composite parent;
	private Documento documento;
	/**
	 * Mode code from the caller. Only 2, 4, 5 and 7 make createControls load rows from the
	 * document and show the group straight away.
	 */
	private int mode;
	/**
	 * Read only by loadContainersFromDocument, during construction.
	 */
	private documentWrapper wrapper;
	
	private Group containerGroup;	
	private Image image;
	private Font font;
	private Color stripeColorA;
	private Color stripeColorB;
	/**
	 * Columns by index: 0 item number, 1 container number, 2 Sigla, 3 Número, 4 Dígito, 5 Tipo
	 * Cont., 6 Cont. S.O., 7 Peso, 8 operator id, 9 operator name, 10 Status. Every method here
	 * addresses cells by these indexes.
	 */
	private Table itemTable;
	
	private Group actionGroup;
	
	/**
	 * Dialog widgets. Each showContainerDialog call recreates them, and they stay null until the
	 * first dialog is built. The methods that read them are reached only from the dialog's own
	 * handlers, or right after the dialog is built.
	 */
	private LabeledText itemNumberField;
	private LabeledText containerNumberField;
	private LabeledText siglaField;
	private LabeledText numeroField;
	private LabeledText digitoField;
	private LabeledText tipoCntField;
	private LabeledText cntSoField;
	private LabeledText pesoField;
	private LabeledText operatorIdField;
	private LabeledText operatorNameField;
	private LabeledCombo statusField;
	/**
	 * True only while loadDialogFields copies a row into the dialog. During that time the Peso
	 * verify listener accepts any text.
	 */
	private boolean loadingItem = false;
	private TableColumn statusColumn;
	/**
	 * Kept as a field so loadDialogFields can tick it when it loads a shipper-owner row.
	 */
	private Button shipperOwnerCheck;
	
	/**
	 * Public sub-panels. Their tables hold the container number in column 0, which
	 * removeFromSubPanels and renumberAfterRemove match and rewrite.
	 */
	public CntImoPanel cntImoPanel;
	public SellosPanel sellosPanel;

	/**
	 * Static, so every ContainerPanel shares them. Only buildContenedoresType writes them, and
	 * only while it scans table rows; callers read them through isPesoValid and isOperadorIdValid.
	 */
	private static boolean pesoValid = true;
	private static boolean operatorIdValid = true;
	
	/**
	 * Owned by this panel: created in the constructor and disposed with containerGroup. The font,
	 * image and colors passed in are only used here and are never disposed.
	 */
	private Font smallFont;
	
	/**
	 * Stores the shared resources and builds every widget before returning. In loading modes the
	 * table is therefore already filled when the caller gets the panel.
	 */
	public ContainerPanel(Composite parentComposite, int modeCode, documentWrapper xmlWrapper, Image calravoImage, Font fontTahoma, Color colorA, Color colorB) {
		this.parent = parentComposite;
		this.mode = modeCode;
		this.wrapper = xmlWrapper;
		this.image = calravoImage;
		this.font = fontTahoma;
		this.stripeColorA = colorA;
		this.stripeColorB = colorB;
		this.smallFont = new Font(parentComposite.getDisplay(), "Tahoma", 8, SWT.NORMAL);
		
		createControls();
		
	}
	
	/**
	 * Positions only the outer group. Every child uses fixed coordinates inside it, so a smaller
	 * size clips them rather than reflowing them.
	 */
	public void setPanelBounds(int x, int y, int width, int height) {
		this.containerGroup.setBounds(new Rectangle(x, y, width, height));
		
	}
	
	public Table getItemTable() {
		return itemTable;
	}
	
	private void createControls() {

		containerGroup = new Group(parent, SWT.NONE);
		containerGroup.setText("Contenedores");
		containerGroup.setFont(font);
		// Starts hidden. It is shown when rows are loaded from the document or the first add
		// succeeds.
		containerGroup.setVisible(false);
		// Ties the lifetime of smallFont to the group, so disposing the parent releases the font.
		containerGroup.addListener(SWT.Dispose, new Listener() {
			public void handleEvent(Event arg0) {
				smallFont.dispose();
			}
		});
		
		Link modifyLink = new Link(containerGroup, SWT.NONE);
		modifyLink.setSize(50, 20);
		modifyLink.setLocation(10, 20);
		modifyLink.setText("<a>Modificar</a>");
		modifyLink.setFont(smallFont);
		modifyLink.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event arg0) {
				// Collects every checked row. All of them must share one container key: iterator
				// counts the matches and becomes -1 at the first mismatch.
				Vector<String> itemNumberVector = new Vector<String>();
				Vector<String> containerNumberVector = new Vector<String>();
				TableItem item = null;
				int iterator = 0;
				// "vacio" marks that no key has been seen yet, so the first checked row never
				// counts as a mismatch.
				String contNumber_comparar = "vacio";
				String containerNumber = "";
				for (int i = 0; i < itemTable.getItemCount(); i++) {
					TableItem rowItem = itemTable.getItem(i);
					if (rowItem.getChecked()) {
						item = rowItem;
						containerNumber = item.getText(1);
						String contNumber_actual = new String();
						// The key is Sigla+Número+Dígito when all three are filled, otherwise
						// Cont. S.O.+Peso+operator name when those are filled, otherwise empty.
						// Two rows holding ABCD/123456/7 both give "ABCD1234567" and pass. A
						// shipper-owner row checked beside them gives a different key and sets
						// iterator to -1.
						if ( (!item.getText(2).equals("")) && (!item.getText(3).equals("")) && (!item.getText(4).equals("")) ) {
							contNumber_actual = item.getText(2) + item.getText(3) + item.getText(4);
						}
						else if ( (!item.getText(6).equals("")) && (!item.getText(7).equals("")) && (!item.getText(9).equals("")) ) {
							contNumber_actual = item.getText(6) + item.getText(7) + item.getText(9);
						}
						if (!contNumber_actual.equals(contNumber_comparar) && !contNumber_comparar.equals("vacio")) {
							iterator = -1;
							break;
						}
						contNumber_comparar = contNumber_actual;
						itemNumberVector.add(item.getText(0));
						containerNumberVector.add(item.getText(1));
						iterator++;
					}
				}
				// The dialog must be built before loadDialogFields can fill its fields, so this
				// order matters. The fields are filled from the last checked row. The warning
				// names that row's container number, and its only button lets the flow continue.
				if (item != null && !itemNumberVector.equals("") && iterator >= 1) {
					MessageBox mb = new MessageBox(parent.getShell(), SWT.YES | SWT.ICON_WARNING);
					mb.setText("Contenedores");
					mb.setMessage("Con esta opción se Modificarán todos los Contenedores " + containerNumber + " (C = " + containerNumber + ")");
					mb.open();
					showContainerDialog(itemNumberVector, containerNumberVector, "M");
					loadDialogFields(item);
				}
				else if (iterator == 0) {
					MessageBox mb = new MessageBox(parent.getShell(), SWT.YES | SWT.ICON_WARNING);
					mb.setText("Contenedores");
					mb.setMessage("Debe seleccionar, al menos, un contenedor");
					mb.open();
				}
				else if (iterator == -1) {
					MessageBox mb = new MessageBox(parent.getShell(), SWT.YES | SWT.ICON_WARNING);
					mb.setText("Contenedores");
					mb.setMessage("Los Contenedores seleccionados deben ser iguales");
					mb.open();
				}
			}
		});		
		
		Link deleteLink = new Link(containerGroup, SWT.NONE);
		deleteLink.setSize(50, 20);
		deleteLink.setLocation(60, 20);
		deleteLink.setText("<a>Eliminar</a>");
		deleteLink.setFont(smallFont);
		deleteLink.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event arg0) {
				// Each checked row is confirmed and removed separately, and renumbering follows.
				deleteCheckedContainers();
			}
		});
		
		// Holds the two add links at the top right of the group.
		actionGroup = new Group(containerGroup, SWT.NONE);
		actionGroup.setBounds(585, 10, 195, 30);
		
		cntImoPanel = new CntImoPanel(containerGroup, image, font, stripeColorA, stripeColorB);
		// The sub-panels sit below the table, CntIMO on the left and Sellos on the right.
		cntImoPanel.setPanelBounds(10, 160, 380, 120);
		
		Link addCntImoLink = new Link(actionGroup, 0);
		addCntImoLink.setSize(90, 15);
		addCntImoLink.setLocation(5, 10);
		addCntImoLink.setText("<a>+ Agregar CntIMO</a>");
		addCntImoLink.setFont(smallFont);
		// Type 13 is SWT.Selection. Exactly one row must be checked, and that row's container
		// number (column 1) is what the CntIMO dialog attaches to.
		addCntImoLink.addListener(13, new Listener() {
			public void handleEvent(Event arg0) {
				int deleteCounter = 0;
				for (int i = 0; i < itemTable.getItemCount(); i++) {
					TableItem item = itemTable.getItem(i);
					if (item.getChecked()) {
						deleteCounter++;
					}
				}
				if (deleteCounter == 0) {
					MessageBox mb = new MessageBox(parent.getShell(), SWT.YES | SWT.ICON_WARNING);
					mb.setText("Contenedores");
					mb.setMessage("Debe seleccionar un Contenedor");
					mb.open();
				}
				else if (deleteCounter > 1) {
					MessageBox mb = new MessageBox(parent.getShell(), SWT.YES | SWT.ICON_WARNING);
					mb.setText("Contenedores");
					mb.setMessage("Debe seleccionar sólo un Contenedor");
					mb.open();
				}
				else {
					for (int i = 0; i < itemTable.getItemCount(); i++) {
						TableItem item = itemTable.getItem(i);
						if (item.getChecked()) {
							itemTable.deselectAll();
							cntImoPanel.openDialog(item.getText(1), "agr");
						}
					}
				}
			}
		});
		
		sellosPanel = new SellosPanel(containerGroup, image, font, stripeColorA, stripeColorB);
		sellosPanel.setPanelBounds(400, 160, 380, 120);

		Link addSelloLink = new Link(actionGroup, 0);
		addSelloLink.setSize(75, 15);
		addSelloLink.setLocation(115, 10);
		addSelloLink.setText("<a>+ Agregar Sello</a>");
		addSelloLink.setFont(smallFont);
		// Same rule as the CntIMO link: exactly one checked row, whose container number goes to
		// the Sellos dialog.
		addSelloLink.addListener(13, new Listener() {
			public void handleEvent(Event arg0) {
				int deleteCounter = 0;
				for (int i = 0; i < itemTable.getItemCount(); i++) {
					TableItem item = itemTable.getItem(i);
					if (item.getChecked()) {
						deleteCounter++;
					}
				}
				if (deleteCounter == 0) {
					MessageBox mb = new MessageBox(parent.getShell(), SWT.YES | SWT.ICON_WARNING);
					mb.setText("Contenedores");
					mb.setMessage("Debe seleccionar un Contenedor");
					mb.open();
				}
				else if (deleteCounter > 1) {
					MessageBox mb = new MessageBox(parent.getShell(), SWT.YES | SWT.ICON_WARNING);
					mb.setText("Contenedores");
					mb.setMessage("Debe seleccionar sólo un Contenedor");
					mb.open();
				}
				else {
					for (int i = 0; i < itemTable.getItemCount(); i++) {
						TableItem item = itemTable.getItem(i);
						if (item.getChecked()) {
							itemTable.deselectAll();
							itemTable.setSelection(0);
							sellosPanel.openDialog(item.getText(1), "agr");
						}
					}
				}
			}
		});

		// SWT.CHECK gives each row the checkbox that the modify, delete and add links read. The
		// links use the checks, not the highlighted selection.
		itemTable = new Table(containerGroup, SWT.CHECK | SWT.BORDER);
		itemTable.setBounds(10, 40, 770, 113);
		itemTable.setHeaderVisible(true);
		itemTable.setLinesVisible(true);
		itemTable.setFont(smallFont);
		
		TableColumn colItem = new TableColumn(itemTable, SWT.LEFT);
		colItem.setText("I");
		colItem.setWidth(45);
		
		TableColumn colContainer = new TableColumn(itemTable, SWT.LEFT);
		colContainer.setText("C");
		colContainer.setWidth(35);
		
		TableColumn colSigla = new TableColumn(itemTable, SWT.LEFT);
		colSigla.setText("Sigla");
		colSigla.setWidth(74);
		
		TableColumn colNumero = new TableColumn(itemTable, SWT.LEFT);
		colNumero.setText("Número");
		colNumero.setWidth(74);
		
		TableColumn colDigito = new TableColumn(itemTable, SWT.LEFT);
		colDigito.setText("Dígito");
		colDigito.setWidth(74);
		
		TableColumn colTipoCnt = new TableColumn(itemTable, SWT.LEFT);
		colTipoCnt.setText("Tipo Cont.");
		colTipoCnt.setWidth(74);
		
		TableColumn colCntSo = new TableColumn(itemTable, SWT.LEFT);
		colCntSo.setText("Cont. S.O.");
		colCntSo.setWidth(74);
		
		TableColumn colPeso = new TableColumn(itemTable, SWT.LEFT);
		colPeso.setText("Peso");
		colPeso.setWidth(74);
		
		TableColumn colOperatorId = new TableColumn(itemTable, SWT.LEFT);
		colOperatorId.setText("Id. Oper.");
		colOperatorId.setWidth(76);

		TableColumn colOperatorName = new TableColumn(itemTable, SWT.LEFT);
		colOperatorName.setText("Nm. Oper.");
		colOperatorName.setWidth(76);

		// Kept as a field because its width switches between 90 and 72 as the row count changes.
		statusColumn = new TableColumn(itemTable, SWT.LEFT);
		statusColumn.setText("Status");
		statusColumn.setWidth(90);
		
		// Other modes leave the table empty and the group hidden until rows are added through
		// openAddDialog.
		if (mode == 2 || mode == 4 || mode == 5 || mode == 7) { 
			loadContainersFromDocument();
			containerGroup.setVisible(true);
		}
		
	}
	
	/**
	 * Entry point for adding. No container numbers are passed because addContainersFromTokens
	 * assigns them.
	 */
	public void openAddDialog(Vector itemNumberVector) {
		showContainerDialog(itemNumberVector, null, "A");
	}
	
	/**
	 * Adds one row per item number in the dialog, all sharing one container number, then rebuilds
	 * the table from sorted data.
	 */
	private void addContainersFromTokens() {
		// N° Item holds either one item number or several, each followed by ';'. StringTokenizer
		// skips the empty piece after the last ';', so "3;5;" yields rows for items 3 and 5.
		StringTokenizer tokenizer = new StringTokenizer(itemNumberField.getValue(), ";");
		int containerNumber = 1;
		int coincidences = 0;
		//reutilizar el número de un contenedor idéntico ya ingresado
		for (int i = 0; i < itemTable.getItemCount(); i++) {
			TableItem item = itemTable.getItem(i);
			if ( (!siglaField.getValue().equals("")) && (!numeroField.getValue().equals("")) && (!digitoField.getValue().equals("")) ) {
				if ( (!item.getText(2).equals("")) && (!item.getText(3).equals("")) && (!item.getText(4).equals("")) ) {
					String xmlString = item.getText(2) + item.getText(3) + item.getText(4);
					String formString = siglaField.getValue() + numeroField.getValue() + digitoField.getValue();
					if (xmlString.equals(formString)) {
						containerNumber = Integer.parseInt(item.getText(1));
						coincidences++;
						break;
					}
				}
			}
			else if ( (!cntSoField.getValue().equals("")) && (!pesoField.getValue().equals("")) && (!operatorNameField.getValue().equals("")) ) {
				if ( (!item.getText(6).equals("")) && (!item.getText(7).equals("")) && (!item.getText(9).equals("")) ) {
					String xmlString = item.getText(6) + item.getText(7) + item.getText(9);
					String formString = cntSoField.getValue() + pesoField.getValue() + operatorNameField.getValue();
					if (xmlString.equals(formString)) {
						containerNumber = Integer.parseInt(item.getText(1));
						coincidences++;
						break;
					}
				}
			}
		}
		// With no match, the new number is CalravoUtils.maxColumnValue over column 1 plus one. If
		// that returns 3, the new rows get 4; an empty table starts at 1.
		if (coincidences == 0) {
			if (itemTable.getItemCount() > 0) {
				containerNumber = CalravoUtils.maxColumnValue(itemTable.getItems(), 1) + 1;
			}
			else {
				containerNumber = 1;
			}
		}
		while (tokenizer.hasMoreTokens()) {
			String token = tokenizer.nextToken();
			TableItem item = new TableItem(itemTable, SWT.NONE);
			item.setText(0, token);
			item.setText(1, String.valueOf(containerNumber));
			// Columns 0 and 1 are set just above; writeItemFields fills 2 to 10 from the dialog.
			writeItemFields(item);
		}
		// All 11 columns are collected through CalravoUtils.sortAndCollectRows with arguments 0
		// and 1. The table is then emptied and rebuilt in the returned order, which also gives the
		// new rows the stripe colors and font on columns 0 and 1.
		Vector<Vector> vector = CalravoUtils.sortAndCollectRows(itemTable.getItems(), 11, 0, 1);
		//eliminar items ya cargados
		CalravoUtils.disposeAllItems(itemTable);
		//crear nuevos items con datos ordenados
		for (int i = 0; i < vector.size(); i++) {
			TableItem item = new TableItem(itemTable, SWT.NONE);
			item.setBackground(0, stripeColorA);
			item.setBackground(1, stripeColorB);
			item.setFont(0, font);
			item.setFont(1, font);
			Vector rowVector = vector.get(i);
			for (int j = 0; j < rowVector.size(); j++) {
				item.setText(j, (String)rowVector.get(j));
			}
		}
		// Needed for the first add in modes that do not load from the document.
		containerGroup.setVisible(true);
		// Six or more rows narrow Status to 72, otherwise it is 90. Deletes and document loads use
		// the same threshold.
		if (itemTable.getItemCount() > 5) {
			statusColumn.setWidth(72);
		} 
		else {
			statusColumn.setWidth(90);
		}
	}
	
	/**
	 * Writes the dialog values into each checked row and into each row whose container number
	 * equals the first entry of N° Cont. Unchecked rows of the same container therefore change
	 * too: "2;2;" gives "2", and every row of container 2 is rewritten.
	 */
	private void updateCheckedContainers() {
		for (int i = 0; i < itemTable.getItemCount(); i++) {
			TableItem item = itemTable.getItem(i);
			String contenedorFormulario = "";
			if (containerNumberField.getValue().indexOf(";") != -1) {
				contenedorFormulario = containerNumberField.getValue().substring(0, containerNumberField.getValue().indexOf(";"));
			}
			else {
				contenedorFormulario = containerNumberField.getValue();
			}
			if (item.getChecked() || item.getText(1).equals(contenedorFormulario)) {
				writeItemFields(item);
			}
		}
	}
	
	/**
	 * Removes checked rows the user confirms one by one. Afterwards it renumbers once per removed
	 * container number and warns if nothing was checked.
	 */
	private void deleteCheckedContainers() {
		int deleteCounter = 0;
		Vector<String> containerIdVector= new Vector<String>();
		if (itemTable.getItemCount() > 0) {
			// Walks from the last row down, so disposing a row does not shift the indexes still to
			// be visited. Answering No keeps that row.
			for (int i = itemTable.getItemCount() - 1; i >= 0; i--) {
				TableItem item = itemTable.getItem(i);
				if (item.getChecked()) {
					deleteCounter++;
					MessageBox mb = new MessageBox(parent.getShell(), SWT.YES | SWT.NO | SWT.ICON_QUESTION);
					mb.setText("Contenedores");
					mb.setMessage("¿Está seguro de Eliminar la relación [Item:" + item.getText(0) + " / Contenedor:" + item.getText(1) + "]?");
					if (mb.open() == SWT.YES) {
						// Must run before dispose, because removeFromSubPanels counts this row
						// among the users of its container number.
						removeFromSubPanels(item);
						// Recorded instead of renumbered at once, so each renumbering sees the
						// table after all confirmed rows are gone.
						containerIdVector.add(item.getText(1));
						item.dispose();
						if (itemTable.getItemCount() < 6) {
							statusColumn.setWidth(90);
						} 
						else {
							statusColumn.setWidth(72);
						}
					}
				}
			}
		}
		// Renumbering runs only after every confirmed row is gone, once per removed container
		// number, from the highest number to the lowest.
		Collections.sort(containerIdVector, new Comparator<String>() {
			public int compare(String a, String b) {
				return Integer.parseInt(b) - Integer.parseInt(a);
			}
		});
		// Descending order matters. With containers 1,2,3,4 and both 2 and 3 removed, handling 3
		// first turns 4 into 3, and handling 2 then turns it into 2. Ascending, 4 would become 3
		// first and then block the check for 3, leaving 1 and 3.
		for (int i = 0; i < containerIdVector.size(); i++) {
			renumberAfterRemove(containerIdVector.get(i));
		}
		// Only an empty check selection triggers this. Declining every confirmation shows no
		// message.
		if (deleteCounter == 0) {
			MessageBox mb = new MessageBox(parent.getShell(), SWT.YES | SWT.ICON_WARNING);
			mb.setText("Contenedores");
			mb.setMessage("Debe seleccionar un Contenedor");
			mb.open();
		}
	}
	
	/**
	 * Copies every dialog value into columns 2 to 10 of the row, including blanks. Columns 0 and 1
	 * are left for the caller.
	 */
	private void writeItemFields(TableItem item) {
		item.setText(2, siglaField.getValue());
		item.setText(3, numeroField.getValue());
		item.setText(4, digitoField.getValue());
		item.setText(5, tipoCntField.getValue());
		item.setText(6, cntSoField.getValue());
		item.setText(7, pesoField.getValue());
		item.setText(8, operatorIdField.getValue());
		item.setText(9, operatorNameField.getValue());
		item.setText(10, statusField.getValue());
	}
	
	/**
	 * Builds and opens a new modal dialog; modeCode "A" adds, and any other value modifies.
	 * Shell.open returns without waiting for the dialog to close, so a caller can fill its fields
	 * right after this returns.
	 */
	private void showContainerDialog(final Vector itemNumberVector, final Vector containerNumberVector, final String modeCode) {
		
		final Shell dialog = new Shell(parent.getDisplay(), SWT.APPLICATION_MODAL | SWT.CLOSE);
		dialog.setSize(320, 380);
		CalravoUtils.centerShell(dialog);

		dialog.setImage(image);
		
		if (modeCode.equals("A")) {
			dialog.setText("Agregar Contenedor");
		}
		else {
			dialog.setText("Modificar Contenedor");
		}
		
		itemNumberField = new LabeledText(dialog);
		itemNumberField.layout(10, 20, 80, 210);
		itemNumberField.setLabelText("N° Item");
		String itemCard = new String();
		// Several numbers are joined with a ';' after each, one number stands alone, and an empty
		// vector gives empty text. For example ["3","5"] gives "3;5;" and ["3"] gives "3".
		if (itemNumberVector.size() > 1) {
			for (int i = 0; i < itemNumberVector.size(); i++) {
				itemCard = itemCard + itemNumberVector.get(i) + ";";
			}
		}
		else if (itemNumberVector.size() == 1) {
			itemCard = (String)itemNumberVector.get(0);
		}
		itemNumberField.setValue(itemCard);
		itemNumberField.setEditable(false);
		itemNumberField.getTextField().setTextLimit(15);
		
		containerNumberField = new LabeledText(dialog);
		containerNumberField.layout(10, 45, 80, 210);
		containerNumberField.setLabelText("N° Cont.");
		// Hidden when adding. When modifying it holds the same joined form, and
		// updateCheckedContainers reads its first entry.
		if (modeCode.equals("A")) {
			containerNumberField.setVisible(false);
		}
		else {
			containerNumberField.setVisible(true);
			String containerCard = new String();
			if (containerNumberVector.size() > 1) {
				for (int i = 0; i < containerNumberVector.size(); i++) {
					containerCard = containerCard + containerNumberVector.get(i) + ";";
				}
			}
			else if (containerNumberVector.size() == 1) {
				containerCard = (String)containerNumberVector.get(0);
			}
			containerNumberField.setValue(containerCard);
		}
		containerNumberField.setEditable(false);
		containerNumberField.getTextField().setTextLimit(15);
		
		shipperOwnerCheck = new Button(dialog, SWT.CHECK);
		shipperOwnerCheck.setText("SHIPPER OWNER");
		shipperOwnerCheck.setFont(smallFont);
		shipperOwnerCheck.setBounds(10, 70, 100, 20);
		// Ticked, it makes Sigla/Número/Dígito read-only, makes Cont. S.O. editable and presets
		// the operator name. Cleared, it reverses this and blanks the name. These states match the
		// two field shapes validateDialog accepts.
		shipperOwnerCheck.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event arg0) {
				if (shipperOwnerCheck.getSelection()) {
					siglaField.setEditable(false);
					numeroField.setEditable(false);
					digitoField.setEditable(false);
					cntSoField.setEditable(true);
					operatorNameField.setValue("SHIPPER OWNER");
				}
				else {
					siglaField.setEditable(true);
					numeroField.setEditable(true);
					digitoField.setEditable(true);
					cntSoField.setEditable(false);
					operatorNameField.setValue("");
				}
			}
		});
		
		siglaField = new LabeledText(dialog);
		siglaField.layout(10, 95, 80, 210);
		siglaField.setLabelText("Sigla");
		// Limits: Sigla 4, Número 6, Dígito 1 character.
		siglaField.getTextField().setTextLimit(4);
		
		numeroField = new LabeledText(dialog);
		numeroField.layout(10, 120, 80, 160);
		numeroField.setLabelText("Número");
		numeroField.getTextField().setTextLimit(6);

		digitoField = new LabeledText(dialog);
		digitoField.layout(250, 120, 20, 30);
		digitoField.setLabelText("   -");
		digitoField.getTextField().setTextLimit(1);

		tipoCntField = new LabeledText(dialog);
		tipoCntField.layout(10, 145, 80, 210);
		tipoCntField.setLabelText("Tipo Cont.");
		tipoCntField.getTextField().setTextLimit(4);
		
		cntSoField = new LabeledText(dialog);
		cntSoField.layout(10, 170, 80, 210);
		cntSoField.setLabelText("Cont. S.O.");
		cntSoField.getTextField().setTextLimit(255);
		// Read-only until SHIPPER OWNER is ticked or a shipper-owner row is loaded.
		cntSoField.setEditable(false);
		
		pesoField = new LabeledText(dialog);
		pesoField.layout(10, 195, 80, 210);
		pesoField.setLabelText("Peso");
		pesoField.getTextField().setTextLimit(16);
		// Typed input is rejected unless it is a digit, '.' or backspace. While loadingItem is
		// set, anything passes, because values set by loadDialogFields do not arrive as typed
		// digits. The full format is still checked by validateDialog.
		pesoField.getTextField().addVerifyListener(new VerifyListener() {
			@Override
			public void verifyText(VerifyEvent event) {
				event.doit = false;
				if (!loadingItem && event.character != SWT.BS) {
					if (Character.isDigit(event.character)) {
						event.doit = true;
					}
					else if (event.character == '.') { 
						event.doit = true;
					}
				}
				else {
					event.doit = true;
				}
			}
		});
		
		operatorIdField = new LabeledText(dialog);
		operatorIdField.layout(10, 220, 80, 210);
		operatorIdField.setLabelText("Id. Operador");
		operatorIdField.getTextField().setTextLimit(15);
		operatorIdField.getTextField().addFocusListener(new FocusListener() {
			public void focusGained(FocusEvent arg0) {
			}
			// On leaving the field, the operator id is rewritten with CalravoUtils.formatRut.
			public void focusLost(FocusEvent arg0) {
				operatorIdField.getTextField().setText(CalravoUtils.formatRut(operatorIdField.getValue()));
			}
		});
		operatorNameField = new LabeledText(dialog);
		operatorNameField.layout(10, 245, 80, 210);
		operatorNameField.setLabelText("Nm. Operador");
		operatorNameField.getTextField().setTextLimit(255);
		// On a selection event (type 13), the preset "SHIPPER OWNER" is cleared so a real name can
		// be typed. Surrounding spaces are ignored in the comparison.
		operatorNameField.getTextField().addListener(13, new Listener() {
			public void handleEvent(Event arg0) {
				if (operatorNameField.getValue().trim().equals("SHIPPER OWNER")) {
					operatorNameField.setValue("");
				}
			}
		});
		// Choices come from CalravoUtils.readPropertyTokens on status.properties. loadDialogFields
		// maps a row's status back to an index in the same file.
		statusField = new LabeledCombo(dialog, CalravoUtils.readPropertyTokens("status.properties"));
		statusField.layout(10, 270, 80, 210);
		statusField.setLabelText("Status");
		
		Button acceptButton = new Button(dialog, SWT.NONE);
		acceptButton.setSize(80, 25);
		acceptButton.setLocation(77, 315);
		if (modeCode.equals("A")) {
			acceptButton.setText("Aceptar");
		}
		else {
			acceptButton.setText("Modificar");
		}
		acceptButton.setFont(smallFont);
		acceptButton.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event arg0) {
				// Nothing happens until validateDialog passes. Adding then writes the rows and
				// closes the dialog; modifying asks for confirmation first.
				if (validateDialog(dialog, modeCode, itemNumberVector)) {
					if (modeCode.equals("A")) {
						addContainersFromTokens();
						dialog.close();
					}
					else {
						MessageBox mb = new MessageBox(dialog, SWT.YES | SWT.NO | SWT.ICON_QUESTION);
						mb.setText("Contenedores");
						// The wording depends on how many table rows are highlighted, not on how
						// many are checked.
						if (itemTable.getSelection().length > 1) {
							mb.setMessage("¿Está seguro de Modificar los contenedores?");
						}
						else {
							mb.setMessage("¿Está seguro de Modificar el contenedor?");
						}
						// Only Yes writes and closes. No leaves the dialog open with its values.
						if (mb.open() == SWT.YES) {
							updateCheckedContainers();
							dialog.close();
						}
					}
				}
			}
		});

		Button cancelButton = new Button(dialog, SWT.NONE);
		cancelButton.setSize(80, 25);
		cancelButton.setLocation(163, 315);
		cancelButton.setText("Cancelar");
		cancelButton.setFont(smallFont);
		cancelButton.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event arg0) {
				// Closes without touching the table.
				dialog.close();
			}
		});
		
		dialog.open();
		
	}
	
	/**
	 * Copies one row into the open dialog. A row whose Sigla, Número and Dígito are all empty is
	 * treated as shipper owner: the check is ticked and editability is switched. The name preset
	 * here is then overwritten by column 9.
	 */
	private void loadDialogFields(TableItem item) {
		if ( (item.getText(2).equals("")) && (item.getText(3).equals("")) && (item.getText(4).equals("")) ) {
			siglaField.setEditable(false);
			numeroField.setEditable(false);
			digitoField.setEditable(false);
			cntSoField.setEditable(true);
			operatorNameField.setValue("SHIPPER OWNER");
			shipperOwnerCheck.setSelection(true);
		}
		else {
			siglaField.setEditable(true);
			numeroField.setEditable(true);
			digitoField.setEditable(true);
			cntSoField.setEditable(false);
			operatorNameField.setValue("");
		}
		// The flag must be set before Peso receives its value, or the verify listener would reject
		// it.
		loadingItem = true;
		siglaField.setValue(item.getText(2));
		numeroField.setValue(item.getText(3));
		digitoField.setValue(item.getText(4));
		tipoCntField.setValue(item.getText(5));
		cntSoField.setValue(item.getText(6));
		pesoField.setValue(item.getText(7));
		operatorIdField.setValue(item.getText(8));
		operatorNameField.setValue(item.getText(9));
		// The stored status text is mapped to a combo index through
		// CalravoUtils.indexOfPropertyLine on the same properties file.
		statusField.setSelectedIndex(CalravoUtils.indexOfPropertyLine(item.getText(10), "status.properties"));
		loadingItem = false;
	}
	
	/**
	 * Accepts exactly two shapes. Shipper owner: Sigla, Número and Dígito blank, with Cont. S.O.,
	 * Peso and name filled. Regular: all three filled, Cont. S.O. blank, Peso and name filled.
	 * Either shape also needs a blank or valid operator id, a Peso in the accepted format and,
	 * when adding, no duplicate.
	 */
	private boolean validateDialog(Composite ventana, String tipoVentana, Vector itemVector) {
		// Shipper-owner shape. Blank is judged after trim, so spaces alone count as empty.
		if ( (siglaField.getValue().trim().equals("")) && (numeroField.getValue().trim().equals("")) && (digitoField.getValue().trim().equals(""))
				&& (!cntSoField.getValue().trim().equals("")) && (!pesoField.getValue().trim().equals("")) && (!operatorNameField.getValue().trim().equals("")) ) {
			// A blank operator id passes; a non-blank one must satisfy CalravoUtils.isValidRut.
			if (!CalravoUtils.isValidRut(operatorIdField.getValue()) && !operatorIdField.getValue().equals("")) {
				MessageBox mb = new MessageBox(ventana.getShell(), SWT.YES | SWT.ICON_WARNING);
				mb.setText("Contenedores");
				mb.setMessage("El Id. del Operador es inválido");
				mb.open();
				return false;					
			}
			else {
				// CalravoUtils.isValidDecimalFormat is called with 12 and 3, matching the message:
				// at most 12 integer digits and 3 decimals.
				if (CalravoUtils.isValidDecimalFormat(pesoField.getValue(), 12, 3)) {
					// Only adding checks duplicates, comparing item number + Cont. S.O. + Peso +
					// name against each item being added. Modify mode skips this check.
					if (tipoVentana.equals("A")) {
						int duplicateCounter = 0;
						for (int i = 0; i < itemTable.getItemCount(); i++) {
							TableItem item = itemTable.getItem(i);
							if ( (!item.getText(6).equals("")) && (!item.getText(7).equals("")) && (!item.getText(9).equals("")) ) { 
								for (int j = 0; j < itemVector.size(); j++) {
									String itemNumber = (String)itemVector.get(j);
									String xmlString = item.getText(0) + item.getText(6) + item.getText(7) + item.getText(9);
									String formString = itemNumber + cntSoField.getValue() + pesoField.getValue() + operatorNameField.getValue();
									if (xmlString.equals(formString)) {
										duplicateCounter++;
										break;
									}
								}
							}
						}
						if (duplicateCounter == 0) {
							return true;					
						}
						else {
							MessageBox mb = new MessageBox(ventana.getShell(), SWT.YES | SWT.ICON_WARNING);
							mb.setText("Contenedores");
							mb.setMessage("Contenedor duplicado. Debe ingresar relación Item/Contenedor sólo una vez");
							mb.open();
							return false;
						}
					}
					else {
						return true;
					}
				}
				else {
					MessageBox mb = new MessageBox(ventana.getShell(), SWT.YES | SWT.ICON_WARNING);
					mb.setText("Contenedores");
					mb.setMessage("El formato del Peso es inválido. Debe tener, a lo más, 12 dígitos en la parte entera y 3 decimales");
					mb.open();
					return false;
				}
			}
		}
		// Regular shape. Example: an existing row with item 3 and ABCD/123456/7 forms
		// "3ABCD1234567". Adding items 3 and 5 with the same values matches for item 3, so the
		// whole add is rejected.
		if ( (!siglaField.getValue().trim().equals("")) && (!numeroField.getValue().trim().equals("")) && (!digitoField.getValue().trim().equals(""))
				&& (cntSoField.getValue().trim().equals("")) && (!pesoField.getValue().trim().equals("")) && (!operatorNameField.getValue().trim().equals("")) ) {
			if (!CalravoUtils.isValidRut(operatorIdField.getValue()) && !operatorIdField.getValue().equals("")) {
				MessageBox mb = new MessageBox(ventana.getShell(), SWT.YES | SWT.ICON_WARNING);
				mb.setText("Contenedores");
				mb.setMessage("El Id. del Operador es inválido");
				mb.open();
				return false;					
			}
			else {
				if (CalravoUtils.isValidDecimalFormat(pesoField.getValue(), 12, 3)) {
					if (tipoVentana.equals("A")) {
						int duplicateCounter = 0;
						for (int i = 0; i < itemTable.getItemCount(); i++) {
							TableItem item = itemTable.getItem(i);
							if ( (!item.getText(2).equals("")) && (!item.getText(3).equals("")) && (!item.getText(4).equals("")) ) { 
								for (int j = 0; j < itemVector.size(); j++) {
									String itemNumber = (String)itemVector.get(j);
									String xmlString = item.getText(0) + item.getText(2) + item.getText(3) + item.getText(4);
									String formString = itemNumber + siglaField.getValue() + numeroField.getValue() + digitoField.getValue();
									if (xmlString.equals(formString)) {
										duplicateCounter++;
										break;
									}
								}
							}
						}
						if (duplicateCounter == 0) {
							return true;					
						}
						else {
							MessageBox mb = new MessageBox(ventana.getShell(), SWT.YES | SWT.ICON_WARNING);
							mb.setText("Contenedores");
							mb.setMessage("Contenedor duplicado. Debe ingresar relación Item/Contenedor sólo una vez");
							mb.open();
							return false;
						}
					}
					else {
						return true;
					}
				}
				else {
					MessageBox mb = new MessageBox(ventana.getShell(), SWT.YES | SWT.ICON_WARNING);
					mb.setText("Contenedores");
					mb.setMessage("El formato del Peso es inválido. Debe tener, a lo más, 12 dígitos en la parte entera y 3 decimales");
					mb.open();
					return false;
				}
			}
		}
		// Neither shape matched. Missing Peso and missing name get their own messages first.
		if (pesoField.getValue().trim().equals("")) {
			MessageBox mb = new MessageBox(ventana.getShell(), SWT.YES | SWT.ICON_WARNING);
			mb.setText("Contenedores");
			mb.setMessage("Debe ingresar Peso");
			mb.open();
			return false;
		}
		if (operatorNameField.getValue().trim().equals("")) {
			MessageBox mb = new MessageBox(ventana.getShell(), SWT.YES | SWT.ICON_WARNING);
			mb.setText("Contenedores");
			mb.setMessage("Debe ingresar Nombre del Operador");
			mb.open();
			return false;
		}
		// For example, a Sigla without a Dígito, or both Cont. S.O. and Sigla filled, ends here.
		MessageBox mb = new MessageBox(ventana.getShell(), SWT.YES | SWT.ICON_WARNING);
		mb.setText("Contenedores");
		mb.setMessage("Si el Contenedor es Shipper Owner, debe ingresar su nombre (Cont. S.O.). De lo contrario, debe ingresar Sigla, Número y Dígito");
		mb.open();
		return false;
	}
	
	public TableColumn getStatusColumn() {
		return statusColumn;
	}

	/**
	 * Removes the sub-panel rows of this row's container (column 1) when no other row still uses
	 * it. Walks backwards so disposal does not skip rows.
	 */
	private void removeFromSubPanels(TableItem item) {
		int uses = 0;
		for (TableItem row : itemTable.getItems()) if (row.getText(1).equals(item.getText(1))) uses++;
		Table cntImoTable = cntImoPanel.getTable();
		if (uses == 1 && cntImoTable.getItemCount() > 0) {
			for (int j = cntImoTable.getItemCount() - 1; j >= 0; j--) {
				TableItem cntImoItem = cntImoTable.getItem(j);
				if (cntImoItem.getText(0).equals(item.getText(1))) {
					cntImoItem.dispose();
				}
			}
		}
		Table sellosTable = sellosPanel.getTable();
		if (uses == 1 && sellosTable.getItemCount() > 0) {
			for (int j = sellosTable.getItemCount() - 1; j >= 0; j--) {
				TableItem selloItem = sellosTable.getItem(j);
				if (selloItem.getText(0).equals(item.getText(1))) {
					selloItem.dispose();
				}
			}
		}
	}
	
	/**
	 * Once no row uses the given number, every higher container number in this table and in both
	 * sub-tables drops by one. For example, with containers 1, 2 and 3, removing the last row of 2
	 * turns every 3 into 2, CntIMO and Sellos rows included. While rows still use the number,
	 * nothing changes.
	 */
	private void renumberAfterRemove(String containerNumber) {
		int verify = 0;
		for (int j = 0; j < itemTable.getItemCount(); j++) {
			TableItem itemCheck = itemTable.getItem(j); 
			if (itemCheck.getText(1).equals(containerNumber)) {
				verify++;
			}
		}
		if (verify == 0) {
			// CntIMO and Sellos rows are keyed by container number, so they follow the renumbering.
			for (Table subTable : new Table[] { cntImoPanel.getTable(), sellosPanel.getTable() }) {
				for (TableItem row : subTable.getItems()) {
					// Sub-table column 0 must hold integer text. Anything else throws
					// NumberFormatException out of the delete handler.
					if (Integer.parseInt(row.getText(0)) > Integer.parseInt(containerNumber)) {
						row.setText(0, String.valueOf(Integer.parseInt(row.getText(0)) - 1));
					}
				}
			}
			for (int j = 0; j < itemTable.getItemCount(); j++) {
				TableItem itemCheck = itemTable.getItem(j);
				int itemNumber = Integer.parseInt(itemCheck.getText(1));
				if ( (itemNumber > Integer.parseInt(containerNumber)) && (itemNumber != 1) ) {
					itemCheck.setText(1, String.valueOf(itemNumber - 1));							
				}
			}
		}
	}
	
	/**
	 * Reads the Items container of the wrapper. For each item with a Contenedores child, it adds
	 * one row per container, carrying the item's numero-item attribute, and loads the same
	 * container into both sub-panels.
	 */
	private void loadContainersFromDocument() {
		try {
			if (wrapper.existContainer("Items")) {
				Enumeration itemEnum = wrapper.getContainer("Items").getItems();
				while (itemEnum.hasMoreElements()) {
					ContainerItem itemElement = (ContainerItem)itemEnum.nextElement();
					if (itemElement.existContainer("Contenedores")) {
						Properties itemProperties = itemElement.getAttributes();
						String itemNumber = (String)itemProperties.get("numero-item");
						// "1" is used only while the table is still empty. Later containers either
						// reuse a matching row's number or get a new one below.
						String containerNumber = "1";
						Enumeration contenedorEnum = itemElement.getContainer("Contenedores").getItems();
						while (contenedorEnum.hasMoreElements()) {
							ContainerItem containerItem = (ContainerItem)contenedorEnum.nextElement();
							Properties containerProperties = containerItem.getAttributes();
							if (itemTable.getItemCount() > 0) {
								int duplicateCounter = 0;
								// The key is chosen by the attributes present: sigla/numero/digito
								// first, otherwise cnt-so/peso/nombre-operador. It is compared
								// with rows that have the matching cells filled.
								if (containerProperties.containsKey("sigla") && containerProperties.containsKey("numero") && containerProperties.containsKey("digito")) {
									for (int j = 0; j < itemTable.getItemCount(); j++) {
										TableItem item = itemTable.getItem(j); 
										if ( (!item.getText(2).equals("")) && (!item.getText(3).equals("")) && (!item.getText(4).equals("")) ) {
											String formString = item.getText(2) + item.getText(3) + item.getText(4);
											String xmlString = (String)containerProperties.get("sigla") + (String)containerProperties.get("numero") + (String)containerProperties.get("digito");
											if (formString.equals(xmlString)) {
												containerNumber = item.getText(1);
												duplicateCounter++;
												break;
											}
										}
									}
								}
								else if (containerProperties.containsKey("cnt-so") && containerProperties.containsKey("peso") && containerProperties.containsKey("nombre-operador")) {
									for (int j = 0; j < itemTable.getItemCount(); j++) {
										TableItem item = itemTable.getItem(j); 
										if ( (!item.getText(6).equals("")) && (!item.getText(7).equals("")) && (!item.getText(9).equals("")) ) {
											String formString = item.getText(6) + item.getText(7) + item.getText(9);
											String xmlString = (String)containerProperties.get("cnt-so") + (String)containerProperties.get("peso") + (String)containerProperties.get("nombre-operador");
											if (formString.equals(xmlString)) {
												containerNumber = item.getText(1);
												duplicateCounter++;
												break;
											}
										}
									}
								}
								// No match gives CalravoUtils.maxColumnValue over column 1 plus
								// one. A repeated container in another item gets the existing
								// number instead.
								if (duplicateCounter == 0) {
									containerNumber = String.valueOf(CalravoUtils.maxColumnValue(itemTable.getItems(), 1) + 1);  
								}
							}
							TableItem item = new TableItem(itemTable, SWT.NONE);
							item.setText(0, itemNumber);
							item.setText(1, containerNumber);
							// Optional attributes leave their cell empty when absent. Peso below
							// is set without a presence check.
							if (containerProperties.containsKey("sigla")) {
								item.setText(2, (String)containerProperties.get("sigla"));							
							}
							if (containerProperties.containsKey("numero")) {
								item.setText(3, (String)containerProperties.get("numero"));
							}
							if (containerProperties.containsKey("digito")) {
								item.setText(4, (String)containerProperties.get("digito"));
							}
							if (containerProperties.containsKey("tipo-cnt")) {
								item.setText(5, (String)containerProperties.get("tipo-cnt"));
							}
							if (containerProperties.containsKey("cnt-so")) {
								item.setText(6, (String)containerProperties.get("cnt-so"));
							}
							item.setText(7, (String)containerProperties.get("peso"));
							if (containerProperties.containsKey("valor-id-op")) {
								item.setText(8, (String)containerProperties.get("valor-id-op"));
							}
							if (containerProperties.containsKey("nombre-operador")) {
								item.setText(9, (String)containerProperties.get("nombre-operador"));
							}
							if (containerProperties.containsKey("status")) {
								item.setText(10, (String)containerProperties.get("status"));
							}
							// Both sub-panels receive the same number as the row, so the three
							// tables stay keyed alike.
							cntImoPanel.loadFromContainer(containerItem, containerNumber);
							sellosPanel.loadFromContainer(containerItem, containerNumber);
							item.setBackground(0, stripeColorA);
							item.setBackground(1, stripeColorB);
							item.setFont(0, font);
							item.setFont(1, font);
						}
						// Status width follows the row count after each item, using the same
						// six-row threshold as deletes.
						if (itemTable.getItemCount() < 6) {
							statusColumn.setWidth(90);
						} 
						else {
							statusColumn.setWidth(72);
						}
					}
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Result recorded by the last buildContenedoresType scan; the value is shared by all
	 * instances.
	 */
	public static boolean isPesoValid() {
		return pesoValid;
	}
	
	public static boolean isOperadorIdValid() {
		return operatorIdValid;
	}
		
	/**
	 * Builds the Contenedores element for one item number from the rows whose column 0 equals it.
	 * Returns null for an empty table, for an item without rows, or when a row fails validation.
	 */
	public ContenedoresType buildContenedoresType(String itemNumber) {
		ObjectFactory oFactory = new ObjectFactory();
		int counter = 0;
		try {
			if (itemTable.getItemCount() > 0) {
				ContenedoresType contenedoresType = oFactory.createDocumentoTypeItemsTypeItemTypeContenedoresType();
				for (int i = 0; i < itemTable.getItemCount(); i++) {
					TableItem item = itemTable.getItem(i);
					// Reset at every scanned row, so a scan without failures ends with both flags
					// true. A failure breaks out of the loop and leaves its flag false.
					pesoValid = true;
					operatorIdValid = true;
					if (itemNumber.equals(item.getText(0))) {
						ContenedorType contenedorType = oFactory.createDocumentoTypeItemsTypeItemTypeContenedoresTypeContenedorType();
						// Only trimmed, non-empty cells are set, so blank columns are left out of
						// the element.
						if (!item.getText(2).trim().equals("")) {
							contenedorType.setSigla(item.getText(2).trim());
						}
						if (!item.getText(3).trim().equals("")) {
							contenedorType.setNumero(item.getText(3).trim());
						}
						if (!item.getText(4).trim().equals("")) {
							contenedorType.setDigito(item.getText(4).trim());
						}
						if (!item.getText(5).trim().equals("")) {
							contenedorType.setTipoCnt(item.getText(5).trim());
						}
						if (!item.getText(6).trim().equals("")) {
							contenedorType.setCntSo(item.getText(6).trim());
						}
						// Peso is required to pass the same format check as the dialog. On failure
						// the user sees the container and item, and the count makes the method
						// return null.
						if (CalravoUtils.isValidDecimalFormat(item.getText(7), 12, 3)) {
							contenedorType.setPeso(item.getText(7).trim());														
						}
						else {
							MessageBox mb = new MessageBox(parent.getShell(), SWT.YES | SWT.ICON_ERROR);
							mb.setText("Contenedores");
							mb.setMessage("El formato del Peso del Contenedor [" + item.getText(1) + "] - Item [" + item.getText(0) + "] es inválido");
							mb.open();
							pesoValid = false;
							counter++;
							break;
						}
						// The operator id is optional; if present it must satisfy
						// CalravoUtils.isValidRut, or the build stops as with Peso.
						if (!item.getText(8).trim().equals("")) {
							if (CalravoUtils.isValidRut(item.getText(8))) {
								contenedorType.setValorIdOp(item.getText(8).trim());														
							}
							else {
								MessageBox mb = new MessageBox(parent.getShell(), SWT.YES | SWT.ICON_ERROR);
								mb.setText("Contenedores");
								mb.setMessage("El Id. del Operador del Contenedor [" + item.getText(1) + "] - Item [" + item.getText(0) + "] es inválido");
								mb.open();								
								operatorIdValid = false;
								counter++;
								break;
							}
						}
						if (!item.getText(9).trim().equals("")) {
							contenedorType.setNombreOperador(item.getText(9).trim());
						}
						if (!item.getText(10).trim().equals("")) {
							contenedorType.setStatus(item.getText(10).trim());
						}
						// CntIMO and Sellos children are taken from the sub-panels by this row's
						// container number and attached only when the panel returns non-null.
						if (cntImoPanel.buildCntImoType(item.getText(1)) != null) {
							contenedorType.setCntIMO(cntImoPanel.buildCntImoType(item.getText(1).trim()));
						}
						if (sellosPanel.buildSellosType(item.getText(1)) != null) {
							contenedorType.setSellos(sellosPanel.buildSellosType(item.getText(1).trim()));
						}
						contenedoresType.getContenedor().add(contenedorType);
					}
				}
				// The element is returned only when it has at least one container and no row
				// failed. A failure discards rows already built.
				if (contenedoresType.getContenedor().size() > 0 && counter == 0) {
					return contenedoresType;					
				}
				else {
					return null;
				}				
			}
			else {
				return null;
			}
		}
		catch (Exception e) {
			e.printStackTrace();
			MessageBox mb = new MessageBox(parent.getShell(), SWT.YES | SWT.ICON_ERROR);
			mb.setText("Contenedores");
			mb.setMessage("Error en el ingreso de datos");
			mb.open();
			return null;
		}
	}
	
}
