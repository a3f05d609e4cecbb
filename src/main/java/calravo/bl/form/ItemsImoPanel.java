/*
 * Builds an SWT group holding a checkbox table of IMO items, each row giving an item number, an
 * IMO class and an IMO number, with links to modify or delete checked rows. Rows come from the
 * wrapped document for some document types, from a modal dialog that adds or edits one row, and
 * leave through createItemsImo as schema objects filtered by item number. The dialog's input
 * fields and the row being edited are kept in fields shared between openItemDialog, saveItem,
 * confirmUpdate and loadSelectedRow, so they are only valid while a dialog built by openItemDialog
 * is open.
 */
package calravo.bl.form;

import ProcesadorDocumentos.XMLHelpers.ContainerItem;
import ProcesadorDocumentos.XMLHelpers.documentWrapper;

import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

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

import calravo.form.widgets.LabeledText;
import calravo.form.widgets.CalravoUtils;

public class ItemsImoPanel {
	
	private Composite parent;
	/**
	 * All four bounds are zero, so the group starts with no size until a caller uses setBounds.
	 */
	private int boundsX = 0;
	private int boundsY = 0;
	private int boundsWidth = 0;
	private int boundsHeight = 0;
	private int docType;
	private documentWrapper document;
	private Group group;
	private Table itemsTable;
	private LabeledText itemNumberField;
	private LabeledText classField;
	private LabeledText numberField;
	/**
	 * Row being edited in modify mode, set by openItemDialog and read by loadSelectedRow and
	 * confirmUpdate.
	 */
	private TableItem selectedRow;
	private Image icon;
	private Font font;
	private Color rowBackground;
	private TableColumn numberColumn;
	/**
	 * Created by this panel, unlike the caller-supplied font, and released in the group's dispose
	 * listener.
	 */
	private Font smallFont;

	
	public ItemsImoPanel(Composite parent, int docType, documentWrapper document, Image icon, Font font, Color rowBackground){
		this.parent = parent;
		this.docType = docType;
		this.document = document;
		this.icon = icon;
		this.font = font;
		this.rowBackground = rowBackground;
		// Allocates a native font, so it must be freed when the group is disposed, which the
		// listener in buildLayout does.
		this.smallFont = new Font(parent.getDisplay(), "Tahoma", 8, SWT.NORMAL);
		this.buildLayout();
	}
	
	public void setBounds(int x, int y, int width, int height){
		group.setBounds(new Rectangle(x, y, width, height));
	}
	
	public Table getTable(){
		return itemsTable;
	}
	
	private void buildLayout(){
		
		// Set Items Type group
		group = new Group(parent,SWT.NONE);
		// The group is created hidden and zero-sized; it only shows if existing items load or the
		// dialog's Accept button is pressed.
		group.setBounds(new Rectangle(boundsX, boundsY, boundsWidth, boundsHeight));
		group.setText("Items IMO");
		group.setFont(font);
		group.setVisible(false);
		group.addListener(SWT.Dispose, new Listener() {
			public void handleEvent(Event event) {
				smallFont.dispose();
			}
		});
		
	    // Modify Link
		Link modifyLink = new Link(group,SWT.NONE);
		modifyLink.setSize(50, 20);
		modifyLink.setLocation(10, 20);
		modifyLink.setText("<a>Modificar</a>");
		modifyLink.setFont(smallFont);
		modifyLink.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event event) {
				openItemDialog("","mod");
				}
			});
		
		// Delete Link
		Link deletelink = new Link(group,SWT.NONE);
		deletelink.setSize(50, 20);
		deletelink.setLocation(60, 20);
		deletelink.setText("<a>Eliminar</a>");
		deletelink.setFont(smallFont);
		deletelink.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event event) {
				deleteCheckedRows();
				}
			});
		
		// Table
		itemsTable = new Table(group,SWT.BORDER|SWT.CHECK);
		itemsTable.setBounds(10, 40, 370, 68);
		itemsTable.setHeaderVisible(true);
		itemsTable.setLinesVisible(true);
		itemsTable.setFont(smallFont);
		// Column widths 45 + 152 + 169 = 366 fit inside the 370-pixel table; the third column is
		// narrowed to 151 elsewhere once the table holds more than two rows.
		TableColumn numberColumn0 = new TableColumn(itemsTable,SWT.LEFT);
		numberColumn0.setText("I");
		numberColumn0.setWidth(45);
		TableColumn numberColumn1 = new TableColumn(itemsTable,SWT.LEFT);
		numberColumn1.setText("Clase");
		numberColumn1.setWidth(152);
		numberColumn = new TableColumn(itemsTable,SWT.LEFT);
		numberColumn.setText("N\u00famero");
		numberColumn.setWidth(169);
		   
		// For these document types, load existing items and show the group
		if (docType == 2 ||
				docType == 4 ||
				docType == 5 ||
				docType == 7){
			this.loadExistingItems();
			group.setVisible(true);
		}
		
	}
	
	/**
	 * Any action other than "agr" takes the modify path, which the Modificar link reaches with an
	 * empty label because the item number is then copied from the checked row.
	 */
	public void openItemDialog(String itemLabel, final String action){
		// Shell
		final Shell shell = new Shell(parent.getDisplay(),SWT.APPLICATION_MODAL|SWT.CLOSE);
		shell.setSize(320, 180);
		CalravoUtils.centerShell(shell);
		shell.setImage(icon);
		shell.setText("Ingrese datos del Item IMO");
		
		// Accept button
		Button acceptButton = new Button(shell,SWT.NONE);
		acceptButton.setSize(80, 25);
		acceptButton.setLocation(77, 115);
		acceptButton.setText("Aceptar");
		acceptButton.setFont(smallFont);
		acceptButton.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event event) {
				// The group becomes visible on Accept even when validation in saveItem then fails.
				group.setVisible(true);
				saveItem(shell, action);
			}
		});
		
		// Cancel button
		Button cancelButton = new Button(shell,SWT.NONE);
		cancelButton.setSize(80, 25);
		cancelButton.setLocation(163, 115);
		cancelButton.setText("Cancelar");
		cancelButton.setFont(smallFont);
		cancelButton.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event event) {
				shell.close();
			}
		});

		// Add items
		if (action.equals("agr")){
			shell.setText("Agregar Item IMO");
			createInputFields(shell, itemLabel);
			shell.open();
		}
		// Modify Items
		else{
			shell.setText("Modificar Item IMO");
			// Modify needs exactly one checked row; with zero or several, the warning is parented
			// to the unopened dialog shell, which is then disposed without ever showing.
			if (itemsTable.getItemCount() > 0){
				int checked = 0;
				for(int i = 0; i < itemsTable.getItemCount(); i++){
					if (itemsTable.getItem(i).getChecked()) checked++;
				}
				if (checked == 1){ 
					// The loop leaves selectedRow on the first checked row, which is the only one
					// since exactly one is checked.
					for(int i = 0; i < itemsTable.getItemCount(); i++){
						selectedRow = itemsTable.getItem(i);
						if(selectedRow.getChecked()){
							createInputFields(shell, itemLabel);
							loadSelectedRow();
							break;
						}
					}						
					shell.open();
				}
				else if (checked < 1){
						MessageBox noselectedRowError = new MessageBox (shell,SWT.ICON_WARNING|SWT.YES);
						noselectedRowError.setText("Items IMO");
						noselectedRowError.setMessage("Debe seleccionar un Item IMO");
						noselectedRowError.open();
						shell.dispose();
				}
				else if (checked > 1){
					MessageBox noselectedRowError = new MessageBox (shell,SWT.ICON_WARNING|SWT.YES);
					noselectedRowError.setText("Items IMO");
					noselectedRowError.setMessage("Debe seleccionar s\u00f3lo un Item IMO");
					noselectedRowError.open();
					shell.dispose();
				}
			}
			else{
				MessageBox noselectedRowError = new MessageBox (shell,SWT.ICON_WARNING|SWT.YES);
				noselectedRowError.setText("Items IMO");
				noselectedRowError.setMessage("Debe seleccionar un Item IMO");
				noselectedRowError.open();
				shell.dispose();
			}
		}
	}
	
	private void createInputFields(final Composite parent, String item){
		// Item Number
		itemNumberField = new LabeledText(parent);
		// The item number is shown read-only, so in add mode it always equals the label passed to
		// openItemDialog and in modify mode the selected row's value.
		itemNumberField.layout(10, 20, 80, 210);
		itemNumberField.setLabelText("N\u00b0 Item");
		itemNumberField.setText(item);
		itemNumberField.setEditable(false);
		itemNumberField.getTextField().setTextLimit(15);

		// Class
		classField = new LabeledText(parent);
		classField.layout(10, 45, 80, 210);
		classField.setLabelText("Clase");
		classField.getTextField().setTextLimit(4);
		
		// Number
		numberField = new LabeledText(parent);
		numberField.layout(10, 70, 80, 210);
		numberField.setLabelText("N\u00famero");
		numberField.getTextField().setTextLimit(8);
		
	}
	
	private void saveItem(Shell shell, String action){
		String errorMessage = new String();
		// Class and number must be non-blank after trimming; on failure the dialog stays open so
		// the user can correct the input.
		if (numberField.getText().trim().equals("") || classField.getText().trim().equals("")){ // verify class and number
			MessageBox errorMessageBox = new MessageBox (shell,SWT.ICON_WARNING|SWT.YES);
			errorMessageBox.setText("Items IMO");
			if (classField.getText().trim().equals("")){
				errorMessage += "- Debe ingresar Clase \n";
			}
			if (numberField.getText().trim().equals("")){
				errorMessage += "- Debe ingresar N\u00famero \n";
			}
			errorMessageBox.setMessage(errorMessage);
			errorMessageBox.open();	
		}
		else{
			int continueAction = 0;
			// save at the end
			if (action.equals("agr")){
				// addTableRow always returns 1, so adding always continues; only a declined modify
				// confirmation returns 0.
				continueAction = addTableRow();	
				if (continueAction != 0){
					// Example: adding a third row makes the count 3 and shrinks the number column
					// from 169 to 151.
					if (itemsTable.getItemCount() > 2){
						numberColumn.setWidth(151);
					}
					else{
						numberColumn.setWidth(169);
					}
				}
			}
			// Update values of selected row
			else if (action.equals("mod")){
				continueAction = confirmUpdate(shell);
			}
			// A declined modify leaves the dialog open with its values; otherwise fields are
			// cleared, the dialog closes and the rows are re-sorted.
			if (continueAction != 0){
				itemNumberField.setText("");
				classField.setText("");
				numberField.setText("");
				shell.close();
				rebuildRows();
			}
		}
	}
	
	private int addTableRow(){
		TableItem item = new TableItem(itemsTable,SWT.NONE);
		item.setText(0, itemNumberField.getText());
		item.setText(1, classField.getText());
		item.setText(2, numberField.getText());		
		// Only the first column gets the caller's background and font; the rest keep the table's
		// small font.
		item.setBackground(0,rowBackground);
		item.setFont(0,font);
		return 1;
	}
	
	private int confirmUpdate(Shell shell){
		MessageBox confirmAction = new MessageBox(shell,SWT.ICON_QUESTION|SWT.YES|SWT.NO);
		confirmAction.setText("Modificar");
		confirmAction.setMessage("\u00bfEst\u00e1 seguro de Modificar el Item IMO?");
		// Only a YES answer writes the dialog values into selectedRow; any other answer returns 0
		// and leaves the row unchanged.
		if (confirmAction.open() == SWT.YES){
			selectedRow.setText(0, itemNumberField.getText());
			selectedRow.setText(1, classField.getText());
			selectedRow.setText(2, numberField.getText());
			return 1;
		}
		return 0;
	}
	
	private void deleteCheckedRows(){
		TableItem row;
		int checked = 0;
		if (itemsTable.getItemCount() > 0){
			// Walks from the last row down so disposing a row does not shift the indices of rows
			// not yet visited.
			for(int i = itemsTable.getItemCount()-1; i >= 0; i--){
				row = itemsTable.getItem(i);
				if(row.getChecked()){				
					// The counter includes rows the user declines to delete, so the warning below
					// appears only when nothing was checked.
					checked++;
					// Each checked row gets its own confirmation naming its IMO number.
					MessageBox confirmDelete = new MessageBox (parent.getShell(),SWT.ICON_QUESTION|SWT.YES|SWT.NO);
					confirmDelete.setText("Eliminar");
					confirmDelete.setMessage("\u00bfEst\u00e1 seguro de Eliminar el Item IMO (N\u00famero: "+row.getText(2)+")?");
					if (confirmDelete.open() == SWT.YES){
						row.dispose();
						if (itemsTable.getItemCount() > 2){
							numberColumn.setWidth(151);
						}
						else{
							numberColumn.setWidth(169);
						}
					}
				}
			}
		}
		if (checked == 0){
			MessageBox notChecked = new MessageBox (parent.getShell(),SWT.ICON_WARNING|SWT.YES);
			notChecked.setText("Eliminar");
			notChecked.setMessage("Debe seleccionar un Item IMO");
			notChecked.open();				
		}
	}
	
	private void loadSelectedRow(){
		itemNumberField.setText(selectedRow.getText(0));
		classField.setText(selectedRow.getText(1));
		numberField.setText(selectedRow.getText(2));
	}

	private void rebuildRows(){
		// When more than one row is collected, the table is emptied and refilled from the returned
		// row vectors, which also clears every checkbox.
		Vector collect = CalravoUtils.sortAndCollectRows(itemsTable.getItems(),11,0,-1);
		if (collect.size() > 1){
			itemsTable.removeAll();
			for (int i=0; i<collect.size();i++){
				TableItem newrow = new TableItem(itemsTable,SWT.NONE);
				Vector vCollect = (Vector) collect.get(i);
				for (int j=0; j<vCollect.size(); j++){
					newrow.setText(j,(String) vCollect.get(j));
					// Styling runs once per cell but always targets column 0, matching the styling
					// given to new rows.
					newrow.setBackground(0,rowBackground);
					newrow.setFont(0,font);
				}
			}
		}		
	}
	
	private void loadExistingItems(){
		try{
			ContainerItem cItems;
			// Each entry of the "Items" container that has an "ItemsIMO" child yields one row per
			// IMO entry, taking the item number from the parent's "numero-item" attribute and
			// class and number from the child's "clase-imo" and "numero-imo".
			if (document.existContainer("Items")){
				Enumeration enItems = document.getContainer("Items").getItems();
				while(enItems.hasMoreElements()){
					cItems = (ContainerItem)enItems.nextElement();
					if (cItems.existContainer("ItemsIMO")) {
						Properties properties1 = cItems.getAttributes();
						Enumeration enItimo = cItems.getContainer("ItemsIMO").getItems();
						while (enItimo.hasMoreElements()){
							Properties properties2 = ((ContainerItem)enItimo.nextElement()).getAttributes();
							TableItem nrow = new TableItem(itemsTable,SWT.NONE);
							nrow.setText(0,(String) properties1.get("numero-item"));
							nrow.setText(1,(String) properties2.get("clase-imo"));
							nrow.setText(2,(String) properties2.get("numero-imo"));
							nrow.setBackground(0,rowBackground);
							nrow.setFont(0,font);
						}
						// The width check runs after each parent item, so the final width reflects
						// the total row count.
						if (itemsTable.getItemCount() > 2){
							numberColumn.setWidth(151);
						}
						else{
							numberColumn.setWidth(169);
						}
					}
				}
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}	
	}
	
	/**
	 * Returns null when the table is empty, when no row's first column equals numitem exactly, or
	 * when an exception occurs; otherwise one entry per matching row.
	 */
	public bl.schema.DocumentoType.ItemsType.ItemType.ItemsIMOType createItemsImo(String numitem){
		bl.schema.ObjectFactory factory = new bl.schema.ObjectFactory();
		bl.schema.DocumentoType.ItemsType.ItemType.ItemsIMOType itimo;
		bl.schema.DocumentoType.ItemsType.ItemType.ItemsIMOType.ItemimoType iimo;
		try{
			if (itemsTable.getItemCount() > 0){
				itimo = factory.createDocumentoTypeItemsTypeItemTypeItemsIMOType();
				TableItem row;
				for (int i=0; i<itemsTable.getItemCount();i++){
					row = itemsTable.getItem(i);
					// The item number is compared untrimmed while class and number are trimmed
					// before being stored.
					if (numitem.equals(row.getText(0))){
						iimo = factory.createDocumentoTypeItemsTypeItemTypeItemsIMOTypeItemimoType();						
						iimo.setClaseImo(row.getText(1).trim());
						iimo.setNumeroImo(row.getText(2).trim());
						itimo.getItemimo().add(iimo);
					}
				}
				if (itimo.getItemimo().size() > 0){
					return itimo;
				}
			}
		}
		catch(Exception e){
			e.printStackTrace();
			MessageBox mensajeerror = new MessageBox (parent.getShell(),SWT.ICON_ERROR|SWT.YES);
			mensajeerror.setText("ItemsIMO");
			mensajeerror.setMessage("Error en el ingreso de datos");
			mensajeerror.open();
		}
		return null;
	}

}
