/*
 * Keeps a checkable SWT table of equipment rows (item number, type, sigla, identification) and
 * turns those rows into schema objects for the document. The constructor builds a hidden group.
 * For form types 2, 4, 5 and 7 it also fills the table from the documentWrapper and shows the
 * group. The links and the public abrirDialogoEquipo open a modal dialog whose fields
 * guardarEquipo reads, passing them to agregarFila or modificarFila and then refrescarTabla. The
 * campo* fields are rebuilt for each dialog. itemSeleccionado must be set before modificarFila
 * writes back. construirEquipos later reads the table, one document item at a time.
 */
package calravo.bl.form;

import ProcesadorDocumentos.XMLHelpers.ContainerItem;
import ProcesadorDocumentos.XMLHelpers.documentWrapper;

import bl.schema.DocumentoType;
import bl.schema.ObjectFactory;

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

import calravo.form.widgets.LabeledCombo;
import calravo.form.widgets.LabeledText;
import calravo.form.widgets.CalravoUtils;

public class EquiposPanel {
	
	private Composite contenedorPadre;	
	/**
	 * These four bounds stay at zero; they only give the group its initial empty size, so a caller
	 * must use setBounds to make it visible on screen.
	 */
	private int x = 0;
	private int y = 0;
	private int ancho = 0;
	private int alto = 0;
	private int tipoFormulario;
	private documentWrapper documento;	

	private Group grupoEquipos;
	private Table tablaEquipos;
		
	private LabeledText campoNumeroItem;
	private LabeledCombo comboTipoEquipo;
	private LabeledText campoSigla;
	private LabeledText campoIdentificacion;
	
	private TableItem itemSeleccionado;
	private LabeledText campoGlosa;
	private Image imagen;

	private Font fuente;
	private Color colorFondo;
	private TableColumn columnaIdentificacion;
	/**
	 * Created by this panel and released by the group's Dispose listener, so it lives exactly as
	 * long as grupoEquipos.
	 */
	private Font fuenteTahoma;
	
	public EquiposPanel(Composite padre, int tipoForm, documentWrapper doc, Image imagen, Font fuente, Color colorFondo){
		this.contenedorPadre = padre;
		this.tipoFormulario = tipoForm;
		this.documento = doc;
		this.imagen = imagen;
		this.fuente = fuente;
		this.colorFondo = colorFondo;
		this.fuenteTahoma = new Font(padre.getDisplay(), "Tahoma", 8, SWT.NORMAL);
		
		construirInterfaz();		
	}
	
	/**
	 * Only resizes the group; the x, y, ancho and alto fields are not updated.
	 */
	public void setBounds(int x, int y, int ancho, int alto){
		grupoEquipos.setBounds(new Rectangle(x, y, ancho, alto));
	}
	
	public Table getTabla(){
		return tablaEquipos;
	}
	
	private void construirInterfaz(){
		/**** Panel para datos de Equipos ****/
		grupoEquipos = new Group(contenedorPadre, SWT.NONE);
		grupoEquipos.setBounds(new Rectangle(x, y, ancho, alto));
		grupoEquipos.setText("Equipos");
		grupoEquipos.setFont(fuente);
		grupoEquipos.setVisible(false);
		// Disposing the group is what frees fuenteTahoma, which the links, table and dialog
		// buttons all share.
		grupoEquipos.addListener(SWT.Dispose, new Listener() {
			public void handleEvent(Event event) {
				fuenteTahoma.dispose();
			}
		});
		
		Link enlaceModificarEquipo = new Link(grupoEquipos, SWT.NONE);
		enlaceModificarEquipo.setSize(50, 20);
		enlaceModificarEquipo.setLocation(10, 20);
		enlaceModificarEquipo.setText("<a>Modificar</a>");
		enlaceModificarEquipo.setFont(fuenteTahoma);
		enlaceModificarEquipo.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event event) {
				// The empty item number is replaced by the checked row's number in
				// cargarItemSeleccionado.
				abrirDialogoEquipo("", "mod");
			}
		});
		
		Link eliminarEquipo = new Link(grupoEquipos, SWT.NONE);
		eliminarEquipo.setSize(50, 20);
		eliminarEquipo.setLocation(60, 20);
		eliminarEquipo.setText("<a>Eliminar</a>");
		eliminarEquipo.setFont(fuenteTahoma);
		eliminarEquipo.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event event) {
				eliminarEquipos();
			}
		});
		
		// SWT.CHECK gives each row a checkbox; modify and delete act on checked rows rather than
		// the selection.
		tablaEquipos = new Table(grupoEquipos, SWT.CHECK | SWT.BORDER);
		tablaEquipos.setBounds(10, 40, 370, 68);
		tablaEquipos.setHeaderVisible(true);
		tablaEquipos.setLinesVisible(true);
		tablaEquipos.setFont(fuenteTahoma);
			
		TableColumn columnaItemEquipo = new TableColumn(tablaEquipos, SWT.LEFT);
		columnaItemEquipo.setText("I");
		columnaItemEquipo.setWidth(45);
		
		TableColumn columnaTipoEquipo = new TableColumn(tablaEquipos, SWT.LEFT);
		columnaTipoEquipo.setText("Tipo");
		columnaTipoEquipo.setWidth(102);
		
		TableColumn columnaSigla = new TableColumn(tablaEquipos, SWT.LEFT);
		columnaSigla.setText("Sigla");
		columnaSigla.setWidth(102);
		
		columnaIdentificacion = new TableColumn(tablaEquipos, SWT.LEFT);
		columnaIdentificacion.setText("Identificación");
		columnaIdentificacion.setWidth(117);
		
		// Tipos de formulario que cargan los equipos ya presentes en el documento
		if(tipoFormulario==2 || tipoFormulario==4||
				tipoFormulario==5||tipoFormulario==7){
			cargarEquiposDesdeDocumento();
			grupoEquipos.setVisible(true);
		}
	}
	
	/****************** PARTE PARA MANEJO DE LA TABLA DE EQUIPOS ******************/
		
	// Muestra el cuadro de dialogo Agregar/Modificar Equipo
	public void abrirDialogoEquipo(String numeroItem, String modo){		
		// A new shell and a fresh set of campo* widgets are built on each call, replacing the
		// previous references.
		final Shell dialog = new Shell(contenedorPadre.getDisplay(), SWT.CLOSE | SWT.APPLICATION_MODAL);
		dialog.setSize(320, 205);
		CalravoUtils.centerShell(dialog);		
		dialog.setImage(imagen);
		dialog.setText("Ingrese datos del Equipo");
		
		Button btnAceptar = new Button(dialog, SWT.NONE);
		btnAceptar.setSize(80, 25);
		btnAceptar.setLocation(77, 140);
		btnAceptar.setText("Aceptar");
		btnAceptar.setFont(fuenteTahoma);
		btnAceptar.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event event) {
				// The group is made visible before validation, so it shows even if guardarEquipo
				// then rejects the input.
				grupoEquipos.setVisible(true);
				guardarEquipo(dialog, modo);
			}
		});
		
		Button btnCancelar = new Button(dialog, SWT.NONE);
		btnCancelar.setSize(80, 25);		
		btnCancelar.setLocation(163, 140);
		btnCancelar.setText("Cancelar");
		btnCancelar.setFont(fuenteTahoma);
		btnCancelar.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event event) {
				dialog.close();
			}
		});	
				
		// Only "agr" adds a row; any other mode goes through the modify checks here, but
		// guardarEquipo saves only for "mod".
		if(modo.equals("agr")){
			dialog.setText("Agregar Equipo");
			crearCampos((Composite)dialog, numeroItem);			
			dialog.open();
		}else{
			dialog.setText("Modificar Equipo");			
			if(tablaEquipos.getItemCount()>0){
				// Counts checked rows first, because modify needs exactly one; zero or several end
				// in a warning and dispose the unopened dialog.
				int contadorItemEquipos = 0;
				for(int i=0;i<tablaEquipos.getItemCount();i++){
					TableItem fila = tablaEquipos.getItem(i);
					if(fila.getChecked()){
						contadorItemEquipos++;						
					}
				}
				
				if(contadorItemEquipos==1){
					// Stops at the first checked row, leaving itemSeleccionado pointing at it for
					// cargarItemSeleccionado and later modificarFila.
					for(int i=0;i<tablaEquipos.getItemCount();i++){
						itemSeleccionado = tablaEquipos.getItem(i);
						if(itemSeleccionado.getChecked()){
							crearCampos((Composite)dialog, numeroItem);
							cargarItemSeleccionado();							
							break;
						}
					}
					dialog.open();					
				}else{
					if(contadorItemEquipos < 1){
						MessageBox mensaje = new MessageBox(dialog, SWT.YES | SWT.ICON_WARNING);
						mensaje.setText("Equipos");
						mensaje.setMessage("Debe seleccionar un Equipo");
						mensaje.open();
						dialog.dispose();
					}else if(contadorItemEquipos > 1){
						MessageBox mensaje = new MessageBox(dialog, SWT.YES | SWT.ICON_WARNING);
						mensaje.setText("Equipos");
						mensaje.setMessage("Debe seleccionar sólo un Equipo");
						mensaje.open();
						dialog.dispose();
					}					
				}				
			}else{
				MessageBox mensaje = new MessageBox(dialog, SWT.YES | SWT.ICON_WARNING);
				mensaje.setText("Equipos");
				mensaje.setMessage("Debe seleccionar un Equipo");
				mensaje.open();
				dialog.dispose();
			}
		}	
	}
		
	private void crearCampos(Composite panel, String numeroItem){
		campoNumeroItem = new LabeledText(panel);
		// The item number is read-only: it comes from the caller when adding, or from the row
		// being modified.
		campoNumeroItem.layout(10, 20, 80, 210);		
		campoNumeroItem.setLabelText("N° Item");
		campoNumeroItem.setText(numeroItem);
		campoNumeroItem.setEditable(false);
		campoNumeroItem.getTextField().setTextLimit(15);
		
		// Combo entries come from tipo-equipo.properties, and each change refreshes the read-only
		// description beside it.
		comboTipoEquipo = new LabeledCombo(panel, CalravoUtils.readPropertyTokens("tipo-equipo.properties"));
		comboTipoEquipo.layout(10, 45, 80, 40);
		comboTipoEquipo.setLabelText("Tipo Equipo");
		comboTipoEquipo.getCombo().addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event event) {
				campoGlosa.setText("(" + CalravoUtils.lookupProperty(comboTipoEquipo.getText(), "tipo-equipo-glosa.properties", "#") + ")");
			}
		});
				
		campoGlosa = new LabeledText(panel, SWT.NONE);
		campoGlosa.layout(135, 48, 0, 165);		
		campoGlosa.setEditable(false);				
		// Sets the description once for the combo's initial text, since the selection listener
		// fires only on user changes.
		campoGlosa.setText("(" + CalravoUtils.lookupProperty(comboTipoEquipo.getText(), "tipo-equipo-glosa.properties", "#") + ")");
		
		campoSigla = new LabeledText(panel);
		campoSigla.layout(10, 70, 80, 210);
		campoSigla.setLabelText("Sigla");
		campoSigla.getTextField().setTextLimit(10);
		
		campoIdentificacion = new LabeledText(panel);
		campoIdentificacion.layout(10, 95, 80, 210);
		campoIdentificacion.setLabelText("Identificación");
		// Sigla and identification both accept at most 10 characters; the item number accepts 15.
		campoIdentificacion.getTextField().setTextLimit(10);
	}
	
	// Método para agregar/modificar un equipo
	private void guardarEquipo(Shell contenedor, String modo){		
		// Type, sigla and identification must be non-blank after trimming; the item number is not
		// checked.
		if(!comboTipoEquipo.getText().trim().equals("") &&						
			!campoSigla.getText().trim().equals("") &&			
			!campoIdentificacion.getText().trim().equals("")){
			
			int resultado = 0;
			if(modo.equals("agr")){
				resultado = agregarFila();
				if(resultado!=0){
					// The identification column narrows to 99 once the table holds three or more
					// rows, and is 117 otherwise; for example, adding a third row gives a count of
					// 3 and width 99.
					if(tablaEquipos.getItemCount()>2){
						columnaIdentificacion.setWidth(99);						
					}else{
						columnaIdentificacion.setWidth(117);	
					}
				}
			}else if(modo.equals("mod")){
				resultado = modificarFila(contenedor);
			}
			
			// A zero result (modify declined, or an unknown mode) leaves the dialog open with its
			// entries intact.
			if(resultado!=0){
				campoNumeroItem.setText("");
				comboTipoEquipo.select(0);				
				campoSigla.setText("");
				campoIdentificacion.setText("");
				
				// Fields are cleared before closing, then the table is re-sorted with the new or
				// changed row in place.
				contenedor.close();						
				
				refrescarTabla();
			}							
		}else{
			MessageBox aviso = new MessageBox(contenedor, SWT.YES | SWT.ICON_WARNING);
			aviso.setText("Equipos");
			aviso.setMessage("Debe ingresar todos los datos del Equipo");
			aviso.open();				
		}
	}
		
	/**
	 * Always returns 1; column 0 gets the same background and font as rows loaded from the
	 * document.
	 */
	private int agregarFila(){
		TableItem fila = new TableItem(tablaEquipos, SWT.NONE);
		fila.setText(0, campoNumeroItem.getText());
		fila.setText(1, comboTipoEquipo.getText());		
		fila.setText(2, campoSigla.getText());
		fila.setText(3, campoIdentificacion.getText());
		
		fila.setBackground(0, colorFondo);
		fila.setFont(0, fuente);			
		
		return 1;
	}
	
	/**
	 * Returns 1 after writing the four fields into itemSeleccionado if the user answers Yes, and 0
	 * otherwise.
	 */
	private int modificarFila(Shell contenedor){
		MessageBox mensaje = new MessageBox(contenedor, SWT.YES | SWT.NO | SWT.ICON_QUESTION);
		mensaje.setText("Modificar");
		mensaje.setMessage("¿Está seguro de Modificar el Equipo?");			
		if(mensaje.open()==SWT.YES){
			itemSeleccionado.setText(0, campoNumeroItem.getText());
			itemSeleccionado.setText(1, comboTipoEquipo.getText());			
			itemSeleccionado.setText(2, campoSigla.getText());
			itemSeleccionado.setText(3, campoIdentificacion.getText());
			
			return 1;
		}else{
			return 0;
		}
	}
	
	private void eliminarEquipos(){
		int contadorItemEquipos = 0;
		
		if(tablaEquipos.getItemCount()>0){			
			// Walks backwards, so disposing a row does not shift the indexes of rows still to be
			// visited.
			for(int i=tablaEquipos.getItemCount()-1;i>=0;i--){
				TableItem fila = tablaEquipos.getItem(i);
				if(fila.getChecked()){
					// Each checked row counts and gets its own confirmation, even if the user
					// answers No; the final warning shows only when nothing was checked.
					contadorItemEquipos++;
					
					MessageBox mensaje = new MessageBox(contenedorPadre.getShell(), SWT.YES | SWT.NO | SWT.ICON_QUESTION);
					mensaje.setText("Eliminar");
					mensaje.setMessage("¿Está seguro de Eliminar el Equipo (Identificación: " + fila.getText(3) + ")?");			
					if(mensaje.open()==SWT.YES){
						fila.dispose();
						
						// Width is rechecked after each deletion; for example, going from 3 rows
						// to 2 widens the column back to 117.
						if(tablaEquipos.getItemCount()>2){
							columnaIdentificacion.setWidth(99);
						}else{
							columnaIdentificacion.setWidth(117);
						}					
					}
				}
			}					
		}
		
		if(contadorItemEquipos==0){
			MessageBox mensaje = new MessageBox(contenedorPadre.getShell(), SWT.YES | SWT.ICON_WARNING);
			mensaje.setText("Eliminar");
			mensaje.setMessage("Debe seleccionar un Equipo");
			mensaje.open();
		}		
	}
		
	private void cargarItemSeleccionado(){		
		campoNumeroItem.setText(itemSeleccionado.getText(0));
		
		// The combo is selected by the row's type text looked up as a line index in
		// tipo-equipo.properties, and the description is then refreshed from the new combo text.
		comboTipoEquipo.select(CalravoUtils.indexOfPropertyLine(itemSeleccionado.getText(1), "tipo-equipo.properties"));
		campoGlosa.setText("(" + CalravoUtils.lookupProperty(comboTipoEquipo.getText(), "tipo-equipo-glosa.properties", "#") + ")");
		
		campoSigla.setText(itemSeleccionado.getText(2));		
		
		campoIdentificacion.setText(itemSeleccionado.getText(3));
	}
	
	// Método para actualizar el orden de las filas de la tabla
	private void refrescarTabla(){
		// Rows come back as a Vector of Vectors of Strings in the order CalravoUtils computes;
		// with zero or one row the table is left untouched.
		Vector vDatos = CalravoUtils.sortAndCollectRows(tablaEquipos.getItems(), 11, 0, -1);
		if(vDatos.size()>1){
			// Elimina todas las filas de la tabla
			tablaEquipos.removeAll();
			
			// Repuebla la tabla de acuerdo al orden proporcionado (vDatos)
			for(int i=0;i<vDatos.size();i++){
				TableItem fila = new TableItem(tablaEquipos, SWT.NONE);				
				Vector registro = (Vector)vDatos.get(i);
				for(int j=0;j<registro.size();j++){					
					// Cells are filled by position, so each record's element j becomes column j;
					// column 0 is styled as in agregarFila.
					fila.setText(j, (String)registro.get(j));
					
					fila.setBackground(0, colorFondo);
					fila.setFont(0, fuente);
				}
			}
		}
	}
	/****************** PARTE PARA MANEJO DE LA TABLA DE EQUIPOS ******************/	
	
	 /**
	  * Recupera los ítem de equipos con respecto a un ítem del documento
	  * @param numeroItemBL : Número de ítem del documento
	  * @return : Ítem Tipo Equipos con información de un ítem
	  */
	public DocumentoType.ItemsType.ItemType.EquiposType construirEquipos(String numeroItemBL){
		ObjectFactory factory = new ObjectFactory();
				
		try{			
			if(tablaEquipos.getItemCount()<=0){
				return null;
			}
			
			DocumentoType.ItemsType.ItemType.EquiposType equipos = factory.createDocumentoTypeItemsTypeItemTypeEquiposType();						
			for(int i=0;i<tablaEquipos.getItemCount();i++){
				TableItem item = tablaEquipos.getItem(i);
				// Matching uses the untrimmed column-0 text, while the copied values are trimmed;
				// a null numeroItemBL throws here and ends in the error path.
				if(numeroItemBL.equals(item.getText(0))){
					DocumentoType.ItemsType.ItemType.EquiposType.EquipoType equipo = factory.createDocumentoTypeItemsTypeItemTypeEquiposTypeEquipoType();
					equipo.setTipoEquipo(item.getText(1).trim());
					equipo.setSigla(item.getText(2).trim());
					equipo.setIdentificacion(item.getText(3).trim());						
					equipos.getEquipo().add(equipo);						
				}
			}
			
			if(equipos.getEquipo().size()<=0){
				return null;
			}
			
			return equipos;
		}catch(Exception ex){
			ex.printStackTrace();
			MessageBox aviso = new MessageBox(contenedorPadre.getShell(), SWT.YES | SWT.ICON_ERROR);
			aviso.setText("Equipos");
			aviso.setMessage("Error en el ingreso de datos");
			aviso.open();
		}
		return null;
	}
	
	/*
	 * Cargar Equipos desde Documento
	 */
	 private void cargarEquiposDesdeDocumento(){
		try{
			// Each entry of the "Items" container that has an "Equipos" sub-container adds one row
			// per equipment entry. Every row takes its item number from the parent item's
			// "numero-item" attribute.
			if(documento.existContainer("Items")){
				Enumeration itemsServicios = documento.getContainer("Items").getItems();
				while(itemsServicios.hasMoreElements()){
					ContainerItem servicioItem = (ContainerItem)itemsServicios.nextElement();
					if(servicioItem.existContainer("Equipos")){
						Properties atributosItem = servicioItem.getAttributes();
											
						Properties atributosEquipoItem = null;							
						Enumeration equipos = servicioItem.getContainer("Equipos").getItems();
						while(equipos.hasMoreElements()){
							ContainerItem equipoItem = (ContainerItem)equipos.nextElement();
							atributosEquipoItem = equipoItem.getAttributes();
							
							TableItem fila = new TableItem(tablaEquipos, SWT.NONE);								
							// Missing attributes become empty strings rather than failing.
							fila.setText(0, atributosItem.getProperty("numero-item", ""));
							fila.setText(1, atributosEquipoItem.getProperty("tipo-equipo", ""));							
							fila.setText(2, atributosEquipoItem.getProperty("sigla", ""));
							fila.setText(3, atributosEquipoItem.getProperty("identificacion", ""));
							
							fila.setBackground(0, colorFondo);
							fila.setFont(0, fuente);
						}
						
						// Width is reapplied after each item's equipment, so the final width
						// matches the total row count.
						if(tablaEquipos.getItemCount()>2){
							columnaIdentificacion.setWidth(99);
						}else{
							columnaIdentificacion.setWidth(117);
						}
					}
				}
			}
		}catch(Exception ex){
			ex.printStackTrace();
			MessageBox aviso = new MessageBox(contenedorPadre.getShell(), SWT.YES | SWT.ICON_ERROR);
			aviso.setText("Equipos");
			aviso.setMessage("Error al cargar los Equipos del documento");
			aviso.open();
		}
	}
	
	
}
