/*
 * Shows a document's items in a checkable SWT table, with links to add, modify or delete rows and
 * to attach containers, vehicles, IMO items and equipment to checked rows through four child
 * panels. A modal dialog edits one row at a time. Its widgets live in instance fields that
 * openItemDialog, loadItemIntoDialog, validateItem and fillRow share, and each change updates the
 * totals row. Column 0 holds the item number that the child panels' rows refer to, so a delete
 * also prunes and renumbers their rows. In modes 2, 4, 5 and 7 the rows are loaded from the XML
 * wrapper at construction, and saveToDocument writes rows and totals into the Documento object.
 */
package calravo.bl.form;

import ProcesadorDocumentos.XMLHelpers.ContainerItem;
import ProcesadorDocumentos.XMLHelpers.documentWrapper;

import bl.schema.Documento;
import bl.schema.DocumentoType;
import bl.schema.ObjectFactory;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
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
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

import calravo.form.widgets.BultoTypePanel;
import calravo.form.widgets.LabeledCombo;
import calravo.form.widgets.LabeledText;
import calravo.form.widgets.LabeledTextField;
import calravo.form.widgets.CalravoUtils;

public class ItemsPanel {
	private Composite parent;
	private Documento documento;
	/**
	 * Checked in buildUi against 2, 4, 5 and 7 to decide whether rows are loaded at startup, and
	 * passed unchanged to every child panel.
	 */
	private int mode;
	/**
	 * Read only by loadItemsFromDocument, for the "Items" container and the total attributes.
	 * Saving goes to documento instead.
	 */
	private documentWrapper document; // XML Document Wrapper
	private Image iconImage;
	private Font itemFont;
	private Group itemsGroup;
	// Colors
	private Color highlightColor;
	/**
	 * Used only by being handed to ContainerPanel. This class never paints with it, but its
	 * dispose listener frees it.
	 */
	private Color infoColor;
	private Color tableBackground;
	/**
	 * Foreground of the total labels. Like the other colors and linkFont, it is created in the
	 * constructor and disposed when itemsGroup is disposed.
	 */
	private Color totalsColor;
	// Items Table
	private Table itemsTable;
	// Total Labels
	private LabeledText totalItems, totalBultos, totalPeso, totalVolumen;
	/**
	 * Read-only unit combos in the totals row. updateTotals and loadItemsFromDocument select them,
	 * and saveToDocument reads their text back.
	 */
	private LabeledCombo unitPesoTotal,unitVolumenTotal;
	// Table Columns
	private TableColumn cargaCntColumn;
	// New Items Dialog
	private LabeledText itemNumero,numeroBultos,tipoBulto,peso,volumen;
	/**
	 * These dialog widgets are replaced each time openItemDialog builds a new dialog. fillRow,
	 * validateItem, loadItemIntoDialog and updateTotals always read whichever dialog was opened
	 * last.
	 */
	private LabeledCombo unitPesoItem,unitVolumenItem,cargaCnt,cargaPeligrosa;
	private LabeledTextField marcas,descripcion;
	private LabeledText observacion;
	/**
	 * Set only for the length of loadItemIntoDialog. While it is true, the numeric verify
	 * listeners on N° Bultos, Peso and Volumen accept any text, so that stored row values can be
	 * written back into the fields.
	 */
	private boolean loading=false;
	private Label tipoBultoLabel;
	private Group buttonsGroup;
	private Group totalsGroup;
	/**
	 * Holds every item number seen by loadItemsFromDocument, each stored with itself as the value.
	 * It is filled but never cleared, and only loading consults it.
	 */
	private Hashtable itemNumbers=new Hashtable();
	// Containers
	private ContainerPanel contenedoresPanel;
	private VehiculosPanel vehiculosPanel;
	private ItemsImoPanel itemsImoPanel;
	private EquiposPanel equiposPanel;
	private Font linkFont;
	
	/**
	 * The three colors and linkFont must exist before buildUi runs, because buildUi hands them to
	 * widgets and child panels. The dispose listener registered there frees them together with
	 * itemsGroup.
	 */
	public ItemsPanel(Composite parent,Documento documento,
			int mode,documentWrapper document,Image icon,Font font) {
		this.parent=parent;
		this.documento=documento;
		this.mode=mode;
		this.document=document;
		this.iconImage=icon;
		this.itemFont=font;
		this.highlightColor = new Color(parent.getDisplay(), 255,204, 102);
		this.infoColor = new Color(parent.getDisplay(), 204,236,255);
		this.tableBackground= new Color(parent.getDisplay(), 255,255,215);
		this.totalsColor = new Color(parent.getDisplay(), 0, 51, 153);
		this.linkFont=new Font(parent.getDisplay(), "Tahoma", 8, SWT.NORMAL);
		buildUi();
	}

	/**
	 * Moves and resizes only the outer group. The table, panels and totals keep the fixed
	 * coordinates set in buildUi relative to that group.
	 */
	public void setBounds(int x,int y, int with, int height) {
		itemsGroup.setBounds(new Rectangle(x,y,with,height));
	}
	
	private void buildUi() {
		itemsGroup = new Group(parent, SWT.NONE);
		itemsGroup.setText("Items");
		// The bold font is created inline and never stored. The dispose listener reaches it again
		// through itemsGroup.getFont() so that it can free it.
		itemsGroup.setFont(new Font(parent.getDisplay(), "Tahoma", 8, SWT.BOLD));
		// SWT does not free Colors or Fonts created with new on its own. Tying their disposal to
		// the group means they live exactly as long as this panel's widgets.
		itemsGroup.addListener(SWT.Dispose, new Listener() {
			public void handleEvent(Event event) {
				itemsGroup.getFont().dispose();
				totalsColor.dispose();
				highlightColor.dispose();
				infoColor.dispose();
				tableBackground.dispose();
				linkFont.dispose();
			}
		});
		
		//Buttons
		Link agr = new Link(itemsGroup, SWT.NONE);    
		agr.setSize(50,20);
		agr.setLocation(10, 20);
		agr.setText("<a>Agregar</a>");
		agr.setFont(linkFont);
		agr.addListener (SWT.Selection, new Listener () {
			public void handleEvent(Event event) {
				// The new number is one more than the highest item number in the table.
				// deleteItem renumbers the table as 1..n.
				openItemDialog(nextItemNumber(),"A");
			}
		});
		
		Link mod = new Link(itemsGroup, SWT.NONE);    
		mod.setSize(50,20);
		mod.setLocation(60, 20);
		mod.setText("<a>Modificar</a>");
		mod.setFont(linkFont);
		mod.addListener (SWT.Selection, new Listener () {
			public void handleEvent(Event event) {
				// Modifying needs exactly one checked row. A count of 0 and a count above 1 each
				// get their own warning, and nothing opens.
				int count=0;
				for (int i=0;i<itemsTable.getItemCount();i++) {
					TableItem item=itemsTable.getItem(i);
					if (item.getChecked()) {
						count++;
					}
				}
				if (count==1) {
					String numero="";
					TableItem item=null;
					for (int i=0;i<itemsTable.getItemCount();i++) {
						item=itemsTable.getItem(i);
						if (item.getChecked()) {
							numero=item.getText(0);break;
						}
					}
					// openItemDialog creates the dialog's widgets and returns after shell.open()
					// without waiting for the dialog to close. That is why loadItemIntoDialog can
					// run next and fill the just-created fields from the first checked row, which
					// the loop left in item.
					openItemDialog(numero,"M");
					loadItemIntoDialog(item);
				} 
				else {
					if (count==0) {
						MessageBox messageBox = new MessageBox (parent.getShell(), SWT.ICON_WARNING | SWT.YES);
						messageBox.setText("Items");
						messageBox.setMessage("Debe seleccionar un Item");
						messageBox.open();
					}
					else {
						if (count>1) {
							MessageBox messageBox = new MessageBox (parent.getShell(), SWT.ICON_WARNING | SWT.YES);
							messageBox.setText("Items");
							messageBox.setMessage("Debe seleccionar sólo un Item");
							messageBox.open();
						}
					}
				}
			}
		});
		
		Link eliminar = new Link(itemsGroup, SWT.NONE);    
		eliminar.setSize(50,20);
		eliminar.setLocation(120, 20);
		eliminar.setText("<a>Eliminar</a>");
		eliminar.setFont(linkFont);
		eliminar.addListener (SWT.Selection, new Listener () {
			public void handleEvent(Event event) {
				deleteItem();
			}
		});
		
		// The group with the "+ Agregar" links stays hidden until the table has rows, either from
		// loading in buildUi or from the first addItem.
		buttonsGroup=new Group(itemsGroup,SWT.NONE);
		buttonsGroup.setBounds(347,10,453,30);
		buttonsGroup.setVisible(false);
		
		// Containers Panel
		contenedoresPanel=new ContainerPanel(itemsGroup,mode,document,iconImage,itemFont,highlightColor,infoColor);
		// The four child panels are laid out below the item table and totals row.
		// removeItemFromPanels, renumberItems and saveToDocument later read and edit their tables
		// by item number.
		contenedoresPanel.setPanelBounds(10,200,790,300);
		
		Link agrCnt = new Link(buttonsGroup, SWT.NONE);    
		agrCnt.setSize(110,15);
		agrCnt.setLocation(5, 10);
		agrCnt.setText("<a>+ Agregar Contenedor</a>");
		agrCnt.setFont(linkFont);
		agrCnt.addListener (SWT.Selection, new Listener () {
			public void handleEvent(Event event) {
				addContenedor();
			}
		});
		
		// Vehiculos Panel
		vehiculosPanel=new VehiculosPanel(itemsGroup,mode,document,iconImage,itemFont,highlightColor);
		vehiculosPanel.setBounds(10,510,790,120);
		
		Link agrVeh = new Link(buttonsGroup, SWT.NONE);    
		agrVeh.setSize(93,15);
		agrVeh.setLocation(135, 10);
		agrVeh.setText("<a>+ Agregar Vehículo</a>");
		agrVeh.setFont(linkFont);
		agrVeh.addListener (SWT.Selection, new Listener () {
			public void handleEvent(Event event) {
				addVehiculo();
			}
		});
		
		// ItemsIMO Panel
		itemsImoPanel=new ItemsImoPanel(itemsGroup,mode,document,iconImage,itemFont,highlightColor);
		itemsImoPanel.setBounds(10,640,390,120);
		
		Link agrItemImo = new Link(buttonsGroup, SWT.NONE);    
		agrItemImo.setSize(95,15);
		agrItemImo.setLocation(248, 10);
		agrItemImo.setText("<a>+ Agregar ItemIMO</a>");
		agrItemImo.setFont(linkFont);
		agrItemImo.addListener (SWT.Selection, new Listener () {
			public void handleEvent(Event event) {
				addItemIMO();
			}
		});
		
		// Equipos Panel
		equiposPanel=new EquiposPanel(itemsGroup,mode,document,iconImage,itemFont,highlightColor);
		equiposPanel.setBounds(410,640,390,120);
		
		Link agrEquipo = new Link(buttonsGroup, SWT.NONE);    
		agrEquipo.setSize(85,15);
		agrEquipo.setLocation(363, 10);
		agrEquipo.setText("<a>+ Agregar Equipo</a>");
		agrEquipo.setFont(linkFont);
		agrEquipo.addListener (SWT.Selection, new Listener () {
			public void handleEvent(Event event) {
				addEquipo();
			}
		});
		
		// With SWT.CHECK the check boxes, not the row selection, decide which rows every action
		// below uses.
		itemsTable = new Table(itemsGroup,SWT.BORDER | SWT.CHECK);
		itemsTable.setBounds(10, 40, 790, 113);
		itemsTable.setHeaderVisible(true);
		itemsTable.setLinesVisible(true);
		itemsTable.setBackground(tableBackground);
		itemsTable.setFont(linkFont);
		
		// The column order fixes the indices used throughout. 0 number, 1 marcas, 2 carga
		// peligrosa, 3 bultos, 4 tipo bulto, 5 descripción, 6 peso, 7 unidad peso, 8 volumen, 9
		// unidad volumen, 10 observaciones, 11 carga cnt.
		TableColumn colOrden = new TableColumn(itemsTable, SWT.LEFT);
		colOrden.setText("I");	
		colOrden.setWidth(45);
		
		TableColumn colMarcas = new TableColumn(itemsTable, SWT.LEFT);
		colMarcas.setText("Marcas");	
		colMarcas.setWidth(63);
		
		TableColumn colCPeligrosa = new TableColumn(itemsTable, SWT.LEFT);
		colCPeligrosa.setText("C. Peligrosa");	
		colCPeligrosa.setWidth(63);
		
		TableColumn colBultos = new TableColumn(itemsTable, SWT.LEFT);
		colBultos.setText("N° Bultos");	
		colBultos.setWidth(63);
		
		TableColumn colFCarga = new TableColumn(itemsTable, SWT.LEFT);
		colFCarga.setText("Tp. Bulto");	
		colFCarga.setWidth(63);
		
		TableColumn colDescripcion = new TableColumn(itemsTable, SWT.LEFT);
		colDescripcion.setText("Descripción");	
		colDescripcion.setWidth(86);
		
		TableColumn colPeso = new TableColumn(itemsTable, SWT.LEFT);
		colPeso.setText("Peso");	
		colPeso.setWidth(63);
		
		TableColumn colUnitPeso = new TableColumn(itemsTable, SWT.LEFT);
		colUnitPeso.setText("U. Peso");	
		colUnitPeso.setWidth(63);
		
		TableColumn colVolumen = new TableColumn(itemsTable, SWT.LEFT);
		colVolumen.setText("Volumen");	
		colVolumen.setWidth(63);
		
		TableColumn colUnitVolumen = new TableColumn(itemsTable, SWT.LEFT);
		colUnitVolumen.setText("U. Volumen");
		colUnitVolumen.setWidth(63);
		
		TableColumn colObs = new TableColumn(itemsTable, SWT.LEFT);
		colObs.setText("Observaciones");	
		colObs.setWidth(72);
		
		// Kept in a field because addItem, deleteItem and loadItemsFromDocument switch its width
		// between 61 and 79 depending on whether the table has more than five rows.
		cargaCntColumn = new TableColumn(itemsTable, SWT.LEFT);
		cargaCntColumn.setText("Carga cnt");	
		cargaCntColumn.setWidth(79);
		
		// Hidden together with buttonsGroup until rows exist. It shares the table's background so
		// that the totals look like a footer row.
		totalsGroup=new Group(itemsGroup,SWT.NONE);
		totalsGroup.setBackground(tableBackground);
		totalsGroup.setBounds(10,150,790,40);
		totalsGroup.setVisible(false);
		
		// Total Items
		totalItems=new LabeledText(totalsGroup);
		totalItems.setLabelText("Total Items");
		totalItems.getLabel().setForeground(totalsColor);
		// Each total is display-only. Its value is written by updateTotals, deleteItem or
		// loadItemsFromDocument, never typed by the user.
		totalItems.setEditable3(false);
		totalItems.getLabel().setBackground(tableBackground);
		totalItems.getTextField().setBackground(tableBackground);
		totalItems.getTextField().setTextLimit(5);
		totalItems.layout(10,15,60,80);
		
		// Total Bultos
		totalBultos=new LabeledText(totalsGroup);
		totalBultos.setLabelText("Total Bultos");
		totalBultos.getLabel().setForeground(totalsColor);
		totalBultos.setEditable3(false);
		totalBultos.getLabel().setBackground(tableBackground);
		totalBultos.getTextField().setBackground(tableBackground);
		totalBultos.getTextField().setTextLimit(8);
		totalBultos.layout(170,15,60,80);
		
		// Total Peso
		totalPeso=new LabeledText(totalsGroup);
		totalPeso.setLabelText("Total Peso");
		totalPeso.getLabel().setForeground(totalsColor);
		totalPeso.setEditable3(false);
		totalPeso.getLabel().setBackground(tableBackground);
		totalPeso.getTextField().setBackground(tableBackground);
		totalPeso.getTextField().setTextLimit(19);
		totalPeso.layout(330,15,60,80);
		
		// Unidad Peso
		unitPesoTotal = new LabeledCombo(totalsGroup,CalravoUtils.readPropertyTokens("unidad-peso.properties"));
		unitPesoTotal.setEnabled3(false);
		unitPesoTotal.getCombo().setBackground(tableBackground);
		unitPesoTotal.layout(470,15,0,60);
		
		// Total Volumen
		totalVolumen=new LabeledText(totalsGroup);
		totalVolumen.setLabelText("Total Volumen");
		totalVolumen.getLabel().setForeground(totalsColor);
		totalVolumen.setEditable3(false);
		totalVolumen.getLabel().setBackground(tableBackground);
		totalVolumen.getTextField().setBackground(tableBackground);
		totalVolumen.getTextField().setTextLimit(17);
		totalVolumen.layout(550,15,70,80);
		
		// Unidad Volumen
		unitVolumenTotal = new LabeledCombo(totalsGroup,CalravoUtils.readPropertyTokens("unidad-volumen.properties"));
		unitVolumenTotal.setEnabled3(false);
		unitVolumenTotal.getCombo().setBackground(tableBackground);
		unitVolumenTotal.layout(700,15,0,60);
		
		// Only in these four modes are rows loaded from the wrapper and the links and totals shown
		// at once. In other modes the panel starts empty, and addItem reveals both groups.
		if (mode==2 || mode==4 || mode==5 || mode==7) {
			loadItemsFromDocument();
			buttonsGroup.setVisible(true);
			totalsGroup.setVisible(true);
		}
	}
	
	/**
	 * Returns the highest numeric value in column 0 plus one, skipping entries that do not parse.
	 * With rows "1", "2" and "4" it returns "5", and with an empty table it returns "1".
	 */
	private String nextItemNumber() {
		int max=0;
		for (int i=0;i<itemsTable.getItemCount();i++) {
			try {
				max=Math.max(max,Integer.parseInt(itemsTable.getItem(i).getText(0).trim()));
			}
			catch (NumberFormatException e) {}
		}
		return String.valueOf(max+1);
	}
	
	/**
	 * Appends a row from the dialog fields, recomputes every total from all rows, and reveals the
	 * link and totals groups the first time a row exists.
	 */
	private void addItem() {
		TableItem item=new TableItem(itemsTable,SWT.NONE);
		fillRow(item);
		updateTotals();
		buttonsGroup.setVisible(true);
		totalsGroup.setVisible(true);
		
		// The width of the last column depends only on the row count. More than five rows narrows
		// it to 61, otherwise it is 79. deleteItem and loadItemsFromDocument apply the same rule.
		if (itemsTable.getItemCount()>5) 
			 cargaCntColumn.setWidth(61);
		else cargaCntColumn.setWidth(79);
	}
	
	/**
	 * Rewrites the first checked row from the dialog. The Modificar link opens the dialog only
	 * when exactly one row is checked, and the dialog is application-modal, so that row is the one
	 * that was loaded.
	 */
	private void modifyItem() {
		TableItem item=null;
		for (int i=0;i<itemsTable.getItemCount();i++) {
			item=itemsTable.getItem(i);
			if (item.getChecked()) {
				fillRow(item);
				updateTotals();
				break;
			}
		}
	}
	
	/**
	 * Asks for confirmation for each checked row separately. Each confirmed row is removed from
	 * the child panels, the later items there are renumbered, and its bultos, peso and volumen are
	 * subtracted from the totals, without recomputing the totals from the remaining rows.
	 */
	private void deleteItem() {
		int count=0;
		if (itemsTable.getItemCount()>0) {
			// The loop walks from the last row to the first, so disposing a row does not shift the
			// indices of rows still to be visited.
			for (int i=itemsTable.getItemCount()-1;i>=0;i--) {
				TableItem item=itemsTable.getItem(i);
				if (item.getChecked()) {
					count++;
					MessageBox messageBox = new MessageBox (parent.getShell(), SWT.ICON_QUESTION | SWT.YES | SWT.NO);
					messageBox.setText("Items");
					messageBox.setMessage("¿Está seguro de Eliminar el item ["+item.getText(0)+"]?");
			        int response = messageBox.open ();
			        if (response == SWT.YES) {
			        	// The order matters. Rows of the deleted item are pruned first, so that
			        	// when renumberItems shifts items above it down by one, they cannot take
			        	// its number and then be removed by mistake.
			        	removeItemFromPanels(item); // elimina los datos de los panels
			        	renumberItems(item); // renumera items en Table Containers
			        	// Subtracting relies on the row's columns 3 and 6 being numeric, as
			        	// validateItem required. For example, a row with 5 bultos and peso 12.5,
			        	// taken from totals of 8 and 20.0, leaves 3 and 7.5.
			        	int items=Integer.parseInt(item.getText(3));
						double peso=Double.parseDouble(item.getText(6));
						totalItems.setText3(String.valueOf(Integer.parseInt(totalItems.getText3())-1));
						totalBultos.setText3(String.valueOf(Integer.parseInt(totalBultos.getText3())-items));
						totalPeso.setText3(CalravoUtils.formatDecimal(Double.parseDouble(totalPeso.getText3())
								- peso,13,"000"));
						// Volume is subtracted only if both the row's volume and the total are
						// non-empty. If the row's volume is larger than the total, the total is
						// cleared instead of going negative.
						if (!item.getText(8).trim().equals("")) {
							if (!totalVolumen.getText3().trim().equals("")) {
								double volumen=Double.parseDouble(item.getText(8));
								if (volumen<=Double.parseDouble(totalVolumen.getText3()))
									 totalVolumen.setText3(CalravoUtils.formatDecimal(Double.parseDouble(totalVolumen.getText3())-volumen,12,"00"));
								else totalVolumen.setText3("");
							}
						}
						// The row is disposed only after removeItemFromPanels and renumberItems,
						// because both read its column 0 to find and shift rows.
						item.dispose();
						if (itemsTable.getItemCount()>5) 
							 cargaCntColumn.setWidth(61);
						else cargaCntColumn.setWidth(79);
			        }
				}
			}
		}
		if (count==0) {
			MessageBox messageBox = new MessageBox (parent.getShell(), SWT.ICON_WARNING | SWT.YES);
			messageBox.setText("Items");
			messageBox.setMessage("Debe seleccionar un Item");
			messageBox.open();
		}
		else {
			// A cancelled confirmation still counts as selected, so this also runs in that case.
			// It rewrites column 0 as 1..n, and the Agregar link takes the number after the
			// highest one.
			for (int i=0;i<itemsTable.getItemCount();i++) {
				itemsTable.getItem(i).setText(0,String.valueOf(i+1));
			}
		}
	}
	
	/**
	 * Copies every dialog field into the row's twelve columns in the table's column order, and
	 * marks column 0 with the highlight color and item font.
	 */
	private void fillRow(TableItem item) {
		item.setBackground(0,highlightColor);
		item.setFont(0,itemFont);
		item.setText(0,itemNumero.getText3());
		item.setText(1,marcas.getText2());
		item.setText(2,cargaPeligrosa.getText4());
		item.setText(3,numeroBultos.getText3());
		item.setText(4,tipoBulto.getText3());
		item.setText(5,descripcion.getText2());
		item.setText(6,peso.getText3());
		item.setText(7,unitPesoItem.getText4());
		item.setText(8,volumen.getText3());
		item.setText(9,unitVolumenItem.getText4());
		item.setText(10,observacion.getText3());
		item.setText(11,cargaCnt.getText4());
	}
	
	/**
	 * Builds a new application-modal dialog for adding ("A") or modifying ("M") a row, and stores
	 * its widgets in the instance fields. It returns right after shell.open(). Later work happens
	 * in the Aceptar listener, which validates and then either adds or modifies.
	 */
	private void openItemDialog(String numItem,final String modo) {
        final Shell shell = new Shell(parent.getDisplay(),SWT.APPLICATION_MODAL | SWT.CLOSE);
        shell.setSize(500,720);
        CalravoUtils.centerShell(shell);
        shell.setImage(iconImage);
		if (modo.equals("A")) shell.setText("Agregar Item");
			else shell.setText("Modificar Item");
		
		// NÚMERO ITEM	
		itemNumero=new LabeledText(shell);
		itemNumero.layout(10,20,80,390);
		itemNumero.setLabelText("N° Item");
		itemNumero.setEditable3(false);
		itemNumero.getTextField().setTextLimit(15);
		// The item number comes from the caller and the user cannot edit it. For "A" it is
		// nextItemNumber(), for "M" it is the checked row's column 0.
		itemNumero.setText3(numItem);
		
		// MARCAS
		marcas=new LabeledTextField(shell);
		marcas.layout(10,45,80,390,200);
		marcas.setLabelText("Marcas");
		marcas.getTextField().setTextLimit(2048);
		
		// CARGA PELIGROSA
		cargaPeligrosa = new LabeledCombo(shell,CalravoUtils.readPropertyTokens("carga-peligrosa.properties"));
		cargaPeligrosa.layout(10,250,80,390);
		cargaPeligrosa.setLabelText("C. Peligrosa");
		
		// N° BULTOS
		numeroBultos=new LabeledText(shell);
		numeroBultos.layout(10,275,80,390);
		numeroBultos.setLabelText("N° Bultos");
		numeroBultos.getTextField().setTextLimit(8);
		// Accepts only typed digits and backspace, unless loading is set. Typing "1a2" leaves "12"
		// in the field.
		numeroBultos.getTextField().addVerifyListener(new VerifyListener() {
			public void verifyText(VerifyEvent e) {
				e.doit = false;
				if (loading || e.character=='\b') {
					e.doit = true;
				}
				else {
					if (Character.isDigit(e.character))
						e.doit = true;
				}
			}
		});
		
		// TIPO BULTO
		tipoBulto=new LabeledText(shell);
		tipoBulto.layout(10,300,80,40);
		tipoBulto.setLabelText("Tipo Bulto");
		tipoBulto.getTextField().setTextLimit(10);
		
		Button buscar=new Button (shell,SWT.None);
		buscar.setSize(40,20);
		buscar.setLocation(133,297);
		buscar.setText("Buscar");
		buscar.setFont(linkFont);
		buscar.addListener(SWT.Selection,new Listener () {
			public void handleEvent(Event event) {
				// With a type already entered, the chooser opens on that entry's position in
				// tipo-bulto.properties. Otherwise it opens on index 0.
				if (!tipoBulto.getText3().trim().equals(""))
					openTipoBultoDialog(shell,CalravoUtils.findPropertyIndex(tipoBulto.getText3(),"tipo-bulto.properties", "#"));
				else openTipoBultoDialog(shell,0);
			}
		});
		
		tipoBultoLabel=new Label(shell,SWT.None);
		tipoBultoLabel.setBounds(180,300,200,20);
		tipoBultoLabel.setFont(linkFont);
		
		// DESCRIPCION
		descripcion=new LabeledTextField(shell);
		descripcion.layout(10,325,80,390,200);
		descripcion.setLabelText("Descripción");
		// The placeholder text counts as empty. focusGained clears it on first focus, and
		// validateItem rejects it as a missing description.
		descripcion.setText2("<Descripción>");
		descripcion.getTextField().setTextLimit(2048);
		descripcion.getTextField().addFocusListener(new FocusListener() {
			public void focusGained(FocusEvent e) {
				if (descripcion.getTextField().getEditable()
						&& descripcion.getText2().equals("<Descripción>"))
					descripcion.setText2("");
			}
			public void focusLost(FocusEvent e) {
			}
		});
		
		// PESO BRUTO
		peso=new LabeledText(shell);
		peso.layout(10,530,80,330);
		peso.setLabelText("Peso");
		peso.getTextField().setTextLimit(16);
		// Accepts typed digits, '.', backspace, and insertions whose text is exactly "0" or empty.
		// Those two are the values openTipoBultoDialog writes into this field. Any other inserted
		// text passes only while loading is set.
		peso.getTextField().addVerifyListener(new VerifyListener() {
			public void verifyText(VerifyEvent e) {
				e.doit = false;
				if (loading || e.character=='\b') {
					e.doit = true;
				}
				else {
					if (Character.isDigit(e.character))
						e.doit = true;
					else {
						if (e.character=='.'  || e.text.equals("0") || e.text.equals("")) {
							e.doit = true;
						}
					}
				}
			}
		});
		peso.getTextField().addFocusListener(new FocusListener() {
			public void focusGained(FocusEvent e) {
			}
			// The check only warns when focus leaves and keeps whatever was entered. Whether the
			// row is accepted is decided by validateItem when Aceptar is pressed.
			public void focusLost(FocusEvent e) {
				if (peso.getText3()!=null && !peso.getText3().equals("")) {
					if (!CalravoUtils.isDecimalNumber(peso.getText3())
							|| !CalravoUtils.isValidDecimalFormat(peso.getText3(),16,3)){
						MessageBox messageBox = new MessageBox(shell.getShell(),SWT.ICON_WARNING | SWT.YES);
						messageBox.setText("Items");
						messageBox.setMessage("El formato del Peso es inválido. " +
								"Debe tener, a lo más, 16 dígitos en la parte entera y 3 decimales");
						messageBox.open();
					}
				}
			}
		});
		
		// UNIDAD PESO
		unitPesoItem = new LabeledCombo(shell, CalravoUtils.readPropertyTokens("unidad-peso.properties"));
		unitPesoItem.layout(420,530,0,60);
		
		// VOLUMEN
		volumen=new LabeledText(shell);
		volumen.layout(10,555,80,330);
		volumen.setLabelText("Volumen");
		volumen.getTextField().setTextLimit(15);
		// Typed input is limited to digits, '.' and backspace, or any text while loading. Unlike
		// Peso, an inserted "0" or empty string is not let through.
		volumen.getTextField().addVerifyListener(new VerifyListener() {
			public void verifyText(VerifyEvent e) {
				e.doit = false;
				if (loading ||e.character=='\b') {
					e.doit = true;
				}
				else {
					if (Character.isDigit(e.character))
						e.doit = true;
					else if (e.character=='.') e.doit = true;
				}
			}
		});
		volumen.getTextField().addFocusListener(new FocusListener() {
			public void focusGained(FocusEvent e) {
			}
			// Like Peso, this only warns on leaving the field. It never clears or changes the
			// value.
			public void focusLost(FocusEvent e) {
				if (volumen.getText3()!=null && !volumen.getText3().equals("")) {
					if (!CalravoUtils.isDecimalNumber(volumen.getText3())
							|| !CalravoUtils.isValidDecimalFormat(volumen.getText3(),15,2)){
						MessageBox messageBox = new MessageBox(shell.getShell(),SWT.ICON_WARNING | SWT.YES);
						messageBox.setText("Items");
						messageBox.setMessage("El formato del Volumen es inválido. " +
								"Debe tener, a lo más, 15 dígitos en la parte entera y 2 decimales");
						messageBox.open();
					}
				}
			}
		});
		
		// UNIDAD VOLUMEN
		unitVolumenItem = new LabeledCombo(shell, CalravoUtils.readPropertyTokens("unidad-volumen.properties"));
		unitVolumenItem.layout(420,555,0,60);
		
		// OBSERVACION
		observacion=new LabeledText(shell);
		observacion.layout(10,580,80,390);
		observacion.setLabelText("Observación");
		observacion.getTextField().setTextLimit(255);
		
		// Carga CNT
		cargaCnt = new LabeledCombo(shell,CalravoUtils.readPropertyTokens("carga-cnt.properties"));
		cargaCnt.layout(10,605,80,390);
		cargaCnt.setLabelText("Carga Cnt");
		
		Button aceptar=new Button (shell,SWT.None);
		aceptar.setSize(80,25);
		aceptar.setLocation(167,655);
		if (modo.equals("A")) aceptar.setText("Aceptar");
		else aceptar.setText("Modificar");
		aceptar.setFont(linkFont);
		// Nothing happens unless validateItem passes. In add mode the row is appended and the
		// dialog closes. In modify mode a second Yes/No box guards the change, and answering No
		// leaves the dialog open with its edits.
		aceptar.addListener (SWT.Selection, new Listener () {
			public void handleEvent(Event event) {
				if (validateItem(shell,modo)) {
					if (modo.equals("A")) {
						// addItem reads the dialog's widgets through fillRow and updateTotals, so
						// it runs before shell.close() disposes them. modifyItem below keeps the
						// same order.
						addItem();
						shell.close();
					}
					else {
						MessageBox messageBox = new MessageBox (shell, SWT.ICON_QUESTION | SWT.YES | SWT.NO);
						messageBox.setText("Items");
						messageBox.setMessage("¿Está seguro de Modificar el Item?");
				        int response = messageBox.open ();
				        if (response == SWT.YES) {
				        	modifyItem();
				        	shell.close();
				        }
					}
				}
			}
		});
		
		Button cancelar=new Button (shell,SWT.None);
		cancelar.setSize(80,25);
		cancelar.setLocation(253,655);
		cancelar.setText("Cancelar");
		cancelar.setFont(linkFont);
		cancelar.addListener(SWT.Selection,new Listener () {
			public void handleEvent(Event event) {
				shell.close();
			}
		});
		shell.open();
	}
	
	/**
	 * Fills a freshly opened dialog from a row. The combos are set by looking up each stored
	 * code's position in its properties file. loading is raised around these writes so that the
	 * digit-only verify listeners accept stored values such as "12.5" in Peso.
	 */
	private void loadItemIntoDialog(TableItem item) {
		loading=true;
		itemNumero.setText3(item.getText(0));
		marcas.setText2(item.getText(1));
		cargaPeligrosa.select2(CalravoUtils.indexOfPropertyLine(item.getText(2), "carga-peligrosa.properties"));
		numeroBultos.setText3(item.getText(3));
		tipoBulto.setText3(item.getText(4));
		// Shows the name found by reverse lookup of the stored type code in tipo-bulto.properties,
		// in parentheses, the same way the chooser dialog labels a choice.
		tipoBultoLabel.setText("("+CalravoUtils.reverseLookupProperty(item.getText(4), "tipo-bulto.properties", "#")+")");
		descripcion.setText2(item.getText(5));
		peso.setText3(item.getText(6));
		unitPesoItem.select2(CalravoUtils.indexOfPropertyLine(item.getText(7), "unidad-peso.properties"));
		volumen.setText3(item.getText(8));
		unitVolumenItem.select2(CalravoUtils.indexOfPropertyLine(item.getText(9), "unidad-volumen.properties"));
		observacion.setText3(item.getText(10));
		cargaCnt.select2(CalravoUtils.indexOfPropertyLine(item.getText(11), "carga-cnt.properties"));
		loading=false;
	}
		
	/**
	 * Returns true only if the dialog can be saved. Checks run in this order: required fields,
	 * then whether volume and its unit are paired, then numeric values, peso and volumen formats,
	 * and finally matching units with existing rows. Each failure shows one message and returns
	 * false.
	 */
	private boolean validateItem(Composite parent,String modo) {
        String errores=new String();
        // Every missing required field is collected into one message, one line per field, before
        // returning false. Volume and its unit are optional and are handled in the else branch.
        if (itemNumero.getText3().trim().equals("") || marcas.getText2().trim().equals("") ||
        		cargaPeligrosa.getText4().trim().equals("") || tipoBulto.getText3().trim().equals("") || 
        		descripcion.getText2().trim().equals("") || descripcion.getText2().trim().equals("<Descripción>") ||
        		numeroBultos.getText3().trim().equals("") || peso.getText3().trim().equals("") || 
        		unitPesoItem.getText4().trim().equals(""))  {
        	MessageBox messageBox = new MessageBox(parent.getShell(),SWT.ICON_WARNING | SWT.YES);
        	messageBox.setText("Items");
        	if (itemNumero.getText3().trim().equals(""))
				errores+="- Debe ingresar N° de Item \n";
			if (marcas.getText2().trim().equals(""))
				errores+="- Debe ingresar Marcas \n";
			if (cargaPeligrosa.getText4().trim().equals(""))
				errores+="- Debe ingresar Carga Peligrosa \n";
			if (numeroBultos.getText3().trim().equals(""))
				errores+="- Debe ingresar N° de Bultos \n";
			if (tipoBulto.getText3().trim().equals(""))
				errores+="- Debe ingresar Tipo de Bulto \n";
			if (descripcion.getText2().trim().equals("") || descripcion.getText2().trim().equals("<Descripción>"))
				errores+="- Debe ingresar Descripción \n";
			if (peso.getText3().trim().equals(""))
				errores+="- Debe ingresar Peso \n";
			if (unitPesoItem.getText4().trim().equals(""))
				errores+="- Debe ingresar Unidad de Medida Peso \n";
        	messageBox.setMessage(errores);
            messageBox.open();
            return false;
        }
        else { 
        	// The numeric, format and unit checks below run when volume and its unit are both
        	// filled or both empty. Otherwise only the pairing of volume and unit is checked.
        	if (volumen.getText3().trim().equals("") == unitVolumenItem.getText4().trim().equals("")) {
	        	// N° Bultos and Peso must pass isDecimalNumber. Volumen must too, unless it is
	        	// empty.
	        	if (CalravoUtils.isDecimalNumber(peso.getText3()) && CalravoUtils.isDecimalNumber(numeroBultos.getText3())
	        			&& (CalravoUtils.isDecimalNumber(volumen.getText3()) || volumen.getText3().trim().equals(""))) {
	        		// Peso is held to 12 integer digits and 3 decimals here, and Volumen to 12 and
	        		// 2, the same limits saveToDocument checks again per row.
	        		if (CalravoUtils.isValidDecimalFormat(peso.getText3(),12,3)) {
	        			if (CalravoUtils.isValidDecimalFormat(volumen.getText3(),12,2)
	        					|| volumen.getText3().equals("")) {
	        				// Verifica unidades de peso de los items sean iguales
	        				if ((itemsTable.getItemCount()>0 && modo.equals("A")) 
	        						|| (itemsTable.getItemCount()>1 && modo.equals("M"))) {
	        					// The reference is the last row. In modify mode, when the last row
	        					// is the checked one being edited, the row before it is used
	        					// instead. With rows 1 to 4 and row 4 checked, row 3 is compared.
	        					TableItem item=itemsTable.getItem(itemsTable.getItemCount()-1);
	        					if (modo.equals("M") && item.getChecked())
	        						item=itemsTable.getItem(itemsTable.getItemCount()-2);
	        					String unidad_peso=item.getText(7);
	        					String unidad_volumen=item.getText(9);
	        					// When the reference row has no volume unit, the scan moves up
	        					// from the second-to-last row and takes the first non-empty volume
	        					// unit it finds.
	        					if (unidad_volumen.trim().equals("")) {
		        					for (int i=itemsTable.getItemCount()-2;i>-1;i--) {
		        						unidad_volumen=itemsTable.getItem(i).getText(9);
		        						if (!unidad_volumen.trim().equals("")) break;
		        					}
	        					}
	        					// Fails if a non-empty reference weight unit differs from the
	        					// dialog's, or if both the reference and the dialog have volume
	        					// units and they differ. An empty volume unit on either side never
	        					// causes a mismatch.
	        					if ((!unidad_peso.trim().equals("") && !unidad_peso.equals(unitPesoItem.getText4()))
	        							|| (!unidad_volumen.trim().equals("") && !unidad_volumen.equals(unitVolumenItem.getText4()) 
	        									&& !unitVolumenItem.getText4().trim().equals(""))) {
	        						MessageBox messageBox = new MessageBox(parent.getShell(),SWT.ICON_WARNING | SWT.YES);
	        						messageBox.setText("Items");
	        						messageBox.setMessage("Los items deben tener la misma Unidad de Medida para Peso y Volumen");
	        						messageBox.open();
	        						return false;
	        					}
	        					else return true;
	        				}
	        				else return true;
	        			}
	        			else {
	        				MessageBox messageBox = new MessageBox(parent.getShell(),SWT.ICON_WARNING | SWT.YES);
	        				messageBox.setText("Items");
	        				messageBox.setMessage("El formato del Volumen es inválido. " +
	        						"Debe tener, a lo más, 12 dígitos en la parte entera y 2 decimales");
	        				messageBox.open();
	        				return false;
	        			}
	        		}
	        		else {
	        			MessageBox messageBox = new MessageBox(parent.getShell(),SWT.ICON_WARNING | SWT.YES);
	        			messageBox.setText("Items");
	        			messageBox.setMessage("El formato del Peso es inválido. " +
	        					"Debe tener, a lo más, 12 dígitos en la parte entera y 3 decimales");
	        			messageBox.open();
	        			return false;
	        		}
	        	}
	        	else {
	        		MessageBox messageBox = new MessageBox(parent.getShell(),SWT.ICON_WARNING | SWT.YES);
					messageBox.setText("Items");
					messageBox.setMessage( "Bultos, Peso y Volumen deben ser valores numéricos");
					messageBox.open();
					return false;
	        	}
            }
            else {
            	// Si uno tiene valor y el otro lo tiene vacio
            	if (!volumen.getText3().trim().equals("") && unitVolumenItem.getText4().trim().equals("")) {
            		MessageBox messageBox = new MessageBox(parent.getShell(),SWT.ICON_WARNING | SWT.YES);
    				messageBox.setText("Items");
    				messageBox.setMessage(errores+"- Debe ingresar Unidad Volumen \n");
    				messageBox.open();
    				return false;
            	}
            	else {
            		if (volumen.getText3().trim().equals("") && !unitVolumenItem.getText4().trim().equals("")) {
	            		MessageBox messageBox = new MessageBox(parent.getShell(),SWT.ICON_WARNING | SWT.YES);
	    				messageBox.setText("Items");
	    				messageBox.setMessage(errores+"- Debe ingresar Volumen \n");
	    				messageBox.open();
	    				return false;
            		}
            		else return true;
            	}
            }
        }
	}
	
	/**
	 * Collects the numbers of checked rows that qualify as containers and passes them to
	 * contenedoresPanel.openAddDialog. The first checked row that does not qualify stops the scan
	 * with a warning, and nothing opens.
	 */
	private void addContenedor() {
		Vector numeros=new Vector();
		int estado=-1; //-1:Sin alguna seleccion 0:ok 1:cargaCnt<>S y tipoBulto<>'73,74,75,76,78'
		for (int i=0;i<itemsTable.getItemCount();i++) {
			TableItem item=itemsTable.getItem(i);
			if (item.getChecked()) {
				// A row qualifies if its Tp. Bulto is one of the codes 73, 74, 75, 76 or 78, which
				// these checks treat as container types, or if its Carga cnt is "S".
				// saveToDocument uses the same test.
				if (item.getText(4).trim().equals("73") || item.getText(4).trim().equals("74")
						|| item.getText(4).trim().equals("75") || item.getText(4).trim().equals("76") 
						|| item.getText(4).trim().equals("78") || item.getText(11).trim().equals("S")) {
					numeros.add(item.getText(0));
					estado=0;
				}
				else {
					MessageBox messageBox = new MessageBox(parent.getShell(),SWT.ICON_WARNING | SWT.YES);
					messageBox.setText("Items");
					messageBox.setMessage("El item ["+item.getText(0)+"] debe ser contenedor (Tp. Bulto)" +
							" ó carga contenida (Carga cnt)");
					messageBox.open();
					estado=1;
					// The break leaves estado at 1, so neither the dialog nor the "select at least
					// one" warning follows, even if earlier rows qualified.
					break; // mala seleccion
				}
			}
		}
		// estado stays -1 only when no row was checked. It becomes 0 once a qualifying row is
		// seen.
		if (estado==0) // Seleccion correcta
			 contenedoresPanel.openAddDialog(numeros);
		else if (estado==-1) {
			MessageBox messageBox = new MessageBox(parent.getShell(),SWT.ICON_WARNING | SWT.YES);
			messageBox.setText("Items");
			messageBox.setMessage("Debe seleccionar al menos 1 item");
			messageBox.open();
		}
	}
	
	/**
	 * Needs exactly one checked row. Its item number is passed to the vehicles panel's add dialog,
	 * and the panel keys its rows by it.
	 */
	private void addVehiculo() {
		int count=0;
		for (int i=0;i<itemsTable.getItemCount();i++) {
			TableItem item=itemsTable.getItem(i);
			if (item.getChecked()) {
				count++;
			}
		}
		if (count==0) {
			MessageBox messageBox = new MessageBox(parent.getShell(),SWT.ICON_WARNING | SWT.YES);
			messageBox.setText("Items");
			messageBox.setMessage("Debe seleccionar un Item");
			messageBox.open();
		}
		else {
			if (count>1) {
				MessageBox messageBox = new MessageBox(parent.getShell(),SWT.ICON_WARNING | SWT.YES);
				messageBox.setText("Items");
				messageBox.setMessage("Debe seleccionar sólo un Item");
				messageBox.open();
			}
			else {
				// By this point exactly one row is checked, so this loop opens the dialog at most
				// once.
				for (int i=0;i<itemsTable.getItemCount();i++) {
					TableItem item=itemsTable.getItem(i);
					if (item.getChecked()) {
						vehiculosPanel.openDialog(item.getText(0),"agr");
					}
				}
			}
		}
	}
	
	/**
	 * Like addVehiculo, with one more rule. The single checked row must have "S" in Carga
	 * Peligrosa, compared in upper case, or a warning is shown instead of the IMO dialog.
	 */
	private void addItemIMO() {
		int count=0;
		for (int i=0;i<itemsTable.getItemCount();i++) {
			TableItem item=itemsTable.getItem(i);
			if (item.getChecked()) {
				count++;
			}
		}
		if (count==0) {
			MessageBox messageBox = new MessageBox(parent.getShell(),SWT.ICON_WARNING | SWT.YES);
			messageBox.setText("Items");
			messageBox.setMessage("Debe seleccionar un Item");
			messageBox.open();
		}
		else {
			if (count>1) {
				MessageBox messageBox = new MessageBox(parent.getShell(),SWT.ICON_WARNING | SWT.YES);
				messageBox.setText("Items");
				messageBox.setMessage("Debe seleccionar sólo un Item");
				messageBox.open();
			}
			else {
				for (int i=0;i<itemsTable.getItemCount();i++) {
					TableItem item=itemsTable.getItem(i);
					if (item.getChecked()) {
						if (item.getText(2).toUpperCase().equals("S")) // carga peligrosa s
							itemsImoPanel.openItemDialog(item.getText(0),"agr");
						else {
							MessageBox messageBox = new MessageBox(parent.getShell(),SWT.ICON_WARNING | SWT.YES);
							messageBox.setText("Items");
							messageBox.setMessage("Para consignar un Item IMO, el item debe poseer Carga Peligrosa");
							messageBox.open();
						}
					}
				}
			}
		}
	}
	
	/**
	 * Same single-selection rule as addVehiculo. The checked row's number goes to
	 * equiposPanel.abrirDialogoEquipo in "agr" mode.
	 */
	private void addEquipo() {
		int count=0;
		for (int i=0;i<itemsTable.getItemCount();i++) {
			TableItem item=itemsTable.getItem(i);
			if (item.getChecked()) {
				count++;
			}
		}
		if (count==0) {
			MessageBox messageBox = new MessageBox(parent.getShell(),SWT.ICON_WARNING | SWT.YES);
			messageBox.setText("Items");
			messageBox.setMessage("Debe seleccionar un Item");
			messageBox.open();
		}
		else {
			if (count>1) {
				MessageBox messageBox = new MessageBox(parent.getShell(),SWT.ICON_WARNING | SWT.YES);
				messageBox.setText("Items");
				messageBox.setMessage("Debe seleccionar sólo un Item");
				messageBox.open();
			}
			else {
				for (int i=0;i<itemsTable.getItemCount();i++) {
					TableItem item=itemsTable.getItem(i);
					if (item.getChecked()) {		
						equiposPanel.abrirDialogoEquipo(item.getText(0),"agr");
					}
				}
			}
		}
	}
	
	/**
	 * Opens a small modal chooser over the item dialog, pre-selected at index. Aceptar copies the
	 * chosen value and key into the item dialog's Tipo Bulto field and label, then closes the
	 * chooser.
	 */
	private void openTipoBultoDialog(Composite parent,int index) {
		final Shell shell = new Shell(parent.getDisplay(), SWT.APPLICATION_MODAL | SWT.CLOSE);
		shell.setSize(250,155);
	    shell.setText("Tipo de Bulto");
	    CalravoUtils.centerShell(shell);
	    shell.setImage(iconImage);
		final BultoTypePanel bultoPanel=new BultoTypePanel(shell);
		bultoPanel.selectIndex(index);
		Button accept = new Button(shell, SWT.NONE);
		accept.setSize(80,25);
		accept.setLocation(40,90);
		accept.setText("Aceptar");
		accept.setFont(linkFont);
		accept.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event event) {
				// The field receives the selected value, which validateItem, addContenedor and
				// saveToDocument compare against the container codes. The label gets the matching
				// key in parentheses.
				tipoBulto.setText3(bultoPanel.getSelectedValue());
				tipoBultoLabel.setText("("+bultoPanel.getSelectedKey()+")");
				// Choosing a container type forces Peso to "0". Choosing any other type clears
				// Peso only if it was empty or "0", so a weight already typed survives. For
				// example "0" becomes "", while "12.5" stays.
				if (bultoPanel.getSelectedValue().equals("73") || bultoPanel.getSelectedValue().equals("74")
						|| bultoPanel.getSelectedValue().equals("75") || bultoPanel.getSelectedValue().equals("76")
						|| bultoPanel.getSelectedValue().equals("78")) peso.setText3("0");
				else
					if (peso.getText3().equals("") || peso.getText3().equals("0")) peso.setText3("");
				shell.close();
			}
		});
		
		Button cancel = new Button(shell, SWT.NONE);
		cancel.setSize(80,25);
		cancel.setLocation(125,90);
		cancel.setText("Cerrar");
		cancel.setFont(linkFont);
		cancel.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event event) {
				shell.close();
			}
		});
		shell.open(); 
	}
	
	/**
	 * Recomputes every total from all rows. Bultos are summed as integers, peso and volumen as
	 * doubles with empty volumes counted as 0, and the volume unit is taken from the last row that
	 * has one.
	 */
	private void updateTotals() {
		int numbultos=0;
		double pesoTotal=0;
		double volumenTotal=0,vol=0;
		String unidadVolumen=" ";
		if (itemsTable.getItemCount()>0) {
			for (int i=0;i<itemsTable.getItemCount();i++) {
				TableItem item=itemsTable.getItem(i);
				// Each row's columns 3 and 6 must parse. A non-numeric value throws
				// NumberFormatException out of this method, which is not caught here.
				numbultos+=Integer.parseInt(item.getText(3));
				pesoTotal+=Double.parseDouble(item.getText(6));
				if (!item.getText(8).trim().equals("")) {
					vol=Double.parseDouble(item.getText(8));
					volumenTotal+=vol;
				}
				else volumenTotal+=0;
				if (!item.getText(9).trim().equals(""))
					unidadVolumen=item.getText(9);
			}
			// A null from formatDecimal means the total does not fit in 12 integer digits. The
			// warning is shown, and the same call still sets the field afterwards.
			if (CalravoUtils.formatDecimal(pesoTotal,12,"000")==null) {
				MessageBox messageBox = new MessageBox(parent.getShell(),SWT.ICON_WARNING | SWT.YES);
				messageBox.setText("Items");
				messageBox.setMessage("El valor Total del Peso excede el máximo permitido (999.999.999.999)");
				messageBox.open();
			}
			if (CalravoUtils.formatDecimal(volumenTotal,12,"00")==null) {
				MessageBox messageBox = new MessageBox(parent.getShell(),SWT.ICON_WARNING | SWT.YES);
				messageBox.setText("Items");
				messageBox.setMessage("El valor Total del Volumen excede el máximo permitido (999.999.999.999)");
				messageBox.open();
			}
			totalPeso.setText3(CalravoUtils.formatDecimal(pesoTotal,12,"000"));
			// The total's weight unit comes from the dialog's combo rather than from a row. This
			// matches every row's unit because validateItem compares units before any row is added
			// or changed.
			unitPesoTotal.select2(CalravoUtils.indexOfPropertyLine(unitPesoItem.getText4(), "unidad-peso.properties"));
			totalVolumen.setText3(CalravoUtils.formatDecimal(volumenTotal,12,"00"));
			unitVolumenTotal.select2(CalravoUtils.indexOfPropertyLine(unidadVolumen, "unidad-volumen.properties"));
			totalItems.setText3(String.valueOf(itemsTable.getItemCount()));
			totalBultos.setText3(String.valueOf(numbultos));
		}
		else {
			// Reached only with an empty table. The totals then mirror the dialog's own values
			// instead of sums.
			totalBultos.setText3(numeroBultos.getText3());
			totalPeso.setText3(peso.getText3());
			unitPesoTotal.select2(CalravoUtils.indexOfPropertyLine(unitPesoItem.getText4(), "unidad-peso.properties"));
			totalVolumen.setText3(volumen.getText3());
			unitVolumenTotal.select2(CalravoUtils.indexOfPropertyLine(unitVolumenItem.getText4(), "unidad-volumen.properties"));
		}
	}
	
	/**
	 * Deletes every child-panel row tied to the item being removed. Container, vehicle, IMO-item
	 * and equipment rows are matched on column 0 against the item number. CntIMO and Sellos rows
	 * are matched against container numbers that no remaining container row still uses.
	 */
	private void removeItemFromPanels(TableItem item) {
		// Panel contenedores
		Table table=contenedoresPanel.getItemTable();
		if (table.getItemCount()>0) {
			for (int i=table.getItemCount()-1;i>=0;i--) {
				TableItem row=table.getItem(i);
				if (row.getText(0).equals(item.getText(0))) // item number
					row.dispose();
			}
		}
		// The container numbers in column 1 are gathered after the deleted item's container rows
		// are gone. A container shared with another item therefore keeps its IMO and seal rows.
		Vector<String> usedContainers=new Vector<String>();
		for (TableItem row : table.getItems()) usedContainers.add(row.getText(1));
		// Panel ContenedoresImo
		table=contenedoresPanel.cntImoPanel.getTable();
		if (table.getItemCount()>0) {
			for (int i=table.getItemCount()-1;i>=0;i--) {
				TableItem row=table.getItem(i);
				// CntIMO and Sellos rows are keyed by container number in their column 0, not by
				// item number.
				if (!usedContainers.contains(row.getText(0))) // container number no longer used
					row.dispose();
			}
		}
		// Panel Sellos
		table=contenedoresPanel.sellosPanel.getTable();
		if (table.getItemCount()>0) {
			for (int i=table.getItemCount()-1;i>=0;i--) {
				TableItem row=table.getItem(i);
				if (!usedContainers.contains(row.getText(0))) // container number no longer used
					row.dispose();
			}
		}
		// Panel Vehiculos
		table=vehiculosPanel.getTable();
		if (table.getItemCount()>0) {
			for (int i=table.getItemCount()-1;i>=0;i--) {
				TableItem row=table.getItem(i);
				if (row.getText(0).equals(item.getText(0))) // item number
					row.dispose();
			}
		}
		// Panel ItemsImo
		table=itemsImoPanel.getTable();
		if (table.getItemCount()>0) {
			for (int i=table.getItemCount()-1;i>=0;i--) {
				TableItem row=table.getItem(i);
				if (row.getText(0).equals(item.getText(0))) // item number
					row.dispose();
			}
		}
		// Panel Equipos
		table=equiposPanel.getTabla();
		if (table.getItemCount()>0) {
			for (int i=table.getItemCount()-1;i>=0;i--) {
				TableItem row=table.getItem(i);
				if (row.getText(0).equals(item.getText(0))) // item number
					row.dispose();
			}
		}
	}
		
	/**
	 * Shifts every item number above the deleted one down by one in the container, vehicle,
	 * IMO-item and equipment tables. For example, deleting item 2 turns 3 and 4 into 2 and 3.
	 * Container numbers are then compacted, and CntIMO and Sellos are mapped to the new numbers.
	 */
	private void renumberItems(TableItem item) {
		Table table=contenedoresPanel.getItemTable();
		// renumera items en Panel Containers
		if (table.getItemCount()>0) {
			for (int i=0;i<table.getItemCount();i++) {
				TableItem row=table.getItem(i);
				// Column 0 in each child table must parse as an integer, because the comparison is
				// numeric.
				int items=Integer.parseInt(row.getText(0));
				if (items>Integer.parseInt(item.getText(0)))
					row.setText(0,String.valueOf(items-1));
			}
		}
		// renumera items en Table (Container Table)
		// Column 1 of the container table is renumbered from 1 in order of first appearance; rows
		// sharing an old number share the new one, and the CntIMO/Sellos rows follow the same map.
		Hashtable<String,String> containerNumbers=new Hashtable<String,String>();
		for (int i=0;i<table.getItemCount();i++) {
			TableItem row=table.getItem(i);
			if (!containerNumbers.containsKey(row.getText(1)))
				containerNumbers.put(row.getText(1),String.valueOf(containerNumbers.size()+1));
			row.setText(1,containerNumbers.get(row.getText(1)));
		}
		// The container table's status column is narrowed from 90 to 72 once it holds more than
		// five rows, the same way cargaCntColumn is handled here.
		if (contenedoresPanel.getItemTable().getItemCount()>5) 
			 contenedoresPanel.getStatusColumn().setWidth(72);
		else contenedoresPanel.getStatusColumn().setWidth(90);
		
		// renumera items en Panel ContenedoresImo
		table=contenedoresPanel.cntImoPanel.getTable();
		if (table.getItemCount()>0) {
			for (int i=0;i<table.getItemCount();i++) {
				TableItem row=table.getItem(i);
				// Each CntIMO and Sellos row must find its container number in the map, which
				// holds because removeItemFromPanels already dropped rows with unused numbers. A
				// missing key would give null, and SWT's setText rejects null with
				// IllegalArgumentException.
				row.setText(0,containerNumbers.get(row.getText(0)));
			}
		}
		// renumera items en Panel Sellos
		table=contenedoresPanel.sellosPanel.getTable();
		if (table.getItemCount()>0) {
			for (int i=0;i<table.getItemCount();i++) {
				TableItem row=table.getItem(i);
				row.setText(0,containerNumbers.get(row.getText(0)));
			}
		}
		// renumera items en Panel Vehiculos
		table=vehiculosPanel.getTable();
		if (table.getItemCount()>0) {
			for (int i=0;i<table.getItemCount();i++) {
				TableItem row=table.getItem(i);
				int items=Integer.parseInt(row.getText(0));
				if (items>Integer.parseInt(item.getText(0)))
					row.setText(0,String.valueOf(items-1));
			}
		}
		// renumera items en Panel ItemsImo
		table=itemsImoPanel.getTable();
		if (table.getItemCount()>0) {
			for (int i=0;i<table.getItemCount();i++) {
				TableItem row=table.getItem(i);
				int items=Integer.parseInt(row.getText(0));
				if (items>Integer.parseInt(item.getText(0)))
					row.setText(0,String.valueOf(items-1));
			}
		}
		// renumera items en Panel Equipos
		table=equiposPanel.getTabla();
		if (table.getItemCount()>0) {
			for (int i=0;i<table.getItemCount();i++) {
				TableItem row=table.getItem(i);
				int items=Integer.parseInt(row.getText(0));
				if (items>Integer.parseInt(item.getText(0)))
					row.setText(0,String.valueOf(items-1));
			}
		}
	}
	
	/**
	 * Returns true if the number was seen before, and otherwise records it and returns false. Keys
	 * and values are identical, so Hashtable.contains, which searches values, works as a key
	 * lookup here.
	 */
	private boolean isDuplicateItemNumber(String item) {
		if (itemNumbers.contains(item)) return true;
		else {
			itemNumbers.put(item,item);
			return false;
		}
	}
	
	/**
	 * Builds one row per "Items" entry from its attributes and sums cantidad, peso-bruto and
	 * volumen along the way. A repeated numero-item stops loading and clears this table and all
	 * the child tables. Any exception leaves the rows added so far in place and shows a generic
	 * error.
	 */
	private void loadItemsFromDocument() { 
		int estado=0;
		int bultos=0;
		double peso=0;
		double volumen=0;
		int numitems=0;
		String unidadVolumen="";
		try {
			if (document.existContainer("Items")) {
				Enumeration consignaciones=document.getContainer("Items").getItems();
				while (consignaciones.hasMoreElements()) {
					Properties props=((ContainerItem)consignaciones.nextElement()).getAttributes();
					// The duplicate check runs before any cell is written, so a repeated number
					// never gets its own row.
					if (!isDuplicateItemNumber((String)props.get("numero-item"))) {
						TableItem item=new TableItem(itemsTable,SWT.NONE);
						item.setText(0,(String)props.get("numero-item"));	numitems++;
						item.setText(1,(String)props.get("marcas"));
						item.setText(2,(String)props.get("carga-peligrosa"));
						item.setText(3,(String)props.get("cantidad"));
						// cantidad and peso-bruto are parsed unconditionally. A missing or
						// non-numeric value throws, which ends the loop and lands in the catch
						// below.
						bultos+=Integer.parseInt((String)props.get("cantidad"));
						item.setText(4,(String)props.get("tipo-bulto"));
						item.setText(5,(String)props.get("descripcion"));
						item.setText(6,(String)props.get("peso-bruto"));
						peso+=Double.parseDouble((String)props.get("peso-bruto"));
						item.setText(7,(String)props.get("unidad-peso"));
						// Volume is used only when present and non-empty, and its unit is read
						// only in that case. A unit without a volume is dropped, and the total's
						// volume unit is the one from the last item that had a volume.
						if (props.containsKey("volumen") && !props.get("volumen").equals("")) {
							item.setText(8,(String)props.get("volumen")); 
							volumen+=Double.parseDouble((String)props.get("volumen"));
							if (props.containsKey("unidad-volumen")) {
								item.setText(9,(String)props.get("unidad-volumen"));
								unidadVolumen=(String)props.get("unidad-volumen");
							}
						}
						if (props.containsKey("observaciones")) 
							item.setText(10,(String)props.get("observaciones"));
						if (props.containsKey("carga-cnt")) 
							 item.setText(11,(String)props.get("carga-cnt"));
						item.setBackground(0,highlightColor);
						item.setFont(0,itemFont);
					}
					else {
						MessageBox messageBox = new MessageBox (parent.getShell(), SWT.ICON_ERROR | SWT.YES);
						messageBox.setText("Items");
						messageBox.setMessage("BL Inválido. El valor del tag <numero-item> debe ser único." +
								" Los datos de <Items> no serán cargados");
						messageBox.open();
						estado=1;
						// The child panels were built before this method runs, so clearing their
						// tables too leaves the whole form without item data rather than keeping
						// rows for items that were just discarded.
						CalravoUtils.disposeAllItems(itemsTable);
						CalravoUtils.disposeAllItems(contenedoresPanel.getItemTable());
						CalravoUtils.disposeAllItems(contenedoresPanel.cntImoPanel.getTable());
						CalravoUtils.disposeAllItems(contenedoresPanel.sellosPanel.getTable());
						CalravoUtils.disposeAllItems(vehiculosPanel.getTable());
						CalravoUtils.disposeAllItems(itemsImoPanel.getTable());
						CalravoUtils.disposeAllItems(equiposPanel.getTabla());
						break;
					}
				}
				// The width rule is applied once, after all rows are in, with the same threshold
				// of five used by addItem and deleteItem.
				if (itemsTable.getItemCount()>5) 
					 cargaCntColumn.setWidth(61);
				else cargaCntColumn.setWidth(79);
			}
			// After a duplicate, estado is 1 and all totals stay blank. Otherwise each total is
			// shown only if the document has the matching attribute, and the value shown is the
			// sum computed here, not the attribute's own value.
			if (estado!=1) {
				if (document.existAttribute("total-bultos")) totalBultos.setText3(String.valueOf(bultos));
				if (document.existAttribute("total-peso")) totalPeso.setText3(CalravoUtils.formatDecimal(peso,12,"000"));
				if (document.existAttribute("unidad-peso")) unitPesoTotal.select2(
						CalravoUtils.indexOfPropertyLine(document.getAttribute("unidad-peso"),"unidad-peso.properties"));
				if (document.existAttribute("total-volumen")) totalVolumen.setText3(CalravoUtils.formatDecimal(volumen,12,"00"));
				if (document.existAttribute("unidad-volumen")) unitVolumenTotal.select2(
						CalravoUtils.indexOfPropertyLine(unidadVolumen,"unidad-volumen.properties"));			
				if (document.existAttribute("total-item")) totalItems.setText3(String.valueOf(numitems));
			}
		}
		catch (Exception e) {
			// Rows loaded before the failure stay in the table, and the totals are not set because
			// the exception skipped that step.
			e.printStackTrace();
			MessageBox messageBox = new MessageBox (parent.getShell(), SWT.ICON_ERROR | SWT.YES);
			messageBox.setText("Items");
			messageBox.setMessage("BL Inválido. Los datos de <Items> no se cargaron completamente");
			messageBox.open();
		}
	}
	
	/**
	 * Returns 1 after writing all rows and totals to documento, or 0 when the table is empty, a
	 * row fails a check, or an exception occurs. Each failure shows its own message, except the
	 * ContainerPanel validity case below. Items and totals are set only after every row has
	 * passed, so a failed save leaves documento unchanged.
	 */
	public int saveToDocument() {
		int resultado=0; //0:Advertencia 1:Success
		DocumentoType.ItemsType items;
		DocumentoType.ItemsType.ItemType item;
		int cntBultos,cntPeligroso,error=0;
		ObjectFactory factory=new ObjectFactory();
		try {
			if (itemsTable.getItemCount()>0) {
			// The body always ends with a return on its first pass, so the loop never repeats.
			// Each break below exits only the inner for loop, and error then decides the return.
			do {
				items = factory.createDocumentoTypeItemsType(); // Items Tag
				for (int i=0;i<itemsTable.getItemCount();i++) {
					// Both counters are reset per row, so each one only says whether the current
					// row is dangerous cargo ("S") or a container-type or Carga cnt "S" row.
					cntBultos=0;cntPeligroso=0;
					TableItem row=itemsTable.getItem(i);
					item = factory.createDocumentoTypeItemsTypeItemType(); // Item Tag
					item.setNumeroItem(row.getText(0).trim());
					item.setMarcas(row.getText(1).trim());
					if (row.getText(2).trim().equals("S")) cntPeligroso++;
					item.setCargaPeligrosa(row.getText(2).trim());
					item.setCantidad(row.getText(3).trim());
					if (row.getText(4).trim().equals("73") || row.getText(4).trim().equals("74")
							|| row.getText(4).trim().equals("75") || row.getText(4).trim().equals("76") 
							|| row.getText(4).trim().equals("78") 
							|| row.getText(11).trim().equals("S")) // carga cnt
						cntBultos++;
					item.setTipoBulto(row.getText(4).trim());
					item.setDescripcion(row.getText(5).trim());
					// Peso must fit 12 integer digits and 3 decimals, and an optional volume 12
					// and 2, the same limits validateItem applies. Otherwise the row number is
					// reported and the save stops.
					if (CalravoUtils.isValidDecimalFormat(row.getText(6),12,3)) {
						item.setPesoBruto(row.getText(6).trim());
						item.setUnidadPeso(row.getText(7).trim());
						if (!row.getText(8).trim().equals("")) {
							if (CalravoUtils.isValidDecimalFormat(row.getText(8),12,2)) {
								item.setVolumen(row.getText(8).trim());
								if (!row.getText(9).trim().equals(""))
									item.setUnidadVolumen(row.getText(9).trim());
							}
							else {
								MessageBox messageBox = new MessageBox(parent.getShell(),SWT.ICON_ERROR | SWT.YES);
								messageBox.setText("Items");
								messageBox.setMessage("El formato del Volumen del Item ["+row.getText(0)+"] es inválido");
								messageBox.open();
								error++;break;
							}
						}
						if (!row.getText(10).trim().equals(""))
							item.setObservaciones(row.getText(10).trim());
						if (!row.getText(11).trim().equals("")) 
							item.setCargaCnt(row.getText(11).trim());
						// Contenedores Tag
						if (contenedoresPanel.buildContenedoresType(row.getText(0))!=null) {
							if (cntBultos!=0)
								 item.setContenedores(contenedoresPanel.buildContenedoresType(row.getText(0).trim()));
							else {
								MessageBox messageBox = new MessageBox(parent.getShell(),SWT.ICON_ERROR | SWT.YES);
								messageBox.setText("Items");
								messageBox.setMessage("Para consignar un Contenedor, el item debe poseer Carga cnt");
								messageBox.open();
								error++;break;
							}
						}
						else {
							// If either static check on ContainerPanel fails, the error is counted
							// here with no message from this method, and the save returns 0.
							if (ContainerPanel.isPesoValid() && ContainerPanel.isOperadorIdValid()) {
								if (cntBultos!=0) {
									MessageBox messageBox = new MessageBox(parent.getShell(),SWT.ICON_ERROR | SWT.YES);
									messageBox.setText("Items");
									messageBox.setMessage("Si existe un item con Carga cnt ó Tipo de Bulto igual a contenedor, " +
											"debe ingresar su detalle en la tabla Contenedores");
									messageBox.open();
									error++;break;
								}
							}
							else {
								 error++;break;
							}
						}
						// Vehiculos Tag
						if (vehiculosPanel.buildVehiculosType(row.getText(0))!=null)
							item.setVehiculos(vehiculosPanel.buildVehiculosType(row.getText(0).trim()));
						
						//ItemsIMO Tag
						if (itemsImoPanel.createItemsImo(row.getText(0))!=null && cntPeligroso!=0)
							 item.setItemsIMO(itemsImoPanel.createItemsImo(row.getText(0).trim()));
						else {
							// IMO items and dangerous cargo must go together. IMO rows on a row
							// without Carga Peligrosa "S" fail, and "S" with no IMO rows fails as
							// well.
							if (itemsImoPanel.createItemsImo(row.getText(0))!=null && cntPeligroso==0) {
								MessageBox messageBox = new MessageBox(parent.getShell(),SWT.ICON_ERROR | SWT.YES);
								messageBox.setText("Items");
								messageBox.setMessage("Para consignar un Item IMO, el item debe poseer Carga Peligrosa");
								messageBox.open();
								error++;break;
							}
							if (itemsImoPanel.createItemsImo(row.getText(0))==null && cntPeligroso!=0) {
								MessageBox messageBox = new MessageBox(parent.getShell(),SWT.ICON_ERROR | SWT.YES);
								messageBox.setText("Items");
								messageBox.setMessage("Si existe un item con Carga Peligrosa, " +
										"debe ingresar su detalle en la tabla ItemsIMO");
								messageBox.open();
								error++;break;
							}
						}
						// Equipos Tag
						if (equiposPanel.construirEquipos(row.getText(0))!=null) {
							item.setEquipos(equiposPanel.construirEquipos(row.getText(0).trim()));
						}	
						items.getItem().add(item);
					}
					else {
						MessageBox messageBox = new MessageBox(parent.getShell(),SWT.ICON_ERROR | SWT.YES);
						messageBox.setText("Items");
						messageBox.setMessage("El formato del Peso del Item ["+row.getText(0)+"] es inválido");
						messageBox.open();
						error++;break;
					}
				}
				// Returning here skips documento.setItems, so the object built so far is
				// discarded.
				if (error!=0) return resultado;
				documento.setItems(items);
				
				// The totals are copied from the totals row as displayed, not recomputed from the
				// rows just written.
				documento.setTotalItem(totalItems.getText3().trim());
				documento.setTotalBultos(totalBultos.getText3().trim());
				documento.setTotalPeso(totalPeso.getText3().trim());
				documento.setUnidadPeso(unitPesoTotal.getText4());
				if (!totalVolumen.getText3().trim().equals("")) {
					// A total volume is written only when it parses to a non-zero value, and its
					// unit only when the combo has one. A "0.00" total leaves both unset.
					if (Double.parseDouble(totalVolumen.getText3())/1!=0) {
						documento.setTotalVolumen(totalVolumen.getText3().trim());
						if (!unitVolumenTotal.getText4().trim().equals(""))
							documento.setUnidadVolumen(unitVolumenTotal.getText4().trim());
					}
				}
				resultado=1;
				return resultado;
			}while (true);
			}
			// Reached only with an empty table, because a non-empty table always returns from
			// inside the loop.
			MessageBox messageBox = new MessageBox(parent.getShell(),SWT.ICON_ERROR | SWT.YES);
			messageBox.setText("Items");
			messageBox.setMessage("Debe ingresar Items");
			messageBox.open();
		}
		catch (Exception e) {
			// Any exception, for example a total volume that does not parse, is reported
			// generically, and the method returns 0.
			e.printStackTrace();
			MessageBox messageBox = new MessageBox(parent.getShell(),SWT.ICON_ERROR | SWT.YES);
			messageBox.setText("Items");
			messageBox.setMessage("Error en el ingreso de datos");
			messageBox.open();
		}
		return resultado;
	}
}
