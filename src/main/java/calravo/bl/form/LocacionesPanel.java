/*
 * Keeps an SWT group with a check-box table of locations (type, code, description) and writes
 * those rows into a Documento. The constructor builds the group, the buttons and the table, and
 * for some document types fills the table from the wrapper's "Locaciones" container. Add and
 * Modify open a modal dialog whose form widgets are held in instance fields shared with
 * saveLocacion, addRow, updateRow and the search dialogs. The code search chains a country picker
 * to a port picker, which writes a code and description back into that form. The type must be
 * unique across the rows, and check boxes mark the row to modify or delete.
 */
package calravo.bl.form;

import ProcesadorDocumentos.XMLHelpers.ContainerItem;
import ProcesadorDocumentos.XMLHelpers.documentWrapper;

import bl.schema.Documento;
import bl.schema.DocumentoType;
import bl.schema.ObjectFactory;

import java.util.Enumeration;
import java.util.Properties;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

import calravo.catalog.CatalogUpdater;
import calravo.form.widgets.LabeledCombo;
import calravo.form.widgets.LabeledText;
import calravo.form.widgets.CalravoUtils;
import calravo.locacion.LocacionSelector;
import calravo.locacion.PaisSelector;

public class LocacionesPanel {
	private Composite parent;
	/**
	 * These origin and size fields stay zero, so the group is created with zero size and shows
	 * nothing until setBounds is called.
	 */
	private int originX = 0;
	private int originY = 0;
	private int panelWidth = 0;
	private int panelHeight = 0;
	/**
	 * tipoField, codigoField, descripcionField and tipoNombreField are replaced each time a dialog
	 * builds its form, so every handler reads the widgets of the most recently opened dialog.
	 */
	private LabeledCombo tipoField;
	private LabeledText codigoField;
	private LabeledText descripcionField;
	private Documento documento;
	private int documentType;

	private Group locacionesGroup;
	private documentWrapper wrapper;
	private Table table;
	/**
	 * Set by openDialog in modify mode to the single checked row; loadSelectedIntoForm reads it
	 * and updateRow overwrites its cells.
	 */
	private TableItem selectedItem;
	/**
	 * Held in a field so the accept handler in showPortResult can also close the country picker
	 * that opened the result dialog.
	 */
	private Shell puertoShell;
	private LabeledText tipoNombreField;
	private Image logo;
	private Font font;
	private TableColumn descripcionColumn;

	public LocacionesPanel(Composite parent, Documento doc, int type, documentWrapper wrapper, Image logo, Font font){
		this.parent = parent;
		this.documento = doc;
		this.documentType = type;
		this.wrapper = wrapper;
		this.logo = logo;
		this.font = font;
		buildLayout();
	}
	/**
	 * Builds nothing: group and table stay null, so setBounds, saveToDocument and the port getters
	 * throw NullPointerException on an instance made this way.
	 */
	public LocacionesPanel(){}
	
	/**
	 * Needed after construction because buildLayout gives the group zero width and height.
	 */
	public void setBounds(int x, int y, int width, int height){
		this.locacionesGroup.setBounds(new Rectangle(x,y,width,height));
	}
	
	private void buildLayout(){
		this.locacionesGroup = new Group(parent, SWT.NONE);
		this.locacionesGroup.setBounds(new Rectangle(originX, originY, panelWidth, panelHeight));
		this.locacionesGroup.setText("Locaciones");
		this.locacionesGroup.setFont(font);
		
		Button addButton = new Button(locacionesGroup,SWT.NONE);
		addButton.setSize(100, 20);
		addButton.setLocation(25, 20);
		addButton.setText("Agregar");
		addButton.setFont(new Font(parent.getDisplay(),"Tahoma",8,SWT.NORMAL));
		addButton.addListener(SWT.Selection,new Listener(){
			public void handleEvent(Event e) {
				openDialog("agr");

			}
		});

		Button modifyButton = new Button(locacionesGroup,SWT.NONE);
		modifyButton.setSize(100, 20);
		modifyButton.setLocation(150, 20);
		modifyButton.setText("Modificar");
		modifyButton.setFont(new Font(parent.getDisplay(),"Tahoma",8,SWT.NORMAL));
		modifyButton.addListener(SWT.Selection,new Listener(){
			public void handleEvent(Event e) {
				openDialog("mod");
			}
		});
		
		Button deleteButton = new Button(locacionesGroup,SWT.NONE);
		deleteButton.setSize(100, 20);
		deleteButton.setLocation(275, 20);
		deleteButton.setText("Eliminar");
		deleteButton.setFont(new Font(parent.getDisplay(),"Tahoma",8,SWT.NORMAL));
		deleteButton.addListener(SWT.Selection,new Listener(){
			public void handleEvent(Event e) {
				deleteSelected();
			}
		});

		// SWT.CHECK makes the check boxes, not the table's own selection, the state that modify,
		// delete and existsLocacion rely on.
		this.table = new Table(locacionesGroup, SWT.BORDER | SWT.CHECK);
		this.table.setBounds(10, 43, 380, 142);
		this.table.setHeaderVisible(true);
		this.table.setLinesVisible(true);
		this.table.setFont(new Font(parent.getDisplay(),"Tahoma",8,SWT.NORMAL));

		// Selecting a row leaves it as the only checked one
		this.table.addSelectionListener(new SelectionListener(){
			TableItem selected = null;
			public void widgetDefaultSelected(SelectionEvent arg0) {
			}

			public void widgetSelected(SelectionEvent e) {
				this.selected = (TableItem) e.item;
				// Every box is cleared before the clicked row is checked, so a click leaves
				// exactly one row checked.
				for(int i=0;i<table.getItemCount();i++){
					table.getItem(i).setChecked(false);
				}
				this.selected.setChecked(true);
			}
			
		});

		TableColumn column1 = new TableColumn(this.table,SWT.LEFT);
		column1.setText("Tipo");
		column1.setWidth(80);
		
		TableColumn column2 = new TableColumn(this.table,SWT.LEFT);
		column2.setText("C\u00f3digo (ONU)");
		column2.setWidth(90);
		
		this.descripcionColumn = new TableColumn(this.table,SWT.LEFT);
		this.descripcionColumn.setText("Descripci\u00f3n");
		// 206 is the width for up to six rows; add, delete and load switch it to 195 once the
		// count exceeds six, and back when it drops to six or fewer.
		this.descripcionColumn.setWidth(206);

		// Only these document type values load existing rows; any other type starts with an empty
		// table.
		if(this.documentType == 2 ||
		this.documentType == 4 ||
		this.documentType == 5 ||
		this.documentType == 7){
			loadFromDocument();
		}
	}
	
	/**
	 * Any mode other than "agr" takes the modify path here, while saveLocacion tells "agr" and
	 * "mod" apart, so the same string is passed through unchanged.
	 */
	private void openDialog(final String mode){
		
		final Shell locDialog = new Shell(parent.getDisplay(), SWT.APPLICATION_MODAL | SWT.CLOSE);
		locDialog.setSize(300, 185);
		CalravoUtils.centerShell(locDialog);
		locDialog.setImage(this.logo);
		
		Button acceptButton = new Button(locDialog,SWT.NONE);
		acceptButton.setSize(80, 25);
		acceptButton.setLocation(67, 120);
		acceptButton.setText("Aceptar");
		// One font is shared by both buttons and disposed when the dialog is disposed, whichever
		// way it closes.
		final Font dialogFont = new Font(parent.getDisplay(),"Tahoma",8,SWT.NORMAL);
		locDialog.addListener(SWT.Dispose, new Listener(){
			public void handleEvent(Event event) {
				dialogFont.dispose();
			}
		});
		acceptButton.setFont(dialogFont);
		acceptButton.addListener(SWT.Selection, new Listener(){
			public void handleEvent(Event event) {
				saveLocacion(locDialog,mode);
			}
		});
		
		Button cancelButton = new Button(locDialog,SWT.NONE);
		cancelButton.setSize(80, 25);
		cancelButton.setLocation(153, 120);
		cancelButton.setText("Cancelar");
		cancelButton.setFont(dialogFont);
		cancelButton.addListener(SWT.Selection, new Listener(){
			public void handleEvent(Event event) {
				locDialog.close();
			}
		});
		

		if(mode.equals("agr")){

			locDialog.setText("Agregar Locaci\u00f3n");
			
			this.createFormFields(locDialog);

			locDialog.open();

		}else{
			locDialog.setText(("Modificar Locaci\u00f3n"));
			
			// Modify needs exactly one checked row: the first pass counts checked rows and the
			// second finds that row. With rows 1 and 3 checked, nselect is 2 and the "only one"
			// warning appears. In each error case the unopened dialog is disposed.
			if(this.table.getItemCount() > 0){
				
				int nselect = 0;
				for(int i=0;i<this.table.getItemCount();i++){
					TableItem item = this.table.getItem(i);
					if(item.getChecked()){
						nselect++;
					}
				}
				
				if(nselect == 1){
					for(int i=0;i<this.table.getItemCount();i++){
						// selectedItem is reassigned on every pass, but the break leaves it on the
						// checked row.
						this.selectedItem = this.table.getItem(i);
						if(this.selectedItem.getChecked()){
							this.createFormFields(locDialog);
							this.loadSelectedIntoForm();
							break;
						}
					}
					
					locDialog.open();
					
				}else if(nselect < 1){
					
					MessageBox showError = new MessageBox(locDialog,SWT.ICON_WARNING | SWT.YES);
					showError.setText("Locaciones");
					showError.setMessage("Debe seleccionar una Locaci\u00f3n");
					showError.open();
					locDialog.dispose();
					
				}else if(nselect > 1){
					
					MessageBox showError = new MessageBox(locDialog,SWT.ICON_WARNING | SWT.YES);
					showError.setText("Locaciones");
					showError.setMessage("Debe seleccionar s\u00f3lo una Locaci\u00f3n");
					showError.open();
					locDialog.dispose();
					
				}
			}else{
				MessageBox showError = new MessageBox(locDialog,SWT.ICON_WARNING | SWT.YES);
				showError.setText("Locaciones");
				showError.setMessage("Debe seleccionar una Locaci\u00f3n");
				showError.open();
				locDialog.dispose();
			}
		}
	}
	
	/**
	 * The widgets are built into the given dialog and overwrite the shared form fields. The combo
	 * listener uses tipoNombreField before it is assigned, which is fine because the handler only
	 * runs on a later selection.
	 */
	private void createFormFields(Composite parent){
		
		this.tipoField = new LabeledCombo(parent,CalravoUtils.readPropertyTokens("tipo-loc-bl.properties"));
		this.tipoField.layout(10, 20, 80, 60);
		this.tipoField.setLabelText("Tipo");
		this.tipoField.getCombo().addListener(SWT.Selection, new Listener(){

			public void handleEvent(Event arg0) {
				tipoNombreField.setText("("+CalravoUtils.lookupProperty(tipoField.getText(), "tipo-loc-bl-nm.properties","#")+")");
			}
		});
		
		this.tipoNombreField = new LabeledText(parent,SWT.NONE);
		this.tipoNombreField.layout(153, 23, 0, 150);
		this.tipoNombreField.setEditable(false);
		// Sets the type name once for the combo's initial text; later selections update it through
		// the listener above.
		this.tipoNombreField.setText("("+CalravoUtils.lookupProperty(tipoField.getText(), "tipo-loc-bl-nm.properties","#")+")");

		this.codigoField = new LabeledText(parent);
		this.codigoField.layout(10, 45, 80, 60);
		this.codigoField.setLabelText("C\u00f3digo (ONU)");
		// Codes are capped at five characters; addRow, updateRow and saveToDocument uppercase
		// them.
		this.codigoField.getTextField().setTextLimit(5);
		
		Button searchButton = new Button(parent,SWT.NONE);
		searchButton.setSize(40, 20);
		searchButton.setLocation(153, 42);
		searchButton.setText("Buscar");
		final Font searchFont = new Font(this.parent.getDisplay(),"Tahoma",8,SWT.NORMAL);
		searchButton.addListener(SWT.Dispose, new Listener(){
			public void handleEvent(Event event) {
				searchFont.dispose();
			}
		});
		searchButton.setFont(searchFont);
		searchButton.addListener(SWT.Selection,new Listener(){
			public void handleEvent(Event arg0) {
				// The trim test also rejects a code made only of spaces, which would otherwise
				// pass the length check.
				if(codigoField.getText().length() >= 2 && !codigoField.getText().trim().equals("")){
					// The first two characters of the code choose the country that is preselected
					// in the search. An empty code, or one shorter than two characters, starts at index 0.
					openPortSearch(CatalogUpdater.findIndex(codigoField.getText().substring(0, 2),"paises.properties", "-"));
				}else{
					openPortSearch(0);
				}
			}
		});
		
		this.descripcionField = new LabeledText(parent);
		this.descripcionField.layout(10, 70, 80, 195);
		this.descripcionField.setLabelText("Locaci\u00f3n");
		// This placeholder is what saveLocacion rejects as a missing description and what the
		// focus listener clears.
		this.descripcionField.setText("<Descripci\u00f3n>");
		this.descripcionField.getTextField().setTextLimit(255);
		// Clears the placeholder text on first focus
		this.descripcionField.getTextField().addFocusListener(new FocusListener(){

			public void focusGained(FocusEvent arg0) {
				// Only the exact placeholder in an editable field is cleared, so text the user
				// typed or a search filled in is kept.
				if(descripcionField.getTextField().getEditable() && descripcionField.getText().equals("<Descripci\u00f3n>")){
					descripcionField.setText("");
				}
			}

			public void focusLost(FocusEvent arg0) {
			}
			
		});
	}
	
	/**
	 * Checks run in order: all three fields non-blank, then description not the placeholder, then
	 * add or modify. The flag is 1 when a row was stored, 0 when the type clashes with another
	 * row, and -1 when the user declined the modify confirmation.
	 */
	private void saveLocacion(Shell shell, String mode){
		if(!this.tipoField.getText().trim().equals("") && !this.codigoField.getText().trim().equals("") && !this.descripcionField.getText().trim().equals("")){

			if(!this.descripcionField.getText().trim().equals("<Descripci\u00f3n>")){
			
				int flag = 0;
				if(mode.equals("agr")){
					flag = addRow();
					if(flag != 0){
						// Narrower description column once more than 6 rows are shown
						if(this.table.getItemCount()>6){
							this.descripcionColumn.setWidth(195);
						}else{
							this.descripcionColumn.setWidth(206);
						}
					}
				}else if(mode.equals("mod")){
					flag = updateRow(shell);
				}
				
				// A positive flag means the row was stored: the form is reset and the dialog
				// closed. Otherwise the dialog stays open with its input.
				if(flag > 0){
					this.tipoField.select(0);
					this.codigoField.setText("");
					this.descripcionField.setText("");
					shell.close();
				}else if(flag == 0){
					MessageBox showError = new MessageBox(shell,SWT.ICON_WARNING | SWT.YES);
					showError.setText("Locaciones");
					showError.setMessage("El tipo de Locaci\u00f3n debe ser \u00fanico");
					showError.open();
				}
				
			}else{
				
				MessageBox showError = new MessageBox(shell,SWT.ICON_WARNING | SWT.YES);
				showError.setText("Locaciones");
				showError.setMessage("Debe ingresar la descripci\u00f3n de la Locaci\u00f3n");
				showError.open();				
				
			}
			
		}else{
			
			MessageBox showError = new MessageBox(shell,SWT.ICON_WARNING | SWT.YES);
			showError.setText("Locaciones");
			showError.setMessage("Debe ingresar todos los datos de la Locaci\u00f3n");
			showError.open();
			
		}
	}
	
	/**
	 * Returns 0 without adding when any row already has this type, checked or not. For example,
	 * with a "PE" row present, adding another "PE" returns 0 and saveLocacion shows the uniqueness
	 * warning. Otherwise it appends a row with the code uppercased and returns 1.
	 */
	private int addRow(){
		
		if(!this.existsLocacion("I",this.tipoField.getText())){
			TableItem item = new TableItem(this.table,SWT.NONE);
			item.setText(0, this.tipoField.getText());
			item.setText(1, this.codigoField.getText().toUpperCase());
			item.setText(2, this.descripcionField.getText());
			
			return 1;
		}
		
		return 0;
	}
	
	/**
	 * Mode "M" skips checked rows, so the edited row may keep its own type. Editing a checked "PE"
	 * row and leaving it "PE" finds no clash and asks for confirmation. It returns 1 after
	 * rewriting the row, -1 on No, and 0 on a clash.
	 */
	private int updateRow(Shell shell){
		
		if(!this.existsLocacion("M",this.tipoField.getText())){
			
			MessageBox confirm = new MessageBox(shell,SWT.YES|SWT.NO|SWT.ICON_QUESTION);
			confirm.setText("Modificar");
			confirm.setMessage("\u00bfEst\u00e1 seguro de Modificar la Locaci\u00f3n?");
			
			if(confirm.open() == SWT.YES){
				
				this.selectedItem.setText(0, this.tipoField.getText());
				this.selectedItem.setText(1, this.codigoField.getText().toUpperCase());
				this.selectedItem.setText(2, this.descripcionField.getText());
				
				return 1;
			}
			return -1;
			
		}
		
		return 0;
	}
	
	/**
	 * Walks from the last row to the first so disposing an item does not shift the indexes still
	 * to be visited. Each checked row gets its own confirmation. numSelected counts checked rows
	 * even when deletion is declined, so the warning appears only when nothing is checked,
	 * including an empty table.
	 */
	private void deleteSelected(){
		int numSelected = 0;
		if(this.table.getItemCount() > 0){
			for(int i=this.table.getItemCount()-1; i>=0; i=i-1){
				
				TableItem item = this.table.getItem(i);
				if(item.getChecked()){
					numSelected ++;
					
					MessageBox confirm = new MessageBox(this.parent.getShell(),SWT.YES|SWT.NO|SWT.ICON_QUESTION);
					confirm.setText("Eliminar");
					confirm.setMessage("\u00bfEst\u00e1 seguro de Eliminar la Locaci\u00f3n [ "+item.getText(0)+" ]?");
					
					if(confirm.open() == SWT.YES){
						item.dispose();
						// Column width is recomputed after each deletion, since the count can fall
						// to six or fewer.
						if(this.table.getItemCount()>6){
							this.descripcionColumn.setWidth(195);
						}else{
							this.descripcionColumn.setWidth(206);
						}
					}
				}

			}
		}
		
		if(numSelected == 0){

			MessageBox showError = new MessageBox(this.parent.getShell(),SWT.ICON_WARNING | SWT.YES);
			showError.setText("Eliminar");
			showError.setMessage("Debe seleccionar una Locaci\u00f3n");
			showError.open();
			
		}
	}
	
	/**
	 * The combo index comes from the stored type's line in the same properties file that supplied
	 * the combo's options.
	 */
	private void loadSelectedIntoForm(){
		this.tipoField.select(CalravoUtils.indexOfPropertyLine(this.selectedItem.getText(0), "tipo-loc-bl.properties"));
		this.tipoNombreField.setText("("+CalravoUtils.lookupProperty(this.selectedItem.getText(0), "tipo-loc-bl-nm.properties","#")+")");
		this.codigoField.setText(this.selectedItem.getText(1));
		this.descripcionField.setText(this.selectedItem.getText(2));
	}
	

	/**
	 * Opens the country picker preselected at the given index. On accept, a code of two or more
	 * characters looks up its index in a file named from its first two characters, so "ABCDE" is
	 * searched in "AB.properties" with separator "#". Shorter codes use index 0.
	 */
	private void openPortSearch(int selectedCountry){
		final PaisSelector searchResults;

		puertoShell = new Shell(this.locacionesGroup.getDisplay(), SWT.APPLICATION_MODAL | SWT.CLOSE);
		puertoShell.setSize(300, 155);
		puertoShell.setText("B\u00fasqueda de Puerto");
		CalravoUtils.centerShell(puertoShell);
		// The image is read from a path relative to the working directory and disposed together
		// with the shell.
		final Image puertoImage = new Image(this.locacionesGroup.getDisplay(),"src/img/logo_ventana_smdt_16px.gif");
		puertoShell.addListener(SWT.Dispose, new Listener(){
			public void handleEvent(Event arg0) {
				puertoImage.dispose();
			}
		});
		puertoShell.setImage(puertoImage);
		
		searchResults = new PaisSelector(puertoShell, "de la Locaci\u00f3n");
		searchResults.setSelection(selectedCountry);
		
		Button acceptButton = new Button(puertoShell,SWT.NONE);
		acceptButton.setSize(80,25);
		acceptButton.setLocation(67,90);
		acceptButton.setText("Aceptar");
		acceptButton.addListener(SWT.Selection, new Listener(){
			public void handleEvent(Event arg0) {
				if(codigoField.getText().length() >= 2 && !codigoField.getText().trim().equals("")){
					showPortResult(searchResults.getSelectedCode(),CatalogUpdater.findIndex(codigoField.getText(),codigoField.getText().substring(0, 2)+".properties", "#"));
				}else{
					showPortResult(searchResults.getSelectedCode(),0);
				}
			}
		});
		
		Button cancelButton = new Button(puertoShell,SWT.NONE);
		cancelButton.setSize(80,25);
		cancelButton.setLocation(153,90);
		cancelButton.setText("Cerrar");
		cancelButton.addListener(SWT.Selection, new Listener(){
			public void handleEvent(Event arg0) {
				puertoShell.close();
			}
		});
		
		puertoShell.open();
	}
	
	/**
	 * Accept copies the selector's value into the code field and its key into the description
	 * field. It then closes both this dialog and the country picker, leaving the add or modify
	 * dialog open with the filled fields. Cancel closes only this dialog and returns to the
	 * country picker.
	 */
	private void showPortResult(String countryCode, int selection){
		
		final Shell resultDialog = new Shell(this.locacionesGroup.getDisplay(),SWT.APPLICATION_MODAL|SWT.CLOSE);
		resultDialog.setSize(250,155);
		resultDialog.setText("Puerto Nacional");
		CalravoUtils.centerShell(resultDialog);
		resultDialog.setImage(this.logo);
		
		final LocacionSelector selector = new LocacionSelector(resultDialog, countryCode, "el Puerto");
		selector.setSelection(selection);
		
		Button acceptButton = new Button(resultDialog,SWT.NONE);
		acceptButton.setSize(80,25);
		acceptButton.setLocation(42,90);
		acceptButton.setText("Aceptar");
		acceptButton.addListener(SWT.Selection, new Listener(){
			public void handleEvent(Event arg0) {
				
				codigoField.setText(selector.getSelectedValue());
				descripcionField.setText(selector.getSelectedKey());
								
				resultDialog.close();
				puertoShell.close();
			}
		});
		
		Button cancelButton = new Button(resultDialog,SWT.NONE);
		cancelButton.setSize(80,25);
		cancelButton.setLocation(128,90);
		cancelButton.setText("Cerrar");
		cancelButton.addListener(SWT.Selection, new Listener(){
			public void handleEvent(Event arg0) {
				resultDialog.close();
			}
		});
		
		resultDialog.open();
	}
	
	// Mode "I" checks every row; any other mode skips checked rows (the row being modified)
	private boolean existsLocacion(String mode, String tipoLoc){
		// Type comparison is exact and case-sensitive on the first column, and the loop stops at
		// the first match.
		boolean flag = false;
		
		for(int i=0;i<this.table.getItemCount();i++){
			
			TableItem item = this.table.getItem(i);
			
			if(mode.equals("I")){
				if(item.getText(0).equals(tipoLoc)){
					flag = true;
					break;
				}
			}else{
				if(!item.getChecked() && item.getText(0).equals(tipoLoc)){
					flag = true;
					break;
				}
			}
			
		}
		
		return flag;
	}

	/**
	 * Each container item's attributes "nombre", "codigo" and "descripcion" become a row, in
	 * enumeration order. A repeated nombre shows an error, disposes every row already loaded and
	 * returns, so the table ends empty rather than partly filled. Exceptions are printed and leave
	 * the rows added so far. A missing container leaves the table empty.
	 */
	private void loadFromDocument(){

		try{
			if(this.wrapper.existContainer("Locaciones")){

				for(Enumeration en=this.wrapper.getContainer("Locaciones").getItems(); en.hasMoreElements();){

					ContainerItem item = (ContainerItem)en.nextElement();
					Properties attrs = item.getAttributes();
					if(!this.existsLocacion("I",(String)attrs.get("nombre"))){
						TableItem tableItem = new TableItem(this.table,SWT.NONE);
						tableItem.setText(0, (String)attrs.get("nombre"));
						tableItem.setText(1, (String)attrs.get("codigo"));
						tableItem.setText(2, (String)attrs.get("descripcion"));

						if(this.table.getItemCount()>6){
							this.descripcionColumn.setWidth(195);
						}else{
							this.descripcionColumn.setWidth(206);
						}

					}else{
						MessageBox showError = new MessageBox(this.parent.getShell(),SWT.ICON_ERROR|SWT.YES);
						showError.setText("Locaciones");
						showError.setMessage("BL Inv\u00e1lido. El valor del tag <nombre> debe ser \u00fanico. Los datos de <Locaciones> no ser\u00e1n cargados");
						showError.open();					
						CalravoUtils.disposeAllItems(this.table);
						return;
					}

				}
			}

		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	/**
	 * Returns 1 after replacing the document's locations with a new element holding every row in
	 * table order, with trimmed cells and an uppercased code. With an empty table it shows an
	 * error and returns 0, leaving the document unchanged. It also returns 0 after an error
	 * message if building the element throws.
	 */
	public int saveToDocument(){
		
		ObjectFactory factory = new ObjectFactory();
		
		int result = 0;
		
		try{
			
			DocumentoType.LocacionesType root = factory.createDocumentoTypeLocacionesType();
			
			if(this.table.getItemCount() > 0){
				
				for(int i=0 ; i<this.table.getItemCount() ; i++){
					TableItem item = this.table.getItem(i);
					
					DocumentoType.LocacionesType.LocacionType loc = factory.createDocumentoTypeLocacionesTypeLocacionType();
					loc.setNombre(item.getText(0).trim());
					loc.setCodigo(item.getText(1).trim().toUpperCase());
					loc.setDescripcion(item.getText(2).trim());
					
					root.getLocacion().add(loc);
				}
				this.documento.setLocaciones(root);
				
				result = 1;
				
			}else{
				MessageBox showError = new MessageBox(this.parent.getShell(),SWT.ICON_ERROR|SWT.YES);
				showError.setText("Locaciones");
				showError.setMessage("Debe ingresar Locaciones");
				showError.open();
			}
			
		}catch(Exception ex){
			ex.printStackTrace();
			MessageBox showError = new MessageBox(this.parent.getShell(),SWT.ICON_ERROR|SWT.YES);
			showError.setText("Locaciones");
			showError.setMessage("Error en el ingreso de datos");
			showError.open();
		}
		
		return result;
	}
	
	/**
	 * Scans every row without stopping, so the last "PE" row wins; because types are kept unique,
	 * there is normally at most one. Returns "XX" when no row has that type.
	 */
	public String getPuertoEmbarque(){
		String puertoEmbarque = "XX";
		
		for(int i=0 ; i<this.table.getItemCount() ; i++){
			TableItem item = this.table.getItem(i);
			if(item.getText(0).equals("PE")){
				puertoEmbarque = item.getText(1);
			}
		}
		
		return puertoEmbarque;
	}
	
	/**
	 * Returns the code of the last "PD" row, or an empty string when there is none.
	 */
	public String getPuertoDescarga(){
		String puertoDescarga = "";
		
		for(int i=0 ; i<this.table.getItemCount() ; i++){
			TableItem item = this.table.getItem(i);
			if(item.getText(0).equals("PD")){
				puertoDescarga = item.getText(1);
			}
		}
		
		return puertoDescarga;
	}

}
