/*
 * Keeps a document's references in an SWT table with one row per reference and a checkbox per row,
 * and writes them into the `Documento` when `guardarReferencias` is called. The constructor builds
 * the group, its three buttons and the table. In modes 2, 4, 5 and 7 it also fills the table from
 * the wrapper's "Referencias" container. Add and modify each open a modal shell whose input
 * widgets are created fresh by `crearCamposFormulario` and stored in the shared fields, so the
 * validation helpers only work while such a dialog exists. Until saving, the table rows are the
 * only copy of the edited references, and checked rows mark what modify and delete act on.
 */
package calravo.itinerary;

import ProcesadorDocumentos.XMLHelpers.ContainerItem;
import ProcesadorDocumentos.XMLHelpers.documentWrapper;

import java.util.Enumeration;
import java.util.Properties;

import mfto.schema.Documento;
import mfto.schema.DocumentoType;
import mfto.schema.ObjectFactory;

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

import calravo.locacion.PaisSelector;
import calravo.form.widgets.CalendarDialog;
import calravo.form.widgets.LabeledCombo;
import calravo.form.widgets.LabeledText;
import calravo.form.widgets.CalravoUtils;

/**
 * Panel para el ingreso de las referencias del documento.
 */
public class ReferenciasPanel
{
	private Composite parent;
	private Group group;
	/**
	 * These widget fields are reassigned every time `crearCamposFormulario` runs, so they always
	 * point at the inputs of the most recently opened dialog and are null before the first dialog
	 * is opened.
	 */
	private LabeledCombo tipoReferencia, tipoIdEmisor, tipoDocumento;
	private LabeledText numero, fechaEmision, valorIdEmisor, nacionEmisor, nombreEmisor, nacionDescripcion;
	private Table tabla;
	private Documento documento;
	/**
	 * Mode number passed by the caller; in this class it only decides whether existing references
	 * are loaded from the document at construction.
	 */
	private int modo;
	private documentWrapper documentWrapper;
	/**
	 * Kept separately because its width is changed as rows are added or removed: 89 when the table
	 * holds more than three rows, 106 otherwise.
	 */
	private TableColumn columnaNacion;
	/**
	 * Used as the window icon of the add and modify dialog shells.
	 */
	private Image imagen;
	private Font fuente;
	
	/**
	 * Constructor.
	 * 
	 * @param parent Contenedor padre.
	 * @param documento Objeto java que contiene la informacion del formulario
	 * @param modo Modo de operacion de la ventana
	 * @param documentWrapper Objeto wrapper que contiene el documento
	 * @param imagen Imagen para las ventanas secundarias
	 * @param fuente Fuente del grupo de referencias
	 */
	public ReferenciasPanel(Composite parent, Documento documento, int modo, documentWrapper documentWrapper, Image imagen, Font fuente)
	{
		this.parent = parent;
		this.documento = documento;
		this.modo = modo;
		this.documentWrapper = documentWrapper;
		this.imagen = imagen;
		this.fuente = fuente;
		// Must run after every field above is assigned, since building the components reads
		// `parent`, `fuente`, `modo` and `documentWrapper`.
		crearComponentes();
	}
	
	/**
	 * @param x Distancia del contenedor hijo con respecto al eje x del contendor padre.
	 * @param y Distancia del contenedor hijo con respecto al eje y del contendor padre.
	 * @param width Ancho del contenedor hijo.
	 * @param height Altura del contenedor hijo.
	 */
  public void setBounds(int x, int y, int width, int height) {
    // Works at any time after construction, because the group is always created by the
    // constructor.
    group.setBounds(new Rectangle(x, y, width, height));
  }
	
  /**
	 * Crea todos los componentes de la ventana
	 */
  private void crearComponentes() {
    group=new Group(parent, SWT.NONE);
    group.setText("Referencias");
    group.setFont(fuente);
    // SWT fonts created with `new` hold native resources, so this one is released by the group's
    // dispose listener just below.
    final Font fuenteBotones=new Font(parent.getDisplay(),"Tahoma",8,SWT.NORMAL);
    group.addListener(SWT.Dispose, new Listener()
    {
      public void handleEvent(Event event)
      {
        fuenteBotones.dispose();
      }
    });
    
    Button ref_agregar=new Button(group, SWT.NONE);
    ref_agregar.setSize(100, 20);
    ref_agregar.setLocation(25, 20);
    ref_agregar.setText("Agregar");
    ref_agregar.setFont(fuenteBotones);
		ref_agregar.addListener(SWT.Selection, new Listener()
		{
			public void handleEvent(Event event){
				agregarReferencia();
			}
		});

		Button ref_modificar=new Button(group, SWT.NONE);
		ref_modificar.setSize(100, 20);
		ref_modificar.setLocation(150, 20);
		ref_modificar.setText("Modificar");
		ref_modificar.setFont(fuenteBotones);
		ref_modificar.addListener(SWT.Selection, new Listener()
		{
			public void handleEvent(Event event)
			{
				modificarReferencia();
			}
		});

		Button ref_eliminar=new Button(group, SWT.NONE);
		ref_eliminar.setSize(100, 20);
		ref_eliminar.setLocation(275, 20);
		ref_eliminar.setText("Eliminar");
		ref_eliminar.setFont(fuenteBotones);
		ref_eliminar.addListener(SWT.Selection, new Listener()
		{
			public void handleEvent(Event event)
			{
				eliminarReferencias();
			}
		});

		// SWT.CHECK gives every row a checkbox; the checked state, not the row highlight, is what
		// modify and delete read.
		tabla=new Table(group, SWT.CHECK | SWT.BORDER);
		tabla.setBounds(10, 43, 790, 85);
		tabla.setHeaderVisible(true);
		tabla.setLinesVisible(true);
		tabla.setFont(fuenteBotones);
		// The handler does not look at `e.detail`, so it also runs when a checkbox itself is
		// clicked. In every case the clicked row ends up checked and all other rows unchecked.
		tabla.addSelectionListener(new SelectionListener()
		{
			TableItem in = null;
			public void widgetDefaultSelected(SelectionEvent e){}
			public void widgetSelected(SelectionEvent e)
			{
				in=(TableItem)e.item;
				for(int i=0;i<tabla.getItemCount();i++)
					tabla.getItem(i).setChecked(false);
				in.setChecked(true);
			}
		});

		// Column order fixes the cell indexes used everywhere else: 0 reference type, 1 document
		// type, 2 number, 3 issue date, 4 issuer id value, 5 issuer id type, 6 issuer nation, 7
		// issuer name.
		TableColumn column=new TableColumn(tabla,SWT.LEFT);
		column.setText("Tp. Referencia");
		column.setWidth(90);
		column=new TableColumn(tabla,SWT.LEFT);
		column.setText("Tp. Documento");
		column.setWidth(90);
		column=new TableColumn(tabla,SWT.LEFT);
		column.setText("N\u00famero");
		column.setWidth(90);
		column=new TableColumn(tabla,SWT.LEFT);
		column.setText("Fc. Emisi\u00f3n");
		column.setWidth(90);
		column=new TableColumn(tabla,SWT.LEFT);
		column.setText("Valor Id. Emisor");
		column.setWidth(90);
		column=new TableColumn(tabla,SWT.LEFT);
		column.setText("Tp. Id. Emisor");
		column.setWidth(90);
		columnaNacion=new TableColumn(tabla,SWT.LEFT);
		columnaNacion.setText("Naci\u00f3n Emisor"); //Nacion del emisor
		columnaNacion.setWidth(106);
		column=new TableColumn(tabla,SWT.LEFT);
		column.setText("Nombre Emisor");
		column.setWidth(140);
		// En estos modos se cargan en la tabla las referencias ya existentes en el documento
		if(modo==2 || modo==4 || modo==5 || modo==7)
			cargarReferenciasDesdeDocumento();
	}
  
	/**
	 * Verifica que exista contenido para el tipo de referencia, el numero y la fecha de emision
	 * 
	 * @return
	 *         true - si existe contenido para esos campos del formulario de la referencia
	 *         false - si falta el contenido de alguno de ellos
	 */
	private boolean camposCompletos()
	{
		// Reads the widgets of the currently open dialog. The document type and issuer fields are
		// not part of this check and are tested separately by the callers where needed.
		if(tipoReferencia.getText4().trim().equals("") || numero.getText3().trim().equals("") || fechaEmision.getText3().trim().equals(""))
			return false;
		return true;
	}
	
	/**
	 * Verifica que no se repita el tipo de una referencia 
	 * 
	 * @param operacion Operacion en curso ("AGR" al agregar, otro valor al modificar)
	 * @return
	 *        true - si el tipo de referencia no existe. De lo contrario, false.
	 */
	private boolean existeReferencia(String operacion)
	{
		// Returns true when the entered type is unique. With "AGR" every row is compared. With any
		// other operation the checked row is skipped, since that is the row being edited. Example:
		// rows A (checked) and B; changing A's type to B matches the unchecked B row and gives
		// false, while keeping it as A only matches the skipped row and gives true.
		TableItem item;
		for (int j = 0; j < tabla.getItemCount(); j++)
		{
			item = tabla.getItem(j);
			if (!operacion.equals("AGR"))
			{
				if (!item.getText(0).equals(tipoReferencia.getText4()) || item.getChecked())
					continue;
				return false;
			}
			if (item.getText(0).equals(tipoReferencia.getText4()))
				return false;
		}
		return true;
	}
	
	/**
	 * Agrega una referencia nueva
	 */
	private void agregarReferencia()
	{
		// APPLICATION_MODAL blocks the panel while the dialog is open. Each call also rebuilds the
		// shared form fields for this new shell.
		final Shell reg_ref = new Shell(parent.getDisplay(), SWT.APPLICATION_MODAL|SWT.CLOSE);
		reg_ref.setSize(370, 280);
		reg_ref.setText("Agregar Referencia");
		CalravoUtils.centerShell(reg_ref);
		reg_ref.setImage(imagen);
		// Released when the shell is disposed; closing the shell also fires the dispose listener
		// that `crearCamposFormulario` registers for its image and font.
		final Font fuenteDialogo=new Font(parent.getDisplay(),"Tahoma",8,SWT.NORMAL);
		reg_ref.addListener(SWT.Dispose, new Listener()
		{
			public void handleEvent(Event event)
			{
				fuenteDialogo.dispose();
			}
		});
		crearCamposFormulario(reg_ref);
		Button bt_agregar=new Button(reg_ref, SWT.NONE);
		bt_agregar.setSize(80, 25);
		bt_agregar.setLocation(102, 215);
		bt_agregar.setText("Agregar");
		bt_agregar.setFont(fuenteDialogo);
		bt_agregar.addListener(SWT.Selection, new Listener()
		{
			public void handleEvent(Event event)
			{
				// Checks run in this order, and the first failure shows its warning and leaves the
				// dialog open: required reference fields, unique type, room in the table, issuer
				// fields, then RUT validity.
				if (camposCompletos())
				{
					if (existeReferencia("AGR"))
					{
						// The add is refused once the table already holds four rows; for example,
						// with 4 rows `4 < 4` is false and the warning is shown.
						if (tabla.getItemCount() < 4)
						{
							if (!valorIdEmisor.getText3().trim().equals("")&&!tipoIdEmisor.getText4().trim().equals("")&&!nacionEmisor.getText3().trim().equals("")&&!nombreEmisor.getText3().trim().equals(""))
							{
								// The RUT check only applies when the id type text is exactly
								// "RUT"; any other id type accepts any non-empty value. The date
								// format is not checked here and is only rejected later by
								// `guardarReferencias`.
								if (!CalravoUtils.isValidRut(valorIdEmisor.getText3().trim())&&tipoIdEmisor.getText4().trim().equals("RUT"))
								{
									MessageBox mensaje=new MessageBox(reg_ref,SWT.YES|SWT.ICON_WARNING);
									mensaje.setText("Referencias");
									mensaje.setMessage("El valor del RUT es inv\u00e1lido");
									mensaje.open();
								}
								else
								{
									TableItem item=new TableItem(tabla,SWT.NONE);
									item.setText(0,tipoReferencia.getText4());
									item.setText(1,tipoDocumento.getText4());
									item.setText(2,numero.getText3());
									item.setText(3,fechaEmision.getText3());
									item.setText(4,valorIdEmisor.getText3());
									item.setText(5,tipoIdEmisor.getText4());
									item.setText(6,nacionEmisor.getText3());
									item.setText(7,nombreEmisor.getText3());
									// Row count after the insert decides the width; adding the
									// fourth row gives 4 > 3, so the column narrows to 89.
									if(tabla.getItemCount()>3)
										columnaNacion.setWidth(89);
									else
										columnaNacion.setWidth(106);
									reg_ref.close();
								}
							}
							else{
								MessageBox mensaje=new MessageBox(reg_ref,SWT.YES|SWT.ICON_WARNING);
								mensaje.setText("Referencias");
								mensaje.setMessage("Debe ingresar datos del Emisor");
								mensaje.open();
							}
						}
						else{
							MessageBox mensaje=new MessageBox(reg_ref,SWT.YES|SWT.ICON_WARNING);
							mensaje.setText("Referencias");
							mensaje.setMessage("S\u00f3lo es posible ingresar dos tipos de Referencia");
							mensaje.open();
						}
					}
					else{
						MessageBox mensaje=new MessageBox(reg_ref,SWT.YES|SWT.ICON_WARNING);
						mensaje.setText("Referencias");
						mensaje.setMessage("El tipo de Referencia debe ser \u00fanico");
						mensaje.open();
					}
				}
				else{
					MessageBox mensaje=new MessageBox(reg_ref,SWT.YES|SWT.ICON_WARNING);
					mensaje.setText("Referencias");
					mensaje.setMessage("Debe ingresar los datos de la Referencia");
					mensaje.open();
				}
			}
		});
		Button bt_cancelar=new Button(reg_ref, SWT.NONE);
		bt_cancelar.setSize(80, 25);
		bt_cancelar.setLocation(188, 215);
		bt_cancelar.setText("Cancelar");
		bt_cancelar.setFont(fuenteDialogo);
		bt_cancelar.addListener(SWT.Selection, new Listener()
		{
			public void handleEvent(Event event)
			{
				reg_ref.close();
			}
		});
		reg_ref.open();
	}
	
	/**
	 * Modifica los datos de una referencia existente
	 */
	private void modificarReferencia()
	{
		// Counts the checked rows first: exactly one opens the edit dialog, more than one or none
		// shows a warning instead.
		if(tabla.getItemCount()>0)
		{
			int d=0;
			for(int j=0;j<tabla.getItemCount();j++)
			{
				if(tabla.getItem(j).getChecked())
					d++;
			}
			if(d==1)
			{
				// Because exactly one row is checked, only one iteration opens a shell.
				// `Shell.open` returns without waiting, so the loop simply finishes over the
				// unchecked rows.
				for(int j=0;j<tabla.getItemCount();j++)
				{
					// Declared final so the button listener can write the edited values back into
					// this same row.
					final TableItem item=tabla.getItem(j);
					if(item.getChecked())
					{
						final Shell mod_ref=new Shell(parent.getDisplay(), SWT.APPLICATION_MODAL|SWT.CLOSE);
						mod_ref.setSize(370, 280);
						mod_ref.setText("Modificar Referencia");
						CalravoUtils.centerShell(mod_ref);
						mod_ref.setImage(imagen);
						crearCamposFormulario(mod_ref);
						// Must follow `crearCamposFormulario`, because it writes the row's values
						// into the widgets that call just created.
						cargarReferencia(item);
						Button bt_aceptar=new Button(mod_ref, SWT.NONE);
						bt_aceptar.setSize(80, 25);
						bt_aceptar.setLocation(102, 215);
						bt_aceptar.setText("Modificar");
						bt_aceptar.addListener(SWT.Selection, new Listener()
						{
							public void handleEvent(Event event)
							{
								if (camposCompletos())
								{
									// Relies on the edited row still being checked; the modal
									// shell keeps the table from being clicked while the dialog is
									// open.
									if (existeReferencia("MOD"))
									{
										if(!numero.getText3().trim().equals("")&&
												!fechaEmision.getText3().trim().equals("")&&
												!valorIdEmisor.getText3().trim().equals("")&&
												!tipoIdEmisor.getText4().trim().equals("")&&
												!nacionEmisor.getText3().trim().equals("")&&
												!nombreEmisor.getText3().trim().equals(""))
										{
											if(!CalravoUtils.isValidRut(valorIdEmisor.getText3().trim())&&tipoIdEmisor.getText4().trim().equals("RUT"))
											{
												MessageBox mensaje=new MessageBox(mod_ref,SWT.YES|SWT.ICON_WARNING);
												mensaje.setText("Referencias");
												mensaje.setMessage("El Rut del Emisor es inv\u00e1lido");
												mensaje.open();
											}
											else if(!CalravoUtils.isValidDateFormat(fechaEmision.getText3().trim(), "dd-MM-yyyy"))
											{
												MessageBox mensaje=new MessageBox(mod_ref,SWT.YES|SWT.ICON_WARNING);
												mensaje.setText("Referencias");
												mensaje.setMessage("El formato de la Fecha de Emisi\u00f3n es inv\u00e1lido. Debe ser [dd-MM-aaaa]");
												mensaje.open();
											}
											else{
												// Answering NO leaves the dialog open with the
												// entered values, so the user can keep editing or
												// cancel.
												MessageBox mensaje=new MessageBox(mod_ref,SWT.YES|SWT.NO|SWT.ICON_QUESTION);
												mensaje.setText("Modificar");
												mensaje.setMessage("\u00BFEst\u00E1 seguro de Modificar la Referencia?");
												int d=mensaje.open();
												if(d==SWT.YES)
												{
													item.setText(0,tipoReferencia.getText4());
													item.setText(1,tipoDocumento.getText4());
													item.setText(2,numero.getText3());
													item.setText(3,fechaEmision.getText3());
													item.setText(4,valorIdEmisor.getText3());
													item.setText(5,tipoIdEmisor.getText4());
													item.setText(6,nacionEmisor.getText3());
													item.setText(7,nombreEmisor.getText3());
													mod_ref.close();
												}
											}
										}
										else{
											MessageBox mensaje=new MessageBox(mod_ref,SWT.YES|SWT.ICON_WARNING);
											mensaje.setText("Referencias");
											mensaje.setMessage("Debe ingresar los datos de la Referencia");
											mensaje.open();
										}
									}
									else{
										MessageBox mensaje=new MessageBox(mod_ref,SWT.YES|SWT.ICON_WARNING);
										mensaje.setText("Referencias");
										mensaje.setMessage("El tipo de Referencia debe ser \u00fanico");
										mensaje.open();
									}
								}
								else{
									MessageBox mensaje=new MessageBox(mod_ref,SWT.YES|SWT.ICON_WARNING);
									mensaje.setText("Referencias");
									mensaje.setMessage("Debe ingresar los datos de la Referencia");
									mensaje.open();
								}
							}
						});
						Button bt_cancelar=new Button(mod_ref, SWT.NONE);
						bt_cancelar.setSize(80, 25);
						bt_cancelar.setLocation(188, 215);
						bt_cancelar.setText("Cancelar");
						bt_cancelar.addListener(SWT.Selection, new Listener()
						{
							public void handleEvent(Event event)
							{
								mod_ref.close();
							}
						});
						mod_ref.open();
					}
				}
			}
			else if(d>1)
			{
				MessageBox mensaje=new MessageBox(parent.getShell(),SWT.YES|SWT.ICON_WARNING);
				mensaje.setText("Referencias");
				mensaje.setMessage("Debe seleccionar s\u00f3lo una Referencia");
				mensaje.open();
			}
			else if(d<1)
			{
				MessageBox mensaje=new MessageBox(parent.getShell(),SWT.YES|SWT.ICON_WARNING);
				mensaje.setText("Referencias");
				mensaje.setMessage("Debe seleccionar una Referencia");
				mensaje.open();
			}
		}
		else{
			MessageBox mensaje=new MessageBox(parent.getShell(),SWT.YES|SWT.ICON_WARNING);
			mensaje.setText("Referencias");
			mensaje.setMessage("Debe ingresar Referencias");
			mensaje.open();
		}
	}
	
	/*
	 * Elimina una o m\u00e1s referencias
	 */
	private void eliminarReferencias()
	{
		TableItem item;
		int d=0;
		if(tabla.getItemCount()!=0)
		{
			// Runs from the last row down, so disposing an item does not shift the indexes of the
			// rows still to be visited.
			for(int j=tabla.getItemCount()-1;j>=0;j--)
			{
				item=tabla.getItem(j);
				if(item.getChecked())
				{
					// Counts checked rows whether or not the deletion is confirmed, so declining
					// every prompt does not trigger the "select a reference" warning below.
					d++;
					MessageBox mensaje=new MessageBox(parent.getShell(),SWT.YES|SWT.NO|SWT.ICON_QUESTION);
					mensaje.setText("Referencias");
					mensaje.setMessage("\u00BFEst\u00E1 seguro de Eliminar la Referencia [ "+item.getText(0)+" ]?");
					int dialogo=mensaje.open();
					if(dialogo==SWT.YES)
					{
						item.dispose();
						// Width is recomputed after each confirmed deletion using the same
						// more-than-three-rows rule as adding.
						if(tabla.getItemCount()>3)
							columnaNacion.setWidth(89);
						else
							columnaNacion.setWidth(106);
					}
				}
			}
		}
		// Also reached with an empty table, because `d` stays 0 when the loop is skipped.
		if(d==0)
		{
			MessageBox mensaje=new MessageBox(parent.getShell(),SWT.YES|SWT.ICON_WARNING);
			mensaje.setText("Referencias");
			mensaje.setMessage("Debe seleccionar una Referencia");
			mensaje.open();
		}
	}
	
	/**
	 * Crea los campos del formulario de la ventana. Los campos son: tipo de referencia,
	 * tipo de documento, numero, fecha de emisi\u00f3n, valor de id. del emisor, tipo de 
	 * id. del emisor, nacion del emisor, nombre del emisor, etc.
	 * 
	 * @param container El contenedor Shell donde se colocar\u00e1n los campos
	 */
	private void crearCamposFormulario(Shell container) {
	  // The options come from the same property files that `cargarReferencia` uses with
	  // `indexOfPropertyLine`, so stored texts map back to combo positions only while these files
	  // agree.
	  tipoReferencia=new LabeledCombo(container,CalravoUtils.readPropertyTokens("tipo-ref-mfto.properties"));
    tipoReferencia.layout(10,20,90,250);
    tipoReferencia.setLabelText("Tp. Referencia");
    tipoDocumento=new LabeledCombo(container,CalravoUtils.readPropertyTokens("tipo-doc-mfto.properties"));
    tipoDocumento.layout(10, 45, 90, 250);
    tipoDocumento.setLabelText("Tp. Documento");
    numero=new LabeledText(container);
    numero.layout(10, 70, 90, 250);
    numero.setLabelText("N\u00famero");
    numero.getTextField().setTextLimit(35);
    fechaEmision=new LabeledText(container);
    fechaEmision.layout(10, 95, 90, 228);
    fechaEmision.setLabelText("Fc. Emisi\u00f3n");
    // Ten characters is exactly the length of a dd-MM-yyyy date.
    fechaEmision.getTextField().setTextLimit(10);
    Button bt_calendario=new Button(container, SWT.NONE);
    bt_calendario.setSize(20,20);
    bt_calendario.setLocation(330, 92);
    // The path is relative, so it is resolved against the working directory; if the file cannot be
    // loaded, the Image constructor throws and the dialog is not built.
    final Image imagenCalendario=new Image(container.getDisplay(),"src/img/calendar3.jpg");
    bt_calendario.setImage(imagenCalendario);
    bt_calendario.addListener(SWT.Selection, new Listener() {
      public void handleEvent(Event e)
      {
        seleccionarFecha(fechaEmision);
      }
    });
    valorIdEmisor=new LabeledText(container);
    valorIdEmisor.layout(10,120,90,180);
    valorIdEmisor.setLabelText("Valor Id. Emisor");
    valorIdEmisor.getTextField().setTextLimit(255);
    valorIdEmisor.getTextField().addFocusListener(new FocusListener(){
      public void focusGained(FocusEvent arg0) {}
      public void focusLost(FocusEvent arg0)
      {
        // Every time focus leaves the field, its text is rewritten through CalravoUtils.formatRut,
        // whatever id type is selected.
        valorIdEmisor.getTextField().setText(CalravoUtils.formatRut(valorIdEmisor.getText3()));
      }
    });
    // Created disabled, so the user cannot change it here; its value is whatever the combo starts
    // with or what `cargarReferencia` selects.
    tipoIdEmisor=new LabeledCombo(container,CalravoUtils.readPropertyTokens("tipo-id-mfto.properties"));
    tipoIdEmisor.layout(280,120,0,70);
    tipoIdEmisor.setEnabled3(false);
    nacionEmisor=new LabeledText(container);
    nacionEmisor.layout(10, 145, 90, 43);
    nacionEmisor.setLabelText("Naci\u00f3n Emisor");
    nacionEmisor.getTextField().setTextLimit(2);
    // The nation defaults to "CL" and cannot be edited, and the search button below is disabled,
    // so new references always get this code.
    nacionEmisor.setText3("CL");
    nacionEmisor.setEditable3(false);
    Button bt_buscar=new Button(container, SWT.NONE);
    bt_buscar.setSize(40, 20);
    bt_buscar.setLocation(145, 142);
    bt_buscar.setText("Buscar");
    final Font fuenteBuscar=new Font(parent.getDisplay(),"Tahoma",8,SWT.NORMAL);
    bt_buscar.setFont(fuenteBuscar);
    // Frees the calendar image and the button font when the dialog shell is disposed, which
    // happens on every close path.
    container.addListener(SWT.Dispose, new Listener() {
      public void handleEvent(Event e)
      {
        imagenCalendario.dispose();
        fuenteBuscar.dispose();
      }
    });
    bt_buscar.setEnabled(false);
    nacionDescripcion=new LabeledText(container,SWT.NONE);
    nacionDescripcion.layout(190, 148, 0, 180);
    nacionDescripcion.setEditable3(false);
    // The description shown next to the code matches the default "CL"; `cargarReferencia` replaces
    // it when an existing row is edited.
    nacionDescripcion.setText3("(Chile)");
    nombreEmisor=new LabeledText(container);
    nombreEmisor.layout(10, 170, 90, 250);
    nombreEmisor.setLabelText("Nombre Emisor");
    nombreEmisor.getTextField().setTextLimit(255);
  }

	/**
	 * Carga la informacion de una determinada referencia en los campos del formulario,
	 * para luego editar dicha informacion.
	 * 
	 * @param item La referencia cuya informacion se editara
	 */
  private void cargarReferencia(TableItem item) {
    // Each combo is positioned by looking up the row's stored text in the same property file that
    // filled it.
    tipoReferencia.select2(CalravoUtils.indexOfPropertyLine(item.getText(0),"tipo-ref-mfto.properties"));
    tipoDocumento.select2(CalravoUtils.indexOfPropertyLine(item.getText(1),"tipo-doc-mfto.properties"));
    numero.setText3(item.getText(2));
    fechaEmision.setText3(item.getText(3));
    valorIdEmisor.setText3(item.getText(4));
    tipoIdEmisor.select2(CalravoUtils.indexOfPropertyLine(item.getText(5),"tipo-id-mfto.properties"));
    nacionEmisor.setText3(item.getText(6));
    // The description is the key `PaisSelector` returns for the stored code, wrapped in
    // parentheses.
    nacionDescripcion.setText3("("+PaisSelector.getKeyByCode(item.getText(6))+")");
    nombreEmisor.setText3(item.getText(7));
  }
  
  /**
   * Abre el calendario y copia la fecha elegida (dd-MM-yyyy) en el campo indicado.
   */
  private void seleccionarFecha(LabeledText campo){
    CalendarDialog calendario=new CalendarDialog(group);
    // An empty field opens the calendar without a preset date.
    if(!campo.getText3().equals(""))
      calendario.setDateFromString(campo.getText3());
    calendario.run();
    // A null result is treated as no date chosen, and the field keeps its previous text.
    if(calendario.getSelectedDateTime()!=null)
    {
      campo.setEditable3(true);
      // Only the first ten characters are kept, which is the dd-MM-yyyy part; anything after it is
      // dropped.
      campo.setText3(calendario.getSelectedDateTime().substring(0,10));
    }
  }
  
  /**
	 * Carga todas las referencias anteriormente ingresadas en el documento en la tabla del formulario
	 */
	private void cargarReferenciasDesdeDocumento()
	{
  	try{
  		Properties properties;
	  	if(documentWrapper.existContainer("Referencias"))
	  	{
	  		// Each container item becomes one table row, filled from its attribute properties in
	  		// column order.
	  		Enumeration e = documentWrapper.getContainer("Referencias").getItems();
		 		TableItem item;
				while(e.hasMoreElements())
				{
					properties = ((ContainerItem)e.nextElement()).getAttributes();
					item = new TableItem(tabla,SWT.NULL);
					// An attribute missing from the item yields null, which `TableItem.setText`
					// rejects with an exception. The catch below then stops loading, and rows
					// added before it stay in the table.
					item.setText(0,(String)properties.get("tipo-referencia"));
					item.setText(1,(String)properties.get("tipo-documento"));
					item.setText(2,(String)properties.get("numero"));
					item.setText(3,(String)properties.get("fecha"));
					item.setText(4,(String)properties.get("valor-id-emisor"));
					item.setText(5,(String)properties.get("tipo-id-emisor"));
					item.setText(6,(String)properties.get("nac-id-emisor"));
					item.setText(7,(String)properties.get("emisor"));
					// Uses the same width rule as adding, applied after every loaded row.
					if(tabla.getItemCount()>3)
						columnaNacion.setWidth(89);
					else
						columnaNacion.setWidth(106);
	      }
	  	}
  	}catch(Exception e){e.printStackTrace();}
	}
	
	/**
   * Guarda todas las referencias ingresadas en el documento
   * 
   * @return
   *          0 - si ocurre un error en el ingreso de datos
   *          1 - si todo esta OK
   *          2 - si no se cumple algun formato (rut, fecha, etc.)
   */
	public int guardarReferencias()
	{
		ObjectFactory objectFactory=new ObjectFactory();
		int retorno=0;
		try
		{
			// A new references object is built on every save, so the document ends up holding
			// exactly the current table rows.
			DocumentoType.ReferenciasType referenciasType=objectFactory.createDocumentoTypeReferenciasType();
			DocumentoType.ReferenciasType.ReferenciaType referenciaType=objectFactory.createDocumentoTypeReferenciasTypeReferenciaType();
			if(tabla.getItemCount()>0)
			{
				for(int j=0;j<tabla.getItemCount();j++)
				{
					TableItem item=tabla.getItem(j);
					referenciaType=objectFactory.createDocumentoTypeReferenciasTypeReferenciaType();
					referenciaType.setTipoReferencia(item.getText(0).trim());
					referenciaType.setTipoDocumento(item.getText(1).trim());
					referenciaType.setNumero(item.getText(2).trim());
					// Rows are checked in table order, and the first bad date or RUT stops the
					// loop. Example: three rows where the second has date 2024/01/05 gives
					// `retorno=2`, and `documento` is left unchanged because of the check below.
					if(CalravoUtils.isValidDateFormat(item.getText(3).trim(),"dd-MM-yyyy"))
						referenciaType.setFecha(item.getText(3).trim());
					else
					{
						MessageBox mensaje=new MessageBox(parent.getShell(),SWT.YES|SWT.ICON_ERROR);
						mensaje.setText("Referencias");
						mensaje.setMessage("El formato de la Fecha de Emisi\u00f3n es inv\u00e1lido. Debe ser [dd-MM-aaaa]");
						mensaje.open();
						retorno=2;
						break;
					}
					// As in the dialogs, a RUT is only validated when column 5 reads exactly
					// "RUT".
					if(!CalravoUtils.isValidRut(item.getText(4).trim())&&item.getText(5).trim().equals("RUT"))
					{
						MessageBox mensaje=new MessageBox(parent.getShell(),SWT.YES|SWT.ICON_ERROR);
						mensaje.setText("Referencias");
						mensaje.setMessage("El valor del RUT en la Referencia "+item.getText(0).trim()+" es inv\u00e1lido");
						mensaje.open();
						retorno=2;
						break;
					}
					referenciaType.setValorIdEmisor(item.getText(4).trim());
					referenciaType.setTipoIdEmisor(item.getText(5).trim());
					referenciaType.setNacIdEmisor(item.getText(6).trim());
					referenciaType.setEmisor(item.getText(7).trim());
					referenciasType.getReferencia().add(referenciaType);
				}
				// `retorno` is still 0 only when every row passed, so the document is updated only
				// when the whole table is valid.
				if(retorno==0)
				{
					documento.setReferencias(referenciasType);
					retorno=1;
				}
			}
			else
				retorno=1;
		}catch(Exception e){
			// Any exception leaves `retorno` at 0 and shows a generic error message.
			e.printStackTrace();
			MessageBox mensaje=new MessageBox(parent.getShell(),SWT.YES|SWT.ICON_ERROR);
			mensaje.setText("Referencias");
			mensaje.setMessage("Error en el ingreso de datos");
			mensaje.open();
		}
		return retorno;
	}
}
