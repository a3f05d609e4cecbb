package calravo.docs.search;

import java.util.Calendar;
import java.util.Hashtable;
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

import calravo.form.widgets.CalendarDialog;
import calravo.form.widgets.LabeledCombo;
import calravo.form.widgets.LabeledText;
import calravo.form.widgets.ProgressBarPanel;
import calravo.form.widgets.CalravoUtils;
import calravo.sms.client.DocumentSender;

/**
 * Proporciona un panel y métodos para la búsqueda, visualisación y/o modificación 
 * de un MFTO.
 */
public class MftoPanel {
	/** Compuesto que tendrá al panel de búsqueda de MFTO. */
	private Composite parent;
	/** Contenido del panel a mostrar con scroll. */
	private Composite content;
	/** Compuesto para agregar la funcionalidad de scroll. */
	private ScrolledComposite scroll;
	/** Array con los parámetros de configuración. */
	private String[] settings;
	/** Tabla con los resultados de la búsqueda. */
	private Table table;
	/** String que almacenará el número del documento seleccionado. */
	private String documentNo = "";
	/** String que almacenará el identificador del servicio del documento selecc. */
	private String serviceId = "";
	/** Botón para modificación. */
	private Button modifyButton;
	/** Botón para aclaración. */
	private Button clarifyButton;
	/** Botón para anulación. */
	private Button cancelButton;
	/** Botón para búsqueda. */
	private Button searchButton;
	/** Botón para mostrar errores/warnings. */
	private Button errorsButton;
	/** Botón para consultar estado del documento. */
	private Button statusButton;
	/** Botón para visualisación del detalle del documento. */
	private Button viewButton;
	/** Indica el tipo de consulta a realizar. Puede adoptar los valores: 
	 * <B>3</B> = búsqueda por rango de fechas y estado,
	 * <B>6</B> = Búsqueda desde la etapa de envío del MFTO,
	 * <B>8</B> = búsqueda por N° Referencia,
	 * <B>9</B> = búsqueda por rango de fechas y nombre de la nave. */
	private int mode;
	/** String que indica el N° Referencia a usar en un momento específico. */
	private String reference;
	/** String que almacenará el id del archivo obtenido en la búsqueda. */
	private String fileRef = "";
	/** Almacena las fechas de aceptación según el id del servicio. */
	private Hashtable<String, String> acceptanceDates = new Hashtable<String, String>();
	/** Almacena la altura de la tabla de resultados. */
	private int tableHeight = 720;
	/** Indica el sistema a utilizar para la búsqueda. */
	private static String systemCode = "MFTO";
	/** Indica la versión del sistema a utilizar para la búsqueda. */
	private static String systemVersion = "1.0";
	/** Almacena las fechas del efecto de la operación, para cada ítem de búsqueda. */
	private Hashtable<String, String> effectiveDates = new Hashtable<String, String>();
	/** Columna con el nombre de la nave. Se modifica su ancho según la cantidad de
	 * elementos. */
	private TableColumn shipColumn;
	/** Tipo de letra a utilizar para los elementos de la búsqueda. */
	private Font font;
	/** Colores usados en la tabla de resultados, según sus componentes RGB. */
	private Hashtable<String, Color> colors = new Hashtable<String, Color>();
	
	/**
	 * Constructor de la clase.
	 * 
	 * @param parent Compuesto que tendrá al panel de búsqueda de documentos.
	 * @param settings Parámetros de configuración.
	 * @param mode Modo de búsqueda.
	 * @param reference String con el N° de Referencia / Aceptación a utilizar en la 
	 * búsqueda.
	 */
	public MftoPanel(Composite parent, String[] settings, int mode, String reference) {
		// Inicialización de atributos
		this.parent = parent;
		this.settings = settings;
		this.mode = mode;
		this.reference = reference;
		// This font is shared by the table, the dialog buttons and the error and warning texts.
		this.font = new Font(parent.getDisplay(), "Tahoma", 8, SWT.NORMAL);
		
		// Mostrar interfaz
		buildUi();
	}
	
	/**
	 * Método que construye la interfaz gráfica.
	 */
	private void buildUi(){
		try {
			// Definición de propiedades de la ventana principal
			MainWindow.setForceClose(false);
			
			// Atributos generales para todos los tipos de búsqueda
			scroll = new ScrolledComposite(this.parent, SWT.H_SCROLL | SWT.V_SCROLL);
			// The content size is fixed rather than computed, so the scroll area always spans 830
			// by 800 pixels.
			content = new Composite(scroll, SWT.NONE);
			content.setSize(830, 800);
			
			// Tabla con resultados de la búsqueda
			table = new Table(content, SWT.BORDER | SWT.FULL_SELECTION | SWT.SINGLE);
			table.setBounds(20, 30, 664, this.tableHeight);
			table.setHeaderVisible(true);
			table.setLinesVisible(true);
			table.setBackground(new Color(this.parent.getDisplay(), 255, 255, 215));
			table.setFont(this.font); // Establecer tamaño de letra
			table.addListener(SWT.Dispose, new Listener(){
				public void handleEvent(Event arg0) {
					for(Color c : colors.values())
						c.dispose();
					colors.clear();
				}
			});
			// Agregando funcionalidad
			//	Ítem seleccionado
			table.addListener(SWT.Selection, new Listener(){
				public void handleEvent(Event arg0) {
					// Habilitar los botones para ser utilizados por selección del ítem
					updateButtons();
				}
			});
			// Características de las columnas de la tabla
			TableColumn column = new TableColumn(table, SWT.CENTER);
				// The column widths add up to 30 + 120 + 85 + 120 + 110 + 110 + 85 = 660, which
				// fits inside the 664-pixel table. Column indexes 0 to 6 are read back by every
				// button handler.
				column.setText("N°");
				column.setWidth(30);
			column = new TableColumn(table, SWT.CENTER);
				column.setText("N° Referencia");
				column.setWidth(120);
			column = new TableColumn(table, SWT.CENTER);
				column.setText("N° Aceptación");
				column.setWidth(85);
			column = new TableColumn(table, SWT.CENTER);
				column.setText("Estado");
				column.setWidth(120);
			column = new TableColumn(table, SWT.CENTER);
				column.setText("Fecha");
				column.setWidth(110);
			// The ship column is kept in a field because showResults narrows it to 92 pixels when
			// the reply has 49 or more records, counting the marker.
			this.shipColumn = new TableColumn(table, SWT.CENTER);
				this.shipColumn.setText("Nave");
				this.shipColumn.setWidth(110);
			column = new TableColumn(table, SWT.CENTER);
				column.setText("Id");
				column.setWidth(85);

			// Botones al costado derecho
			
			// .> Buscar
			if(this.mode == 6){
				// In mode 6 the status button takes the place of Buscar, so searchButton stays
				// null. In other modes statusButton stays null. Every later use of either button
				// checks mode first.
				this.statusButton = new Button(content, SWT.NONE);
					this.statusButton.setSize(100, 25);
					this.statusButton.setText("Ver Estado");
					this.statusButton.setFont(new Font(parent.getDisplay(), "Tahoma", 7, SWT.BOLD));
					// Agregando funcionalidad
					this.statusButton.addListener(SWT.Selection, new Listener(){
						public void handleEvent(Event arg0){
							// The status button repeats the query that construction ran, with the
							// same constructor reference.
							Vector resultsVector = queryResults(null, null, reference, null);
							showResults(resultsVector);
						}
					});
			} else {
				this.searchButton = new Button(content, SWT.NONE);
					this.searchButton.setSize(100, 25);
					this.searchButton.setText("Buscar");
					this.searchButton.setFont(new Font(parent.getDisplay(), "Tahoma", 7, SWT.BOLD));
					// Agregando funcionalidad
					this.searchButton.addListener(SWT.Selection, new Listener(){
						public void handleEvent(Event arg0) {
							// Ventana para búsqueda
							openSearchDialog();
						}
					});
			}
			// .> Ver
			this.viewButton = new Button(content, SWT.NONE);
				this.viewButton.setSize(100, 25);
				this.viewButton.setText("Ver");
				this.viewButton.setFont(new Font(parent.getDisplay(), "Tahoma", 7, SWT.BOLD));
				// Inicialmente se deshabilita
				this.viewButton.setEnabled(false);
				// Agregando funcionalidad
				this.viewButton.addListener(SWT.Selection, new Listener(){
					public void handleEvent(Event arg0) {
						// View document functionality
						view();
					}
				});
			// .> Modificar
			this.modifyButton = new Button(content, SWT.NONE);
				this.modifyButton.setSize(100, 25);
				this.modifyButton.setText("Modificar");
				this.modifyButton.setFont(new Font(parent.getDisplay(), "Tahoma", 7, SWT.BOLD));
				// Inicialmente se deshabilita
				this.modifyButton.setEnabled(false);
				// Agregando funcionalidad
				this.modifyButton.addListener(SWT.Selection, new Listener(){
					public void handleEvent(Event arg0) {
						// Modify document functionality
						modify();
					}
				});
			// .> Aclarar
			this.clarifyButton = new Button(content, SWT.NONE);
				this.clarifyButton.setSize(100, 25);
				this.clarifyButton.setText("Aclarar");
				this.clarifyButton.setFont(new Font(parent.getDisplay(), "Tahoma", 7, SWT.BOLD));
				// Inicialmente se deshabilita
				this.clarifyButton.setEnabled(false);
				// Agregando funcionalidad
				this.clarifyButton.addListener(SWT.Selection, new Listener(){
					public void handleEvent(Event arg0) {
						// Clarify document functionality
						clarify();
					}
				});
			// .> Anular
			this.cancelButton = new Button(content, SWT.NONE);
				this.cancelButton.setSize(100, 25);
				this.cancelButton.setText("Anular");
				this.cancelButton.setFont(new Font(parent.getDisplay(), "Tahoma", 7, SWT.BOLD));
				// Inicialmente se deshabilita
				this.cancelButton.setEnabled(false);
				// Agregando funcionalidad
				this.cancelButton.addListener(SWT.Selection, new Listener(){
					public void handleEvent(Event arg0) {
						// Cancel document functionality
						cancel();
					}
				});
			// .> Mostrar errores/Warnings
			this.errorsButton = new Button(content, SWT.NONE);
				this.errorsButton.setSize(100, 25);
				this.errorsButton.setText("Errores/Warnings");
				this.errorsButton.setFont(new Font(parent.getDisplay(), "Tahoma", 7, SWT.BOLD));
				// Inicialmente se deshabilita
				this.errorsButton.setEnabled(false);
				// Agregando funcionalidad
				this.errorsButton.addListener(SWT.Selection, new Listener(){
					public void handleEvent(Event arg0) {
						showErrors();
					}
				});
				
			// Definición de los botones a ubicar según tipo de búsqueda
			if(this.mode == 6)
				this.statusButton.setLocation(715, 30);
			else
				this.searchButton.setLocation(715, 30);
			// Buttons sit in one column at x 715, 30 pixels apart, starting level with the top of
			// the table. Whichever of Buscar and Ver Estado exists takes the top slot.
			this.viewButton.setLocation(715, 60);
			this.modifyButton.setLocation(715, 90);
			this.clarifyButton.setLocation(715, 120);
			this.cancelButton.setLocation(715, 150);
			this.errorsButton.setLocation(715, 180);
			
			// Agregar propieades de navegación por el panel
			this.scroll.setContent(this.content);
			
			// Procedimientos para obtener resultados
			switch (this.mode) {
				// Only mode 6 fills the table during construction. Other modes wait for Buscar.
				case 6:
					// Búsqueda desde envío
					Vector resultsVector = this.queryResults(null, null, this.reference, null);
					showResults(resultsVector);
					break;
				default:
					break;
			}
		} catch(Exception e) {
			e.printStackTrace();
		}		
	}
	
	/**
	 * Método que habilita los botones a mostrar según el ítem seleccionado.
	 */
	private void updateButtons(){
		// The table is created with SWT.SINGLE, so the selection holds at most one item and every
		// loop over getSelection in this class runs zero or one time. The status is read from the
		// first three characters of column 3, the text that showResults wrote. "---" and "SIN
		// INFORMACION" match no branch, so the buttons keep whatever state they had before. Only
		// Aclarar depends on a second source: the effectiveDates entry stored under the row number
		// in column 0, which must be "S".
		TableItem items[] = this.table.getSelection();
		
		// Si se seleccionó un ítem
		if(items.length > 0){
			// Recorrer elementos seleccionados
			for (int j = 0; j < items.length; j++) {
				// Sólo mostrando aceptados:
				if(items[j].getText(3).substring(0, 3).equals("ACE")){
					// Habilitar botón de 'Ver'
					this.viewButton.setEnabled(true);
					// Habilitar botón de 'Modificar'
					this.modifyButton.setEnabled(true);
					// Deshabilitar botones de 'Aclarar'
					this.clarifyButton.setEnabled(false);
					// Habilitar botón para anulación
					this.cancelButton.setEnabled(true);
					
					// Deshabilitar botón para ver erroes/warnings
					this.errorsButton.setEnabled(false);
				}
				else if(items[j].getText(3).substring(0, 3).equals("CON")){
					// Habilitar botón de 'Ver'
					this.viewButton.setEnabled(true);
					// Deshabilitar botón de 'Modificar'
					this.modifyButton.setEnabled(false);
					// Habilitar botón de 'Aclarar', sólo si la fecha efectiva del ítem es "S"
					if(this.effectiveDates.get(items[j].getText(0)).equals("S"))
						this.clarifyButton.setEnabled(true);
					else
						this.clarifyButton.setEnabled(false);
					// Deshabilitar botón para anulación
					this.cancelButton.setEnabled(false);
					
					// Deshabilitar botón para ver errores/warnings
					this.errorsButton.setEnabled(false);
				}
				else if(items[j].getText(3).substring(0, 3).equals("REC")){
					// Habilitar botón de 'Ver'
					this.viewButton.setEnabled(true);
					// Deshabilitar botón de 'Modificar'
					this.modifyButton.setEnabled(false);
					// Deshabilitar botón de 'Aclarar'
					this.clarifyButton.setEnabled(false);
					// Deshabilitar botón para anulación
					this.cancelButton.setEnabled(false);
					
					// Habilitar botón para ver erroes/warnings
					this.errorsButton.setEnabled(true);
				}
				else if(items[j].getText(3).substring(0, 3).equals("ANU")){
					// Deshabilitar botón de 'Ver'
					this.viewButton.setEnabled(false);
					// Deshabilitar botón de 'Modificar'
					this.modifyButton.setEnabled(false);
					// Deshabilitar botón de 'Aclarar'
					this.clarifyButton.setEnabled(false);
					// Deshabilitar botón para anulación
					this.cancelButton.setEnabled(false);
					
					// Deshabilitar botón para ver erroes/warnings
					this.errorsButton.setEnabled(false);
				}
				else if(items[j].getText(3).substring(0, 3).equals("PEN")){
					// Deshabilitar botón de 'Ver'
					this.viewButton.setEnabled(false);
					// Deshabilitar botón de 'Modificar'
					this.modifyButton.setEnabled(false);
					// Deshabilitar botón de 'Aclarar'
					this.clarifyButton.setEnabled(false);
					// Deshabilitar botón para anulación
					this.cancelButton.setEnabled(false);
					
					// Deshabilitar botón para ver erroes/warnings
					this.errorsButton.setEnabled(false);
				}
			}
		}
	}
	
	/**
	 * Método que muestra los resultados de la búsqueda.
	 * 
	 * @param resultsVector Vector que contiene los resultados obtenidos de la búsqueda.
	 */
	private void showResults(Vector resultsVector){
		// Element 0 of the vector is a status marker, not a record. "error" means the server
		// failed; anything else means the records are at index 1 and up. An empty vector makes
		// get(0) throw, and the catch only prints it, so no message appears. Rows are numbered
		// from 1, and that number is both the text in column 0 and the effectiveDates key. A
		// missing or empty fcEfectiva is stored as "N".
		try {
			// Si la respuesta del servidor no es = error
			if(!resultsVector.get(0).toString().equals("error")){
				// Si se encontraron resultados
				if(resultsVector.size() > 1){
					// Deshabilitar botón de consulta de estado
					if(this.mode == 6)
						this.statusButton.setEnabled(false);
					// Deshabilitar los botones por defecto
					this.viewButton.setEnabled(false);
					this.modifyButton.setEnabled(false);
					this.clarifyButton.setEnabled(false);
					this.cancelButton.setEnabled(false);
					this.errorsButton.setEnabled(false);
					
					// Remover todos los ítems de la tabla
					CalravoUtils.disposeAllItems(table);
					
					// Mostrar las líneas de la tabla
					this.table.setLinesVisible(true);
					// Establecer color de fondo de la tabla de búsqueda
					this.table.setBackground(getColor(255, 255, 215));
					
					// Modificar ancho de columna correspondiente al nombre de la nave
					if(resultsVector.size() > 49)
						this.shipColumn.setWidth(92);
					else
						this.shipColumn.setWidth(110);
					
					// Recorrer vector con resultados
					for(int i = 1; i < resultsVector.size(); i++){
						// Guardar hashtable recuperado en el vector de resultados
						Hashtable recordHashtable = (Hashtable) resultsVector.get(i);
						
						// Ítem de la tabla con resultados
						TableItem row = new TableItem(this.table, SWT.CENTER);
						// Número correlativo
						row.setText(0, String.valueOf(i));
						// N° Referencia original
						row.setText(1, (String) recordHashtable.get("nroRefOrig"));
						// N° Referencia actual, si difiere del original
						if(!recordHashtable.get("nroRefOrig").equals(recordHashtable.get("nroRef")))
							row.setText(2, (String) recordHashtable.get("nroRef"));
						else
							row.setText(2, "---");
						
						// Situación del manifiesto
						String situation = "";
						// In mode 6 the situacion field is ignored and every record is treated as
						// fully processed, so its status text comes from codEstado alone. The
						// first three letters written to column 3 (ACE, REC, CON, ANU, PEN) are
						// what the button handlers branch on, so they must stay stable.
						if(this.mode == 6)
							situation = "N";
						else
							situation = (String)recordHashtable.get("situacion");
						// Estado del Manifiesto (Aceptado, Conformado, etc.)
						String state = (String) recordHashtable.get("codEstado");
						
						// MFTO procesado completamente
						if(situation.trim().equals("N")){
							// MFTO Aceptado / Modificado
							if( state != null && 
									( state.toLowerCase().equals("acp") || state.toLowerCase().equals("mod") )){
								// Color del texto del ítem
								row.setForeground(getColor(0, 0, 180));
								// Estado + Tipo de Acción (A/I)
								row.setText(3, "ACEPTADO (" + (String) recordHashtable.get("tipoAccion") + ")");
							}
							// MFTO Rechazado
							else if(state != null && state.toLowerCase().equals("rec")){
								// Color del texto del ítem
								row.setForeground(getColor(250, 120, 0));
								// Estado + Tipo de Acción (A/I)
								row.setText(3, "RECHAZADO (" + (String) recordHashtable.get("tipoAccion") + ")");
							}
							// MFTO Conformado / Aclarado
							else if(state != null && 
									( state.toLowerCase().equals("cmp") || 
											state.toLowerCase().equals("acl") || state.toLowerCase().equals("cmpfp")) ){
								// Color del texto del ítem
								row.setForeground(getColor(0, 130, 0));
								// Estado + Tipo de Acción (A/I)
								if(state.toLowerCase().equals("acl") || (recordHashtable.get("tipoAccion").equals("A")))
									row.setText(3, "CONFORMADO (A)");
								else
									row.setText(3, "CONFORMADO");
								
							}
							// MFTO Anulado
							else if(state != null && state.toLowerCase().equals("anu")){
								// Color del texto del ítem
								row.setForeground(getColor(200, 0, 200));
								// Estado
								row.setText(3, "ANULADO");
							}
							// Estado no reconocido
							else{
								// Mostrar estado por defecto
								row.setText(3, "SIN INFORMACION");
							}
						}
						// MFTO aun no procesado
						else if(situation.trim().equals("S")){
							// Estado Pendiente
							row.setText(3, "PENDIENTE");
						}
						// Otro
						else
							row.setText(3, "---");
						
						// Fecha
						String dateTemp = "";
						String dateNew = "";
						// The server date is expected to start with ten characters in
						// year-month-day order. A value of the form "yyyy-MM-dd..." is shown as
						// "dd-MM-yyyy". A shorter value throws StringIndexOutOfBoundsException,
						// and the outer catch ends the row loop with the table only partly filled.
						dateTemp = (String) recordHashtable.get("fecha");
						dateNew = dateTemp.substring(8, 10) + "-" + dateTemp.substring(5, 7) + "-" + dateTemp.substring(0, 4);
						row.setText(4, dateNew);
						// Nombre de la Nave
						row.setText(5, (String) recordHashtable.get("nmNave"));
						// Id de Servicio
						String serviceId = (String) recordHashtable.get("idServ");
						// "0" marks a record with no service id. Such rows show "---" in column 6
						// and store no acceptance date.
						if(!serviceId.equals("0")){
							// The acceptance date is stored under the service id so that modify
							// and clarify can pass it on later. Hashtable rejects null values, so
							// a record without fcAceptacion throws here, and the catch ends the
							// row loop. Entries are never removed, so they outlive later searches.
							row.setText(6, serviceId);
							// Guardar fecha de aceptación según el id del servicio
							this.acceptanceDates.put(serviceId, (String) recordHashtable.get("fcAceptacion"));
						}
						else
							row.setText(6, "---");
						
						// Almacenar fecha de efecto, según ítem de la tabla
						if(recordHashtable.get("fcEfectiva") != null && !recordHashtable.get("fcEfectiva").equals(""))
							this.effectiveDates.put(String.valueOf(i), (String) recordHashtable.get("fcEfectiva"));
						else
							this.effectiveDates.put(String.valueOf(i), "N");
					}
				}
				// Sin resultados
				else{
					// Reestablecer ancho de columna correspondiente al nombre de la nave
					this.shipColumn.setWidth(110);
					// Mostrar un mensaje
					MessageBox msgBox = new MessageBox(this.parent.getShell(), SWT.ICON_WARNING | SWT.YES);
					msgBox.setText("Buscar");
					// In mode 6 the message shows the reference that was searched.
					if(this.mode == 6)
						msgBox.setMessage("El Documento " + this.reference + " aún no ha sido procesado");
					else if(this.mode == 3){
						// In modes 3, 8 and 9 an empty reply also clears the table. Mode 6 keeps
						// its previous rows.
						msgBox.setMessage("No existen registros para el rango de Fecha y Estado ingresados");
						// Remover todos los ítems de la tabla
						CalravoUtils.disposeAllItems(table);
					}
					else if(this.mode == 8){
						msgBox.setMessage("No existen registros para el N° Referencia / Aceptación ingresado");
						// Remover todos los ítems de la tabla
						CalravoUtils.disposeAllItems(table);
					}
					else if(this.mode == 9){
						msgBox.setMessage("No existen registros para el rango de Fecha y Nave ingresados");
						// Remover todos los ítems de la tabla
						CalravoUtils.disposeAllItems(table);
					}
					msgBox.open();
				}
			}
			else{
				// Reestablecer ancho de columna correspondiente al nombre de la nave
				this.shipColumn.setWidth(110);
				// Mostrar mensaje
				MessageBox msgBox = new MessageBox(this.parent.getShell(), SWT.ICON_ERROR | SWT.YES);
				// On a server error the rows from the previous search stay in the table.
				msgBox.setText("Buscar");
				msgBox.setMessage("Error en respuesta del Servidor. Posiblemente usted " +
						"no tiene servicio de red en este momento. Inténtelo más tarde");
				msgBox.open();
			}
		} catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Método que muestra la ventana para búsqueda de documentos.
	 */
	private void openSearchDialog() {
		// Crear ventana para búsqueda
		final Shell dialog = new Shell(parent.getDisplay(), SWT.CLOSE | SWT.APPLICATION_MODAL);
		dialog.setSize(265, 395);
		Rectangle screenSize = dialog.getDisplay().getPrimaryMonitor().getBounds();
		Rectangle frameSize = dialog.getBounds();
		// The dialog is centred on the primary monitor. On a monitor 1920 pixels wide at x 0, its
		// left edge is (1920 - 265) / 2 = 827.
		dialog.setLocation((screenSize.x + (screenSize.width - frameSize.width) / 2), 
				(screenSize.y + (screenSize.height - frameSize.height) / 2));
		dialog.setText("Buscar");
		// Definir ícono de la ventana
		dialog.setImage(new Image(this.parent.getDisplay(), "src/img/logo_ventana_smdt_16px.gif"));
		
		// Elemento para selección(y que activa) de búsqueda específica
		final Button specificButton = new Button(dialog, SWT.RADIO);
			specificButton.setSize(120, 20);
			specificButton.setLocation(10, 10);
			specificButton.setFont(new Font(dialog.getDisplay(), "Tahoma", 7, SWT.BOLD));
			specificButton.setText("Búsqueda Específica");
		// Grupo para agrupamiento gráfico
		Group specificGroup = new Group(dialog, SWT.NONE);
			specificGroup.setSize(240, 65);
			specificGroup.setLocation(10, 25);
		// Mensaje a mostrar
		Label msg = new Label(specificGroup, SWT.NONE);
			msg.setSize(200, 20);
			msg.setLocation(10, 10);
			msg.setText("Ingrese N° Referencia / Aceptación:");
			msg.setFont(this.font);
		// .> Número de Referencia / Aceptación
		final LabeledText referencePanel = new LabeledText(specificGroup);
			referencePanel.layout(10, 35, 0, 220);
			referencePanel.setEditable(false);
			
		// Elemento para selección(y que activa) de búsqueda global
		final Button globalButton = new Button(dialog, SWT.RADIO);
			// globalButton and specificButton share the dialog as parent, so SWT makes the two
			// radios mutually exclusive.
			globalButton.setSize(170, 20);
			globalButton.setLocation(10, 105);
			globalButton.setFont(new Font(dialog.getDisplay(), "Tahoma", 7, SWT.BOLD));
			globalButton.setText("Búsqueda Global (máx. 7 días)");
		// Grupo para agrupamiento gráfico
		Group globalGroup = new Group(dialog, SWT.NONE);
			globalGroup.setSize(240, 190);
			globalGroup.setLocation(10, 120);
		// Elementos de la búsqueda global
		// .> Fecha desde
		final LabeledText fromPanel = new LabeledText(globalGroup);
			fromPanel.layout(20, 20, 40, 137);
			fromPanel.setLabelText("Desde:");
			fromPanel.setText(CalravoUtils.formatCalendarDate(3, Calendar.getInstance()));
			// Each date field accepts at most 16 characters.
			fromPanel.getTextField().setTextLimit(16);
			fromPanel.setEditable(false);
		// .> Botón para calendario
		final Button fromCalButton = new Button(globalGroup, SWT.NONE);
			fromCalButton.setSize(20, 20);
			fromCalButton.setLocation(200, 17);
			fromCalButton.setImage(new Image(this.parent.getDisplay(), "src/img/calendar3.jpg"));
			fromCalButton.setEnabled(false);
			// Agregando funcionalidad
			fromCalButton.addListener(SWT.Selection, new Listener(){
				public void handleEvent(Event e){
					pickDate(dialog, fromPanel);
				}
			});
			
		// .> Fecha hasta
		final LabeledText toPanel = new LabeledText(globalGroup);
			toPanel.layout(20, 45, 40, 137);
			toPanel.setLabelText("Hasta:");
			toPanel.setText(CalravoUtils.formatCalendarDate(3, Calendar.getInstance()));
			toPanel.getTextField().setTextLimit(16);
			toPanel.setEditable(false);
		// .> Botón para calendario
		final Button toCalButton = new Button(globalGroup, SWT.NONE);
			toCalButton.setSize(20, 20);
			toCalButton.setLocation(200, 42);
			toCalButton.setImage(new Image(this.parent.getDisplay(), "src/img/calendar3.jpg"));
			toCalButton.setEnabled(false);
			// Agregando funcionalidad
			toCalButton.addListener(SWT.Selection, new Listener(){
				public void handleEvent(Event e){
					pickDate(dialog, toPanel);
				}
			});
			
		// Búsqueda por Estado
		final Button statusRadio = new Button(globalGroup, SWT.RADIO);
			// statusRadio and shipRadio sit inside globalGroup and form their own exclusive pair,
			// separate from the two search-type radios.
			statusRadio.setSize(120, 20);
			statusRadio.setLocation(10, 75);
			statusRadio.setFont(new Font(dialog.getDisplay(), "Tahoma", 7, SWT.BOLD));
			statusRadio.setEnabled(false);
			statusRadio.setText("Estado");
		// Combo con tipos de Estados
		final LabeledCombo statusCombo = new LabeledCombo(globalGroup, 
					CalravoUtils.readPropertyTokens("tipo-estado.properties"));
			statusCombo.layout(20, 100, 0, 200);
			statusCombo.setEnabled(false);
			
		// Búsqueda por nombre de la Nave
		final Button shipRadio = new Button(globalGroup, SWT.RADIO);
			shipRadio.setSize(120, 20);
			shipRadio.setLocation(10, 135);
			shipRadio.setFont(new Font(dialog.getDisplay(), "Tahoma", 7, SWT.BOLD));
			shipRadio.setEnabled(false);
			shipRadio.setText("Nombre de la Nave");
		// .> Campo para ingreso del nombre de la nave
		final LabeledText shipPanel = new LabeledText(globalGroup);
			shipPanel.layout(20, 160, 0, 200);
			shipPanel.setEditable(false);
		
		// Botón para aceptar
		final Button acceptButton = new Button(dialog, SWT.NONE);
			acceptButton.setSize(80, 25);
			acceptButton.setLocation(49, 330);
			acceptButton.setText("Aceptar");
			acceptButton.setFont(this.font);
			// Aceptar stays disabled until one of the two search-type radios is chosen.
			acceptButton.setEnabled(false);
			// Agregando funcionalidad
			acceptButton.addListener(SWT.Selection, new Listener(){
				// Validation runs in this order. Specific search needs a non-empty reference.
				// Global search needs both dates non-blank, a range of at most 7 days, and either
				// Estado or Nave selected.
				public void handleEvent(Event arg0) {
					// Tipo de búsqueda desde Referencia / Aceptación
					if(specificButton.getSelection()){
						// Verificar que se ingresó número de referencia
						if(!referencePanel.getText().equals("")){
							// Obtener referencia ingresada
							String ref = referencePanel.getText();
							// Cerrar ventana para búsqueda
							dialog.close();
							// Abrir ventana para efecto de espera
							Shell waitShell = new Shell(parent.getDisplay(), SWT.CLOSE | SWT.APPLICATION_MODAL);
							// The search dialog closes before the query, so a failed search means
							// reopening it from scratch.
							showWaitDialog(waitShell);
							waitShell.open();
							
							// Modo de búsqueda
							mode = 8;
							// mode must change before queryResults and showResults run, because
							// both branch on it. The value stays until the next search. This
							// dialog is reachable only outside mode 6, so mode moves only among 3,
							// 8 and 9 here.
							Vector resultsVector = queryResults(null, null, ref, null);
							
							// Cerrar ventana de espera
							waitShell.close();
							// Mostrar resultados desde la búsqueda
							showResults(resultsVector);
						} else {
							// Mostrar mensaje de advertencia
							MessageBox msgBox = new MessageBox(dialog, SWT.ICON_WARNING | SWT.YES);
							msgBox.setText("Buscar");
							msgBox.setMessage("Debe ingresar N° Referencia / Aceptación");
							msgBox.open();
						}
					} 
					// Tipo de búsqueda Global
					else if(globalButton.getSelection()){
						// Verificar que se ingresó fechas Desde / Hasta
						if(!fromPanel.getText().trim().equals("") 
								&& !toPanel.getText().trim().equals("")){
							// Validar rango de fechas (máximo 7 días)
							CalravoUtils utils = null;
							// The global search accepts at most 7 days between the two dates,
							// matching the label on globalButton.
							boolean validDates = utils.isWithinDays(7, fromPanel.getText(), toPanel.getText());
							// Validar rango de fechas
							if(validDates){
								// Sentencia (String) para fecha desde 
								String from = fromPanel.getText();
								// Sentencia (String) para fecha hasta 
								String to = toPanel.getText();
								// Tipo de búsqueda (Por estado)
								if(statusRadio.getSelection()){
									// Tipo de estado de búsqueda seleccionado
									String status = mapStatusFilter(statusCombo.getText());
									
									// Cerrar ventana para búsqueda
									dialog.close();
									// Abrir ventana para efecto de espera
									Shell waitShell = new Shell(parent.getDisplay(), SWT.CLOSE | SWT.APPLICATION_MODAL);
									showWaitDialog(waitShell);
									waitShell.open();
									// Modo de búsqueda
									mode = 3;
									// Realizar bísqueda
									Vector resultsVector = queryResults(from, to, null, status);
									// Cerrar ventana de espera
									waitShell.close();
									// Mostrar resultados desde la búsqueda
									showResults(resultsVector);
								}
								// Tipo de búsqueda (Por nombre de la nave)
								else if(shipRadio.getSelection()){
									// Nombre ingresado en el campo para nombre de la nave
									String ship = shipPanel.getText().trim();
									
									// Cerrar ventana para búsqueda
									dialog.close();
									// Abrir ventana para efecto de espera
									Shell waitShell = new Shell(parent.getDisplay(), SWT.CLOSE | SWT.APPLICATION_MODAL);
									showWaitDialog(waitShell);
									waitShell.open();
									// Modo de búsqueda
									mode = 9;
									// Realizar bísqueda
									Vector resultsVector = queryResults(from, to, ship, null);
									// Cerrar ventana de espera
									waitShell.close();
									// Mostrar resultados desde la búsqueda
									showResults(resultsVector);
								} else {
									// Mostrar mensaje de advertencia
									MessageBox msgBox = new MessageBox(dialog, SWT.ICON_WARNING | SWT.YES);
									msgBox.setText("Buscar");
									msgBox.setMessage("Debe seleccionar búsqueda por Estado o por Nave");
									msgBox.open();
								}
							} else {
								// Mostrar mensaje de advertencia
								MessageBox msgBox = new MessageBox(dialog, SWT.ICON_WARNING | SWT.YES);
								msgBox.setText("Buscar");
								msgBox.setMessage("Debe ingresar un rango de Fechas válido (máx. 7 días)");
								msgBox.open();
							}
						} else {
							// Mostrar mensaje de advertencia
							MessageBox msgBox = new MessageBox(dialog, SWT.ICON_WARNING | SWT.YES);
							msgBox.setText("Buscar");
							msgBox.setMessage("Debe ingresar un rango de Fechas");
							msgBox.open();
						}
					}
					// Ningún tipo de búsqueda seleccionado
					else {
						// Mostrar mensaje de advertencia 
						MessageBox msgBox = new MessageBox(dialog, SWT.ICON_WARNING | SWT.YES);
						msgBox.setText("Buscar");
						msgBox.setMessage("Debe seleccionar un tipo de búsqueda");
						msgBox.open();
					}
				}
			});
		// Botón para cancelar
		final Button cancelDialogButton = new Button(dialog, SWT.NONE);
			cancelDialogButton.setSize(80, 25);
			cancelDialogButton.setLocation(135, 330);
			cancelDialogButton.setText("Cancelar");
			cancelDialogButton.setFont(this.font);
			// Agregando funcionalidad
			cancelDialogButton.addListener(SWT.Selection, new Listener(){
				public void handleEvent(Event arg0) {
					dialog.close();
				}
			});
		// Selección éxcluyente de tipo de búsqueda (Específica/Global)
		specificButton.addListener(SWT.Selection, new Listener(){
			public void handleEvent(Event arg0) {
				// El botón para aceptar ahora está habilitado
				acceptButton.setEnabled(true);
				// Elementos para búsqueda Específica
				referencePanel.setEditable(true);
				// Elementos para búsqueda Global
				fromPanel.setEditable(false);
				fromCalButton.setEnabled(false);
				toPanel.setEditable(false);
				toCalButton.setEnabled(false);
				statusCombo.setEnabled(false);
				shipPanel.setEditable(false);
				// Selección de ítems de búsqueda Global
				shipRadio.setSelection(false);
				statusRadio.setSelection(false);
				shipRadio.setEnabled(false);
				statusRadio.setEnabled(false);
				
				// Reiniciar valores de selección de búsqueda Global
				statusCombo.select(0);
				shipPanel.setText("");
			}
		});
		// Selección éxcluyente de tipo de búsqueda (Específica/Global)
		globalButton.addListener(SWT.Selection, new Listener(){
			public void handleEvent(Event arg0) {
				// El botón para aceptar ahora está habilitado
				acceptButton.setEnabled(true);
				// Elementos para búsqueda Específica
				referencePanel.setEditable(false);
				// Elementos para búsqueda Global
				fromPanel.setEditable(true);
				fromCalButton.setEnabled(true);
				toPanel.setEditable(true);
				toCalButton.setEnabled(true);
				// The status combo and the ship field stay disabled until statusRadio or shipRadio
				// is picked again. Both radios are cleared here so the user must choose anew.
				statusCombo.setEnabled(false);
				shipPanel.setEditable(false);
				// Selección de ítems de búsqueda Global
				shipRadio.setSelection(false);
				statusRadio.setSelection(false);
				shipRadio.setEnabled(true);
				statusRadio.setEnabled(true);
			}
		});
		// Habilitar ítem de selección para respectivo combo 
		statusRadio.addListener(SWT.Selection, new Listener(){
			public void handleEvent(Event arg0) {
				// Habilitar combo para ingreso de parámetros de búsqueda
				statusCombo.setEnabled(true);
				// Deshabilitar campo de ingreso de nombre de la nave
				shipPanel.setEditable(false);
				// Limpiar el nombre de la nave
				shipPanel.setText("");
			}
		});
		// Habilitar ítem de selección para respectivo campo 
		shipRadio.addListener(SWT.Selection, new Listener(){
			// Choosing the ship search resets the combo to its first entry, so a later switch back
			// to Estado starts from there.
			public void handleEvent(Event arg0) {
				// Deshabilitar combo de estados
				statusCombo.setEnabled(false);
				// Habilitar campo de ingreso de nombre de la nave
				shipPanel.setEditable(true);
				// Reiniciar la selección del combo de estados
				statusCombo.select(0);
			}
		});
		
		// Mostrar ventana
		dialog.open();
	}
	
	/**
	 * Método que obtiene los resultados de la consulta según el modo de búsqueda.
	 * 
	 * @param from Fecha 'desde' para realizar la búsqueda. 
	 * <b>null</b> si no se quiere clasificar por rango de fecha.
	 * @param to Fecha 'hasta' para realizar la búsqueda. 
	 * <b>null</b> si no se quiere clasificar por rango de fecha.
	 * @param reference String con N° Referencia / Aceptación si se realiza búsqueda 
	 * específica, o nombre de la nave en la búsqueda por nave.
	 * @param status Estado para filtrar la búsqueda por estado. <b>null</b> en otro 
	 * tipo de búsqueda.
	 * @return Vector con los resultados:
	 * <pre>
	 *      [0] -> "error" en caso de error en la respuesta del servidor
	 *      [1..n] -> Hashtable con los datos de cada documento encontrado
	 * </pre>
	 */
	private Vector queryResults(String from, String to, String reference, String status){
		// Definición del vector de respuesta
		Vector resultsVector = new Vector();
		// queryResults opens its own modal wait shell, so a caller that already opened one shows
		// two at once. The server call is chosen by this.mode, so callers must set mode before
		// calling. If no branch matches, the returned vector is empty; if a call throws, it
		// holds only "error".
		Shell waitShell = null;
		try{
			// Iniciando ventana de progreso
			waitShell = new Shell(parent.getShell().getDisplay(), SWT.CLOSE | SWT.APPLICATION_MODAL);
			showWaitDialog(waitShell);
			waitShell.open();
			// Objeto para conexiones
			DocumentSender docSender = new DocumentSender();
			docSender.parseArgs(this.settings);
			// S: Obtener estado de uno o más documentos en el rango de fechas seleccionado
			if((this.mode == 3) && !status.equals("T"))
				resultsVector = docSender.listOutboxFiltered(from, to, MftoPanel.systemCode, 
						MftoPanel.systemVersion, status);
			// H: Búsuqeda por Referencia / Aceptación
			else if(this.mode == 8){
				resultsVector = docSender.listByDate(reference, MftoPanel.systemCode, 
						MftoPanel.systemVersion, reference);
			}
			// P: Obtener estado de uno o más documentos desde una opción específica
			else if(this.mode == 6){
				// If isAuthorized refuses the reference, the vector holds only "doc_no_procesado".
				// showResults then treats it as a reply with no records, which in mode 6 shows the
				// not-yet-processed message.
				if(docSender.isAuthorized(reference, reference))
					resultsVector = docSender.listByType(reference, MftoPanel.systemCode,
						MftoPanel.systemVersion, reference);
				else
					// Agregar elemento para identificar el error
					resultsVector.add(new String("doc_no_procesado"));
			}
			// S: Obtener estado de todos los documentos
			else if((this.mode == 3) && status.equals("T")){
				// Mode 3 with status "T" lists every document in the date range. Any other mode-3
				// status is sent as a filter by the first branch.
				resultsVector = docSender.listDocuments(from, to, MftoPanel.systemCode,
						MftoPanel.systemVersion);
			}
			// S: Obtener estado de uno o más documentos por Nombre de la nave
			else if(this.mode == 9){
				// In mode 9 the reference parameter carries the ship name typed in the search
				// dialog, not a document number.
				resultsVector = docSender.listDocumentsFiltered(MftoPanel.systemCode, 
						MftoPanel.systemVersion, reference, from, to);
			}
			// Cerrar ventana de espera
			waitShell.close();
		} catch (Exception e) {
			e.printStackTrace();
			if(waitShell != null && !waitShell.isDisposed())
				waitShell.close();
			resultsVector = new Vector();
			resultsVector.add("error");
		}
		return resultsVector;
	}
	
	/**
	 * Método que modifica un documento.
	 */
	private void modify() {
		// Array de ítems de la tabla de resultados
		TableItem items[] = this.table.getSelection();
		
		// Si se seleccionó un ítem
		if(items.length > 0){
			// Recorrer elementos seleccionados
			for (int j = 0; j < items.length; j++) {
				// Sólo permitir Modificación de documentos Aceptados
				if(items[j].getText(3).substring(0, 3).equals("ACE")){
					// Iniciando ventana de progreso
					Shell waitShell = new Shell(parent.getShell().getDisplay(), SWT.CLOSE | SWT.APPLICATION_MODAL);
					showWaitDialog(waitShell);
					waitShell.open();
					
					// Proceso de recuperación desde servicio para modificación de MFTO
					// Objeto para conexiones
					DocumentSender docSender = new DocumentSender();
					// The XML is fetched by the service id in column 6. An "error" string means
					// the server failed, and null or blank means no record. On success,
					// MainWindow.launch gets code "4", the XML, column 2, column 1, and the
					// acceptanceDates entry for that id. That last value is null when the search
					// stored none.
					docSender.parseArgs(this.settings);
					// Invocación al servicio de búsqueda por ID
					String xmlDocument = docSender.getStatus(items[j].getText(6));
					// Cerrar ventana de espera
					waitShell.close();
					
					// Si el servidor retornó un error
					if("error".equals(xmlDocument)){
						// Mostrar mensaje
						MessageBox msgBox = new MessageBox(parent.getShell(), SWT.ICON_ERROR | SWT.YES);
						msgBox.setText("Modificar");
						msgBox.setMessage("Error en respuesta del Servidor. Posiblemente usted " +
								"no tiene servicio de red en este momento. Inténtelo más tarde");
						msgBox.open();
					}
					// Respuesta correcta del servidor
					else {
						// Archivo XML obtenido correctamente
						if((xmlDocument != null) && !xmlDocument.trim().equals("")){
							// Fecha de aceptación (obtenida del registro de la búsqueda)
							String acceptanceNo = acceptanceDates.get(items[j].getText(6));
							// Array de elementos a pasar al lanzar la nueva ventana
							String[] settings = {"4", xmlDocument, items[j].getText(2), 
									items[j].getText(1), acceptanceNo};
							// Selección de la aplicación a ejecutar
							MainWindow.setAppType("mfto");
							// Lanza aplicación con el tipo de ingreso seleccionado
							MainWindow.launch(settings);
						}
						// No existe registro
						else{
							// Mostrar mensaje
							MessageBox msgBox = new MessageBox(parent.getShell(), SWT.ICON_WARNING | SWT.YES);
							msgBox.setText("Modificar");
							msgBox.setMessage("No existe registro para el MFTO seleccionado");
							msgBox.open();
						}
					}
				} else {
					// Mostrar un mensaje
					MessageBox infoBox = new MessageBox(this.parent.getShell(), SWT.ICON_WARNING | SWT.YES);
					infoBox.setText("Modificar");
					infoBox.setMessage("El Documento debe estar ACEPTADO");
					infoBox.open();
				}
			}
		}
		// si no se seleccionó un ítem
		else{
			// Mostrar un mensaje
			MessageBox infoBox = new MessageBox(this.parent.getShell(), SWT.ICON_WARNING | SWT.YES);
			infoBox.setText("Modificar");
			infoBox.setMessage("Debe seleccionar un Item");
			infoBox.open();
		}
	}
	
	/**
	 * Método que aclara un documento. 
	 */
	private void clarify() {
		// Array de ítems de la tabla de resultados
		TableItem items[] = this.table.getSelection();
		
		// Si se seleccionó un ítem
		if(items.length > 0){
			// Recorrer elementos seleccionados
			for (int j = 0; j < items.length; j++) {
				// Sólo permitir Aclaración de documentos Conformados o Aceptados
				if(items[j].getText(3).substring(0, 3).equals("CON") || 
						items[j].getText(3).substring(0, 3).equals("ACE")){
					// Iniciando ventana de progreso
					Shell waitShell = new Shell(parent.getShell().getDisplay(), SWT.CLOSE | SWT.APPLICATION_MODAL);
					showWaitDialog(waitShell);
					waitShell.open();
					
					// Proceso de recuperación desde servicio para aclaración de MFTO
					// Objeto para conexiones
					DocumentSender docSender = new DocumentSender();
					// The launch arguments mirror modify, except that the operation code is "5".
					docSender.parseArgs(this.settings);
					// Invocación al servicio de búsqueda por ID
					String xmlDocument = docSender.getStatus(items[j].getText(6));
					// Cerrar ventana de espera
					waitShell.close();
					
					// Respuesta incorrecta del servidor
					if("error".equals(xmlDocument)){
						// Mostrar mensaje
						MessageBox msgBox = new MessageBox(parent.getShell(), SWT.ICON_ERROR | SWT.YES);
						msgBox.setText("Aclarar");
						msgBox.setMessage("Error en respuesta del Servidor. Posiblemente usted " +
								"no tiene servicio de red en este momento. Inténtelo más tarde");
						msgBox.open();
					}
					// Respuesta correcta del servidor
					else {
						// Archivo XML obtenido correctamente
						if((xmlDocument != null) && !xmlDocument.trim().equals("")){
							// Fecha de aceptación (obtenida del registro de la búsqueda)
							String acceptanceNo = acceptanceDates.get(items[j].getText(6));
							// Array de elementos a pasar al lanzar la nueva ventana
							String[] settings = {"5", xmlDocument, items[j].getText(2), 
									items[j].getText(1), acceptanceNo};
							// Selección de la aplicación a ejecutar
							MainWindow.setAppType("mfto");
							// Lanza aplicación con el tipo de ingreso seleccionado
							MainWindow.launch(settings);
						}
						// No existe registro
						else{
							// Mostrar mensaje
							MessageBox msgBox = new MessageBox(parent.getShell(), SWT.ICON_WARNING | SWT.YES);
							msgBox.setText("Aclarar");
							msgBox.setMessage("No existe registro para el Manifiesto seleccionado");
							msgBox.open();
						}
					}
				} else {
					// Mostrar un mensaje
					MessageBox infoBox = new MessageBox(this.parent.getShell(), SWT.ICON_WARNING | SWT.YES);
					// The check above admits both CON and ACE rows. This message is reached only
					// for other statuses, although the Aclarar button is enabled only for CON rows
					// flagged "S".
					infoBox.setText("Aclarar");
					infoBox.setMessage("El Documento debe estar CONFORMADO");
					infoBox.open();
				}
			}
		}
		// si no se seleccionó un ítem
		else{
			// Mostrar un mensaje
			MessageBox infoBox = new MessageBox(this.parent.getShell(), SWT.ICON_WARNING | SWT.YES);
			infoBox.setText("Aclarar");
			infoBox.setMessage("Debe seleccionar un Item");
			infoBox.open();
		}
	}
	
	/**
	 * Método que anula un documento. 
	 */
	private void cancel() {
		// Array de ítems de la tabla de resultados
		TableItem items[] = this.table.getSelection();
		
		// Si se seleccionó por lo menos un ítem
		if(items.length > 0){
			// Recorrer elementos seleccionados
			for (int j = 0; j < items.length; j++) {
				// Sólo permitir Anulación de documentos Conformados / Aceptados
				if(items[j].getText(3).substring(0, 3).equals("ACE") || 
						items[j].getText(3).substring(0, 3).equals("CON")){
					// Número del documento a anular
					this.documentNo = items[j].getText(2);
					// Número de servicio del documento a anular
					this.serviceId = items[j].getText(6);
					// Mostrar ventana para anulación
					new AnnulDialog(this.parent, this.documentNo, this.serviceId, this.settings, MftoPanel.systemCode,
							MftoPanel.systemCode, MftoPanel.systemVersion);
				} else {
					// Mostrar un mensaje
					MessageBox infoBox = new MessageBox(this.parent.getShell(), SWT.ICON_WARNING | SWT.YES);
					// Only ACE and CON rows reach AnnulDialog, which gets column 2 as the document
					// number and column 6 as the service id. Those two values are also kept in
					// documentNo and serviceId. Rows in any other state get this message.
					infoBox.setText("Anular");
					infoBox.setMessage("El Documento debe estar ACEPTADO");
					infoBox.open();
				}
			}
		}
		// Si no se seleccionó un ítem
		else{
			// Mostrar un mensaje
			MessageBox infoBox = new MessageBox(this.parent.getShell(), SWT.ICON_WARNING | SWT.YES);
			infoBox.setText("Anular");
			infoBox.setMessage("Debe seleccionar un Item");
			infoBox.open();			
		}
		
	}
	
	
	/**
	 * Método que muestra un diálogo con calendario para seleccionar la fecha.
	 * 
	 * @param parentShell Ventana principal.
	 * @param sel Texto donde se actualizará la fecha seleccionada.
	 */
	private void pickDate(Composite parentShell, LabeledText sel) {
		CalendarDialog calendarPopup = new CalendarDialog(parentShell);
		calendarPopup.run();
		// Only the first 10 characters of the picked date-time are kept, which drops the time
		// part.
		if (calendarPopup.getSelectedDateTime() != null) {
			// Establecer fecha seleccionada 
			sel.setText(calendarPopup.getSelectedDateTime().substring(0, 10));
		}
	}
	
	/**
	 * Método que muestra la ventana con los errores/Warnings asociados al
	 * documento seleccionado en la búsqueda.
	 */
	private void showErrors(){
		// Array de ítems de la tabla de resultados
		TableItem items[] = this.table.getSelection();
		
		// Si se seleccionó un ítem
		if(items.length > 0){
			// Recorrer elementos seleccionados
			for (int j = 0; j < items.length; j++) {
				// Sólo para documentos Rechazados
				if(items[j].getText(3).substring(0, 3).equals("REC")){
					// Obtener N° de control / Referencia del documento
					this.fileRef = items[j].getText(1);
					// Ventana para mostrar los resultados de errores/warnings
					final Shell errorsDialog = new Shell(this.parent.getDisplay(), 
							SWT.APPLICATION_MODAL | SWT.CLOSE | 1);
					errorsDialog.setSize(417, 430);
					CalravoUtils.centerShell(errorsDialog);
					// The title is "Errores/Warnings :: SNA-MFTO-1.0-" followed by the text of
					// column 1 and ".xml". fileRef is used only here.
					errorsDialog.setText("Errores/Warnings :: SNA-"+ 
							MftoPanel.systemCode + "-" + MftoPanel.systemVersion + "-" + 
							this.fileRef + ".xml");
					// Definir ícono de la ventana
					errorsDialog.setImage(new Image(this.parent.getDisplay(), "src/img/logo_ventana_smdt_16px.gif"));
					// Mensaje descriptivo de errores
					Label errorsMsg = new Label(errorsDialog, SWT.NONE);
						errorsMsg.setSize(100, 20);
						errorsMsg.setLocation(5, 10);
						errorsMsg.setFont(new Font(errorsDialog.getDisplay(), "Tahoma", 7, SWT.BOLD));
						errorsMsg.setText("Errores:");
					// Campo con los resultados de errores
					final Text errorsText = new Text(errorsDialog, SWT.BORDER 
							| SWT.V_SCROLL | SWT.WRAP | SWT.MULTI);
						errorsText.setEditable(false);
						errorsText.setSize(400, 150);
						errorsText.setLocation(5, 30);
						errorsText.setBackground(new Color(errorsDialog.getDisplay(), 255, 255, 230));
						errorsText.setFont(this.font);
						errorsText.setForeground(new Color(errorsDialog.getDisplay(), 240, 0, 0));
					
					// Mensaje descriptivo de Warnings
					Label warningsMsg = new Label(errorsDialog, SWT.NONE);
						warningsMsg.setSize(100, 20);
						warningsMsg.setLocation(5, 190);
						warningsMsg.setFont(new Font(errorsDialog.getDisplay(), "Tahoma", 7, SWT.BOLD));
						warningsMsg.setText("Warnings:");
					// Campo con los resultados de Warnings
					final Text warningsText = new Text(errorsDialog, SWT.BORDER 
							| SWT.V_SCROLL | SWT.WRAP | SWT.MULTI);
						warningsText.setEditable(false);
						warningsText.setSize(400, 150);
						warningsText.setLocation(5, 210);
						warningsText.setBackground(new Color(errorsDialog.getDisplay(), 255, 255, 230));
						warningsText.setFont(this.font);
						warningsText.setForeground(new Color(errorsDialog.getDisplay(), 0, 0, 240));
					
					// Botón para cerrar
					final Button closeButton = new Button(errorsDialog, SWT.NONE);
						closeButton.setSize(80, 25);
						// The button is anchored to the bottom of the shell: the height of 430
						// gives y = 430 - 65 = 365.
						closeButton.setLocation(168, errorsDialog.getBounds().height - 65);
						closeButton.setText("Cerrar");
						closeButton.setFont(this.font);
						// Agregando funcionalidad
						closeButton.addListener(SWT.Selection, new Listener(){
							public void handleEvent(Event arg0) {
								// Cerrar ventana de errores/warnings
								errorsDialog.close();
							}
						});
					
					// Mostrar errores/Warnings
					// Número del documento
					if(!items[j].getText(2).equals("---"))
						this.documentNo = items[j].getText(2);
					else if(!items[j].getText(1).equals("---"))
						this.documentNo = items[j].getText(1);
					// Extraer el tipo de acción
					String actionType = "ING";
					// The action code is the single character after the first "(" in the status
					// text. "RECHAZADO (I)" gives ING, and any other letter gives MOD. This relies
					// on showResults writing "RECHAZADO (" followed by tipoAccion.
					if(!items[j].getText(3).substring(
							items[j].getText(3).indexOf("(") + 1, 
							items[j].getText(3).indexOf("(") + 2).equals("I"))
						actionType = "MOD";
					// The document number comes from column 2, or from column 1 when column 2
					// holds "---". If both hold "---", documentNo keeps the value from an earlier
					// call. Errors ("e") and warnings ("w") each take a separate server round trip
					// with their own wait shell.
					String errorsString = this.fetchErrors(this.documentNo, "e", actionType, "REC");
					String warningsString = this.fetchErrors(this.documentNo, "w", actionType, "REC");
					
					// Si no hay error durante la recuperación desde el servicio
					if(!errorsString.equals("error")){
						// Si hubieron resultados disponibles
						if((errorsString != null) && !errorsString.trim().equals("")){
							// Mostrar errores encontrados en la ventana
							errorsText.setText(errorsString);
							// Mostrar Warnings (si existen)
							if((warningsString != null) && !warningsString.trim().equals(""))
								warningsText.setText(warningsString);
							// Mostrar ventana para mostrar errores/warnings
							errorsDialog.open();
						}
						// No existen registros disponibles
						else{
							// Mostrar mensaje
							MessageBox msgBox = new MessageBox(this.parent.getShell(), SWT.ICON_WARNING | SWT.YES);
							// This branch is reached whenever the error text is blank, even if
							// warnings were found. Warnings are only shown together with errors.
							msgBox.setText("Errores");
							msgBox.setMessage("No existen registros para el documento seleccionado");
							msgBox.open();
						}
					}
					// El servidor retornó un error
					else{
						// Mostrar mensaje
						MessageBox msgBox = new MessageBox(this.parent.getShell(), SWT.ICON_ERROR | SWT.YES);
						msgBox.setText("Errores");
						msgBox.setMessage("Error en respuesta del Servidor. Posiblemente usted " +
								"no tiene servicio de red en este momento. Inténtelo más tarde");
						msgBox.open();
					}
				} else {
					// Mostrar un mensaje
					MessageBox infoBox = new MessageBox(this.parent.getShell(), SWT.ICON_WARNING | SWT.YES);
					infoBox.setText("Detalle Rechazo");
					infoBox.setMessage("El Documento debe estar RECHAZADO");
					infoBox.open();
				}
			}
		}
		// si no se seleccionó un ítem
		else{
			// Mostrar un mensaje
			MessageBox infoBox = new MessageBox(this.parent.getShell(), SWT.ICON_WARNING | SWT.YES);
			infoBox.setText("Detalle Rechazo");
			infoBox.setMessage("Debe seleccionar un item");
			infoBox.open();
		}
	}
	
	/**
	 * Método que recibe el N° de referencia de un Documento y retorna los mensajes 
	 * de error / mensajes de warnings.
	 * 
	 * @param docNumber Número de Documento
	 * @param msgType Tipo de mensaje a obtener ("e" errores, "w" warnings)
	 * @param action Tipo de acción (ING, MOD)
	 * @param type Estado del documento (REC)
	 * @return Cadena con los mensajes encontrados, o "error" si el servidor 
	 * retornó un error
	 */
	private String fetchErrors(String docNumber, String msgType, String action, String type){
		// Cadena con los mensajes encontrados
		String returnString = new String();
		
		// Autoincremental = 1
		int incrementer = 1;
		
		Shell waitShell = null;
		try {
			// Ventana para efecto de espera
			waitShell = new Shell(this.parent.getShell().getDisplay(), SWT.CLOSE | SWT.APPLICATION_MODAL);
			showWaitDialog(waitShell);
			waitShell.open();
			// Objeto para conexiones
			DocumentSender docSender = new DocumentSender();
			docSender.parseArgs(this.settings);
			// A reply whose first element is "error" returns "error". An empty reply makes get(0)
			// throw; the catch prints it and the method returns the empty string, which showErrors
			// reports as no records.
			Vector vectorB = docSender.listWithExtras(docNumber, MftoPanel.systemCode, 
					MftoPanel.systemVersion, docNumber, action, type);
			// Cerrar ventana de espera
			waitShell.close();
			
			// Si se retornó un error desde el servidor
			if(vectorB.get(0).toString().equals("error"))
				return "error";
			// Si el servidor retornó algún resultado
			else if(vectorB.size() > 1){
				// Recorrer contenido del vector y mostrarlo
				for(int i = 1; i < vectorB.size(); i++){
					// Items starting with "E" are errors and items starting with "W" are warnings.
					// Each kept item loses its first two characters, which are the type letter and
					// the one after it. Entries are numbered from 1 and separated by a blank line,
					// so two errors give "1) ...", a blank line, then "2) ...". Items of the other
					// type are skipped without using up a number.
					String curItem = (String) vectorB.get(i);
					// Buscando mensajes de error
					if(curItem.startsWith("E") && msgType.equals("e")){
						returnString += (incrementer++) + ") " + 
							curItem.substring(2, curItem.length()) + "\n\n";
					}
					// Buscando mensajes de warning
					else if(curItem.startsWith("W") && msgType.equals("w")){
						returnString += (incrementer++) + ") " + 
							curItem.substring(2, curItem.length()) + "\n\n";
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			if(waitShell != null && !waitShell.isDisposed())
				waitShell.close();
		}
		
		return returnString;
	}
	
	/**
	 * Método que obtiene el detalle del MFTO según el tipo de documento seleccionado
	 * en la búsqueda previa.
	 */
	private void view() {
		// ACE and CON rows are fetched by service id through getStatus. REC rows are fetched by
		// reference number through getDocumentText. All three launch the viewer with code "7" and
		// column 1.
		try {
			// Array de ítems de la tabla de resultados
			TableItem items[] = this.table.getSelection();
			
			// Si se seleccionó un ítem
			if(items.length > 0){
				// Recorrer elementos seleccionados
				for (int j = 0; j < items.length; j++) {
					// Si el manifiesto fue ACEPTADO O CONFORMADO
					if( items[j].getText(3).substring(0, 3).equals("ACE") || 
							items[j].getText(3).substring(0, 3).equals("CON") ){
						// Iniciando ventana de progreso
						Shell waitShell = new Shell(parent.getShell().getDisplay(), SWT.CLOSE | SWT.APPLICATION_MODAL);
						showWaitDialog(waitShell);
						waitShell.open();
						
						// Proceso de recuperación desde servicio del detalle del MFTO
						// Objeto para conexiones
						DocumentSender docSender = new DocumentSender();
						docSender.parseArgs(this.settings);
						// Obteniendo aplicación del servicio
						String xmlDocument = docSender.getStatus(items[j].getText(6));
						
						// Cerrar ventana de espera
						waitShell.close();
						
						// Si el servidor retornó un error
						if("error".equals(xmlDocument)){
							// Mostrar mensaje
							MessageBox msgBox = new MessageBox(parent.getShell(), SWT.ICON_ERROR | SWT.YES);
							msgBox.setText("Ver");
							msgBox.setMessage("Error en respuesta del Servidor. Posiblemente usted " +
									"no tiene servicio de red en este momento. Inténtelo más tarde");
							msgBox.open();
						}
						// Respuesta correcta del servidor
						else {
							// Archivo XML obtenido correctamente
							if((xmlDocument != null) && !xmlDocument.trim().equals("")){
								// Array de elementos a pasar al lanzar la nueva ventana
								String[] settings = {"7", xmlDocument, items[j].getText(1)};
								// Selección de la aplicación a ejecutar
								MainWindow.setAppType("mfto");
								// Lanza aplicación con el tipo de ingreso seleccionado
								MainWindow.launch(settings);
							}
							// No existe registro
							else{
								// Mostrar mensaje
								MessageBox msgBox = new MessageBox(parent.getShell(), SWT.ICON_WARNING | SWT.YES);
								msgBox.setText("Ver");
								msgBox.setMessage("No existe registro para el MFTO seleccionado");
								msgBox.open();
							}
						}
					}
					// Si el manifiesto fue RECHAZADO
					else if( items[j].getText(3).substring(0, 3).equals("REC") ){
						// Iniciando ventana de progreso
						Shell waitShell = new Shell(parent.getShell().getDisplay(), SWT.CLOSE | SWT.APPLICATION_MODAL);
						showWaitDialog(waitShell);
						waitShell.open();
						// Proceso de recuperación desde servicio del detalle del MFTO
						// Objeto para conexiones
						DocumentSender docSender = new DocumentSender();
						// The last three characters of the status text pick the lookup number.
						// "(M)", as in "RECHAZADO (M)", uses column 2; anything else uses column
						// 1.
						docSender.parseArgs(this.settings);
						
						// Número del documento
						String docNumber = new String();
						// "(I)" / "(M)"
						String service = items[j].getText(3).substring(
								items[j].getText(3).length() - 3, items[j].getText(3).length());
						// Si no es una modificación, usar N° Referencia
						if(!service.equals("(M)"))
							docNumber = items[j].getText(1);
						// Si es una modificación, usar N° Aceptación
						else
							docNumber = items[j].getText(2);
						
						// Obteniendo aplicación por REFERENCIA
						String xmlDocument = docSender.getDocumentText(docNumber, 
								MftoPanel.systemCode, MftoPanel.systemVersion, "q", docNumber);
						
						// Cerrar ventana de espera
						waitShell.close();
						
						// Si el servidor retornó un error
						if("error".equals(xmlDocument)){
							// Mostrar mensaje
							MessageBox msgBox = new MessageBox(parent.getShell(), SWT.ICON_ERROR | SWT.YES);
							msgBox.setText("Ver");
							msgBox.setMessage("Error en respuesta del Servidor. Posiblemente usted " +
									"no tiene servicio de red en este momento. Inténtelo más tarde");
							msgBox.open();
						}
						// Respuesta correcta del servidor, pero no se encontró por referencia
						else if((xmlDocument == null) || xmlDocument.trim().equals("") || xmlDocument.trim().equals("---")){
							// Iniciando ventana de progreso
							Shell secondWaitShell = new Shell(parent.getShell().getDisplay(), SWT.CLOSE | SWT.APPLICATION_MODAL);
							// A null, blank or "---" reply from the "q" lookup counts as not
							// found. It triggers a second lookup with "h" for the same number. The
							// warning is shown only when both lookups miss.
							showWaitDialog(secondWaitShell);
							secondWaitShell.open();
							
							// Obteniendo aplicación por H
							xmlDocument = docSender.getDocumentText(docNumber, 
									MftoPanel.systemCode, MftoPanel.systemVersion, "h", docNumber);
							
							// Cerrar ventana de espera
							secondWaitShell.close();

							// No se encontró por H tampoco
							if((xmlDocument == null) || xmlDocument.trim().equals("") || xmlDocument.trim().equals("---")){
								// Mostrar mensaje
								MessageBox msgBox = new MessageBox(parent.getShell(), SWT.ICON_WARNING | SWT.YES);
								msgBox.setText("Ver");
								msgBox.setMessage("No existe registro para el MFTO seleccionado");
								msgBox.open();
							}
							// Sí se encontró por H
							else{
								// Array de elementos a pasar al lanzar la nueva ventana
								String[] settings = {"7", xmlDocument, items[j].getText(1)};
								// Selección de la aplicación a ejecutar
								MainWindow.setAppType("mfto");
								// Lanza aplicación con el tipo de ingreso seleccionado
								MainWindow.launch(settings);
							}
						}
						// Respuesta correcta del servidor por REFERENCIA
						else{
							// Array de elementos a pasar al lanzar la nueva ventana
							String[] settings = {"7", xmlDocument, items[j].getText(1)};
							
							// Selección de la aplicación a ejecutar
							MainWindow.setAppType("mfto");
							// Lanza aplicación con el tipo de ingreso seleccionado
							MainWindow.launch(settings);
						}
					} 
					// Si el manifiesto está en otro estado
					else {
						// Mostrar un mensaje
						MessageBox infoBox = new MessageBox(this.parent.getShell(), SWT.ICON_WARNING | SWT.YES);
						infoBox.setText("Ver");
						infoBox.setMessage("El Documento debe estar ACEPTADO, CONFORMADO ó RECHAZADO");
						infoBox.open();
					}
				}
			}
			// si no se seleccionó un ítem
			else{
				// Mostrar un mensaje
				MessageBox infoBox = new MessageBox(this.parent.getShell(), SWT.ICON_WARNING | SWT.YES);
				infoBox.setText("Ver");
				infoBox.setMessage("Debe seleccionar un item");
				infoBox.open();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Método que muestra un panel de progreso genérico.
	 * 
	 * @param shell Ventana donde se mostrará el panel.
	 */
	private void showWaitDialog(Composite shell){
		// Panel para mostrar el progreso
		// Tamaño y ubicación de la ventana de espera
			shell.setSize(340, 70);
			Rectangle screenSize = shell.getDisplay().getPrimaryMonitor().getBounds();
			Rectangle frameSize = shell.getBounds();
			// The wait shell uses the same centring. A 1920-pixel-wide monitor at x 0 puts its
			// left edge at (1920 - 340) / 2 = 790.
			shell.setLocation((screenSize.x + (screenSize.width - frameSize.width) / 2), 
					(screenSize.y + (screenSize.height - frameSize.height) / 2));
			shell.getShell().setText("Recuperando...");
			// Definir ícono de la ventana
			final Image icon = new Image(this.parent.getShell().getDisplay(), "src/img/logo_ventana_smdt_16px.gif");
			shell.getShell().setImage(icon);
			shell.addListener(SWT.Dispose, new Listener(){
				public void handleEvent(Event e){
					icon.dispose();
				}
			});
			// Panel de progreso
			ProgressBarPanel progressPanel = new ProgressBarPanel(shell, 100);
			progressPanel.getProgressBar().setSelection(1400);
	}
	
	/**
	 * Método que retorna el tipo de estado a enviar como filtro de búsqueda.
	 * 
	 * @param type Texto del estado seleccionado en el combo.
	 * @return Código del estado, o el mismo texto si no se reconoce.
	 * @see #queryResults(String, String, String, String)
	 */
	private String mapStatusFilter(String type){
		String statusType = new String();
		
		// The match ignores case, so "aceptados" gives "ACP". Unrecognised text is returned
		// unchanged and sent as the filter.
		if(type.toUpperCase().equals("ACEPTADOS"))
			statusType = "ACP";
		else if(type.toUpperCase().equals("RECHAZADOS"))
			statusType = "REC";
		else if(type.toUpperCase().equals("CONFORMADOS"))
			statusType = "CMP";
		else if(type.toUpperCase().equals("ANULADOS"))
			statusType = "ANU";
		else if(type.toUpperCase().equals("TODOS"))
			statusType = "T";
		else
			statusType = type;
		
		return statusType;
	}
	
	/**
	 * Método que retorna un color reutilizable según sus componentes RGB.
	 */
	private Color getColor(int r, int g, int b){
		String key = r + "," + g + "," + b;
		Color c = this.colors.get(key);
		if(c == null){
			c = new Color(this.parent.getDisplay(), r, g, b);
			this.colors.put(key, c);
		}
		return c;
	}
}
