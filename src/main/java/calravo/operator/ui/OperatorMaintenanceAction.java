/*
 * Runs a modal SWT dialog that adds, modifies or deletes operator entries in one of four XML
 * files, chosen by operator type. The user picks an action radio, then a type radio; for modify
 * and delete a picker combo of existing operators is built, and its selection fills the fields and
 * records the original name and id. The accept button goes through acceptAction, which checks
 * input, asks for confirmation and calls addOperator, modifyOperator or deleteOperator. Each of
 * these rebuilds the operator list through JAXB, validates the root, marshals it over the file and
 * resets the dialog.
 */
package calravo.operator.ui;

import java.util.Hashtable;
import java.util.Iterator;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;

import galrivel.operadores.schema.Documento;
import galrivel.operadores.schema.DocumentoType;
import galrivel.operadores.schema.ObjectFactory;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.window.ApplicationWindow;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;

import calravo.form.widgets.LabeledText;
import calravo.form.widgets.OperatorPicker;
import calravo.form.widgets.CalravoUtils;

public class OperatorMaintenanceAction extends Action {

	ApplicationWindow window;
	private Composite container;
	/**
	 * Index 0 is add, 1 modify and 2 delete; handlers test only indexes 1 and 2 and treat every
	 * other state as add.
	 */
	private Button actionButtons[] = new Button[3];
	/**
	 * Index order fixes both the picker type string and the file name: 0 alm, 1 rep, 2 agn, 3
	 * op-term.
	 */
	private Button typeButtons[] = new Button[4];
	/**
	 * Current picker, replaced on each type choice under modify or delete; its combo is disposed
	 * on action change or after success, but the field itself is never reset to null.
	 */
	private OperatorPicker panel;
	private LabeledText nameField;
	private LabeledText valueIdField;
	private LabeledText addressField;
	private LabeledText cityField;
	private LabeledText warehouseField;
	private Button acceptButton;
	/**
	 * Raw table with keys "nombre" and "valorId", filled from the picker selection; modifyOperator
	 * matches entries against it.
	 */
	private Hashtable parameters;
	
	/**
	 * The text given here is the label the action shows wherever the window places it.
	 */
	public OperatorMaintenanceAction(ApplicationWindow w) {		
		this.window = w;
		setText("Operadores");
	}
	
	
	/**
	 * Must be called before run, since every widget, font and image takes its Display from this
	 * container.
	 */
	public void setContainer(Composite c)
	{
		this.container = c;
	}

	
	/**
	 * Builds the whole dialog each time the action runs, so the widget fields are reassigned on
	 * every run.
	 */
	public void run() {
		
		final Shell shell = new Shell(this.container.getDisplay(), SWT.CLOSE|SWT.APPLICATION_MODAL);
		shell.setSize(420, 545);
		shell.setText("Mantención de Operadores");
		CalravoUtils.centerShell(shell);
		
		// The icon path is resolved against the working directory, and the image is freed in the
		// dispose listener below.
		shell.setImage(new org.eclipse.swt.graphics.Image(this.container.getDisplay(), 
				"src/img/logo_ventana_smdt_16px.gif"));
		// Fonts and images made with new are operating-system resources that SWT does not free
		// itself, so this listener disposes the shell icon and the fonts of the shell's direct
		// children and of the seven radio buttons.
		shell.addListener(SWT.Dispose, new Listener() {
			public void handleEvent(Event event) {
				shell.getImage().dispose();
				Control[] children = shell.getChildren();
				for (int k = 0; k < children.length; k++)
					children[k].getFont().dispose();
				for (int k = 0; k < actionButtons.length; k++)
					actionButtons[k].getFont().dispose();
				for (int k = 0; k < typeButtons.length; k++)
					typeButtons[k].getFont().dispose();
			}
		});

		// Parameters are x, y, width and height; the groups stack with 10 px gaps: 20+90 ends at
		// 110, the next starts at 120; 120+165 ends at 285, the next starts at 295; 295+165 ends
		// at 460, leaving room for buttons at 480.
		this.buildSelectionGroup(shell, 10, 20, 395, 90);
		this.buildTypeGroup(shell, 10, 120, 395, 165);
		this.buildFieldsGroup(shell, 10, 295, 395, 165);
		
		this.acceptButton = new Button(shell, SWT.NONE);
		// Accept spans 127 to 207 and Close 213 to 293, so the pair is centred on x 210, half the
		// 420 px shell width.
		acceptButton.setBounds(127, 480, 80, 25);
		acceptButton.setText("Aceptar");
		acceptButton.setFont(new org.eclipse.swt.graphics.Font(this.container.getDisplay(), "Tahoma", 8, SWT.NORMAL));
		// Stays disabled until a type handler or the picker listener enables it, so acceptAction
		// is not reached before an action and type are chosen.
		acceptButton.setEnabled(false);
		
		acceptButton.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event event) {
				acceptAction(shell);
			}
		});
		
		Button cancelButton = new Button(shell, SWT.NONE);
		cancelButton.setBounds(213, 480, 80, 25);
		cancelButton.setText("Cerrar");
		cancelButton.setFont(new org.eclipse.swt.graphics.Font(this.container.getDisplay(), "Tahoma", 8, SWT.NORMAL));

		
		cancelButton.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event event) {
				shell.close();
			}
		});

		shell.open();
		
	}	// end-run
	
	
	/**
	 * Builds the three action radios; h and v are the width and height passed to setBounds.
	 */
	private void buildSelectionGroup(Composite c, int x, int y, int h, int v)
	{
		Group actionGroup = new Group(c, SWT.NONE);
		actionGroup.setBounds(x, y, h, v);
		actionGroup.setFont(new org.eclipse.swt.graphics.Font(this.container.getDisplay(), "Tahoma", 7, SWT.BOLD));
		actionGroup.setText("1.- Seleccione");

		this.actionButtons[0] = new Button(actionGroup, SWT.RADIO);
		this.actionButtons[0].setText("Agregar Operador");
		this.actionButtons[0].setFont(new org.eclipse.swt.graphics.Font(this.container.getDisplay(), "Tahoma", 8, SWT.NORMAL));
		this.actionButtons[0].setBounds(138, 20, 120, 20);
		
		// All three action handlers do the same reset: drop the picker, blank and lock the fields,
		// clear the type radios and disable accept, so any action change forces a fresh type
		// choice.
		this.actionButtons[0].addListener(SWT.Selection, new Listener() {

			public void handleEvent(Event event) {
				if (panel != null)
					panel.getCombo().dispose();
				clearFields();
				hideFields();
				clearTypeSelection();
				acceptButton.setEnabled(false);
			}
		});

		
		this.actionButtons[1] = new Button(actionGroup, SWT.RADIO);
		this.actionButtons[1].setText("Modificar Operador");
		this.actionButtons[1].setFont(new org.eclipse.swt.graphics.Font(this.container.getDisplay(), "Tahoma", 8, SWT.NORMAL));
		this.actionButtons[1].setBounds(138, 40, 120, 20);

		this.actionButtons[1].addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event event) {
				if (panel != null)
					panel.getCombo().dispose();
				clearFields();
				hideFields();
				clearTypeSelection();
				acceptButton.setEnabled(false);
			}
		});

		this.actionButtons[2] = new Button(actionGroup, SWT.RADIO);
		this.actionButtons[2].setText("Eliminar Operador");
		this.actionButtons[2].setFont(new org.eclipse.swt.graphics.Font(this.container.getDisplay(), "Tahoma", 8, SWT.NORMAL));
		this.actionButtons[2].setBounds(138, 60, 120, 20);

		this.actionButtons[2].addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event event) {
				if (panel != null)
					panel.getCombo().dispose();
				clearFields();
				hideFields();
				clearTypeSelection();
				acceptButton.setEnabled(false);
			}
		});
	}
	
	
	/**
	 * Builds the four type radios; each handler branches on the action radios already chosen, so
	 * the action must be picked first.
	 */
	private void buildTypeGroup(Composite c, int x, int y, int h, int v)
	{
		final Group typeGroup = new Group(c, SWT.NONE);
		typeGroup.setBounds(x, y, h, v);
		typeGroup.setFont(new org.eclipse.swt.graphics.Font(this.container.getDisplay(), "Tahoma", 7, SWT.BOLD));
		typeGroup.setText("2.- Seleccione tipo de Operador");

		this.typeButtons[0] = new Button(typeGroup, SWT.RADIO);
		this.typeButtons[0].setText("Almacenista");
		this.typeButtons[0].setFont(new org.eclipse.swt.graphics.Font(this.container.getDisplay(), "Tahoma", 8, SWT.NORMAL));
		this.typeButtons[0].setBounds(138, 20, 120, 20);
		
		this.typeButtons[0].addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event event) {
				
				// Modify shows the picker but keeps accept off until an operator is chosen there;
				// delete enables accept at once; add unlocks the fields for entry.
				if (actionButtons[1].getSelection()) {	// modificar
					
					createOperatorPanel(typeGroup, "alm");
					hideFields();
					acceptButton.setEnabled(false);
					
				} else 	if (actionButtons[2].getSelection()) {	// eliminar
					
					createOperatorPanel(typeGroup, "alm");
					hideFields();
					acceptButton.setEnabled(true);
					
				} else { // agregar
					// Passing "alm" is what unlocks the warehouse code field; it is the only type
					// that has one.
					showFields("alm");
					acceptButton.setEnabled(true);
				}
				
				// Runs after either branch, so the fields are always blank right after a type
				// choice.
				clearFields();
			}
		});
		

		this.typeButtons[1] = new Button(typeGroup, SWT.RADIO);
		this.typeButtons[1].setText("Representante");
		this.typeButtons[1].setFont(new org.eclipse.swt.graphics.Font(this.container.getDisplay(), "Tahoma", 8, SWT.NORMAL));
		this.typeButtons[1].setBounds(138, 45, 120, 20);

		this.typeButtons[1].addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event event) {
				
				if (actionButtons[1].getSelection()) {	// modificar
					
					createOperatorPanel(typeGroup, "rep");
					hideFields();
					acceptButton.setEnabled(false);
					
				} else 	if (actionButtons[2].getSelection()) {	// eliminar
					
					createOperatorPanel(typeGroup, "rep");
					hideFields();
					acceptButton.setEnabled(true);
					
				} else { // agregar
					// Any string other than "alm" leaves the warehouse field locked, so "---" only
					// means no warehouse code.
					showFields("---");
					acceptButton.setEnabled(true);
				}
				

				
				clearFields();
			}
		});

		
		this.typeButtons[2] = new Button(typeGroup, SWT.RADIO);
		this.typeButtons[2].setText("Agencia de Naves");
		this.typeButtons[2].setFont(new org.eclipse.swt.graphics.Font(this.container.getDisplay(), "Tahoma", 8, SWT.NORMAL));
		this.typeButtons[2].setBounds(138, 70, 120, 20);

		this.typeButtons[2].addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event event) {
				
				if (actionButtons[1].getSelection()) {	// modificar
					
					createOperatorPanel(typeGroup, "agn");
					hideFields();
					acceptButton.setEnabled(false);
					
				} else 	if (actionButtons[2].getSelection()) {	// eliminar
					
					createOperatorPanel(typeGroup, "agn");
					hideFields();
					acceptButton.setEnabled(true);
					
				} else { // agregar
					showFields("---");
					acceptButton.setEnabled(true);
				}

				
				clearFields();
			}
		});

		
		this.typeButtons[3] = new Button(typeGroup, SWT.RADIO);
		this.typeButtons[3].setText("Operador de Terminal");
		this.typeButtons[3].setFont(new org.eclipse.swt.graphics.Font(this.container.getDisplay(), "Tahoma", 8, SWT.NORMAL));
		this.typeButtons[3].setBounds(138, 95, 120, 20);

		this.typeButtons[3].addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event event) {
				
				if (actionButtons[1].getSelection()) {	// modificar
					
					createOperatorPanel(typeGroup, "op-term");
					hideFields();
					acceptButton.setEnabled(false);
					
				} else 	if (actionButtons[2].getSelection()) {	// eliminar
					
					createOperatorPanel(typeGroup, "op-term");
					hideFields();
					acceptButton.setEnabled(true);
					
				} else { // agregar
					showFields("---");
					acceptButton.setEnabled(true);
				}

				
				clearFields();
			}
		});
	}
	
	/**
	 * Disposes any earlier combo first so only one picker occupies the type group, then builds a
	 * new one listing operators of the given type.
	 */
	private void createOperatorPanel(Composite typeGroup, String type) {
		
		if (this.panel != null)
			this.panel.getCombo().dispose();

		this.panel = new OperatorPicker(typeGroup, type, null);
		// Placed at y 130, below the last type radio, which ends at 95+20=115 inside the type
		// group.
		panel.getCombo().setBounds(10, 130, 375, 20);
		
		this.panel.getCombo().addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event event) {
				
				// Captures the original name and id before the fields become editable, so
				// modifyOperator still finds the entry if the user edits these two fields.
				if (actionButtons[1].getSelection()) {	// modificar
					parameters = new Hashtable();
					parameters.put("nombre", panel.getSelectedName());
					parameters.put("valorId", panel.getSelectedId());

					nameField.setText3(panel.getSelectedName());
					valueIdField.setText3(panel.getSelectedId());			
					addressField.setText3(panel.getSelectedAddress());
					cityField.setText3(panel.getSelectedCity());
					
					// The warehouse code is loaded and unlocked only for the warehouse type; the
					// other types leave it blank and locked.
					if (typeButtons[0].getSelection()) {
						warehouseField.setText3(panel.getSelectedWarehouseCode());
						showFields("alm");
					}
					else
						showFields("---");
						
					acceptButton.setEnabled(true);
					
				} else 	if (actionButtons[2].getSelection()) {	// eliminar
					
					// Records the selection only; deleteOperator reads the picker directly and
					// does not use this table.
					parameters = new Hashtable();
					parameters.put("nombre", panel.getSelectedName());
					parameters.put("valorId", panel.getSelectedId());
					
				}
			}
		});		
	}
	
	/**
	 * Builds five labelled fields, locked at first, in rows 25 px apart from y 30 to y 130 inside
	 * the group.
	 */
	private void buildFieldsGroup(Composite c, int x, int y, int h, int v)
	{
		Group fieldsGroup = new Group(c, SWT.NONE);
		fieldsGroup.setBounds(x, y, h, v);
		fieldsGroup.setFont(new org.eclipse.swt.graphics.Font(this.container.getDisplay(), "Tahoma", 7, SWT.BOLD));
		fieldsGroup.setText("3.- Edite datos del Operador");
		
		this.nameField = new LabeledText(fieldsGroup);
		this.nameField.layout(10, 30, 70, 305);
		this.nameField.setLabelText("Nombre");
		this.nameField.setEditable3(false);

		this.valueIdField = new LabeledText(fieldsGroup);
		this.valueIdField.layout(10, 55, 70, 305);
		this.valueIdField.setLabelText("Valor Id");
		this.valueIdField.setEditable3(false);
		
		this.addressField = new LabeledText(fieldsGroup);
		this.addressField.layout(10, 80, 70, 305);
		this.addressField.setLabelText("Dirección");
		this.addressField.setEditable3(false);
		
		this.cityField = new LabeledText(fieldsGroup);
		this.cityField.layout(10, 105, 70, 305);
		this.cityField.setLabelText("Ciudad");
		this.cityField.setEditable3(false);
		
		this.warehouseField = new LabeledText(fieldsGroup);
		this.warehouseField.layout(10, 130, 70, 305);
		this.warehouseField.setLabelText("Cod. Almacén");
		this.warehouseField.setEditable3(false);

	}
	
	
	/**
	 * Unlocks the four common fields; the warehouse field follows the type string alone.
	 */
	private void showFields(String type) {
		nameField.setEditable3(true);
		valueIdField.setEditable3(true);
		addressField.setEditable3(true);
		cityField.setEditable3(true);
		
		if (type.equals("alm"))
			warehouseField.setEditable3(true);
		else
			warehouseField.setEditable3(false);			
	}
	
	
	/**
	 * Locks every field without touching its text; clearFields handles the text.
	 */
	private void hideFields() {		
		nameField.setEditable3(false);
		valueIdField.setEditable3(false);
		addressField.setEditable3(false);
		cityField.setEditable3(false);
		warehouseField.setEditable3(false);
	}
	
	/**
	 * Blanks every field; the empty string is what acceptAction and addOperator test to decide
	 * whether a value was given.
	 */
	private void clearFields() {		
		nameField.setText3("");
		valueIdField.setText3("");
		addressField.setText3("");
		cityField.setText3("");
		warehouseField.setText3("");
	}
	
	private void clearTypeSelection() {
		typeButtons[0].setSelection(false);
		typeButtons[1].setSelection(false);
		typeButtons[2].setSelection(false);
		typeButtons[3].setSelection(false);	
	}
	
	/**
	 * Takes the file from the selected type radio, then checks input for add and modify, asks for
	 * confirmation and dispatches; deletion skips the field checks because its fields stay locked
	 * and blank.
	 */
	private void acceptAction(Composite c) {
		
		String file = new String();
		
		// For example, with Representante selected the file is rep.xml; if no type radio is
		// selected the name stays empty.
		if (typeButtons[0].getSelection())
			file = "alm.xml";
		else if (typeButtons[1].getSelection())
			file = "rep.xml";
		else if (typeButtons[2].getSelection())
			file = "agn.xml";
		else if (typeButtons[3].getSelection())
			file = "op-term.xml";
		
		if (!actionButtons[2].getSelection()) { // no eliminar
			
			// Emptiness is tested before the CalravoUtils.isValidRut check, so that check never
			// sees an empty id.
			if (nameField.getText3().equals("") || valueIdField.getText3().equals("")) {
				
				MessageBox msg = new MessageBox(c.getShell(), SWT.YES|SWT.ICON_WARNING);
				msg.setText("CALRAVO");
				msg.setMessage("Debe ingresar, al menos, Nombre y Valor Id del Operador");
				msg.open();
				
			} else if (!CalravoUtils.isValidRut(valueIdField.getText3())) {
				
				MessageBox msg = new MessageBox(c.getShell(), SWT.YES|SWT.ICON_WARNING);
				msg.setText("CALRAVO");
				msg.setMessage("El Valor Id ingresado es inválido");
				msg.open();
				
			} else {
				MessageBox msg2 = new MessageBox(c.getShell(), SWT.YES|SWT.NO|SWT.ICON_QUESTION);
				msg2.setText("CALRAVO");
			
				// Only modify goes to modifyOperator; otherwise, as in the type handlers, this is an add.
				if (!actionButtons[1].getSelection()) {
					msg2.setMessage("¿Está seguro de Agregar el nuevo Operador?");
				} else {
					msg2.setMessage("¿Está seguro de Modificar el Operador?");			
				}
			
			
				// Nothing is written unless the user answers yes; any other answer leaves the
				// dialog as it is.
				int answer = msg2.open();
				if (answer == SWT.YES) {
			
					if (!actionButtons[1].getSelection()) {
						
						this.addOperator(c, file);
					} else {
						this.modifyOperator(c, file);
					}
				}
			}
			
		} else {	// eliminar
			
			// Same confirmation step as for add and modify, but with no field checks first.
			MessageBox msg3 = new MessageBox(c.getShell(), SWT.YES|SWT.NO|SWT.ICON_QUESTION);
			msg3.setText("CALRAVO");
			msg3.setMessage("¿Está seguro de Eliminar el Operador?");
			
			int answer = msg3.open();
			
			if (answer == SWT.YES)	
				this.deleteOperator(c, file);
		}
		
	}

	/**
	 * Loads the current document for the file, appends one new entry built from the fields,
	 * validates it and writes it back over the same file.
	 */
	private void addOperator(Composite c, String file) {
		
		try {
		
			// A null document means there is nothing to append to, so the user is told to refresh
			// the list and nothing is written.
			DocumentoType params = (DocumentoType)OperatorPicker.loadDocument(file);
			
			if (params != null) {

				ObjectFactory objFactory = new ObjectFactory();
				DocumentoType.OperadoresType.OperadorType op = 
					objFactory.createDocumentoTypeOperadoresTypeOperadorType();
			
				// City, address and warehouse code are set only when non-empty and are otherwise
				// left unset; name and id were checked non-empty by acceptAction.
				if (!this.cityField.getText3().equals(""))
					op.setCiudad(this.cityField.getText3());
				if (!this.addressField.getText3().equals(""))
					op.setDireccion(this.addressField.getText3());
				
				op.setNombre(this.nameField.getText3());
				op.setValorId(this.valueIdField.getText3());
			
				if (!this.warehouseField.getText3().equals(""))
					op.setCodigoAlmacen(this.warehouseField.getText3());
			
				// The entry goes on the end of the loaded list; no check is made for an existing
				// entry with the same name or id.
				params.getOperadores().getOperador().add(op);
			
				JAXBContext jc = JAXBContext.newInstance("galrivel.operadores.schema");
				javax.xml.bind.Validator v = jc.createValidator();
				
				// The file is opened only after validation passes, so an invalid document never
				// overwrites it.
				if (v.validateRoot(params)) {
			
					Marshaller m = jc.createMarshaller();
					m.setProperty(Marshaller.JAXB_ENCODING, "UTF-8");
					m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT,Boolean.TRUE);  
					// For example, type 0 writes to the current directory followed by
					// /src/maritimo/util/properties/alm.xml.
					String path = CalravoUtils.getCurrentDirectory()+"/src/maritimo/util/properties/"+file;
					java.io.FileOutputStream out = new java.io.FileOutputStream(path);
					// The finally block closes the stream even when marshalling throws; that
					// exception then reaches the catch below.
					try {
						m.marshal(params,out);
					} finally {
						out.close();
					}
					
					MessageBox msg5 = new MessageBox(c.getShell(), SWT.YES|SWT.ICON_INFORMATION);
					msg5.setText("CALRAVO");
					msg5.setMessage("Operador agregado exitosamente");
					msg5.open();
					
					// The action radio stays selected, so another add starts again with the choice of type.
					this.clearFields();
					this.hideFields();
					this.clearTypeSelection();
					this.acceptButton.setEnabled(false);
				} else {
					MessageBox msg6 = new MessageBox(c.getShell(), SWT.YES|SWT.ICON_ERROR);
					msg6.setText("CALRAVO");
					msg6.setMessage("Error al agregar Operador. Documento inválido");
					msg6.open();
				}			

			} else {
				MessageBox msg4 = new MessageBox(c.getShell(), SWT.YES|SWT.ICON_ERROR);
				msg4.setText("CALRAVO");
				msg4.setMessage("Error al agregar Operador. No existe documento de Operador. Debe actualizar listado");
				msg4.open();
			}

		} catch (Exception e) {

			// Any failure in loading, JAXB or file output ends here; the dialog state is left
			// unchanged so the user can retry.
			e.printStackTrace();
			
			MessageBox msg6 = new MessageBox(c.getShell(), SWT.YES|SWT.ICON_ERROR);
			msg6.setText("CALRAVO");
			msg6.setMessage("Error al agregar Operador. Documento inválido");
			msg6.open();
		}		
		
	}
	
	/**
	 * Rebuilds the list entry by entry, putting a new entry built from the fields in place of the
	 * one picked earlier; requires parameters, which is set only by a picker selection under
	 * modify.
	 */
	private void modifyOperator(Composite c, String file) {
		
		try {

			ObjectFactory objFactory = new ObjectFactory();
			DocumentoType.OperadoresType opsTypes = 
				objFactory.createDocumentoTypeOperadoresType();
		
			// Reads the existing entries in file order; the rebuilt list keeps that order.
			Iterator i = OperatorPicker.getOperatorIterator(file);

			while (i.hasNext()) {
				DocumentoType.OperadoresType.OperadorType op1 = 
					(DocumentoType.OperadoresType.OperadorType) i.next();
			
				// Compares against the values captured at selection time, not the edited fields,
				// so renaming an operator still finds its old entry.
				if (op1.getNombre().equals(this.parameters.get("nombre")) && 
					op1.getValorId().equals(this.parameters.get("valorId"))) {
				
					DocumentoType.OperadoresType.OperadorType op = 
						objFactory.createDocumentoTypeOperadoresTypeOperadorType();
				
					if (!this.cityField.getText3().equals(""))
						op.setCiudad(this.cityField.getText3());
					if (!this.addressField.getText3().equals(""))
						op.setDireccion(this.addressField.getText3());
			
					op.setNombre(this.nameField.getText3());
					op.setValorId(this.valueIdField.getText3());
			
					if (!this.warehouseField.getText3().equals(""))
						op.setCodigoAlmacen(this.warehouseField.getText3());
					// Every entry matching both name and id is replaced by a fresh one built from
					// the fields.
					opsTypes.getOperador().add(op);
				} else {				
					// Non-matching entries are carried over as they are.
					opsTypes.getOperador().add(op1);
				}
			}
	
			// A new root wraps only the rebuilt list, with fixed tipo "OPERADORES" and version
			// "1.0".
			Documento op2 = objFactory.createDocumento();
			op2.setTipo("OPERADORES");
			op2.setVersion("1.0");
			op2.setOperadores(opsTypes);
		
			JAXBContext jc = JAXBContext.newInstance("galrivel.operadores.schema");
			javax.xml.bind.Validator v = jc.createValidator();
		
			// As in addOperator, the file is overwritten only when the rebuilt root validates.
			if (v.validateRoot(op2)) {
			
				Marshaller m = jc.createMarshaller();
				m.setProperty(Marshaller.JAXB_ENCODING, "ISO-8859-1");
				m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT,Boolean.TRUE);  
				String path = CalravoUtils.getCurrentDirectory()+"/src/maritimo/util/properties/"+file;
				java.io.FileOutputStream out = new java.io.FileOutputStream(path);
				try {
					m.marshal(op2,out);
				} finally {
					out.close();
				}

				MessageBox msg5 = new MessageBox(c.getShell(), SWT.YES|SWT.ICON_INFORMATION);
				msg5.setText("CALRAVO");
				msg5.setMessage("Operador modificado exitosamente");
				msg5.open();
			
				this.clearFields();
				this.hideFields();
				// The picker still lists the old entries, so its combo is dropped; the next type
				// choice builds a fresh one.
				this.panel.getCombo().dispose();
				this.clearTypeSelection();
				this.acceptButton.setEnabled(false);
			} else {
				MessageBox msg6 = new MessageBox(c.getShell(), SWT.YES|SWT.ICON_ERROR);
				msg6.setText("CALRAVO");
				msg6.setMessage("Error al modificar Operador. Documento inválido");
				msg6.open();
			}			
				
			
		} catch (Exception e) {
			
			e.printStackTrace();
			
			MessageBox msg6 = new MessageBox(c.getShell(), SWT.YES|SWT.ICON_ERROR);
			msg6.setText("CALRAVO");
			msg6.setMessage("Error al modificar Operador. Documento inválido");
			msg6.open();
		}		
	}

	
	/**
	 * Rewrites the file without the entries matching both name and id of the picked operator. Duplicates are all
	 * removed. If nothing matches, the same entries are written back.
	 */
	private void deleteOperator(Composite c, String file) {
		
		try {
			ObjectFactory objFactory = new ObjectFactory();
			DocumentoType.OperadoresType opsTypes = 
				objFactory.createDocumentoTypeOperadoresType();
		
			Iterator i = OperatorPicker.getOperatorIterator(file);

			// Matching reads the picker's current selection directly rather than the parameters
			// table.
			while (i.hasNext()) {
				DocumentoType.OperadoresType.OperadorType op1 = 
					(DocumentoType.OperadoresType.OperadorType) i.next();
			
				// keep every operator except the one matching both name and id
				if (!(op1.getNombre().equals(panel.getSelectedName()) && 
					op1.getValorId().equals(panel.getSelectedId()))) {
							
					opsTypes.getOperador().add(op1);
				}
			}
	
			Documento op2 = objFactory.createDocumento();
			op2.setTipo("OPERADORES");
			op2.setVersion("1.0");
			op2.setOperadores(opsTypes);
		
			JAXBContext jc = JAXBContext.newInstance("galrivel.operadores.schema");
			javax.xml.bind.Validator v = jc.createValidator();
		
			// An invalid rebuilt root leaves the file untouched and the dialog state as it was.
			if (v.validateRoot(op2)) {
			
				Marshaller m = jc.createMarshaller();
				m.setProperty(Marshaller.JAXB_ENCODING, "ISO-8859-1");
				m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT,Boolean.TRUE);  
				String path = CalravoUtils.getCurrentDirectory()+"/src/maritimo/util/properties/"+file;
				java.io.FileOutputStream out = new java.io.FileOutputStream(path);
				try {
					m.marshal(op2,out);
				} finally {
					out.close();
				}

				MessageBox msg5 = new MessageBox(c.getShell(), SWT.YES|SWT.ICON_INFORMATION);
				msg5.setText("CALRAVO");
				msg5.setMessage("Operador eliminado exitosamente");
				msg5.open();
			
				this.clearFields();
				this.hideFields();
				// Drops the stale picker, which still lists the deleted operator; picking a type
				// again reloads it.
				this.panel.getCombo().dispose();
				this.clearTypeSelection();
				this.acceptButton.setEnabled(false);
			} else {
				MessageBox msg6 = new MessageBox(c.getShell(), SWT.YES|SWT.ICON_ERROR);
				msg6.setText("CALRAVO");
				msg6.setMessage("Error al eliminar Operador. Documento inválido");
				msg6.open();
			}			
				
			
		} catch (Exception e) {
			
			e.printStackTrace();
			
			MessageBox msg6 = new MessageBox(c.getShell(), SWT.YES|SWT.ICON_ERROR);
			msg6.setText("CALRAVO");
			msg6.setMessage("Error al eliminar Operador. Documento inválido");
			msg6.open();
		}		
	}


}
