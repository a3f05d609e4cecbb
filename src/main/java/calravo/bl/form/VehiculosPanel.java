/*
 * Shows vehicles in a checkbox table inside an SWT group, one row per vehicle keyed by its item
 * number in column 0. In modes 2, 4, 5 and 7 the rows are first loaded from the document's "Items"
 * container. Users add or modify rows through a modal dialog and delete checked rows, and
 * buildVehiculosType turns the rows for one item number into schema objects. The dialog's input
 * fields and selectedItem are shared state: openDialog must create or fill them before
 * saveVehiculo, updateRow or loadSelectedIntoFields read them.
 */
package calravo.bl.form;

import ProcesadorDocumentos.XMLHelpers.ContainerItem;
import ProcesadorDocumentos.XMLHelpers.documentWrapper;

import bl.schema.DocumentoType;
import bl.schema.DocumentoType.ItemsType.ItemType.VehiculosType;
import bl.schema.ObjectFactory;

import calravo.form.widgets.LabeledText;
import calravo.form.widgets.CalravoUtils;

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

public class VehiculosPanel {
	private Composite parent;
	/**
	 * The group is created with these zero bounds, so it has no size until setBounds is called.
	 */
	private int groupX=0;
	private int groupY=0;
	private int groupWidth=0;
	private int groupHeight=0;
	/**
	 * Only the values 2, 4, 5 and 7 change behaviour here; they make createControls load rows from
	 * the document.
	 */
	private int mode;
	private documentWrapper document;
	private Group group;
	private Table table;
	/**
	 * The six field references are replaced each time a dialog is opened, so they always point at
	 * the widgets of the latest dialog.
	 */
	private LabeledText itemNumberField;
	private LabeledText modeloField;
	private LabeledText idCajonField;
	private LabeledText chassisField;
	private LabeledText marcaField;
	private LabeledText observacionField;
	/**
	 * Set by the modify path of openDialog to the single checked row, then read by
	 * loadSelectedIntoFields and updateRow.
	 */
	private TableItem selectedItem;
	private Image image;
	private Font font;
	private Color background;
	private TableColumn observacionColumn;
	private Font tahomaFont;
	
	public VehiculosPanel(Composite parent,int mode, documentWrapper document,Image image,Font font, Color background) {
		this.parent=parent;
		this.mode=mode;
		this.document=document;
		this.image=image;
		this.font=font;
		this.background=background;
		// The panel owns this font and frees it in the group's Dispose listener, because it is not
		// the font passed in.
		tahomaFont = new Font(parent.getDisplay(),"Tahoma",8,SWT.NORMAL);
		createControls();
	}
	
	public void setBounds(int x,int y,int width,int height){
		group.setBounds(new Rectangle(x,y,width,height));
	}
	
	public Table getTable(){
		return table;
	}
	
	private void createControls() {
		group = new Group(parent,SWT.NONE);
		group.setBounds(new Rectangle(groupX,groupY,groupWidth,groupHeight));
		group.setText("Vehiculos");
		group.setFont(font);
		// The group stays hidden until rows are loaded from the document or the dialog's accept
		// button is pressed.
		group.setVisible(false);
		group.addListener(SWT.Dispose, new Listener(){
			public void handleEvent(Event e){
				tahomaFont.dispose();
			}
		});
		
		Link modLink = new Link(group,SWT.NONE);
		modLink.setSize(50,20);
		modLink.setLocation(10,20);
		modLink.setText("<a>Modificar</a>");
		modLink.setFont(tahomaFont);
		modLink.addListener(SWT.Selection, new Listener(){
			public void handleEvent(Event e){
				openDialog("", "mod");
			}
		});
		
		Link delLink = new Link(group,SWT.NONE);
		delLink.setSize(50,20);
		delLink.setLocation(60,20);
		delLink.setText("<a>Eliminar</a>");
		delLink.setFont(tahomaFont);
		delLink.addListener(SWT.Selection,new Listener(){
			public void handleEvent(Event e){
				deleteSelected();
			}
		});
		
		// SWT.CHECK adds a checkbox to each row; modify and delete act on checked rows, not on the
		// table's selection.
		table = new Table(group, SWT.CHECK | SWT.BORDER);
		table.setBounds(10,40,770,68);
		table.setHeaderVisible(true);
		table.setLinesVisible(true);
		table.setFont(tahomaFont);
		
		// The column order fixes indices 0 to 5 (item, modelo, id cajón, chassis, marca,
		// observación), and every setText and getText call in this class uses those indices.
		TableColumn column = new TableColumn(table, SWT.LEFT);
		column.setText("I");
		column.setWidth(45);
		
		column = new TableColumn(table, SWT.LEFT);
		column.setText("Modelo");
		column.setWidth(141);
		
		column = new TableColumn(table, SWT.LEFT);
		column.setText("Id. Caj\u00f3n");
		column.setWidth(141);
		
		column = new TableColumn(table, SWT.LEFT);
		column.setText("Chassis");
		column.setWidth(141);
		
		column = new TableColumn(table, SWT.LEFT);
		column.setText("Marca");
		column.setWidth(141);
		
		// Kept in a field so its width can switch between 139 when the table holds more than two
		// rows and 157 otherwise.
		observacionColumn = new TableColumn(table, SWT.LEFT);
		observacionColumn.setText("Observaci\u00f3n");
		observacionColumn.setWidth(157);
		
		//en estos modos cargo los datos del documento...
		if (mode == 2 || mode == 4 || mode == 5 || mode == 7){
			loadFromDocument();
			group.setVisible(true);
		}
	}

	/**
	 * An accion of "agr" opens an add dialog; any other value is handled as a modify. nroItem
	 * fills the item field for an add; on modify that text is replaced by the checked row's column
	 * 0.
	 */
	public void openDialog(String nroItem,final String accion){
		
		final Shell shell = new Shell(parent.getDisplay(),SWT.CLOSE 
				|SWT.APPLICATION_MODAL);
		shell.setSize(320,255);
		CalravoUtils.centerShell(shell);
		shell.setImage(image);
    	shell.setText("Ingrese datos del Veh\u00edculo");
    	
    	Button acceptButton = new Button(shell,SWT.NONE);
     	acceptButton.setSize(80,25);
     	acceptButton.setLocation(77,190);
     	acceptButton.setText("Aceptar");
     	acceptButton.setFont(tahomaFont);
     	acceptButton.addListener(SWT.Selection, new Listener(){
     		public void handleEvent(Event e){
     			//hago visible el grupo
     			group.setVisible(true);
     			saveVehiculo(shell,accion);
     		}
     	});
     	
     	Button cancelButton = new Button(shell,SWT.NONE);
     	cancelButton.setSize(80,25);
     	cancelButton.setLocation(163,190);
     	cancelButton.setText("Cancelar");
     	cancelButton.setFont(tahomaFont);
     	cancelButton.addListener(SWT.Selection, new Listener(){
     		public void handleEvent(Event e){
     			shell.close();
     		}
     	});
     	
     	if (accion.equals("agr")) {
     		shell.setText("Agregar Veh\u00edculo");
     		createInputFields(shell,nroItem);
     		shell.open();
     	}else{
     		shell.setText("Modificar Veh\u00edculo");
     		// A modify needs exactly one checked row; an empty table, zero checked rows or several
     		// checked rows each end in a warning and no dialog.
     		if (table.getItemCount() > 0){
     			int selectedCount = 0;
         		for (int j = 0; j < table.getItemCount(); j++){
         			TableItem currentItem = table.getItem(j);
         			if (currentItem.getChecked()){
         				selectedCount++;
         			}
         		}
         		if (selectedCount == 1){
         			// The loop stops at the first checked row, so selectedItem is left pointing at
         			// it.
         			for (int k = 0; k < table.getItemCount(); k++){
             			selectedItem = table.getItem(k);
             			if (selectedItem.getChecked()){
             				createInputFields(shell,nroItem);
             				loadSelectedIntoFields();
             				break;
             			}
             		}
         			shell.open();
         		}else{
         			if (selectedCount < 1){
         				MessageBox box = new MessageBox(shell,SWT.YES|SWT.ICON_WARNING);
            	    	box.setText("Veh\u00edculos");
            	     	box.setMessage("Debe seleccionar un Veh\u00edculo");
            	    	box.open();
         			}else{
	         			if (selectedCount > 1){
	         				MessageBox box = new MessageBox(shell,SWT.YES|SWT.ICON_WARNING);
	            	    	box.setText("Veh\u00edculos");
	            	     	box.setMessage("Debe seleccionar s\u00f3lo un Veh\u00edculo");
	            	    	box.open();
	         			}
         			}
         		}
     		}else{
     				MessageBox box = new MessageBox(shell,SWT.YES|SWT.ICON_WARNING);
            	    box.setText("Veh\u00edculos");
            	    box.setMessage("Debe seleccionar un Veh\u00edculo");
            	    box.open();
        		}
        		// On the warning paths the shell was never opened, so it is disposed here; an
        		// opened shell stays open for input.
        		if (!shell.isVisible()){
        			shell.dispose();
        		}
        }
	}
	
	/**
	 * Builds six labelled fields stacked 25 pixels apart. The item number is read-only, and each
	 * text limit caps what can reach the matching table column.
	 */
	private void createInputFields(Composite parent, String nroItem){
		itemNumberField = new LabeledText(parent);
		itemNumberField.layout(10,20,80,210);
		itemNumberField.setLabelText("N\u00b0 Item");
		itemNumberField.setText(nroItem);
		itemNumberField.setEditable(false);
		itemNumberField.getTextField().setTextLimit(15);
		
		modeloField = new LabeledText(parent);
		modeloField.layout(10,45,80,210);
		modeloField.setLabelText("Modelo");
		modeloField.getTextField().setTextLimit(255);
		
		idCajonField = new LabeledText(parent);
		idCajonField.layout(10,70,80,210);
		idCajonField.setLabelText("Id. Caj\u00f3n");
		idCajonField.getTextField().setTextLimit(10);
		
		chassisField = new LabeledText(parent);
		chassisField.layout(10,95,80,210);
		chassisField.setLabelText("Chassis");
		chassisField.getTextField().setTextLimit(30);
		
		marcaField = new LabeledText(parent);
		marcaField.layout(10,120,80,210);
		marcaField.setLabelText("Marca");
		marcaField.getTextField().setTextLimit(30);
		
		observacionField = new LabeledText(parent);
		observacionField.layout(10,145,80,210);
		observacionField.setLabelText("Observaci\u00f3n");
		observacionField.getTextField().setTextLimit(255);
	}
	
	/**
	 * Chassis and marca must be non-blank after trimming. aux stays 0 unless a row was really
	 * added or changed, and only then is the dialog cleared and closed.
	 */
	private void saveVehiculo(Shell shell,String accion){
		if (!chassisField.getText().trim().equals("") &&
			!marcaField.getText().trim().equals("")){
			int aux = 0;
			if (accion.equals("agr")){
				aux = addRow();
				if (aux != 0){
	        		// Adding a row can take the count past two, so the observation column width is
	        		// recalculated here.
	        		if (table.getItemCount() > 2){
	        			observacionColumn.setWidth(139);
	        		}else{
	        			observacionColumn.setWidth(157);
	        		}
	        	}
			}else{
				if (accion.equals("mod")){
					aux = updateRow(shell);
				}
			}
			// If the user declines the modify confirmation, aux is 0 and the dialog stays open
			// with its input.
			if (aux != 0){
				//limpio los datos
				itemNumberField.setText("");
				modeloField.setText("");
				idCajonField.setText("");
				chassisField.setText("");
				marcaField.setText("");
				observacionField.setText("");
			   	//cierro la ventana
			   	shell.close();
			   	// Runs after the dialog closes so the table is re-sorted with the new or changed
			   	// row in place.
			   	refreshTable();
			}
		}else{
			MessageBox box = new MessageBox(shell,SWT.YES|SWT.ICON_WARNING);
    	    box.setText("Veh\u00edculos");
    	    box.setMessage("Debe ingresar, al menos, Chassis y Marca");
    	    box.open();
		}
	}
	
	/**
	 * Always returns 1. Column 0 gets the panel's background and font so the item number stands
	 * out from the other columns.
	 */
	private int addRow(){
		TableItem item = new TableItem(table,SWT.NONE);
		item.setText(0,itemNumberField.getText());
		item.setText(1,modeloField.getText());
		item.setText(2,idCajonField.getText());
		item.setText(3,chassisField.getText());
		item.setText(4,marcaField.getText());
		item.setText(5,observacionField.getText());
		item.setBackground(0,background);
		item.setFont(0,font);
		return 1;
	}
	
	/**
	 * Asks for confirmation first; returns 1 after writing the six fields into selectedItem, or 0
	 * if the user answers NO.
	 */
	private int updateRow(Shell shell){
		MessageBox box = new MessageBox(shell,SWT.YES|SWT.NO|SWT.ICON_QUESTION);
	 	box.setText("Modificar");
	 	box.setMessage("\u00bfEst\u00e1 seguro de Modificar el Veh\u00edculo?");
	 	if (box.open() == SWT.YES){
	 		selectedItem.setText(0,itemNumberField.getText());
			selectedItem.setText(1,modeloField.getText());
			selectedItem.setText(2,idCajonField.getText());
			selectedItem.setText(3,chassisField.getText());
			selectedItem.setText(4,marcaField.getText());
			selectedItem.setText(5,observacionField.getText());
	 		return 1;
	 	}
		return 0;
	}
	
	private void deleteSelected(){
		int selectedCount = 0;
		if (table.getItemCount() > 0){
			// Walks from the last row to the first, so disposing a row does not shift the indices
			// of rows not yet visited.
			for (int j = table.getItemCount() - 1;j >= 0;j--){
				TableItem selectedItem = table.getItem(j);
	     		if (selectedItem.getChecked()){
	         		selectedCount++;
	         		// Each checked row gets its own confirmation showing its chassis, so some
	         		// checked rows can be kept while others are removed.
	         		MessageBox box = new MessageBox(parent.getShell(),SWT.YES|SWT.NO|SWT.ICON_QUESTION);
	            	box.setText("Eliminar");
	             	box.setMessage("\u00bfEst\u00e1 seguro de Eliminar el Veh\u00edculo (Chassis: "+selectedItem.getText(3)+")?");
	            	if (box.open() == SWT.YES){
	            		selectedItem.dispose();
	            		// Width rule matches the add path: below three remaining rows the column
	            		// returns to 157.
	            		if (table.getItemCount() < 3){
		         			observacionColumn.setWidth(157);
		         		}else{
		         			observacionColumn.setWidth(139);
		         		}
	            	}
	    		}
			}
		}
	    // A checked row counts even when its deletion is declined, so this warning appears only
	    // when no row was checked.
	    if (selectedCount == 0){
	      	MessageBox box = new MessageBox(parent.getShell(),SWT.YES|SWT.ICON_WARNING);
	        box.setText("Eliminar");
	        box.setMessage("Debe seleccionar un Veh\u00edculo");
	        box.open();
	    }
	}
	
	private void loadSelectedIntoFields(){
		itemNumberField.setText(selectedItem.getText(0));
		modeloField.setText(selectedItem.getText(1));
		idCajonField.setText(selectedItem.getText(2));
		chassisField.setText(selectedItem.getText(3));
		marcaField.setText(selectedItem.getText(4));
		observacionField.setText(selectedItem.getText(5));
	}
	
	/**
	 * The table is rebuilt only when the utility returns more than one row. Each row's values are
	 * copied back by column index, and the column-0 background and font are applied again.
	 */
	private void refreshTable(){
		Vector v = CalravoUtils.sortAndCollectRows(table.getItems(),11,0,-1);
		if (v.size() > 1){
			table.removeAll();
			for (int m = 0;m < v.size();m++){
				TableItem item1 = new TableItem(table,SWT.NONE);
				Vector v1 = (Vector)v.get(m);
				for (int n = 0;n < v1.size();n++){
					item1.setText(n,(String)v1.get(n));
					item1.setBackground(0,background);
					item1.setFont(0,font);
				}
			}
		}
	}
	
	/**
	 * Each child of "Items" that has a "Vehiculos" container adds one row per vehicle. Every row
	 * takes its column 0 from the parent item's "numero-item" attribute.
	 */
	private void loadFromDocument(){
		try{
			//obtengo el container "Items" del documento
			if (document.existContainer("Items")){
				Enumeration enumItems = document.getContainer("Items").getItems();
				//iteracion de los Item
				while (enumItems.hasMoreElements()){
					ContainerItem item = (ContainerItem)enumItems.nextElement();
					//si el item tiene un container "Vehiculos"
					if (item.existContainer("Vehiculos")){
						//obtengo los atributos del item actual
						Properties itemAttr = (Properties)item.getAttributes();
						//iteracion de Vehiculo...
						Enumeration enumVehiculos = item.getContainer("Vehiculos").getItems();
						while (enumVehiculos.hasMoreElements()){
							Properties vehiculoAttr = (Properties)((ContainerItem)enumVehiculos.nextElement()).getAttributes();
							//creo y cargo una fila en la tabla
							TableItem item1 = new TableItem(table,SWT.NONE);
							item1.setText(0,(String)itemAttr.get("numero-item"));
							// modelo, id-cajon and observacion are optional attributes, and their
							// cells stay empty when they are missing; chassis and marca are read
							// without a check.
							if (vehiculoAttr.containsKey("modelo")){
								item1.setText(1,(String)vehiculoAttr.get("modelo"));
							}
							if (vehiculoAttr.containsKey("id-cajon")){
								item1.setText(2,(String)vehiculoAttr.get("id-cajon"));
							}
							item1.setText(3,(String)vehiculoAttr.get("chassis"));
							item1.setText(4,(String)vehiculoAttr.get("marca"));
							if (vehiculoAttr.containsKey("observacion")){
								item1.setText(5,(String)vehiculoAttr.get("observacion"));
							}
							item1.setBackground(0,background);
							item1.setFont(0,font);
						}
						//fin iteracion de Vehiculo...
						if (table.getItemCount() > 2){
		         			observacionColumn.setWidth(139);
		         		}else{
		         			observacionColumn.setWidth(157);
		         		}
					}
				}
				//fin iteracion de los Items
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}

	/**
	 * Collects every row whose column 0 equals nroItem. For example, with rows for items "1", "2"
	 * and "1" and nroItem "1", it returns two vehicles. Returns null when the table is empty, when
	 * no row matches or when an exception occurs, and shows an error box only in that last case.
	 */
	public DocumentoType.ItemsType.ItemType.VehiculosType buildVehiculosType(String nroItem){
		ObjectFactory
		factory = new ObjectFactory();
		try{
			//si existen registros creo el VehiculosType...
			if (table.getItemCount() > 0){
				VehiculosType vehiculos = factory.createDocumentoTypeItemsTypeItemTypeVehiculosType();
				
				for (int j = 0;j < table.getItemCount();j++){
					TableItem selectedItem = table.getItem(j);
					if (nroItem.equals(selectedItem.getText(0))){
						
						VehiculosType.VehiculoType vehiculo = factory.createDocumentoTypeItemsTypeItemTypeVehiculosTypeVehiculoType();
						// Blank optional cells leave the property unset rather than storing an
						// empty string.
						if (!selectedItem.getText(1).trim().trim().equals("")){
							vehiculo.setModelo(selectedItem.getText(1).trim());
						}
						if (!selectedItem.getText(2).trim().trim().equals("")){
							vehiculo.setIdCajon(selectedItem.getText(2).trim());
						}
						// Chassis and marca are always set, trimmed, because saveVehiculo requires
						// both to be non-blank.
						vehiculo.setChassis(selectedItem.getText(3).trim());
						vehiculo.setMarca(selectedItem.getText(4).trim());
						if (!selectedItem.getText(5).trim().trim().equals("")){
							vehiculo.setObservacion(selectedItem.getText(5).trim());
						}
						
						vehiculos.getVehiculo().add(vehiculo);
					}
				}
				
				// Returns null rather than an empty container, so an item with no vehicles has no
				// "Vehiculos" element.
				if (vehiculos.getVehiculo().size() > 0){
					return vehiculos;
				}else{
					return null;
				}
			}else{
				return null;
			}
		}catch(Exception ex){
			ex.printStackTrace();
			MessageBox box = new MessageBox(parent.getShell(),SWT.YES|SWT.ICON_ERROR);
	        box.setText("Vehiculos");
	        box.setMessage("Error en el ingreso de datos");
	        box.open();
		}
		return null;
	}
}
